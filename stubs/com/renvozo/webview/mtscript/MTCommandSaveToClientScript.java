// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): keeps the
// value a page saves to the app for the rest of the process.
package com.renvozo.webview.mtscript;

public class MTCommandSaveToClientScript {
    public static volatile String savedValue;

    public static void saveToClient(String value) {
        savedValue = value;
    }
}
