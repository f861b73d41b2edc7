package com.elrovio.camera;

import android.Manifest;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11 (AR materials in the camera): the AR entry of the camera screen opens the AR materials panel,
 * and back closes it again, leaving the camera open.
 */
@RunWith(RobolectricTestRunner.class)
public class ArMaterialPanelTest {

    @Test
    public void arEntryOpensMaterialPanelAndBackClosesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        activity.binding.effectFrameLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(activity.arGroupFragment);
        assertTrue(activity.arGroupFragment.isAdded());
        assertNotNull(activity.arGroupFragment.getView());
        assertTrue(activity.isArPanelShowing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isArPanelShowing());
        assertFalse(activity.isFinishing());
    }
}
