/*
 * Plays a GIF chosen from Giphy results. It looks up the fixed-height GIF in ImageLoader's cache
 * and, if the file exists, has presenter2 play it, first switching the camera into GIF display
 * when that is not shown yet. Any exception is logged rather than thrown.
 */
package com.elrovio.camera;

import com.norsato.util.ImageLoader;
import com.norsato.util.task.NamedTask;
import com.giphy.sdk.core.models.Media;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;

class GiphyDownloadTask extends NamedTask {
    final GiphySearchListener holder;
    final Media media;
    GiphyDownloadTask(GiphySearchListener listener, String name, Media media){
        super(name);
        holder = listener;
        this.media = media;
    }
    @Override
    public void execute() {
        try {
            File file = ImageLoader.getInstance().getCachedFile(holder.activity, media.getImages().getFixedHeight().getGifUrl());
            if (file != null && file.exists()) {
                // First-time setup runs only while isShowArGiphy is false. It posts
                // ShowGiphyRunnable to the handler, passes the native GIF instance, updates the
                // GIF state and limits touches to the valid rect within the screen size.
                if(!holder.activity.presenter2.getCameraState().isShowArGiphy()) {
                    holder.activity.mHandler.post(holder.activity.new ShowGiphyRunnable());
                    holder.activity.presenter2.setNativeGif(holder.activity.presenter2.getCameraState().getNativeGifInstance());
                    holder.activity.updateGiphyState(false);
                    holder.activity.presenter2.setTouchArea(holder.activity.presenter2.getCameraState().getScreenSizePoint(),holder.activity.presenter2.getCameraState().getValidTouchRect());
                }
                holder.activity.presenter2.playGif(file.getPath());
            }
            // Cleared whether or not a cached file was found, unless an exception was thrown
            // earlier.
            holder.activity.presenter2.getCameraState().setGiphyProtocol(false);
        } catch (Exception e) {
            Debug.c(e);
        }
    }
}
