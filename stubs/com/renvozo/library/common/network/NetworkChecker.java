// Stand-in for the maker's SDK class com.renvozo.library.common.network.NetworkChecker: the same helpers as com.renvozo.library.util.net.NetworkUtils.
package com.renvozo.library.common.network;

public class NetworkChecker extends com.renvozo.library.util.net.NetworkUtils {
}
