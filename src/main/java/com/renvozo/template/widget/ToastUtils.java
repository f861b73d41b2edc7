/*
 * Shows short messages in a single shared Toast built from a custom layout, placed either near the
 * bottom of the screen or at its center. Every show call ends in a two-argument overload. That
 * overload clamps the duration, calls initToast to build or reuse the shared Toast and its text
 * view, then sets the text, gravity and duration before showing. cancelToast hides the shared view
 * and cancels the toast, and the next initToast makes the view visible again. releaseToast drops
 * the Toast, so the next show inflates a fresh view and Toast.
 */
package com.renvozo.template.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.tools.display.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

public class ToastUtils {

    private static final String TAG = "com.renvozo.template.widget.a";
    private static Toast toast;
    private static View toastView;
    private static TextView toastText;
    /**
     * Bottom margin in pixels, computed once when the class loads: a density of 3.0 gives 90 px
     * above the bottom edge.
     */
    private static int yOffset = (int) (DensityUtil.getDensity() * 30);
    private static TextView toastTitle;

    /**
     * Toast，显示在屏幕下方
     */
    public static void showToastAtBottom(int resId) {
        try {
            showToastAtBottom(BaseApplication.getApplication().getResources()
                    .getString(resId));
        } catch (NullPointerException ex) {
            Debug.c(ex);
        }
    }

    /**
     * Builds the Toast only on the first call or after releaseToast; later calls reuse it. Each
     * call hides the title and restores the view, which cancelToast may have set to GONE.
     */
    public static void initToast() {
        if (toast == null) {
            toastView = LayoutInflater
                    .from(BaseApplication.getApplication())
                    .inflate(R.layout.widget_toast_view, null);
            toastText = toastView.findViewById(R.id.toast_text);
            toastTitle = toastView.findViewById(R.id.toast_title);
            toast = new Toast(BaseApplication.getApplication());
            toast.setView(toastView);
        }
        if (toastTitle != null) {
            toastTitle.setVisibility(View.GONE);
        }
        toastView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the Toast reference is cleared; the inflated view and text fields stay until initToast
     * replaces them on its next build.
     */
    public static void releaseToast() {
        toast = null;
    }

    /**
     * Toast，显示在屏幕下方
     */
    public static void showToastAtBottom(String tips) {
        try {

            showToastAtBottom(tips, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            Debug.b(TAG, e);
        }
    }

    public static void showToastAtBottom(String tips, int duration) {
        try {
            // Only LENGTH_SHORT (0) and LENGTH_LONG (1) are accepted; any other value, such as
            // 3500, falls back to LENGTH_SHORT.
            if (duration < 0 || duration > 1) {
                duration = Toast.LENGTH_SHORT;
            }
            initToast();
            // 设置Toast显示时长
            toast.setDuration(duration);
            toastText.setText(tips);
            toast.setGravity(Gravity.BOTTOM, 0, yOffset);
            toast.show();// 显示
        } catch (Exception ex) {
            Debug.c(ex);
        }
    }


    /**
     * Toast，显示在屏幕中间
     */
    public static void showToastAtCenter(final int resId) {
        try {

            showToastAtCenter(BaseApplication.getApplication().getResources()
                    .getString(resId));
        } catch (Exception ex) {
            Debug.b(TAG, ex);
        }
    }


    /**
     * Toast，显示在屏幕中间
     */
    public static void showToastAtCenter(final String tips) {
        try {
            showToastAtCenter(tips, Toast.LENGTH_SHORT);
        } catch (Exception ex) {
            Debug.b(TAG, ex);
        }
    }

    /**
     * Toast，显示在屏幕中间
     */
    public static void showToastAtCenter(final String tips, int duration) {
        try {
            if (duration < 0 || duration > 1) {
                duration = Toast.LENGTH_SHORT;
            }
            initToast();
            toastText.setText(tips);
            toast.setGravity(Gravity.CENTER, 0, 0); // 设置位置
            toast.setDuration(duration);
            toast.show();// 显示
        } catch (NullPointerException ex) {
            Debug.c(ex);
        }
    }


    /**
     * 取消Toast
     */
    public static void cancelToast() {
        try {
            if (toast != null) {
                if (toastView != null) {
                    toastView.setVisibility(View.GONE);
                }
                toast.cancel();
            }
        } catch (NullPointerException ex) {
            Debug.c(ex);
        }
    }
}
