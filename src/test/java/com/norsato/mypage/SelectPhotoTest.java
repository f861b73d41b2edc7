package com.norsato.mypage;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.niuniu.beautycam.R;
import com.norsato.album.TestMedia;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.album.CommonAlbumAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 (photo picker): a screen starts the picker with its config; the picker lists the device's
 * photos, and picking one then tapping done hands the picked photo to the caller's action.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectPhotoTest {

    static final List<String> picked = new ArrayList<>();
    private File photo;
    private ActivityController<SelectPhotoActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMedia.install();
        photo = TestMedia.addJpeg(app, "choose.jpg", 64, 48);
        picked.clear();
    }

    @Test
    public void pickedPhotoGoesToTheCallersAction() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPhotoActivity.SelectPhotoConfig config = new SelectPhotoActivity.SelectPhotoConfig();
        config.maxCount = 9;
        config.doneText = "Done";
        config.selectAction = (activity, images) -> {
            for (CAImageInfo info : images) {
                picked.add(info.getImagePath());
            }
        };
        SelectPhotoActivity.start(caller, config);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup();
        SelectPhotoActivity picker = controller.get();

        View[] thumb = new View[1];
        assertTrue("picker lists the photo", TestMedia.waitFor(() -> {
            RecyclerView grid = picker.findViewById(R.id.rv_album);
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                if (grid.getChildViewHolder(child).getItemViewType() == CommonAlbumAdapter.TYPE_IMAGE) {
                    thumb[0] = child;
                }
            }
            return thumb[0] != null;
        }, 10000));
        thumb[0].performClick();
        picker.findViewById(R.id.tv_done).performClick();

        assertEquals(1, picked.size());
        assertEquals(photo.getAbsolutePath(), picked.get(0));
    }

    /** A rotation recreates the picker; it keeps its config and shows the album again. */
    @Test
    public void recreatedPickerKeepsItsConfig() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPhotoActivity.SelectPhotoConfig config = new SelectPhotoActivity.SelectPhotoConfig();
        config.maxCount = 9;
        config.doneText = "Done";
        SelectPhotoActivity.start(caller, config);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup();

        controller.recreate();
        SelectPhotoActivity picker = controller.get();

        assertFalse("recreated picker finished", picker.isFinishing());
        assertTrue("recreated picker shows the album", TestMedia.waitFor(() -> {
            TextView title = picker.findViewById(R.id.cb_album_title);
            return title != null && photo.getParentFile().getName().contentEquals(title.getText());
        }, 10000));
    }

    /** The picker is left, so the process-wide album data it observed is released. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
