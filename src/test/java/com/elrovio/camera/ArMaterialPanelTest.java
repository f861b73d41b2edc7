package com.elrovio.camera;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrovio.camera.ardata.ArResponse;
import com.niuniu.beautycam.R;
import com.norsato.materialmanager.ArMaterialManager;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.webview.utils.GsonUtils;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;

import app.data.paging.ArMaterialDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11 (AR materials in the camera): the AR entry of the camera screen opens the AR materials panel,
 * and back closes it again, leaving the camera open; a downloaded material is listed and a tap
 * applies it to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ArMaterialPanelTest {

    @Test
    public void arEntryOpensMaterialPanelAndBackClosesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        activity.binding.lightImage.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(activity.arGroupFragment);
        assertTrue(activity.arGroupFragment.isAdded());
        assertNotNull(activity.arGroupFragment.getView());
        assertTrue(activity.isArPanelShowing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isArPanelShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void downloadedMaterialIsListedAndTapAppliesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // What a finished download leaves: the unzipped folder under the AR file dir and its row.
        ArMaterial material = new ArMaterial();
        material.setId(920001L);
        material.setNumber(920001);
        material.setGroupNumber(1);
        material.setIsDownload(1);
        material.setDownloadTime(System.currentTimeMillis());
        File dir = new File(ArMaterialUtils.getFileDir(app) + material.getNumber());
        assertTrue(dir.mkdirs() || dir.isDirectory());
        try (FileWriter plist = new FileWriter(new File(dir, "configuration.plist"))) {
            plist.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
                    + "<key>item0</key><dict><key>VaildRatio</key><string>1</string></dict></dict></plist>");
        }
        ArMaterialDao dao = FilterDatabase.getArMaterialDao(app);
        dao.insert(material);
        try {
            CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            activity.binding.lightImage.performClick();

            // The first page (group 3) loads its materials on a worker thread.
            RecyclerView grid = null;
            int position = -1;
            for (int i = 0; i < 100 && position < 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (Fragment page : activity.arGroupFragment.getChildFragmentManager().getFragments()) {
                    if (page.getView() != null && page.getUserVisibleHint()) {
                        grid = page.getView().findViewById(R.id.ar_material_rlv);
                        List<ArMaterial> listed = ((ArMaterialAdapter) grid.getAdapter()).getMaterials();
                        for (int j = 0; j < listed.size(); j++) {
                            if (listed.get(j).getNumber() == material.getNumber()) {
                                position = j;
                            }
                        }
                    }
                }
            }
            assertTrue("material listed", position >= 0);

            // Lay the grid out at a panel size here, so the tapped item has a view without waiting for a layout pass.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 600);
            RecyclerView.ViewHolder item = grid.findViewHolderForAdapterPosition(position);
            assertNotNull(item);
            item.itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            ArMaterial applied = activity.getCameraController().getArController().getArMaterialEntity();
            assertNotNull(applied);
            assertEquals(material.getNumber(), applied.getNumber());
            assertEquals(material.getNumber(), ((ArMaterialAdapter) grid.getAdapter()).getSelectedNumber());
        } finally {
            dao.delete(material);
            ArMaterialManager.getDefaultInstance().clearCache();
        }
    }

    @Test
    public void materialWithoutHelpsConvertsWithNoHelp() {
        // A plain entry of the server's material list, as the AR sync reads it, with no "helps" object.
        String json = "{\"code\":0,\"data\":{\"update\":\"h1\",\"list\":{\"920002\":{\"number\":920002,"
                + "\"group_number\":3,\"title\":\"Plain\",\"icon\":\"icon.png\",\"file\":\"920002.zip\"}}}}";
        ArResponse response = GsonUtils.fromJson(json, ArResponse.class);
        ArResponse.ArMaterialBean bean = response.getData().getMaterialList().get(920002);

        ArMaterial material = bean.toArMaterial();

        assertEquals(920002, material.getNumber());
        assertEquals(3, material.getGroupNumber());
        assertEquals("920002.zip", material.getFileUrl());
        assertNull(material.getArHelpTitle());
        assertEquals(0, material.getArHelpRule());
        assertNull(material.getArHelpUrl());
    }
}
