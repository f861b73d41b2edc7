/*
 * Handles clicks on a PushDialog's close and OK views, reading the dialog's package-private
 * dialogType and listener fields. Close dismisses and reports onCancel only while showing; OK
 * dismisses if showing, then calls onConfirm for types 1, 2, 4 and 5.
 */
package com.norsato.push;

import android.view.View;

import com.niuniu.beautycam.R;

class DialogClickListener implements View.OnClickListener {
    final PushDialog dialog;

    DialogClickListener(PushDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.iv_close:
                // Gating on isShowing means a second tap after dismissal does not report onCancel
                // again.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    if (dialog.listener != null) {
                        dialog.listener.onCancel();
                    }
                }
                break;
            case R.id.iv_ok:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Unlike close, confirm does not depend on isShowing; any other type, such as 3,
                // just dismisses.
                switch (dialog.dialogType) {
                    case PushDialog.DIALOG_TYPE_ONE:
                    case PushDialog.DIALOG_TYPE_TWO:
                    case PushDialog.DIALOG_TYPE_FOUR:
                    case PushDialog.DIALOG_TYPE_FIVE:
                        if (dialog.listener != null) {
                            dialog.listener.onConfirm();
                        }
                        break;
                }
                break;
        }
    }
}
