/*
 * Use case run when the home page is shown. It logs impression events to the analytics agents,
 * settles the page-duration timer, reports success, and then asks ZenraRiaManager to reload its
 * cache if that cache has expired.
 */
package com.tormero.easycamera.beaytysnap.beautycam.task.impl;

import android.app.Application;

import app.zenraria.ZenraRiaManager;
import app.config.AppPrefs;
import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.statistics.PageDurationManager;
import com.norsato.util.LanguageHelper;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

public class HomepageTask extends UseCase<HomepageTask.LoggedInRequest, HomepageTask.UnlockResult> {

    private Application app = BaseApplication.getApplication();

    private void trackShow(LoggedInRequest requestValues) {
        MtAnalyticsAgent.logEvent("homepageappr");
        FirebaseAnalyticsAgent.logEventWithParams(app, "ad_home_page_show", null);
        FirebaseAnalyticsAgent.logEvent(app, "home_impression");
        MtAnalyticsAgent.logPageStart("homepage");
        // The extra new-user event is sent only for new users whose language code is exactly "en".
        if (AppPrefs.isNewUser(app)) {
            String languageCode = LanguageHelper.getLanguageCode(app);
            if (languageCode.equals("en")) {
                FirebaseAnalyticsAgent.logEvent(app, "new_user_homepage_impression");
            }
        }
        // A running timer is stopped; a paused one instead has its start time set to 0 and its
        // paused flag cleared.
        if (!PageDurationManager.getInstance().isPaused()) {
            PageDurationManager.getInstance().stopTiming();
        } else {
            PageDurationManager.getInstance().setStartTime(0L);
            PageDurationManager.getInstance().setPaused(false);
        }
    }

    private void captureAdIfNeeded() {
        if (ZenraRiaManager.isCacheExpired(app)) {
            ZenraRiaManager.getInstance().loadZenraRia(app);
        }
    }

    public HomepageTask() {
    }

    @Override
    protected void executeUseCase(LoggedInRequest requestValues) {
        // A user who has not agreed to the user protocol gets onError with FAIL_CODE, which is 3.
        if (AppPrefs.isUserProtocolNotAgreed(app)) {
            getCallback().onError(UnlockResult.FAIL_CODE);
        }
        trackShow(requestValues);
        getCallback().onSuccess(new UnlockResult());
        // The cache reload comes after the success callback, so the caller is notified before any
        // reload work starts.
        captureAdIfNeeded();
    }

    public static class LoggedInRequest implements RequestValues {
        private boolean loggedIn;

        public LoggedInRequest(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public boolean getLoggedIn() {
            return loggedIn;
        }
    }

    public static class UnlockResult implements ResponseValue {
        public static final int FAIL_CODE = 0x3;

        UnlockResult() {
        }
    }
}
