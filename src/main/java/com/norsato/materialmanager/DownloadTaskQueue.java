/*
 * Runs DownloadTask objects one at a time from an ordered waiting list. Tasks enter waitingTasks
 * at the tail or head, and startNextTasks moves them into runningTasks while slots remain.
 * Enqueueing, cancelling by URL or id, resumePending and each completion call startNextTasks. At
 * enqueue, bindListeners wraps the task's finish and fail listeners so that the end of a running
 * task frees its slot; a finish also settles waiting tasks with the same URL and save path.
 * suspendAll and cancelAll empty runningTasks without starting anything.
 */
package com.norsato.materialmanager;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DownloadTaskQueue {
    private LinkedList<DownloadTask> waitingTasks = new LinkedList();
    private LinkedList<DownloadTask> runningTasks = new LinkedList();
    /**
     * Nothing in this class changes it, so only one task runs at a time.
     */
    private int maxConcurrent = 1;

    /**
     * Walks the whole waiting list. Tasks with a null or empty save path are dropped without a
     * dequeue callback, even after the slots fill; others start front to back while slots remain.
     * With one slot, waiting [A with path "", B, C] removes A, starts B and keeps C.
     */
    private synchronized void startNextTasks() {
        if (this.runningTasks.size() >= this.maxConcurrent) {
            return;
        }
        if (this.waitingTasks.isEmpty()) {
            return;
        }
        Iterator<DownloadTask> it = this.waitingTasks.iterator();
        while (it.hasNext()) {
            DownloadTask task = it.next();
            String filePath = task.getSavePath();
            if (filePath == null || "".equals(filePath)) {
                it.remove();
            } else {
                if (this.runningTasks.size() < this.maxConcurrent) {
                    this.runningTasks.add(task);
                    task.start();
                    it.remove();
                }
            }
        }
    }

    public synchronized void enqueue(DownloadTask downloadTask) {
        // Uses task id -1, so containsTaskId(-1) and cancelById(-1) match every task enqueued this
        // way.
        enqueueWithPriority(downloadTask, -1);
    }

    public synchronized void enqueueFirst(DownloadTask downloadTask) {
        enqueueFirstWithPriority(downloadTask, -1);
    }

    /**
     * Cancels each request directly instead of calling DownloadTask.cancel, so no dequeue listener
     * fires and task state is not set to 2. Each task is reinserted at the head in turn, so
     * several running tasks would come back reversed. Nothing restarts until resumePending, and
     * start proceeds only from state 0.
     */
    public synchronized void suspendAll() {
        Iterator<DownloadTask> it = this.runningTasks.iterator();
        while (it.hasNext()) {
            DownloadTask task = it.next();
            if (task.getRequest() != null) {
                task.getRequest().cancel();
            }
            it.remove();
            this.waitingTasks.add(0, task);
        }
    }

    public synchronized void resumePending() {
        startNextTasks();
    }

    private synchronized void onTaskFinished(DownloadTask downloadTask) {
        this.runningTasks.remove(downloadTask);
        startNextTasks();
    }

    /**
     * Appends to the tail without checking for duplicates; enqueueing the same task twice wraps
     * its listeners twice.
     */
    public synchronized void enqueueWithPriority(DownloadTask downloadTask, int taskId) {
        if (downloadTask == null) {
            return;
        }
        downloadTask.setTaskId(taskId);
        bindListeners(downloadTask);
        this.waitingTasks.add(downloadTask);
        startNextTasks();
    }

    /**
     * Puts the task at the head of the waiting list; it does not pre-empt a task already running.
     */
    public synchronized void enqueueFirstWithPriority(DownloadTask downloadTask, int taskId) {
        if (downloadTask == null) {
            return;
        }
        downloadTask.setTaskId(taskId);
        bindListeners(downloadTask);
        this.waitingTasks.add(0, downloadTask);
        startNextTasks();
    }

    /**
     * Captures the listeners set at this moment and installs wrappers that call them first, then
     * release the slot.
     */
    private void bindListeners(final DownloadTask downloadTask) {
        final DownloadTask.OnFinishListener finishListener = downloadTask.getFinishListener();
        final DownloadTask.OnFailListener failListener = downloadTask.getFailListener();
        downloadTask.setFinishListener((bpDownloadTask, savePath) -> {
            if (finishListener != null) {
                finishListener.onFinish(bpDownloadTask, savePath);
            }
            // A finish from a task that is no longer running still reaches its own listener but
            // skips onTaskComplete.
            if (runningTasks.contains(bpDownloadTask)) {
                onTaskComplete(bpDownloadTask);
            }
        }).setFailListener(failedTask -> {
            if (failListener != null) {
                failListener.onFail(failedTask);
            }
            // A failure frees the slot and starts the next task only while the task is still
            // running. A task that was suspended or cancelled and removed does not advance it.
            if (runningTasks.contains(failedTask)) {
                onTaskFinished(failedTask);
            }
        });
    }

    /**
     * An empty URL is never found; running tasks are checked first, then waiting ones, by getUrl.
     */
    public synchronized boolean containsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isRunningUrl(url)) {
            return true;
        }
        for (DownloadTask bpDownloadTask : this.waitingTasks) {
            if (url.equals(bpDownloadTask.getUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on the request's d() value, not getUrl. Waiting matches get their dequeue callback
     * and are removed. Running matches are cancelled, which fires their dequeue listener, then
     * removed, and the next task is started.
     */
    public synchronized void cancelByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Iterator<DownloadTask> it = this.waitingTasks.iterator();
        while (it.hasNext()) {
            DownloadTask task = it.next();
            if (!(task == null || task.getRequest() == null || !url.equals(task.getRequest().d()))) {
                if (task.getDequeueListener() != null) {
                    task.getDequeueListener().onDequeue(task);
                }
                it.remove();
            }
        }
        Iterator<DownloadTask> runningIterator = this.runningTasks.iterator();
        while (runningIterator.hasNext()) {
            DownloadTask runningTask = runningIterator.next();
            if (!(runningTask == null || runningTask.getRequest() == null || !url.equals(runningTask.getRequest().d()))) {
                runningTask.cancel();
                runningIterator.remove();
            }
        }
        startNextTasks();
    }

    /**
     * Running tasks fire their dequeue listener through cancel, waiting ones directly; both lists
     * are then emptied, so no next task is started.
     */
    public synchronized void cancelAll() {
        for (DownloadTask task : this.runningTasks) {
            task.cancel();
        }
        for (DownloadTask waitingTask : this.waitingTasks) {
            if (waitingTask.getDequeueListener() != null) {
                waitingTask.getDequeueListener().onDequeue(waitingTask);
            }
        }
        this.waitingTasks.clear();
        this.runningTasks.clear();
    }

    /**
     * Waiting tasks with the same URL and save path are treated as done by this download. With
     * X(u, p) finishing and waiting [A(u, p), B(u, q), C(u, p)], A and C are removed and told they
     * finished, while B stays.
     */
    private synchronized void onTaskComplete(DownloadTask downloadTask) {
        this.runningTasks.remove(downloadTask);
        if (!(TextUtils.isEmpty(downloadTask.getUrl()) || TextUtils.isEmpty(downloadTask.getSavePath()))) {
            List<DownloadTask> arrayList = new LinkedList<>();
            Iterator<DownloadTask> it = this.waitingTasks.iterator();
            while (it.hasNext()) {
                DownloadTask task = it.next();
                if (downloadTask.getUrl().equals(task.getUrl()) && downloadTask.getSavePath().equals(task.getSavePath())) {
                    arrayList.add(task);
                    it.remove();
                }
            }
            if (arrayList.size() > 0) {
                for (DownloadTask bpDownloadTask : arrayList) {
                    if (bpDownloadTask.getFinishListener() != null) {
                        // These finish listeners are the queue's wrappers; the duplicates are no
                        // longer running, so each wrapper only calls the caller's listener.
                        bpDownloadTask.getFinishListener().onFinish(bpDownloadTask, bpDownloadTask.getSavePath());
                    }
                }
            }
        }
        startNextTasks();
    }

    public synchronized boolean containsTaskId(int taskId) {
        if (isRunningTaskId(taskId)) {
            return true;
        }
        for (DownloadTask bpDownloadTask : this.waitingTasks) {
            if (taskId == bpDownloadTask.taskId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts waiting tasks only; running ones are excluded.
     */
    public int getWaitingCount() {
        return this.waitingTasks.size();
    }

    /**
     * Compares getUrl, while cancelByUrl compares the request's d() value.
     */
    public synchronized boolean isRunningUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Iterator it = this.runningTasks.iterator();
        while (it.hasNext()) {
            if (url.equals(((DownloadTask) it.next()).getUrl())) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isRunningTaskId(int taskId) {
        Iterator it = this.runningTasks.iterator();
        while (it.hasNext()) {
            if (taskId == ((DownloadTask) it.next()).taskId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same flow as cancelByUrl but keyed on taskId; id -1 hits every task enqueued without one.
     */
    public synchronized void cancelById(int taskId) {
        Iterator<DownloadTask> it = this.waitingTasks.iterator();
        while (it.hasNext()) {
            DownloadTask task = it.next();
            if (task != null && taskId == task.taskId) {
                if (task.getDequeueListener() != null) {
                    task.getDequeueListener().onDequeue(task);
                }
                it.remove();
            }
        }
        Iterator<DownloadTask> runningIterator = this.runningTasks.iterator();
        while (runningIterator.hasNext()) {
            DownloadTask runningTask = runningIterator.next();
            if (!(runningTask == null || taskId != runningTask.taskId)) {
                runningTask.cancel();
                runningIterator.remove();
            }
        }
        startNextTasks();
    }
}
