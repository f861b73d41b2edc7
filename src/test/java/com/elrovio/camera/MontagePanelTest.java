package com.elrovio.camera;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrovio.camera.montage.MontageConfig;
import com.elrovio.camera.montage.MontageDataRepository;
import com.elrovio.camera.montage.MontageGroupJsonBean;
import com.elrovio.camera.montage.MontageMaterialHelper;
import com.elrovio.camera.montage.MontageMaterialJsonBean;
import com.elrovio.camera.param.MakeupParam;
import com.google.gson.Gson;
import com.niuniu.beautycam.R;
import com.norsato.album.TestMedia;
import com.norsato.util.MakeupParamFactory;
import com.norsato.util.common.ClickUtilsReset;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;
import com.renvozo.template.bean.ArMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11 (montage materials in the camera): a montage group and one of its materials, stored as the
 * montage sync stores the server's lists, are listed in the montage panel the dress-up entry opens, and a
 * downloaded one is applied.
 */
@RunWith(RobolectricTestRunner.class)
public class MontagePanelTest {

    /**
     * The panel lists the stored group and its material. With a montage AR material (group 6) applied, a
     * tap on a downloaded (unzipped) material selects it and posts its reload command, the part's name and
     * the material's folder, for the AR engine.
     */
    @Test
    public void tapOnDownloadedMaterialPostsItsReloadCommand() {
        File dir = new File(MontageConfig.getSingleMaterialDir() + "m3101");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        CameraActivity activity = openPanel();
        assertNotNull(activity.montageFragment);
        RecyclerView page = activity.findViewById(R.id.montage_material_container);
        // The group's title row, then its one material.
        assertEquals(2, page.getAdapter().getItemCount());
        ArMaterial montage = new ArMaterial();
        montage.setId(930001L);
        montage.setNumber(930001);
        montage.setGroupNumber(6);
        activity.showArMaterial(montage, 0);
        assertTrue("the montage material's version is read", TestMedia.waitFor(() -> MontageConfig.getArVersion(930001L) >= 0, 5000));
        List<List<String>> posted = new ArrayList<>();
        CameraActivity.obtainMontageViewModel(activity).getCategoryIds().observeForever(posted::add);

        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 600);
        ClickUtilsReset.reset();
        page.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue("a reload command is posted", TestMedia.waitFor(() -> !posted.isEmpty(), 3000));
        assertEquals(Collections.singletonList("RELOAD;" + MontageConfig.getPartTypeName(3) + ";" + dir.getPath() + File.separator),
                posted.get(0));
    }

    /**
     * As the AR view model does, one factory first reads the material's AR folder, then builds the montage
     * material's param: its resource folder is the item that the montage folder's own config names.
     */
    @Test
    public void montageParamTakesTheItemOfItsOwnConfig() throws IOException {
        TestMedia.install();
        Application app = RuntimeEnvironment.getApplication();
        ArMaterial montage = new ArMaterial();
        montage.setId(930002L);
        montage.setNumber(930002);
        montage.setGroupNumber(6);
        writeConfig(new File(ArMaterialUtils.getFileDir(app) + montage.getId()), "first");
        File dir = new File(MontageMaterialHelper.getArDirPath(montage));
        writeConfig(dir, "second");
        MakeupParamFactory factory = new MakeupParamFactory();
        factory.loadArConfig(ArMaterialUtils.getFileDir(app) + montage.getId(), montage);
        MakeupParam param = factory.buildMakeupParam(app, montage);
        assertEquals(dir + File.separator + "second" + File.separator + "res" + File.separator, param.getResourcePath());
    }

    /** A config whose one item is named (under the factory's item name key, "") itemName. */
    private static void writeConfig(File dir, String itemName) throws IOException {
        assertTrue(dir.mkdirs() || dir.isDirectory());
        try (FileWriter plist = new FileWriter(new File(dir, "configuration.plist"))) {
            plist.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict><key>item0</key>"
                    + "<dict><key></key><string>" + itemName + "</string></dict></dict></plist>");
        }
    }

    private static CameraActivity openPanel() {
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
        return activity;
    }
}
