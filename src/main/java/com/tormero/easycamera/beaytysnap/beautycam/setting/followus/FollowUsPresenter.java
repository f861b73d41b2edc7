/*
 * Decides how to open one of three social accounts. A row tap calls handleFollowRequest, which
 * checks connectivity and then whether the official app package is installed. Without the app, the
 * web address goes to the view; with it, the result is either a confirmation dialog or a direct
 * VIEW intent bound to that package. The chosen platform is kept in platform so that a later
 * onFollowDialogConfirmed, arriving through the dialog listener, knows which app to launch.
 * Confirming also stores a false per-platform flag so later taps skip the dialog.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.followus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.config.AppPrefs;

import com.norsato.util.AppCommonUtils;
import com.renvozo.library.util.net.NetworkUtils;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.support.SocialLinks;

public class FollowUsPresenter implements FollowUsContract.Presenter {

    /**
     * 点击的是哪个平台
     */
    enum  FollowPlatformEnum{
        TWITTER,
        FACEBOOK,
        INSTAGRAM,
        NONE;
    }

    /**
     * Written only when the official app is installed and read only by onFollowDialogConfirmed;
     * while it is NONE that method matches no case and does nothing.
     */
    private FollowPlatformEnum platform = FollowPlatformEnum.NONE;

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    /**
     * Preference keys read with a default of true, so the open-app dialog keeps appearing until
     * the user confirms it once for that platform.
     */
    public static final String TWITTER_DIALOG_FLAG = "_dialog_twitter_show_flag";
    public static final String FACEBOOK_DIALOG_FLAG = "_dialog_facebook_show_flag";
    public static final String INSTAGRAM_DIALOG_FLAG = "_dialog_instagram_show_flag";

    private Context context;
    private FollowUsContract.View2 view;

    public FollowUsPresenter(Context context, FollowUsContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    private void handleFollowRequest(FollowPlatformEnum clicked) {
        if(view == null) return;

        String dialogPreferenceKey = "";
        String appUrl = null;
        String webUrl = null;
        Intent intent = null;
        String dialogTip = null;
        boolean shouldShowDialog = false;
        boolean isOfficialAppInstalled = false;

        // Without connectivity only the no-network dialog appears; no install check or preference
        // read happens.
        if (NetworkUtils.isNetworkAvailable(context)) {
            switch (clicked){
                case FACEBOOK:
                    isOfficialAppInstalled = isFacebookInstalled();
                    dialogTip = context.getString(R.string.beutyplus_will_open_app_fbk);
                    dialogPreferenceKey = FACEBOOK_DIALOG_FLAG;
                    // Example: on a first Facebook tap the key is unset, the default true applies
                    // and the dialog is shown; after one confirm the stored false makes later taps
                    // launch the app directly.
                    shouldShowDialog = AppPrefs.getBooleanByKey(context, dialogPreferenceKey, true);
                    appUrl = SocialLinks.getFacebookAppUrl(context);
                    webUrl = SocialLinks.getFacebookUrl(context);
                    break;
                case TWITTER:
                    isOfficialAppInstalled = isTwitterInstalled();
                    dialogTip = context.getString(R.string.beutyplus_will_open_app_twt);
                    dialogPreferenceKey = TWITTER_DIALOG_FLAG;
                    shouldShowDialog = AppPrefs.getBooleanByKey(context, dialogPreferenceKey, true);
                    appUrl = context.getString(R.string.twitter_app_attention_url);
                    webUrl = context.getString(R.string.twitter_attention_url);
                    break;
                case INSTAGRAM:
                    isOfficialAppInstalled = isInstagramInstalled();
                    dialogTip = context.getString(R.string.beutyplus_will_open_app_ins);
                    dialogPreferenceKey = INSTAGRAM_DIALOG_FLAG;
                    shouldShowDialog = AppPrefs.getBooleanByKey(context, dialogPreferenceKey, true);
                    appUrl = SocialLinks.getInstagramProfileUrl(context);
                    webUrl = SocialLinks.getInstagramUrl(context);
                    break;

            }

            if (isOfficialAppInstalled) {

                this.platform = clicked;

                // The dialog path launches nothing here; the intent is built later in
                // onFollowDialogConfirmed once the user confirms.
                if (shouldShowDialog) {
                    view.showOpenAppDialog(dialogTip);
                } else {
                    intent = buildViewIntent(FACEBOOK_PACKAGE, appUrl);
                    // Binds the VIEW intent to the clicked platform's package so the official app
                    // handles appUrl; webUrl is the fallback if starting it throws.
                    switch (clicked){
                            case FACEBOOK:
                                intent = buildViewIntent(FACEBOOK_PACKAGE, appUrl);
                                break;
                            case TWITTER:
                                intent = buildViewIntent(TWITTER_PACKAGE, appUrl);
                                break;
                            case INSTAGRAM:
                                intent = buildViewIntent(INSTAGRAM_PACKAGE, appUrl);
                                break;
                    }

                    view.startIntentOrFallback(intent, webUrl);
                }

            } else {
                // Without the official app the web address opens in the in-app page directly, with
                // no dialog and no preference change.
                view.openWebPage(webUrl);
            }
        } else {
            view.showNoNetworkDialog();
        }

    }


    /**
     * Each install check asks AppCommonUtils about one fixed package name; the answer picks the
     * app or web path in handleFollowRequest.
     */
    private boolean isInstagramInstalled() {
        return AppCommonUtils.isPackageInstalled(context, INSTAGRAM_PACKAGE);
    }

    private boolean isTwitterInstalled() {
        return AppCommonUtils.isPackageInstalled(context, TWITTER_PACKAGE);
    }


    @Override
    public void onLineClicked() {
        if(context == null)
             return;


    }

    @Override
    public void onFacebookClicked() {
        // Each click handler returns early when the presenter was built with a null context, since
        // every later step reads it.
        if(context == null)
            return ;

        handleFollowRequest(FollowPlatformEnum.FACEBOOK);
    }



    @Override
    public void onTwitterClicked() {
        if(context == null)
            return ;

        handleFollowRequest(FollowPlatformEnum.TWITTER);
    }

    @Override
    public void onInstagramClicked() {
        if(context == null)
            return ;

        handleFollowRequest(FollowPlatformEnum.INSTAGRAM);
    }


    @Override
    public void onFollowDialogConfirmed() {
        String fallback = null;
        Intent intent = null;

        switch (platform){
            case FACEBOOK:
                // The flag is cleared before launching, so later taps skip the dialog even when
                // this launch falls back to the web page.
                AppPrefs.putBooleanByKeyNoCheck(context, FACEBOOK_DIALOG_FLAG, false);
                intent = buildViewIntent(FACEBOOK_PACKAGE, context.getString(R.string.facebook_app_attention_url));
                fallback = context.getString(R.string.join_facebook_fans_url);
                view.startIntentOrFallback(intent,fallback);
                break;
            case TWITTER:
                AppPrefs.putBooleanByKeyNoCheck(context, TWITTER_DIALOG_FLAG, false);
                intent = buildViewIntent(TWITTER_PACKAGE, context.getString(R.string.twitter_app_attention_url));
                fallback = context.getString(R.string.twitter_attention_url);
                view.startIntentOrFallback(intent,fallback);
                break;
            case INSTAGRAM:
                AppPrefs.putBooleanByKeyNoCheck(context, INSTAGRAM_DIALOG_FLAG, false);
                intent = buildViewIntent(INSTAGRAM_PACKAGE, SocialLinks.getInstagramProfileUrl(context));
                fallback = SocialLinks.getInstagramUrl(context);
                view.startIntentOrFallback(intent,fallback);
                break;
        }


    }


    /**
     * Builds an ACTION_VIEW intent for the parsed address restricted to packageName, so only that
     * package may resolve it; when it cannot, startActivity throws and startIntentOrFallback
     * catches it.
     */
    private Intent buildViewIntent(String packageName, String profileUrl) {
        Uri uri = Uri.parse(profileUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        return intent;
    }

    private boolean isFacebookInstalled() {
        return AppCommonUtils.isPackageInstalled(context, FACEBOOK_PACKAGE);
    }


}
