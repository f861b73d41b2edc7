/*
 * Runs FilterStatistics.updateFavoritePrefs on TaskExecutor for reportRecommend, so the preference
 * edits and database read stay off the caller's thread. collectFlag is the filter's collected
 * state before the toggle.
 */
package com.elrovio.camera.adapter;

import android.content.Context;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.Filter;

class StatisticsRecommendTask extends NamedTask {

    final FilterStatistics owner;
    final Context context;
    final Filter filter;
    final boolean collectFlag;

    StatisticsRecommendTask(FilterStatistics owner, String name, Context context, Filter filter, boolean collectFlag) {
        super(name);
        this.owner = owner;
        this.context = context;
        this.filter = filter;
        this.collectFlag = collectFlag;
    }

    @Override
    public void execute() {
        owner.updateFavoritePrefs(context, filter, collectFlag);
    }

}
