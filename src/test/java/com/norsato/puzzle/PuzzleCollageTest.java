package com.norsato.puzzle;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.niuniu.beautycam.R;
import com.norsato.album.TestMedia;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.puzzle.patchedworld.frame.PuzzleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8 (collage): the collage screen opens on two picked photos (the intent the puzzle picker
 * sends) and offers the layouts for two photos.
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
    }

    @Test
    public void opensOnPickedPhotosWithLayouts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class)
                .putExtra("KEY_PUZZLE_DATA", picked)
                .putExtra("KEY_PUZZLE_NUM", picked.size());
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        TestMedia.waitFor(() -> false, 3000);
        assertFalse(activity.isFinishing());

        // The layouts offered for two photos are listed; saving needs the layout templates'
        // assets (puzzle/<id>/.../PuzzleInfo.xml), which this build does not ship yet.
        assertTrue("layouts listed", TestMedia.waitFor(() -> {
            RecyclerView layouts = activity.findViewById(R.id.puzzle_rv);
            return layouts != null && layouts.getAdapter() != null && layouts.getAdapter().getItemCount() > 0;
        }, 5000));
    }
}
