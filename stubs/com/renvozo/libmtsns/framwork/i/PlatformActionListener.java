// Stand-in for the SNS SDK's PlatformActionListener (see framwork.i.m, the root of the listener chain).
package com.renvozo.libmtsns.framwork.i;

import com.renvozo.libmtsns.a.b.BaseSnsResult;
import com.renvozo.libmtsns.core.result.SnsResult;

public abstract class PlatformActionListener extends BasePlatformListener {
    @Override
    public void a(BaseSnsPlatform platform, int action, BaseSnsResult result, Object... data) {
        onActionResult(platform instanceof SnsPlatform ? (SnsPlatform) platform : null, action, SnsResult.of(result), data);
    }

    @Override
    public void a(BaseSnsPlatform platform, int action) {
        onActionCancel(platform instanceof SnsPlatform ? (SnsPlatform) platform : null, action);
    }

    public void onActionResult(SnsPlatform platform, int action, SnsResult result, Object... data) {
    }

    public void onActionCancel(SnsPlatform platform, int action) {
    }
}
