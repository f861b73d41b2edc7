package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.config.AppPrefs;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ClickUtilsReset;
import com.tormero.easycamera.beaytysnap.beautycam.permission.PermissionDialog;
import com.tormero.easycamera.beaytysnap.beautycam.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3 (Home): the home screen shows its entries, and its settings entry opens the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeShowsEntriesAndSettingsEntryOpensSettings() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ViewGroup entries = activity.findViewById(R.id.ll_home_entries);
        assertNotNull(entries);
        assertTrue(entries.getChildCount() > 0);
        View settings = activity.findViewById(R.id.iv_home_setting);
        assertEquals(View.VISIBLE, settings.getVisibility());

        ClickUtilsReset.reset(); // a tap right after an earlier test's tap would be dropped
        settings.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startWithPermissionsMissingShowsThePermissionTip() throws InterruptedException {
        // The tip is due (it was interrupted) and Robolectric grants no permission: the start-up check shows it.
        AppPrefs.setPermissionTip(RuntimeEnvironment.getApplication(), true);
        AppPrefs.setPermissionTipInterrupted(RuntimeEnvironment.getApplication(), true);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog tip = null;
        for (int i = 0; i < 100 && tip == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof PermissionDialog && dialog.isShowing()) tip = dialog;
            }
        }
        assertNotNull(tip);
    }

    @Test
    public void backKeyAsksForRatingAndClosingItLeavesHome() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertFalse(activity.isFinishing());

        rating.findViewById(R.id.evrato_comment_btn_close).performClick();
        assertFalse(rating.isShowing());
        assertTrue(activity.isFinishing());
    }
}
