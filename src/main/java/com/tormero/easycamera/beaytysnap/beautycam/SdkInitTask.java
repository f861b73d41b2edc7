/*
 * Named task that prepares SDK state for NorsaToApplication. It first sets up the euro-area state
 * and registers the application. It runs context-attach setup only outside the euro area, then
 * initializes the SDK preference store and ends with a call on a_2 using a fixed string.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Context;

import com.norsato.util.task.NamedTask;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtlab.mtaibeautysdk.f.a_2;
import com.renvozo.mtlab.mtaibeautysdk.g.SdkPreferencesStore;

class SdkInitTask extends NamedTask {
    final NorsaToApplication application;
    final Context context;

    SdkInitTask(NorsaToApplication application, String name, Context context) {
        super(name);
        this.application = application;
        this.context = context;
    }

    @Override
    public void run() {
        EuroAreaChecker.initEuroArea(this.context);
        BaseApplication.setApplication(this.application);
        if (!EuroAreaChecker.isEuroArea(this.context)) {
            AppInitializer.onContextAttach(this.context);
        }
        // This reads the application set at the top of run(), so setApplication must stay before
        // it.
        SdkPreferencesStore.init(BaseApplication.getApplication());
        a_2.c().a("MT-Android-GaldaRixSDK");
    }
}
