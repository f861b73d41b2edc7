package com.norsato.push;

import android.app.Application;
import android.content.Intent;

import com.renvozo.pushkit.sdk.MeituPushReceiver;
import com.renvozo.pushkit.sdk.info.PushInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17 (push): with the app started under Robolectric, a tapped push opens PushSchemeActivity, and
 * the dated local push advances the push state and the rotating text.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void tappedPushOpensSchemeScreenAndDatedPushAdvancesState() {
        Application app = RuntimeEnvironment.getApplication();

        PushInfo info = new PushInfo();
        info.id = "42";
        info.title = "New filters";
        info.url = "norsato://home";
        Intent push = new Intent().putExtra(MeituPushReceiver.EXTRA_PUSH_INFO, info)
                .putExtra(MeituPushReceiver.EXTRA_CLICKED, true);
        new BPMeituPushReceiver().onReceive(app, push);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.tormero.easycamera.beaytysnap.beautycam.PushSchemeActivity", started.getComponent().getClassName());
        assertEquals("42", ((PushInfo) started.getSerializableExtra(BPMeituPushReceiver.EXTRA_PUSH_INFO)).id);

        AppPrefs.setLastPushResId(app, 0);
        Intent dated = new Intent(NotificationBroadcastReceiver.ACTION_TEN_DAYS_PUSH)
                .putExtra(NotificationBroadcastReceiver.EXTRA_DATE_PUSH, NotificationBroadcastReceiver.DATE_PUSH_SECOND);
        new NotificationBroadcastReceiver().onReceive(app, dated);
        assertEquals(2, AppPrefs.getPushState(app));
        assertEquals(1, AppPrefs.getLastPushResId(app));
    }
}
