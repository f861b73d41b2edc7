/*
 * Background task that chooses the filter info source for a FilterNameView. If FilterDatabase
 * returns stored TemplateBean rows, it installs an ExplainFilterProvider built from them;
 * otherwise it installs a FilterTypeProvider. It writes straight into the owner's fields and sets
 * owner.initialized last, and FilterNameView.showFilter shows nothing until that flag is true.
 */
package com.elrovio.camera.mvp.ar;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.mvp.explain.ExplainFilterProvider;
import com.elrovio.camera.mvp.explain.FilterTypeProvider;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.TemplateBean;

import java.util.List;

class FilterInitTask extends NamedTask {
    final FilterNameView owner;

    FilterInitTask(FilterNameView owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void execute() {
        try {
            List<TemplateBean> explainFilterList = FilterDatabase.loadAll(owner.context, TemplateBean.class);
            if (explainFilterList == null || explainFilterList.isEmpty()) {
                Debug.debugLog("zpb", "initFilter2");
                owner.filterProvider = new FilterTypeProvider();
            } else {
                Debug.debugLog("zpb", "initFilter1");
                owner.filterProvider = new ExplainFilterProvider(owner.context, explainFilterList);
            }
            // initialized is volatile and is written after filterProvider. So a thread that reads
            // true also sees the new provider.
            owner.initialized = true;
        } catch (Exception e) {
            Debug.printException(e);
        }
    }
}
