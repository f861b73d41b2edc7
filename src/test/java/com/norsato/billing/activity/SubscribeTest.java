package com.norsato.billing.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.niuniu.beautycam.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.SubscribeStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 14 (subscription): the subscribe screen shows its plans; with no Play store the billing client
 * gives no prices, so tapping the yearly plan only reports that the purchase failed: nothing is unlocked
 * and the screen does not close with a paid result.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    private ActivityController<SubscribeActivity> controller;

    /**
     * Destroyed, the screen stops observing, so a price or config answer that comes late (its lookup fails after a
     * while) lays out no view while the next test starts.
     */
    @After
    public void closeScreen() {
        controller.destroy();
    }

    @Test
    public void purchaseWithoutStoreUnlocksNothing() {
        controller = Robolectric.buildActivity(SubscribeActivity.class).setup();
        SubscribeActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View yearly = activity.findViewById(R.id.rrl_yearly);
        assertNotNull(yearly);
        yearly.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sub_failed_to_purchase),
                ((TextView) toast.getView().findViewById(R.id.tv_tips)).getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertFalse(SubscribeStore.isSubscribedOrValid(activity));
    }

    @Test
    public void restoreWithoutStoreRestoresNothing() throws Exception {
        controller = Robolectric.buildActivity(SubscribeActivity.class).setup();
        SubscribeActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        activity.findViewById(R.id.tv_restore).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.web_net_error),
                ((TextView) toast.getView().findViewById(R.id.tv_tips)).getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(SubscribeStore.isSubscribedOrValid(activity));
    }
}
