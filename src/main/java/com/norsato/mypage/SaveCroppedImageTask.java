/*
 * Crops the fragment's loaded bitmap by the crop view's selected ratio rectangle, scales the
 * result to 960x1280 and writes it as bg.png in the default single-material directory. On success
 * it posts that directory to the album model. The loading dialog is dismissed on every path, and
 * each failure (missing bitmap, failed cut or no file afterwards) shows the save-failure toast
 * instead.
 */
package com.norsato.mypage;

import android.graphics.Bitmap;

import com.norsato.util.Dialogs;
import com.norsato.util.common.ToastUtil;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.montage.MontageConfig;
import com.renvozo.core.processor.ImageEditProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.h.b.BitmapTools;
import com.niuniu.beautycam.R;

import java.io.File;

class SaveCroppedImageTask extends NamedTask {
    final MyWorkBigPhotoFragment fragment;

    SaveCroppedImageTask(MyWorkBigPhotoFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // The bitmap may have failed to load, or been recycled since, before the crop starts.
        if (fragment.bitmap == null || fragment.bitmap.isRecycled()) {
            Dialogs.dismissLoading(fragment.getActivity());
            ToastUtil.showShortTipRes(fragment.getContext(), R.string.save_image_failure);
            return;
        }

        NativeBitmap nativeBitmap = NativeBitmap.createBitmap(fragment.bitmap);
        boolean successCut = ImageEditProcessor.cut(nativeBitmap, fragment.binding.cropView.getCropSelectedRectFRatio());
        if (successCut) {
            String path = MontageConfig.getDefaultSingleMaterialPath()
                    + File.separator + "bg.png";
            //创建路径
            File saveFile = new File(MontageConfig.getDefaultSingleMaterialPath());
            // The directory is created first so the save has somewhere to write, and any older
            // bg.png is deleted so the existence check below reflects only this save.
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }
            File bgFile = new File(path);
            if (bgFile.exists()) {
                bgFile.delete();
            }
            //保存图片
            NativeBitmap scaleBitmap = nativeBitmap.scale(960, 1280);
            BitmapTools.saveBitmap(scaleBitmap.getImage(), path, Bitmap.CompressFormat.PNG);
            nativeBitmap.recycle();
            scaleBitmap.recycle();
            Dialogs.dismissLoading(fragment.getActivity());
            //效果图
            if (new File(path).exists()) {
                fragment.albumModel.getCropResultPath().postValue(MontageConfig.getDefaultSingleMaterialPath());
            } else {
                ToastUtil.showShortTipRes(fragment.getContext(), R.string.save_image_failure);
            }
        } else {
            nativeBitmap.recycle();
            Dialogs.dismissLoading(fragment.getActivity());
            ToastUtil.showShortTipRes(fragment.getContext(), R.string.save_image_failure);
        }
    }
}
