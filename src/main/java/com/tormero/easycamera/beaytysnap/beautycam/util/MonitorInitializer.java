/*
 * Starts two monitoring SDKs from the Application. init starts only the Hubble client; initApm is
 * a separate entry point that builds the APM client. Both return early when the application is
 * null. The AppCommonUtils flags decide which credential set and which environment are used.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.app.Application;

import com.norsato.util.AppCommonUtils;
import com.renvozo.hubble.Hubble;
import com.renvozo.hubble.MaatConfig;
import com.renvozo.library.optimus.apm.Apm;
import com.renvozo.library.optimus.apm.ApmConfig;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountModel;

public class MonitorInitializer {
    public static void init(Application application) {
        if (application == null) {
            return;
        }
        initHubble(application);
    }

    public static void initApm(Application application) {
        if (application == null) {
            return;
        }
        String app_key = "";
        String psw = "";
        String publickey = "";
        // Each of the key, the password and the public key comes from the pre resource set when
        // isLegacyFeatureDisabled() is true, and otherwise from the regular set. All three read
        // the same flag, so they always come from one matching set.
        app_key = AppCommonUtils.isLegacyFeatureDisabled() ? application.getString(R.string.apm_pre_app_key) : application.getString(R.string.apm_app_key);
        psw = AppCommonUtils.isLegacyFeatureDisabled() ? application.getString(R.string.apm_pre_psw) : application.getString(R.string.apm_psw);
        publickey = AppCommonUtils.isLegacyFeatureDisabled() ? application.getString(R.string.apm_pre_publickey) : application.getString(R.string.apm_publickey);
        ApmConfig apmConfig = new ApmConfig(app_key, psw, publickey);
        apmConfig.setMode(1);
        new Apm.Builder(application).setConfig(apmConfig).build();
    }

    public static void initHubble(Application application) {
        if (application == null) {
            return;
        }
        String channel = "photoapp_android";
        String deviceId = AppCommonUtils.getDeviceId(application);
        // A null user id becomes an empty string before it is passed to MaatConfig.
        String userId = AccountModel.getInstance().getUserId() == null ? "" : AccountModel.getInstance().getUserId();
        // The timeout is 60000 ms, which is 60 s. The test environment is on when either of the
        // two feature flags is true. Logging and auto-upload are off, and the client is enabled
        // with the device id.
        MaatConfig maatConfig = new MaatConfig(channel, AppCommonUtils.isLegacyFeatureDisabled(), AppCommonUtils.isLegacyFeatureDisabled()).setTimeout(60000L).setLogEnabled(false).setStrictMode(false).setTestEnvironment(AppCommonUtils.isFeatureDisabled() || AppCommonUtils.isLegacyFeatureDisabled()).setUserId(userId).setAutoUpload(false).setEnabled(true).setDeviceId(deviceId);
        Hubble.init(application, maatConfig);
    }
}
