/*
 * Positions the story share tip 12 dip above an anchor view. Near the left edge the tip is pinned
 * 20 dip from the left, with its arrow shifted to point at the anchor's center; otherwise the tip
 * is centered on the anchor.
 */
package com.elrovio.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;

class ShareArrowLayoutTask implements Runnable {
    final ArVideoConfirmActivity activity;
    final View anchorView;

    ShareArrowLayoutTask(ArVideoConfirmActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        // Reads on-screen positions and measured sizes, so it must run after both views have been
        // laid out.
        int[] position = new int[2];
        anchorView.getLocationOnScreen(position);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.storyShareTip.getLayoutParams();

        float horizontalMargin = ScreenDensityHelper.dip2fpx(20.0F);

        // Pinning happens when the 20 dip margin plus the tip width exceeds the anchor's center x.
        // At 3× density the margin is 60px, so a 600px tip and an anchor at x=100 with width 80
        // give 660 > 140, and the tip is pinned.
        if(horizontalMargin + activity.storyShareTip.getWidth() > position[0] + anchorView.getWidth() / 2) {
            lp.leftMargin = (int) horizontalMargin;
            lp.topMargin = position[1] - activity.storyShareTip.getHeight() - ScreenDensityHelper.dip2px(12.0F);
            activity.storyShareTip.setLayoutParams(lp);

            ImageView ivArrow = activity.storyShareTip.findViewById(R.id.iv_fb_share_arrow);
            LinearLayout.LayoutParams arrowLp = (LinearLayout.LayoutParams) ivArrow.getLayoutParams();
            // The arrow's right margin moves it over the anchor: 60 + 300 − 40 − 100 = 220 in that
            // example.
            arrowLp.rightMargin = (int) (horizontalMargin + activity.storyShareTip.getWidth() / 2 - anchorView.getWidth() / 2 - position[0]);
            ivArrow.setLayoutParams(arrowLp);
        } else {
            // Otherwise the tip's center lines up with the anchor's center.
            lp.leftMargin = position[0] + anchorView.getWidth() / 2 - activity.storyShareTip.getWidth() / 2;
            lp.topMargin = position[1] - activity.storyShareTip.getHeight() - ScreenDensityHelper.dip2px(12.0F);
            activity.storyShareTip.setLayoutParams(lp);
        }
    }
}
