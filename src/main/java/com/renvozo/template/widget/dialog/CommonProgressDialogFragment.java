/*
 * Loading dialog shown as a support-library DialogFragment, with an optional message line. Factory
 * methods store the message and the cancel flag in the arguments Bundle. onCreateDialog reads them
 * when it builds a styled Dialog around an inflated layout. Dim level and outside-touch cancelling
 * are plain fields read at that point, so their setters must run before the dialog is created.
 * Dismissal goes through dismissAllowingStateLoss, which also removes any fragment registered
 * under TAG, and onDismiss forwards to an optional listener.
 */
package com.renvozo.template.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.R;
import com.renvozo.library.util.Debug.Debug;

/**
 * 自定义加载对话框
 */

public class CommonProgressDialogFragment extends DialogFragment {

    public static final String TAG = "CommonProgressDialogFragment";
    TextView messageView;
    private static final String ARG_TITLE_TEXT = "dialog_title_text";
    private static final String ARG_MESSAGE_TEXT = "message_text";
    private static final String ARG_CANCELABLE = "cancelable";

    /**
     * Plain fields rather than arguments, so a fragment re-created by the system returns to these
     * defaults.
     */
    private boolean dimBackground = true; // 是否背景变暗
    private boolean canceledOnTouchOutside = false;// 触摸屏幕外壳是否可取消对话框

    public static CommonProgressDialogFragment newInstance() {
        CommonProgressDialogFragment frag = new CommonProgressDialogFragment();
        frag.setArguments(new Bundle());
        return frag;
    }

    /**
     * Looks up the fragment added under TAG, which may be this one or an earlier instance. It
     * removes that fragment with commitAllowingStateLoss, so the removal does not throw after the
     * activity has saved its state. Nothing happens when no fragment manager is attached.
     */
    private void dismissExistingFragment() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction == null) {
                return;
            }

            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment != null) {
                transaction.remove(fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Debug.c(e);
            Debug.c(e);
        }
    }

    public static CommonProgressDialogFragment newInstance(String message) {
        CommonProgressDialogFragment frag = new CommonProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_TEXT, message);
        frag.setArguments(args);

        return frag;
    }

    public static CommonProgressDialogFragment newInstance(String title, String message) {
        CommonProgressDialogFragment frag = new CommonProgressDialogFragment();
        Bundle args = new Bundle();
        // A null title or message becomes an empty string, so onCreateDialog shows the message
        // view even though it is blank.
        message = (message == null) ? "" : message;
        args.putString(ARG_TITLE_TEXT, title == null ? "" : title);
        args.putString(ARG_MESSAGE_TEXT, message);
        frag.setArguments(args);

        return frag;
    }

    /**
     * No message is stored, so the message view is hidden.
     */
    public static CommonProgressDialogFragment newInstance(boolean cancelable) {
        CommonProgressDialogFragment frag = new CommonProgressDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CANCELABLE, cancelable);
        frag.setArguments(args);

        return frag;
    }

    /**
     * 当传入的message为null时，不显示文字提示
     */
    public static CommonProgressDialogFragment newInstance(String message, boolean cancelable) {
        CommonProgressDialogFragment frag = new CommonProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_TEXT, message);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        frag.setArguments(args);

        return frag;
    }

    /**
     * 设置 对话框是否响应点击对话框外部事件
     */
    public void setCanceledOnTouchOutside(boolean cancelable) {
        canceledOnTouchOutside = cancelable;
    }


    /**
     * Dismiss this DialogFragment.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        dismissExistingFragment();
        // A detached fragment skips the super call; the TAG removal above has already run.
        if (isDetached()) {
            return;
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            Debug.c(e);
            Debug.c(e);
        }
    }


    public void setDimBackground(boolean dimBack) {
        dimBackground = dimBack;
    }

    /**
     * Updates the text only once onCreateDialog has created the view; earlier calls are dropped,
     * not stored.
     */
    public void setMessage(String msg) {
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle params = getArguments();

        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View dialogView = mInflater.inflate(
                com.niuniu.beautycam.R.layout.common_progress_dialog_fragment, null);
        Dialog progressDialog = new Dialog(getActivity(), com.niuniu.beautycam.R.style.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog.setContentView(dialogView);

        WindowManager.LayoutParams layoutParams = progressDialog.getWindow()
                .getAttributes();

        // A dim of 0.7 darkens the content behind clearly; 0.1 leaves it nearly undimmed.
        if (dimBackground) {
            layoutParams.dimAmount = 0.7f;
        } else {
            layoutParams.dimAmount = 0.1f;
        }

        progressDialog.getWindow().setAttributes(layoutParams);

        progressDialog.getWindow().addFlags(2);

        messageView = (TextView) dialogView
                .findViewById(com.niuniu.beautycam.R.id.tv_dialog_content);

        String message = null;

        if (null != params) {
            // The cancel flag is applied only when a factory put it in the arguments; otherwise
            // the DialogFragment default stays.
            if (params.containsKey(ARG_CANCELABLE)) {
                setCancelable(params
                        .getBoolean(ARG_CANCELABLE));
            }

            message = params.getString(ARG_MESSAGE_TEXT);
        }

        // A null message, as from newInstance() or newInstance(boolean), hides the text view.
        if (null != message) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        return progressDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the TAG fragment again when the view is torn down.
        dismissExistingFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the base class handles the dismissal. It is not saved with the
        // fragment, so it is lost on re-creation.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private OnDismissListener dismissListener;

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialogInterface);
    }

}
