/*
 * Configures and starts the account SDK in one pass. It sets the debug flag, an environment chosen
 * from AppCommonUtils.isLegacyFeatureDisabled(), silent login, the analytics session id and a page
 * configuration, then installs SocialLoginHandler as the platform handler. Any Error thrown during
 * setup is logged instead of rethrown, so app start-up goes on without account support.
 */
package app.location;

import android.content.Context;

import android.support.v7.appcompat.R;

import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.open.AccountSdkInitConfig;
import com.renvozo.library.account.open.DeviceMessage;
import com.renvozo.library.account.util.ConnectPlatformCallback;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.SocialLoginHandler;

public class AccountSetup {

    public static void setupAccount(Context appContext, boolean debug) {
        try {
            AccountSdkFacade.setDebugFlag(debug);
            // Environment 1 is used when isLegacyFeatureDisabled() is true and 0 otherwise. The
            // same flag is passed twice to setEnvironmentFlags below.
            AccountSdkFacade.setEnvironment(AppCommonUtils.isLegacyFeatureDisabled() ? 1 : 0);

            String sessionId = AnalyticsAgent.getSessionId();
            AccountSdkFacade.setSilentLogin(true);

            ConnectPlatformCallback connectPlatformCallback = new ConnectPlatformCallback.Builder()
                    .setTheme(R.id.checked)
                    .setShowTitle(true)
                    .setShowBack(true)
                    .setShowAgreement(false)
                    .build();

            AccountSdkInitConfig accountSdkInitConfig = new AccountSdkInitConfig
                    .Builder(AppCommonUtils.getDeviceId(appContext), new DeviceMessage(sessionId))
                    .setEnvironmentFlags(AppCommonUtils.isLegacyFeatureDisabled(), AppCommonUtils.isLegacyFeatureDisabled())
                    .setPageConfig(connectPlatformCallback)
                    .setAutoRefresh(true)
                    .build();

            // init runs after every setter above, so the debug, environment and silent-login
            // settings are already in place. The platform handler is installed only if init
            // returns normally.
            AccountSdkFacade.init(appContext, accountSdkInitConfig);
            AccountSdkFacade.setPlatformHandler(new SocialLoginHandler());
        } catch (Error error) {
            Debug.logThrowable(error);
        }

    }
}
