/*
 * Positions a popup 12dp above the save-and-share button, using their on-screen sizes. Because it
 * reads widths and heights, it only gives useful values after layout.
 */
package com.elrovio.camera.beauty;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;

class SharePopupPositioner implements Runnable {
    final MovieActivity activity;

    SharePopupPositioner(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        this.activity.btnSaveAndShare.getLocationOnScreen(location);
        RelativeLayout.LayoutParams linearParam = (RelativeLayout.LayoutParams) this.activity.extraView.getLayoutParams();
        float leftmargin = (float) ScreenDensityHelper.dip2fpx(20.0f);
        // Takes this branch when the popup width plus a 20dp margin exceeds the button's centre x.
        // The popup is then pinned at the margin, and the arrow is shifted instead.
        if (this.activity.extraView.getWidth() + leftmargin > location[0] + this.activity.btnSaveAndShare.getWidth() / 2) {
            linearParam.leftMargin = (int) leftmargin;
            linearParam.topMargin = (location[1] - this.activity.extraView.getHeight()) - ScreenDensityHelper.dip2px(12.0f);
            this.activity.extraView.setLayoutParams(linearParam);
            ImageView iv = this.activity.extraView.findViewById(R.id.iv_fb_share_arrow);
            LinearLayout.LayoutParams leftMarginParam = (LinearLayout.LayoutParams) iv.getLayoutParams();
            // Offsets the arrow by the margin plus half the popup width minus the button centre.
            // For example, with a 60px margin, a 300px popup and a button centre at 200, the
            // offset is 60 + 150 − 200 = 10.
            leftMarginParam.rightMargin = (int) (leftmargin + this.activity.extraView.getWidth() / 2 - this.activity.btnSaveAndShare.getWidth() / 2 - location[0]);
            iv.setLayoutParams(leftMarginParam);
            return;
        }
        // Centres the popup horizontally over the button.
        linearParam.leftMargin = (location[0] + (this.activity.btnSaveAndShare.getWidth() / 2)) - (this.activity.extraView.getWidth() / 2);
        linearParam.topMargin = (location[1] - this.activity.extraView.getHeight()) - ScreenDensityHelper.dip2px(12.0f);
        this.activity.extraView.setLayoutParams(linearParam);
    }
}
