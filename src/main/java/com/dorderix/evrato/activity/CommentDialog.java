/*
 * Shows a rating prompt whose layout depends on MISC.brand, reusing AboutActivity.openAppMarket
 * for the rate action. A single shared instance keeps the dialog most recently shown. The close
 * callback passed to show runs only when the user closes the prompt.
 */
package com.dorderix.evrato.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;

import com.dorderix.evrato.utils.MISC;
import com.niuniu.beautycam.R;

public class CommentDialog {
    public volatile static CommentDialog instance;
    public AlertDialog dialog;

    public static CommentDialog getInstance() {
        if (instance == null) {
            synchronized (CommentDialog.class) {
                if (instance == null) {
                    instance = new CommentDialog();
                }
            }
        }

        return instance;
    }

    /**
     * The dialog can only be closed with its own close button, because back and outside touches
     * are disabled. Each call replaces the stored dialog reference.
     */
    public void show(final Activity activity, final Runnable close) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_Dialog_EvratoRound));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            // 加载页面
            if (MISC.brand.equals("f2b")) {
                window.setContentView(R.layout.evrato_dialog_comment);
            } else if (MISC.brand.equals("rain")) {
                window.setContentView(R.layout.evrato_dialog_comment_rain);
            } else if (MISC.brand.equals("show")) {
                window.setContentView(R.layout.evrato_dialog_comment_show);
            } else if (MISC.brand.equals("niuniu")) {
                window.setContentView(R.layout.evrato_dialog_comment_niuniu);
            } else if (MISC.brand.equals("dots")) {
                window.setContentView(R.layout.evrato_dialog_comment_dots);
            }
            window.setBackgroundDrawable(new BitmapDrawable());
            window.findViewById(R.id.evrato_comment_btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the caller's close callback runs.
                    dialog.dismiss();
                    close.run();
                }
            });

            window.findViewById(R.id.evrato_comment_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the store leaves the prompt on screen, so the user still has to
                    // close it afterwards.
                    AboutActivity.openAppMarket(activity);
                }
            });
        }
    }
}
