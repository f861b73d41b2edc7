package com.renvozo.template.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the dialog's list: tells the builder's item listener its position, then closes the
 * dialog.
 */
class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    final CommonDialog.Builder builder;
    final android.app.Dialog dialog;

    ItemClickDispatcher(CommonDialog.Builder builder, android.app.Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (builder.itemClickListener != null) {
            // The listener runs before dismiss, so it can still use the dialog. With no listener
            // the row just closes it.
            builder.itemClickListener.onItemClick(position);
        }
        dialog.dismiss();
    }
}
