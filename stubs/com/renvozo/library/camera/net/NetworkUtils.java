// Stand-in for the maker's SDK class com.renvozo.library.camera.net.NetworkUtils: the same helpers as com.renvozo.library.util.net.NetworkUtils.
package com.renvozo.library.camera.net;

public class NetworkUtils extends com.renvozo.library.util.net.NetworkUtils {
}
