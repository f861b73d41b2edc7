// Stand-in for the maker's webview SDK (com.renvozo.webview.utils, not served): marks classes read
// by reflection (JSON models), which must keep their field names.
package com.renvozo.webview.utils;

public interface UnProguard {
}
