/*
 * Full-screen dialog built from a caller-supplied layout. The constructor needs iv_close and iv_ok
 * views to attach the shared DialogClickListener; iv_image is used only by setResources. Clicks
 * and back presses report to an optional DialogActionListener. dialogType decides whether OK
 * confirms.
 */
package com.norsato.push;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.niuniu.beautycam.R;

public class PushDialog extends Dialog {


    private ImageView closeButton, imageView;
    private View okButton;
    private Context context;
    public static final int DIALOG_TYPE_ONE = 1;
    public static final int DIALOG_TYPE_TWO = 2;
    public static final int DIALOG_TYPE_FOUR = 4;
    public static final int DIALOG_TYPE_FIVE = 5;
    /**
     * Read by DialogClickListener; only types 1, 2, 4 and 5 trigger onConfirm.
     */
    int dialogType;
    /**
     * May stay null; every use checks before calling it.
     */
    DialogActionListener listener;

    /**
     * Field initializers run before the constructor body, so this exists when the buttons are
     * wired below.
     */
    private View.OnClickListener clickListener = new DialogClickListener(this);

    public PushDialog(Context context, int layoutId, int dialogType) {
        super(context, R.style.fullScreenDialog);
        this.context = context;
        this.dialogType = dialogType;
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);
        // Back press cancels the dialog, but a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        closeButton = contentView.findViewById(R.id.iv_close);
        okButton = contentView.findViewById(R.id.iv_ok);
        imageView = contentView.findViewById(R.id.iv_image);
        okButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        // onCancel fires before super.onBackPressed dismisses the dialog.
        if (listener != null) {
            listener.onCancel();
        }
        super.onBackPressed();
    }

    /**
     * Both ids are drawable resources; imageView must exist in the inflated layout for this call.
     */
    public void setResources(int imageId, int buttonBgId) {
        imageView.setImageResource(imageId);
        okButton.setBackgroundResource(buttonBgId);
    }


    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }
}
