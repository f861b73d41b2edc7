/*
 * Handles the button of an update dialog using the bean's action code: 1 opens the URL in
 * WebActivity, 2 and 3 open it with an ACTION_VIEW intent and show open_failed if starting throws,
 * and any other code opens nothing. In every case the stored dismiss listener is attached and the
 * dialog is then dismissed.
 */
package com.norsato.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norsato.push.bean.UpdateBean;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;

final class UpdateClickListener implements View.OnClickListener {
    final UpdateBean bean;
    final Context context;
    final Dialog dialog;
    final DialogInterface.OnDismissListener listener;

    UpdateClickListener(UpdateBean bean, Context context, Dialog dialog, DialogInterface.OnDismissListener listener) {
        this.bean = bean;
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // An empty URL only shows the data-illegal toast; the method does not return, so the
        // action switch and the dismissal below still run.
        if (TextUtils.isEmpty(bean.getUrl())) {
            ToastUtil.showTipWithDuration(context, R.string.very_sorry_data_illegal, Toast.LENGTH_LONG);
        }

        final Intent action = new Intent();
        switch (bean.getAction()) {
            case 1: {
                action.setClass(context, WebActivity.class);
                action.putExtra("url", bean.getUrl());
                context.startActivity(action);
                break;
            }
            case 2:
            case 3: {
                try {
                    action.setAction(Intent.ACTION_VIEW);
                    action.setData(Uri.parse(bean.getUrl()));
                    context.startActivity(action);
                } catch (Exception e2) {
                    Debug.c(e2);
                    ToastUtil.showTipWithDuration(context, R.string.open_failed, Toast.LENGTH_LONG);
                }
                break;
            }
            default:
                break;
        }
        // Attached just before dismissing so it fires for this dismissal, replacing any dismiss
        // listener the dialog already had.
        dialog.setOnDismissListener(listener);
        dialog.dismiss();

    }
}
