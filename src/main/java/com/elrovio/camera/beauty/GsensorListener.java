package com.elrovio.camera.beauty;

import com.norsato.beautymain.widget.gesturewidget.GsensorImageView;

class GsensorListener implements GsensorImageView.OrientationListener {
    final MovieActivity activity;

    GsensorListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(float orietation) {
        this.activity.binding.gsensorImageView.setIsFullScreen(this.activity.presenter.getPhotoData().ismIsFullScreen());
        this.activity.onOrientationChanged(orietation);
    }
}
