/*
 * Turns a captured preview frame into a thumbnail for one AR material. The frame is mirrored,
 * rotated, scaled to fit an 80 dp square, given rounded corners of radius 5 and saved as PNG at
 * the material's thumbnail path. The material then records that path and is stored through
 * ArMaterialManager, and the view refreshes it on the UI thread. An unusable preview skips
 * straight to the refresh.
 */
package com.elrovio.camera.mvp.presenter;

import com.elrovio.camera.mvp.presenter.CameraContract.ArViewContract;
import android.graphics.Bitmap;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.BitmapUtils;
import com.elrovio.camera.montage.MontagePathHelper;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.template.bean.ArMaterial;

class MaterialThumbnailCallback implements ArViewContract.CameraView.OnFrameCapturedListener {

    final MainCameraPresenter presenter;
    final ArMaterial material;

    MaterialThumbnailCallback(MainCameraPresenter presenter, ArMaterial material) {
        this.presenter = presenter;
        this.material = material;
    }

    @Override
    public void onFrameCaptured(Bitmap bitmap, Bitmap preview, int orientation, boolean valid, FaceData data) {
        // If BitmapTools.isAvailable rejects the preview, the material is refreshed without a new thumbnail.
        if (!BitmapTools.isAvailable(preview)) {
            ThreadUtils.runOnUiThread(()-> {
                presenter.view.refreshMaterial(material);
            });
            return;
        }
        // Measures the orientation relative to 90 degrees, with the added 360 keeping the result
        // non-negative: orientation 0 gives 270, 90 gives 0 and 270 gives 180. The preview is then
        // rotated by the negative of this value.
        int reverse = (orientation - 90 + 360) % 360;
        preview = BitmapTools.mirror(preview, true);
        preview = BitmapTools.rotate(preview, -reverse,true );
        float size = ScreenDensityHelper.dip2px(presenter.activity, 80.0F);
        bitmap = BitmapUtils.scaleBitmap(preview, size, size, true, true);
        bitmap = BitmapTools.roundCorner(bitmap, 5.0F, true);
        String path = MontagePathHelper.getThumbnailPath(material);
        material.setThumbnail(path);
        BitmapTools.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
        ArMaterialManager.getDefaultInstance().updateMaterial(material);
        ThreadUtils.runOnUiThread(() -> {
            presenter.view.refreshMaterial(material);
        });
    }
}
