// Stand-in for the maker's account SDK class com.renvozo.library.account.util.NetworkUtil: the same helpers as
// com.renvozo.library.util.net.NetworkUtils.
package com.renvozo.library.account.util;

public class NetworkUtil extends com.renvozo.library.util.net.NetworkUtils {
}
