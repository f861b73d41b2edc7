package com.elrovio.camera.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.mvp.CameraFlags;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.facebook.R;
import com.renvozo.library.h.c.ScreenDensityHelper;

/**
 * Base for layout presenters that react to the picture ratio. Subclasses supply the per-ratio
 * hooks and onRatioChanged.
 */
public abstract class CameraLayoutPresenter {

    public final int barHeight;

    public CameraActivity activity;

    private TextView label;

    public CameraLayoutPresenter(){
        // Read once at construction. The field is final, so later flag changes do not reach this
        // instance.
        barHeight = CameraFlags.getBarHeight();
    }

    /**
     * Null params are ignored. Ratios 1, 2 and 3 get their own hook first, then onRatioChanged
     * runs for every ratio, including values outside 1 to 3.
     */
    public void applyCameraParams(CameraParamsModel params) {
        if (params == null) {
            return;
        }
        switch (params.getPictureRatio()) {
            case 1:
                onRatioOne();
                break;
            case 2:
                onRatioTwo();
                break;
            case 3:
                onRatioThree();
                break;
        }
        onRatioChanged(params.getPictureRatio());
    }

    /**
     * 扣除4:3预览区域后调整栏目高度，且不低于最小尺寸
     * @param view 栏目视图
     * @param barHeight 可用总高度
     * @return 调整后的栏目高度
     */
    public int adjustViewHeight(View view, int barHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The parameter shadows the barHeight field, which is not used here. Example: barHeight
        // 2000 and ScreenDensityHelper.getScreenWidth() of 900 give 2000 - 1200 = 800, unless the floor from getDimension(...) is larger.
        // The int cast truncates.
        lp.height = (int) Math.max(barHeight - ScreenDensityHelper.getScreenWidth()*4/3f, com.renvozo.library.h.a.ResourceLookup.getDimension(R.id.search_close_btn));
        view.setLayoutParams(lp);
        return lp.height;
    }

    protected abstract void onRatioChanged(int ratio);

    protected abstract void onRatioOne();

    protected abstract void onRatioTwo();

    protected abstract void onRatioThree();

    /** Inflates the stub if needed and shows it. */
    public static void inflateStub(android.databinding.ViewStubProxy stub) {
        com.elrovio.camera.mvp.ar.SurfaceHelper.inflate(stub);
    }

    public static void showStub(android.databinding.ViewStubProxy stub) {
        com.elrovio.camera.mvp.ar.SurfaceHelper.show(stub);
    }

    /** Hides the stub's views if it was inflated. */
    public static void hideStub(android.databinding.ViewStubProxy stub) {
        com.elrovio.camera.mvp.ar.SurfaceHelper.hide(stub);
    }

    /** The stub is no longer needed: its views are hidden (an inflated stub cannot be undone). */
    public static void releaseStub(android.databinding.ViewStubProxy stub) {
        com.elrovio.camera.mvp.ar.SurfaceHelper.hide(stub);
    }
}
