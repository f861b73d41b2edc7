/*
 * Process-wide singleton that runs use cases. execute stores the request values on the use case,
 * wraps the caller's callback in a CallbackForwarder, and submits a UseCaseTask to the
 * TaskExecutor. When the task runs, the use case reports through the forwarder. The forwarder
 * sends success through postResult and errors through postError, so results reach the caller by
 * way of the TaskExecutor.
 */
package com.tormero.easycamera.beaytysnap.beautycam.base.usecase;

/**
 * Executes business logic in its execute method and keep posting updates to the result callback.
 * <p>
 */
public class UseCaseExecutor {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile UseCaseExecutor instance;

    private final TaskExecutor executor;

    private UseCaseExecutor(TaskExecutor executor) {
        this.executor = executor;
    }

    public static UseCaseExecutor getInstance() {
        if (instance == null) {
            synchronized (UseCaseExecutor.class) {
                if (instance == null) {
                    instance = new UseCaseExecutor(new com.norsato.util.TaskExecutor());
                }
            }
        }
        return instance;
    }

    private <V extends UseCase.ResponseValue> void deliverError(Integer errorCode, final UseCase.UseCaseCallback<V> callback) {
        executor.postError(errorCode, callback);
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        // Values and callback must be set before submission, because run() reads requestValues
        // only when the task executes.
        useCase.setRequestValues(values);
        useCase.setCallback(new CallbackForwarder<>(callback, this));
        executor.execute2(new UseCaseTask(this, "UseCaseTask", useCase));
    }

    public <V extends UseCase.ResponseValue> void postResult(final V response, final UseCase.UseCaseCallback<V> callback) {
        executor.postResult(response, callback);
    }

    /**
     * Forwards a use case's outcome through the executor instead of calling the caller's callback
     * directly from the task.
     */
    private static final class CallbackForwarder<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {

        private final UseCase.UseCaseCallback<V> callback;
        private final UseCaseExecutor executor;
        public CallbackForwarder(UseCase.UseCaseCallback<V> callback, UseCaseExecutor executor){
            this.callback = callback;
            this.executor = executor;
        }

        @Override
        public void onError(Integer errorCode) {
            executor.deliverError(errorCode, callback);
        }

        @Override
        public void onSuccess(V response) {
            executor.postResult(response, callback);
        }
    }
}
