/*
 * Shows short on-screen text tips as Android toasts built from custom layouts, keeping four static
 * toast instances that later calls reuse by rewriting text, visibility and gravity before calling
 * show(). Each toast these methods create passes through wrapHandler, which swaps the toast's
 * private TN handler for a SafeHandler so that exceptions raised while that handler dispatches
 * messages are caught instead of propagating. Most entry points first ask isContextInvalid and
 * return for a null context or a finishing Activity. Settings applied only at creation, such as
 * duration, carry over to every later method that shares the same static toast. cancelAll cancels
 * and clears all four, so the next call rebuilds them.
 */
package com.norsato.util.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsato.comic.widget.StrokeTextView;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import java.lang.reflect.Field;

public class ToastUtil {

    /**
     * Shared by showBottomTip, showTip, showTopTip, showBottomTextTip, showBottomOffsetTipAlt and
     * showTopOffsetTip. Whichever of them runs first fixes the duration, because their reuse
     * branches never call setDuration. For example, if showTopTip creates it, a later showTip
     * still shows for LENGTH_LONG.
     */
    private static Toast defaultToast;
    /**
     * Shared by showCenterTip, showBottomLongTip, showBottomOffsetTip, showActivityTip and
     * showTipOrReuse, and it is the only toast isTipShowing inspects. As with defaultToast, its
     * duration comes from whichever method created it, so a toast first built by showBottomLongTip
     * stays LENGTH_LONG for showCenterTip too.
     */
    private static Toast messageToast;
    /**
     * Shared by showStrokeTip and showCenteredStrokeTip. After either has run on it, its view has
     * the plain text hidden, the stroke text shown and the container background removed.
     */
    private static Toast strokeToast;
    /**
     * Shared by showAlbumTip, showAlbumTipWithIcon and showAlbumTipDefault. It is inflated from
     * the album layout, which has an icon beside the text, rather than the tips layout the other
     * toasts use.
     */
    private static Toast albumToast;

    public static final float DEFAULT_ALPHA = 0.4f;
    /**
     * Reflection handles to the private Toast.mTN field and to that object's mHandler field,
     * resolved once when the class loads. If a lookup throws, the error goes to Debug.c and the
     * handle stays null. wrapHandler's later get then fails inside its own catch, and toasts show
     * with their original handler.
     */
    private static Field tnField ;
    private static Field handlerField ;

