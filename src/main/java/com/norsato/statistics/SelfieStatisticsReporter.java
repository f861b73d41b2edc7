/*
 * Turns one SelfiePhotoData into analytics events. For camera shots it first reports filter use
 * through MtAnalyticsAgent. It then sends quickbeautify events for album photos or take_selfie
 * events for camera shots through FirebaseAnalyticsAgent, using intentAction to choose between
 * check and share-page variants. Last, for new users it adds an AR or no-AR event for camera
 * shots. All events use the application context from BaseApplication.
 */
package com.norsato.statistics;

import android.app.Application;
import android.os.Bundle;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import app.config.AppPrefs;
import app.config.FilterConfig;

import java.util.HashMap;
import java.util.Map;

public class SelfieStatisticsReporter {
    public static final String FILTER_SEPARATOR = "PFI";

    /**
     * intentAction 2 selects the share-page events and any other value selects the check events;
     * for camera check events, 3 also sets quick_selfie_settings to on.
     */
    public static void reportSelfie(int intentAction, SelfiePhotoData data) {
        if (data == null) {
            return;
        }
        Application application = BaseApplication.getApplication();
        if (!data.ismFromAlbum() && data != null) {
            // Filter reporting covers only non-AR camera shots that have a filter object. Filter
            // id 0 counts as no filter and sends selfiesave_noARnofilter; any other id sends the
            // face count and the filter id.
            if (!data.ismIsAr() && data.getFilter() != null) {
                if (data.getFilterId() == 0) {
                    if (!data.ismFromAlbum()) {
                        MtAnalyticsAgent.logEventSimple(application, "selfiesave_noARnofilter");
                    }
                } else {
                    Map<String, String> map = new HashMap<>(8);
                    map.put("人脸识别", String.valueOf(data.getFaceCount()));
                    map.put("特效ID", String.valueOf(data.getFilterId()));
                    // The recommendation field is added only when ABTestUtils.isDeviceLimited is
                    // true. Recommend types 1 and 2 count only while the current sort is not 5;
                    // any other case records 否.
                    if (ABTestUtils.isDeviceLimited(application)) {
                        int currentSort = FilterConfig.getCurrentSort(application);
                        if (data.getFilter().getRecommendType() == 1
                                && currentSort != 5) {
                            map.put("是否用推荐滤镜", "使用个人推荐滤镜");
                        } else if (data.getFilter().getRecommendType() == 2
                                && currentSort != 5) {
                            map.put("是否用推荐滤镜", "使用地区推荐滤镜");
                        } else {
                            map.put("是否用推荐滤镜", "否");
                        }
                    }
                    MtAnalyticsAgent.logEventWithContext(application, "selfiesave_onlyfilter", map);
                }
            }
        }
        if (data.ismFromAlbum()) {
            Bundle bundle = new Bundle();
            // Sent one higher than the stored level, so a stored 0 becomes 1.
            bundle.putInt("beautylevel", data.getmBeautyLevel() + 1);
            // Same form as FilterStatistics.getFilterKey: group 5001 with filter 33 gives NTPFI33.
            bundle.putString("filter_id", FilterStatistics.getGroupPrefix(data.getFilterGroup())
                    + FILTER_SEPARATOR
                    + data.getFilterId());
            if (intentAction != 2) {
                FirebaseAnalyticsAgent.logEventWithParams(application, "quickbeautify_check", bundle);
            } else {
                FirebaseAnalyticsAgent.logEventWithParams(application, "quickbeautify_sharepage", bundle);
            }
        } else {
            if (intentAction != 2) {
                // The same bundle, including quick_selfie_settings, is reused for the new-user
                // event, so both events carry identical fields.
                Bundle bundle = SelfieStatisticBean.getSelfieStatisticParams(data.getStatisticBean());
                bundle.putString("quick_selfie_settings", intentAction == 3 ? "on" : "off");
                FirebaseAnalyticsAgent.logEventWithParams(application, "take_selfie_check", bundle);
                if (AppPrefs.isNewUser(application)) {
                    FirebaseAnalyticsAgent.logEventWithParams(application, "new_user_take_selfie_check", bundle);
                }
            } else {
                // The share-page event gets a separately built bundle without
                // quick_selfie_settings.
                FirebaseAnalyticsAgent.logEventWithParams(application, "take_selfie_sharepage",
                        SelfieStatisticBean.getSelfieStatisticParams(data.getStatisticBean()));
            }

        }
        if (!data.ismFromAlbum()) {
            if (AppPrefs.isNewUser(application)) {
                // An AR material id of -1 or 0 counts as no AR.
                if (data.getmArMaterialId() != -1 && data.getmArMaterialId() != 0) {
                    FirebaseAnalyticsAgent.logEvent(application, "new_user_take_ARselfie_check");
                } else {
                    FirebaseAnalyticsAgent.logEvent(application, "new_user_take_noARselfie_check");
                }
            }
        }
    }
}
