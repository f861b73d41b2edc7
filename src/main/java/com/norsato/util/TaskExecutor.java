/*
 * Runs NamedTask jobs on two lazily created, process-wide thread pools and delivers use-case
 * results and errors on the main thread. execute, submit and execute2 all go through executeFast,
 * which, like executeSlow, stamps a sequence number and timestamp before queuing. The fast pool
 * orders waiting tasks by priority and then by that sequence, while the slow pool hands each task
 * straight to a thread.
 */
package com.norsato.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class TaskExecutor implements com.tormero.easycamera.beaytysnap.beautycam.base.usecase.TaskExecutor {
    private static final String TAG = "Pa";
    /**
     * Bound to the main looper whichever thread constructs the executor, so posted callbacks run
     * on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final int TYPE_FAST = 0;
    private static final int TYPE_SLOW = 1;
    private static final int TYPE_URGENT = 2;

    static String getTag() {
        return TAG;
    }

    private static volatile ThreadPoolExecutor fastExecutor;
    private static volatile ThreadPoolExecutor slowExecutor;

    private static final AtomicLong fastSequence = new AtomicLong(0);
    private static final AtomicLong slowSequence = new AtomicLong(0);

    public static Executor getFastExecutor() {
        // Double-checked locking on the volatile field means only one fast pool is ever built,
        // even when several threads call this at once.
        if (fastExecutor == null) {
            synchronized (TaskExecutor.class) {
                if (fastExecutor == null) {
                    int cpuCount = Runtime.getRuntime().availableProcessors();
                    // Sizes from the CPU count: 8 cores give core 7 and maximum 17; 2 cores give
                    // core 4 and maximum 5.
                    int mCorePoolSize = Math.min(7, Math.max(4, cpuCount - 1));
                    int mMaximumPoolSize = Math.max(mCorePoolSize, 2 * cpuCount + 1);
                    final long mKeepAliveTime = 10;
                    // The PriorityBlockingQueue is unbounded, so once the core threads are busy,
                    // tasks wait in priority order instead of growing the pool; its capacity
                    // argument only sets the initial size.
                    fastExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize,
                            mKeepAliveTime,
                            TimeUnit.SECONDS,
                            new PriorityBlockingQueue<>(mMaximumPoolSize, priorityComparator),
                            new PriorityThreadFactory(TYPE_FAST),
                            new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }
        return fastExecutor;
    }

    private static Executor getSlowExecutor() {
        if (slowExecutor == null) {
            synchronized (TaskExecutor.class) {
                if (slowExecutor == null) {
                    // One core thread and no queue: each task goes straight to an idle thread or a
                    // new one, and extra threads end after 5 idle seconds.
                    slowExecutor = new ThreadPoolExecutor(1, Integer.MAX_VALUE,
                            5l,
                            TimeUnit.SECONDS,
                            new SynchronousQueue<>(),
                            new PriorityThreadFactory(TYPE_SLOW),
                            new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }
        return slowExecutor;
    }

    // 先按优先级排序，优先级相同时按提交序号排序
    private static final Comparator<Runnable> priorityComparator = (object1, object2) -> {
        // Smaller values sort first, and pairs that are not both NamedTask compare equal; this
        // works because execute places the NamedTask itself in the queue. Equal priorities with
        // sequences 5 and 3 give 2, so sequence 3 runs first.
        int result = 0;
        if (object1 instanceof NamedTask && object2 instanceof NamedTask) {
            NamedTask task1 = (NamedTask) object1;
            NamedTask task2 = (NamedTask) object2;
            result = task1.getPriority() - task2.getPriority();
            if (result == 0) {
                result = (int) (task1.getSequence() - task2.getSequence());
            }
        }
        return result;
    };

    private static final class PriorityThreadFactory implements ThreadFactory {

        private ThreadGroup group;
        private AtomicInteger poolNumber = new AtomicInteger(1);
        private AtomicInteger threadNumber = new AtomicInteger(1);
        private String namePrefix;
        private int threadType;

        PriorityThreadFactory(int threadType) {
            this.threadType = threadType;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Group and name prefix are set once, on the first thread; poolNumber belongs to each
            // factory, so every prefix ends in -1-thread-, giving names like
            // Norsato-fast-1-thread-1.
            if (group == null) {
                SecurityManager securityManager = System.getSecurityManager();
                group = securityManager != null ? securityManager.getThreadGroup()
                        : Thread.currentThread().getThreadGroup();
                if (threadType == TYPE_SLOW) {
                    namePrefix = "Norsato-slow-" + poolNumber.getAndIncrement() + "-thread-";
                } else if (threadType == TYPE_URGENT) {
                    namePrefix = "Norsato-urgent-" + poolNumber.getAndIncrement() + "-thread-";
                } else {
                    namePrefix = "Norsato-fast-" + poolNumber.getAndIncrement() + "-thread-";
                }
            }

            // Stack size 0 leaves the platform default; the thread is then forced to non-daemon
            // and normal priority whatever the creating thread had.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            Debug.b(TaskExecutor.getTag(), "ThreadExecutor Thread name = " + t.getName());
            return t;
        }
    }


    @Override
    public void execute2(NamedTask task) {
        executeFast(task);
    }

    /**
     * With a null callback the response is logged and dropped; otherwise onSuccess runs later on
     * the main thread through mainHandler, not on the calling thread.
     */
    @Override
    public <T extends UseCase.ResponseValue> void postResult(final T response, final UseCase.UseCaseCallback<T> useCaseCallback) {
        if (useCaseCallback == null) {
            Debug.c("useCaseCallback is null,Please set useCaseCallback");
            return;
        }
        mainHandler.post(() -> useCaseCallback.onSuccess(response));
    }

    @Override
    public <T extends UseCase.ResponseValue> void postError(final Integer errorCode, final UseCase.UseCaseCallback<T> useCaseCallback) {
        if (useCaseCallback == null) {
            Debug.c("useCaseCallback is null,Please set useCaseCallback");
            return;
        }
        mainHandler.post(() -> useCaseCallback.onError(errorCode));
    }


    public static void executeSlow(NamedTask command) {
        // The slow pool has its own counter, so slow and fast sequence numbers are unrelated.
        command.setSequence(slowSequence.getAndIncrement());
        command.setTimestamp(System.currentTimeMillis());
        getSlowExecutor().execute(command);
    }

    /**
     * Sequence is set before execute because the fast pool's comparator reads it as soon as the
     * task is queued.
     */
    public static void executeFast(NamedTask command) {
        command.setSequence(fastSequence.getAndIncrement());
        command.setTimestamp(System.currentTimeMillis());
        getFastExecutor().execute(command);
    }

    /** Runs the task on the fast pool (the name most callers use). */
    public static void execute(NamedTask command) {
        executeFast(command);
    }

    /**
     * This also calls execute, not ExecutorService.submit, so no Future is returned and the task
     * is queued as itself.
     */
    public static void submit(NamedTask command) {
        executeFast(command);
    }
}
