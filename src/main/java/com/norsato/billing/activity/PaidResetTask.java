/*
 * Marks every loaded filter group as paid, saves each one through the view model's FilterManager
 * and reposts the list so observers redraw.
 */
package com.norsato.billing.activity;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.FilterGroup;

import java.util.List;

class PaidResetTask extends NamedTask {

    PaidResetTask(IapFilterGoupsViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    final IapFilterGoupsViewModel viewModel;

    /**
     * 将所有滤镜组标记为已购买并更新
     */
    @Override
    public void execute() {
        // materialManager is set by FilterGroupsLoadTask, so this task depends on that one having
        // run first.
        List<FilterGroup> groups = viewModel.getFilterGroupsLiveData().getValue();
        if (groups != null) {
            for (FilterGroup group : groups) {
                // 2 is the value FilterGroupAdapter shows as purchased.
                group.setIsPaid(2);
                viewModel.materialManager.updateGroup(group);
            }
        }

        viewModel.getFilterGroupsLiveData().postValue(groups);
    }
}
