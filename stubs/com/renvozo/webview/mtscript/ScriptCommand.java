// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): a JavaScript
// command of a page: its name and its parameters.
package com.renvozo.webview.mtscript;

import java.util.HashMap;

public class ScriptCommand {
    public String name;
    public HashMap<String, String> params = new HashMap<>();
}
