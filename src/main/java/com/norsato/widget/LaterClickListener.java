/*
 * Click handler for the praise dialog's later button: it reports ACTION_LATER to the builder's
 * listener, if one is set, then dismisses the dialog in every case.
 */
package com.norsato.widget;

import android.view.View;

class LaterClickListener implements View.OnClickListener {
  final PraiseDialog.PraiseDialogBuilder builder;
  final PraiseDialog dialog;

  LaterClickListener(PraiseDialog.PraiseDialogBuilder builder, PraiseDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (builder.laterListener != null) {
      builder.laterListener.onClick(dialog, PraiseDialog.ACTION_LATER);
    }
    dialog.dismiss();
  }
}
