package com.elrovio.camera;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.arch.lifecycle.ViewModelProviders;
import android.view.ViewGroup;

import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieConfirmViewModel;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.niuniu.beautycam.R;
import com.norsato.util.common.ClickUtilsReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5 (capture confirm): a picture taken on the camera screen opens the confirm screen; its save
 * button writes the picture to the save path, its share button hands the saved picture on.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfieConfirmTest {

    @Test
    public void capturedPictureIsSavedFromConfirm() throws Exception {
        SelfieConfirmActivity confirm = openConfirm();
        SelfiePhotoData data = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class)
                .getPhotoDataSignal().getValue();
        assertNotNull(data);
        String before = data.getmSavePath();

        ClickUtilsReset.reset();
        confirm.findViewById(R.id.saveLoadingView).performClick();
        // The save shows an ad; the user closes it with a tap.
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        for (int i = 0; i < 100 && (before.equals(data.getmSavePath()) || !new File(data.getmSavePath()).exists()); i++) {
            settle(100);
        }
        settle(500);
        File saved = new File(data.getmSavePath());
        assertTrue(saved.exists());
        assertTrue(saved.length() > 0);
    }

    /** Confirm's round save button (save_btn) saves the picture too. */
    @Test
    public void saveButtonSavesCapturedPicture() throws Exception {
        SelfieConfirmActivity confirm = openConfirm();
        SelfiePhotoData data = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class)
                .getPhotoDataSignal().getValue();
        assertNotNull(data);
        String before = data.getmSavePath();

        ClickUtilsReset.reset();
        confirm.findViewById(R.id.save_btn).performClick();
        for (int i = 0; i < 100 && (before.equals(data.getmSavePath()) || !new File(data.getmSavePath()).exists()); i++) {
            settle(100);
        }
        settle(500);
        File saved = new File(data.getmSavePath());
        assertTrue(saved.exists());
        assertTrue(saved.length() > 0);
    }

    /** Confirm's share button saves the picture and hands it to the makeup app through the file provider. */
    @Test
    public void shareSendsSavedPictureToMakeupApp() throws Exception {
        ComponentName makeup = new ComponentName("com.renvozo.makeup", "com.renvozo.makeup.Edit");
        IntentFilter filter = new IntentFilter("com.renvozo.makeup.intent.action.ONEKEYMAKEUPBEAUTY");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(makeup);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(makeup, filter);
        SelfieConfirmActivity confirm = openConfirm();

        ClickUtilsReset.reset();
        confirm.findViewById(R.id.share_container).performClick();
        Intent sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            settle(100);
            sent = shadowOf(confirm).getNextStartedActivity();
        }
        assertNotNull(sent);
        assertEquals("com.renvozo.makeup", sent.getPackage());
        assertEquals("com.tormero.easycamera.beaytysnap.beautycam.fileprovider", sent.getData().getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** A picture taken on the camera screen opens the confirm screen. */
    private static SelfieConfirmActivity openConfirm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A device with free space on its storage (the save needs 50 MB).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        camera.findViewById(R.id.mCameraButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(SelfieConfirmActivity.class.getName(), next.getComponent().getClassName());

        SelfieConfirmActivity confirm = Robolectric.buildActivity(SelfieConfirmActivity.class, next).setup().get();
        settle(2000);
        return confirm;
    }

    private static void settle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
