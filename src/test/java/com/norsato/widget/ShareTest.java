package com.norsato.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrovio.camera.beauty.PlatFormView;
import com.niuniu.beautycam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15 (sharing): the share panel of a saved picture lists the region's targets; tapping Instagram (installed)
 * sends the picture to that app as an image stream through the app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharingAPictureToInstagramSendsItToThatApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(activity.getFilesDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(activity.getPackageManager()).installPackage(instagram);

        ShareDialog2 dialog = new ShareDialog2(activity);
        dialog.setShareContent(ShareTargets.MODE_FULL, picture.getAbsolutePath());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.findViewById(R.id.rv_share);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        View target = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if ("Instagram".contentEquals(((TextView) item.findViewById(R.id.tv_share_platform)).getText())) {
                target = item.findViewById(R.id.rl_container);
            }
        }
        assertNotNull(target);
        target.performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals("image/jpeg", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.tormero.easycamera.beaytysnap.beautycam.fileprovider", stream.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void sharingAgainFromThePlatformRowKeepsOneSetOfButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatFormView row = new PlatFormView(activity);
        row.setShareContent("first.jpg", true);
        row.setShareContent("second.jpg", true);
        assertEquals(2, row.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adImageCropKeepsTheChosenSide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(Color.RED, croppedPixel(activity, 2, 1, ShareAdImageView.CropModeX.LEFT, ShareAdImageView.CropModeY.CENTER));
        assertEquals(Color.BLUE, croppedPixel(activity, 2, 1, ShareAdImageView.CropModeX.RIGHT, ShareAdImageView.CropModeY.CENTER));
        assertEquals(Color.RED, croppedPixel(activity, 1, 2, ShareAdImageView.CropModeX.CENTER, ShareAdImageView.CropModeY.TOP));
        assertEquals(Color.BLUE, croppedPixel(activity, 1, 2, ShareAdImageView.CropModeX.CENTER, ShareAdImageView.CropModeY.BOTTOM));
    }

    /** The one pixel a 1 x 1 view shows of a red-then-blue picture of the given size. */
    private static int croppedPixel(Activity activity, int width, int height,
                                    ShareAdImageView.CropModeX x, ShareAdImageView.CropModeY y) {
        ShareAdImageView view = new ShareAdImageView(activity);
        view.setImageDrawable(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE}, width, height, Bitmap.Config.ARGB_8888)));
        view.setCropMode(x, y);
        view.layout(0, 0, 1, 1);
        Bitmap shown = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(0, 0);
    }
}
