package com.lantatec.camera;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lantatec.camera.other.ModUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19 (demo ad launcher): its buttons show an interstitial placeholder ad and open the ad demo screens. */
@RunWith(RobolectricTestRunner.class)
public class AdDemoTest {

    @Test
    public void interstitialButtonShowsAdAndNativeDemoOpensItsScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(ModUtils.findViewId(activity, "btn_las")).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("run_app3", AdsUtil.lastPlacement);
        assertEquals("Ad", textOf(ad));

        activity.findViewById(ModUtils.findViewId(activity, "btn_start2")).performClick();
        assertEquals(Main2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause(); // the opened screen covers this one, whose pause closes the ad
    }

    private static String textOf(Dialog dialog) {
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
