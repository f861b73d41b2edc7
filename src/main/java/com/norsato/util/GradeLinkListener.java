/*
 * A DialogButtonListener for the grade update dialog, where cancel does nothing. Confirm opens the
 * URI from R.string.software_grade_url with a VIEW intent. Any exception from parsing or starting
 * the activity is passed to Debug.c and followed by an open-failed toast.
 */
package com.norsato.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norsato.util.common.ToastUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

final class GradeLinkListener implements CustomDialog.DialogButtonListener {
    final Context context;

    GradeLinkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel() {
        // DO NOTHING
    }

    @Override
    public void onConfirm() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(context.getString(R.string.software_grade_url)));
            context.startActivity(intent);
        } catch (Exception e) {
            Debug.c(e);
            ToastUtil.showTipWithDuration(this.context, R.string.open_failed, 1);
        }
    }
}
