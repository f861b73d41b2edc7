/*
 * Modal dialog that shows a progress view, a message and a cancel button from
 * progress_dialog_layout. The message can be set before the dialog is shown: it is kept in a field
 * and applied in onCreate. Progress updates take effect only once the views exist. The cancel
 * button runs the optional cancel callback and then dismisses the dialog.
 */
package com.norsato.comic.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.util.common.ClickUtils;
import com.norsato.video.LoadingProgressView;
import com.niuniu.beautycam.R;

public class LoadingDialog extends Dialog implements View.OnClickListener {

    private LoadingProgressView progressView;
    private String message;
    private TextView messageView;
    private ImageView cancelButton;
    private DialogInterface.OnCancelListener cancelListener;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Before onCreate the view is still null, so the text is only stored here and applied once the
     * layout is inflated.
     */
    public void setMessage(String s) {
        message = s;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick() flags are dropped, so a quick double tap cannot fire
        // the cancel callback twice.
        if (ClickUtils.isFastClick()) return;
        if (v.getId() == R.id.tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.progress_dialog_layout);
        progressView = findViewById(R.id.lpv_progress);
        cancelButton = findViewById(R.id.tv_cancel);
        messageView = findViewById(R.id.tv_download);
        if (message != null) {
            messageView.setText(message);
        }

        cancelButton.setOnClickListener(this);

        progressView.setTextStyle(Color.parseColor("#FFFFFF"), 28.0F);
        // The back key and outside touches no longer cancel the dialog, which leaves the cancel
        // button as the user's way to close it.
        setCancelable(false);
    }

    /**
     * 设置进度条进度。
     */
    public void setProgress(int progress) {
        // Calls made before onCreate are dropped because the progress view does not exist yet, and
        // the value is not kept for later.
        if (null != progressView) progressView.setProgress(progress);
    }

    public void setCancelCallback(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }


}
