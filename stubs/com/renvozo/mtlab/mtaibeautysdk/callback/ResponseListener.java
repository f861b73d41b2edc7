// Stand-in for the maker's ResponseListener (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.callback;

public class ResponseListener {
    public void onFailure(int a0, String a1) {}
    public void onResponse(String a0) {}
}
