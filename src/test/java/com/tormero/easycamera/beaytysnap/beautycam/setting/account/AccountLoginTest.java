package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renvozo.library.account.login.activity.AccountSdkLoginScreenSmsActivity;
import com.renvozo.library.account.open.AccountSdkOpenApi;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ClickUtilsReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13 (account): the login screen's "log in" opens the account SDK's phone sign-in screen; asking for
 * a code there goes to the sign-in server, which is not available here, so the screen reports the failed
 * request, lets the user ask again, and nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Test
    public void phoneSignInReportsUnavailableServer() throws Exception {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ClickUtilsReset.reset(); // a tap right after an earlier test's tap would be dropped
        login.findViewById(R.id.mTvLoginIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AccountSdkLoginScreenSmsActivity.class.getName(), next.getComponent().getClassName());

        AccountSdkLoginScreenSmsActivity sms = Robolectric.buildActivity(AccountSdkLoginScreenSmsActivity.class, next)
                .setup().get();
        ((EditText) sms.findViewById(com.renvozo.library.account.R.id.et_login_phone)).setText("13800138000");
        ((CheckBox) sms.findViewById(com.renvozo.library.account.R.id.rb_login_agreement_confirm)).setChecked(true);
        Button verify = sms.findViewById(com.renvozo.library.account.R.id.btn_login_verify);
        verify.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(
                com.renvozo.library.account.R.string.accountsdk_login_request_error), ShadowToast.getTextOfLatestToast());
        assertTrue(verify.isEnabled());
        assertFalse(AccountSdkOpenApi.aa());
    }
}
