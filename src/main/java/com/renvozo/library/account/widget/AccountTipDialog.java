package com.renvozo.library.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message with up to two buttons (views with click listeners). */
public class AccountTipDialog extends Dialog {
    public AccountTipDialog(Context context, String message, String sureText, View.OnClickListener sure,
                            String cancelText, View.OnClickListener cancel) {
        super(context);
        // 16dp in pixels, for example 48 px at density 3.0.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // Cancel is added before sure, so with END gravity sure sits rightmost. A null text leaves
        // that button out; both null gives no buttons.
        if (cancelText != null) buttons.addView(button(context, cancelText, cancel));
        if (sureText != null) buttons.addView(button(context, sureText, sure));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(Context context, String text, final View.OnClickListener l) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button dismisses the dialog; a given listener has to
                // dismiss it itself.
                if (l != null) l.onClick(v);
                else dismiss();
            }
        });
        return b;
    }
}
