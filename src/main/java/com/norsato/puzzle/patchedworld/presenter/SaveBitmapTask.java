/*
 * Runs saveBitmap in the background. When asked to save, it captures the view, writes it to the
 * original-image path and records that path. It also logs an analytics event with the layout
 * ratio, poster name and photo count, then reports the result and path to the callback.
 */
package com.norsato.puzzle.patchedworld.presenter;

import android.graphics.Bitmap;

import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.ImageSaver;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.helper.bitmap.BitmapHelper;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.util.HashMap;
import java.util.Map;

class SaveBitmapTask extends NamedTask {

    final PuzzlePresenter owner;
    final boolean save;
    final PuzzlePresenter.SaveCallback callback;

    SaveBitmapTask(PuzzlePresenter o, String name, boolean s, PuzzlePresenter.SaveCallback c) {
        super(name);
        this.owner = o;
        this.save = s;
        this.callback = c;
    }

    @Override
    public void execute() {
        // True when no save is requested, so a skipped save reports success; a failed capture or
        // write leaves it false.
        boolean saved = !save;
        if (save) {
            Bitmap bitmap = owner.captureBitmap();
            if (BitmapHelper.isAvailable(bitmap)) {
                String path = StoragePaths.getOrgImagePath();
                if (ImageSaver.saveBitmapAndScan(bitmap, 0, path)) {
                    // Only a successful write changes the path, so after a failure the callback
                    // gets the earlier path.
                    owner.savedPath = path;
                    saved = true;
                    Map<String, String> event = new HashMap<>(8);
                    // Ratio and poster name are added only when set; the photo count is always
                    // added.
                    if (owner.layout != null)
                        event.put("比例", owner.layout.getRatio());
                    if (owner.sourcePhoto != null)
                        event.put("模板", owner.sourcePhoto.getName());
                    event.put("张数", "" + owner.photoAmount);
                    AnalyticsAgent.logEventWithParams("puzzle_save", event);
                }
            }
        }
        if (callback != null) {
            callback.onBitmapSaved(saved, owner.savedPath);
        }
    }
}
