// Stand-in for the maker's ErrorListener (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.callback;

public interface ErrorListener extends com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback<String> {
}
