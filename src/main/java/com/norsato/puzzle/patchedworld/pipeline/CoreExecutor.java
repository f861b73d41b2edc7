/*
 * A process-wide ExecutorService whose single instance forwards every call to one static
 * ThreadPoolExecutor. The pool keeps no core threads, has no thread limit and hands tasks over
 * through a SynchronousQueue. Each task either goes to an idle thread or starts a new one, and a
 * thread that stays idle for 60 seconds ends. Because the pool is static, shutdown or shutdownNow
 * through the instance stops it for all callers, and getInstance keeps returning that same
 * instance afterwards.
 */
package com.norsato.puzzle.patchedworld.pipeline;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class CoreExecutor implements ExecutorService
{
    private static final String TAG = "CoreExecutor";
    private static final ExecutorService executor;
    /**
     * INSTANCE is created before the static block assigns executor, so the constructor must not
     * touch executor.
     */
    private static CoreExecutor INSTANCE = new CoreExecutor();

    static
    {
        // Nothing is ever queued: for example, three tasks submitted while no thread is idle start
        // three new threads.
        executor = new ThreadPoolExecutor(0,
                                          Integer.MAX_VALUE,
                                          60L,
                                          TimeUnit.SECONDS,
                                          new SynchronousQueue<Runnable>(),
                                          new NamedThreadFactory());
    }

    private CoreExecutor()
    {

    }

    public static CoreExecutor getInstance()
    {
        return INSTANCE;
    }

    /**
     * A Thread subclass that only sets the name; run executes the given target unchanged.
     */
    private static class NamedThread extends Thread
    {
        public NamedThread(Runnable target, String name)
        {
            super(target, name);
        }

        @Override
        public void run()
        {
            super.run();
        }
    }

    private static class NamedThreadFactory implements ThreadFactory
    {
        /**
         * A static counter shared by all factory instances; threads are named
         * CoreExecutor-Thread-0, -1 and so on, in the order they are created.
         */
        private static AtomicInteger threadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r)
        {
            Thread thread = new NamedThread(r, "CoreExecutor-Thread-" + threadCount.get());
            threadCount.getAndIncrement();
            return thread;
        }
    }

    /**
     * Shuts down the shared static pool. Later submit or execute calls from any caller are
     * rejected with RejectedExecutionException by ThreadPoolExecutor's default handler.
     */
    @Override
    public void shutdown()
    {
        executor.shutdown();
    }

    @NonNull
    @Override
    public List<Runnable> shutdownNow()
    {
        return executor.shutdownNow();
    }

    @Override
    public boolean isShutdown()
    {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated()
    {
        return executor.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) throws InterruptedException
    {
        return executor.awaitTermination(timeout, unit);
    }

    @NonNull
    @Override
    public <T> Future<T> submit(@NonNull Callable<T> callable)
    {
        return executor.submit(callable);
    }

    @NonNull
    @Override
    public <T> Future<T> submit(@NonNull Runnable runnable, T t)
    {
        return executor.submit(runnable, t);
    }

    @NonNull
    @Override
    public Future<?> submit(@NonNull Runnable runnable)
    {
        return executor.submit(runnable);
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks) throws InterruptedException
    {
        return executor.invokeAll(tasks);
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException
    {
        return executor.invokeAll(tasks, timeout, unit);
    }

    @NonNull
    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException
    {
        return executor.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException
    {
        return executor.invokeAny(tasks, timeout, unit);
    }

    @Override
    public void execute(@NonNull Runnable command)
    {
        executor.execute(command);
    }
}
