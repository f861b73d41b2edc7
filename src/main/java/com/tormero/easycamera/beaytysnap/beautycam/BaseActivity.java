package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.support.v7.app.AppCompatActivity;

import com.tormero.easycamera.beaytysnap.beautycam.start.StartUpAdvertActivity;

/**
 * Base of the app's screens: counts the live screens (AppCommonUtils.hasBaseActivities) and keeps
 * whether the start-up advert was opened over this screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it counts the screens of the whole process. Lifecycle callbacks change it on the
     * main thread only.
     */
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
        // Stops a second advert from stacking while one opened from this screen is still up.
        if (isFinishing() || startUpShown) {
            return;
        }
        // Set before startActivity; onResume clears it once this screen is back in front.
        startUpShown = true;
        Intent intent = new Intent(this, StartUpAdvertActivity.class);
        intent.putExtra("EXTRA_FROM_LAUNCH", fromLaunch);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the decrement in onDestroy, so a recreated screen is counted once at a time.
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

    /** Window set-up done before setContentView: the screen draws under a translucent status bar. */
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Dark status-bar icons when lightStatusBar is true (API 23+), light icons otherwise. */
    protected void applyStatusBarStyle(boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getWindow().getDecorView();
        // Starts from the current flags, so other system UI settings are kept.
        int flags = decor.getSystemUiVisibility();
        flags = lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
