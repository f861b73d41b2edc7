// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): the toolbar
// style a page asks for.
package com.renvozo.webview.mtscript;

public class ToolbarStyle {
    public String backgroundColor;
    public String titleColor;
}
