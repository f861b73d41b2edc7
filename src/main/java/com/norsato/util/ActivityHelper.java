package com.norsato.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

/**
 * activity转场方法
 *
 */
public class ActivityHelper {
    /**
     * 在部分机型上禁用转场动画
     *
     * @param activity activity
     */
    public static void disableTransition(Activity activity) {
        // contains is a substring test, so a model equal to any part of this text, such as
        // "NX403", also matches.
        String model = "NX403A,GT-I9128I,GT-N7100";
        if (model.contains(Build.MODEL)) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 向上推入推出的动画
     *
     * @param activity activity
     */
    public static void slideUpIn(Activity activity) {
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }


    /**
     * 在 MI 2 上使用向右侧滑进入的动画效果
     *
     * @param activity activity
     */
    public static void slideRightIn(Activity activity) {
        // The transition is replaced only on MI 2. Other models keep the default.
        if ("MI 2".equals(Build.MODEL)) {
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.push_up_out);
        }
    }

    /**
     * 使用向下推出的动画
     *
     * @param activity activity
     */
    public static void slidePushDownIn(Activity activity) {
        activity.overridePendingTransition(0, R.anim.push_down_in);
    }

    /**
     * 无动画
     *
     * @param activity activity
     */
    public static void noTransition(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 为 View 设置软件绘制层
     *
     * @param view view
     */
    @SuppressLint("NewApi")
    public static void enableHardwareLayer(final View view) {
        try {
            // setLayerType exists only above API 10, so older versions are skipped. Any exception
            // is logged and ignored.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /** Page opening from below (the subscribe page). */
    public static void applyOpenAnimation(Activity activity) {
        slideUpIn(activity);
    }

    /** Page leaving downwards. */
    public static void applyCloseAnimation(Activity activity) {
        slidePushDownIn(activity);
    }

    /**
     * The page is being destroyed: its views let go of their drawables, so the bitmaps they hold
     * can be freed before the page itself is collected.
     */
    public static void releaseResources(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        unbindDrawables(activity.getWindow().getDecorView());
    }

    private static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof android.view.ViewGroup && !(view instanceof android.widget.AdapterView)) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
        }
    }

    /**
     * The input method manager keeps the last focused view of a page (a known leak): the views it
     * still holds of this page are cleared.
     */
    public static void clearReferences(Activity activity) {
        if (activity == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                java.lang.reflect.Field field = android.view.inputmethod.InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable e) {
                Debug.b(e);
            }
        }
    }
}
