/*
 * Non-cancelable dialog with retry and cancel buttons from retry_dialog_layout that reports each
 * choice through a RetryListener. Retry leaves the dialog open so the caller decides whether to
 * dismiss it, while cancel notifies the listener and then dismisses.
 */
package com.norsato.comic.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.util.common.ClickUtils;
import com.niuniu.beautycam.R;

public class RetryDialog extends Dialog implements View.OnClickListener {

    private TextView retryButton;
    private ImageView cancelButton;
    private RetryListener listener;

    public RetryDialog(@NonNull Context context) {
        super(context);
    }

    public RetryDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps flagged by ClickUtils are ignored. With no listener set, retry does
        // nothing and cancel only dismisses.
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.tv_retry) {
            if (listener != null) {
                listener.onRetry();
            }
        } else if (id == R.id.iv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.retry_dialog_layout);
        retryButton = findViewById(R.id.tv_retry);
        retryButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.iv_cancel);
        cancelButton.setOnClickListener(this);
        // The back key and outside touches cannot close the dialog, so the user has to pick one of
        // the two buttons.
        setCancelable(false);
    }

    public interface RetryListener {
        void onRetry();

        void onCancel();
    }
}
