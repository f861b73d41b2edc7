package com.tormero.easycamera.beaytysnap.beautycam.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.camerasetting.ImageQualitySettingActivity;
import com.tormero.easycamera.beaytysnap.beautycam.setting.support.CacheManager;
import com.tormero.easycamera.beaytysnap.beautycam.setting.widget.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import app.config.CameraConfig2;
import app.config.PictureSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12 (settings): a switch on the settings screen stores its setting, and the image quality
 * screen it opens stores the chosen quality, which the settings screen shows on return; the mirror
 * switch keeps its state when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void switchIsStoredAndImageQualityChoiceIsShownOnReturn() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();

        SwitchView waterMark = settings.findViewById(R.id.switch_water_mark);
        // The stored value is read before the tap, so the test holds whichever way the switch
        // starts.
        boolean before = CameraConfig2.isWaterMarkOn(settings);
        waterMark.performClick();
        assertNotEquals(before, CameraConfig2.isWaterMarkOn(settings));

        TextView resolution = settings.findViewById(R.id.tv_image_resolution);
        String normal = settings.getString(R.string.setting_image_quality_normal);
        // The screen must not already show "normal"; otherwise the last assertion would pass
        // without the quality choice doing anything.
        assertNotEquals(normal, resolution.getText().toString());
        resolution.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ImageQualitySettingActivity.class.getName(), next.getComponent().getClassName());
        // The quality screen is built from the recorded intent, so it gets whatever extras the
        // settings screen put in.
        ImageQualitySettingActivity quality = Robolectric.buildActivity(ImageQualitySettingActivity.class, next).setup().get();
        quality.findViewById(R.id.rl_quality_normal).performClick();
        // The test expects the "normal" choice to be stored as 1.
        assertEquals(1, PictureSettings.getPictureQuality(quality));

        // Pausing and resuming stands in for coming back from the quality screen; the label must
        // be refreshed from the stored quality on resume.
        controller.pause().resume();
        assertEquals(normal, resolution.getText().toString());
    }

    @Test
    public void mirrorSwitchKeepsItsStateWhenTheScreenIsReopened() {
        ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
        SwitchView mirror = first.get().findViewById(R.id.switch_mirror);
        boolean before = mirror.isOpened();
        mirror.performClick();
        // The first screen is fully torn down, so the reopened one can only get the switch state
        // from storage, not from the old view.
        first.pause().stop().destroy();

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!before, ((SwitchView) reopened.findViewById(R.id.switch_mirror)).isOpened());
    }

    @Test
    public void cleaningCacheDeletesCachedFilesAndTellsHomeOnBack() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File cacheDir = CacheManager.getDiskCacheDir(settings);
        assertTrue(cacheDir.isDirectory() || cacheDir.mkdirs());
        File cached = new File(cacheDir, "cached-image.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes make the cache non-empty, so the "0KB" shown after cleaning proves the
            // size was recounted.
            out.write(new byte[2048]);
        }

        settings.findViewById(R.id.ll_clean_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("0KB", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());

        // Back sends RESULT_OK to the caller, which is how Home learns that the cache was cleaned.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
