/*
 * Maps Facebook share results to SnsResult codes on a PlatformFacebookSSOShare, keyed by the
 * share's current requestCode. On success, request 6011 reports code 0 and request 6010 reports
 * -1012, and any other request code reports nothing. An error becomes either a cancel or a -1011
 * result that carries the exception text.
 */
package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.share.Sharer;
import com.renvozo.libmtsns.common.result.SnsResult;
import com.renvozo.libmtsns.framwork.util.SNSLog;

class FacebookSsoShareCallback implements FacebookCallback<Sharer.Result> {

    final PlatformFacebookSSOShare share;

    FacebookSsoShareCallback(PlatformFacebookSSOShare share) {
        this.share = share;
    }
    @Override
    public void onSuccess(Sharer.Result result){
        SNSLog.a("Facebook dialogCallback onComplete Success! action --- " + share.requestCode);
        if(!share.isContextAvailable()) {
            return;
        }
        if (share.requestCode == 6011) {
            share.notifyShareResult(share.requestCode, SnsResult.fromCode(share.getContext(), 0));
        } else if (share.requestCode == 6010) {
            share.notifyShareResult(share.requestCode, SnsResult.fromCode(share.getContext(), -1012));
        }
    }
    @Override
    public void onCancel(){
        // Unlike the success and error handlers, cancel does not check isContextAvailable before
        // notifying.
        share.notifyShareResult(share.requestCode, SnsResult.fromCode(share.getContext(), -1008));
    }
    @Override
    public void onError(FacebookException exception){
        SNSLog.a(String.format("Facebook dialogCallback Error: %s", exception.toString()));
        if(!share.isContextAvailable()) {
            return;
        }
        // A FacebookOperationCanceledException is treated as a user cancel through notifyCancel
        // rather than as an error.
        if(exception instanceof FacebookOperationCanceledException){
            share.notifyCancel(share.requestCode);
        }else {
            share.notifyShareResult(share.requestCode, new SnsResult(-1011, exception.toString()));
        }
    }
}
