package com.dorderix.evrato;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dorderix.evrato.activity.StartActivity;
import com.dorderix.evrato.utils.MISC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1 (launcher splash): a first start shows the policy dialog; accepting it stores the consent and asks
 * for the permissions of the asset cfg.json; once they are granted the splash opens the main screen that the
 * configuration names (MISC.nextActivity, read from cfg.json's evrato.originalMainActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void firstStartAsksConsentThenPermissionsThenOpensConfiguredScreen() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(policy);
        assertTrue(policy.isShowing());
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSharedPreferences("evrato.agree_policy", Context.MODE_PRIVATE)
                .getBoolean("evrato.agree_policy", false));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MISC.nextActivity.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The user leaves the first ad (started for result with request code 0) by back: no data comes back. */
    @Test
    public void firstAdClosedByBackLeavesUserOnSplash() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
