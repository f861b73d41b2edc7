package com.norsato.puzzle;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;

import com.niuniu.beautycam.R;
import com.norsato.album.TestMedia;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.puzzle.patchedworld.PatchedWorldView;
import com.norsato.puzzle.patchedworld.frame.PuzzleActivity;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8 (collage): the collage screen opens on two picked photos (the intent the puzzle picker
 * sends), applies a layout for two photos, and save writes the collage picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleCollageTest {

    private final ArrayList<CAImageInfo> picked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMedia.install();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = TestMedia.addJpeg(app, name, 64, 48);
            CAImageInfo info = new CAImageInfo();
            info.setImagePath(file.getAbsolutePath());
            info.setWidth(64);
            info.setHeight(48);
            picked.add(info);
        }
        // Robolectric's native graphics set up their image decoders lazily on the first decode (a
        // device has them preloaded); the collage decodes the photos on two threads at once, and
        // that first set-up racing on two threads deadlocks the JVM. Decode once here first.
        BitmapFactory.decodeFile(picked.get(0).getImagePath());
    }

    @Test
    public void savesTheCollageOfPickedPhotos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class)
                .putExtra("KEY_PUZZLE_DATA", picked)
                .putExtra("KEY_PUZZLE_NUM", picked.size());
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();

        // The layouts for two photos are listed, and once the photos are loaded the first one is
        // applied to the board.
        assertTrue("layouts listed", TestMedia.waitFor(() -> {
            RecyclerView layouts = activity.findViewById(R.id.puzzle_rv);
            return layouts != null && layouts.getAdapter() != null && layouts.getAdapter().getItemCount() > 0;
        }, 5000));
        PatchedWorldView board = activity.findViewById(R.id.pwv_puzzle);
        assertTrue("layout applied", TestMedia.waitFor(() -> board.getPatchedWorld() != null, 10000));
        TestMedia.waitFor(() -> false, 500);

        activity.findViewById(R.id.iv_save).performClick();
        assertTrue("collage saved; toast: " + ShadowToast.getTextOfLatestToast(), TestMedia.waitFor(
                () -> activity.getSupportFragmentManager().findFragmentByTag("BaseShareFragment") != null, 10000));
        File saved = savedFile();
        assertNotNull(saved);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertTrue(bounds.outWidth > 0 && bounds.outHeight > 0);
        assertFalse(activity.isFinishing());
    }

    private static File savedFile() {
        File[] files = new File(StoragePaths.CAMERA_DIR).listFiles((d, name) -> name.endsWith("_org.jpg"));
        return files == null || files.length == 0 ? null : files[0];
    }
}
