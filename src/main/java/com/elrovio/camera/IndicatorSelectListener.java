/*
 * Forwards a click on an IndicatorBar tab to the activity by passing the tab's type to
 * switchToTab.
 */
package com.elrovio.camera;

import com.elrovio.camera.widget.IndicatorBar;

class IndicatorSelectListener implements IndicatorBar.TabClickListener {

    final CameraActivity cameraActivity;

    IndicatorSelectListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onTabClick(IndicatorBar.Tab tab) {
        cameraActivity.switchToTab(tab.getType());
    }
}
