// Stand-in for the maker's SDK class com.renvozo.hubble.connection.BuildCallback: hears whether a warm-up
// connection to a url was made.
package com.renvozo.hubble.connection;

public interface BuildCallback {
    void onResult(boolean success, String url, Exception e);
}
