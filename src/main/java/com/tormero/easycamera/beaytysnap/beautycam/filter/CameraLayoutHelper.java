/*
 * Computes the camera screen's layout sizes from the screen metrics and writes them into
 * RelativeLayout params. updateMetrics, also run by the constructor, stores the bottom height, top
 * offset, compact flag and default bottom margin. The other methods use those stored values to set
 * the top and bottom margins of the views passed to them.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvozo.library.utils.device.DensityUtil;
import com.renvozo.library.utils.resource.ResourceUtils;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class CameraLayoutHelper {
    private int screenWidth;
    private int topOffset;
    private int bottomHeight;
    private int defaultBottomMargin;
    private boolean compact = false;

    public CameraLayoutHelper(final Context context){
        int newHeight = DensityUtil.getScreenHeight(context);
        updateMetrics(newHeight);
    }

    public void updateMetrics(int screenHeight) {
        int compactThreshold = (int) ResourceUtils.getDimension(R.dimen.camera_bottom_fragment_min_height);
        int minBottomHeight = (int) ResourceUtils.getDimension(R.dimen.camera_bottom_min_height);
        // 动态计算底部高度（根据屏幕比例）
        // 槽点：4:3的比例的逻辑，居然是宽度乘上4除以3
        float tmpBottomH = Math.max(screenHeight - DensityUtil.getScreenWidth() * 4 / 3f, minBottomHeight);
        bottomHeight = (int) tmpBottomH;
        screenWidth = DensityUtil.getScreenWidth();
        topOffset = DensityUtil.dip2px(40f);
        // compact is true once the bottom area reaches the fragment's min height.
        compact = bottomHeight >= compactThreshold;
        defaultBottomMargin = DensityUtil.dip2px(60f);
    }

    public void adjustLayoutMargins(boolean show, View aiWaitView, RelativeLayout cameraRl, RelativeLayout cameraBottomRl, int flashHeight) {
        if (cameraRl == null) {
            return;
        }
        // veilTop is the height a 4:3 area has beyond a square one, less 44dp. At width 1080 and
        // density 3 that is 1440 - 1080 - 132 = 228. top is half its distance from topOffset
        // (120px): (228 - 120) / 2 = 54.
        int veilTop = (int) (screenWidth / 3f * 4f - screenWidth) - DensityUtil.dip2px(44f);
        int top = (veilTop > topOffset) ? ((veilTop - topOffset) / 2) : (topOffset - veilTop) / 2;
        RelativeLayout.LayoutParams paramsCamera = (RelativeLayout.LayoutParams) cameraRl.getLayoutParams();
        // Only cameraRl is null-checked, so cameraBottomRl and aiWaitView must be non-null.
        RelativeLayout.LayoutParams paramsVeil = (RelativeLayout.LayoutParams) cameraBottomRl.getLayoutParams();
        RelativeLayout.LayoutParams paramsAIWait = (RelativeLayout.LayoutParams) aiWaitView.getLayoutParams();
        if (show) {
            paramsCamera.topMargin = 0;
            paramsVeil.topMargin = top;
            paramsAIWait.topMargin = top;
        } else {
            paramsCamera.topMargin = 0;
        }
    }

    public void setTopMarginForState(View aiWaitView, int tabPage) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) aiWaitView.getLayoutParams();
        // Tab page 2 gets a 20dp top margin; every other page gets none.
        if (tabPage == 2) {
            params.topMargin = DensityUtil.dip2px(20f);
        } else {
            params.topMargin = DensityUtil.dip2px(0f);
        }
        aiWaitView.setLayoutParams(params);
    }

    public void setBottomMargin(RelativeLayout bottomRl, boolean isLowHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
        // Low-height screens get 50dp; all others get the 60dp default stored by updateMetrics.
        params.bottomMargin = isLowHeight ? DensityUtil.dip2px(50f) : defaultBottomMargin;
        bottomRl.setLayoutParams(params);
    }
}
