package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Activity;

import com.norsato.widget.EuroAreaChecker;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

/**
 * Runs, off the main thread, the SDK set-up that waits for the home screen: the consent and privacy
 * parts of AppInitializer, for the user's region.
 */
class InitSdkTask extends UseCase<UseCase.RequestValues, UseCase.ResponseValue> {
    private final Activity activity;

    InitSdkTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // The region is read once and given to both steps, so consent and privacy set-up always
        // agree on it.
        boolean isEurope = EuroAreaChecker.isEuroArea(activity);
        // Consent is set up before privacy, in this order.
        AppInitializer.initConsent(activity, isEurope);
        AppInitializer.initPrivacy(activity.getApplication(), isEurope);
    }
}