    static{
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            // getType() of mTN yields the TN class, so mHandler is looked up on that class rather
            // than on Toast itself.
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        }catch (Throwable throwable){
            Debug.c(throwable);
        }
    }

    /**
     * 替换Toast内部的Handler，分发消息时的异常会被捕获
     */
    private static void wrapHandler(Toast toast){
        // Reads the toast's TN object, then its current handler, and stores a SafeHandler wrapping
        // that handler back into the same field. This must happen per toast because each Toast
        // holds its own TN. The set is the last step, so any failure before it leaves the toast
        // untouched.
        try {
            Object tn = tnField.get(toast);
            Handler oldHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(oldHandler));
        }catch (Throwable throwable){
            Debug.c(throwable);
        }
    }

    /**
     * Stands in for TN's handler. Messages still reach the wrapped handler through handleMessage
     * below, but an Exception thrown during dispatch is passed to Debug.c and dropped. It is built
     * with Handler's no-argument constructor, so it binds to the Looper of the thread calling the
     * show method.
     */
    private static class SafeHandler extends Handler {
        private Handler target;

        public SafeHandler(Handler paramHandler){
            target = paramHandler;
        }

        @Override
        public void dispatchMessage(Message paramMessage){
            // super.dispatchMessage runs the message's Runnable callback when it has one, and
            // otherwise calls handleMessage below. Catching Exception rather than Throwable means
            // Errors still propagate.
            try {
                super.dispatchMessage(paramMessage);
                return;
            }catch (Exception exception){
                Debug.c(exception);
                return;
            }
        }

        @Override
        public void handleMessage(Message paramMessage){
            // Forwards straight to the wrapped handler's handleMessage, so TN's own handling of
            // each message still runs, now inside the try block of dispatchMessage.
            target.handleMessage(paramMessage);
        }
    }

    /**
     * @param resId 底部吐司的显示
     */
    public static void showBottomTip(Context context, int resId) {
        // Returns without showing anything for a null context or a finishing Activity; the same
        // guard opens most methods below.
        if (isContextInvalid(context))
            return;
        // The first call inflates the tips layout, shows the plain TextView, hides the stroke one,
        // then creates and wraps the toast. Later calls look up the same two views in the stored
        // view and rewrite them, skipping inflation.
        if (defaultToast == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(resId);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
            defaultToast = new Toast(context);
            defaultToast.setDuration(Toast.LENGTH_SHORT);
            wrapHandler(defaultToast);
            defaultToast.setView(toastView);
        } else {
            View toastView = defaultToast.getView();
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(resId);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
        }

        // With BOTTOM gravity the y offset lifts the toast from the bottom edge, so half of
        // getScreenHeight puts it near mid-screen. For example, a height of 1920 gives an offset
        // of 960.
        defaultToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, com.renvozo.library.h.c.ScreenDensityHelper.getScreenHeight(context) / 2);

        defaultToast.show();
    }

    /**
     * Unlike the other defaultToast methods, this one never calls setGravity, so it keeps whatever
     * gravity the last caller set. After showTopTip(context, text, 200) it appears at the top with
     * offset 200; on a freshly created toast the platform's default position applies.
     */
    public static void showTip(Context context, int resId) {
        if (isContextInvalid(context))
            return;
        if (defaultToast == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(resId);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
            defaultToast = new Toast(context);
            defaultToast.setDuration(Toast.LENGTH_SHORT);
            wrapHandler(defaultToast);
            defaultToast.setView(toastView);
        } else {
            View toastView = defaultToast.getView();
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(resId);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
        }

        defaultToast.show();
    }

    public static void showCenterTip(Context context, String text) {
        if (isContextInvalid(context))
            return;
        // First creation also fixes LENGTH_SHORT for every later reuse of messageToast by any
        // sharing method.
        if (messageToast == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
            messageToast = new Toast(context);
            messageToast.setDuration(Toast.LENGTH_SHORT);
            messageToast.setView(toastView);
            wrapHandler(messageToast);
        } else {
            View toastView = messageToast.getView();
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
        }
        messageToast.setGravity(Gravity.CENTER, 0, 0);
        // This is the only method that checks isShown. Since setText has already changed the
        // visible view above, a tip still on screen is cancelled before show() is called again.
        if (messageToast.getView().isShown()) {
            messageToast.cancel();
        }
        messageToast.show();
    }

    /**
     * Builds a new toast on every call and keeps no reference to it. Repeated calls therefore each
     * queue their own toast, and cancelAll cannot reach them.
     */
    public static void showShortTip(Context context, String text) {
        if (isContextInvalid(context))
            return;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
        TextView textView = toastView.findViewById(R.id.tv_tips);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
        tvStrokeText.setVisibility(View.GONE);
        Toast messageToast = new Toast(context);
        messageToast.setDuration(Toast.LENGTH_SHORT);
        messageToast.setView(toastView);
        wrapHandler(messageToast);
        messageToast.show();
    }

    /**
     * Same as showShortTip, but setText resolves a string resource id through the view's context.
     */
    public static void showShortTipRes(Context context, int resid) {
        if (isContextInvalid(context))
            return;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
        TextView textView = toastView.findViewById(R.id.tv_tips);
        textView.setVisibility(View.VISIBLE);
        textView.setText(resid);
        TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
        tvStrokeText.setVisibility(View.GONE);
        Toast messageToast = new Toast(context);
        messageToast.setDuration(Toast.LENGTH_SHORT);
        messageToast.setView(toastView);
        wrapHandler(messageToast);
        messageToast.show();
    }


    /**
     * @param text 顶部吐司的显示
     */
    public static void showTopTip(Context context, String text, int topOffset) {

        // Sets LENGTH_LONG only when this call creates defaultToast. If another method created it
        // first, this tip shows for that method's duration. Gravity is reset on every call, so the
        // top placement with topOffset always applies.
        if (defaultToast == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
            defaultToast = new Toast(context);
            defaultToast.setDuration(Toast.LENGTH_LONG);
            wrapHandler(defaultToast);
            defaultToast.setView(toastView);
        } else {
            View toastView = defaultToast.getView();
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
        }
        defaultToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, topOffset);

        defaultToast.show();
    }


    /**
     * String counterpart of showBottomTip. It shares defaultToast and uses the same
     * half-screen-height bottom offset.
     */
    public static void showBottomTextTip(Context context, String text) {
        if (isContextInvalid(context))
            return;
        if (defaultToast == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
            defaultToast = new Toast(context);
            defaultToast.setDuration(Toast.LENGTH_SHORT);
            wrapHandler(defaultToast);
            defaultToast.setView(toastView);
        } else {
            View toastView = defaultToast.getView();
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
        }

        defaultToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, com.renvozo.library.h.c.ScreenDensityHelper.getScreenHeight(context) / 2);

        defaultToast.show();
    }

    /**
     * @param duration 自定义显示时间
     */
    public static void showTipWithDuration(Context context, int resId, int duration) {
        // duration goes straight to setDuration; Toast.LENGTH_SHORT and Toast.LENGTH_LONG are the
        // values the platform defines. The toast is made for this call alone and is not stored, so
        // cancelAll does not affect it.
        if (isContextInvalid(context))
            return;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
        TextView textView = toastView.findViewById(R.id.tv_tips);
        textView.setVisibility(View.VISIBLE);
        textView.setText(resId);
        TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
        tvStrokeText.setVisibility(View.GONE);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(toastView);
        wrapHandler(toast);
        toast.show();
    }


    public static void showBottomLongTip(Context context, String text) {
        if (isContextInvalid(context))
            return;
        // LENGTH_LONG applies only when this call creates messageToast. If showCenterTip or
        // another sharing method created it first, the reused toast keeps LENGTH_SHORT.
        if (messageToast == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
            messageToast = new Toast(context);
            messageToast.setDuration(Toast.LENGTH_LONG);
            messageToast.setView(toastView);
            wrapHandler(messageToast);
        } else {
            View toastView = messageToast.getView();
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
        }
        // The bottom offset is the value dip2px returns for 74, the same offset the album tips
        // use.
        messageToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, com.renvozo.library.h.c.ScreenDensityHelper.dip2px(74.0F));
        messageToast.show();
    }


    /**
     * @param text  显示文字
     * @param yOffset Y 显示位置的偏移量
     */
    public static void showBottomOffsetTip(Context context, String text, int yOffset) {
        if (isContextInvalid(context))
            return;
        if (messageToast == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
            messageToast = new Toast(context);
            messageToast.setDuration(Toast.LENGTH_SHORT);
            messageToast.setView(toastView);
            wrapHandler(messageToast);
        } else {
            View toastView = messageToast.getView();
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
        }

        // Because of the BOTTOM flag, yOffset is measured upward from the bottom edge; the gravity
        // is rewritten each call, so an earlier centered position from showCenterTip does not
        // linger.
        messageToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        messageToast.show();
    }

    /**
     * Same placement as showBottomOffsetTip, but on defaultToast. It therefore replaces a tip
     * shown by showTip or showTopTip rather than one from showCenterTip.
     */
    public static void showBottomOffsetTipAlt(Context context, String text, int yOffset) {
        if (defaultToast == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
            defaultToast = new Toast(context);
            defaultToast.setDuration(Toast.LENGTH_SHORT);
            wrapHandler(defaultToast);
            defaultToast.setView(toastView);
        } else {
            View toastView = defaultToast.getView();
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
        }

        defaultToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);

        defaultToast.show();
    }

    public static void showAlbumTip(Activity activity, String text) {
        // Checks only isFinishing on the Activity itself; the toast and its view are built from
        // the application context.
        if (activity.isFinishing())
            return;
        if (albumToast == null) {
            albumToast = new Toast(activity.getApplicationContext());
            View toastView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.toast_album_tips, null);
            albumToast.setView(toastView);
            // LENGTH_LONG is set only when this call creates albumToast; showAlbumTipDefault later
            // resets it to LENGTH_SHORT on every call.
            albumToast.setDuration(Toast.LENGTH_LONG);
            wrapHandler(albumToast);
            albumToast.show();
        }
        // Gravity and the default icon are reapplied on every call, so this replaces any icon left
        // by showAlbumTipWithIcon.
        albumToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, com.renvozo.library.h.c.ScreenDensityHelper.dip2px(74.0F));
        TextView textView = albumToast.getView().findViewById(R.id.tv_tips);
        ImageView imageView = albumToast.getView().findViewById(R.id.iv_ic);
        textView.setText(text);
        imageView.setImageResource(R.drawable.select_photo_toast_ic);
        albumToast.show();
    }

    /**
     * @param xOffset  X 显示位置的偏移量
     * @param yOffset  Y 显示位置的偏移量
     */
    public static void showTopOffsetTip(Context context, String text, int xOffset, int yOffset) {
        if (defaultToast == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
            defaultToast = new Toast(context);
            defaultToast.setDuration(Toast.LENGTH_SHORT);
            wrapHandler(defaultToast);
            defaultToast.setView(toastView);
        } else {
            View toastView = defaultToast.getView();
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
        }

        // Gravity.TOP carries no horizontal flag, and this is the only method here that passes a
        // caller-chosen x offset.
        defaultToast.setGravity(Gravity.TOP, xOffset, yOffset);

        defaultToast.show();
    }

    /**
     * @param text  显示文字
     * @param yOffset Y 显示位置的偏移量
     */
    public static void showStrokeTip(Activity activity, String text, int yOffset) {
        if (isContextInvalid(activity))
            return;
        // view is either freshly inflated or the stored toast's own view; both paths then run the
        // same setup below.
        View view = null;
        if (strokeToast == null) {
            view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.toast_custom_tips, null);
            strokeToast = new Toast(activity.getApplicationContext());
            strokeToast.setDuration(Toast.LENGTH_SHORT);
            strokeToast.setView(view);
            wrapHandler(strokeToast);
        } else {
            view = strokeToast.getView();
        }
        // Removing the container background leaves only the outlined StrokeTextView visible. It
        // touches only strokeToast's view, since each static toast inflates its own copy of the
        // layout.
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_toast_container);
        relativeLayout.setBackground(null);
        StrokeTextView tvStrokeText = view.findViewById(R.id.tv_stroke_tips);
        tvStrokeText.setVisibility(View.VISIBLE);
        TextView textView = view.findViewById(R.id.tv_tips);
        textView.setVisibility(View.GONE);
        tvStrokeText.setText(text);
        strokeToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        strokeToast.show();
    }

    /**
     * @param text  显示文字
     */
    public static void showCenteredStrokeTip(Activity activity, String text) {
        if (isContextInvalid(activity))
            return;
        // Both branches apply the same view setup; only the creation branch also builds and wraps
        // the toast.
        if (strokeToast == null) {
            LayoutInflater inflate = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflate.inflate(R.layout.toast_custom_tips, null);
            RelativeLayout relativeLayout = view.findViewById(R.id.rl_toast_container);
            relativeLayout.setBackground(null);
            TextView textView = view.findViewById(R.id.tv_tips);
            textView.setVisibility(View.GONE);
            StrokeTextView tvStrokeText = view.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.VISIBLE);
            tvStrokeText.setOutlineTextColor(com.intuit.sdp.R.dimen._230sdp);
            tvStrokeText.setText(text);
            strokeToast = new Toast(activity.getApplicationContext());
            strokeToast.setDuration(Toast.LENGTH_SHORT);
            wrapHandler(strokeToast);
            strokeToast.setView(view);
        } else {
            View toastView = strokeToast.getView();
            RelativeLayout relativeLayout = toastView.findViewById(R.id.rl_toast_container);
            relativeLayout.setBackground(null);

            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.GONE);
            StrokeTextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.VISIBLE);
            tvStrokeText.setOutlineTextColor(com.intuit.sdp.R.dimen._230sdp);
            tvStrokeText.setText(text);
            // Duration is reset on reuse as well, so this tip is always LENGTH_SHORT.
            strokeToast.setDuration(Toast.LENGTH_SHORT);
        }
        // showStrokeTip and this method each set gravity on every call, so neither inherits the
        // other's position on the shared toast.
        strokeToast.setGravity(Gravity.CENTER, 0, 0);
        strokeToast.show();
    }


    /**
     * Same as showBottomOffsetTip, except that a newly created toast uses the Activity's
     * application context rather than the Activity itself.
     */
    public static void showActivityTip(Activity activity, String text, int yOffset) {
        if (isContextInvalid(activity))
            return;
        if (messageToast == null) {
            LayoutInflater inflate = LayoutInflater.from(activity.getApplicationContext());
            View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
            messageToast = new Toast(activity.getApplicationContext());
            messageToast.setDuration(Toast.LENGTH_SHORT);
            messageToast.setView(toastView);
            wrapHandler(messageToast);
        } else {
            View toastView = messageToast.getView();
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
        }
        messageToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        messageToast.show();
    }

    /**
     * @param forceNew 为true时总是新建吐司，否则复用已有的吐司
     */
    public static void showTipOrReuse(Context context, String text, int yOffset, boolean forceNew) {
        if (isContextInvalid(context))
            return;
        // With forceNew true, a new toast replaces messageToast even when one exists. The previous
        // instance is not cancelled here, so if it is on screen it runs to its own timeout while
        // the new one queues. With forceNew false after showCenterTip, that same toast is reused
        // and only moved to the bottom by yOffset.
        if (messageToast == null || forceNew) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflate.inflate(R.layout.toast_custom_tips, null, false);
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
            messageToast = new Toast(context);
            messageToast.setDuration(Toast.LENGTH_SHORT);
            messageToast.setView(toastView);
            wrapHandler(messageToast);
        } else {
            View toastView = messageToast.getView();
            TextView textView = toastView.findViewById(R.id.tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            TextView tvStrokeText = toastView.findViewById(R.id.tv_stroke_tips);
            tvStrokeText.setVisibility(View.GONE);
        }
        messageToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        messageToast.show();
    }


    /**
     * 取消吐司的显示
     */
    public static void cancelAll() {
        // Cancels and nulls each stored toast, so the next call of any method inflates a fresh
        // view and wraps a new handler. Toasts from showShortTip, showShortTipRes and
        // showTipWithDuration are never stored and stay unaffected.
        if (defaultToast != null) {
            defaultToast.cancel();
            defaultToast = null;
        }
        if (messageToast != null) {
            messageToast.cancel();
            messageToast = null;
        }
        if (strokeToast != null) {
            strokeToast.cancel();
            strokeToast = null;
        }
        if (albumToast != null) {
            albumToast.cancel();
            albumToast = null;
        }
    }

    public static void showAlbumTipWithIcon(Activity activity, @DrawableRes int iconRes, String text) {
        if (activity.isFinishing())
            return;
        if (albumToast == null) {
            albumToast = new Toast(activity.getApplicationContext());
            View toastView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.toast_album_tips, null);
            albumToast.setView(toastView);
            albumToast.setDuration(Toast.LENGTH_SHORT);
            // Gravity is set only on creation here. A reused albumToast keeps the position it
            // already has, which each album method sets to the same bottom offset.
            albumToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, com.renvozo.library.h.c.ScreenDensityHelper.dip2px(74.0F));
            wrapHandler(albumToast);
            albumToast.show();
        }
        TextView textView = albumToast.getView().findViewById(R.id.tv_tips);
        textView.setText(text);
        // An iconRes of 0 leaves the image unchanged, for example the default icon set by an
        // earlier showAlbumTip.
        if (iconRes != 0) {
            ImageView imageView = albumToast.getView().findViewById(R.id.iv_ic);
            imageView.setImageResource(iconRes);
        }
        albumToast.show();
    }

    public static void showAlbumTipDefault(Activity activity, String text) {
        if (activity.isFinishing())
            return;
        if (albumToast == null) {
            albumToast = new Toast(activity.getApplicationContext());
            View toastView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.toast_album_tips, null);
            albumToast.setView(toastView);
            albumToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, com.renvozo.library.h.c.ScreenDensityHelper.dip2px(74.0F));
            wrapHandler(albumToast);
            albumToast.show();
        }
        // Duration is set on every call. A toast created as LENGTH_LONG by showAlbumTip becomes
        // LENGTH_SHORT from here on, including for later showAlbumTip calls, which never reset it.
        albumToast.setDuration(Toast.LENGTH_SHORT);
        TextView textView = albumToast.getView().findViewById(R.id.tv_tips);
        textView.setText(text);
        ImageView imageView = albumToast.getView().findViewById(R.id.iv_ic);
        imageView.setImageResource(R.drawable.select_photo_toast_ic);
        albumToast.show();
    }

    public static boolean isTipShowing() {
        // True only while messageToast's view is attached to a parent. Tips on defaultToast,
        // strokeToast, albumToast or the unstored toasts never count.
        return messageToast != null && messageToast.getView() != null && messageToast.getView().getParent() != null;
    }

    public static boolean isContextInvalid(Context context) {
        // Null is invalid and a finishing Activity is invalid. Any other Context, such as an
        // application context, is treated as valid even when no screen is showing.
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    // ---- The names other screens call these tips by ----

    public static void show(Context context, int resId) { showTip(context, resId); }

    /**
     * String calls to show, showToast and showMessage all go to showCenterTip, while the int
     * overloads go to showTip. The same name therefore centers text, but shows a resource id at
     * whatever gravity defaultToast last received.
     */
    public static void show(Context context, String text) { showCenterTip(context, text); }

    public static void showToast(Context context, int resId) { showTip(context, resId); }

    public static void showToast(Context context, String text) { showCenterTip(context, text); }

    public static void showMessage(Context context, String text) { showCenterTip(context, text); }
}
