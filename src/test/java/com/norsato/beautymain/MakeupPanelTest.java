package com.norsato.beautymain;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupManager;
import com.elrovio.camera.makeup.MakeupUtils;
import com.google.gson.Gson;
import com.niuniu.beautycam.R;
import com.norsato.album.TestMedia;
import com.norsato.beautymain.activity.BeautyMainActivity;
import com.norsato.beautymain.fragment.makeup.BeautyMakeupFragment;
import com.norsato.beautymain.fragment.makeup.BeautyMakeupViewModel;
import com.norsato.util.common.ClickUtilsReset;
import com.renvozo.room.database.FilterDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11 (makeup materials in the editor): a lipstick the makeup list offered and a download left
 * unpacked (stored row + files) shows in the editor's makeup panel, and tapping it applies it.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeupPanelTest {

    @Test
    public void downloadedLipstickIsListedAndApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the editor's storage permission checks pass without a runtime
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMedia.install();
        File photo = TestMedia.addJpeg(app, "makeup.jpg", 64, 48);

        // The item as the makeup list sends it, downloaded and unpacked where the app unzips it.
        MakeupEntity lipstick = new Gson().fromJson("{\"number\":3190001,\"name\":\"Test Rose\",\"category_id\":1,"
                + "\"default_val\":60,\"apply_model\":2,\"version_control\":0,\"min_version\":\"0\",\"max_version\":\"0\","
                + "\"file\":\"http://localhost/m/3190001.zip\",\"icon\":\"http://localhost/m/3190001.png\"}", MakeupEntity.class);
        // Mirrors a finished download: the flag on the stored row plus the unpacked files written
        // below.
        lipstick.setDownloaded(true);
        File plist = new File(MakeupUtils.getResourceDir(lipstick) + "/ar/3/configuration.plist");
        // mkdirs returns false when the folder already exists, so isDirectory covers a folder left
        // by an earlier run.
        assertTrue(plist.getParentFile().mkdirs() || plist.getParentFile().isDirectory());
        try (FileWriter w = new FileWriter(plist)) {
            w.write("<plist version=\"1.0\"><array/></plist>");
        }
        // Stored before loadEntities runs, since that load reads the stored rows; the other order
        // would miss the lipstick.
        FilterDatabase.getMakeupDao(app).insertAll(Collections.singletonList(lipstick));
        // The app (re)loads the stored makeup list at start.
        MakeupManager.getInstance().loadEntities();

        Intent intent = new Intent(app, BeautyMainActivity.class).putExtra("EXTRA_IMAGE_PATH", photo.getAbsolutePath());
        BeautyMainActivity activity = Robolectric.buildActivity(BeautyMainActivity.class, intent).setup().get();
        // Gives the editor time to finish its start-up before the makeup panel is opened.
        TestMedia.waitFor(() -> false, 2000);

        // Clears the tap throttle, so this tap is not dropped as too soon after an earlier one.
        ClickUtilsReset.reset();
        activity.findViewById(R.id.rl_beauty_makeup).performClick();
        // One-element arrays, because the polling lambda may only capture effectively final locals
        // but must write these.
        View[] item = new View[1];
        int[] next = {0};
        // The user scrolls the makeup list to the lipstick.
        assertTrue("makeup panel lists the lipstick", TestMedia.waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.rv_makeup);
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            // Each poll scrolls one position further, wrapping with the item count, so every item
            // is laid out in turn; with 5 items the polls visit 0, 1, 2, 3, 4, 0.
            list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                // contentEquals compares any CharSequence, so styled text still matches where
                // equals on a String would not.
                if (name != null && "Test Rose".contentEquals(name.getText())) {
                    item[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 5000));

        item[0].performClick();
        // Gives the tap time to reach the view model before it is read.
        TestMedia.waitFor(() -> false, 500);
        BeautyMakeupFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BeautyMakeupFragment) {
                fragment = (BeautyMakeupFragment) f;
            }
        }
        assertNotNull(fragment);
        BeautyMakeupViewModel model = ViewModelProviders.of(fragment).get(BeautyMakeupViewModel.class);
        assertNotNull("lipstick applied", model.getCurrentItem());
        assertEquals(3190001, model.getCurrentItem().getId());
        assertTrue(model.getParamsLive().getValue().containsKey(3));
    }
}
