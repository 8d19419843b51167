// Stand-in for the Baidu Search SDK's IndoorRouteResult (com.baidu.mapapi.search.route); not the library's code.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
