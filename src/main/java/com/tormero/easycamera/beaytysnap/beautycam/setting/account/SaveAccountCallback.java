/*
 * Handles the result of saving the edited profile from AccountInfoPresenter.finishPage. On success
 * it resets the presenter's change tracking.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;

class SaveAccountCallback implements AccountContract.AccountModel.AccountInfoCallback {
    final AccountInfoPresenter presenter;

    SaveAccountCallback(AccountInfoPresenter accountInfoPresenter) {
        this.presenter = accountInfoPresenter;
    }

    @Override
    public void onAccountInfoLoaded(AccountInfo accountInfo) {
        // Working copy and baseline get separate clones of the saved profile, so isVisible turns
        // false and a later finishPage skips saving.
        presenter.accountInfo = accountInfo.clone();
        presenter.originalInfo = accountInfo.clone();
        presenter.view.showSaveSuccess();
        presenter.view.onLogoutSuccess();
    }

    @Override
    public void onError(int fromPage, String errorMsg) {
        // Calls the same showSaveSuccess hook, then shows the error text. The baseline is left as
        // it was, so the edits still count as unsaved.
        presenter.view.showSaveSuccess();
        presenter.view.showErrorMessage(errorMsg);
    }
}
