package app.filter.recommend;

import android.view.View;

import com.renvozo.template.bean.FilterRecommendGroup;

/** A long press on the recommend item reports its filter as changed (the favourite action). */
class RecommendLongClickListener implements View.OnLongClickListener {
    final RecommendFilterAdapter adapter;

    RecommendLongClickListener(RecommendFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        FilterRecommendGroup data = adapter.getData();
        if (adapter.listener == null || data == null || data.getRecommendFilter() == null) {
            // Returning false leaves the long press unconsumed, so the view's normal click
            // handling may follow.
            return false;
        }
        adapter.listener.onRecommendChanged(data.getRecommendFilter());
        return true;
    }
}
