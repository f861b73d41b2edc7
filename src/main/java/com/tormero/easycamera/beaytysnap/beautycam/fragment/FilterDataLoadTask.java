package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import com.norsato.materialmanager.FilterManager;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.filter.factory.FilterItemBuilder;
import com.elrovio.camera.filter.model.FilterItem;
import com.elrovio.camera.filter.model.FilterGroupNode;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.tormero.easycamera.beaytysnap.beautycam.data.FilterPanelData;

import java.util.List;

/**
 * Builds the filter panel data and posts it to the view model's filter-info holder. The grouped
 * list comes from FilterManager's groups, and the other values are copied from the model when
 * execute runs, not when the task is created.
 */
class FilterDataLoadTask extends NamedTask {

    final BeautyFilterViewModel model;
    final boolean recommend;

    FilterDataLoadTask(BeautyFilterViewModel model, String filter_data_loader, boolean recommend) {
        super(filter_data_loader);
        this.model = model;
        this.recommend = recommend;
    }

    @Override
    public void execute() {
        // The recommend flag from the constructor is passed straight to the builder together with
        // a fixed true.
        List<FilterGroupNode<FilterItem<FilterGroup, Filter>>> groupedFilters = FilterItemBuilder.build(FilterManager.getInstance(model.getApplication()).getFilterGroups(), true, recommend);

        FilterPanelData panelData = new FilterPanelData();
        FilterRecommendGroup recommendGroup = FilterManager.getInstance(model.getApplication()).getRecommendGroup();

        // The index, size, total and visible values are read from the model at this moment, so
        // later changes to the model do not reach this snapshot.
        panelData.setIndex(model.filterId);
        panelData.setSize(model.groupNumber);
        panelData.setFilterGroups(model.groups);
        panelData.setGroupedFilters(groupedFilters);
        panelData.setLoaded(true);
        panelData.setTotal(model.alpha);
        panelData.setVisible(model.locked);
        panelData.setRecommendGroup(recommendGroup);

        // When the model has no groups, nothing is posted, so observers keep whatever they had
        // before and the lists built above are dropped.
        if (panelData.getFilterGroups() != null) {
            model.getFilterInfo().postValue(panelData);
        }
    }
}
