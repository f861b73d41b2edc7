/*
 * Builds and shows the SeekBarDialog for one PopupEntry when run, raising that entry's stored
 * count for the chosen variant just before showing. The dialog's listener is a
 * ScoreDialogListener, which reads entry, forceShow and listener back from this task.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup;

import android.app.Dialog;
import android.content.Context;

import com.norsato.widget.dialog.SeekBarDialog;

class PopupDialogTask implements Runnable{
    final PopupEntry entry;
    final Context context;
    final boolean forceShow;
    final SeekBarDialog.SeekBarDialogListener listener;
    PopupDialogTask(PopupEntry entry, Context context, boolean force, SeekBarDialog.SeekBarDialogListener listener){
        this.entry = entry;
        this.context = context;
        this.forceShow = force;
        this.listener = listener;
    }
    @Override
    public void run() {
        Dialog dialog = new SeekBarDialog.SeekBarDialogBuilder()
                .setTitle(entry.config.getMessage(context))
                .setImageUrl(entry.config.getTitle(context))
                .setImageResId(entry.config.getMaxCount())
                .setUseImageUrl(entry.networkRequired)
                .setMessage(entry.config.getScoreKey())
                .setListener(new ScoreDialogListener(this))
                .build(context);

        // Saving count + 1 before showing (0 becomes 1) makes PopupEntry.canShow return false for
        // this variant afterwards, because it passes only while the count is below 1.
        int count = entry.readCount(context, forceShow);

        entry.saveCountWithSuffix(context, count + 1, forceShow);
        dialog.show();

        String abCode = entry.config.getId() + "";
    }
}
