// Stand-in for the location SDK's advertising-id lookup com.renvozo.countrylocation.util.AdvertisingIdProvider.
// The advertising id comes from Google Play services, which are not here: the id is not available (null).
package com.renvozo.countrylocation.util;

import android.content.Context;

public class AdvertisingIdProvider {
    private final String id;

    private AdvertisingIdProvider(String id) {
        this.id = id;
    }

    public static AdvertisingIdProvider get(Context context) {
        return new AdvertisingIdProvider(null);
    }

    public String getId() {
        return id;
    }
}
