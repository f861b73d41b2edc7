package com.norsato.mypage;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.elrovio.camera.mvp.CropResultHelper;
import com.niuniu.beautycam.R;
import com.norsato.album.TestMedia;
import com.norsato.util.common.ClickUtilsReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9 (my page): opened from home, the page lists the device's saved pictures; batch edit deletes them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPageAlbumTest {

    private ActivityController<MyPageAlbumActivity> controller;
    private File work;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMedia.install();
        work = TestMedia.addJpeg(app, "work.jpg", 64, 48);
    }

    /**
     * The page lists the saved picture; batch edit (the menu's select entry, select all, remove and
     * confirm) deletes it.
     */
    @Test
    public void listsSavedPicturesAndBatchEditDeletesThem() {
        MyPageAlbumActivity activity = openPage();
        activity.findViewById(R.id.iv_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.textview4).performClick();
        activity.findViewById(R.id.tv_all).performClick();
        TestMedia.waitFor(() -> false, 500);
        ClickUtilsReset.reset();
        activity.findViewById(R.id.tv_remove).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("confirm dialog: " + TestMedia.describe(confirm), confirm != null && confirm.isShowing());
        confirm.findViewById(R.id.tv_dialog_accept).performClick();
        assertTrue("picture deleted", TestMedia.waitFor(() -> !work.exists(), 5000));
    }

    /** Cancel in batch edit leaves the select mode and stays on the page. */
    @Test
    public void cancelLeavesBatchEditAndStaysOnThePage() {
        MyPageAlbumActivity activity = openPage();
        activity.findViewById(R.id.iv_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.textview4).performClick();
        activity.findViewById(R.id.iv_cancel).performClick();
        assertEquals(0, activity.adapter.getMode());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A picture sent to the system crop goes as a content URI the crop app may read. */
    @Test
    public void cropHandsThePictureToTheCropAppAsAReadableContentUri() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropResultHelper.cropAndReturn(activity, null, "circle", work.getAbsolutePath());
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", crop.getData().getScheme());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private MyPageAlbumActivity openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPageAlbumActivity.class)
                .putExtra("EXTRA_FROM_HOME", true);
        controller = Robolectric.buildActivity(MyPageAlbumActivity.class, intent).setup();
        MyPageAlbumActivity activity = controller.get();
        assertTrue("picture listed; toast: " + ShadowToast.getTextOfLatestToast() + ", dialog: "
                        + TestMedia.describe(ShadowDialog.getLatestDialog()),
                TestMedia.waitFor(() -> {
                    RecyclerView grid = activity.findViewById(R.id.rv_album);
                    return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
                }, 10000));
        assertFalse(activity.isFinishing());
        return activity;
    }

    /** The user leaves the page, so the process-wide album data it observed is released. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
