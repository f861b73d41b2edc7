/*
 * Updates a BeautyFilterEffectNewFragment when the observed filter changes: the action layout
 * hides for filter id 0, and the collect state is set. An id listed in FilterConfig's
 * colon-separated machine-recommend collect string counts as collected whatever the filter's own
 * isCollection value is.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.norsato.util.common.MathUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;

import app.config.FilterConfig;

class BeautyFilterChangeObserver implements Observer<Filter> {

    final BeautyFilterEffectNewFragment fragment;
    BeautyFilterChangeObserver(BeautyFilterEffectNewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Filter it) {
        if(it != null){
            fragment.binding.filterActionLayout.setVisibility(it.getFilterId() == 0 ? View.GONE : View.VISIBLE);
            String machineRecommendCollect = FilterConfig.getMachineRecommendCollectFilterId(BaseApplication.getApplication());
            // Empty segments are skipped: "3::7" yields 3, an empty segment and 7, so filter 7 is
            // marked collected and the method returns early.
            String[] machineRecommendCollectIds = machineRecommendCollect.split(":");
            for (int i = 0; i < machineRecommendCollectIds.length; i++) {
                if (machineRecommendCollectIds[i] != null && !machineRecommendCollectIds[i].isEmpty()) {
                    int machineCollectId = MathUtils.parseIntOrMinusOne(machineRecommendCollectIds[i]);
                    if (machineCollectId == it.getFilterId()) {
                        fragment.updateCollectState(true);
                        return;
                    }
                }
            }
            fragment.updateCollectState(it.getIsCollection() == 1);
        }
    }
}
