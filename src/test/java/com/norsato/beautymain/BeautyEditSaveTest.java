package com.norsato.beautymain;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.niuniu.beautycam.R;
import com.norsato.album.TestMedia;
import com.norsato.beautymain.activity.BeautyMainActivity;
import com.norsato.beautymain.activity.MagicActivity;
import com.norsato.beautymain.activity.MosaicActivity;
import com.norsato.beautymain.activity.TallerActivity;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStack;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.taller.CompoundEffectPreview;
import com.norsato.beautymain.taller.EffectLinearStretch;
import com.norsato.testing.ShadowGLSurfaceView;
import com.norsato.util.common.ClickUtilsReset;
import com.renvozo.core.types.NativeBitmap;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.config.BeautyPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6 (photo beauty editor): the editor opens on a picked photo; the frame tool and a GL tool (brightness,
 * rendered on a stand-in GL surface) are applied and save writes the edited picture to a new file; a quarter turn
 * saves the picture turned; the taller, mosaic and magic pen screens open from the editor and hand their picture
 * back; AI enhance without its model closes itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGLSurfaceView.class)
public class BeautyEditSaveTest {

    private File photo;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMedia.install();
        photo = TestMedia.addJpeg(app, "edit.jpg", 64, 48);
    }

    @Test
    public void frameThenSaveWritesANewPicture() {
        BeautyMainActivity activity = openEditor();
        openTool(activity, activity.getString(R.string.Widget_AppCompat_Light_ActionBar_TabView_Inverse));
        assertTrue("frame tool opens", TestMedia.waitFor(() -> activity.findViewById(R.id.pwv_puzzle) != null, 5000));
        TestMedia.waitFor(() -> false, 1000);
        activity.findViewById(R.id.ibtn_beauty_apply).performClick();
        assertTrue("tool closes; dialog: " + TestMedia.describe(ShadowDialog.getLatestDialog()), TestMedia.waitFor(() -> activity.findViewById(R.id.pwv_puzzle) == null, 5000));
        TestMedia.waitFor(() -> false, 500);
        saveAndCheck(activity);
    }

    /** Frame on a narrow phone: with the colour list scrolled past its first swatch, each swatch on it is drawn. */
    @Test
    @Config(qualifiers = "w260dp")
    public void frameColoursScrolledAreEachDrawn() {
        BeautyMainActivity activity = openEditor();
        RecyclerView colours = openAdvancedToolList(activity,
                activity.getString(R.string.Widget_AppCompat_Light_ActionBar_TabView_Inverse), R.id.rv_color_picker);
        colours.scrollBy(colours.getWidth(), 0); // a swipe to the end of the list
        TestMedia.waitFor(() -> false, 500);
        assertEquals(1, ((LinearLayoutManager) colours.getLayoutManager()).findFirstVisibleItemPosition());
        Bitmap drawn = Bitmap.createBitmap(colours.getWidth(), colours.getHeight(), Bitmap.Config.ARGB_8888);
        colours.draw(new Canvas(drawn));
        for (int i = 0; i < colours.getChildCount(); i++) {
            View swatch = colours.getChildAt(i).findViewById(R.id.iv_color);
            View item = colours.getChildAt(i);
            int x = item.getLeft() + swatch.getLeft() + swatch.getWidth() / 2;
            if (x >= 0 && x < drawn.getWidth()) {
                assertEquals("swatch " + i, ((ColorDrawable) swatch.getBackground()).getColor(),
                        drawn.getPixel(x, item.getTop() + swatch.getTop() + swatch.getHeight() / 2));
            }
        }
    }

    /** A GL tool (brightness) renders through the app's renderer, is applied, and the picture saved. */
    @Test
    public void brightnessThenSaveWritesANewPicture() {
        BeautyMainActivity activity = openEditor();
        openTool(activity, activity.getString(R.string.Widget_AppCompat_ActionBar_TabView));
        assertTrue("brightness tool opens", TestMedia.waitFor(() -> activity.findViewById(R.id.sb_beauty) != null, 5000));
        TestMedia.waitFor(() -> false, 1000);
        drag(activity.findViewById(R.id.sb_beauty), 0.5f, 0.8f);
        TestMedia.waitFor(() -> false, 500);
        activity.findViewById(R.id.ibtn_beauty_apply).performClick();
        assertTrue("tool closes; dialog: " + TestMedia.describe(ShadowDialog.getLatestDialog()), TestMedia.waitFor(() -> activity.findViewById(R.id.sb_beauty) == null, 10000));
        assertTrue("brightness step on the edit stack", ImageEditManager.getInstance().canUndo());
        saveAndCheck(activity);
    }

    /** Height opens the taller screen; a stretch and apply hand the picture back to the editor's edit stack. */
    @Test
    public void tallerHandsTheStretchedPictureBack() {
        screenHandsThePictureBack(R.id.rbtn_beauty_base_edit, R.string.Widget_AppCompat_SearchView, TallerActivity.class, R.id.heighten_seekbar);
    }

    /** Mosaic opens its screen; a stroke and apply hand the picture back to the editor. */
    @Test
    public void mosaicStrokeHandsThePictureBack() {
        screenHandsThePictureBack(R.id.rbtn_beauty_advance_edit, R.string.Widget_AppCompat_Light_ActionButton_Overflow, MosaicActivity.class, R.id.gl_surface_view);
    }

    /** The magic brush (pen) screen: a stroke and apply hand the picture back to the editor. */
    @Test
    public void magicPenStrokeHandsThePictureBack() {
        screenHandsThePictureBack(0, R.string.Widget_AppCompat_RatingBar_Small, MagicActivity.class, R.id.gl_surface_view);
    }

    /** Crop and rotate: a quarter turn, applied and saved, gives the picture turned on its side. */
    @Test
    public void quarterTurnThenSaveWritesTheTurnedPicture() {
        BeautyMainActivity activity = openEditor();
        openTool(activity, activity.getString(R.string.Widget_AppCompat_PopupMenu));
        RecyclerView[] functions = {null};
        assertTrue("crop tool opens", TestMedia.waitFor(() -> (functions[0] = activity.findViewById(R.id.rv_function)) != null
                && functions[0].getChildCount() > 0, 5000));
        TestMedia.waitFor(() -> false, 1000);
        functions[0].getChildAt(0).performClick();
        TestMedia.waitFor(() -> false, 1000);
        activity.findViewById(R.id.ibtn_beauty_apply_new).performClick();
        assertTrue("tool closes", TestMedia.waitFor(() -> activity.findViewById(R.id.rv_function) == null, 8000));
        BitmapFactory.Options bounds = saveAndCheck(activity);
        assertEquals(48, bounds.outWidth);
        assertEquals(64, bounds.outHeight);
    }

    /** Without its enhance model the AI enhance tool closes itself: no free use spent, no purchase dialog. */
    @Test
    public void aiEnhanceWithoutItsModelClosesAndKeepsFreeUses() {
        BeautyMainActivity activity = openEditor();
        openTool(activity, activity.getString(R.string.Widget_AppCompat_ActionBar));
        TestMedia.waitFor(() -> false, 4000);
        assertNull("tool closed", activity.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG"));
        assertEquals(0, BeautyPrefs.getAienhanceFreeTime());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AIEnhance"));
    }

    /** The edit stack keeps its first picture (compare / reset) after more steps than it keeps. */
    @Test
    public void editStackKeepsTheOriginalAfterTwelveSteps() throws Exception {
        ImageStack stack = new ImageStack();
        stack.initStackData(".BeautyMain", 10); // as the editor does
        NativeBitmap real = NativeBitmap.createBitmap(8, 6);
        assertTrue(stack.pushCacheImage(real, real.scale(4, 3))); // the loaded picture
        for (int i = 2; i <= 12; i++) {
            stack.pushCacheImage(real, real.scale(4, 3), new ImageStackModel()); // as each applied tool does
        }
        assertEquals(12, stack.getCurrentStatePosition());
        assertEquals(8, stack.getOrignalRealCacheImage().getWidth()); // compare / reset still load it
    }

    /** Opens the tool (on the given tab, 0: the one shown), drags on touchId in the started screen, applies. */
    private void screenHandsThePictureBack(int tab, int title, Class<? extends Activity> screenClass, int touchId) {
        BeautyMainActivity activity = openEditor();
        if (tab != 0) {
            activity.findViewById(tab).performClick();
        }
        openTool(activity, activity.getString(title));
        Intent[] started = {null};
        assertTrue("next screen started", TestMedia.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000));
        assertEquals(screenClass.getName(), started[0].getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, started[0]).setup().get();
        TestMedia.waitFor(() -> false, 2000);
        drag(screen.findViewById(touchId), 0.1f, 0.6f);
        TestMedia.waitFor(() -> false, 500);
        ClickUtilsReset.reset();
        screen.findViewById(R.id.ibtn_beauty_apply).performClick();
        assertTrue("screen closes; dialog: " + TestMedia.describe(ShadowDialog.getLatestDialog()), TestMedia.waitFor(screen::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(activity).receiveResult(started[0], Activity.RESULT_OK, null);
        TestMedia.waitFor(() -> false, 1000);
        assertTrue("step on the edit stack", ImageEditManager.getInstance().canUndo());
    }

    /** A finger drags along the bar from one fraction of its width to another. */
    private static void drag(View bar, float from, float to) {
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
    }

    private BeautyMainActivity openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyMainActivity.class)
                .putExtra("EXTRA_IMAGE_PATH", photo.getAbsolutePath());
        BeautyMainActivity activity = Robolectric.buildActivity(BeautyMainActivity.class, intent).setup().get();
        // The picture loads in the background behind a modal loading dialog; then the editor opens its entry
        // tool (AI enhance, which closes without its model). The tools can be reached once both are gone.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("picture loads", TestMedia.waitFor(() -> activity.isFinishing() || (loading == null || !loading.isShowing())
                && activity.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG") == null, 20000));
        assertFalse("editor stays open; toast: " + ShadowToast.getTextOfLatestToast(), activity.isFinishing());
        assertFalse("fresh picture: nothing to undo", ImageEditManager.getInstance().canUndo());
        return activity;
    }

    /** Opens an advanced tool by its title and returns its list once the list shows items and has settled. */
    private static RecyclerView openAdvancedToolList(BeautyMainActivity activity, String title, int listId) {
        activity.findViewById(R.id.rbtn_beauty_advance_edit).performClick();
        openTool(activity, title);
        RecyclerView[] list = {null};
        assertTrue(title + " opens", TestMedia.waitFor(() -> (list[0] = activity.findViewById(listId)) != null
                && list[0].getChildCount() > 0, 5000));
        TestMedia.waitFor(() -> false, 1000);
        return list[0];
    }

    /** The user scrolls the tool menus to the entry titled so and taps it. */
    private static void openTool(BeautyMainActivity activity, String title) {
        List<View> entries = new ArrayList<>();
        List<RecyclerView> menus = new ArrayList<>();
        int[] next = {0};
        assertTrue(title + " entry shown", TestMedia.waitFor(() -> {
            menus.clear();
            findMenus(activity.getWindow().getDecorView(), menus);
            for (RecyclerView menu : menus) {
                menu.scrollToPosition(Math.min(next[0], menu.getAdapter().getItemCount() - 1));
            }
            next[0]++;
            entries.clear();
            find(activity.getWindow().getDecorView(), title, entries);
            return !entries.isEmpty();
        }, 5000));
        View entry = entries.get(0);
        while (entry.getId() != R.id.rl_beauty_submodule_container) {
            entry = (View) entry.getParent();
        }
        ClickUtilsReset.reset();
        entry.performClick();
    }

    /** Saves and checks a new picture was written; gives its decoded size. */
    private BitmapFactory.Options saveAndCheck(BeautyMainActivity activity) {
        List<File> before = savedFiles();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.ibtn_beauty_save).performClick();
        android.app.Dialog saving = ShadowDialog.getLatestDialog() == shown ? null : ShadowDialog.getLatestDialog();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The file shows up before the save task has finished writing it: wait until it decodes with a size.
        assertTrue("saved; toast: " + ShadowToast.getTextOfLatestToast() + ", dialog: " + TestMedia.describe(ShadowDialog.getLatestDialog()),
                TestMedia.waitFor(() -> {
                    File saved = savedFile(before);
                    if (saved == null) {
                        return false;
                    }
                    BitmapFactory.decodeFile(saved.getPath(), bounds);
                    return bounds.outWidth > 0 && bounds.outHeight > 0;
                }, 10000));
        // The save task ends on the UI thread (its loading dialog closes, the editor's caches are cleared):
        // wait for that too, so it does not run into the next test's editor.
        assertTrue("save task ends", TestMedia.waitFor(() -> saving == null || !saving.isShowing(), 10000));
        assertTrue(photo.exists());
        return bounds;
    }

    private static List<File> savedFiles() {
        File[] files = new File(StoragePaths.CAMERA_DIR).listFiles((d, name) -> name.endsWith("_save.jpg"));
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    /** The saved picture that was not there before (the save folder is shared by the tests of one run). */
    private static File savedFile(List<File> before) {
        for (File file : savedFiles()) {
            if (!before.contains(file)) {
                return file;
            }
        }
        return null;
    }

    private static void findMenus(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView && view.getId() == R.id.rv_beauty_submodule_menu && view.isShown()) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findMenus(group.getChildAt(i), out);
            }
        }
    }

    private static void find(View view, String text, List<View> out) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), text, out);
            }
        }
    }

    /** The body tool's stretch effect takes its picture again (the one it holds, then none) and still draws. */
    @Test
    public void tallerEffectTakesItsPictureAgainAndStillDraws() {
        CompoundEffectPreview preview = new CompoundEffectPreview(RuntimeEnvironment.getApplication(), null);
        preview.layout(0, 0, 360, 640);
        EffectLinearStretch effect = new EffectLinearStretch(preview, 2, 3, 1);
        effect.setSourceBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        effect.setSourceBitmap(effect.getBitmap());
        effect.setSourceBitmap(null);
        assertTrue(effect.drawOn(new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888))));
    }

    /** Crop and rotate: a 1:1 ratio alone (no turn, no flip), applied and saved, gives the square picture. */
    @Test
    public void squareRatioAloneThenSaveWritesTheCroppedPicture() {
        BeautyMainActivity activity = openEditor();
        RecyclerView functions = openAdvancedToolList(activity, activity.getString(R.string.Widget_AppCompat_PopupMenu), R.id.rv_function);
        functions.scrollToPosition(5);
        RecyclerView.ViewHolder[] square = {null};
        assertTrue("1:1 entry shown", TestMedia.waitFor(() -> (square[0] = functions.findViewHolderForAdapterPosition(5)) != null, 2000));
        square[0].itemView.performClick();
        TestMedia.waitFor(() -> false, 500);
        activity.findViewById(R.id.ibtn_beauty_apply_new).performClick();
        assertTrue("tool closes", TestMedia.waitFor(() -> activity.findViewById(R.id.rv_function) == null, 8000));
        assertTrue("crop step on the edit stack", ImageEditManager.getInstance().canUndo());
        BitmapFactory.Options bounds = saveAndCheck(activity);
        assertEquals(48, bounds.outWidth);
        assertEquals(48, bounds.outHeight);
    }
}
