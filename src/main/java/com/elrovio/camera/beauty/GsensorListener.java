/*
 * On each orientation change, copies the full-screen flag from the presenter's photo data onto the
 * preview view, then passes the angle to the activity's layout update. The flag is set before the
 * layout update.
 */
package com.elrovio.camera.beauty;

import com.norsato.beautymain.widget.gesturewidget.GsensorImageView;

class GsensorListener implements GsensorImageView.OrientationListener {
    final MovieActivity activity;

    GsensorListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(float orietation) {
        this.activity.mBinding.rivCameraBeautyShow.setIsFullScreen(this.activity.mPresenter.getPhotoData().ismIsFullScreen());
        this.activity.updateLayout(orietation);
    }
}
