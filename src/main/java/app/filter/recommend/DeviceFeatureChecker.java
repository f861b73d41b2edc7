package app.filter.recommend;

import com.renvozo.template.bean.FilterRecommendGroup;

/** Runs shortly after the recommend group finished downloading: selects the filter that waited. */
class DeviceFeatureChecker implements Runnable {
    final RecommendFilterAdapter adapter;

    DeviceFeatureChecker(RecommendFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The pending flag is cleared before selecting, even when there is nothing to select.
        adapter.setPendingSelect(false);
        FilterRecommendGroup data = adapter.getData();
        if (adapter.listener != null && data != null && data.getRecommendFilter() != null) {
            adapter.listener.onRecommendSelected(data.getRecommendFilter());
        }
    }
}
