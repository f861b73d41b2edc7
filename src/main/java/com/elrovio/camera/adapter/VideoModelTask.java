/*
 * Applies video mode to the filter list in the background. When video mode is on it hides the
 * adjust-parameter group (5025) and the collection group (-3), and when off it shows them, pushing
 * each change through updateGroupNode. If a filter is current, it then posts
 * VideoRestrictedRunnable when video mode is on and that filter is restricted for video, and
 * VideoModelRefreshRunnable otherwise.
 */
package com.elrovio.camera.adapter;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.filter.source.GroupStateItem;
import com.elrovio.camera.filter.source.ToggleState;
import com.renvozo.template.bean.Filter;

class VideoModelTask extends NamedTask {

    final FilterAdapter adapter;
    final boolean enabled;

    VideoModelTask(FilterAdapter adapter, String name, boolean enabled) {
        super(name);
        this.adapter = adapter;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        GroupStateItem groupStateItem;
        groupStateItem = (GroupStateItem) (adapter.findGroupNode(5025));
        // 若不存在调整参数组，则不需要处理
        if (groupStateItem == null) {
            return;
        }
        // 显示调节参数组
        groupStateItem.setVisible(!enabled);
        adapter.updateGroupNode(groupStateItem);

        // 收藏组显示
        ToggleState collectToggleState = (ToggleState) adapter.findGroupNode(-3);
        collectToggleState.setVisible(!enabled);
        adapter.updateGroupNode(collectToggleState);
        // With no current item, the visibility changes still apply, but no runnable is posted.
        if (adapter.currentItem == null) {
            return;
        }
        Filter filter = adapter.currentItem.getChild();
        if (enabled && FilterUtils.isVideoRestricted(filter)) {
            ThreadUtils.runOnMainThread(new VideoRestrictedRunnable(this));
        } else {
            ThreadUtils.runOnMainThread(new VideoModelRefreshRunnable(this));
        }
    }

}
