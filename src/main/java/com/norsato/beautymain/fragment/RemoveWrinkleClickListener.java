package com.norsato.beautymain.fragment;

import android.view.View;

import com.norsato.util.common.ClickUtils;
import com.renvozo.library.account.open.AccountSdkOpenApi;
import com.niuniu.beautycam.R;

import app.core.config.BeautyConfig;

class RemoveWrinkleClickListener  implements View.OnClickListener{
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleClickListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_purchase:
                // Purchase sets loginPending and restore clears it. With accounts enabled,
                // AccountSdkOpenApi.aa() decides between verifying and finishing login; without them, billing
                // starts directly.
                fragment.loginPending = true;
                fragment.prepareChannelParams();
                if (BeautyConfig.isAccountEnabled(fragment.getContext())) {
                    if (AccountSdkOpenApi.aa()) {
                        fragment.verifyPurchase();
                    } else {
                        fragment.startLogin();
                    }
                } else {
                    fragment.startBillingFlow();
                }
                break;
            case R.id.btn_restore:
                fragment.loginPending = false;
                // Restore asks for login only when accounts are enabled and AccountSdkOpenApi.aa() is false.
                // Otherwise it queries in-app products.
                if (BeautyConfig.isAccountEnabled(fragment.getContext())
                        && !AccountSdkOpenApi.aa()) {
                    fragment.startLogin();
                } else {
                    fragment.queryInAppProducts();
                }
                break;
            case R.id.iv_cancel:
                fragment.purchaseDialog6.dismiss();
                fragment.showHelpVideo();
                break;
        }
    }
}
