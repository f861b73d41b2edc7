package com.tormero.easycamera.beaytysnap.beautycam.base.usecase;

/**
 * Use cases are the entry points to the domain layer.
 * <p>
 *
 * @param <Q> the request type
 * @param <P> the response type
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    /**
     * The request and callback are stored per instance, so one instance should run one request at
     * a time. A second execute overwrites both.
     */
    private Q requestValues;

    private UseCaseCallback<P> callback;

    protected int lastError = -6;

    public Q getRequestValues() {
        return requestValues;
    }

    public UseCaseCallback<P> getCallback() {
        return callback;
    }

    /**
     * This is package-private so that only UseCaseTask starts it, using the values set beforehand.
     */
    void run() {
        executeUseCase(requestValues);
    }

    public void setCallback(UseCaseCallback<P> callback) {
        this.callback = callback;
    }

    public void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    protected abstract void executeUseCase(Q requestValues);

    /**
     * Data passed to a request.
     */
    public interface RequestValues {
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {

        void onSuccess(R response);

        void onError(Integer errorCode);
    }
}
