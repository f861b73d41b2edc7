/*
 * Handles the two buttons of a rating confirm dialog. Either choice clears
 * HomeActivity.isUpdating, and the primary button also opens the grade URL from string resources
 * through an ACTION_VIEW intent.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norsato.util.Dialogs;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

class GradeDialogListener implements Dialogs.DialogConfirmListener {
    final HomeActivity homeActivity;

    GradeDialogListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onSecondary() {
        homeActivity.isUpdating = false;
    }

    @Override
    public void onPrimary() {
        // The flag is cleared before the launch attempt, so a failed startActivity still leaves it
        // reset.
        homeActivity.isUpdating = false;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(homeActivity.getString(R.string.software_grade_url)));
            homeActivity.startActivity(intent);
        } catch (Exception e) {
            Debug.printStackTrace(e);
            ToastUtil.showTipWithDuration(homeActivity, R.string.open_failed, Toast.LENGTH_LONG);
        }
    }
}
