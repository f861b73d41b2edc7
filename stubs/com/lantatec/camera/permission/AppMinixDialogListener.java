// Stand-in for the lantatec permission-dialog library (not served): the dialog's button callbacks.
package com.lantatec.camera.permission;

import android.app.Dialog;

public interface AppMinixDialogListener {
    void onGrant(Dialog dialog);

    void onLater(Dialog dialog);
}
