/*
 * Finishes a montage archive download. It clears MontageManager.currentTask and turns the zip at
 * arPath into a group-6 ArMaterial that takes the next id after the first saved group-6 material.
 * The archive is unpacked to the location returned by MaterialUtils.toJson. Only when unpacking
 * succeeds is the material saved, formatted and persisted, the zip deleted and RESULT_SUCCESS
 * posted with the camera flag, position and stopwatch lap.
 */
package com.elrovio.camera.montage;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.DownloadTask;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

final class MontageZipCallback implements DownloadTask.OnFinishListener {

  final boolean fromCamera;
  final int position;

  MontageZipCallback(boolean frameCamera, int position) {
    this.fromCamera = frameCamera;
    this.position = position;
  }

  @Override
  public void onFinish(DownloadTask task, String arPath) {
    MontageManager.currentTask = null;
    // State 2 deletes the file and returns without posting any event.
    if (task.getState() == 2) {
      FileOps.deleteTree(arPath);
      return;
    }
    // 格式化zip材质資源为ArMaterial
    ArMaterial material = new ArMaterial();
    List<ArMaterial> collections = ArMaterialManager
        .getDefaultInstance()
        .getMaterials(6);
    long id;
    // For example, if the first listed group-6 material has id 60000003, the new one gets
    // 60000004. A null or empty list starts at DEFAULT_ID.
    if (collections != null && collections.size() > 0) {
      ArMaterial first = collections.get(0);
      id = first.getId() + 1;
    } else {
      id = MontageManager.DEFAULT_ID;
    }
    material.setId(id);
    material.setNumber((int) id);
    material.setGroupNumber(6);
    material.setIsHot(0);
    material.setSort(0);
    material.setDownloadProgress(100);
    material.setIsDownload(1);
    material.setBgmFlag(0);
    material.setRegionHotSort(-1);
    material.setIsDownloading(0);
    material.setDownloadTime(System.currentTimeMillis());
    material.setArTipType(1);
    // 解压zip文件
    boolean success = f.c.h.a.FileCopyWriter.a(arPath, MaterialUtils.toJson(material));
    Debug.b("montage", "zip result == : " + success);
    // 解压失败
    if (!success) {
      // Unpack failure is reported as RESULT_NO_NETWORK with the unsaved material, and arPath is
      // not passed to FileOps.deleteTree on this branch.
      EventBus.getDefault().post(new MontageManager.MontageEvent(MontageManager.RESULT_NO_NETWORK, material,
          fromCamera, position,
          MontageManager.montageEngine.lap()));
      return;
    }
    // 解压成功，将数据保存到本地
    ArMaterialManager.getDefaultInstance().saveMaterial(material);
    ArLongIdFormatter.format(material);
    MaterialUtils.persist(material);
    // 删除zip文件
    FileOps.deleteTree(arPath);
    // 通知下载成功
    EventBus.getDefault().post(new MontageManager.MontageEvent(MontageManager.RESULT_SUCCESS, material,
        fromCamera, position,
        MontageManager.montageEngine.lap()));
  }
}
