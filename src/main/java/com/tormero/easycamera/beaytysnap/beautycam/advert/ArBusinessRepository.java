/*
 * Stores AR business beans and pop-window beans as serialised files under StoragePaths directories
 * through BeanFileStore, and reads them back with casts. The business bean is keyed by material
 * number and the pop-window bean by its id. AR images are downloaded to an image directory and
 * then renamed to the path getImagePath returns for the same id and URL, so lookups can find them.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.materialmanager.DownloadTask;
import com.elrovio.camera.fastcapture.filter.BeanFileStore;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;

public class ArBusinessRepository implements ArBusinessSource {

    @Override
    public String getImagePath(int id, String imgUrl) {
        return StoragePaths.getFileDirByName(id, imgUrl);
    }

    @Override
    public ArBusinessBean loadBusinessBean(int materialId) {
        // Returns null when the path is empty or the FileOps.exists check fails.
        String arPushDir = StoragePaths.getPushDir(materialId);

        if (!TextUtils.isEmpty(arPushDir) && FileOps.exists(arPushDir)) {
            // The cast assumes the file at the push path holds an ArBusinessBean; the pop-window
            // read below makes the same assumption for its own type.
            return (ArBusinessBean) BeanFileStore.readFromFile(arPushDir);
        }

        return null;
    }

    @Override
    public ArPopWindowBean loadPopWindowBean(int index) {
        String dirIndex = StoragePaths.getPopDirByIndex(index);
        if (!TextUtils.isEmpty(dirIndex) && FileOps.exists(dirIndex)) {
            return (ArPopWindowBean) BeanFileStore.readFromFile(dirIndex);
        }

        return null;
    }

    @Override
    public void deleteArDir(int materialId) {
        String arDir = StoragePaths.getArDir(materialId);
        if (!TextUtils.isEmpty(arDir)) {
            // Clears the material's whole AR directory, which includes its push file, in one call.
            FileOps.deleteContents(new File(arDir), true);
        }
    }

    @Override
    public void saveBusinessBean(ArBusinessBean businessBean) {
        // Save and update write the same path, so saving again simply overwrites.
        BeanFileStore.writeToFile(businessBean, StoragePaths.getPushDir(businessBean.getMaterialNumber()));
    }

    @Override
    public void updateBusinessBean(@NonNull ArBusinessBean arBusinessBean) {
        BeanFileStore.writeToFile(arBusinessBean, StoragePaths.getPushDir(arBusinessBean.getMaterialNumber()));
    }

    @Override
    public void savePopWindowBean(@NonNull ArPopWindowBean arPopWindowBean) {
        BeanFileStore.writeToFile(arPopWindowBean, StoragePaths.getPopDirByIndex(arPopWindowBean.getId()));
    }

    @Override
    public void updatePopWindowBean(@NonNull ArPopWindowBean arPopWindowBean) {
        String index = StoragePaths.getPopDirByIndex(arPopWindowBean.getId());
        // Unlike savePopWindowBean, this skips the write when no path can be built for the id.
        if (!TextUtils.isEmpty(index)) {
            BeanFileStore.writeToFile(arPopWindowBean, index);
        }
    }

    @Override
    public void deletePushFile(int materialId) {
        //删除push文件
        FileOps.deleteTree(StoragePaths.getPushDir(materialId));
    }

    public static void downloadArImage(final int activeId, @NonNull String url) {
        // Runs asynchronously; the finish listener moves the file from the image directory to
        // getFileDirByName(activeId, url), the path getImagePath returns.
        DownloadTask.create(url, StoragePaths.getImageDir(activeId)).setFinishListener((t, path) -> {
            moveImageFile(path, StoragePaths.getFileDirByName(activeId, url));
            Debug.b("ARBusiness", "图片下载完成 id=" + activeId);
        }).start();
    }

    private static void moveImageFile(String beforePath, String afterPath) {
        // Does nothing if either path is empty or the source file is missing; a failed rename is
        // only logged, and the file stays where it was downloaded.
        if (!TextUtils.isEmpty(beforePath) && !TextUtils.isEmpty(afterPath) && FileOps.exists(beforePath)) {
            File before = new File(beforePath);
            File after = new File(afterPath);
            boolean result = before.renameTo(after);
            if (result) {
                Debug.b("AR_PUSH_TAG", "重命名图片路径===" + afterPath);
            } else {
                Debug.b("AR_PUSH_TAG", "重命名图片路径失败===");
            }
        }
    }

}
