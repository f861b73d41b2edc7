package com.elrovio.camera;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupFragmentViewModel;
import com.elrovio.camera.makeup.MakeupManager;
import com.elrovio.camera.makeup.MakeupUtils;
import com.google.gson.Gson;
import com.niuniu.beautycam.R;
import com.norsato.album.TestMedia;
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

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11 (makeup materials in the camera): the makeup tab of the camera's beauty panel opens the
 * makeup panel; a stored, downloaded lipstick is listed under the lipstick group and a tap applies it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMakeupPanelTest {

    @Test
    public void downloadedLipstickIsListedAndTapAppliesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The item as the makeup list sends it, downloaded and unpacked where the app unzips it.
        MakeupEntity lipstick = new Gson().fromJson("{\"number\":3190002,\"name\":\"Cam Rose\",\"category_id\":1,"
                + "\"default_val\":60,\"apply_model\":2,\"version_control\":0,\"min_version\":\"0\",\"max_version\":\"0\","
                + "\"file\":\"http://localhost/m/3190002.zip\",\"icon\":\"http://localhost/m/3190002.png\"}", MakeupEntity.class);
        // The downloaded flag is not part of the list data and is set after parsing.
        lipstick.setDownloaded(true);
        File plist = new File(MakeupUtils.getResourceDir(lipstick) + "/ar/3/configuration.plist");
        // mkdirs() returns false if the folder already exists, so an existing directory is
        // accepted too.
        assertTrue(plist.getParentFile().mkdirs() || plist.getParentFile().isDirectory());
        try (FileWriter w = new FileWriter(plist)) {
            // An empty configuration file under the material's resource folder, so the lipstick
            // counts as unpacked.
            w.write("<plist version=\"1.0\"><array/></plist>");
        }
        FilterDatabase.getMakeupDao(app).insertAll(Collections.singletonList(lipstick));
        // The app (re)loads the stored makeup list at start.
        MakeupManager.getInstance().loadEntities();

        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // A condition that never holds, so this waits the full time while start-up settles.
        TestMedia.waitFor(() -> false, 1500);
        ClickUtilsReset.reset();
        activity.binding.beautyEntry.performClick();
        TestMedia.waitFor(() -> false, 500);
        activity.findViewById(R.id.camera_makeup_tab).performClick();
        TestMedia.waitFor(() -> false, 500);
        assertNotNull(activity.makeupFragment);
        assertTrue(activity.makeupFragment.isVisible());

        // The user opens the lipstick group and finds the lipstick in it.
        String group = app.getString(R.string.lip_stick);
        // One-element arrays let the polling lambda keep state, since captured locals must be
        // effectively final.
        View[] item = new View[1];
        int[] next = {0};
        assertTrue("makeup panel lists the lipstick", TestMedia.waitFor(() -> {
            RecyclerView list = activity.makeupFragment.getView().findViewById(R.id.rv_makeup);
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            // Each poll scrolls one position further and wraps, so every row comes on screen in
            // turn. With 5 rows the order is 0,1,2,3,4,0.
            list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                if (name == null) {
                    continue;
                }
                if ("Cam Rose".contentEquals(name.getText())) {
                    item[0] = list.getChildAt(i);
                    return true;
                }
                // The group row is clicked only while nothing is held yet, so it is opened once
                // and not toggled closed on a later poll.
                if (group.contentEquals(name.getText()) && item[0] == null) {
                    item[0] = list.getChildAt(i);
                    item[0].performClick();
                }
            }
            return false;
        }, 5000));

        // By now item[0] holds the lipstick row, because the name match replaced the group row.
        item[0].performClick();
        TestMedia.waitFor(() -> false, 500);
        MakeupFragmentViewModel model = ViewModelProviders.of(activity).get(MakeupFragmentViewModel.class);
        assertTrue("lipstick applied", model.hasMakeup());
        // The applied parameters must hold an entry under key 3.
        assertTrue(model.getParamsLiveData().getValue().containsKey(3));
    }
}
