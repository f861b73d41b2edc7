package com.norsato.puzzle;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.niuniu.beautycam.R;
import com.norsato.album.TestMedia;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.MyPageAlbumActivity;
import com.norsato.puzzle.patchedworld.PatchedWorldView;
import com.norsato.puzzle.patchedworld.VisualPatch;
import com.norsato.puzzle.patchedworld.frame.PuzzleActivity;
import com.norsato.puzzle.patchedworld.poster.PosterEntity;
import com.norsato.util.common.ClickUtilsReset;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8 (collage): the collage screen opens on two picked photos (the intent the puzzle picker
 * sends), applies a layout for two photos, and save writes the collage picture; from My page's
 * collage entry, three picked photos make a collage that shows all three.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleCollageTest {

    /** Each photo is one solid colour, so the saved collage tells which photos it shows. */
    private static final int[] COLOURS = {0xFFD02020, 0xFF20B030, 0xFF2040D0};

    private final ArrayList<CAImageInfo> picked = new ArrayList<>();
    private ActivityController<MyPageAlbumActivity> myPage;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMedia.install();
        for (int i = 0; i < 2; i++) {
            File file = addPhoto(app, i);
            CAImageInfo info = new CAImageInfo();
            info.setImagePath(file.getAbsolutePath());
            info.setWidth(64);
            info.setHeight(48);
            picked.add(info);
        }
        // Robolectric's native graphics set up their image decoders lazily on the first decode (a
        // device has them preloaded); the collage decodes the photos on two threads at once, and
        // that first set-up racing on two threads deadlocks the JVM. Decode once here first.
        BitmapFactory.decodeFile(picked.get(0).getImagePath());
    }

    @Test
    public void savesTheCollageOfPickedPhotos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class)
                .putExtra("KEY_PUZZLE_DATA", picked)
                .putExtra("KEY_PUZZLE_NUM", picked.size());
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();

        // The layouts for two photos are listed, and once the photos are loaded the first one is
        // applied to the board.
        assertTrue("layouts listed", TestMedia.waitFor(() -> {
            RecyclerView layouts = activity.findViewById(R.id.puzzle_rv);
            return layouts != null && layouts.getAdapter() != null && layouts.getAdapter().getItemCount() > 0;
        }, 5000));
        PatchedWorldView board = activity.findViewById(R.id.pwv_puzzle);
        assertTrue("layout applied", TestMedia.waitFor(() -> board.getPatchedWorld() != null, 10000));
        TestMedia.waitFor(() -> false, 500);

        activity.findViewById(R.id.iv_save).performClick();
        assertTrue("collage saved; toast: " + ShadowToast.getTextOfLatestToast(), TestMedia.waitFor(
                () -> activity.getSupportFragmentManager().findFragmentByTag("BaseShareFragment") != null, 10000));
        File saved = savedFile();
        assertNotNull(saved);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertTrue(bounds.outWidth > 0 && bounds.outHeight > 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void myPageCollageEntryMakesCollageOfThreePickedPhotos() throws IOException {
        addPhoto(RuntimeEnvironment.getApplication(), 2);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ClickUtilsReset.reset();
        home.findViewById(R.id.btn_home_edit).performClick();
        myPage = Robolectric.buildActivity(MyPageAlbumActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MyPageAlbumActivity page = myPage.get();
        RecyclerView grid = page.findViewById(R.id.rv_album);
        assertTrue("photos listed", TestMedia.waitFor(() -> photoItems(grid).size() == 3, 10000));

        page.findViewById(R.id.ll_puzzle).performClick();
        View ok = page.findViewById(R.id.tv_ok);
        ok.performClick(); // nothing picked yet: nothing starts
        assertNull(shadowOf(page).getNextStartedActivity());
        for (View photo : photoItems(grid)) {
            photo.performClick();
        }
        TextView count = page.findViewById(R.id.tv_count);
        assertTrue("three picked", TestMedia.waitFor(() -> "3".contentEquals(count.getText()), 5000));
        ok.performClick();

        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        PatchedWorldView board = activity.findViewById(R.id.pwv_puzzle);
        assertTrue("layout applied", TestMedia.waitFor(() -> board.getPatchedWorld() != null, 10000));
        TestMedia.waitFor(() -> false, 500);
        activity.findViewById(R.id.iv_save).performClick();
        assertTrue("collage saved", TestMedia.waitFor(
                () -> activity.getSupportFragmentManager().findFragmentByTag("BaseShareFragment") != null, 10000));
        Bitmap collage = BitmapFactory.decodeFile(savedFile().getPath());
        for (int colour : COLOURS) {
            assertTrue("collage shows photo " + Integer.toHexString(colour), shows(collage, colour));
        }
    }

    /** A layout's image piece keeps both the photo it anchors to and its anchor type. */
    @Test
    public void imagePieceKeepsItsAnchorPhotoAndAnchorType() throws IOException {
        String xml = "<puzzle><width>100</width><height>100</height><imagePuzzlePieces><imagePuzzle>"
                + "<anchorType>3</anchorType><photoAnchorIndex>1</photoAnchorIndex>"
                + "</imagePuzzle></imagePuzzlePieces></puzzle>";
        PosterEntity layout = new PosterEntity() {
            { parse(new ByteArrayInputStream(xml.getBytes())); }
        };
        VisualPatch piece = layout.getPuzzle().getPatches().getLast();
        assertEquals(3, piece.getAnchor());
        assertEquals(1, piece.getClipMode());
    }

    /** The user leaves My page, so the process-wide album data it observed is released. */
    @After
    public void tearDown() {
        if (myPage != null) {
            myPage.pause().stop().destroy();
        }
    }

    private static List<View> photoItems(RecyclerView grid) {
        List<View> items = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getTag() instanceof Integer) {
                items.add(grid.getChildAt(i));
            }
        }
        return items;
    }

    /** Some pixels of the picture are (near) the colour. */
    private static boolean shows(Bitmap picture, int colour) {
        for (int y = 0; y < picture.getHeight(); y += 8) {
            for (int x = 0; x < picture.getWidth(); x += 8) {
                int p = picture.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 60) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A 64 x 48 photo of one solid colour, registered with the media provider. */
    private static File addPhoto(Context context, int i) throws IOException {
        File file = TestMedia.addJpeg(context, "p" + i + ".jpg", 64, 48);
        BufferedImage solid = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = solid.createGraphics();
        g.setColor(new java.awt.Color(COLOURS[i]));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ImageIO.write(solid, "jpg", file);
        return file;
    }

    private static File savedFile() {
        File[] files = new File(StoragePaths.CAMERA_DIR).listFiles((d, name) -> name.endsWith("_org.jpg"));
        return files == null || files.length == 0 ? null : files[0];
    }
}
