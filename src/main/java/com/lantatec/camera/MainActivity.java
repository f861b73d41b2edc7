/*
 * Serves as the launch screen: on creation it starts the ad helper, sets its layout by resource
 * name, asks for storage, camera and microphone access, and wires each demo button to an ad,
 * rating, more-apps or next-screen action. Permission handling runs as a loop.
 * openAcceptPermissions requests with code 200, onRequestPermissionsResult collects the denied
 * ones into permissionList and shows an AppMinixDialog, and the dialog's onGrant either requests
 * again or opens the system settings page. The isOpenSetting flag and the settings dialog field
 * are shared between that result handler, onGrant and onResume, which closes the dialog once
 * access is granted.
 */
package com.lantatec.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lantatec.camera.other.MainClass;
import com.lantatec.camera.other.ModUtils;
import com.lantatec.camera.other.MoreApps;
import com.lantatec.camera.other.RateApp;
import com.lantatec.camera.permission.AppMinixCompat;
import com.lantatec.camera.permission.AppMinixDialog;
import com.lantatec.camera.permission.AppMinixDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.lantatec.camera.other.ModUtils.findViewId;
import static com.lantatec.camera.other.ModUtils.getIdLayout;

public class MainActivity extends Activity implements AppMinixDialogListener {
    /**
     * Holds the permissions about to be requested; after a result it holds only the denied ones,
     * which onResume checks again.
     */
    private List<String> permissionList = new ArrayList<>();
    public static MainActivity mainActivity;
    /**
     * Set to true only when the rationale check fails for the denied set; it picks the settings
     * branch in onGrant and the re-check in onResume.
     */
    private boolean isOpenSetting = false;
    /**
     * Assigned in the same branch that sets isOpenSetting to true, so whenever that flag is true
     * this field refers to the last settings dialog shown.
     */
    private AppMinixDialog appMinixOpneSettingDialog;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsUtil.start(this);
        // Layouts and view ids are looked up by resource name through ModUtils, so renaming a
        // resource breaks these lookups at run time rather than at compile time.
        setContentView(getIdLayout(this, "activity_main"));
        // Requests access straight after the layout is set; the answer arrives later in
        // onRequestPermissionsResult.
        openAcceptPermissions();
        // Registers two device hashes with the Facebook ads SDK as test devices.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
        findViewById(findViewId(this, "btn_start2")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Main2Activity.class));
            }
        });

        findViewById(findViewId(this, "btn_start3")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Main3Activity.class));
            }
        });

        findViewById(findViewId(this, "btn_las")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsUtil.loadAndRunads(MainActivity.this, "run_app3");
            }
        });

        findViewById(findViewId(this, "btn_banner")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainClass.showBannerWithNameView("banner_demo", MainActivity.this, "view_test");
            }
        });
        findViewById(findViewId(this, "btn_native")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainClass.showNativeWithNameView("native_demo", MainActivity.this, "view_test");
            }
        });
        findViewById(findViewId(this, "btn_rate")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateApp.showRateLater(MainActivity.this, 1, true);


            }
        });
        findViewById(findViewId(this, "btn_more")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreApps.showMoreApp(MainActivity.this, false);
            }
        });
        findViewById(findViewId(this, "btn_crash")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the btn_las view to TextView, so that view must be a TextView or a
                // subclass in the layout, or this click throws ClassCastException.
                ModUtils.setFontForTextView(MainActivity.this,(TextView) findViewById(findViewId(MainActivity.this, "btn_las")));

            }
        });


    }

    /**
     * Runs the ad, banner, native, rating and more-apps helpers in one sequence; the banner and
     * native calls target the view_test container, first passed as a ViewGroup and then by its
     * name.
     */
    public void callFunctions() {
        ViewGroup view_test = findViewById(findViewId(this, "view_test"));
        MainClass.showNativeWithView("native_demo", this, view_test);
        MainClass.showBannerWithView("native_demo", this, view_test);
        AdsUtil.loadAndRunads(this, "run_app");
        MainClass.showBannerWithNameView("banner_demo", this, "view_test");
        MainClass.showBannerOverView("banner_demo", this, 0);
        MainClass.showNativeWithNameView("native_demo", this, "view_test");
        RateApp.showRateLater(this, 1, false);
        RateApp.showRateNow(this, false);
        MoreApps.showMoreApp(this, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 200 is handled, which is the code openAcceptPermissions sends.
        if (requestCode == 200) {
            // permissions and grantResults are parallel arrays, so index i pairs a name with its
            // result; for example, if camera is granted and audio denied, the list ends up holding
            // only RECORD_AUDIO.
            permissionList.clear();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            // Check if accept all permission.
            if (!permissionList.isEmpty()) {

                // If a rationale can still be shown, the dialog's grant button requests again;
                // otherwise it sends the user to the app's settings page, with a changed message
                // and button label.
                if (AppMinixCompat.shouldShowRequestPermissionRationale(this, permissionList)) {
                    isOpenSetting = false;
                    new AppMinixDialog(this)
                            .setListener(this)
                            .show();
                } else {
                    isOpenSetting = true;
                    appMinixOpneSettingDialog = new AppMinixDialog(this)
                            .setListener(this);
                    appMinixOpneSettingDialog.show();
                    appMinixOpneSettingDialog.setTextMessage("If you reject permission, you cannot use this function\\nPlease turn on permissions at [Setting] > [Permission]")
                            .setGrantButtonMessage("Go to Setting");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so pressing back starts the run_app3 ad flow instead of the
        // default finish.
        AdsUtil.loadAndRunads(this, "run_app3");
    }

    private void openAcceptPermissions() {
        try {
            // Resets the list to all three permissions before each request, so a repeat call from
            // onGrant asks about the full set again.
            permissionList.clear();
            permissionList.addAll(Arrays.asList(
                    WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO
                    )
            );
            // Requests only when at least one of the three is not yet granted, using request code
            // 200.
            if (permissionList != null & !AppMinixCompat.isGrantedPermission(this, permissionList) && !permissionList.isEmpty()) {
                AppMinixCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 200);
            }
        } catch (Exception e) {
            // Any exception from the check or the request is printed and then ignored, and the
            // screen stays up with no prompt.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on return from the settings page; permissionList holds the permissions denied last
        // time, and the dialog stays open until AppMinixCompat reports them granted.
        if (isOpenSetting) {
            if (AppMinixCompat.isGrantedPermission(this, permissionList))
                appMinixOpneSettingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsUtil.dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdsUtil.dismissDialog();
    }

    @Override
    public void onGrant(Dialog dialog) {
        // the onGrant method is called when the user clicks the OK button.
        if (isOpenSetting) {
            // Opens this app's details page in system settings and leaves the dialog open; the
            // flags keep that screen out of the back stack and recents, and on return onResume
            // checks the grants again.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else {
            // Closes the rationale dialog, then rebuilds and requests the full permission set.
            dialog.dismiss();
            openAcceptPermissions();
        }
    }

    @Override
    public void onLater(Dialog dialog) {
        // the onLater method is called when the user clicks the later (cancel) button.
        dialog.dismiss();
    }
}
