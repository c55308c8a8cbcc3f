// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the
// result type of a reverse lookup; the app starts none, it only takes the type in its listener.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
