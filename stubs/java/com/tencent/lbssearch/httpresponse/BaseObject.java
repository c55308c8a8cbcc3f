// Stand-in for the Tencent place search SDK (com.tencent.lbssearch), which no registry serves: a
// search answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
