/*
 * Runs file downloads one at a time in order. enqueue starts a task at once when the shared flag
 * is idle, and otherwise appends it to a pending list. Each task's fail or finish callback then
 * starts the next pending task or sets the flag back to idle. Tasks are also kept in a map by URL,
 * so callers can read a task's progress LiveData and status. The idle/downloading flag is static
 * and is only checked and changed under the class lock, which both enqueue and startNextOrIdle
 * take.
 */
package com.elrovio.camera.makeup;

import android.arch.lifecycle.MutableLiveData;

import com.norsato.materialmanager.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadQueue {

    /**
     * Latest task per URL; entries are replaced on re-enqueue and are never removed, so finished
     * and failed tasks stay reachable through getTask.
     */
    private Map<String, QueuedTask> tasks = new ConcurrentHashMap<>();

    /**
     * Tasks waiting their turn, in arrival order; startNextOrIdle always takes index 0 first.
     */
    private CopyOnWriteArrayList<QueuedTask> pendingTasks = new CopyOnWriteArrayList<>();

    /**
     * Static, so it is shared across the class rather than held per instance; holds STATE_IDLE or
     * STATE_DOWNLOADING.
     */
    private static int downloading;

    private static final int STATE_IDLE = 0;

    private static final int STATE_DOWNLOADING = 1;

    private static DownloadQueue instance;

    /**
     * Creates the single instance on first call; the method lock and the inner class lock both
     * guard the null check, so only one instance is built.
     */
    public synchronized static DownloadQueue getInstance() {
        if (instance == null) {
            synchronized (DownloadQueue.class) {
                if (instance == null) {
                    instance = new DownloadQueue();
                }
            }
        }
        return instance;
    }

    private DownloadQueue() {

    }

    public void enqueue (String url, String path) {
        QueuedTask task = new QueuedTask(url, path);
        // A second enqueue for the same URL drops the older task from the pending list. If that
        // older task is already running, remove finds nothing and the old download carries on.
        if (tasks.get(url) != null && pendingTasks.size() > 0) {

            pendingTasks.remove(tasks.get(url));
        }
        tasks.put(url, task);
        // The idle check and the start or append happen under the same lock as startNextOrIdle.
        // Without it, a task could be appended just after the running one went idle and never be
        // started.
        synchronized (DownloadQueue.class) {
            if (downloading == STATE_IDLE) {
                task.start();
                downloading = STATE_DOWNLOADING;
            } else {
                pendingTasks.add(task);
            }
        }
    }

    /** Starts the next pending task, or marks the queue idle when none is left. */
    private void startNextOrIdle() {
        // Called from a task's fail or finish callback; taking index 0 keeps first-in, first-out
        // order.
        synchronized (DownloadQueue.class) {
            if (pendingTasks.size() > 0) {
                pendingTasks.remove(0)
                        .start();
            } else {
                downloading = STATE_IDLE;
            }
        }
    }

    public QueuedTask getTask(String key) {
        return tasks.get(key);
    }

    /**
     * One download with its URL, target path, a status code and a progress value that observers
     * can watch.
     */
    private class QueuedTask {

        String url;
        String savePath;
        private int status;
        public static final int STATUS_IDLE = 0;
        public static final int STATUS_DOWNLOADING = 1;
        public static final int STATUS_FINISHED =2;
        public static final int STATUS_FAILED = 3;

        /**
         * Percent done, 0 to 100, posted from the download callbacks.
         */
        MutableLiveData<Float> progress;

        QueuedTask (String url, String path) {
            this.url = url;
            this.savePath = path;
            progress = new MutableLiveData<>();
            status = STATUS_IDLE;
        }

        void start() {
            DownloadTask.create(url, savePath)
                    .setStartListener(task -> {
                        downloading = STATE_DOWNLOADING;
                        progress.postValue(0f);
                        status = STATUS_DOWNLOADING;
                    })
                    .setProgressListener((task, count, total) -> {
                        downloading = STATE_DOWNLOADING;
                        status = STATUS_DOWNLOADING;
                        // Converts bytes to a percentage, e.g. count 512 of total 2048 gives 25.0.
                        progress.postValue(count * 100.0f / total);
                    })
                    .setFailListener(task -> {
                        // A failure resets progress to 0 before the queue moves on, so observers
                        // do not keep a partial value.
                        progress.postValue(0f);
                        status = STATUS_FAILED;
                        startNextOrIdle();
                    })
                    .setFinishListener((task, savePath) -> {
                        progress.postValue(100f);
                        status = STATUS_FINISHED;
                        startNextOrIdle();
                    })
                    .start();
        }

        public MutableLiveData<Float> getProgress() {
            return progress;
        }

        public int getStatus() {
            return status;
        }
    }

}
