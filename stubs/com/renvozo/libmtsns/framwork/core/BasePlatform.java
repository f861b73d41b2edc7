// Stand-in for the SNS SDK's BasePlatform: a share-only platform that hands typed share params to the platform
// (dispatchShare) after checking that the platform app is there (else the "not installed" tip and -1006) and
// that the params are valid (else -1004).
package com.renvozo.libmtsns.framwork.core;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.renvozo.libmtsns.common.result.SnsResult;
import com.renvozo.libmtsns.framwork.i.BaseSnsPlatform;

public abstract class BasePlatform extends com.renvozo.libmtsns.framwork.base.SnsPlatform {

    public abstract static class ShareParams<TParams extends ShareParams, TBuilder extends ShareParams.Builder> extends BaseSnsPlatform.c_2 {
        protected boolean enableCheck = true;
        protected boolean fillEmptyContent = true;
        public String shareText;
        public String description;
        public PlatformListener listener;

        protected boolean isValid() {
            return true;
        }

        protected void prepare() {
        }

        protected abstract int getShareType();

        public abstract Builder<TParams, TBuilder> newBuilder();

        public static class Builder<TParams extends ShareParams, TBuilder extends Builder> {
            protected final TParams params;

            protected Builder(TParams params) {
                this.params = params;
            }

            @SuppressWarnings("unchecked")
            public TBuilder setShareText(String shareText) {
                params.shareText = shareText;
                return (TBuilder) this;
            }

            @SuppressWarnings("unchecked")
            public TBuilder setListener(PlatformListener listener) {
                params.listener = listener;
                return (TBuilder) this;
            }

            public TParams build() {
                return params;
            }
        }
    }

    private final int uninstalledTipRes;

    public BasePlatform(Activity activity, int uninstalledTipRes) {
        super(activity);
        this.uninstalledTipRes = uninstalledTipRes;
    }

    protected boolean isAvailable(Context context) {
        return context != null;
    }

    public void registerReceiver(Activity context) {
    }

    public void unregisterReceiver() {
    }

    protected abstract void dispatchShare(ShareParams params);

    @Override
    protected void onShare(BaseSnsPlatform.c_2 request) {
        if (!(request instanceof ShareParams)) {
            return;
        }
        ShareParams params = (ShareParams) request;
        Activity activity = getAvailableActivity();
        if (activity == null) {
            return;
        }
        if (!isAvailable(activity)) {
            String tip = activity.getString(uninstalledTipRes);
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
            notifyListenerResult(params.getShareType(), new SnsResult(-1006, tip), params.listener);
            return;
        }
        params.prepare();
        if (params.enableCheck && !params.isValid()) {
            notifyListenerResult(params.getShareType(), SnsResult.create(activity, -1004), params.listener);
            return;
        }
        dispatchShare(params);
    }

    @Override
    public void release() {
        unregisterReceiver();
        super.release();
    }
}
