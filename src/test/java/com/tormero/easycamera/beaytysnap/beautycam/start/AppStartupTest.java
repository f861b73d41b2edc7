package com.tormero.easycamera.beaytysnap.beautycam.start;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.NorsaToApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2 (app start-up): the manifest's Application runs its init (it becomes the app-wide BaseApplication),
 * then the start-up ad screen (the splash's configured main screen) ends by opening Home.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @Test
    public void applicationInitsThenStartScreenOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NorsaToApplication);
        assertSame(app, BaseApplication.getApplication());

        StartUpAdvertActivity activity = Robolectric.buildActivity(StartUpAdvertActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
