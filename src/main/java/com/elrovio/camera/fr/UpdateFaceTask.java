/*
 * Applies an edited name, gender and sort index to the view model's `currentInfo`, saves it
 * through the repository and posts it to `saveResultLiveData`, or posts null when nothing was
 * loaded. A name change and a gender change each fire their own tracking call, and `trackUserInfo`
 * fires once if either happened.
 */
package com.elrovio.camera.fr;

import android.text.TextUtils;

import com.norsato.util.task.NamedTask;

class UpdateFaceTask extends NamedTask {
    final ModifyViewModel viewModel;
    final String newName;
    final int gender;
    final int sortIndex;
    final int previousGender;

    /**
     * `name` is the task tag passed to `NamedTask`; `newName` is the edited face name.
     */
    UpdateFaceTask(ModifyViewModel viewModel, String name, String newName, int currentGender,
            int previousGender, int sortIndex) {
        super(name);
        this.viewModel = viewModel;
        this.newName = newName;
        this.gender = currentGender;
        this.sortIndex = sortIndex;
        this.previousGender = previousGender;
    }

    @Override
    public void execute() {
        // Trimmed first, so "  Ann " against a current "Ann" counts as unchanged, and a blank
        // entry keeps the current name.
        String name = newName.trim();
        boolean changed = false;
        if (viewModel.currentInfo != null) {
            if (TextUtils.isEmpty(name)) {
                name = viewModel.currentInfo.getName();
            }
            if (!name.equals(viewModel.currentInfo.getName())) {
                changed = true;
                viewModel.trackEditName();
            }
            if (gender != previousGender) {
                changed = true;
                viewModel.currentInfo.setGender(gender);
                viewModel.trackGenderChange(previousGender, gender);
            }
            // Sort index and name are written and saved even when nothing changed.
            viewModel.currentInfo.setSortIndex(sortIndex);
            viewModel.currentInfo.setName(name);
            viewModel.repository.update(viewModel.currentInfo);
            viewModel.saveResultLiveData.postValue(viewModel.currentInfo);
        } else {
            viewModel.saveResultLiveData.postValue(null);
        }
        if (changed) {
            viewModel.trackUserInfo(viewModel.currentInfo);
        }
    }
}
