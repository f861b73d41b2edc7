/*
 * Runs a batch of callables on the CoreExecutor instance, blocks the caller until every one has
 * finished, and returns their results in the order the tasks were added. Each Task counts down one
 * latch shared by the batch from a finally block, so execute is released even when a task throws.
 * It then reads the futures in submission order and puts null in the place of any task that
 * failed. The task, future and result lists are instance state that add, execute and clear all
 * use.
 */
package com.norsato.puzzle.patchedworld.core.task;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norsato.puzzle.patchedworld.pipeline.CoreExecutor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 *
 * 任务组件,可以执行多个有关联的任务
 *        可以并行执行多个任务
 *        可以等待所有任务执行完成
 *        可以获取所有任务的返回值
 */
public class TaskGroup<T> {

    private final List<Task> tasks          = new LinkedList<>();
    private final List<Future<?>> futures         = new LinkedList<>();
    private final List<T>    results        = new LinkedList<>();

    /**
     * call needs the latch that execute installs through setLatch, so a Task has to be run through
     * execute.
     */
    public static abstract class Task<Result,Argument> implements Callable<Result> {

        private CountDownLatch latch;
        private Argument input;

        public Task(@Nullable Argument input){
            this.input = input;
        }
        @Override
        public Result call() {
            try {
                return run(input);
            } finally {
                // 任务异常时也要计数，避免 execute() 一直等待
                latch.countDown();
            }
        }

        private void setLatch(@NonNull CountDownLatch latch){
            this.latch = latch;
        }

        public abstract Result run(@NonNull Argument input);
    }

    /**
     * 添加一个Task
     * @param task 待执行的Task
     */
    public TaskGroup add(@NonNull Task task){
        tasks.add(task);
        return this;
    }

    /**
     * 返回List<T>是返回结果的集合
     * @return List 若返回结果的类型与T一致 则不会发生 java.lang.ClassCastException: Object cannot be cast to Result
     *
     */
    @NonNull
    public List<T> execute(){
        // One count per task: with three tasks, await returns after the third countDown; with no
        // tasks the count is zero, await returns at once and an empty list comes back.
        int count = tasks.size();
        CountDownLatch latch = new CountDownLatch(count);
        // Every latch is set before the first submit, so no task can reach call with its latch
        // still unset.
        for (Task task : tasks) {
            task.setLatch(latch);
        }
        for (Task task : tasks) {
            Future<?> feature = CoreExecutor .getInstance().submit(task);
            futures.add(feature);
        }

        try {
            latch.await();
            for (Future<?> feature : futures) {
                try {
                    // get can still block briefly, because countDown runs in call's finally block
                    // just before the value is handed to the future.
                    T result = (T) feature.get();
                    results.add(result);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // 保持结果与任务一一对应，失败的任务对应 null
                    results.add(null);
                }
            }
        } catch (InterruptedException e) {
            // After an interrupt the loop stops early, so the returned list holds only the results
            // gathered before it, possibly none.
            e.printStackTrace();
        }
        return results;
    }

    /**
     * 生命周期结束时 建议调用此方法防止内存泄露
     */
    public void clear(){
        tasks.clear();
        futures.clear();
        futures.clear();
        results.clear();
    }

}
