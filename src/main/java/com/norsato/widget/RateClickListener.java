/*
 * Click handler for the praise dialog's rate button: it reports ACTION_RATE to the builder's
 * listener, if set, then always dismisses the dialog after that callback.
 */
package com.norsato.widget;

import android.view.View;

class RateClickListener implements View.OnClickListener {
  final PraiseDialog.PraiseDialogBuilder builder;
  final PraiseDialog dialog;

  RateClickListener(PraiseDialog.PraiseDialogBuilder builder, PraiseDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (builder.rateListener != null) {
      builder.rateListener.onClick(dialog, PraiseDialog.ACTION_RATE);
    }
    dialog.dismiss();
  }
}
