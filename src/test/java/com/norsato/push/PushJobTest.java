package com.norsato.push;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renvozo.pushkit.sdk.MeituPushReceiver;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.ProtocolConfirmDialog;
import com.tormero.easycamera.beaytysnap.beautycam.PushSchemeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.SettingActivity;
import com.tormero.easycamera.beaytysnap.beautycam.start.StartUpAdvertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.config.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17 (push): with the app started under Robolectric, a tapped push goes through the app's receiver to
 * PushSchemeActivity, which hands its norsato:// link to the start-up screen; that opens Home with the link, and
 * Home opens the screen the link names. The dated local push advances the push state and the rotating text.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void tappedPushOpensTheLinkedScreenThroughSchemeActivity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();

        PushInfo info = new PushInfo();
        info.id = "42";
        info.title = "New settings";
        info.url = "norsato://goto/settings";
        Intent push = new Intent().putExtra(MeituPushReceiver.EXTRA_PUSH_INFO, info)
                .putExtra(MeituPushReceiver.EXTRA_CLICKED, true);
        new BPMeituPushReceiver().onReceive(app, push);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PushSchemeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", ((PushInfo) started.getSerializableExtra(BPMeituPushReceiver.EXTRA_PUSH_INFO)).id);

        PushSchemeActivity scheme = Robolectric.buildActivity(PushSchemeActivity.class, started).setup().get();
        Intent startUp = shadowOf(scheme).getNextStartedActivity();
        assertNotNull(startUp);
        assertEquals(StartUpAdvertActivity.class.getName(), startUp.getComponent().getClassName());
        assertEquals("norsato://goto/settings", ((NotificationBarPush) startUp.getSerializableExtra("EXTRA_SCHEME")).getUri());
        assertTrue(scheme.isFinishing());

        StartUpAdvertActivity splash = Robolectric.buildActivity(StartUpAdvertActivity.class, startUp).setup().get();
        Intent home = null;
        for (int i = 0; i < 300 && home == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof ProtocolConfirmDialog && dialog.isShowing()) {
                dialog.findViewById(R.id.btn_protocol_agree).performClick();
            }
            home = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent linked = shadowOf(homeActivity).getNextStartedActivity();
        assertNotNull(linked);
        assertEquals(SettingActivity.class.getName(), linked.getComponent().getClassName());
    }

    @Test
    public void pushWithAnOutsideLinkOnlyOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        PushInfo info = new PushInfo();
        info.id = "43";
        info.url = "http://localhost/promo";
        new BPMeituPushReceiver().onReceive(app, new Intent().putExtra(MeituPushReceiver.EXTRA_PUSH_INFO, info)
                .putExtra(MeituPushReceiver.EXTRA_CLICKED, true));
        Intent started = shadowOf(app).getNextStartedActivity();
        PushSchemeActivity scheme = Robolectric.buildActivity(PushSchemeActivity.class, started).setup().get();
        Intent startUp = shadowOf(scheme).getNextStartedActivity();
        assertEquals(StartUpAdvertActivity.class.getName(), startUp.getComponent().getClassName());
        assertEquals("norsato://home", ((NotificationBarPush) startUp.getSerializableExtra("EXTRA_SCHEME")).getUri());
    }

    @Test
    public void datedPushAdvancesState() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setLastPushResId(app, 0);
        Intent dated = new Intent(NotificationBroadcastReceiver.ACTION_TEN_DAYS_PUSH)
                .putExtra(NotificationBroadcastReceiver.EXTRA_DATE_PUSH, NotificationBroadcastReceiver.DATE_PUSH_SECOND);
        new NotificationBroadcastReceiver().onReceive(app, dated);
        assertEquals(2, AppPrefs.getPushState(app));
        assertEquals(1, AppPrefs.getLastPushResId(app));
    }

    /** The dated push posts its reminder, whose tap opens the scheme screen. */
    @Test
    public void datedPushPostsItsReminder() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setLastPushResId(app, 0);
        new NotificationBroadcastReceiver().onReceive(app, new Intent(NotificationBroadcastReceiver.ACTION_TEN_DAYS_PUSH)
                .putExtra(NotificationBroadcastReceiver.EXTRA_DATE_PUSH, NotificationBroadcastReceiver.DATE_PUSH_FIRST));
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_content1), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(PushSchemeActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
