package com.elrovio.camera;

import android.view.View;

/**
 * The confirm page's report dialog: open the report center, the report was sent, or the dialog
 * was cancelled.
 */
public interface ConfirmPageCallback {
    /**
     * Gets the view that was tapped to open the report center.
     */
    void clickReportCenter(View view);

    void onReportSubmitted();

    void onDialogCancelled();
}
