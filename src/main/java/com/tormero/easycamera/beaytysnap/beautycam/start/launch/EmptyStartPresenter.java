/*
 * A UseCase with generic request and response types whose execution does nothing and never invokes
 * its callback.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start.launch;

import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

public class EmptyStartPresenter extends UseCase<UseCase.RequestValues, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues request) {
        // show nothing
    }
}
