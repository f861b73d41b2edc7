/*
 * Holds the state of the mosaic pen list: the materials list filled by MosaicLoadTask, the
 * selected index, pen strength, the eraser pen, and unlock and usage records. Selecting an item
 * does one of four things, depending on its paid flag, the purchase checks and its priority: it
 * posts the item as selected, starts a download, asks for an unlock, or reports a network error.
 * Downloads run through a DownloadTaskQueue whose listeners update the item's priority and
 * progress and post it on LiveData. Priority works as the item's state: 0 for XML entries, 1 ready
 * after download, 2 downloading, 3 not downloaded or failed.
 */
package com.norsato.beautymain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.norsato.beautymain.data.MosaicEntity;
import com.norsato.beautymain.data.MosaicRepository;
import com.norsato.materialmanager.DownloadTask;
import com.norsato.materialmanager.DownloadTaskQueue;
import com.norsato.util.TaskExecutor;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.e.NetworkAvailability;
import com.renvozo.mtlab.norsato.magicpen.MtPenGLSurfaceView;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;

import app.config.CameraConfig2;
import app.config.MosaicStore;
import app.config.SubscribeStore;
import app.common.util.zip.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 马赛克列表ViewModel
 */
public class MosaicViewModel extends BaseVm {

    /**
     * Shared with MosaicLoadTask, which clears and refills it; selectedIndex indexes into it.
     */
    List<MosaicEntity> materials = new ArrayList<>();

    MutableLiveData<List<MosaicEntity>> materialsData = new MutableLiveData<>();
    MutableLiveData<MosaicEntity> selectedItemData = new MutableLiveData<>();
    private MutableLiveData<MosaicEntity> downloadDoneData = new MutableLiveData<>();
    private MutableLiveData<MosaicEntity> downloadProgressData = new MutableLiveData<>();
    private MutableLiveData<MosaicEntity> unlockRequestData = new MutableLiveData<>();
    private MutableLiveData<Boolean> networkErrorData = new MutableLiveData<>();

    /**
     * MosaicLoadTask reads this to pick the item it posts as selected after a load, so it must
     * stay within the list size.
     */
    int selectedIndex = 0;

    private float strength = 0.5f;

    /*是否处于擦除状态*/
    private boolean eraseSelected = false;

    /**
     * These are sets, so adding the same id or label twice keeps a single copy.
     */
    private HashSet<String> usedMaterialIds = new HashSet<>();
    private HashSet<String> purchaseStates = new HashSet<>();

    private boolean videoUnlockPending = false;

    /**
     * Created lazily by getEraseItem and then reused.
     */
    private MosaicEntity eraseItem;


    /**
     * Queue for material downloads; its URL checks keep one download per file name.
     */
    private DownloadTaskQueue downloadManager = new DownloadTaskQueue();

