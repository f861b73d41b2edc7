/*
 * Forwards a confirmed choice from FaceSelectDialog to the album activity's returnImagePath,
 * together with the name given at construction; cancelling does nothing.
 */
package com.norsato.mypage;

import com.elrovio.camera.dialog.FaceSelectDialog;

class ActivityDialogListener implements FaceSelectDialog.OnFaceSelectListener {
  final MyPageAlbumActivity activity;
  final String fromName;

  ActivityDialogListener(MyPageAlbumActivity activity, String fromName) {
    this.activity = activity;
    this.fromName = fromName;
  }

  @Override
  public void onConfirm(int which) {
    activity.returnImagePath(fromName, which);
  }

  @Override
  public void onCancel() {

  }
}
