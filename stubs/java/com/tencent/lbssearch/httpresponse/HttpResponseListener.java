// Stand-in for the Tencent place search SDK (com.tencent.lbssearch), which Maven Central serves but
// which can't run here (see TencentSearch): how a search answers. Headers are async-http 1.4.9's
// type, as the app's callers import it.
package com.tencent.lbssearch.httpresponse;

import cz.msebera.android.httpclient.Header;

public interface HttpResponseListener {

    void onSuccess(int statusCode, Header[] headers, BaseObject object);

    void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
