package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15 (sharing): the save-and-share panel of a collage (from type 16) shows its title and the next/home
 * buttons; "home" goes back to the home screen over the screens above it and closes the host.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {

    @Test
    public void sharePanelHomeButtonReturnsHome() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("EXTRA_SHARE_PIC_FROM", 16);
        args.putString("EXTRA_SAVE_PIC_PATH", host.getFilesDir() + "/collage.jpg");
        args.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", true);
        ImageShareNewFragment panel = ImageShareNewFragment.newInstance(args);
        // commitNow runs the transaction at once, so the panel's view exists when getView is read
        // below; a plain commit would leave it null until the looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel, "BaseShareFragment").commitNow();
        // Runs anything the panel posted to the main looper while creating its view, before the
        // view is checked.
        shadowOf(Looper.getMainLooper()).idle();

        View root = panel.getView();
        assertNotNull(root);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_button_container).getVisibility());
        root.findViewById(R.id.pv_home).performClick();

        // Robolectric records each started intent instead of launching it; this gives null if the
        // home tap started nothing.
        Intent home = shadowOf(host).getNextStartedActivity();
        assertNotNull(home);
        assertEquals("com.tormero.easycamera.beaytysnap.beautycam.HomeActivity", home.getComponent().getClassName());
        // CLEAR_TOP is what takes Home back over the screens above it instead of stacking a new
        // Home on top.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(host.isFinishing());
    }
}
