/*
 * Reacts to the download of one AR material zip. A failed download deletes the file and posts a
 * MontageEvent whose first argument is 1. A finished download builds a new ArMaterial record and
 * unzips the file; on success it saves and registers the record, deletes the zip and posts an
 * event with 0. Every event also carries the fromCamera flag, the position and the current
 * MontageManager.montageEngine.lap() value.
 */
package com.elrovio.camera.montage;

import com.norsato.materialmanager.ArMaterialManager;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.FileDownloadCallback;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;

import app.makeup.material.MakeupMaterialManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback for downloading an AR material zip file and unzipping it
 */
final class ArDownloadCallback extends FileDownloadCallback {

    // The downloaded zip file
    final File file;
    /**
     * Passed unchanged into each posted MontageEvent, together with position, so the receiver can
     * match the event to its request.
     */
    final boolean fromCamera;
    final int position;

    ArDownloadCallback(String url, File file, boolean fromCamera, int position) {
        super(url);
        this.file = file;
        this.fromCamera = fromCamera;
        this.position = position;
    }

    @Override
    public void onException(HttpRequest request, int what, Exception exception) {
        Debug.b("", "download file: code = " + what + "errer = " + exception);
        // The file is removed on failure so a partial download is not left on disk.
        FileUtils.deleteFile(file.getPath());
        EventBus.getDefault().post(new MontageManager.MontageEvent(1, null, fromCamera, position, MontageManager.montageEngine.lap()));
    }

    @Override
    public void onDownloadStart(long total, long start) {

    }

    @Override
    public void onDownloadProgress(long total, long per, long percent) {

    }

    @Override
    public void onDownloadFinish(long total, long complete, long percent) {
        try {
            ArMaterial arMaterial = new ArMaterial();
            // The id is the current count of materials with header plus 60000000, e.g. 25 entries
            // give 60000025; the same value, cast to int, becomes the number.
            long id = ArMaterialManager.getDefaultInstance().getMaterialsWithHeader().size() + 60000000L;
            arMaterial.setId(id);
            arMaterial.setNumber((int) id);
            arMaterial.setGroupNumber(6);
            arMaterial.setIsHot(0);
            arMaterial.setSort(0);
            arMaterial.setDownloadProgress(100);
            arMaterial.setIsDownload(1);
            arMaterial.setBgmFlag(0);
            arMaterial.setRegionHotSort(-1);
            arMaterial.setIsDownloading(0);
            arMaterial.setDownloadTime(System.currentTimeMillis());
            arMaterial.setArTipType(1);
            // The string returned by MaterialUtils.toJson is what is passed as the unzip
            // destination.
            String unzipPath = MaterialUtils.toJson(arMaterial);
            boolean success = MakeupMaterialManager.unzipFile(file.getAbsolutePath(), unzipPath);
            Debug.b("", "zip result == : " + success);
            // A failed unzip posts status 1 with the built record and returns before anything is
            // saved, so the zip file stays on disk.
            if (!success) {
                EventBus.getDefault().post(new MontageManager.MontageEvent(1, arMaterial, fromCamera, position, MontageManager.montageEngine.lap()));
                return;
            }
            // Only after a good unzip are these steps run, in this order: save the record, hand it
            // to ArLongIdFormatter, delete the zip, post status 0.
            ArMaterialManager.getDefaultInstance().saveMaterial(arMaterial);
            ArLongIdFormatter.setArMaterial(arMaterial);
            file.delete();
            EventBus.getDefault().post(new MontageManager.MontageEvent(0, arMaterial, fromCamera, position, MontageManager.montageEngine.lap()));
        } catch (Exception e) {

        }
    }
}
