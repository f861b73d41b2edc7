package com.elrovio.camera;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.niuniu.beautycam.R;
import com.norsato.util.common.ClickUtilsReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.config.CameraConfig2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4 (selfie camera, beauty levels): the camera's beauty entry opens the beauty panel; picking
 * the slim item and dragging its level bar stores the new level for that beauty type, and the
 * panel shows that level again when it is reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBeautyLevelTest {

    @Test
    public void beautyEntryOpensPanelAndSliderStoresLevel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The click utility's state is reset before each entry click, here and again before
        // reopening, so both clicks are counted.
        ClickUtilsReset.reset();
        activity.binding.beautyEntry.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(activity.beautyFaceFragment);
        assertTrue(activity.beautyFaceFragment.isVisible());

        // The slim item (beauty type 0) is the third entry: smooth, skin, slim, chin, eyes, nose.
        RecyclerView items = activity.beautyFaceFragment.getView().findViewById(R.id.beauty_recycle_view);
        // The placeholder item layout fills the strip's width: scroll the item in and lay it out.
        items.scrollToPosition(2);
        // Measures and lays out the strip at 1080x200 so position 2 gets a bound view holder at
        // once.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 200);
        RecyclerView.ViewHolder slim = items.findViewHolderForAdapterPosition(2);
        assertNotNull(slim);
        slim.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SeekBar bar = activity.beautyFaceFragment.getView().findViewById(R.id.beauty_seekBar);
        // The level before the drag, to prove the drag changed it.
        int before = CameraConfig2.getBeautyTypeAlpha(0);
        // A drag past either end of the bar sets it to 0 or to its maximum.
        int x = before > 50 ? -1 : bar.getWidth() + 1;
        long t = SystemClock.uptimeMillis();
        // Only DOWN and UP at the same x are sent, with no MOVE events. The UP comes 50 ms later.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The bar moved, and the stored level for beauty type 0 equals the bar's progress.
        assertNotEquals(before, bar.getProgress());
        assertEquals(bar.getProgress(), CameraConfig2.getBeautyTypeAlpha(0));

        // Back closes the panel; opening it again reads the stored levels back and reselects slim.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back hides the fragment rather than removing it, so the same bar view is still valid
        // after the reopen.
        assertTrue(activity.beautyFaceFragment.isHidden());
        ClickUtilsReset.reset();
        activity.binding.beautyEntry.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reads the same bar reference as before the back press. This works only because the panel
        // was hidden, not destroyed.
        assertEquals(CameraConfig2.getBeautyTypeAlpha(0), bar.getProgress());
    }
}
