package com.elrovio.camera;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrovio.camera.adapter.FilterAdapter;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieEffectManager;
import com.elrovio.camera.filter.bean.FilterItem;
import com.elrovio.camera.mvp.CameraSessionController;
import com.niuniu.beautycam.R;
import com.norsato.materialmanager.FilterManager;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4 (selfie camera): the camera screen starts its preview through the camera stand-in; the shutter
 * takes a picture and hands it to the confirm screen; the filter panel's choice goes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {

    @Test
    public void shutterCapturesAndOpensConfirm() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        activity.findViewById(R.id.mCameraButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SelfieConfirmActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * From a fresh start, the built-in groups the filter manager imports from the assets are listed
     * in the filter panel; a tapped built-in filter is applied and the next capture hands its id to
     * the confirm screen; a capture with a filter of the paid built-in group 6008 (not bought:
     * billing answers unpaid) stops at the paid-filter dialog.
     */
    @Test
    public void filterPanelListsBuiltInGroupsAndTheChosenFilterReachesTheCapture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A fresh start: the start-up screen has the filter manager load its data, which imports the
        // built-in groups from the assets in the background.
        FilterManager.getInstance(app).loadData(app);
        for (int i = 0; i < 100 && FilterManager.getInstance(app).getGroup(6008) == null; i++) {
            Thread.sleep(50);
        }

        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.binding.filterFrameLayout.performClick();

        // The panel's list is built on the app's task executor.
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View panel = activity.beautyFilterFragment.getView();
            list = panel == null ? null : panel.findViewById(R.id.rv_filter_new);
        }
        assertNotNull("panel list has an adapter", list.getAdapter());
        FilterAdapter adapter = (FilterAdapter) list.getAdapter();
        for (int group : new int[]{5002, 5016, 5017, 5023, 5024, 6008}) {
            assertTrue("group " + group + " listed", adapter.containsGroup(group));
        }

        tapFilterAndCapture(activity, list, 500201);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SelfieConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(500201, SelfieEffectManager.takeInstance().getPhotoData().getFilterId());

        tapFilterAndCapture(activity, list, 600801);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaidFilterDialog);
        assertEquals(1, FilterManager.getInstance(app).getGroup(6008).getIsPaid());
    }

    /** A swipe to the next or previous filter steps over an empty entry of the list and ends. */
    @Test
    public void filterSwipeStepsOverAnEmptyEntry() throws Exception {
        FilterAdapter adapter = new FilterAdapter(RuntimeEnvironment.getApplication());
        FilterItem<FilterGroup, Filter> item = new FilterItem<>();
        adapter.setItems(Arrays.asList(item, null));
        adapter.selectItem(item);
        Thread swipe = new Thread(() -> {
            adapter.selectNext();
            adapter.selectPrevious();
        });
        swipe.setDaemon(true);
        swipe.start();
        swipe.join(5000);
        assertFalse("the swipe ends", swipe.isAlive());
        assertTrue(adapter.isSelected(item));
    }

    /** A camera session built with montage mode off builds its renderers, only without montage. */
    @Test
    public void sessionWithMontageOffBuilds() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertNotNull(new CameraSessionController.Builder(activity)
                .setContainerViewId(R.id.mMTCameraLayout).setBeautyMode(true).build());
    }

    private static void tapFilterAndCapture(CameraActivity activity, RecyclerView list, int filterId) {
        FilterAdapter adapter = (FilterAdapter) list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Filter filter = adapter.getItemAt(i).getChild();
            if (filter != null && filter.getFilterId() == filterId) {
                position = i;
            }
        }
        assertTrue("filter " + filterId + " listed", position >= 0);
        // Lay the list out at a panel size here, so the tapped item has a view without waiting for a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 300);
        RecyclerView.ViewHolder item = list.findViewHolderForAdapterPosition(position);
        assertNotNull(item);
        item.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.mCameraButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
