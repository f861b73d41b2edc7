package com.tormero.easycamera.beaytysnap.beautycam.base.usecase;

import com.norsato.util.task.NamedTask;

/**
 * UseCaseExecutor routes all work and both outcomes through this interface, so the implementation
 * chooses the threads for running and delivery.
 */
public interface TaskExecutor {

    /**
     * Runs the specified task.
     */
    void execute2(NamedTask task);

    /**
     * Posts the specified result to the callback.
     */
    <V extends UseCase.ResponseValue> void postResult(final V response, final UseCase.UseCaseCallback<V> callback);

    /**
     * Posts the specified error to the callback.
     */
    <V extends UseCase.ResponseValue> void postError(final Integer errorCode, final UseCase.UseCaseCallback<V> callback);

}
