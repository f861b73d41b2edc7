/*
 * Static access to an SpManager preference store holding pre-release flags: a verify status, its
 * expiry in seconds, a formal-environment switch and an IAP switch. Every accessor goes through a
 * lazily created singleton bound to the application context. verifyPreRelease runs PreVerifyTask
 * on the slow executor, and that task writes the status and expiry before calling back.
 */
package com.renvozo.template.feedback.util;

import android.content.Context;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.SpManager;
import com.renvozo.library.application.BaseApplication;

public class PreReleaseConfig extends SpManager {
    private static final String PREF_NAME = "PreReleaseConfig ";
    private static final String VERIFY_STATUS_KEY = "KEY_VERIFY_STATUS";
    private static final String VERIFY_EXPIRE_KEY = "KEY_VERIFY_EXPIRE_AT";
    private static final String FORMAL_ENV_SWITCH_KEY = "KEY_FORMAL_EVIRONMENT_SWITCH";
    private static final String IAP_SWITCH_KEY = "KEY_IAP_SWITCH";

    public static final int RELEASE_MODE = 1;

    /**
     * Synchronized so that concurrent first calls build a single instance; the instance field
     * declared further down is visible here.
     */
    private static synchronized SpManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreReleaseConfig(context, PREF_NAME);
        }
        return instance;
    }

    public PreReleaseConfig(Context context, String name) {
        super(context, name);
    }

    private static PreReleaseConfig instance;



    public static boolean getFormalEnvironmentSwitch() {
        return getInstance(BaseApplication.getApplication()).getBoolean2(FORMAL_ENV_SWITCH_KEY, false);
    }

    public static void setFormalEnvironmentSwitch(boolean switchOn) {
        getInstance(BaseApplication.getApplication()).putBoolean2(FORMAL_ENV_SWITCH_KEY, switchOn);
    }

    public static void setVerifyStatus(boolean verifyStatus) {
        getInstance(BaseApplication.getApplication()).putBoolean2(VERIFY_STATUS_KEY, verifyStatus);
    }


    /**
     * True only when the formal switch is off, verification succeeded and the expiry has not
     * passed.
     */
    public static boolean isPreReleaseAllowed() {
        return (!getFormalEnvironmentSwitch()) && getVerifyStatus() && isVerifyNotExpired();
    }


    public static boolean isVerificationActive() {
        return getVerifyStatus() && isVerifyNotExpired();
    }

    public static long getVerifyExpireAt() {
        return getInstance(BaseApplication.getApplication()).getLong3(VERIFY_EXPIRE_KEY, 0L);
    }

    public static boolean getVerifyStatus() {
        return getInstance(BaseApplication.getApplication()).getBoolean2(VERIFY_STATUS_KEY, false);
    }

    public static boolean isIapEnabled() {
        if (isPreReleaseAllowed() && getIapSwitch()) {
            return true;
        }
        // IAP is on when its switch is set and either pre-release is allowed or the legacy feature
        // is disabled; the switch alone is never enough.
        if (AppCommonUtils.isLegacyFeatureDisabled() && getIapSwitch()) {
            return true;
        }
        return false;
    }

    public static boolean isVerifyNotExpired() {
        // Compares whole seconds with the stored expiry: with an expiry of 100, a time of 100999
        // ms gives 100 and still counts as valid, while 101000 ms gives 101 and counts as expired.
        // The default of 0 makes an unset expiry read as expired.
        return System.currentTimeMillis() / 1000 <= getVerifyExpireAt();
    }

    public static void setIapSwitch(boolean isIapSwitch) {
        getInstance(BaseApplication.getApplication()).putBoolean2(IAP_SWITCH_KEY, isIapSwitch);
    }

    public static boolean getIapSwitch() {
        return getInstance(BaseApplication.getApplication()).getBoolean2(IAP_SWITCH_KEY, false);
    }

    public static void setVerifyExpireAt(long verifyExpireAt) {
        getInstance(BaseApplication.getApplication()).putLong2(VERIFY_EXPIRE_KEY, verifyExpireAt);
    }

    public static void verifyPreRelease(final Context context, String phrase, VerifyCallback cb) {
        TaskExecutor.executeSlow(new PreVerifyTask("VerifyPreReleasePWTask", phrase, context, cb));
    }

    public interface VerifyCallback {
        void onVerifyFinished();
    }
}
