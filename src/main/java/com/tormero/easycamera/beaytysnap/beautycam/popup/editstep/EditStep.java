/*
 * Links edit steps through parents. apply walks from this step up to the root, and for each step
 * whose edit type appears in the image stack it asks PopupManager to show that step's default
 * value, marking the step applied when the same value comes back. resolveValue then returns the
 * default of the nearest applied step, or 0.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup.editstep;

import android.content.Context;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.tormero.easycamera.beaytysnap.beautycam.editmap.EditStatsHelper;
import com.tormero.easycamera.beaytysnap.beautycam.popup.PopupManager;

import java.util.List;

public class EditStep {

    private EditStep parent;
    private boolean applied = false;
    private int editType = 0;
    private int defaultValue = 0;

    public EditStep(int requestCode, int defValue) {
        editType = requestCode;
        defaultValue = defValue;
    }

    /**
     * Checks this step before its ancestors, so the nearest applied step wins; for example, an
     * unapplied child with default 5 under an applied parent with default 7 gives 7.
     */
    private int resolve() {
        if (applied) {
            return defaultValue;
        } else if (parent != null) {
            return parent.resolve();
        }
        return 0;
    }

    public int resolveValue(Context context, List<ImageStackModel> stack) {
        apply(context, stack);
        return resolve();
    }

    public void apply(Context context, List<ImageStackModel> stack) {
        if (matches(stack)) {
            int result = PopupManager.getInstance().tryShowEntry(context, defaultValue, true);
            // A non-matching call leaves applied unchanged, so an earlier success persists.
            applied = (result == defaultValue);
        }
        if (parent != null) {
            parent.apply(context, stack);
        }
    }

    public void setParent(EditStep parent) {
        this.parent = parent;
    }

    public boolean matches(List<ImageStackModel> stack) {
        // Type 0 never matches, so a step built with request code 0 never asks for a popup.
        return editType != 0 && EditStatsHelper.containsEditType(stack, editType);
    }
}
