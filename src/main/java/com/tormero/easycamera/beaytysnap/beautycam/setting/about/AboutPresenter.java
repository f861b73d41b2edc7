/*
 * Reads this app's own version name from PackageManager and passes it to the view. Both references
 * come from the constructor and are held for the presenter's life.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.about;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvozo.library.util.Debug.Debug;

/**
 * 关于页面
 *
 */
public class AboutPresenter implements AboutContract.Presenter {

    private Context context;
    private AboutContract.View view;

    public AboutPresenter(Context context, AboutContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadVersionName() {
        // With a null context it returns quietly, and the view gets nothing.
        if (context == null) {
            return;
        }

        String versionName = null;
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 asks only for basic package info. If the lookup throws, the error is logged
            // and showVersion is not called.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (view != null) {
                view.showVersion(versionName);
            }
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
    }
}
