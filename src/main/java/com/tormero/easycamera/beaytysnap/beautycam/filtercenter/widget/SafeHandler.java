/*
 * Wraps an Android Handler so that posted Runnables and the message Callback are reached only
 * through weak references, while a private linked list keeps each pending Runnable strongly
 * reachable until it runs or is removed. Each post call goes through wrapRunnable, which links a
 * TaskNode right after the sentinel head tasks and gives the handler that node's WeakRunnable.
 * When that wrapper runs, it unlinks its node and then runs the target. removeCallbacks reverses
 * this by finding the node by identity and cancelling its wrapper in the handler. Message methods
 * delegate straight to the inner handler and never touch the list, and all nodes share one
 * ReentrantLock.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SafeHandler {
    @Nullable
    private final Handler.Callback callback;
    @NonNull
    private final WeakCallbackHandler handler;
    /**
     * One lock is shared by the head and every node, so list edits from any thread are serialised.
     * It must stay declared before tasks, because the tasks initializer reads it and field
     * initializers run in textual order.
     */
    private Lock lock=new ReentrantLock();

    @VisibleForTesting
    final TaskNode tasks = new TaskNode(lock,null);

    public SafeHandler() {
        this.callback = null;
        this.handler = new WeakCallbackHandler();
    }

    /**
     * Rejects null before a node is made, so every linked node after the head holds a non-null
     * runnable. The node stays linked until its wrapper runs or it is removed, which keeps the
     * runnable alive even though the handler holds it only weakly.
     */
    private WeakRunnable wrapRunnable(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        } else {
            TaskNode task = new TaskNode(lock,runnable);
            this.tasks.linkAfter(task);
            return task.weakTask;
        }
    }

    public final boolean post(@NonNull Runnable runnable) {
        return this.handler.post(wrapRunnable(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return this.handler.postDelayed(wrapRunnable(runnable), delayMillis);
    }

    /**
     * Removes only the first match from the head, which is the most recent post. If r was posted
     * twice, one call unlinks and cancels the newer copy and the older one still runs. A runnable
     * never posted here gives null, and the handler is left alone.
     */
    public final void removeCallbacks(Runnable runnable) {
        WeakRunnable weakRunnable = tasks.removeRunnable(runnable);
        if (weakRunnable != null) {
            handler.removeCallbacks(weakRunnable);
        }
    }

    public final boolean postAtTime(@NonNull Runnable runnable, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(runnable), uptimeMillis);
    }

    public final boolean postAtFrontOfQueue(Runnable runnable) {
        return this.handler.postAtFrontOfQueue(wrapRunnable(runnable));
    }

    public final boolean postAtTimeWithToken(Runnable runnable, Object token, long uptimeMillis) {
        return this.handler.postAtTime(wrapRunnable(runnable), token, uptimeMillis);
    }

    /**
     * Messages are not wrapped: they bypass the task list and reach
     * WeakCallbackHandler.handleMessage.
     */
    public final boolean sendEmptyMessageDelayedWrapped(int what, long delayMillis) {
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendEmptyMessageNow(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    /**
     * The node is found and unlinked by runnable alone; the token is used only in the handler's
     * own removal.
     */
    public final void removeCallbacksWithToken(Runnable runnable, Object token) {
        WeakRunnable weakRunnable = tasks.removeRunnable(runnable);
        if (weakRunnable != null) {
            handler.removeCallbacks(weakRunnable, token);
        }
    }

    public final boolean sendMessageDelayedWrapped(Message msg, long delayMillis) {
        return this.handler.sendMessageDelayed(msg, delayMillis);
    }

    public final boolean sendMessageAtFrontOfQueueWrapped(Message msg) {
        return this.handler.sendMessageAtFrontOfQueue(msg);
    }

    /**
     * Keeps a strong reference to the callback in this object, so the handler's weak reference
     * stays valid for as long as this SafeHandler is reachable.
     */
    public SafeHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    /**
     * Handler-facing wrapper that holds both its target and its node weakly, so the message queue
     * does not keep them alive on its own.
     */
    static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> taskRef;

        WeakRunnable(WeakReference<Runnable> runnable, WeakReference<TaskNode> node) {
            this.runnableRef = runnable;
            this.taskRef = node;
        }

        @Override
        public void run() {
            // The node is unlinked before the target runs, so the list releases its strong hold
            // even if the target throws. If the runnable has already been collected, nothing runs.
            Runnable runnable = this.runnableRef.get();
            TaskNode node = this.taskRef.get();
            if (node != null) {
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Doubly linked list node. The runnable field is the strong reference that keeps the target
     * alive while linked. weakTask is created once, so posting and removal use the same wrapper
     * instance, which is what handler.removeCallbacks matches on.
     */
    static class TaskNode {
        @NonNull
        final Runnable runnable;
        @NonNull
        final WeakRunnable weakTask;
        @Nullable
        TaskNode next;
        @Nullable
        TaskNode previous;
        @NonNull
        Lock lock;

        public TaskNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock=lock;
            this.weakTask = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Splices this node out under the shared lock and clears its links. On a node that is
         * already unlinked it changes nothing else. Returns the wrapper so removeRunnable can
         * cancel it in the handler.
         */
        public WeakRunnable unlink() {
            lock.lock();
            try {
                if (this.previous != null) {
                    this.previous.next = this.next;
                }
                if (this.next != null) {
                    this.next.previous = this.previous;
                }
                this.previous = null;
                this.next = null;
            } finally {
                lock.unlock();
            }
            return this.weakTask;
        }

        /**
         * Inserts node between this and its current next. Example: with head H and list H→A,
         * H.linkAfter(B) gives H→B→A.
         */
        public void linkAfter(@NonNull TaskNode node) {
            lock.lock();
            try {
                if (this.next != null) {
                    this.next.previous = node;
                }
                node.next = this.next;
                this.next = node;
                node.previous = this;
            }finally {
                lock.unlock();
            }
        }

        /**
         * Compares by identity, not equals. unlink takes the lock again inside this locked
         * section, which works because a ReentrantLock lets the same thread reacquire it.
         */
        @Nullable
        public WeakRunnable removeRunnable(Runnable runnable) {
            lock.lock();
            try {
                for (TaskNode node = this.next; node != null; node = node.next) {
                    if (node.runnable == runnable) {
                        return node.unlink();
                    }
                }
            }finally {
                lock.unlock();
            }
            return null;
        }
    }

    /**
     * Static nested class, so it holds no reference to an enclosing object. A message that arrives
     * when no callback was given, or after the callback was collected, is dropped.
     */
    private static class WeakCallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        WeakCallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        /**
         * The constructors without a Looper use Handler's no-argument constructor, which binds to
         * the calling thread's Looper, so they must run on a thread that has one.
         */
        WeakCallbackHandler() {
            this.callbackRef = null;
        }

        WeakCallbackHandler(WeakReference<Handler.Callback> weakReference) {
            this.callbackRef = weakReference;
        }

        WeakCallbackHandler(Looper looper, WeakReference<Callback> weakReference) {
            super(looper);
            this.callbackRef = weakReference;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (this.callbackRef == null) {
                return;
            }
            Handler.Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return this.handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final void removeCallbacksAndMessagesByToken(Object token) {
        this.handler.removeCallbacksAndMessages(token);
    }

    public final void removeMessagesByWhatAndToken(int what, Object object) {
        this.handler.removeMessages(what, object);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return this.handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final void removeMessagesByWhat(int what) {
        this.handler.removeMessages(what);
    }

    public final boolean sendMessageWrapped(Message msg) {
        return this.handler.sendMessage(msg);
    }

    public final boolean hasMessageWhat(int what) {
        return this.handler.hasMessages(what);
    }

    public final boolean hasMessageWhatAndToken(int what, Object object) {
        return this.handler.hasMessages(what, object);
    }

    public SafeHandler(@NonNull Looper looper) {
        this.callback = null;
        this.handler = new WeakCallbackHandler(looper);
    }

    public final Looper getLooperOfHandler() {
        return this.handler.getLooper();
    }

    public SafeHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }
}
