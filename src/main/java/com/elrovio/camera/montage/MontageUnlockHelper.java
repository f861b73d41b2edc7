/*
 * Decides whether the montage unlock entry should appear, and shows the purchase dialog for the
 * unlock product. The static checks read subscription state, buy and watch status for the product
 * id, and the cached materials of group 6. Each helper instance keeps one PurchaseDialog and
 * forwards activity results to it. onActivityResult therefore reaches a dialog only after
 * showPurchaseDialog has run.
 */
package com.elrovio.camera.montage;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import app.config.CameraConfig2;
import app.config.SubscribeStore;
import app.cache.MaterialCache;

import com.norsato.widget.dialog.PurchaseDialog;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArMaterial;
import com.niuniu.beautycam.R;

import java.util.List;

/**
 * Montage 解锁工具类：
 * - 是否应该显示解锁入口
 * - 展示购买弹窗
 * - 转发购买结果
 */
public class MontageUnlockHelper {

    public static final String UNLOCK_PRODUCT_ID = "com.tormero.easycamera.beaytysnap.beautycam.unlock_animeme";

    private PurchaseDialog purchaseDialog;

    /**
     * 是否应该显示解锁入口：
     * 1. 当前用户尚未解锁
     * 2. 分组中已有素材
     */
    public static boolean shouldShowUnlock() {
        return isNotUnlocked() && hasDownloadedMaterials();
    }

    /**
     * 分组中的素材多于一条
     */
    private static boolean hasDownloadedMaterials() {
        MaterialCache materialCache = MaterialCache.getInstance(BaseApplication.getApplication());
        List<ArMaterial> materials = materialCache.getMaterialsByGroup(6);
        // A null result from the cache counts the same as an empty group.
        return materials != null && materials.size() > 1;
    }

    private static boolean isNotUnlocked() {
        // The feature counts as locked only while all three checks fail; any one of a valid
        // subscription, a buy status or a watch status for this product id unlocks it.
        return !SubscribeStore.isSubscriptionValid() &&
                !CameraConfig2.consumeBuyStatus(UNLOCK_PRODUCT_ID) &&
                !CameraConfig2.consumeWatchStatus(UNLOCK_PRODUCT_ID);
    }

    /**
     * 显示解锁的购买弹窗
     */
    public void showPurchaseDialog(FragmentActivity activity, PurchaseCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (purchaseDialog == null) {
            // A dialog still registered under the tag is reused instead of building a second one.
            purchaseDialog = (PurchaseDialog) activity.getSupportFragmentManager().findFragmentByTag("MONTAGE-PURCHASE");
            if (purchaseDialog == null) {
                purchaseDialog = new PurchaseDialog.Builder()
                        .setIapId(UNLOCK_PRODUCT_ID)
                        .setAdId(android.support.v7.appcompat.R.style.Platform_V21_AppCompat_Light)
                        .setEnableBlingView(false)
                        .setFirstFrame(R.drawable.ic_montage_model)
                        .setListener(state -> callback.onResult(state))
                        .build();
            }
        }
        // Show is skipped when the dialog is already added or visible, so repeated calls do not
        // add it twice.
        if (!purchaseDialog.isAdded() && !purchaseDialog.isVisible()) {
            purchaseDialog.show(activity.getSupportFragmentManager(), "MONTAGE-PURCHASE");
        }
    }

    /**
     * 购买弹窗的结果回调
     */
    public interface PurchaseCallback {
        void onResult(boolean success);
    }

    /**
     * 转发 Activity 结果给购买弹窗
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dropped when no dialog has been created or found yet.
        if (purchaseDialog != null) {
            purchaseDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
