/*
 * Handles a failed montage archive download. It clears MontageManager.currentTask and deletes
 * whatever was written at the task's file path. It then posts a RESULT_NO_NETWORK event that
 * carries the stored camera flag, the position and the stopwatch lap value.
 */
package com.elrovio.camera.montage;

import com.norsato.materialmanager.DownloadTask;
import com.renvozo.library.camera.filelog.FileOps;

import org.greenrobot.eventbus.EventBus;

final class MontageErrorCallback implements DownloadTask.OnFailListener {

  final boolean fromCamera;
  final int position;

  MontageErrorCallback(boolean fromCamera, int position) {
    this.fromCamera = fromCamera;
    this.position = position;
  }

  @Override
  public void onFail(DownloadTask task) {
    MontageManager.currentTask = null;
    String path = task.getFilePath();
    FileOps.deleteTree(path);
    EventBus.getDefault().post(new MontageManager.MontageEvent(MontageManager.RESULT_NO_NETWORK, null,
        fromCamera, position,
        MontageManager.montageEngine.lap()));
  }
}
