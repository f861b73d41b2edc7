/*
 * Decides at launch whether to skip the startup ad flow, or to run startup work and send a result
 * code to the UseCase callback. executeUseCase checks the request's skip flag and the
 * EuroAreaChecker region checks. For a live Activity it logs a page-show event to both analytics
 * agents and then hands the Activity to AppStartupManager. The RESULT_SKIP, RESULT_SHOW_AD and
 * RESULT_NO_NETWORK codes all go through onError as ints, and only the success branch sends a
 * StartAdResult object, so callers branch on the code.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start.ad;

import android.app.Activity;
import android.content.Context;

import com.norsato.push.NotificationBarPush;
import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.statistics.PageDurationManager;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.start.AppStartupManager;

import java.lang.ref.WeakReference;

/**
 * @描述： 启动闪屏广告的 Presenter
 */
public class StartAdPresenter extends UseCase<StartAdPresenter.StartAdRequest, StartAdPresenter.StartAdResult> {

    /**
     * Holds only int codes: executeUseCase passes these codes to onError, while onSuccess receives
     * an empty instance of this class.
     */
    public static class StartAdResult implements UseCase.ResponseValue{
        public static final int RESULT_SKIP = 1;
        public static final int RESULT_SHOW_AD = 2;
        public static final int RESULT_NO_NETWORK = 3;
    }

    public static class StartAdRequest implements UseCase.RequestValues{

        /**
         * Held weakly so a pending request does not keep the launching Activity alive;
         * executeUseCase reads it once and does nothing if it was cleared or is finishing.
         */
        private WeakReference<Activity> activityRef;
        /**
         * Only tested for null in executeUseCase, where any non-null value blocks the success
         * branch.
         */
        private NotificationBarPush notificationPush;
        private boolean skipAd;
        private boolean needsNetworkCheck;

        public StartAdRequest(WeakReference<Activity> activityRef, NotificationBarPush notificationPush, boolean skipAd, boolean needsNetworkCheck) {
            this.activityRef = activityRef;
            this.notificationPush = notificationPush;
            this.skipAd = skipAd;
            this.needsNetworkCheck = needsNetworkCheck;
        }

        public WeakReference<Activity> getActivityRef() {
            return activityRef;
        }

        public boolean isSkipAd() {
            return skipAd;
        }

        public boolean needsNetworkCheck() {
            return needsNetworkCheck;
        }

        public NotificationBarPush getNotificationPush() {
            return notificationPush;
        }
    }

    @Override
    protected void executeUseCase(StartAdRequest request) {
        Context context = BaseApplication.getApplication();
        // The startup path runs when the caller asked to skip the ad or isEuroAreaNonDomestic is
        // false; otherwise the else branch resets page timing and reports RESULT_SKIP.
        if (request.isSkipAd() || !EuroAreaChecker.isEuroAreaNonDomestic(BaseApplication.getApplication())) {
            Activity activity = request.getActivityRef().get();
            // With no live Activity no callback is made at all, so a caller must not wait for one
            // in that case.
            if (activity != null && !activity.isFinishing()) {
                FirebaseAnalyticsAgent.logEventWithParams(context, "ad_start_page_show", null);
                MtAnalyticsAgent.logEvent("ad_start_page_show");
                AppStartupManager manager = new AppStartupManager();
                // This report does not end the method; manager.start and the later callback still
                // run after it.
                if (!EuroAreaChecker.isEuroArea(context)) {
                    getCallback().onError(StartAdResult.RESULT_NO_NETWORK);
                }
                // getVersionChanged is read from this same manager only after start has run.
                manager.start(activity, request.needsNetworkCheck());
                // 开屏动画闪屏当前关闭
                boolean showAdvert = false;
                if (!manager.getVersionChanged()) {
                    context.getString(R.string.ad_slot_launch_ad);
                    if(showAdvert && getRequestValues().getNotificationPush() == null
                            // VIP 用户、点击Push进入不显示闪屏
                            && !app.config.SubscribeStore.isSubscriptionValid()) {
                        StartAdResult responseValue = new StartAdResult();
                        getCallback().onSuccess(responseValue);
                        return;
                    }
                }
                // Reached whenever the success branch above did not return; with showAdvert set to
                // false that includes every launch with a live Activity.
                getCallback().onError(StartAdResult.RESULT_SHOW_AD);
            }

        } else {
            // Page-duration tracking is reset to start time 0 and unpaused only on this path,
            // before the skip is reported.
            PageDurationManager.getInstance().setStartTime(0);
            PageDurationManager.getInstance().setPaused(false);
            getCallback().onError(StartAdResult.RESULT_SKIP);
        }

    }

}
