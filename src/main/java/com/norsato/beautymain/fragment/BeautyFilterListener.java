/*
 * Listens for recommended-filter events and forwards a selection to the fragment's filter adapter
 * by group number and filter id; recommendation changes are ignored.
 */
package com.norsato.beautymain.fragment;

import com.renvozo.template.bean.Filter;

import app.filter.recommend.RecommendFilterAdapter;

class BeautyFilterListener implements RecommendFilterAdapter.RecommendFilterListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterListener(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void onRecommendChanged(Filter filter){
    }

    @Override
    public void onRecommendSelected(Filter filter){
        // The adapter may not exist yet, and a selection that arrives then is dropped.
        if(fragment.mFilterAdapter != null) {
            fragment.mFilterAdapter.selectFilterByIds(filter.getGroupNumber(), filter.getFilterId());
        }
    }
}
