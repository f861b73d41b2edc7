// Stand-in for the lantatec permission-dialog library (not served): a plain dialog explaining why
// permissions are needed, with a grant button and a later button.
package com.lantatec.camera.permission;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppMinixDialog extends Dialog {
    private final TextView message;
    private final Button grant;
    private AppMinixDialogListener listener;

    public AppMinixDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        message = new TextView(activity);
        message.setText("This app needs storage, camera and microphone access to take and save photos.");
        root.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        Button later = new Button(activity);
        later.setText("Later");
        later.setOnClickListener(v -> { if (listener != null) listener.onLater(this); else dismiss(); });
        grant = new Button(activity);
        grant.setText("Grant");
        grant.setOnClickListener(v -> { if (listener != null) listener.onGrant(this); else dismiss(); });
        buttons.addView(later);
        buttons.addView(grant);
        root.addView(buttons);
        setContentView(root);
    }

    public AppMinixDialog setListener(AppMinixDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public AppMinixDialog setTextMessage(String text) {
        message.setText(text.replace("\\n", "\n"));
        return this;
    }

    public AppMinixDialog setGrantButtonMessage(String text) {
        grant.setText(text);
        return this;
    }
}
