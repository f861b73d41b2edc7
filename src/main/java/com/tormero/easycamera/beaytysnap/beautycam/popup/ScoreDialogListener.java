/*
 * Wraps the listener of a PopupDialogTask: it updates the entry's count, then forwards submit and
 * cancel to the caller's listener when one was given.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup;

import android.content.Context;

import com.norsato.widget.dialog.SeekBarDialog;

import java.util.HashMap;
import java.util.Map;

class ScoreDialogListener implements SeekBarDialog.SeekBarDialogListener{
    final PopupDialogTask owner;
    ScoreDialogListener(PopupDialogTask task){
        this.owner = task;
    }
    @Override
    public void onSubmit(Context context, int score) {
        // Storing 2 keeps the count at least 1, so canShow stays false for this variant after a
        // rating.
        owner.entry.saveCountWithSuffix(context,2,owner.forceShow);
        Map<String ,String> params = new HashMap<>(4);
        params.put("实验abcode", owner.entry.config.getId() +"");
        // The recorded score is one above the raw value, so 4 becomes 5.
        params.put("分数", (score+1) + "");
        if(owner.listener != null){
            owner.listener.onSubmit(context, score);
        }
    }

    @Override
    public void onCancel() {
        String abCode = owner.entry.config.getId() +"";
        if(owner.listener != null){
            owner.listener.onCancel();
        }
    }

    @Override
    public void onClose() {

    }
}
