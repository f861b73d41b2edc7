package com.tormero.easycamera.beaytysnap.beautycam.common.popup;

import android.content.Context;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import java.util.List;

/**
 * Counts the edit steps of one edit type (e.g. 44, mosaic) in an edit stack, for the pop-up that the given A/B test
 * code guards: outside that test the count is 0.
 */
public class PopupCountHelper {
    private final int editType;
    private final int abCode;

    public PopupCountHelper(int editType, int abCode) {
        this.editType = editType;
        this.abCode = abCode;
    }

    public int countForContext(Context context, List<ImageStackModel> models) {
        // A null list and a user outside the test both give 0, so callers cannot tell the two
        // apart.
        if (models == null || !ABTestUtils.isIntuitiveUi(context, abCode)) {
            return 0;
        }
        int count = 0;
        for (ImageStackModel model : models) {
            // Null entries in the stack are skipped instead of failing the count.
            if (model != null && model.getEditType() == editType) {
                count++;
            }
        }
        return count;
    }
}
