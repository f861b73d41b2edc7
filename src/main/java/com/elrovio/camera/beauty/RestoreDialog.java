package com.elrovio.camera.beauty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.niuniu.beautycam.R;
import com.norsato.billing.BillingManager;
import com.norsato.billing.api.BillingHelper;
import com.norsato.util.common.ToastUtil;

/**
 * The movie screen's dialog for its paid blur effect: restore purchases (or check the purchase
 * after the store screen). The result listener hears whether the effect is now owned. There is no
 * store here, so it answers "not purchased".
 */
public class RestoreDialog extends Dialog {
    /**
     * This is the request code of the store screen. onActivityResult checks the purchase again
     * only for this code.
     */
    public static final int REQUEST_PURCHASE = 0x3502;
    /**
     * The same product id is used to buy and to check the purchase.
     */
    private static final String MOVIE_BLUR_SKU = "movie_blur";

    /** Told whether the effect is owned after a restore or purchase. */
    public interface OnResultListener {
        void onRestoreResult(boolean resultOk);
    }

    final Activity activity;
    /**
     * hideLoading may be called from a billing callback thread, so it posts its view change here.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final BillingManager billingHelper = BillingManager.getInstance();
    OnResultListener listener;
    private Object restoreData;
    private final boolean rotated;
    private View loadingView;

    public RestoreDialog(Activity activity, Object restoreData, boolean rotated) {
        super(activity);
        this.activity = activity;
        // Kept as given until update replaces it.
        this.restoreData = restoreData;
        this.rotated = rotated;
    }

    /** Takes the current data of the screen before showing again. */
    public void update(Object restoreData) {
        this.restoreData = restoreData;
    }

    public RestoreDialog setOnResultListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_paid_filter_dialog);
        loadingView = findViewById(R.id.pb_paid_loading);
        ((TextView) findViewById(R.id.tv_paid_title)).setText(R.string.camera_restore_title);
        // Only the buy and restore actions are offered.
        findViewById(R.id.btn_paid_subscribe).setVisibility(View.GONE);
        findViewById(R.id.iv_paid_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_paid_buy).setOnClickListener(v -> {
            showLoading();
            billingHelper.purchaseProduct(activity, MOVIE_BLUR_SKU, REQUEST_PURCHASE);
            // The status is checked right after launching the store as well as when the store
            // screen returns through onActivityResult.
            BillingHelper.checkPurchaseStatus(MOVIE_BLUR_SKU, new PurchaseCallback(this));
        });
        findViewById(R.id.tv_paid_restore).setOnClickListener(v -> {
            showLoading();
            BillingHelper.restore(new RestorePurchasesCallback(this));
        });
    }

    /**
     * A Dialog never receives activity results, so the hosting activity must forward them here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PURCHASE) {
            BillingHelper.checkPurchaseStatus(MOVIE_BLUR_SKU, new PurchaseCallback(this));
        }
    }

    private void showLoading() {
        // The view is null until onCreate has run, so this does nothing before the dialog is first
        // shown.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /** May be called from any thread. */
    void hideLoading() {
        handler.post(() -> {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    void showNotPurchasedTip() {
        ToastUtil.showShortTipRes(activity, R.string.camera_restore_not_purchased);
    }

    void showRestoreFailed() {
        ToastUtil.showShortTipRes(activity, R.string.camera_paid_filter_restore_failed);
    }

    /** The effect is owned: closes and tells the listener. */
    void onRestoreSuccess(boolean owned) {
        // The dialog closes before the listener runs, and owned is passed on as given.
        dismiss();
        if (listener != null) {
            listener.onRestoreResult(owned);
        }
    }
}
