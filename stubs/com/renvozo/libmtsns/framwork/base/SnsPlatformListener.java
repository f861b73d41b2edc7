// Stand-in for the SNS SDK's SnsPlatformListener (see framwork.i.m, the root of the listener chain): a result
// reaches onStatus and onShareResult, a cancel reaches onCancel.
package com.renvozo.libmtsns.framwork.base;

import com.renvozo.libmtsns.core.result.SnsResult;

public abstract class SnsPlatformListener extends com.renvozo.libmtsns.framwork.core.PlatformListener {
    @Override
    public void onActionResult(com.renvozo.libmtsns.framwork.i.SnsPlatform platform, int action, SnsResult result, Object... data) {
        SnsPlatform p = platform instanceof SnsPlatform ? (SnsPlatform) platform : null;
        onStatus(p, action, com.renvozo.libmtsns.core.bean.SnsResult.of(result), data);
        onShareResult(p, action, com.renvozo.libmtsns.core.model.SnsResult.of(result), data);
    }

    @Override
    public void onActionCancel(com.renvozo.libmtsns.framwork.i.SnsPlatform platform, int action) {
        onCancel(platform instanceof SnsPlatform ? (SnsPlatform) platform : null, action);
    }

    public void onStatus(SnsPlatform platform, int action, com.renvozo.libmtsns.core.bean.SnsResult result, Object... data) {
    }

    public void onShareResult(SnsPlatform platform, int action, com.renvozo.libmtsns.core.model.SnsResult result, Object... data) {
    }

    public void onProgress(SnsPlatform platform, int action, int progress) {
    }

    public void onCancel(SnsPlatform platform, int action) {
    }
}
