/*
 * Removes the detail screen's filter group through FilterManager. It then dismisses the progress
 * dialog on the UI thread and resets the download and purchase texts. It reaches every view and
 * field through the confirm listener's activity.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.app.Dialog;
import android.view.View;

import com.norsato.materialmanager.FilterManager;
import com.norsato.util.task.NamedTask;
import com.tormero.easycamera.beaytysnap.beautycam.R;

class DeleteGroupTask extends NamedTask {

    final DeleteConfirmListener outer;
    final Dialog dialog;

    DeleteGroupTask(DeleteConfirmListener confirmListener, String name, Dialog dialog) {
        super(name);

        this.outer = confirmListener;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        FilterManager materialManager = outer.activity.materialManager;
        FilterThemeDetailActivity activity2 = outer.activity;
        // The removal happens in execute, before any view changes. The UI work is posted through
        // runOnUiThread because Android views may only be changed on the main thread.
        materialManager.removeGroup(activity2, activity2.filterGroup);
        outer.activity.runOnUiThread(() -> {
            dialog.dismiss();

            outer.activity.deleteButton.setVisibility(View.GONE);
            // With the purchase layout hidden, the action text becomes "download now" when
            // downloadChecker allows the group. It is cleared while the price layout is visible.
            // Otherwise it is rebuilt, unless it already ends with the unlock-trial string.
            if (outer.activity.purchaseLayout.getVisibility() == View.GONE) {
                if (outer.activity.downloadChecker.canDownload(outer.activity.filterGroup.getNumber())) {
                    outer.activity.actionText.setText(outer.activity.getString(R.string.download_now));
                } else {
                    if (outer.activity.priceLayout.getVisibility() == View.VISIBLE) {
                        outer.activity.actionText.setText("");
                    } else {
                        if (!outer.activity.actionText.getText().toString().endsWith(outer.activity.getString(R.string.remove_wrinkle_unlock_try))) {//不是去解锁
                            outer.activity.actionText.setText(outer.activity.buildActionText());
                        }
                    }
                }
            } else {
                // With the purchase layout shown, only a group whose isPaid is not 1 gets
                // "download now" as its purchase text.
                if (outer.activity.filterGroup.getIsPaid() != 1) {
                    outer.activity.purchaseText.setText(outer.activity.getString(R.string.download_now));
                }
            }
        });
    }
}
