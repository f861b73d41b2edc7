// Stand-in for the location SDK's class com.renvozo.countrylocation.a.AdvertisingIdLookup (the advertising-id lookup):
// a(context) gives the id holder, whose a() is the id; Play services are not here, so it is null.
package com.renvozo.countrylocation.a;

import android.content.Context;

import com.renvozo.countrylocation.util.AdvertisingIdProvider;

public class AdvertisingIdLookup {
    public static a_2 a(Context context) {
        return new a_2(AdvertisingIdProvider.get(context).getId());
    }

    public static class a_2 {
        private final String id;

        a_2(String id) {
            this.id = id;
        }

        public String a() {
            return id;
        }
    }
}
