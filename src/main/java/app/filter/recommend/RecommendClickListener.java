package app.filter.recommend;

import android.view.View;

/** Tapping the recommend item applies its filter (downloading the group first when needed). */
class RecommendClickListener implements View.OnClickListener {
    final RecommendFilterAdapter adapter;

    RecommendClickListener(RecommendFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.applyRecommendFilter();
    }
}
