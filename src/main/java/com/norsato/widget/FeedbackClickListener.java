/*
 * Click handler for the praise dialog's feedback button: it reports ACTION_FEEDBACK to the
 * builder's listener, if set, and leaves the dialog open for the caller to close.
 */
package com.norsato.widget;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
  final PraiseDialog.PraiseDialogBuilder builder;
  final PraiseDialog dialog;

  FeedbackClickListener(PraiseDialog.PraiseDialogBuilder builder, PraiseDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (builder.feedbackListener != null) {
      builder.feedbackListener.onClick(dialog, PraiseDialog.ACTION_FEEDBACK);
    }
  }
}
