/*
 * Promotion purchase screen for a bundle of filter groups. onCreate builds the list and the
 * purchase button, then wires the view model; the view model's ON_CREATE load fills the group
 * list. When product ids arrive, a BillingManager is created and queried for prices.
 * PurchaseHandler receives those results and writes prices into the groups and the button. On a
 * purchase or restore it stores the purchased flag in AppPrefs and asks the view model to refresh.
 * purchaseManager stays null until the first non-empty product-id list, so billing actions do
 * nothing before then.
 */
package com.norsato.billing.activity;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.config.AppPrefs;
import com.norsato.billing.BillingManager;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.PressTextView;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.widget.ToastUtils;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;

import java.util.List;
import java.util.Map;

public class IapSaleOffActivity extends BaseActivity implements View.OnClickListener {
    private PressTextView purchaseButton;
    private ProgressBar loadingProgressBar;
    private RecyclerView goodsRecyclerView;
    private FilterGroupAdapter goodsAdapter;

    private IapFilterGoupsViewModel viewModel;

    private BillingManager purchaseManager;

    private void observeViewModel() {
        Lifecycle lifecycle = getLifecycle();
        // The provider keeps the same model across recreation, but each new activity adds it as an
        // observer again, so initFilterGroups runs once per activity instance.
        viewModel = ViewModelProviders.of(this).get(IapFilterGoupsViewModel.class);
        lifecycle.addObserver(viewModel);
        viewModel.getFilterGroupsLiveData().observe(this, list -> {

            // The stored flag is checked on every delivery, so a list posted after a purchase
            // shows the purchased look.
            if (AppPrefs.isIapPromotionsPurchase(this)) {
                showPurchasedState();
            }
            goodsAdapter.setGroups(list);
        });

        viewModel.getProductIdsLiveData().observe(this, list -> {

            // Null or empty lists are ignored. The first non-empty list creates the manager and
            // attaches the handler; later lists reuse it and query again.
            if (list != null && list.size() > 0) {
                if (purchaseManager == null) {
                    purchaseManager = BillingManager.getInstance();
                    purchaseManager.setListener(new PurchaseHandler());
                }
                purchaseManager.queryDetails(list, "inapp");
            }
        });
    }

    /**
     * Shown instead of a price. The spinner is hidden because no price result is awaited.
     */
    private void showPurchasedState() {
        purchaseButton.setText(getString(R.string.purchased));
        purchaseButton.setClickable(false);
        purchaseButton.setBackgroundResource(R.drawable.iap_purchased_ic);

        loadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the manager finish a flow started by purchaseInApp; skipped if no manager was ever
        // created.
        if (purchaseManager != null) {
            purchaseManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the fast-click window are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ptv_purchase:
                // the billing manager only exists once product ids have been loaded
                if (purchaseManager != null) {
                    purchaseManager.purchaseInApp(this, IapFilterGoupsViewModel.PRODUCT_ID_SALES_BUNDLE, null, null, 0);
                }
                break;
            case R.id.piv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iap_promotion);

        // Observers are registered before the views below are assigned. This works because
        // LiveData delivers only once the activity is started, which is after onCreate has
        // finished.
        observeViewModel();

        goodsRecyclerView = findViewById(R.id.rcv_iap_goods);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecyclerView.setLayoutManager(layoutManager);

        goodsAdapter = new FilterGroupAdapter(this);
        goodsRecyclerView.setAdapter(goodsAdapter);

        purchaseButton = findViewById(R.id.ptv_purchase);
        purchaseButton.setOnClickListener(this);
        loadingProgressBar = findViewById(R.id.pb_price_loading);

        // The spinner stays visible until a price result hides it in onSkuMapResult, case 0 or 1.
        if (AppPrefs.isIapPromotionsPurchase(this)) {
            showPurchasedState();
        } else {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.piv_back).setOnClickListener(this);
    }

