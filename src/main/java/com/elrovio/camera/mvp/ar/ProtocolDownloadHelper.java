/*
 * Starts a download of a filter group or AR material that the user can see. Each entry point first
 * returns when the activity is null or finishing. It shows a network error when offline and an
 * update prompt when the app's version code is below the item's minimum. Otherwise it shows a
 * cancellable LoadingDialog, registers a listener with the manager singleton and starts the
 * download. The listener later dismisses the dialog and calls FinishCallback.
 */
package com.elrovio.camera.mvp.ar;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.norsato.comic.widget.LoadingDialog;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.FilterManager;
import com.norsato.statistics.FilterStatistics;
import com.norsato.util.Dialogs;
import com.norsato.util.common.MathUtils;
import com.renvozo.library.common.app.AppVersion;
import com.renvozo.library.common.net.NetworkUtils;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.FilterGroup;
import com.niuniu.beautycam.R;

public class ProtocolDownloadHelper {

    public static final String TAG = "ProtocolDownloadHelper";

    public static void downloadFilterGroup(final Activity activity, final FilterGroup filterGroup, final FinishCallback callback) {
        if (filterGroup == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (!NetworkUtils.isConnected(activity)) {
            Dialogs.showNetworkError(activity);
            return;
        }

        // Filter groups are version-checked only when versionControl is 1. AR materials below are
        // always checked.
        boolean needVersionControl = filterGroup.getVersionControl() == 1;
        if (needVersionControl) {
            // The minimum version is converted with MathUtils.toInt. For example, "320" with a
            // current code of 310 shows the update prompt and returns.
            int minVersion = MathUtils.toInt(filterGroup.getMinVersion());
            int curVersion = AppVersion.getVersionCode();
            if (curVersion < minVersion) {
                Dialogs.showUpdateRequired(activity);
                return;
            }
        }

        final FilterManager filterManager = FilterManager.getInstance(activity.getApplication());
        final LoadingDialog dialog = new LoadingDialog(activity, R.style.updateDialog);
        // Cancelling the dialog cancels the manager's download of this group.
        dialog.setCancelCallback(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                filterManager.cancelDownload(filterGroup);
            }
        });

        dialog.setMessage(activity.getString(R.string.material_downloading));
        dialog.show();

        // The listener is registered before download is called, so it is in place when events
        // start.
        filterManager.addListener(new FilterGroupDownloadListener(filterGroup, dialog, callback, filterManager, activity));
        // Statistics are reported for the group number before the download begins.
        FilterStatistics.reportFilterClose(filterGroup.getNumber());
        filterManager.download(filterGroup, TAG);

    }


    public static void downloadMaterial(final Activity activity, @NonNull final ArMaterial material, final FinishCallback callback, boolean forceDownload) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!NetworkUtils.isConnected(activity)) {
            Dialogs.showNetworkError(activity);
            return;
        }

        int minVersion = MathUtils.toInt(material.getMinVersion());
        int curVersion = AppVersion.getVersionCode();
        if (curVersion < minVersion) {
            Dialogs.showUpdateRequired(activity);
            return;
        }

        final ArMaterialManager materialManager = ArMaterialManager.getInstance(activity.getApplication());
        final LoadingDialog dialog = new LoadingDialog(activity, R.style.updateDialog);
        dialog.setCancelCallback(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                // Cancelling calls onMaterialRemoved for this material rather than a cancel
                // method.
                materialManager.onMaterialRemoved(material);
            }
        });

        dialog.setMessage(activity.getString(R.string.material_downloading));
        dialog.show();

        materialManager.addListener(new ArMaterialDownloadListener(material,activity,dialog,callback,materialManager));
        materialManager.downloadMaterial(material, TAG,forceDownload);

    }

    public interface FinishCallback {
        void onFinish();
    }
}
