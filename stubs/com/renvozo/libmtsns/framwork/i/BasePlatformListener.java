// Stand-in for the SNS SDK's platform listener com.renvozo.libmtsns.framwork.i.BasePlatformListener:
// a(platform, action, result, data) reports an action's result, a(platform, action) that it was cancelled.
// The readable listener names (framwork.i.PlatformActionListener, framwork.core.PlatformActionListener,
// framwork.core.PlatformListener, framwork.base.SnsPlatformListener) extend it in one chain.
package com.renvozo.libmtsns.framwork.i;

import com.renvozo.libmtsns.a.b.BaseSnsResult;

public abstract class BasePlatformListener {
    public void a(BaseSnsPlatform platform, int action, BaseSnsResult result, Object... data) {
    }

    public void a(BaseSnsPlatform platform, int action) {
    }
}
