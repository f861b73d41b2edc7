/*
 * Downloads whichever parts of an ArDiyMaterial are not yet present. The 3D model goes through the
 * shared ImageSegmentExecutor and the material zip through this class's own DownloadTaskQueue.
 * Each part's progress is scaled by the number of parts started. dispatchState sums the part
 * progresses into a total and posts MaterialEvent objects on the default EventBus. The download
 * flags live on the material itself and are persisted through the store before state changes are
 * dispatched, so isInProgress and cancel can read them back to decide what is running.
 */
package com.norsato.materialmanager.a;

import android.content.Context;

import com.norsato.materialmanager.DownloadTask;
import com.norsato.materialmanager.DownloadTaskQueue;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArDiyMaterialUtils;

import app.makeup.material.MakeupMaterialManager;
import app.data.cache.store.ArDiyMaterialStore;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class MaterialDownloader extends MaterialLoader<ArDiyMaterial> {
    /**
     * Single shared instance; only the context from the first getInstance call reaches the store.
     */
    private static MaterialDownloader instance;
    /**
     * Holds the zip downloads, each enqueued under its material id.
     */
    protected DownloadTaskQueue queue = new DownloadTaskQueue();
    ArDiyMaterialStore store;

    public static MaterialDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (MaterialDownloader.class) {
                if (instance == null) {
                    instance = new MaterialDownloader(context);
                }
            }
        }
        return instance;
    }

    public MaterialDownloader(Context context) {
        store = new ArDiyMaterialStore(context);
    }

    /**
     * Called on failure so that the next progress total starts from zero.
     */
    private void resetProgress(ArDiyMaterial material) {
        material.setMaterialProgress(0);
        material.setTdProgress(0);
        material.setHairProgress(0);
        material.setTotalProgress(0);
    }

    @Override
    void startDownload(Context context, ArDiyMaterial material, boolean notifyUi) {
        downloadMaterial(context, material, notifyUi);
    }

    @Override
    boolean needsDownload(ArDiyMaterial material) {
        return (material != null && !ArDiyMaterialUtils.isUsable(material));
    }

    @Override
    boolean isInProgress(ArDiyMaterial material) {
        // Any of the three flags set to 1 counts as in progress, which makes load call
        // resumeInProgress (here the empty onResume) instead of starting again.
        return (material.getIsDownloading() == 1 || material.getIs3dDownloading() == 1 || material.getIsHairDownloading() == 1);
    }

    void onResume(ArDiyMaterial material) {

    }

    @Override
    void resumeInProgress(ArDiyMaterial material) {
        onResume(material);
    }

    public void cancel(ArDiyMaterial material) {
        if (material != null) {
            // The queued zip task is cancelled by id. If any part is flagged as downloading, every
            // task of the shared executor is removed as well, not only this material's model.
            queue.cancelById((int) material.getId());

            if (material.getIs3dDownloading() == 1 || material.getIsHairDownloading() == 1 || material.getIsDownloading() == 1) {
                (ImageSegmentExecutor.getInstance()).removeAllTasks();
            }
        }
    }

    public void downloadMaterial(Context context, ArDiyMaterial material, boolean notify) {
        // Parts are counted and flagged before either download begins, so both downloads divide by
        // the same count and isInProgress sees every part as running. For example, a material
        // missing both the model and the zip gets a count of 2, and its zip part contributes at
        // most 50 to the total.
        int numberOfDownloadTypes = 0;
        if (!ArDiyMaterialUtils.is3DSupported(material)) {
            numberOfDownloadTypes++;
            material.setIs3dDownloading(1);
        }

        if (!ArDiyMaterialUtils.isAvailable(material)) {
            numberOfDownloadTypes++;
            material.setIsDownloading(1);
        }

        if (!ArDiyMaterialUtils.is3DSupported(material)) {
            queueThreeDDownload(material, notify, numberOfDownloadTypes);
        }

        if (!ArDiyMaterialUtils.isAvailable(material)) {
            downloadZip(context, material, notify, numberOfDownloadTypes);
        }
    }

    private void downloadZip(Context context, ArDiyMaterial material, boolean notifyUi, int numberOfDownloadTypes) {
        // Flagging, saving and announcing progress happen before the check below, so they also
        // take effect when no task is queued.
        markDownloading(material, notifyUi);
        String path = ArDiyMaterialUtils.getMaterialPath(context, material.getId());
        File dir = new File(path);
        // No task is queued when the zip part is already downloaded and either hair is not marked
        // downloaded or the extracted directory exists. For example, isMaterialDownloaded 1 with
        // isHairDownloaded 0 returns even if the directory is missing.
        if (material.getIsMaterialDownloaded() == 1 && (material.getIsHairDownloaded() != 1 || dir.exists())) {
            return;
        }

        String targetFile = ArDiyMaterialUtils.getArDiyDir(context) + File.separator + material.getId() + ".zip";

        DownloadTask task = DownloadTask.create(material.getFilePath(), targetFile)
                .setFinishListener((id, path1) -> {
                    // Any earlier extraction is deleted first so old and new files do not mix. The
                    // zip is removed afterwards whether or not unzipping worked, and a failed
                    // delete is only logged.
                    String filePath = ArDiyMaterialUtils.getMaterialPath(context, material.getId());

                    if (FileUtils.existsOnStorage(filePath)) FileUtils.deleteFile(filePath);

                    boolean isUnzipSuccess = MakeupMaterialManager.unzipFile(path1, filePath);

                    if (!new File(path1).delete()) Debug.i("zip文件删除失败:" + path1);

                    File file = new File(filePath);
                    // A failed unzip removes the partial directory tree and reports state 2. On
                    // success the material is marked downloaded only if the directory exists;
                    // otherwise no state is saved or dispatched.
                    if (!isUnzipSuccess) {
                        FileUtils.deleteFileTree(file, true);
                        material.setIsDownloading(0);
                        material.setIs3DDownloaded(0);
                        updateState(2, material, notifyUi);
                    } else {
                        if (file.exists()) {
                            material.setIsMaterialDownloaded(1);
                            material.setIsDownloading(0);
                            material.setEndTime(System.currentTimeMillis());
                            material.setDownloadTime(dir.lastModified());
                            updateState(1, material, notifyUi);
                        }
                    }
                })
                .setFailListener(task1 -> {
                    material.setIsDownloading(0);
                    material.setIsMaterialDownloaded(0);
                    updateState(2, material, notifyUi);
                })
                .setProgressListener((task12, written, total) -> {
                    // Percent of bytes written, scaled by the part count. For example, 60 of 200
                    // bytes gives 30, and with two parts 15 is stored. This progress is dispatched
                    // without saving.
                    int progress = (int) (written * 100f / total);
                    material.setMaterialProgress(progress / numberOfDownloadTypes);
                    dispatchState(material, 4, notifyUi);
                })
                .setDequeueListener(task13 -> {
                    // Removal from the queue is reported as state 3, the cancelled case.
                    material.setIsDownloading(0);
                    material.setIsMaterialDownloaded(0);
                    updateState(3, material, notifyUi);
                });
        submitTask(task, material);
    }

    private void markDownloading(ArDiyMaterial material, boolean notifyUi) {
        material.setIsDownloading(1);
        store.save(material);
        EventBus.getDefault().post(new MaterialEvent<>(STATE_PROGRESS, material, notifyUi));
    }

    private void submitTask(DownloadTask task, ArDiyMaterial material) {
        // Enqueued under the material id, the same value cancel passes to cancelById.
        queue.enqueueWithPriority(task, (int) material.getId());
    }

    private void queueThreeDDownload(ArDiyMaterial material, boolean notifyUi, int numberOfDownloadTypes) {
        queueDownload(8, material, notifyUi, numberOfDownloadTypes);
    }

    private void queueDownload(int type, ArDiyMaterial material, boolean notifyUi, int numberOfDownloadTypes) {
        (ImageSegmentExecutor.getInstance()).addListener(new MaterialDownloadListener(this, type, material, notifyUi, numberOfDownloadTypes));
        if (type == 8) {
            material.setIs3dDownloading(1);
        }
        if (!ArDiyMaterialUtils.isAvailable(material)) {
            material.setIsDownloading(1);
        }
        // State 4 saves the flags and posts an initial progress event before any bytes arrive.
        updateState(4, material, notifyUi);
        if (!(ImageSegmentExecutor.getInstance()).isTaskPending(type)) {
            ImageSegmentExecutor.getInstance().downloadModel(type, "" + type);
        }
    }

    private void updateState(int newState, ArDiyMaterial material, boolean notify) {
        store.save(material);
        dispatchState(material, newState, notify);
    }

    // state: 1 finished, 2 failed, 3 cancelled, 4 progress
    synchronized void dispatchState(ArDiyMaterial material, int state, boolean notifyUi) {
        switch (state) {
            case 1:
                // A finished part posts STATE_DONE only once isUsable holds for the whole
                // material, so a zip finishing while the 3D part still runs posts nothing.
                if (!ArDiyMaterialUtils.isUsable(material)) {
                    return;
                }
                EventBus.getDefault().post(new MaterialEvent<>(STATE_DONE, material, notifyUi));
                break;
            case 2:
                // Failure resets all part progresses and posts STATE_RESET, while cancellation
                // (state 3) posts STATE_ERROR.
                resetProgress(material);
                EventBus.getDefault().post(new MaterialEvent<>(STATE_RESET, material, notifyUi));
                break;
            case 3:
                EventBus.getDefault().post(new MaterialEvent<>(STATE_ERROR, material, notifyUi));
                break;
            case 4:
                // The total is the plain sum of the scaled parts. For example, materialProgress
                // 30, tdProgress 20 and hairProgress 0 give 50.
                material.setTotalProgress(material.getHairProgress() + material.getMaterialProgress() + material.getTdProgress());
                EventBus.getDefault().post(new MaterialEvent<>(STATE_PROGRESS, material, notifyUi));
                break;
            default:
        }
    }
}
