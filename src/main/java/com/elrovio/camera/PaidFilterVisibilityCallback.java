/*
 * Listens to PaidFilterDialog for the video confirm screen and hides the paid-filter bar once a
 * purchase or restore reports success and FilterUtils no longer treats the group as paid.
 */
package com.elrovio.camera;

import android.view.View;

import com.elrovio.camera.face.FilterUtils;
import com.renvozo.template.bean.FilterGroup;
import com.niuniu.beautycam.R;

class PaidFilterVisibilityCallback implements PaidFilterDialog.CameraPanelListener {
    final ArVideoConfirmActivity activity;
    final FilterGroup group;

    PaidFilterVisibilityCallback(ArVideoConfirmActivity activity, FilterGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onPurchaseResult(boolean show) {
        // Both conditions must hold: a reported success still leaves the bar visible while the
        // group is marked paid.
        if(show && !FilterUtils.isPaidGroup(group)) {
            activity.findViewById(R.id.ll_paid_filter).setVisibility(View.GONE);
        }
    }

    /**
     * Cancelling or toggling the dialog leaves the bar as it is.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onShowChanged(boolean isShow) {
    }
}
