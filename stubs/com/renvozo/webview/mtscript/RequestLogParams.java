// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): logging
// parameters of a page's HTTP request.
package com.renvozo.webview.mtscript;

import java.util.HashMap;

public class RequestLogParams {
    public String logTag;
    public HashMap<String, String> extraParams;
}
