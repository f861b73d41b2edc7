package com.elrovio.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.niuniu.beautycam.R;
import com.norsato.billing.BillingManager;
import com.norsato.billing.activity.SubscribeActivity;
import com.norsato.billing.api.BillingHelper;
import com.norsato.util.common.ToastUtil;
import com.renvozo.template.bean.FilterGroup;

/**
 * Offers a paid filter pack: buy it (its paid-info sku through the billing manager), subscribe,
 * or restore purchases. The panel listener hears the result, a cancel, and show/hide. There is
 * no store here, so a purchase answers "not purchased" and the dialog shows the failure.
 */
public class PaidFilterDialog extends Dialog {
    /**
     * Request code for the purchase screen. onActivityResult re-checks the sku only for this code.
     */
    public static final int REQUEST_PURCHASE = 0x3501;

    /** The callbacks of the dialog (same as the panel's). */
    public interface CameraPanelListener extends com.elrovio.camera.panel.CameraPanelListener {
    }

    final Activity activity;
    final Fragment fragment;
    final boolean fromEditor;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final BillingManager purchaseStore = BillingManager.getInstance();
    FilterGroup filterGroup;
    com.elrovio.camera.panel.CameraPanelListener panelListener;
    /**
     * Never null: setSource maps null to "" before it is passed to SubscribeActivity.
     */
    private String source = "";
    private boolean showSubscribe;
    private View loadingView;

    public PaidFilterDialog(Activity activity, FilterGroup group) {
        this(activity, null, group, false);
    }

    public PaidFilterDialog(Activity activity, Fragment fragment, FilterGroup group, boolean fromEditor) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        this.filterGroup = group;
        this.fromEditor = fromEditor;
    }

    public PaidFilterDialog setSource(String source) {
        this.source = source == null ? "" : source;
        return this;
    }

    public PaidFilterDialog setShowSubscribe(boolean showSubscribe) {
        this.showSubscribe = showSubscribe;
        return this;
    }

    public PaidFilterDialog setCallback(com.elrovio.camera.panel.CameraPanelListener listener) {
        this.panelListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_paid_filter_dialog);
        loadingView = findViewById(R.id.pb_paid_loading);
        // Without a group or a title, the layout's own title stays.
        if (filterGroup != null && filterGroup.getTitle() != null) {
            ((TextView) findViewById(R.id.tv_paid_title)).setText(filterGroup.getTitle());
        }
        // Read only in onCreate, so setShowSubscribe must be called before the dialog is first
        // shown.
        findViewById(R.id.btn_paid_subscribe).setVisibility(showSubscribe ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_paid_close).setOnClickListener(v -> cancelByUser());
        findViewById(R.id.btn_paid_buy).setOnClickListener(v -> buy());
        findViewById(R.id.btn_paid_subscribe).setOnClickListener(v -> SubscribeActivity.launchWithSource(activity, source));
        findViewById(R.id.tv_paid_restore).setOnClickListener(v -> restore());
        // A back press or an outside tap cancels: the listener hears onCancel here, and the
        // dismiss that follows reports onShowChanged(false).
        setOnCancelListener(d -> {
            if (panelListener != null) {
                panelListener.onCancel();
            }
        });
    }

    @Override
    public void show() {
        // The listener is told only after the window is shown. dismiss() mirrors this with false.
        super.show();
        if (panelListener != null) {
            panelListener.onShowChanged(true);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (panelListener != null) {
            panelListener.onShowChanged(false);
        }
    }

    /**
     * The close button calls onCancel itself, because dismiss() does not fire the cancel listener.
     */
    private void cancelByUser() {
        if (panelListener != null) {
            panelListener.onCancel();
        }
        dismiss();
    }

    /** Starts the purchase of the pack's sku. */
    private void buy() {
        // A missing group or sku fails at once, and the loading view is never shown.
        String sku = filterGroup == null ? null : filterGroup.getPaidInfo();
        if (sku == null) {
            showPurchaseFailed();
            return;
        }
        showLoading();
        // The status check starts right after the purchase call, not after its result.
        // onActivityResult checks again.
        purchaseStore.purchaseProduct(activity, sku, REQUEST_PURCHASE);
        BillingHelper.checkPurchaseStatus(sku, new PurchaseResultCallback(this));
    }

    private void restore() {
        showLoading();
        BillingHelper.restore(new RestorePurchasesCallback(this));
    }

    /** After the purchase screen: re-check the pack's sku. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PURCHASE && filterGroup != null && filterGroup.getPaidInfo() != null) {
            BillingHelper.checkPurchaseStatus(filterGroup.getPaidInfo(), new PurchaseResultCallback(this));
        }
    }

    /**
     * loadingView is null until onCreate runs; showing it is skipped then.
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /** May be called from any thread. */
    void dismissLoading() {
        // Posted, so the view change always runs on the main thread, whichever thread calls this.
        mainHandler.post(() -> {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    void showPurchaseFailed() {
        ToastUtil.showShortTipRes(activity, R.string.camera_paid_filter_failed);
    }

    void showRestoreFailed() {
        ToastUtil.showShortTipRes(activity, R.string.camera_paid_filter_restore_failed);
    }

    /** A successful purchase closes the dialog and tells the listener. */
    void updatePurchaseState(boolean purchased) {
        if (panelListener != null) {
            panelListener.onPurchaseResult(purchased);
        }
        if (purchased) {
            dismiss();
        }
    }
}
