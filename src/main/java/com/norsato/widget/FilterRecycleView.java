/*
 * A horizontal, expandable strip of filter groups that drives a FilterAdapter and keeps it in step
 * with FilterManager download events. The view subscribes to FilterManager when it is built and in
 * setActive(true), and unsubscribes on detach or in setActive(false). Download callbacks arrive
 * through onEvent, onEventWithMessage and onIdChanged and run on the UI thread, where they patch
 * the adapter's group list and notify the affected flat row ranges. Clicks and selections coming
 * back from the adapter go to itemClickListener, and collection events go to collectListener.
 * setFilterAdapter must be called first, because restoreSelection, scrollToSelected and
 * centerSelectedAfterAnimations read the adapter without a null check.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;

import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ModelCallback;
import com.norsato.util.Dialogs;
import com.norsato.util.ThreadUtils;
import com.elrovio.camera.beauty.ProcessedImage;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.listener.SelectionCallback;
import com.renvozo.expandablerecyclerview.ExpandableRecyclerView;
import com.renvozo.library.ui.util.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.data.FilterGroupInfo;
import com.tormero.easycamera.beaytysnap.beautycam.filter.FilterAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.filter.FilterCallback;
import com.tormero.easycamera.beaytysnap.beautycam.filter.FilterUpdateListener;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.media.util.RecommendTypeHelper;

import java.util.List;

public class FilterRecycleView extends ExpandableRecyclerView implements FilterUpdateListener, ModelCallback<FilterGroup>, FilterCallback {
    /**
     * Row width in pixels that scrollToCenter passes to scrollCenteredWhenIdle; it is converted
     * from dp once, when the class loads.
     */
    public static final int itemSizePx = DensityUtil.dp2px(32.5f);
    Context context;
    FilterAdapter adapter;
    private ProcessedImage userImage;
    Paint paint;
    private FilterUpdateListener itemClickListener;
    private FilterCallback collectListener;
    /**
     * Screen code set through setFrom; canShowFor checks it against 1, 2 and 3.
     */
    int from;

    public FilterRecycleView(Context context) {
        super(context);
        initView(context);
    }

    public FilterRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by every constructor. Change animations are turned off so that payload updates such
     * as "progress" rebind rows in place without a change animation. The view then subscribes to
     * FilterManager.
     */
    private void initView(Context context) {
        addItemDecoration(new FilterItemDecoration(this));
        SimpleItemAnimator animator = new FilterItemAnimator(this);
        animator.setSupportsChangeAnimations(false);
        setItemAnimator(animator);
        // This pairs with removeListener in onDetachedFromWindow; setActive toggles the
        // subscription in between.
        FilterManager.getInstance(context).addListener(this);
        this.context = context;
    }

    public void setUserImage(ProcessedImage image) {
        this.userImage = image;
    }

    public ProcessedImage getUserImage() {
        return userImage;
    }

    /**
     * Returns the left edge, in pixels, of the selected row's view, found by scanning the visible
     * positions for the adapter's selected position. If the selection is off screen,
     * selectPosition stays 0 and row 0's view is measured instead; if that view is not laid out
     * either, 200 is returned. Example: visible rows 3..8 with selected row 5 give row 5's left;
     * selected row 12 gives row 0's left. The layout manager must be a LinearLayoutManager.
     */
    public int getSelectPadding() {
        if (null == adapter) {
            return 0;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // Despite the variable names, partly visible rows count, because the plain "visible"
        // lookups are used.
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int selectPosition = 0;
        for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
            if (i == adapter.getSelectedPosition()) {
                selectPosition = i;
                break;
            }
        }
        View childAt = layoutManager.findViewByPosition(selectPosition);
        if (childAt != null) {
            return childAt.getLeft();
        }
        return 200;
    }

    private SelectionCallback selectCallback = new ItemSelectListener();

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Debug.log("Filter", "FilterRecycleView onDetachedFromWindow");
        // Reattaching alone does not resubscribe; only setActive(true) does.
        FilterManager.getInstance(getContext()).removeListener(this);
    }

    /**
     * Wires this view as the adapter's click and collect listener, so adapter callbacks pass
     * through the forwarding methods below. selectWithOffset calls this again with the same
     * adapter so the RecyclerView rebuilds its rows after a group expands.
     */
    public void setFilterAdapter(FilterAdapter filterAdapter) {
        setAdapter(filterAdapter);
        adapter = filterAdapter;
        adapter.setRecyclerView(this);
        adapter.setClickListener(this);
        adapter.setCollectListener(this);
    }

    /**
     * Reapplies the adapter's remembered group and filter after layout; -1 in either means nothing
     * is selected. selectWithOffset posts again, so the work runs two message-loop turns later.
     */
    public void restoreSelection() {
        final int sgn = adapter.getSelectedGroupNumber();
        final int sfId = adapter.getSelectedFilterId();
        if (sgn != -1 && sfId != -1) {
            post(() -> {
                selectWithOffset(sgn, sfId);
            });
        }
    }

    /**
     * Expands group sgn, selects filter sfId and starts a centered scroll that waits for the list
     * to be idle. The highlight flag is read and written back unchanged before the adapter is set
     * again.
     */
    public void selectWithOffset(final int sgn, final int sfId) {
        if (sgn != -1 && sfId != -1) {
            post(() -> {
                if (adapter != null) {
                    adapter.expandGroup(sgn);
                    boolean highlight = adapter.isHighlight();
                    adapter.setHighlight(highlight);
                    setFilterAdapter(adapter);
                    adapter.selectFilterById(sfId);
                    scrollToCenter(false);
                }
            });
        }
    }

    public void scrollToFirstItem() {
        smoothScrollToPosition(1);
    }

    public void scrollToSelected() {
        smoothScrollToPosition(adapter.getFlatItemCount());
    }

    /**
     * Acts only while row 0 is at least partly on screen. It scrolls 67.5dp toward the end, so the
     * first row moves past the start edge.
     */
    public void scrollPastFirstItem() {
        if (((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() == 0) {
            scrollBy(DensityUtil.dp2px(67.5f), 0);
        }
    }

    /**
     * Lets the adapter choose the selection that matches info, then runs FilterRefreshTask on this
     * view 300 ms later.
     */
    public void updateGroupInfo(FilterGroupInfo info) {
        if (adapter != null) {
            adapter.selectByPreviewType(info);
            postDelayed(new FilterRefreshTask(this), 300);
        }
    }

    @Override
    public void onFilterClicked(int filterID) {
        if (itemClickListener != null) {
            itemClickListener.onFilterClicked(filterID);
        }
    }

    @Override
    public void onCanceled() {
        if (adapter == null) {
            return;
        }
    }

    public void scrollToStart() {
        smoothScrollToPosition(0);
    }

    @Override
    public void onListScrolled() {
        if (itemClickListener != null) {
            itemClickListener.onListScrolled();
        }
    }

    /**
     * Looks up the selected id in the adapter's groups through FilterUtils; returns null when no
     * adapter is set.
     */
    public Filter getSelectedFilter() {
        if (adapter != null) {
            return FilterUtils.findFilter(getContext(), adapter.getGroups(), adapter.getSelectedFilterId());
        }
        return null;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Only advances the adapter's selection with selectNext; nothing else is done.
     */
    public void pauseDownloads() {
        if (adapter != null) {
            adapter.selectNext();
        }
    }

    /**
     * Only moves the adapter's selection back with selectPrevious.
     */
    public void resumeDownloads() {
        if (adapter != null) {
            adapter.selectPrevious();
        }
    }

    /**
     * When the version tag is "A", only the selected row is rebound, with the "update_select_icon"
     * payload; any other tag redraws every row. An exception thrown here is logged instead of
     * reaching the caller.
     */
    public void refreshSelectIcon() {
        try {
            if (adapter != null) {
                String versionTag = FilterUtils.getVersionTag();
                if ("A".equalsIgnoreCase(versionTag)) {
                    int selectedPosition = adapter.getSelectedPosition();
                    adapter.notifyItemChanged(selectedPosition, "update_select_icon");
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    public void setItemClickListener(FilterUpdateListener filterListener) {
        itemClickListener = filterListener;
    }

    public void setOnCollectListener(FilterCallback collectListener) {
        this.collectListener = collectListener;
    }

    public void setStyle(boolean highlight) {
        if (this.adapter != null) {
            this.adapter.setHighlight(highlight);
            this.adapter.notifyDataSetChanged();
        }
    }

    public void centerSelectedItem() {
        if (this.adapter != null) {
            this.adapter.reselectCurrent();
        }
    }

    /**
     * Captures the group and filter now, waits 500 ms, then acts. For filter id 0 it expands group
     * 5002 when the version tag is "A", and stops. For any other filter it expands the filter's
     * parent group and, 300 ms later, jumps the selection to the center. Because the ids are
     * captured up front, a selection change during the delays is not picked up. -1 in either id
     * schedules nothing.
     */
    public void centerSelectedAfterAnimations() {
        final int sgn = adapter.getSelectedGroupNumber();
        final int sfId = adapter.getSelectedFilterId();
        if (sgn != -1 && sfId != -1) {
            postDelayed(()->{
                if (sfId == 0) {
                    String versionTag = FilterUtils.getVersionTag();
                    if ("A".equalsIgnoreCase(versionTag)) {
                        FilterGroup filterGroup = adapter.findGroupByNumber(5002);
                        if (filterGroup != null) {
                            adapter.expandParent(filterGroup);
                        }
                    }
                    return;
                }
                adapter.initFilterWithExpandParent(sgn, sfId);
                postDelayed(()->{
                    scrollToCenter(true);
                }, 300);
            }, 500);
        }
    }

    /**
     * With immediately true the view jumps through selectPosition; with false it defers to
     * scrollCenteredWhenIdle. No adapter, or a selection of -1, does nothing.
     */
    public void scrollToCenter(boolean immediately) {
        if (null == adapter) {
            return;
        }
        int selectedPosition = adapter.getSelectedPosition();
        Debug.log("Filter", "选中位置滑动到中间: " + selectedPosition);
        if (selectedPosition == -1) {
            return;
        }
        if (immediately) {
            selectPosition(selectedPosition);
        } else {
            scrollCenteredWhenIdle(selectedPosition, itemSizePx);
        }
    }

    /**
     * Returns a group to the not-downloaded state. A recommended group (getRecommend() == 1) stays
     * listed with a reset filter list, and its rows are rebound. Any other group is dropped from
     * the model and its rows removed. In expandable mode the flat range x..y is used: for example
     * x=4, y=9 removes 6 rows starting at 4. Without expansion, only the group row changes.
     */
    private void updateGroupRemoved(FilterGroup group) {
        if (group == null) {
            return;
        }
        List<FilterGroup> modelList = adapter.getGroups();

        int groupIndex = adapter.findGroupIndex(group.getNumber());

        if (groupIndex != -1) {
            FilterGroup target = modelList.get(groupIndex);
            target.setIsDownload(0);
            target.setAutoDownload(-1);
            target.downloadProgress = -1;
            target.setDownloading(false);

            if (target.getRecommend() == 1) {

                target.resetFilterList();

                if (adapter.isExpandable()) {
                    Point range = adapter.getFilterRange(group.getNumber());
                    adapter.refreshGroupRange(group, range.x, range.y);
                } else {
                    adapter.refreshGroup(group);
                    adapter.notifyItemChanged(adapter.findFlatPositionOfGroup(target.getNumber()));
                }
            } else {

                modelList.remove(target);

                if (adapter.isExpandable()) {
                    Point range = adapter.getFilterRange(group.getNumber());
                    adapter.removeRange(range.x, range.y - range.x + 1);
                } else {
                    adapter.removeGroups(groupIndex, 1);
                }
            }

            // the removed group was the selected one: ask the listener to select the default filter
            if (target.getNumber() == adapter.getSelectedGroupNumber() || adapter.getSelectedGroupNumber() == -10) {
                // A selected-group number of -10 also triggers the default selection, whatever
                // group was removed.
                if (itemClickListener != null) {
                    itemClickListener.onSelectFilter(5016, 1191);
                }
            }

        }
    }

    /**
     * Rebinds the group's flat rows x..y with the "progress" payload, so only download state is
     * redrawn. Example: x=3, y=7 notifies 5 rows from 3. A null range, a range starting at 0 or an
     * inverted range is skipped.
     */
    private void refreshGroupProgress(@NonNull FilterGroup group) {
        int groupNumber = group.getNumber();
        Point range = adapter.getFilterRange(groupNumber);
        if (null != range && range.x > 0 && range.y >= range.x) {
            adapter.notifyItemRangeChanged(range.x, range.y - range.x + 1, "progress");
        }
    }

    /**
     * Merges a downloaded group into the adapter; it stops when the group has no filters or the
     * adapter has no list. A group already listed is matched by number, marked downloaded and
     * refreshed in place. An unknown group is appended and inserted as new rows.
     */
    private void applyDownloadedGroup(@NonNull FilterGroup group) {
        if (null == group) {
            return;
        }
        List<Filter> filters = group.getFilterList();
        List<FilterGroup> modelList = adapter.getGroups();
        if (null == filters || null == modelList || filters.size() == 0) {
            return;
        }

        int groupIndex = adapter.findGroupIndex(group.getNumber());

        if (groupIndex != -1) {

            FilterGroup target = modelList.get(groupIndex);
            target.resetFilterList();
            target.getFilterList();
            target.setDownloading(false);
            target.setIsDownload(1);

            // On devices that ABTestUtils marks as limited, recommend types are applied to the
            // filters before their rows are bound.
            if (ABTestUtils.isDeviceLimited(context)) {
                RecommendTypeHelper.applyRecommendTypes(context, target.getFilterlists());
            }

            if (adapter.isExpandable()) {
                Point range = adapter.getFilterRange(group.getNumber());

                // drop the rows left over when the downloaded group has fewer filters than shown
                if (filters.size() < range.y - range.x + 1) {
                    // Example: a range of 10..17 (8 rows) with 5 filters removes 3 rows starting
                    // at 15, and y becomes 14, so the refresh below covers exactly the new
                    // filters.
                    adapter.removeRange(range.x + filters.size(), range.y - range.x + 1 - filters.size());
                    range.y = range.x + filters.size() - 1 ;
                }

                adapter.refreshGroupRange(group, range.x, range.y);
            } else {
                // Without expansion, every row is regenerated from the group list.
                adapter.rebuild(true);
            }
        } else {
            // Taken before the append, so it is the new group's index for notifyGroupsInserted.
            int size_group = modelList.size();
            if (ABTestUtils.isDeviceLimited(context)) {
                RecommendTypeHelper.applyRecommendTypes(context, group.getFilterlists());
            }

            modelList.add(group);

            if (adapter.isExpandable()) {
                // The new group goes in before the last flat row.
                adapter.insertGroup(group, adapter.getFlatItemCount() - 1);
            } else {
                adapter.notifyGroupsInserted(modelList, size_group, 1);
            }

        }
    }

    @Override
    public void onEventWithMessage(final FilterGroup group, final int what, final String message) {
        if (adapter == null) {
            return;
        }
        FilterGroup existed = adapter.findGroupByNumber(group.getNumber());
        if (null != existed && null != group) {
            existed.setDownloading(group.getDownloading());
            existed.setIsDownload(group.getIsDownload());
            existed.downloadProgress = group.downloadProgress;
        }

        switch (what) {
            case 1:
                ThreadUtils.runOnUiThread(() -> {
                    refreshGroupProgress(group);
                    applyDownloadedGroup(group);
                    if (!canShowFor(message)) {
                        return;
                    }
                });
                break;
            case 2:
                ThreadUtils.runOnUiThread(() -> {
                    Point range2 = adapter.getFilterRange(group.getNumber());
                    int groupPosition = range2.x;
                    // Unlike refreshGroupProgress, this check accepts x = 0 but needs y strictly
                    // greater than x. The dialog is closed even when no rows are notified.
                    if (groupPosition >= 0 && range2.y > groupPosition) {
                        adapter.notifyItemRangeChanged(groupPosition, range2.y - groupPosition + 1, "progress");
                    }
                    Dialogs.dismissLoading(context);

                });
                break;
            case 4:
                ThreadUtils.runOnUiThread(() -> {
                    refreshGroupProgress(group);
                });
                break;
        }
    }

    @Override
    public void onEvent(final FilterGroup group, final int what) {
        if (adapter == null) {
            return;
        }
        switch (what) {
            case 1:
                ThreadUtils.runOnUiThread(new FilterGroupExpandTask(this, group));
                break;
        }
    }

    /** A collected filter was inserted: the divider after the collection moves. */
    public void refreshItems() {
        invalidateItemDecorations();
    }

    /** While inactive (page paused) the strip does not follow the filter manager's events. */
    public void setActive(boolean active) {
        if (active) {
            FilterManager.getInstance(getContext()).addListener(this);
        } else {
            FilterManager.getInstance(getContext()).removeListener(this);
        }
    }

    /**
     * A filter of a group not downloaded yet was tapped and its group's download started: the
     * loading dialog shows until the group arrives (onEventWithMessage what 2 dismisses it).
     */
    public void showGroupDialog(int flatPosition, FilterGroup group) {
        if (context instanceof android.app.Activity) {
            Dialogs.showLoading((android.app.Activity) context);
        }
        if (group != null && adapter != null) {
            refreshGroupProgress(group);
        }
    }

    /** The group's filters arrived: its rows open. */
    static void expandGroupItem(FilterRecycleView view, FilterGroup group) {
        // Uses the adapter's own group instance with the same number, or the object passed in when
        // the group is not listed.
        if (view.adapter != null && group != null) {
            FilterGroup existed = view.adapter.findGroupByNumber(group.getNumber());
            view.adapter.expandParent(existed != null ? existed : group);
        }
    }

    public void onGroupSelected(int index, FilterGroup group) {

    }

    @Override
    public void onGroupClicked(final int index, int position) {
        // The scroll is posted, so it runs after the current click handling; the listener is told
        // before it happens.
        post(() -> {
            scrollToIndex(index);
        });
        if (itemClickListener != null) {
            itemClickListener.onGroupClicked(index, position);
        }
    }

    @Override
    public void onSelectFilter(int group_number, int filter_number) {
        if (itemClickListener != null) {
            itemClickListener.onSelectFilter(group_number, filter_number);
        }
    }

    @Override
    public void onIdChanged(int number) {
        if (adapter == null) {
            return;
        }
        if (number == 1) {
            ThreadUtils.runOnUiThread(new FilterListLoadTask(this));
        }
    }

    @Override
    public void onModelState(int stateCode, String msg) {
        // State codes 19 and 20 redraw every row; other codes are ignored.
        if (stateCode == 19 || stateCode == 20) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFilterChanged(Filter filter) {
        if (itemClickListener != null) {
            itemClickListener.onFilterChanged(filter);
        }
    }

    /**
     * Turns a reported group position into adapter.clickAt; the FilterGroup argument is not read.
     */
    class ItemSelectListener implements SelectionCallback<FilterGroup> {

        @Override
        public void onSelected(int groupPosition, FilterGroup index) {
            if (adapter != null) {
                adapter.clickAt(groupPosition);
            }
        }
    }

    @Override
    public void onFilterSelected(int filterId, Filter filter, int position, boolean hasImageViewCover) {
        Debug.log("Filter", "切换滤镜，滑动到位置：" + filterId);
        postDelayed(() -> {
            selectPosition(filterId);
        }, 300);

        if (itemClickListener != null) {
            itemClickListener.onFilterSelected(filterId, filter, position, hasImageViewCover);
        }
        onFilterSwitched(false);
    }

    @Override
    public void onFilterReselected(int filterId, Filter filter, int position, boolean hasImageViewCover) {
        if (itemClickListener != null) {
            itemClickListener.onFilterSelected(filterId, filter, position, hasImageViewCover);
        }
    }

    /**
     * Empty hook called after each onFilterSelected; a subclass can override it.
     */
    public void onFilterSwitched(boolean hasRecycled) {}

    /**
     * Screen code 1 allows only "CameraActivity", code 2 never allows showing, code 3 allows only
     * "FilterEffectsFragment", and any other code always allows it. Names are compared ignoring
     * case, so from=3 with "filtereffectsfragment" gives true.
     */
    public boolean canShowFor(String state) {
        if (from == 1 && !"CameraActivity".equalsIgnoreCase(state)) {
            return false;
        }
        if (from == 2) {
            return false;
        }
        return from != 3 || "FilterEffectsFragment".equalsIgnoreCase(state);
    }


    /**
     * Each collection callback passes straight to collectListener and is dropped when none is set.
     */
    @Override
    public void onCollectEnd() {
        if (null != collectListener) {
            collectListener.onCollectEnd();
        }
    }

    @Override
    public void onCollectStart() {
        if (null != collectListener) {
            collectListener.onCollectStart();
        }
    }

    @Override
    public void onCollect(int originie, Filter filter) {
        if (null != collectListener) {
            collectListener.onCollect(originie, filter);
        }
    }

    @Override
    public void onCancelCollect(int filterId, Filter filter) {
        if (null != collectListener) {
            collectListener.onCancelCollect(filterId, filter);
        }
    }

    @Override
    public void onCollectChanged(int filterId, Filter filter) {
        if (null != collectListener) {
            collectListener.onCollectChanged(filterId, filter);
        }
    }
}
