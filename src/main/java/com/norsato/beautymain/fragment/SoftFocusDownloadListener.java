/*
 * Listener for download events on a soft-focus effect row. It ignores any tag other than the
 * fragment's TAG and "SOFT_FOCUS_BEAUTY_MAIN", and it drives the row's progress view and download
 * sign. Event 1 hides both, unregisters the listener, and may select the clicked effect. Events 2
 * and 3 restore the sign, unregister, and show a failure toast except for the main tag. Event 4
 * copies the entity's progress into the progress view.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

import com.norsato.beautymain.data.SoftFocusEntity;
import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.util.common.ToastUtil;
import com.niuniu.beautycam.R;

/**
 * 下载监听
 */
class SoftFocusDownloadListener implements DownloadEventListener {
    final SoftFocusFragment.EffectViewHolder panel;

    SoftFocusDownloadListener(SoftFocusFragment.EffectViewHolder panel) {
        this.panel = panel;
    }

    /**
     * Empty on purpose: only onEventWithMessage carries the tag that these rows filter on.
     */
    @Override
    public void onEvent(Object entity, int event) {
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onEventWithMessage(Object entity, int event, String tag) {
        if (!SoftFocusFragment.TAG.equals(tag) && !"SOFT_FOCUS_BEAUTY_MAIN".equals(tag))
            return;
        switch (event) {
            case 1:
                panel.progressView.reset();
                panel.progressView.setVisibility(View.GONE);
                panel.downloadSign.setVisibility(View.GONE);
                //第一次下载直接选上
                ImageSegmentExecutor.getInstance().removeListener(this);
                // Uses the fragment's clickedPosition at event time, so selection happens only if
                // that effect has id 103 and the operate bar is visible.
                if (panel.fragment.effectList.get(panel.fragment.clickedPosition) != null &&
                        panel.fragment.effectList.get(panel.fragment.clickedPosition).mEffectId == 103 &&
                        isEffectViewVisible()) {
                    panel.selectEffect(panel.fragment.effectList.get(panel.fragment.clickedPosition));
                }
                break;
            case 2:
            case 3:
                panel.progressView.reset();
                panel.progressView.setVisibility(View.GONE);
                panel.downloadSign.setVisibility(View.VISIBLE);
                ImageSegmentExecutor.getInstance().removeListener(this);
                // Events with the main tag restore the sign without a toast.
                if (!"SOFT_FOCUS_BEAUTY_MAIN".equals(tag))
                    ToastUtil.showShortTip(panel.progressView.getContext().getApplicationContext(), panel.progressView.getContext().getString(R.string.download_failed));
                break;
            case 4:
                // Assumes the entity is an ImageSegmentExecutor.Entity; any other type throws
                // ClassCastException.
                int progress = ((ImageSegmentExecutor.Entity) entity).getProgress();
                panel.progressView.setProgress(progress);
                break;
        }
    }

    private boolean isEffectViewVisible() {
        return panel.fragment.autoOperateBar != null && panel.fragment.autoOperateBar.getVisibility() == View.VISIBLE;
    }
}
