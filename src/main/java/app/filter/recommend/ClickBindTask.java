/*
 * Barrier action that runs once the adapter's filter-group load reaches its barrier, and hands
 * listener binding to ThreadUtils.post as a ClickBinder.
 */
package app.filter.recommend;

import android.view.View;

import com.norsato.util.ThreadUtils;

class ClickBindTask implements Runnable {
    final RecommendFilterAdapter owner;
    final View view;
    ClickBindTask(RecommendFilterAdapter adapter, View view) {
        this.owner = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        ThreadUtils.post(new ClickBinder(this));
    }
}
