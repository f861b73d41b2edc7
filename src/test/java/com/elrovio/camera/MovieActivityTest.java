package com.elrovio.camera;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.elrovio.camera.beauty.MovieActivity;
import com.niuniu.beautycam.R;
import com.norsato.util.common.ClickUtilsReset;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5 (movie mode): in the camera's movie mode the shutter opens the movie screen, which blurs the
 * captured picture; its save button writes the result to the camera folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    @Test
    public void movieModeCaptureIsSavedFromMovieScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Mounted storage with 100000 free blocks. At Robolectric's 4096-byte block size that is
        // about 409 MB, so the save has room.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ClickUtilsReset.reset();
        camera.findViewById(R.id.tv_movie).performClick(); // the movie tab (mode 3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        camera.findViewById(R.id.mCameraButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MovieActivity.class.getName(), next.getComponent().getClassName());

        // Pictures already in the camera folder, so only the one this save writes is counted.
        Set<String> before = savedPictures();
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, next).setup().get();
        // The screen blurs the picture in the background and shows it when done.
        ImageView shown = movie.findViewById(R.id.riv_camera_beauty_show);
        // Waits up to 100 × 100 ms, about 10 s, for the background blur to put a drawable on the
        // image view.
        for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(shown.getDrawable());
        ClickUtilsReset.reset();
        movie.findViewById(R.id.save_loading_view).performClick();
        // Polls until the set of saved pictures changes, at most about 10 s.
        for (int i = 0; i < 100 && savedPictures().equals(before); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Set<String> added = savedPictures();
        added.removeAll(before);
        // Exactly one new file. The message lists what was added if the count is wrong.
        assertEquals(added.toString(), 1, added.size());
    }

    private static Set<String> savedPictures() {
        // Only non-empty "_save.jpg" files count, so a file created but not yet written is
        // ignored.
        String[] names = new File(StoragePaths.CAMERA_DIR).list((dir, name) -> name.endsWith("_save.jpg")
                && new File(dir, name).length() > 0);
        // File.list() returns null when the folder does not exist, which is treated as no
        // pictures.
        return new HashSet<>(names == null ? Arrays.asList() : Arrays.asList(names));
    }
}
