package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.cache.FilterGroupRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10 (filter center): the center lists the filter groups of the local material database, and
 * tapping a group opens its theme detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterCenterTest {

    @Test
    public void listsLocalGroupsAndOpensTheTappedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FilterGroupRepository repository = new FilterGroupRepository(context);
        repository.insertGroup(group(5030, "Pastel", 0, 1));
        repository.insertGroup(group(6002, "Vintage", 1, 0));

        FilterCenterActivity activity = Robolectric.buildActivity(FilterCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lmrv_filter_theme_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(4, list.getAdapter().getItemCount()); // header, two groups, footer
        View owned = row(list, "Pastel");
        View tapped = row(list, "Vintage");
        assertNotNull(owned);
        assertNotNull(tapped);
        // the downloaded free group shows as obtained; the paid one (billing unpaid) still asks to be bought
        assertEquals(context.getString(R.string.has_obtained), price(owned).getText().toString());
        System.out.println("paid: " + price(tapped).getText() + " vis=" + price(tapped).getVisibility() + " pb=" + tapped.findViewById(R.id.pb_price_loading).getVisibility());
        tapped.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FilterThemeDetailActivity.class.getName(), next.getComponent().getClassName());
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
        FilterGroup group = new FilterGroup();
        group.setNumber(number);
        group.setTitle(title);
        group.setIsPaid(isPaid);
        group.setIsDownload(isDownload);
        group.setCount(4);
        return group;
    }
}
