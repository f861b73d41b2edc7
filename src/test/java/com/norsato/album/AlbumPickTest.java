package com.norsato.album;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.niuniu.beautycam.R;
import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.album.viewmodel.AlbumPreviewViewModel;
import com.norsato.beautymain.activity.BeautyMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 (album and photo picker): the album lists the device's photos from MediaStore, and picking
 * one opens the beauty editor on that file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumPickTest {

    private File photo;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMedia.install();
        photo = TestMedia.addJpeg(app, "pick.jpg", 64, 48);
    }

    @Test
    public void pickingAPhotoOpensTheEditorOnIt() {
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_album);
        assertTrue("album lists the photo", TestMedia.waitFor(() -> {
            RecyclerView rv = activity.findViewById(R.id.rv_album);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1;
        }, 10000));
        grid = activity.findViewById(R.id.rv_album);

        View thumb = grid.getChildAt(0);
        thumb.performClick();
        TestMedia.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened; toast: " + ShadowToast.getTextOfLatestToast()
                + ", dialog: " + TestMedia.describe(ShadowDialog.getLatestDialog()), next);
        assertEquals(BeautyMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), next.getStringExtra("EXTRA_IMAGE_PATH"));
    }

    /** The preview shows the last of 3 photos; once it is deleted, the index moves to the new last. */
    @Test
    public void deletingTheLastShownPhotoMovesThePreviewToTheNewLast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMedia.addJpeg(app, "second.jpg", 64, 48);
        TestMedia.addJpeg(app, "third.jpg", 64, 48);
        String bucketId = MediaStoreHelper.queryAllBuckets(app).get(0).getDirID();
        AlbumPreviewViewModel viewModel = new AlbumPreviewViewModel(app);
        List<ImageInfo> shown = MediaStoreHelper.getImagesInBucket(app, bucketId);
        assertEquals(3, shown.size());
        viewModel.startInitCurrentImageInfo(bucketId, shown.get(2).getImagePath());
        assertTrue("preview shows index 2", TestMedia.waitFor(
                () -> Integer.valueOf(2).equals(viewModel.getCurrentIndex().getValue()), 10000));

        MediaStoreHelper.deleteImageByPath(app, shown.get(2).getImagePath());
        viewModel.reloadImages(bucketId, 2);
        assertTrue("preview gets the 2 left", TestMedia.waitFor(
                () -> viewModel.getImageList().getValue().size() == 2, 10000));
        assertEquals(Integer.valueOf(1), viewModel.getCurrentIndex().getValue());
    }
}
