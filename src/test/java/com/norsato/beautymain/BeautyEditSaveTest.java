package com.norsato.beautymain;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.niuniu.beautycam.R;
import com.norsato.album.TestMedia;
import com.norsato.beautymain.activity.BeautyMainActivity;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6 (photo beauty editor): the editor opens on a picked photo, the frame tool is applied, and
 * save writes the edited picture to a new file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyEditSaveTest {

    private File photo;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMedia.install();
        photo = TestMedia.addJpeg(app, "edit.jpg", 64, 48);
    }

    @Test
    public void frameThenSaveWritesANewPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyMainActivity.class)
                .putExtra("EXTRA_IMAGE_PATH", photo.getAbsolutePath());
        BeautyMainActivity activity = Robolectric.buildActivity(BeautyMainActivity.class, intent).setup().get();
        TestMedia.waitFor(() -> false, 3000);
        assertFalse("editor stays open; toast: " + ShadowToast.getTextOfLatestToast(), activity.isFinishing());
        String title = activity.getString(R.string.beauty_title_frame);
        List<View> entries = new ArrayList<>();
        // The user scrolls the adjust tools to the frame entry.
        List<RecyclerView> menus = new ArrayList<>();
        findMenus(activity.getWindow().getDecorView(), menus);
        int[] next = {0};
        assertTrue("frame entry shown", TestMedia.waitFor(() -> {
            for (RecyclerView menu : menus) {
                menu.scrollToPosition(Math.min(next[0], menu.getAdapter().getItemCount() - 1));
            }
            next[0]++;
            entries.clear();
            find(activity.getWindow().getDecorView(), title, entries);
            return !entries.isEmpty();
        }, 5000));
        View entry = entries.get(0);
        while (entry.getId() != R.id.rl_beauty_submodule_container) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        assertTrue("frame tool opens", TestMedia.waitFor(() -> activity.findViewById(R.id.pwv_puzzle) != null, 5000));
        TestMedia.waitFor(() -> false, 1000);
        activity.findViewById(R.id.ibtn_beauty_apply).performClick();
        assertTrue("tool closes; dialog: " + TestMedia.describe(ShadowDialog.getLatestDialog()), TestMedia.waitFor(() -> activity.findViewById(R.id.pwv_puzzle) == null, 5000));
        TestMedia.waitFor(() -> false, 500);

        activity.findViewById(R.id.ibtn_beauty_save).performClick();
        assertTrue("saved; toast: " + ShadowToast.getTextOfLatestToast() + ", dialog: " + TestMedia.describe(ShadowDialog.getLatestDialog()),
                TestMedia.waitFor(() -> savedFile(activity) != null, 10000));
        File saved = savedFile(activity);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertTrue(bounds.outWidth > 0 && bounds.outHeight > 0);
        assertTrue(photo.exists());
    }

    private static File savedFile(BeautyMainActivity activity) {
        File[] files = new File(StoragePaths.CAMERA_DIR).listFiles((d, name) -> name.endsWith("_save.jpg"));
        return files == null || files.length == 0 ? null : files[0];
    }

    private static void findMenus(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView && view.getId() == R.id.rv_beauty_submodule_menu && view.isShown()) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findMenus(group.getChildAt(i), out);
            }
        }
    }

    private static void find(View view, String text, List<View> out) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), text, out);
            }
        }
    }
}
