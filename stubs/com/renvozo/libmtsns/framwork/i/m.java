// Stand-in for the SNS SDK's platform listener under its short name com.renvozo.libmtsns.framwork.i.m:
// a(platform, action, result, data) reports an action's result, a(platform, action) that it was cancelled.
// The readable listener names (framwork.i.PlatformActionListener, framwork.core.PlatformActionListener,
// framwork.core.PlatformListener, framwork.base.SnsPlatformListener) extend it in one chain.
package com.renvozo.libmtsns.framwork.i;

import com.renvozo.libmtsns.a.b.b_2;

public abstract class m {
    public void a(l platform, int action, b_2 result, Object... data) {
    }

    public void a(l platform, int action) {
    }
}
