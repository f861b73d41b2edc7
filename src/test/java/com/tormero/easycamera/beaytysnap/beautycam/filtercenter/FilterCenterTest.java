package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ModelCallback;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ClickUtilsReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.cache.FilterGroupRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10 (filter center): the center lists the filter groups of the local material database; with no
 * store the paid group keeps its purchase label (and stays paid in the database), the downloaded free one
 * shows as obtained, and tapping a group opens its theme detail. A link to a stored paid group opens its
 * detail, whose price asks billing, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterCenterTest {

    @Test
    public void listsLocalGroupsAndOpensTheTappedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FilterGroupRepository repository = new FilterGroupRepository(context);
        repository.insertGroup(group(5030, "Pastel", 0, 1));
        repository.insertGroup(group(6002, "Vintage", 1, 0));
        // a center left open by an earlier test keeps its page cache (the screen clears it in onDestroy)
        FilterManager.getInstance(context).clearCachedGroups();

        FilterCenterActivity activity = Robolectric.buildActivity(FilterCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lmrv_filter_theme_list);
        // the groups load on the app's task executor; the billing client's answer (no store) reloads them
        for (int i = 0; i < 100 && (row(list, "Vintage") == null
                || price(row(list, "Vintage")).getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        assertEquals(4, list.getAdapter().getItemCount()); // header, two groups, footer
        View owned = row(list, "Pastel");
        View tapped = row(list, "Vintage");
        assertNotNull(owned);
        assertNotNull(tapped);
        // the downloaded free group shows as obtained; the paid one (billing unpaid) still asks to be bought
        assertEquals(context.getString(R.string.has_obtained), price(owned).getText().toString());
        assertEquals(context.getString(R.string.remove_wrinkle_purchase), price(tapped).getText().toString());
        assertEquals(View.VISIBLE, price(tapped).getVisibility());
        assertEquals(1, repository.getGroup(6002).getIsPaid());
        ClickUtilsReset.reset(); // a tap right after an earlier test's tap would be dropped
        tapped.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FilterThemeDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deletingADownloadedGroupFromItsDetailResetsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FilterGroupRepository repository = new FilterGroupRepository(context);
        repository.insertGroup(group(5030, "Pastel", 0, 1));

        Intent intent = new Intent(context, FilterThemeDetailActivity.class)
                .putExtra("EXTRA_GROUP_NUMBER", 5030);
        FilterThemeDetailActivity detail = Robolectric.buildActivity(FilterThemeDetailActivity.class, intent).setup().get();
        View delete = detail.findViewById(R.id.btn_theme_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.tv_dialog_accept).performClick();
        for (int i = 0; i < 100 && delete.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.GONE, delete.getVisibility());
        FilterGroup stored = repository.getGroup(5030);
        assertEquals(0, stored.getIsDownload());
        assertEquals(-1, stored.getAutoDownload());
    }

    @Test
    public void buyingALinkedPaidGroupAsksBillingAndKeepsItLocked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FilterGroupRepository repository = new FilterGroupRepository(context);
        repository.insertGroup(group(6002, "Vintage", 1, 0)); // the same group as the list test: the database outlives a test
        FilterManager manager = FilterManager.getInstance(context);
        // a center opened by an earlier test set billing up; a user arriving by the link has none
        Field billing = FilterManager.class.getDeclaredField("purchaseManager");
        billing.setAccessible(true);
        billing.set(manager, null);
        List<String> states = new ArrayList<>();
        ModelCallback<FilterGroup> listener = new ModelCallback<FilterGroup>() {
            @Override public void onModelState(int state, String tag) { states.add(state + " " + tag); }
            @Override public void onIdChanged(int id) { }
            @Override public void onEvent(FilterGroup group, int event) { }
            @Override public void onEventWithMessage(FilterGroup group, int event, String message) { }
            @Override public void onCanceled() { }
        };

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebLinkHandler.openUri(from, Uri.parse("norsato://filterCenter?theme=6002"));
        ActivityController<FilterCenterActivity> center =
                Robolectric.buildActivity(FilterCenterActivity.class, shadowOf(from).getNextStartedActivity()).create();
        Intent next = shadowOf(center.get()).getNextStartedActivity();
        assertEquals(FilterThemeDetailActivity.class.getName(), next.getComponent().getClassName());
        center.destroy(); // the center finishes itself on a link
        manager.addListener(listener);
        try {
            FilterThemeDetailActivity detail = Robolectric.buildActivity(FilterThemeDetailActivity.class, next).setup().get();
            View purchase = detail.findViewById(R.id.ll_theme_purchase);
            assertEquals(View.VISIBLE, purchase.getVisibility());
            states.clear();
            detail.findViewById(R.id.tv_theme_purchase).performClick();
            for (int i = 0; i < 20 && !states.contains("22 FilterThemeDetailActivity"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // 22: the purchase failed (no store); the group stays paid and its purchase row stays
            assertTrue(states.toString(), states.contains("22 FilterThemeDetailActivity"));
            assertEquals(1, repository.getGroup(6002).getIsPaid());
            assertEquals(View.VISIBLE, purchase.getVisibility());
        } finally {
            manager.removeListener(listener);
        }
    }

    /** A group missing from the sort sequence (sort null) after one that has a sort: the first page still loads. */
    @Test
    public void firstPageLoadsWhenAGroupHasNoSort() {
        Context context = RuntimeEnvironment.getApplication();
        FilterGroupRepository repository = new FilterGroupRepository(context);
        repository.insertGroup(group(5030, "Pastel", 0, 1)); // no sort
        FilterGroup sorted = group(6002, "Vintage", 1, 0);
        sorted.setSort(0);
        repository.insertGroup(sorted);
        FilterManager manager = FilterManager.getInstance(context);
        manager.clearCachedGroups();
        try {
            // as the center's first-page task loads them
            List<FilterGroup> groups = manager.getGroupsForCenter(1, 1, false);
            assertNotNull(groups);
            assertEquals(2, groups.size());
        } finally {
            manager.clearCachedGroups();
        }
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_theme_title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView price(View row) {
        return row.findViewById(R.id.tv_theme_price);
    }

    private static FilterGroup group(int number, String title, int isPaid, int isDownload) {
        FilterGroup group = new FilterGroup((long) number); // keyed by its number, as the app's groups are
        group.setNumber(number);
        group.setTitle(title);
        group.setIsPaid(isPaid);
        group.setIsDownload(isDownload);
        group.setCount(4);
        if (isPaid == 1) {
            group.setPaidInfo("com.tormero.easycamera.beaytysnap.beautycam.filter." + number);
        }
        return group;
    }
}
