/*
 * Shows a three-option dialog and reports which option was tapped as CAPTURE, ALBUM or CANCEL
 * through OnCaptureSourceListener, then closes itself. showChooser sets up the listener and
 * outside-touch cancelling before showing the dialog. onCreate inflates the layout and registers
 * this dialog as the click handler for the three options, and onClick maps the tapped view id to a
 * source value.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;

import com.norsato.util.common.ClickUtils;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class CapturePhotoDialog extends Dialog implements View.OnClickListener {

    public static final int CAPTURE = 0;
    public static final int ALBUM = 1;
    public static final int CANCEL = 2;

    @IntDef({CAPTURE, ALBUM, CANCEL})
    public @interface CaptureSource {

    }

    private OnCaptureSourceListener listener;

    public CapturePhotoDialog(@NonNull Context context) {
        this(context, R.style.captureDialog);
    }

    public CapturePhotoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The listener is attached before show, so it is already in place when the first tap arrives.
     */
    public static void showChooser(Activity activity, OnCaptureSourceListener listener) {
        CapturePhotoDialog dialog = new CapturePhotoDialog(activity);
        dialog.setListener(listener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // While ClickUtils reports a fast click, the tap is dropped: there is no callback and the
        // dialog stays open.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // A view id other than the three options falls through to default and reports CANCEL.
        int sourceType = CANCEL;
        switch (view.getId()) {
            case R.id.tv_capture:
                sourceType = CAPTURE;
                break;
            case R.id.tv_album:
                sourceType = ALBUM;
                break;
            case R.id.tv_cancel:
                sourceType = CANCEL;
                break;
            default:
                break;
        }
        // The callback runs before dismiss, while the dialog is still showing.
        if (listener != null) {
            listener.onSourceSelected(sourceType);
        }
        dismiss();
    }

    public void setListener(OnCaptureSourceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_photo_dialog);

        findViewById(R.id.tv_capture).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Tapping the root view closes the dialog without any callback, as touching outside it
        // does.
        findViewById(R.id.ll_root).setOnClickListener(v -> dismiss());
    }

    public interface OnCaptureSourceListener {
        void onSourceSelected(@CaptureSource int sourceType);
    }
}
