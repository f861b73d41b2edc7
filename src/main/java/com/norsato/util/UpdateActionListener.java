/*
 * Handles the accept tap of the update dialog built from an UpdateBean, where cancel does nothing.
 * Confirm needs a non-empty URL, or it shows a data-illegal toast and opens nothing. The bean's
 * action then picks the route. Action 1 opens WebActivity with the URL under the "url" extra, and
 * 2 and 3 send a VIEW intent whose failures become an open-failed toast. Any other value does
 * nothing.
 */
package com.norsato.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norsato.push.bean.UpdateBean;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;

final class UpdateActionListener implements CustomDialog.DialogButtonListener {
    final UpdateBean bean;
    final Context context;

    UpdateActionListener(UpdateBean bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Checked before the switch, so an empty URL stops every action value, including ones the
        // switch ignores.
        if (TextUtils.isEmpty(bean.getUrl())) {
            ToastUtil.showTipWithDuration(context, R.string.very_sorry_data_illegal, 1);
            return;
        }
        Intent intent = new Intent();
        int action = bean.getAction();
        switch (action) {
            case 1:
                // This branch has no try block, so an exception from starting WebActivity reaches
                // the caller rather than a toast.
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", bean.getUrl());
                context.startActivity(intent);
                break;
            case 2:
            case 3:
                try {
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(bean.getUrl()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Debug.c(e);
                    ToastUtil.showTipWithDuration(context, R.string.open_failed, 1);
                }
                break;
            default:
                break;
        }
    }
}
