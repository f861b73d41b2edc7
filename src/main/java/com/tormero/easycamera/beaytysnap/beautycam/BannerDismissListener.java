/*
 * Callback for a push dialog tied to one PushItem. Both a click and a dismissal clear the home
 * activity's isPushShowing flag, so either outcome frees the home screen to show another push.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.push.bean.PushItem;
import com.norsato.widget.PushDialog;

class BannerDismissListener implements PushDialog.DismissCallback {
    final HomeActivity homeActivity;
    final PushItem bannerBean;

    BannerDismissListener(HomeActivity homeActivity, PushItem pushItem) {
        this.homeActivity = homeActivity;
        this.bannerBean = pushItem;
    }

    @Override
    public void onClick() {
        String id = bannerBean.pushId + "";
        homeActivity.isPushShowing = false;
    }

    @Override
    public void onDismiss() {
        String id = bannerBean.pushId + "";
        homeActivity.isPushShowing = false;
    }
}
