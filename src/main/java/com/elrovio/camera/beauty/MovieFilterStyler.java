/*
 * Styles result-page buttons according to whether the photo is shown full screen. Full-screen mode
 * gets white text and icons, and the other mode gets black. isFullScreenAt combines the photo's
 * screen orientation with the device angle. The page layout itself is delegated to the superclass
 * using the stored full-screen flag.
 */
package com.elrovio.camera.beauty;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.norsato.widget.IconFrontLayout;
import com.norsato.widget.PressStrokeTextView;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.niuniu.beautycam.R;

/**
 * 结果页面UI辅助类，主要用于处理结果页面UI部分包装
 *
 */
public class MovieFilterStyler extends ResultShareHelper {

    private SelfiePhotoData photoData;

    public MovieFilterStyler(Activity activity, SelfiePhotoData data) {
        super(activity);
        this.photoData = data;
    }

    public void applyFullScreenStyle(View topView, View mainView, View bottomView, float orientation) {
        super.layoutPageWithShadow(photoData.ismIsFullScreen(), topView, mainView, bottomView, false);
    }

    /**
     * Both helpers get the same isFullScreenAt result. null is passed as the fourth button to
     * setIconTheme.
     */
    public void applyToolbarStyle(IconFrontLayout btnFilter, IconFrontLayout btnBlur, ImageView btnBack, IconFrontLayout btnGrid, IconFrontLayout btnLight, float orientation) {
        setIconTheme(isFullScreenAt(orientation), btnFilter, btnBlur, btnBack, null);
        applyTextColors(isFullScreenAt(orientation), btnGrid, btnLight);
    }


    /**
     * @param isFullScreen 滤镜背景按钮背景
     */
    private void applyFilterIcons(boolean isFullScreen, PressStrokeTextView btnFilter, PressStrokeTextView btnBlur) {
        // Bounds are set to each drawable's minimum size before setCompoundDrawables, because that
        // call draws with the drawable's existing bounds. Both branches turn off the stroke on
        // both buttons.
        Drawable filterIcon;
        if (isFullScreen) {
            filterIcon = btnFilter.getResources().getDrawable(R.drawable.movie_filter_full_sel);
            filterIcon.setBounds(0, 0, filterIcon.getMinimumWidth(), filterIcon.getMinimumHeight());
            btnFilter.setCompoundDrawables(null, filterIcon, null, null);
            btnFilter.setStroke(false);

            filterIcon = btnFilter.getResources().getDrawable(R.drawable.camera_blur_btn_full_ic_sel);
            filterIcon.setBounds(0, 0, filterIcon.getMinimumWidth(), filterIcon.getMinimumHeight());
            btnBlur.setCompoundDrawables(null, filterIcon, null, null);
            btnBlur.setStroke(false);
        } else {
            filterIcon = btnFilter.getResources().getDrawable(R.drawable.movie_filter_sel);
            filterIcon.setBounds(0, 0, filterIcon.getMinimumWidth(), filterIcon.getMinimumHeight());
            btnFilter.setCompoundDrawables(null, filterIcon, null, null);
            btnFilter.setStroke(false);

            filterIcon = btnFilter.getResources().getDrawable(R.drawable.camera_blur_btn_ic_sel);
            filterIcon.setBounds(0, 0, filterIcon.getMinimumWidth(), filterIcon.getMinimumHeight());
            btnBlur.setCompoundDrawables(null, filterIcon, null, null);
            btnBlur.setStroke(false);
        }
    }

    /**
     * 设置文字Icon按钮颜色
     */
    private void applyTextColors(boolean isFullScreen, IconFrontLayout btnGrid, IconFrontLayout btnLight) {
        // Icon and text of both buttons are set together so they never show mixed colours.
        if (isFullScreen) {
            btnGrid.setIconColor(Color.WHITE);
            btnGrid.setTextColor(Color.WHITE);
            btnLight.setTextColor(Color.WHITE);
            btnLight.setIconColor(Color.WHITE);
        } else {
            int result = (btnGrid.getResources().getDrawable(R.drawable.camera_movie_ic_normal)).getMinimumWidth();
            btnGrid.setIconColor(Color.BLACK);
            btnGrid.setTextColor(Color.BLACK);
            btnLight.setIconColor(Color.BLACK);
            btnLight.setTextColor(Color.BLACK);
        }
    }


    /**
     * For a photo orientation of 90 or 270, the result is true only if the photo is full screen
     * and the angle is within 45–135 or 225–315. For example, 100 gives true and 180 gives false.
     * Any other orientation just returns the full-screen flag.
     */
    public boolean isFullScreenAt(float orientation) {
        boolean isChange=false;
        if (photoData.getScreenOrientation() == 90
                || photoData.getScreenOrientation() == 270) {
            if (photoData.ismIsFullScreen()) {

                if ((orientation >= 45f && orientation <= 135f)
                        || orientation >= 225f && orientation <= 315f) isChange = true;
            }else {
                isChange = false;
            }

        } else {
            isChange = photoData.ismIsFullScreen();
        }

        return isChange;
    }

}
