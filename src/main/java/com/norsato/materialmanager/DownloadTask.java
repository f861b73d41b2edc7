/*
 * Wraps one HTTP download from a URL to a file path. A task is made with create and given
 * listeners through chainable setters. start then hands its request to BaseHttpClient together
 * with a DownloadHandler, whose overrides forward start, progress, finish and failure to those
 * listeners. state goes from 0 to 1 on start and to 2 on cancel; finish and failure set it back to
 * 0, so a finished task can be started again.
 */
package com.norsato.materialmanager;

import android.text.TextUtils;

import com.renvozo.grace.http.a.SaveToFileCallback;
import com.renvozo.grace.http.BaseHttpClient;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.library.util.Debug.Debug;

public class DownloadTask {
    /**
     * state is compared against the literals 0, 1 and 2 throughout, matching idle, running and
     * canceled here.
     */
    public static final int STATE_CANCELED = 2;
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final String TAG = "BpDownloadTask";
    private OnFailListener failListener;
    private OnFinishListener finishListener;
    private OnDequeueListener dequeueListener;
    private OnProgressListener progressListener;
    private OnStartListener startListener;
    @DownloadState
    private int state = 0;
    /**
     * Stays -1 until a DownloadTaskQueue assigns one; the queue's plain enqueue also assigns -1.
     */
    int taskId = -1;
    private String url;
    private String savePath;
    /**
     * Left null when the url or save path is empty, which turns start and cancel into no-ops.
     */
    private BaseHttpRequest request;

    public interface OnStartListener {
        void onStart(DownloadTask DownloadTask);
    }

    public interface OnFinishListener {
        void onFinish(DownloadTask DownloadTask, String filePath);
    }

    public interface OnFailListener {
        void onFail(DownloadTask DownloadTask);
    }

    public interface OnProgressListener {
        void onProgress(DownloadTask DownloadTask, long downloadedBytes, long totalBytes);
    }

    public interface OnDequeueListener {
        void onDequeue(DownloadTask DownloadTask);
    }

    class DownloadHandler extends SaveToFileCallback {
        public DownloadHandler(String path) {
            super(path);
        }

        /**
         * Forwards done as downloaded bytes and all as total; the total parameter is not used.
         */
        @Override
        public void a(long total, long all, long done) {
            if (progressListener != null) {
                progressListener.onProgress(DownloadTask.this, done, all);
            }
        }

        @Override
        public void a(BaseHttpRequest downloadRequest, int errorType, Exception exc) {
            // A failure after cancel (state 2) only resets state to 0 without calling
            // failListener; any other failure resets state and notifies.
            if (state != 2) {
                state = 0;
                Debug.h(DownloadTask.TAG, "onFail:" + url + "--" + savePath);
                if (failListener != null) {
                    failListener.onFail(DownloadTask.this);
                    return;
                }
                return;
            }
            state = 0;
        }

        @Override
        public void b(long total, long all, long done) {
            Debug.h(DownloadTask.TAG, "onFinish:" + url + "--" + savePath);
            // State returns to 0 before the listener runs, so getState inside onFinish already
            // reads idle.
            state = 0;
            if (finishListener != null) {
                finishListener.onFinish(DownloadTask.this, savePath);
            }
        }

        @Override
        public void a(long total, long start) {
            Debug.h(DownloadTask.TAG, "onStart:" + url + "--" + savePath);
            if (startListener != null) {
                startListener.onStart(DownloadTask.this);
            }
        }
    }

    /**
     * Empty marker annotation with no retention or target, so it labels the int values but nothing
     * checks them.
     */
    public @interface DownloadState {
    }

    private DownloadTask(String downloadUrl, String targetPath) {
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(targetPath)) {
            url = downloadUrl;
            savePath = targetPath;
            request = new BaseHttpRequest();
            request.a(url);
        }
    }

    @DownloadState
    public synchronized int getState() {
        return this.state;
    }

    /**
     * Only an idle task with a request starts; calls while running or canceled are ignored. If the
     * hand-off throws, the exception is logged and state is not reset from 1.
     */
    public synchronized void start() {
        if (request != null && state == 0) {
            state = 1;
            try {
                BaseHttpClient client = BaseHttpClient.c();
                BaseHttpRequest downloadRequest = request;
                client.a(downloadRequest, new DownloadHandler(savePath));
            } catch (Exception e) {
                Debug.c(e);
            }
        }
    }

    /**
     * Only a running task moves to canceled and has its request cancelled, but the dequeue
     * listener fires for any task that has a request, idle ones included.
     */
    public synchronized void cancel() {
        if (request != null) {
            if (state == 1) {
                state = 2;
                request.cancel();
            }
            if (dequeueListener != null) {
                dequeueListener.onDequeue(this);
            }
        }
    }

    public OnFailListener getFailListener() {
        return this.failListener;
    }

    public OnFinishListener getFinishListener() {
        return this.finishListener;
    }

    public BaseHttpRequest getRequest() {
        return this.request;
    }

    public OnProgressListener getProgressListener() {
        return this.progressListener;
    }

    public OnDequeueListener getDequeueListener() {
        return this.dequeueListener;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public static DownloadTask create(String url, String savePath) {
        return new DownloadTask(url, savePath);
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * DownloadTaskQueue wraps the finish and fail listeners present at enqueue time, so set them
     * before enqueueing; setting one afterwards replaces the queue's wrapper.
     */
    public DownloadTask setFinishListener(OnFinishListener onFinishListener) {
        this.finishListener = onFinishListener;
        return this;
    }

    public DownloadTask setFailListener(OnFailListener onFailListener) {
        this.failListener = onFailListener;
        return this;
    }

    public DownloadTask setDequeueListener(OnDequeueListener onDequeueListener) {
        this.dequeueListener = onDequeueListener;
        return this;
    }

    public DownloadTask setProgressListener(OnProgressListener onProgressListener) {
        this.progressListener = onProgressListener;
        return this;
    }

    public DownloadTask setStartListener(OnStartListener onStartListener) {
        this.startListener = onStartListener;
        return this;
    }

    public void setTaskId(int id) {
        this.taskId = id;
    }

    public String getFilePath() {
        return savePath;
    }
}
