package com.tormero.easycamera.beaytysnap.beautycam.base.usecase;

import com.norsato.util.task.NamedTask;

/**
 * A {@link NamedTask} that uses a UseCase to perform its job.
 * <p>
 */
class UseCaseTask extends NamedTask {

    final UseCaseExecutor callback;
    final UseCase useCase;

    UseCaseTask(UseCaseExecutor callback, String name, UseCase useCase) {
        super(name);
        this.callback = callback;
        this.useCase = useCase;
    }

    /**
     * Called by the task executor. It runs the use case with the request values stored on it by
     * UseCaseExecutor.
     */
    @Override
    public void execute() {
        useCase.run();
    }
}
