/*
 * When the recommend dialog reports a ready filter group, builds a WebEntity aimed at that group
 * and hands it to the fragment's applyWebEntity. Cancel does nothing.
 */
package com.norsato.beautymain.fragment;

import com.norsato.widget.dialog.FilterRecommendDialog;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

/**
 * Opens the selected filter group.
 */
class FilterGroupSelectListener implements FilterRecommendDialog.FilterRecommendListener {
    final BeautyFilterEffectsFragment fragment;

    FilterGroupSelectListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterReady(FilterGroup group) {
        WebEntity entity = new WebEntity();
        // The theme is the group number as a string, so group 12 gives "12".
        entity.setTheme("" + group.getNumber());
        // The item is fixed at "-1" for every selection.
        entity.setItem("-1");
        fragment.applyWebEntity(entity);
    }

    @Override
    public void onCancel() {
        // no-op
    }
}
