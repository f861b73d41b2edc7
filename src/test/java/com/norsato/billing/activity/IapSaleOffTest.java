package com.norsato.billing.activity;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.niuniu.beautycam.R;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ClickUtilsReset;
import com.renvozo.template.bean.FilterGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.cache.FilterGroupRepository;
import app.config.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 14 (in-app sale): the sale page lists the bundle's paid filter groups from the local database; with
 * no Play store the bundle purchase fails, the bundle is not marked bought and the groups stay paid.
 */
@RunWith(RobolectricTestRunner.class)
public class IapSaleOffTest {

    @Test
    public void bundlePurchaseWithoutStoreKeepsGroupsLocked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FilterGroupRepository repository = new FilterGroupRepository(context);
        // Two paid groups (isPaid 1) for the sale page to list; both must still be 1 at the end.
        repository.insertGroup(paidGroup(6002));
        repository.insertGroup(paidGroup(6009));

        IapSaleOffActivity activity = Robolectric.buildActivity(IapSaleOffActivity.class).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rcv_iap_goods);
        // Loading is asynchronous, so this idles until the list shows three rows, at most 100
        // rounds of about 0.5 s each.
        for (int i = 0; i < 100 && goods.getAdapter().getItemCount() < 3; i++) {
            idle();
        }
        assertEquals(3, goods.getAdapter().getItemCount());

        ClickUtilsReset.reset(); // a tap right after an earlier test's tap would be dropped
        activity.findViewById(R.id.ptv_purchase).performClick();
        idle();

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // The app's toast uses its own view, so the text is read from its tv_tips view.
        assertEquals(context.getString(R.string.purchasing_failure),
                ((TextView) toast.getView().findViewById(R.id.tv_tips)).getText().toString());
        assertFalse(AppPrefs.isIapPromotionsPurchase(context));
        assertEquals(1, repository.getGroup(6002).getIsPaid());
        assertEquals(1, repository.getGroup(6009).getIsPaid());
    }

    private static FilterGroup paidGroup(int number) {
        FilterGroup group = new FilterGroup((long) number); // keyed by its number, as the app's groups are
        group.setNumber(number);
        group.setIsPaid(1);
        group.setPaidInfo("com.tormero.easycamera.beaytysnap.beautycam.filter." + number);
        group.setTitle("group " + number);
        return group;
    }

    /** The groups load on the app's task executor; the billing client answers on the main looper. */
    private static void idle() throws InterruptedException {
        // Sleeping gives the executor thread real time to run; idleFor then advances the main
        // looper 200 ms. Ten rounds make 0.5 s of real time and 2 s of looper time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
