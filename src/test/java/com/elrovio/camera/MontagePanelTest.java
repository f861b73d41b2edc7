package com.elrovio.camera;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.elrovio.camera.montage.MontageDataRepository;
import com.elrovio.camera.montage.MontageGroupJsonBean;
import com.elrovio.camera.montage.MontageMaterialJsonBean;
import com.google.gson.Gson;
import com.niuniu.beautycam.R;
import com.norsato.album.TestMedia;
import com.norsato.util.common.ClickUtilsReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11 (montage materials in the camera): a montage group and one of its materials, stored as the
 * montage sync stores the server's lists, are listed in the montage panel the dress-up entry opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MontagePanelTest {

    @Test
    public void storedGroupAndMaterialAreListed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Gson gson = new Gson();
        MontageDataRepository repository = MontageDataRepository.getInstance();
        repository.insertGroups(gson.fromJson("{\"update\":\"g1\",\"data\":[{\"categoryId\":\"c31\",\"name\":\"Hair\","
                + "\"iconUrl\":\"http://localhost/montage/c31.png\",\"type\":3,\"position\":1,\"gender\":3}]}",
                MontageGroupJsonBean.class).getMontageGroupData());
        repository.insertMaterials(gson.fromJson("{\"update\":\"m1\",\"data\":[{\"materialId\":\"m3101\",\"categoryId\":\"c31\","
                + "\"name\":\"Bob\",\"code\":\"0301010\",\"iconUrl\":\"http://localhost/montage/m3101.png\","
                + "\"thumbnailUrl\":\"http://localhost/montage/m3101s.png\",\"fileUrl\":\"http://localhost/montage/m3101.zip\","
                + "\"fileMd5\":\"00\",\"minVersion\":\"0\",\"gender\":3,\"part\":3,\"payType\":0,\"preloadType\":0,"
                + "\"isAvailable\":1,\"status\":1}]}", MontageMaterialJsonBean.class).getMontageMaterialData());

        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        TestMedia.waitFor(() -> false, 1500);
        ClickUtilsReset.reset();
        activity.binding.galleryFrameLayout.performClick();

        assertTrue("montage panel lists the stored group", TestMedia.waitFor(() -> {
            RecyclerView groups = activity.findViewById(R.id.montage_material_group);
            return groups != null && groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1;
        }, 5000));
        assertTrue("its page lists the stored material", TestMedia.waitFor(() -> {
            RecyclerView page = activity.findViewById(R.id.montage_material_container);
            return page != null && page.getAdapter() != null && page.getAdapter().getItemCount() > 0;
        }, 5000));
        // The group's title row, then its one material.
        RecyclerView page = activity.findViewById(R.id.montage_material_container);
        assertEquals(2, page.getAdapter().getItemCount());
        assertNotNull(activity.montageFragment);
    }
}