    public MosaicViewModel(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<List<MosaicEntity>> getMaterialsData() {
        return materialsData;
    }

    public MutableLiveData<MosaicEntity> getSelectedItemData() {
        return selectedItemData;
    }

    public float getStrength() {
        return strength;
    }

    public MutableLiveData<MosaicEntity> getUnlockRequestData() {
        return unlockRequestData;
    }

    public MutableLiveData<Boolean> getNetworkErrorData() {
        return networkErrorData;
    }

    /**
     * Multiplies strength by 4 and truncates: the default 0.5 gives 2, and 0.6 gives 2.4, which
     * casts to 2.
     */
    public int getStrengthLevel() {
        return (int) (getStrength() * 4);
    }

    public MutableLiveData<MosaicEntity> getDownloadProgressData() {
        return downloadProgressData;
    }

    public HashSet<String> getUsedMaterialIds() {
        return usedMaterialIds;
    }

    public HashSet<String> getPurchaseStates() {
        return purchaseStates;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isEraseSelected() {
        return eraseSelected;
    }

    public boolean isVideoUnlockPending() {
        return videoUnlockPending;
    }

    /**
     * Records one label for the selected item in purchaseStates. A paid item is checked against a
     * valid subscription, then the watch status, then the buy status, stopping at the first that
     * holds; if none holds, nothing is added. An unpaid item gets the free label.
     */
    public void updatePurchaseState() {
        MosaicEntity item = materials.get(selectedIndex);
        if (item.isPaid() == 1) {
            buildStatisticsParams(item);
            if (SubscribeStore.isSubscriptionValid()) {
                purchaseStates.add("已购买");
            } else if (CameraConfig2.consumeWatchStatus(item.getGoodsId())) {
                purchaseStates.add("激励视频解锁");
            } else if (CameraConfig2.consumeBuyStatus(item.getGoodsId())) {
                purchaseStates.add("已购买");
            }
        } else {
            purchaseStates.add("免费");
        }
    }

    /**
     * 转换成马赛克资源类型
     *
     * @param type 类型值
     */
    MtPenGLSurfaceView.MosaicType toMosaicType(int type) {
        if (type == MtPenGLSurfaceView.MosaicType.MOSAIC_VIVA.type) {
            return MtPenGLSurfaceView.MosaicType.MOSAIC_VIVA;
        }
        if (type == MtPenGLSurfaceView.MosaicType.MOSAIC_IMAGE.type) {
            return MtPenGLSurfaceView.MosaicType.MOSAIC_IMAGE;
        }
        if (type == MtPenGLSurfaceView.MosaicType.MOSAIC_ALGORITHM.type) {
            return MtPenGLSurfaceView.MosaicType.MOSAIC_ALGORITHM;
        }
        if (type == MtPenGLSurfaceView.MosaicType.MOSAIC_ERASE.type) {
            return MtPenGLSurfaceView.MosaicType.MOSAIC_ERASE;
        }
        if (type == MtPenGLSurfaceView.MosaicType.MOSAIC_TRANSPARENT_IMAGE.type) {
            return MtPenGLSurfaceView.MosaicType.MOSAIC_TRANSPARENT_IMAGE;
        }
        // Any type that matches no known value falls back to MOSAIC_VIVA.
        return MtPenGLSurfaceView.MosaicType.MOSAIC_VIVA;
    }

    /**
     * 是否可用
     *
     * @param item 数据
     */
    private boolean isAccessible(MosaicEntity item) {
        // The checks run in order and stop at the first true one, so the buy and watch status
        // calls happen only for paid items without a valid subscription.
        return item.isPaid() != 1
                || SubscribeStore.isSubscriptionValid()
                || CameraConfig2.consumeBuyStatus(item.getGoodsId())
                || CameraConfig2.consumeWatchStatus(item.getGoodsId());
    }


    /**
     * 加载马赛克列表
     */
    public void loadMaterialsFromXml(Context context, int resId) {
        // Hands the XML parse to MosaicLoadTask through TaskExecutor; the results arrive through
        // materialsData and selectedItemData.
        TaskExecutor.executeFast(new MosaicLoadTask(this, "LoadMosaicMaterials", context, resId));
    }

    /**
     * Returns the repository's downloaded list after updating each entry in place, or null when
     * that list is null or empty.
     */
    final List<MosaicEntity> loadLocalMaterials() {
        List<MosaicEntity> list = MosaicRepository.getInstance().getDownloaded();
        if (list != null && list.size() > 0) {
            for (MosaicEntity mosaicEntity : list) {
                // Entries whose files exist get priority 1 and paths under the mosaic directory;
                // for example, id 12 gives the directory followed by 12/12.mtpe and 12/asset.png.
                // The rest get priority 3, so selecting them starts a download.
                if (mosaicEntity.isFileDownloaded()) {//保证文件都是存在的
                    mosaicEntity.setPriority(1);
                    mosaicEntity.setMosaicType(MtPenGLSurfaceView.MosaicType.MOSAIC_IMAGE);
                    mosaicEntity.setMaskPath(MosaicStore.getMosaicDir() + "penMask.png");
                    mosaicEntity.setConfigPath(MosaicStore.getMosaicDir() + mosaicEntity.getMosaicId() + File.separator + mosaicEntity.getMosaicId() + ".mtpe");
                    mosaicEntity.setMaterialPath(MosaicStore.getMosaicDir() + mosaicEntity.getMosaicId() + File.separator + "asset.png");

                    if (mosaicEntity.isPaid() == 1) {
                        if (CameraConfig2.consumeBuyStatus(mosaicEntity.getGoodsId())) {
                            MosaicStore.setChecked(true);
                        }
                    }
                } else {
                    mosaicEntity.setPriority(3);
                }
            }
            return list;
        }
        return null;
    }


    public MutableLiveData<MosaicEntity> getDownloadDoneData() {
        return downloadDoneData;
    }

    public List<MosaicEntity> getMaterials() {
        return materials;
    }

    /**
     * Synchronized so that concurrent callers share one lazily built eraser entry. Every call also
     * sets eraseSelected, which selectMaterial clears.
     */
    public synchronized MosaicEntity getEraseItem() {
        if (eraseItem == null) {
            eraseItem = new MosaicEntity();
            eraseItem.setMosaicId("0");
            eraseItem.setConfigPath("mosaic/default.mtpe");
            eraseItem.setMaterialPath("mosaic/eraseMask.png");
            eraseItem.setMaskPath("mosaic/eraseMask.png");
            eraseItem.setMosaicType(MtPenGLSurfaceView.MosaicType.MOSAIC_ERASE);
        }
        eraseSelected = true;
        return eraseItem;
    }

    /**
     * Returns without doing anything when offline, or when the file name is already queued or
     * running. Otherwise it marks the item as downloading at 0 percent, posts it, and adds a
     * download to the mosaic directory plus id plus .zip through enqueueFirst.
     */
    private void downloadMaterial(final MosaicEntity item) {
        if (NetworkAvailability.isNetworkAvailable(BaseApplication.getApplication())) {
            //已经在下载列表中的排除
            if (downloadManager.containsUrl(item.getFileName()) || downloadManager.isRunningUrl(item.getFileName())) {
                return;
            }

            //新添加进来的下载项，下载进度置为0
            item.setDisplayOrder(0);
            //置为正在下载状态
            item.setPriority(2);
            downloadProgressData.postValue(item);
            item.getMosaicId();
            String zipPath = MosaicStore.getMosaicDir() + item.getMosaicId() + ".zip";

            DownloadTask downloadTask = DownloadTask.create(item.getFileName(), zipPath)
                    .setFinishListener((DownloadTask finishTask, String filePath) -> {
                        item.getMosaicId();
                        // The item gets priority 1 and its paths only when the unzip succeeds and
                        // the mosaic directory plus id folder exists; otherwise it gets priority
                        // 3. Both outcomes post to downloadDoneData, and the zip is deleted
                        // afterwards.
                        if (ZipUtils.unzipFile(filePath, MosaicStore.getMosaicDir())) {
                            String videoDir = MosaicStore.getMosaicDir() + item.getMosaicId();
                            File dir = new File(videoDir);
                            if (dir.exists()) {
                                //解压成功后，状态设置为正常，绑定完整的对象信息
                                item.setPriority(1);
                                item.setMosaicType(MtPenGLSurfaceView.MosaicType.MOSAIC_IMAGE);
                                item.setMaskPath(MosaicStore.getMosaicDir() + "penMask.png");
                                item.setConfigPath(MosaicStore.getMosaicDir() + item.getMosaicId() + File.separator + item.getMosaicId() + ".mtpe");
                                item.setMaterialPath(MosaicStore.getMosaicDir() + item.getMosaicId() + File.separator + "asset.png");
                                //通知下载完成
                                downloadDoneData.postValue(item);
                            } else {
                                //文件不存在
                                item.setPriority(3);
                                downloadDoneData.postValue(item);
                            }
                        } else {
                            //解压失败
                            item.setPriority(3);
                            downloadDoneData.postValue(item);
                        }
                        com.renvozo.library.h.d.FilePathHelper.delete(filePath);//删除压缩包
                    })
                    .setProgressListener((DownloadTask downloadTask1, long downloadProgress, long contentLength) -> {
                        // Progress is kept as a percentage in displayOrder; for example, 512 of
                        // 2048 bytes gives 25. The float division keeps the ratio from truncating
                        // to 0.
                        item.setDisplayOrder((int) ((downloadProgress * 1.0f / contentLength) * 100));
                        item.setPriority(2);
                        downloadProgressData.postValue(item);
                    })
                    .setFailListener((DownloadTask downloadTask12) -> {
                        //下载失败
                        item.setPriority(3);
                        downloadDoneData.postValue(item);
                    });

            downloadManager.enqueueFirst(downloadTask);
        }
    }

    /**
     * Selecting always clears eraser mode and moves selectedIndex, even when the item is not
     * posted afterwards.
     */
    public void selectMaterial(int position, MosaicEntity item) {
        //一点引用选中项，就意味着取消了橡皮擦
        eraseSelected = false;
        selectedIndex = position;
        //已解锁或免费的素材
        if (isAccessible(item)) {
            //如果已解锁或者已下载的
            if (item.getPriority() == 0
                    || item.getPriority() == 1
            ) {
                // Priorities 0 and 1 already have usable files, so the item is posted at once;
                // priority 2, downloading, falls through with no action.
                selectedItemData.postValue(item);
            } else if (item.getPriority() == 3) {
                //检查网络
                if (NetworkAvailability.isNetworkAvailable(BaseApplication.getApplication())) {
                    // downloadMaterial checks the network again and skips duplicates.
                    downloadMaterial(item);
                } else {
                    networkErrorData.postValue(true);
                }
            }
        } else {
            // A locked item asks for an unlock only when online; otherwise it posts a network
            // error.
            if (!NetworkAvailability.isNetworkAvailable(BaseApplication.getApplication())) {
                networkErrorData.postValue(true);
            } else {
                unlockRequestData.postValue(item);
            }
        }
    }

    /**
     * 清空视频解锁标志
     */
    public void revokeUnlocks() {
        // Only paid items in the current list have their watch flag cleared; free items are left
        // alone.
        if (materials.size() > 0) {
            for (MosaicEntity item : materials) {
                if (item.isPaid() == 1) {
                    CameraConfig2.setWatchFlag(item.getGoodsId(), false);
                }
            }
        }
    }

    /**
     * Builds a new map of type, material id and source for statistics on each call, so callers can
     * add keys, as handlePurchaseAction does.
     */
    private HashMap<String, String> buildStatisticsParams(MosaicEntity item) {
        HashMap<String, String> params = new HashMap<>(8);
        params.put("类型", "马赛克");
        params.put("ID", item.getMosaicId());
        params.put("来源", "人像美颜");
        return params;
    }

    /** An unlock route picked in the purchase dialog (subscribing is opened by the screen itself), reported with the selected material. */
    public void handlePurchaseAction(int actionType) {
        // The bounds check keeps an out-of-range selectedIndex from throwing.
        if (selectedIndex >= 0 && selectedIndex < materials.size()) {
            HashMap<String, String> params = buildStatisticsParams(materials.get(selectedIndex));
            params.put("action", String.valueOf(actionType));
        }
    }

    public void reportSelected(int index) {
        MosaicEntity item = materials.get(selectedIndex);
        if (item.isPaid() == 1) {
            buildStatisticsParams(item);
        }
    }


    /**
     * 更新马赛克强度
     */
    public void setStrength(float strengthValue) {
        this.strength = strengthValue;
    }

    /**
     * 添加item到已使用里面
     */
    public void addUsedMaterialId(String id) {
        usedMaterialIds.add(id);
    }

    /**
     * 处理解锁结果
     * @param item 解锁的数据
     */
    public void handleUnlockResult(MosaicEntity item) {
        // Null and unpaid items are ignored. For a paid item the buy status is checked first. The
        // watch status is checked only when the buy status fails, and a true result sets
        // videoUnlockPending.
        if (item != null) {
            if (item.isPaid() == 1) {
                boolean isBuyResult = CameraConfig2.consumeBuyStatus(item.getGoodsId());
                if (isBuyResult) {
                    MosaicStore.setChecked(true);
                    buildStatisticsParams(item);
                } else {
                    boolean isVideoResult = CameraConfig2.consumeWatchStatus(item.getGoodsId());
                    if (isVideoResult) {
                        videoUnlockPending = true;
                    }
                }
            }
        }
    }
}
