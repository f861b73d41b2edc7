/*
 * Task that turns the confirmed video's range from startTime to endTime into a GIF saved at the
 * app's original-GIF path, then applies the result to ArVideoConfirmActivity through its handler.
 * execute raises the activity's clickBlocked flag at the start and clears it at the end of the
 * posted runnable, so listeners that check it, such as the original-sound toggle, ignore input
 * while conversion runs. On success it also refreshes several managers and shows a save tip; on
 * failure it only restores the button.
 */
package com.elrovio.camera;

import android.view.View;

import com.norsato.beautymain.utils.SaveStateManager;
import com.norsato.materialmanager.ArRewardManager;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.MediaStoreHelper;
import com.norsato.util.thread.NamedTask;
import com.elrovio.camera.beauty.BeautyCacheManager;
import com.intuit.sdp.R;
import com.renvozo.core.mtgif.MTGif;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

class ConvertGifTask extends NamedTask {
    final ArVideoConfirmActivity activity;
    final int startTime;
    final int endTime;

    ConvertGifTask(ArVideoConfirmActivity activity, String name, int startTime, int endTime) {
        super(name);
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void execute() {
        // Set before the slow conversion so taps are ignored until the posted runnable clears it.
        // If the activity is finishing, the runnable returns first and the flag stays set.
        activity.clickBlocked = true;
        String savePath = StoragePaths.getOrgGifPath(BaseApplication.getApplication());
        boolean convertSuccess = MTGif.convertVideo2Gif(activity.videoPath, savePath, startTime, endTime, MTGif.GIFSpeed.Speed_Normal, 0.35f);
        if (convertSuccess) {
            // Follow-up work runs only on success: the file is added to the media library and the
            // reward, beauty cache and save-state managers are refreshed.
            MediaStoreHelper.addToMediaLibrary(savePath);

            ModelRewardManager.getDefault().refresh(activity.getApplication());
            ArRewardManager.getDefault().refresh(activity.getApplication());

            BeautyCacheManager.getDefault().refresh();
            SaveStateManager.getDefault().refresh();
        }

        // View updates are posted to the activity's handler instead of being made here, and are
        // skipped once the activity is finishing.
        activity.mHandler.post(() -> {
            if(activity.isFinishing()) return;

            activity.loadingBar.setVisibility(View.GONE);

            // Compound drawables are cleared before updateState applies new icons, in both
            // outcomes.
            activity.gifButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            int selectedDrawable = R.dimen._504sdp;

            if (convertSuccess) {
                activity.gifButton.updateState(com.niuniu.beautycam.R.string.if_selfie_confirm_gif_ok
                        , com.niuniu.beautycam.R.string.gif_success, R.dimen._255sdp,
                        activity.wideScreen ? selectedDrawable : com.facebook.R.drawable.com_facebook_auth_dialog_header_background);
                // Always true in this branch, since it is set from convertSuccess.
                activity.gifInProgress = convertSuccess;
                activity.showTipText(com.niuniu.beautycam.R.string.gif_save_success);
                MtAnalyticsAgent.logEvent("video_savepage_gifsave");
            } else {
                // On failure the button returns to its plain GIF label, and no tip or event is
                // logged.
                activity.gifButton.updateState(com.niuniu.beautycam.R.string.if_selfie_confirm_gif
                        , com.niuniu.beautycam.R.string.gif, activity.wideScreen
                                ? R.dimen._504sdp
                                : com.facebook.R.drawable.com_facebook_auth_dialog_header_background,
                        activity.wideScreen
                                ? selectedDrawable
                                : com.facebook.R.drawable.com_facebook_auth_dialog_header_background);
            }

            activity.clickBlocked = false;
        });
    }
}
