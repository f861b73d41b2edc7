/*
 * Shows a small modal loading indicator whose image plays a frame animation. Builder.create()
 * inflates the progress layout, stores its image view on the dialog and sets an 80 x 35 dp content
 * size. show() then loads and starts the frame animation on that image, and onDetachedFromWindow()
 * stops it and clears the background. show() and dismiss() both check isShowing() first, and they
 * log any Throwable from the base dialog instead of rethrowing it.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.library.util.display.DensityUtil;

public class CommonProgressDialog extends BaseDialog {
    private static final String TAG = "CommonProgressDialog";

    private ImageView progressImage;

    public CommonProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommonProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        // Only a showing dialog is dismissed, so repeated calls do nothing.
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The background is cleared on detach, but show() sets the drawable again, so the same
        // dialog can be shown another time.
        if (progressImage != null) {
            if (progressImage.getBackground() != null) {
                // The cast relies on the background being the AnimationDrawable that show() set
                // from common_progress_loading.
                AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getBackground();
                animationDrawable.stop();
            }
            progressImage.setBackground(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        try {
            if (!isShowing()) {
                super.show();
                // The animation is loaded only after super.show() and only when progressImage was
                // set by the Builder. A dialog made directly with a constructor shows no
                // animation.
                if (progressImage != null) {
                    progressImage.setBackgroundResource(com.niuniu.beautycam.R.drawable.common_progress_loading);
                    AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getBackground();
                    animationDrawable.start();
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    public static class Builder {
        private Context context;
        private int style;
        private String message;
        private boolean canceledOnTouchOutside;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            message = context.getText(messageId).toString();
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonProgressDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义Dialog
            if (style <= 0) {
                style = com.niuniu.beautycam.R.style.updateDialog;
            }
            final CommonProgressDialog dialog = new CommonProgressDialog(context, style);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            View layout = inflater.inflate(com.niuniu.beautycam.R.layout.common_progress_dialog, null, false);

            // Builder can write the dialog's private field because it is nested inside the same
            // class.
            dialog.progressImage = layout.findViewById(com.niuniu.beautycam.R.id.imgv_dialog);

            dialog.setContentView(layout, new ViewGroup.LayoutParams(DensityUtil.dip2px(context, 80), DensityUtil.dip2px(context, 35)));
            return dialog;
        }
    }
}
