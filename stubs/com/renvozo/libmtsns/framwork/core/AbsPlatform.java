// Stand-in for the SNS SDK's AbsPlatform: a platform with sign-in (authorize/isAuthorized/logout) and typed share
// requests handed to doShare. Its config is <platform class name>Config when that class exists.
package com.renvozo.libmtsns.framwork.core;

import android.app.Activity;

import com.renvozo.libmtsns.a.b.BaseSnsResult;
import com.renvozo.libmtsns.framwork.i.BaseSnsPlatform;

public abstract class AbsPlatform extends com.renvozo.libmtsns.framwork.base.SnsPlatform {

    /** One request to the platform; its action code names it in results. */
    public abstract static class ShareParams extends BaseSnsPlatform.c_2 {
        public PlatformActionListener listener;
        public String shareText;
        public String shareImageUrl;

        protected abstract int getAction();

        public int getShareType() {
            return getAction();
        }
    }

    /** Told when a sign-in has finished. */
    public interface AuthorizeListener {
        void onComplete();
    }

    private PlatformConfig platformConfig;

    public AbsPlatform(Activity activity) {
        super(activity);
    }

    public PlatformConfig getPlatformConfig() {
        if (platformConfig == null) {
            try {
                platformConfig = (PlatformConfig) Class.forName(getClass().getName() + "Config").newInstance();
            } catch (Exception e) {
                platformConfig = new PlatformConfig();
            }
        }
        return platformConfig;
    }

    protected abstract void doShare(ShareParams params);

    protected abstract void doAuthorize(AuthorizeListener listener);

    protected abstract BaseSnsResult getErrorResult(int requestCode);

    @Override
    protected void onShare(BaseSnsPlatform.c_2 params) {
        if (params instanceof ShareParams) {
            doShare((ShareParams) params);
        }
    }

    @Override
    public void authorize() {
        if (isContextValid()) {
            doAuthorize(null);
        }
    }
}
