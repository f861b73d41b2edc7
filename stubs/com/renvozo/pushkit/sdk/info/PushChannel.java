// Stand-in for the maker's push SDK enum com.renvozo.pushkit.sdk.info.PushChannel: the channel a push came by.
package com.renvozo.pushkit.sdk.info;

public enum PushChannel {
    NONE, FCM
}
