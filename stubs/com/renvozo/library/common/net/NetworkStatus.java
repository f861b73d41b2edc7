// Stand-in for the maker's SDK class com.renvozo.library.common.net.NetworkStatus: the same helpers as com.renvozo.library.util.net.NetworkUtils.
package com.renvozo.library.common.net;

public class NetworkStatus extends com.renvozo.library.util.net.NetworkUtils {
}
