package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tormero.easycamera.beaytysnap.beautycam.start.StartUpAdvertActivity;

/**
 * Base of the app's screens: counts the live screens (AppCommonUtils.hasBaseActivities) and keeps
 * whether the start-up advert was opened over this screen.
 */
public class BaseActivity extends AppCompatActivity {

    private static int activityCount = 0;

    /** True while the start-up advert opened from this screen is showing. */
    boolean startUpShown = false;

    public static int getActivityCount() {
        return activityCount;
    }

    public boolean getStartUpShown() {
        return startUpShown;
    }

    /**
     * Opens the start-up advert screen over this one (e.g. when the app comes back to the front).
     */
    void openStartUpAdvert(boolean fromLaunch) {
        if (isFinishing() || startUpShown) {
            return;
        }
        startUpShown = true;
        Intent intent = new Intent(this, StartUpAdvertActivity.class);
        intent.putExtra("EXTRA_FROM_LAUNCH", fromLaunch);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startUpShown = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityCount--;
    }
}
