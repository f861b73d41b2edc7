package com.elrovio.camera;

import com.giphy.sdk.core.models.Media;
import com.norsato.util.TaskExecutor;

/**
 * A GIF picked in the AR giphy search panel of the camera: loads it (from the image cache) in the background and
 * plays it as a sticker on the preview.
 */
public class ArGiphySearchListener {
    final CameraActivity activity;

    public ArGiphySearchListener(CameraActivity activity) {
        this.activity = activity;
    }

    public void onMediaSelected(Media media) {
        // A null pick starts no task; the task gets this listener and through it the activity.
        if (media != null) {
            TaskExecutor.executeFast(new GiphyLoadTask(this, "GiphyLoadTask", media));
        }
    }
}
