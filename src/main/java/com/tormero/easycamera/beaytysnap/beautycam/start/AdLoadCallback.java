/*
 * Routes the start-ad use case's outcome back into StartupAdvertViewModel. Error code 1 fires the
 * confirm-dialog event and code 2 dispatches the normal push, camera or home route. Success runs
 * the timeout check unless the screen is a back return. The activity is held through a
 * WeakReference, so this callback does not keep it reachable.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

import android.content.Context;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.start.ad.StartAdPresenter;

import java.lang.ref.WeakReference;

class AdLoadCallback implements UseCase.UseCaseCallback<StartAdPresenter.StartAdResult> {

    final StartupAdvertViewModel viewModel;
    final WeakReference reference;

    AdLoadCallback(StartupAdvertViewModel viewModel, WeakReference reference) {
        this.viewModel = viewModel;
        this.reference = reference;
    }

    @Override
    public void onError(Integer code) {
        // For code 3 the activity and a string resource are only read while the activity is alive;
        // no event fires, and codes other than 1 and 2 also fire nothing.
        if (code == 3 &&
                reference.get() != null) {
            Context context = (Context) reference.get();
            viewModel.getApplication().getString(R.string.aerserv_app_id);
            Context adContext = (Context) reference.get();
        }
        if (code == 1) {
            viewModel.getShowConfirmDialogEvent().setValue(true);
        } else if (code == 2) {
            viewModel.dispatchAdRoute();
        }
    }

    @Override
    public void onSuccess(StartAdPresenter.StartAdResult result) {
        // isBack is set from the launching intent in handleIntent; when it is true, a successful
        // load leaves routing to other paths.
        if (!viewModel.isBack) {
            viewModel.checkTimeoutAndGoHome();
        }
    }
}
