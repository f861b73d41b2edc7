/*
 * Forwards a view click to the PushDialogs.ActionCallback given at construction, and does nothing
 * when that callback is null.
 */
package com.norsato.util;

import android.view.View;

final class CallbackClickListener implements View.OnClickListener {
    final PushDialogs.ActionCallback callback;

    CallbackClickListener(PushDialogs.ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onAction();
        }
    }
}
