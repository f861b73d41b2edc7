// Stand-in for the maker's SDK class com.renvozo.library.h.e.NetworkAvailability (the network helper):
// the helpers of com.renvozo.library.util.net.NetworkUtils (isNetworkAvailable, getNetworkType: 1 usable, -1 none).
package com.renvozo.library.h.e;

public class NetworkAvailability extends com.renvozo.library.util.net.NetworkUtils {
}
