/*
 * Builds and shows a permission explanation dialog. Builder collects a title, a subtitle, a
 * permission list, a positive button and cancel settings. create() then inflates
 * dialog_permission_alert, binds the texts before the button, applies the cancel flags and sets
 * the layout as content. The dialog's setContentView override forces the content width to a fixed
 * share of the screen width, and show() logs any exception instead of throwing. The positive
 * button goes through PositiveClickListener, which reads the Builder's positiveListener at click
 * time.
 */
package com.tormero.easycamera.beaytysnap.beautycam.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvozo.library.device.screen.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.util.List;

public class PermissionDialog extends Dialog {

    /**
     * Share of screen width used for the content: on a 1080 px wide screen it is (int)(1080 *
     * 0.875) = 945 px. The height stays WRAP_CONTENT, so it follows the content.
     */
    public static final float WIDTH_RATIO = 0.875f;

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                (int) (DensityUtil.getScreenWidth(this.getContext()) * WIDTH_RATIO),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        super.setContentView(view, params);
    }

    @Override
    public void show() {
        // Any exception from showing, such as an invalid window token, is logged and not rethrown,
        // so callers get no sign that the dialog did not appear.
        try {
            super.show();
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    public static class Builder {
        private Context context;
        private String title;
        private String subtitle;
        private List<PermissionBean> permissions;
        private String positiveText;

        /**
         * Package-private rather than private because PositiveClickListener reads it directly when
         * the button is clicked.
         */
        DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnDismissListener dismissListener;

        /**
         * Both default to true, and canceledOnTouchOutside takes effect only while cancelable is
         * also true (see create()).
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            this.title = (String) context.getText(titleId);
            return this;
        }

        public Builder setSubtitle(int subTitleId) {
            this.subtitle = (String) context.getText(subTitleId);
            return this;
        }

        public Builder setCanceledOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setPermissions(List<PermissionBean> list) {
            this.permissions = list;
            return this;
        }

        public Builder setPositiveButton(int positiveId, DialogInterface.OnClickListener listener) {
            // Setting this text is what keeps the positive button visible; without this call
            // bindButtons hides it.
            this.positiveText = context.getString(positiveId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public PermissionDialog create() {
            PermissionDialog dialog = new PermissionDialog(context, R.style.updateDialog);

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_permission_alert, null);

            // The texts and the list are bound before the button, and bindButtons gets the dialog
            // so its click listener can dismiss it.
            bindTexts(layout);
            bindButtons(dialog, layout);

            dialog.setCancelable(cancelable);
            // If no listener was given, none is installed.
            if (dismissListener != null) {
                dialog.setOnDismissListener(this.dismissListener);
            }
            // Touch-outside cancel is forced off when the dialog is not cancelable:
            // cancelable=false with canceledOnTouchOutside=true passes false. Passing true to
            // Dialog.setCanceledOnTouchOutside would also turn cancelable back on, which this
            // condition prevents.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);

            // Goes through the overridden setContentView, which applies the width ratio; it runs
            // last, after every view is bound.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * With an empty title and subtitle, main_content_ll is hidden even when the permission
         * list has items, because only those two set visible.
         */
        private void bindTexts(View layout) {
            // Only the title and subtitle decide whether the main content block is shown
            boolean visible = false;
            // TextUtils.isEmpty treats null and "" alike, so a title that was never set hides its
            // view.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
                visible = true;
            } else {
                layout.findViewById(R.id.title).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(subtitle)) {
                ((TextView) layout.findViewById(R.id.subtitle)).setText(subtitle);
                visible = true;
            } else {
                layout.findViewById(R.id.subtitle).setVisibility(View.GONE);
            }

            // The list is set up only when it has at least one item, and the new adapter wraps the
            // Builder's list object, not a copy.
            if (permissions != null && permissions.size() > 0) {
                RecyclerView recyclerView = layout.findViewById(R.id.recycle_permission_list);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                PermissionAdapter adapter = new PermissionAdapter(context, permissions);
                recyclerView.setAdapter(adapter);
            } else {
                layout.findViewById(R.id.recycle_permission_list).setVisibility(View.GONE);
            }

            if (!visible) {
                layout.findViewById(R.id.main_content_ll).setVisibility(View.GONE);
            }
        }

        private void bindButtons(PermissionDialog dialog, View layout) {
            // Only a null text hides the button; an empty string from the resource still shows an
            // empty button.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.btn_positive)).setText(positiveText);
                // The listener receives the Builder itself, so it calls whatever positiveListener
                // holds at click time and then dismisses the dialog.
                layout.findViewById(R.id.btn_positive)
                        .setOnClickListener(new PositiveClickListener(this, dialog));
            } else {
                layout.findViewById(R.id.btn_positive).setVisibility(View.GONE);
            }
        }
    }

}
