// Stand-in for the SNS SDK's SnsPlatform (see framwork.i.l, the root of the platform chain).
package com.renvozo.libmtsns.framwork.i;

import android.app.Activity;

public abstract class SnsPlatform extends BaseSnsPlatform {
    public SnsPlatform(Activity activity) {
        super(activity);
    }
}
