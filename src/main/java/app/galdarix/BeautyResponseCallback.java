/*
 * Receives the outcome of one beauty request and turns it into controller state. A failure or a
 * JSON response is first checked against the task's cancelled flag, which is reset to false when
 * it is consumed. A response is parsed with Gson, the first listed image is downloaded and
 * rendered through the task's renderBitmap, and the result is posted on the owner's stateLiveData.
 * Failures feed errorData or noNetworkData instead, and the controller's observers turn those into
 * dialogs.
 */
package app.galdarix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.norsato.backend.bean.MediaInfoCollection;
import com.norsato.util.Stopwatch;
import com.norsato.util.ThreadUtils;
import com.norsato.util.TimingInfoHolder;
import com.renvozo.mtlab.mtaibeautysdk.callback.RequestCallback;
import com.renvozo.webview.utils.GsonUtils;

import java.io.InputStream;
import java.net.URL;

class BeautyResponseCallback implements RequestCallback {

    /**
     * Holds the task's inputs and, through owner, the controller's shared bitmaps, flags and
     * LiveData.
     */
    final GaldaRixController.RequestTask task;

    BeautyResponseCallback(GaldaRixController.RequestTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(int status, String message) {
        // Cleared before the cancel check, so a cancelled request also ends processing.
        task.owner.setProcessing(false);
        if (task.cancelled) {
            task.cancelled = false;
            return;
        }
        task.owner.hideLoadingView();
        // These four status codes are reported as no network; every other code is a general error.
        if (status == -1001 || status == 107 || status == -1200 || status == -99) {
            task.owner.noNetworkData.postValue(true);
            task.owner.stateLiveData.postValue(task.owner.new ViewState(GaldaRixController.StateFlags.STATE_NO_NETWORK));
        } else {
            task.owner.errorData.postValue(true);
            task.owner.stateLiveData.postValue(task.owner.new ViewState(GaldaRixController.StateFlags.STATE_ERROR));
        }
    }

    @Override
    public void onResponse(String json) {
        // A cancelled task drops the response silently; the overlay and dialogs were already
        // handled by the canceller.
        if (task.cancelled) {
            task.owner.setProcessing(false);
            task.cancelled = false;
            return;
        }
        // The timing info may be null, so each later write to it is guarded.
        task.owner.processResult = TimingInfoHolder.getTimingInfo();
        Stopwatch stopwatch = Stopwatch.createStarted();
        try {
            MediaInfoCollection mediaInfoCollection = GsonUtils.getGson().fromJson(json, MediaInfoCollection.class);
            Bitmap bitmap;
            // Only the first entry is used. An empty list, a bad URL or a read failure throws and
            // lands in the catch below.
            try (InputStream stream = new URL(mediaInfoCollection.mediaInfoList.get(0).url).openStream()) {
                bitmap = BitmapFactory.decodeStream(stream);
            }
            if (task.owner.processResult != null) {
                task.owner.processResult.downloadTime = stopwatch.lap();
                task.owner.processResult.imageSize = new Point(bitmap.getWidth(), bitmap.getHeight());
            }
            // The server image is rendered over the original with isResult true. If decoding gave
            // null, renderBitmap returns null and the null check below reports an error.
            task.owner.inputBitmap = task.renderBitmap(task.sourceBitmap, bitmap, task.faceData, task.photoData, task.maskBitmap, true);
            if (task.owner.processResult != null) {
                task.owner.processResult.processTime = stopwatch.lap();
            }
            // A cancel that arrives during the download or the render discards the result here.
            if (task.cancelled) {
                task.owner.inputBitmap = null;
                task.cancelled = false;
                return;
            }
            if (task.owner.inputBitmap == null || task.owner.outputBitmap == null) {
                task.owner.errorData.postValue(true);
                task.owner.stateLiveData.postValue(task.owner.new ViewState(GaldaRixController.StateFlags.STATE_ERROR));
            } else {
                // The local preview outputBitmap goes in as the preview, and the server-rendered
                // inputBitmap goes in as the result.
                task.owner.stateLiveData.postValue(task.owner.new ViewState(task.owner.outputBitmap, task.owner.inputBitmap));
                ThreadUtils.runOnUiThread(() -> {
                    if (task.owner.loadingDialog != null && task.owner.loadingDialog.isShowing()) {
                        task.owner.loadingDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            task.owner.setProcessing(false);
            task.owner.errorData.postValue(true);
            task.owner.stateLiveData.postValue(task.owner.new ViewState(GaldaRixController.StateFlags.STATE_ERROR));
        }
        // Runs on every path that was not cancelled, including after an exception.
        task.owner.hideLoadingView();
    }
}
