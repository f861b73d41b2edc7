// Stand-in for the maker's SDK class com.renvozo.library.util.network.NetworkUtils: the same helpers as com.renvozo.library.util.net.NetworkUtils.
package com.renvozo.library.util.network;

public class NetworkUtils extends com.renvozo.library.util.net.NetworkUtils {
}