    /**
     * Every callback that touches the UI returns early once the activity is finishing. Result
     * codes are handled case by case; unlisted codes do nothing.
     */
    private class PurchaseHandler implements BillingManager.PurchaseCallback {

        @Override
        public void onQueryError() {
            if (isFinishing()) {
                return;
            }
            ToastUtil.showToast(IapSaleOffActivity.this, R.string.google_play_setup_failure);
        }

        @Override
        public void onSkuMapResult(int requestCode, Map<String, String> skuMap) {
            if (isFinishing()) {
                return;
            }
            // Case 0 shows the plain purchase label. Case 1 applies prices: with skuMap {"x":
            // "1.99"}, every group whose paidInfo equals "x" gets money "1.99".
            switch (requestCode) {
                case 0:
                    purchaseButton.setText(getString(R.string.remove_wrinkle_purchase));
                    loadingProgressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    // The current list is mutated in place and reposted. postValue delivers it
                    // asynchronously to the observer, which passes it to the adapter again.
                    List<FilterGroup> goodsData = viewModel.getFilterGroupsLiveData().getValue();
                    if (goodsData != null) {
                        // apply the queried prices to the matching filter groups
                        for (Map.Entry<String, String> itemEntry : skuMap.entrySet()) {
                            for (FilterGroup group : goodsData) {
                                if (group.getPaidInfo() != null && group.getPaidInfo().equals(itemEntry.getKey())) {
                                    group.setMoney(itemEntry.getValue());
                                }
                            }
                        }

                        viewModel.getFilterGroupsLiveData().postValue(goodsData);
                    }
                    for (Map.Entry<String, String> itemEntry : skuMap.entrySet()) {
                        // Only the bundle's own entry sets the button text, formatted with its
                        // price, and only while the purchase flag is unset.
                        if (!TextUtils.isEmpty(itemEntry.getKey()) && IapFilterGoupsViewModel.PRODUCT_ID_SALES_BUNDLE.equals(itemEntry.getKey())) {

                            if (!AppPrefs.isIapPromotionsPurchase(IapSaleOffActivity.this)) {
                                purchaseButton.setText(String.format(getString(R.string.filter_iap_purchase_for), itemEntry.getValue()));
                            }
                        }
                    }
                    loadingProgressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onSkuListResult(int requestCode, List<String> skuList) {

        }

        @Override
        public void onPurchaseResult(int requestCode, int billingResponseCode) {
            if (isFinishing()) {
                return;
            }
            switch (requestCode) {
                // Codes 1 and 2 both persist the flag and refresh the groups, differing only in
                // the toast. Code 3 is silently ignored.
                case 0:
                    ToastUtil.showToast(IapSaleOffActivity.this, R.string.purchasing_failure);
                    break;
                case 3:
                    break;
                case 1:
                    ToastUtil.showToast(IapSaleOffActivity.this, R.string.purchasing_success);
                    AppPrefs.setIapPromotionsPurchase(IapSaleOffActivity.this, true);
                    viewModel.updateFilterGroups();
                    break;
                case 2:
                    ToastUtil.showToast(IapSaleOffActivity.this, R.string.purchases_restored);
                    AppPrefs.setIapPromotionsPurchase(IapSaleOffActivity.this, true);
                    viewModel.updateFilterGroups();
                    break;
                case 6:
                    ToastUtils.showToastAtBottom(R.string.web_net_error);
                    break;
            }
        }

        @Override
        public void onRestoreResult(int requestCode) {
            if (isFinishing()) {
                return;
            }
            switch (requestCode) {
                case 0:
                    ToastUtil.showTip(IapSaleOffActivity.this, R.string.purchase_restore_failed);
                    break;
                case 4:
                    ToastUtil.showTip(IapSaleOffActivity.this, R.string.restore_purchases_null_tip);
                    break;
                case 1:
                    break;
                case 6:
                    ToastUtils.showToastAtBottom(R.string.web_net_error);
                    break;
            }
        }
    }
}
