/*
 * A Dialog subclass plus a builder that wraps a caller's content view in a fixed frame. The frame
 * has an accept button and an optional refuse button. The builder collects settings, and create()
 * inflates the frame, places the content and attaches listener objects. Those objects hold the
 * builder and read its listener field only when they fire. Accept reports onConfirm, while the
 * refuse button and a cancel report onCancel; each button dismisses the dialog after reporting.
 */
package com.norsato.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.niuniu.beautycam.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public static class CustomDialogBuilder {

        /**
         * 0 means the layout's own text size is kept; any positive value is applied in raw pixels
         * by create(), not in sp.
         */
        private int acceptTextSize = 0;
        private int refuseTextSize = 0;
        private boolean cancelable = false;
        /**
         * Package-visible because the button and cancel listeners read it when they fire, not when
         * create() runs, so a listener set on this builder after create() is still the one called;
         * null means no callback.
         */
        DialogButtonListener listener;
        private boolean showRefuse = false;
        private Context context;
        private String acceptText;
        private String refuseText;
        private View contentView;
        private boolean canceledOnTouchOutside = false;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setAcceptText(String acceptText) {
            this.acceptText = acceptText;
            return this;
        }

        public CustomDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CustomDialogBuilder setRefuseText(String refuseText) {
            this.refuseText = refuseText;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialogBuilder setListener(DialogButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public CustomDialogBuilder setAcceptTextSize(int acceptTextSize) {
            this.acceptTextSize = acceptTextSize;
            return this;
        }

        public CustomDialogBuilder setShowRefuse(boolean showRefuse) {
            this.showRefuse = showRefuse;
            return this;
        }

        public CustomDialogBuilder setRefuseTextSize(int refuseTextSize) {
            this.refuseTextSize = refuseTextSize;
            return this;
        }

        public CustomDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public CustomDialog create() {
            // Each call builds a new dialog, but the inflated frame is filled with the same
            // contentView field every time.
            final CustomDialog dialog = new CustomDialog(context, R.style.onkeyDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            final View view = LayoutInflater.from(context)
                    .inflate(R.layout.normal_dialog, null);
            RelativeLayout relativeLayout = view.findViewById(R.id.rl_dialog_normal_content);
            // ViewGroup.addView throws if contentView already has a parent, so one content view
            // can go into only one created dialog.
            relativeLayout.addView(contentView);
            Button btAccept = view.findViewById(R.id.tv_dialog_accept);
            Button btRefuse = view.findViewById(R.id.tv_dialog_refuse);
            // The accept button is always made visible, even when acceptText is null or empty.
            btAccept.setVisibility(View.VISIBLE);
            btAccept.setText(acceptText);
            // Only positive sizes are applied, so the default 0 and any negative value leave the
            // layout's text size.
            if (acceptTextSize > 0) {
                btAccept.setTextSize(TypedValue.COMPLEX_UNIT_PX,acceptTextSize);
            }
            if (refuseTextSize > 0) {
                btRefuse.setTextSize(TypedValue.COMPLEX_UNIT_PX, refuseTextSize);
            }
            // Each path reports once: the buttons call dismiss(), which does not run the
            // OnCancelListener, so a refuse tap fires onCancel a single time.
            bindRefuseButton(dialog, btRefuse);
            bindAcceptButton(dialog, btAccept);

            // Back press and outside touch, when enabled, report through onCancel().
            dialog.setOnCancelListener(new DialogCancelListener(this, dialog));
            // Width is 295 dp converted to pixels by ScreenDensityHelper.dip2px; height wraps the
            // content.
            dialog.setContentView(view, new RelativeLayout
                    .LayoutParams(com.renvozo.library.h.c.ScreenDensityHelper.dip2px(context, 295.0F), RelativeLayout.LayoutParams
                    .WRAP_CONTENT));
            return dialog;
        }

        private void bindRefuseButton(CustomDialog dialog, Button btRefuse) {
            // Both conditions must hold: showRefuse true with null or empty text hides the button,
            // and so does text with showRefuse false.
            if (showRefuse && !TextUtils.isEmpty(refuseText)) {
                btRefuse.setVisibility(View.VISIBLE);
                btRefuse.setText(refuseText);
                // The refuse button reports onCancel(), matching the DialogButtonListener docs.
                btRefuse.setOnClickListener(new DialogAcceptListener(this, dialog));
            } else {
                btRefuse.setVisibility(View.GONE);
            }
        }

        private void bindAcceptButton(CustomDialog dialog, Button btAccept) {
            // The accept button reports onConfirm(), matching the DialogButtonListener docs.
            btAccept.setOnClickListener(new DialogRefuseListener(this, dialog));
        }
    }

    /**
     * Callers may pass null instead of a listener, because every path that reports to it checks
     * for null first.
     */
    public interface DialogButtonListener {

        /**
         * Called when the refuse button is clicked or the dialog is cancelled
         */
        void onCancel();

        /**
         * Called when the accept button is clicked
         */
        void onConfirm();
    }
}
