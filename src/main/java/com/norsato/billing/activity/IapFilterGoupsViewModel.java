/*
 * Holds the filter-group list and product-id list that the sale screen observes, and starts
 * background work that fills them. Loading runs through TaskExecutor.executeFast with tasks that
 * are handed this model. initFilterGroups is tagged for ON_CREATE, so once the model is added as a
 * lifecycle observer, the owner's creation triggers the first load. updateFilterGroups schedules a
 * separate task on the same executor.
 */
package com.norsato.billing.activity;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.norsato.materialmanager.FilterManager;
import com.norsato.util.TaskExecutor;
import com.renvozo.template.bean.FilterGroup;

import java.util.List;

public class IapFilterGoupsViewModel extends AndroidViewModel implements LifecycleObserver {
    /**
     * The activity sends this id to purchaseInApp and compares it with the keys of queried price
     * maps.
     */
    public static final String PRODUCT_ID_SALES_BUNDLE = "com.tormero.easycamera.beaytysnap.beautycam.salesbundle1001";
    private MutableLiveData<List<FilterGroup>> filterGroupsLiveData;
    private MutableLiveData<List<String>> productIdsLiveData;
    FilterManager materialManager;

    public IapFilterGoupsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Created lazily on first access, so the activity's observer and later getValue calls share
     * one instance.
     */
    public MutableLiveData<List<FilterGroup>> getFilterGroupsLiveData() {
        if (filterGroupsLiveData == null) {
            filterGroupsLiveData = new MutableLiveData<>();
        }
        return filterGroupsLiveData;
    }

    public MutableLiveData<List<String>> getProductIdsLiveData() {
        if (productIdsLiveData == null) {
            productIdsLiveData = new MutableLiveData<>();
        }
        return productIdsLiveData;
    }

    /**
     * The activity calls this after a purchase or a restore has set the stored purchase flag.
     */
    public void updateFilterGroups() {
        TaskExecutor.executeFast(new PaidResetTask(this, "UpdateFilterGroupTask"));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initFilterGroups() {

        TaskExecutor.executeFast(new FilterGroupsLoadTask(this, "LoadFilterGroupDataTask"));

    }
}
