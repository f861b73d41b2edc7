/*
 * Plays a GIF chosen from the AR Giphy search. It looks up the fixed-height GIF in ImageLoader's
 * cache and plays it through presenter2 when the file exists, switching into GIF display first if
 * it is not shown. It then clears the giphy protocol flag and marks the last selection as Giphy.
 * Exceptions are logged instead of thrown.
 */
package com.elrovio.camera;

import com.norsato.util.ImageLoader;
import com.norsato.util.task.NamedTask;
import com.giphy.sdk.core.models.Media;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;

class GiphyLoadTask extends NamedTask {
    final ArGiphySearchListener holder;
    final Media media;
    GiphyLoadTask(ArGiphySearchListener listener, String name, Media media){
        super(name);
        holder = listener;
        this.media = media;
    }
    @Override
    public void execute() {
        try {
            File file = ImageLoader.getInstance().getCachedFile(holder.activity, media.getImages().getFixedHeight().getGifUrl());
            if (file != null && file.exists()) {
                // Setup happens once per display session: it posts ShowGiphyRunnable, hands over
                // the native GIF instance and sets the valid touch rect.
                if(!holder.activity.presenter2.getCameraState().isShowArGiphy()) {
                    holder.activity.mHandler.post(holder.activity.new ShowGiphyRunnable());
                    holder.activity.presenter2.setNativeGif(holder.activity.presenter2.getCameraState().getNativeGifInstance());
                    holder.activity.updateGiphyState(false);
                    holder.activity.presenter2.setTouchArea(holder.activity.presenter2.getCameraState().getScreenSizePoint(),holder.activity.presenter2.getCameraState().getValidTouchRect());
                }
                holder.activity.presenter2.playGif(file.getPath());
            }
            holder.activity.presenter2.getCameraState().setGiphyProtocol(false);
            // Set even when no cached file was found; an exception thrown earlier skips it.
            holder.activity.presenter2.getCameraState().setLastIsGiphy(true);
        } catch (Exception e) {
            Debug.c(e);

        }
    }
}
