// Stand-in for the maker's ImageResultListener (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.callback;

public class ImageResultListener {
    public void onResult(String[] a0, boolean a1) {}
    public void onResult(Object a0, boolean a1) {}
}
