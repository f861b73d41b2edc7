/*
 * Deletes the materials chosen in ArDeleteDialog, then updates the dialog on the UI thread. The
 * manager call removes the materials, and when montage is enabled their stored montage config,
 * data and state are cleared too. Afterwards the task dismisses the progress dialog, drops the
 * deleted items from the shared list, redisplays it and sends delete reports.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.montage.MontageConfig;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArMaterial;

import app.config.ArMaterialConfig;

import java.util.List;

class DeleteArTask extends NamedTask {
    /**
     * This is the progress dialog shown by DeleteConfirmCallback, not the ArDeleteDialog reached
     * through owner.dialog.
     */
    final Dialog dialog;
    final DeleteConfirmCallback owner;
    DeleteArTask(DeleteConfirmCallback callback, String name, Dialog dialog){
        super(name);
        owner = callback;
        this.dialog = dialog;
    }
    @Override
    public void execute() {
        owner.dialog.materialManager.deleteMaterials(BaseApplication.getApplication(), owner.materials);
        if (ArMaterialConfig.isMontageEnabled()) {
            for (ArMaterial material : (List<ArMaterial>) owner.materials) {
                // Montage data is reset only for materials that have a non-empty config: config
                // and data become null and state becomes -1.
                if (!TextUtils.isEmpty(MontageConfig.getMaterialConfig(String.valueOf(material.getId())))){
                    MontageConfig.setMaterialConfig(String.valueOf(material.getId()),null);
                    MontageConfig.setMaterialData(material.getId(), null);
                    MontageConfig.setMaterialState(String.valueOf(material.getId()), -1);
                }
            }
        }
        Activity activity = owner.dialog.activity;
        final List materials = owner.materials;
        final Dialog dialog = this.dialog;
        // UI changes are posted to the activity's UI thread because this task runs inside
        // TaskExecutor.
        activity.runOnUiThread(() -> {
            dialog.dismiss();
            // Items are removed from the shared list before it is handed back to the recycler, and
            // the empty state is recomputed from that same list. For example, deleting all 3 of 3
            // items shows the download tips.
            owner.dialog.materials.removeAll(materials);
            owner.dialog.materialRecycler.setMaterials(owner.dialog.materials);
            owner.dialog.updateEmptyState();
            owner.dialog.analyzeMaterials(materials);
        });
    }
}
