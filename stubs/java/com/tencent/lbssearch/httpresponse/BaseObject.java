// Stand-in for the Tencent place search SDK (com.tencent.lbssearch), which Maven Central serves but
// which can't run here (see TencentSearch): a search answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
