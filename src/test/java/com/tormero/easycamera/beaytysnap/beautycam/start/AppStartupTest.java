package com.tormero.easycamera.beaytysnap.beautycam.start;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.NorsaToApplication;
import com.tormero.easycamera.beaytysnap.beautycam.ProtocolConfirmDialog;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2 (app start-up): the manifest's Application runs its init (it becomes the app-wide BaseApplication),
 * then the start-up ad screen (the splash's configured main screen) ends by opening Home. With no SIM country
 * the start counts as euro-area, so the user protocol is asked first; agreeing lets the start-up go on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @Test
    public void applicationInitsThenStartScreenOpensHomeAndAsksForTheFaceModel() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NorsaToApplication);
        assertSame(app, BaseApplication.getApplication());
        // A connected Wi-Fi network is set before start-up, so that start-up goes on to fetch the
        // face model whose progress is asserted at the end.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Events can arrive on the background pool threads while the test thread reads the list,
        // so a thread-safe list is used.
        List<Integer> faceModelEvents = new CopyOnWriteArrayList<>();
        DownloadEventListener<Object> recorder = new DownloadEventListener<Object>() {
            @Override
            public void onEventWithMessage(Object source, int event, String message) {
                // Only events for the 3D face model are kept; other entities report through the
                // same shared listener.
                if (source instanceof ImageSegmentExecutor.Entity
                        && ((ImageSegmentExecutor.Entity) source).getModelKey() == ImageSegmentExecutor.MODEL_FACE_3D) {
                    faceModelEvents.add(event);
                }
            }

            @Override
            public void onEvent(Object source, int event) {
            }

            @Override
            public void onCanceled() {
            }
        };
        // The listener is added before the start screen is built, so events from the earliest
        // start-up work are not missed.
        ImageSegmentExecutor.getInstance().addListener(recorder);

        StartUpAdvertActivity activity = Robolectric.buildActivity(StartUpAdvertActivity.class).setup().get();
        // The start-up work runs on the app's background pools and answers on the main looper: wait in real time.
        boolean consentAsked = false;
        Intent next = null;
        // At most 300 rounds of 100 ms of real sleep, about 30 s; the loop stops as soon as any
        // activity start is recorded.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            // Moves the main looper clock on 200 ms, so delayed posts from the start screen run as
            // well as ones already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Start-up waits on the protocol dialog; without the agree tap, Home would never be
            // started and next would stay null.
            if (dialog instanceof ProtocolConfirmDialog && dialog.isShowing()) {
                consentAsked = true;
                dialog.findViewById(R.id.btn_protocol_agree).performClick();
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(consentAsked);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The listener is removed before the last check, so a failure does not leave it on the
        // shared executor for later tests.
        ImageSegmentExecutor.getInstance().removeListener(recorder);
        assertTrue(faceModelEvents.contains(ImageSegmentExecutor.STATE_PROGRESS));
    }
}
