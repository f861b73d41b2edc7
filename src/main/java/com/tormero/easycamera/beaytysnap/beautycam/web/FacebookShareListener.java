/*
 * Receives Facebook share results for WebActivity and routes them by code. Code 6011 goes to the
 * activity's error handling, and 65537 resumes the share with the stored share instance and link
 * parameters. Every other code is ignored.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.core.model.SnsResult;
import com.renvozo.libmtsns.framwork.base.SnsPlatform;
import com.renvozo.libmtsns.framwork.base.SnsPlatformListener;

/**
 * Definition WebActivity assistant class
 */
class FacebookShareListener extends SnsPlatformListener {

    final PlatformFacebookSSOShare.LinkParams callback;
    final PlatformFacebookSSOShare share;
    final WebActivity activity;

    FacebookShareListener(WebActivity activity, PlatformFacebookSSOShare share, PlatformFacebookSSOShare.LinkParams params) {
        super();
        this.activity = activity;
        this.share = share;
        this.callback = params;
    }

    @Override
    public void onShareResult(SnsPlatform platform, int code, SnsResult result, Object... object) {
        // Both handled branches call result.getCode(), so a result must be present for these two
        // codes.
        switch (code) {
            case 6011:
                activity.handleErrorCode(result.getCode());
                break;
            case 65537:
                activity.continueFacebookShare(share, result.getCode(), callback);
                break;
            default:
                break;
        }
    }
}
