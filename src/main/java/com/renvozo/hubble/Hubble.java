package com.renvozo.hubble;

import android.app.Application;

/** The network monitor's entry point. */
public class Hubble {
    public static void init(Application application, MaatConfig config) {
        HubbleCore.init(application);
        // This copies MaatConfig's static debug flag, which is shared by every config, not a
        // per-instance value.
        HubbleCore.debug = MaatConfig.debug;
        HubbleCore.getImpl().setConfig(config);
    }
}
