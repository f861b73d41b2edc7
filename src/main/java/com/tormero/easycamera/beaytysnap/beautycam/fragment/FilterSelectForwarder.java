/*
 * Passes recommended-filter events to the fragment's filter adapter when it exists: a selection
 * marks the filter collected and a change marks it uncollected. Before the adapter is created,
 * both events are dropped.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import com.renvozo.template.bean.Filter;

import app.filter.recommend.RecommendFilterAdapter;

class FilterSelectForwarder implements RecommendFilterAdapter.RecommendFilterListener {
    final BeautyFilterEffectNewFragment fragment;
    FilterSelectForwarder(BeautyFilterEffectNewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRecommendSelected(Filter filter) {
        if (fragment.filterAdapter != null) {
            fragment.filterAdapter.markCollected(filter);
        }
    }

    @Override
    public void onRecommendChanged(Filter filter) {
        if (fragment.filterAdapter != null) fragment.filterAdapter.markUncollected(filter);
    }
}
