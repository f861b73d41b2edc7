/*
 * Drives a filter list: taps apply a filter, long presses toggle whether a filter is collected,
 * and selectNext/selectPrevious step to the next usable filter. Database work runs in NamedTask
 * subclasses on TaskExecutor. Those tasks post runnables to the main thread, which call back into
 * this adapter's package-visible fields and methods. Download events arrive through onGroupUpdate
 * and onGroupRefresh. notifyGroupChanged hands a group and position to the SelectionTracker and
 * arms selectListener, which can later apply the item at that position. FilterStatistics takes the
 * analytics and favorite-preference work.
 */
package com.elrovio.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norsato.util.Dialogs;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.filter.bean.FilterItem;
import com.elrovio.camera.filter.bean.FilterGroupNode;
import com.elrovio.camera.filter.holder.BaseFilterViewHolder;
import com.elrovio.camera.filter.holder.FilterItemViewHolder;
import com.elrovio.camera.filter.holder.OriginalFilterViewHolder;
import com.elrovio.camera.filter.listener.FilterChangeListener;
import com.elrovio.camera.filter.listener.FilterSelectCallback;
import com.elrovio.camera.filter.source.GroupStateItem;
import com.elrovio.camera.tracker.SelectionCallback;
import com.elrovio.camera.tracker.SelectionTracker;
import com.renvozo.library.device.app.AppVersion;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.data.PositionedValue;
import com.tormero.easycamera.beaytysnap.beautycam.filter.FilterUpdateListener;

import java.util.List;

/**
 * 滤镜adapter
 */
public class FilterAdapter extends BaseFilterAdapter<FilterItem<FilterGroup, Filter>> implements
        FilterSelectCallback<FilterItem<FilterGroup, Filter>> {

    /**
     * These payloads are passed to notifyItemChanged so that onBindItem only switches the download
     * or breathing state instead of rebinding the whole item.
     */
    public static final String PAYLOAD_PROGRESS = "progress";
    public static final String PAYLOAD_COLLECT = "collect";
    public static final String PAYLOAD_REMOVE_COLLECT = "remove_collect";
    /**
     * These are the modes for dispatchCollect. FilterActionRunnable maps STATE_DOWNLOADED to
     * applyFilter and STATE_ERROR to handleItemClick.
     */
    public static final int STATE_DOWNLOADED = 1;
    public static final int STATE_ERROR = 2;

    /**
     * Every use of editor is null-checked, so the adapter works before setEditor is called.
     */
    FilterUpdateListener editor;
    /**
     * When this is false, handleItemClick returns at once, so long presses cannot collect, and
     * user taps also log a filter click event.
     */
    private boolean beautifyMode = true;
    private boolean videoModel = false;
    FilterChangeListener listener;
    private SelectionTracker selectionTracker = new SelectionTracker();
    FilterStatistics statistics = new FilterStatistics();

    public FilterAdapter(Context context) {
        super(context);
        setSelectCallback(this);
    }


    /**
     * Passing false detaches selectListener, so the tracker no longer drives applyFilter.
     * notifyGroupChanged attaches it again.
     */
    public void setSelectionTracking(boolean tracking) {
        if (null != selectionTracker) {
            selectionTracker.setCallback(tracking ? selectListener : null);
        }
    }

    public void setBeautifyMode(boolean mode) {
        beautifyMode = mode;
    }


    @Override
    public void onItemClick(FilterItem<FilterGroup, Filter> filterItem, View child, int position) {
        applyFilter(filterItem, position, true);
    }

    @Override
    public void onItemLongClick(FilterItem<FilterGroup, Filter> filterItem, View child, int position) {
        handleItemClick(filterItem, position);
    }

    /**
     * There are three outcomes. If FilterUtils.applyGroup returns true, a user tap only registers
     * the group with the tracker. Group -100 only clears pending statistics and calls the editor's
     * onListScrolled. Otherwise the item becomes selected, tracking is detached, and the editor
     * and statistics are told. clickIt is true for user taps and false for programmatic moves, and
     * it reaches onFilterSelected inverted.
     */
    void applyFilter(FilterItem<FilterGroup, Filter> filterItem, int position, boolean clickIt) {
        if (filterItem == null) {
            return;
        }
        FilterGroup group = filterItem.getGroup();
        Filter clickFilterItem = filterItem.getChild();
        if (group == null || clickFilterItem == null) {
            return;
        }
        if (FilterUtils.applyGroup(context, group, "" + (group.getNumber()))) {
            if (clickIt) {
                notifyGroupChanged(position, group);
            }
        } else if (group.getNumber() == -100) {
            if (editor != null) {
                statistics.clearPending((beautifyMode) ? "selfiecheck" : "beautify");
                editor.onListScrolled();
            }
        } else {
            Debug.logDebug("dev", "setCurrenFilter Node");
            selectItem(filterItem);
            setSelectionTracking(false);
            if (null != editor) {
                editor.onFilterSelected(position, clickFilterItem, group.getNumber(), !clickIt);
            }
            statistics.onFilterChanged(context, filterItem.getChild(), filterItem.getGroup());
            if (clickIt && !beautifyMode) {
                statistics.recordFilterClick(context, filterItem.getChild(), filterItem.getGroup());
            }
        }
    }

    /**
     * Walks forward from the current item, wrapping at the end. It applies the first item whose
     * group is downloaded, internal or original, and not special. It stops after one lap: with
     * list [A,B,C] and current B it tries C, then A, and never B. Nothing happens if the current
     * item is not in the list.
     */
    public void selectNext() {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        int start = dataList.indexOf(currentItem);
        if (start == -1) {
            return;
        }
        int next = (start + 1) % dataList.size();
        while (next != start) {
            FilterItem<FilterGroup, Filter> item = dataList.get(next);
            if (item != null) {
                FilterGroup group = item.getGroup();
                if ((FilterUtils.isDownloadedOrInternal(context, group) || FilterUtils.isOriginalGroup(group)) && !FilterUtils.isSpecialGroup(group)) {
                    applyFilter(item, next, false);
                    return;
                }
            }
            next = (next + 1) % dataList.size();
        }
    }

    /**
     * Mirrors selectNext going backward. With three entries and current index 0, it tries index 2,
     * then 1.
     */
    public void selectPrevious() {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        int start = dataList.indexOf(currentItem);
        if (start == -1) {
            return;
        }
        int previous = start - 1;
        if (previous < 0) {
            previous = dataList.size() - 1;
        }
        while (previous != start) {
            FilterItem<FilterGroup, Filter> item = dataList.get(previous);
            if (item != null) {
                FilterGroup group = item.getGroup();
                if ((FilterUtils.isDownloadedOrInternal(context, group) || FilterUtils.isOriginalGroup(group)) && !FilterUtils.isSpecialGroup(group)) {
                    applyFilter(item, previous, false);
                    return;
                }
            }
            previous--;
            if (previous < 0) {
                previous = dataList.size() - 1;
            }
        }
    }

    public void selectFirst() {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // Applies position 0 as a programmatic selection without the group checks that selectNext
        // makes.
        applyFilter(dataList.get(0), 0, false);
    }

    /**
     * Re-runs the long-press path on the current item, which toggles its collected state when
     * beautify mode is on.
     */
    public void refreshCurrent() {
        if (currentItem == null) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        int index = dataList.indexOf(currentItem);
        if (index != -1) {
            handleItemClick(currentItem, index);
        }
    }

    /**
     * A position of 1 means the group's list changed. The group is reloaded when FilterUtils says
     * its filter list must be reset, and updated in place otherwise. The collection node (-3) is
     * then refreshed, and GroupRefreshRunnable runs on the main thread. Whatever the position, the
     * editor gets onSelectFilter if the current filter belongs to this group.
     */
    public void onGroupRefresh(PositionedValue<FilterGroup> valueData) {
        if (valueData == null) {
            return;
        }
        FilterGroup group = valueData.getValue();
        if (group == null) {
            return;
        }
        if (valueData.getPosition() == 1) {
            if (FilterUtils.shouldResetFilterList(group)) {
                group.resetFilterList();
                reloadGroup(group.getNumber());
            } else {
                updateGroup(group.getNumber());
            }
            FilterGroupNode<FilterItem<FilterGroup, Filter>> collectNode = findGroupNode(-3);
            // A failure updating the collection node is logged, so it does not stop the rest of
            // the refresh.
            try {
                updateGroupNode(collectNode);
            } catch (Exception e) {
                Debug.logException(e);
            }
            ThreadUtils.runOnMainThread(new GroupRefreshRunnable(this));
        }
        if (currentItem != null) {
            Filter filter = currentItem.getChild();
            if (filter != null && filter.getGroupNumber() == group.getNumber()) {
                if (editor != null) {
                    editor.onSelectFilter(5016, 1191);
                }
            }
        }
    }

    /**
     * The position carries a download state. State 1 inserts a group not yet listed at index count
     * - 1, ahead of the last group node, and tells the tracker it was downloaded. State 2 marks
     * the group failed, and state 4 pushes a progress payload. Other states are ignored.
     */
    public void onGroupUpdate(PositionedValue<FilterGroup> valueData) {
        if (valueData == null) {
            return;
        }
        int state = valueData.getPosition();
        FilterGroup group = valueData.getValue();
        if (group == null) {
            return;
        }
        switch (state) {
            case 1:
                if (!containsGroup(group.getNumber())) {
                    final int count = getGroupCount();
                    // With no group nodes yet, a new group is not inserted.
                    if (count > 0) {
                        insertGroupNode(count - 1, new GroupStateItem(group));
                    }
                }
                if (selectionTracker != null) {
                    selectionTracker.onGroupDownloaded(group);
                }
                break;
            case 2:
                markGroupFailed(group.getNumber());
                break;
            case 4:
                notifyGroupPayload(group.getNumber(), PAYLOAD_PROGRESS);
                break;
        }
    }

    public void markCollected(Filter filter) {
        dispatchCollect(filter, STATE_DOWNLOADED);
    }

    public void markUncollected(Filter filter) {
        dispatchCollect(filter, STATE_ERROR);
    }

    /**
     * Finding the item's position needs a database read, so CollectClickTask does it off the main
     * thread.
     */
    public void dispatchCollect(Filter filter, int mode) {
        TaskExecutor.execute(new CollectClickTask(this, "clickToCollect", filter, mode));
    }

    /**
     * This long-press path toggles collection. It returns early when beautify mode is off, when
     * FilterUtils.applyGroup returns true, and for special or original groups. It also returns
     * early for an internal group with version control 1 whose minVersion is above the app's
     * version code, which shows an update dialog instead. Otherwise it reports preferences, tells
     * the editor, and collects or uncollects the filter.
     */
    void handleItemClick(FilterItem<FilterGroup, Filter> groupFilters, int position) {
        if (groupFilters == null || !beautifyMode) {
            return;
        }
        FilterGroup group = groupFilters.getGroup();
        Filter filter = groupFilters.getChild();
        if (group == null || filter == null) {
            return;
        }
        if (FilterUtils.applyGroup(context, group, "" + (group.getNumber()))) {
            return;
        }
        if (FilterUtils.isSpecialGroup(group)) {
            return;
        } else if (FilterUtils.isOriginalGroup(group)) {
            return;
        }
        // minVersion is parsed as an integer. For example, minVersion "120" with version code 110
        // and version control 1 shows the dialog.
        if (group != null && group.getInternal() && !TextUtils.isEmpty(group.getMinVersion())
                && AppVersion.getVersionCode() < Integer.parseInt(group.getMinVersion())
                && group.getVersionControl() == 1) {
            Dialogs.showGradeUpdateDialog(context);
            return;
        }
        if (editor != null) {
            if (statistics != null) {
                // This runs only when an editor is set. The flag is the collected state before the
                // toggle, which updateFavoritePrefs uses to choose between adding and removing the
                // id.
                statistics.reportRecommend(context, filter, FilterUtils.isCollected(filter));
            }
            editor.onFilterChanged(filter);
        }
        if (!FilterUtils.isCollected(filter)) {
            applyCollect(position, group, filter);
        } else {
            applyRemoveCollect(position, groupFilters);
        }
    }

    /**
     * The breathing animation starts at once, while CollectFilterTask writes the database in the
     * background.
     */
    private void applyCollect(int position, FilterGroup group, Filter filter) {
        notifyItemChanged(position, PAYLOAD_COLLECT);
        TaskExecutor.execute(new CollectFilterTask(this, "collectFilter", filter));
    }

    /**
     * The animation stops at once, and RemoveCollectFilterTask does the database write and any
     * reselection after its own 500 ms pause.
     */
    private void applyRemoveCollect(int position, FilterItem<FilterGroup, Filter> groupFilters) {
        notifyItemChanged(position, PAYLOAD_REMOVE_COLLECT);
        FilterGroup group = groupFilters.getGroup();
        Filter filter = groupFilters.getChild();
        TaskExecutor.execute(new RemoveCollectFilterTask(this, "", filter, group, groupFilters, position));
    }

    public void setEditor(FilterUpdateListener mFilterChangeListener) {
        this.editor = mFilterChangeListener;
    }

    public Filter getCurrentFilter() {
        if (currentItem == null) {
            return null;
        }
        return currentItem.getChild();
    }

    /**
     * A full bind (no payload) sets the visual state. A selected item shows the normal state, an
     * unselected item in a downloading group shows the downloading state, and any other item shows
     * the ready state. The original-filter holder only reflects selection. A partial bind reads
     * just the first payload as a String and maps it to progress, breathing start or breathing
     * stop.
     */
    @Override
    protected void onBindItem(BaseFilterViewHolder<FilterItem<FilterGroup, Filter>> holder, int position, FilterItem<FilterGroup, Filter> filterItem, List<Object> payloads) {
        super.onBindItem(holder, position, filterItem, payloads);
        if (payloads == null || payloads.isEmpty()) {
            boolean selected = isSelected(filterItem);
            if (holder instanceof FilterItemViewHolder) {
                if (selected) {
                    ((FilterItemViewHolder) holder).applyNormalState();
                } else {
                    // A null item counts as not downloading.
                    if ((filterItem != null)
                            ? filterItem.getGroup().getDownloading()
                            : false) {
                        ((FilterItemViewHolder) holder).applyDownloadingState();
                    } else {
                        ((FilterItemViewHolder) holder).applyReadyState();
                    }

                }
            } else if (holder instanceof OriginalFilterViewHolder) {
                ((OriginalFilterViewHolder) holder).setSelectedState(selected);
            }
        } else {
            String payload = (String) payloads.get(0);
            if (holder instanceof FilterItemViewHolder) {
                if (PAYLOAD_PROGRESS.equals(payload)) {
                    ((FilterItemViewHolder) holder).applyDownloadingState();
                } else if (PAYLOAD_COLLECT.equals(payload)) {
                    ((FilterItemViewHolder) holder).applyStartBreathState();
                } else if (PAYLOAD_REMOVE_COLLECT.equals(payload)) {
                    ((FilterItemViewHolder) holder).stopBreath();
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseFilterViewHolder<FilterItem<FilterGroup, Filter>> holder) {
        // 不调用父类实现
    }

    /**
     * Ids 0 and 0 select the default filter, as SelectFilterTask handles.
     */
    public void selectFilterByIds(int groupId, int filterId) {
        TaskExecutor.execute(new SelectFilterTask(this, "selectFilter", groupId, filterId));
    }

    public void setListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The field is stored here, while VideoModelTask shows or hides the adjust and collection
     * groups in the background.
     */
    public void setVideoModel(boolean videoModel) {
        this.videoModel = videoModel;
        TaskExecutor.execute(new VideoModelTask(this, "setIsVideoModel", videoModel));

    }

    /**
     * Records the tapped group and position with the tracker and attaches selectListener, so the
     * tracker can later call onSelected for that position.
     */
    public void notifyGroupChanged(int position, FilterGroup group) {
        if (selectionTracker != null) {
            selectionTracker.track(group, position);
            selectionTracker.setCallback(selectListener);
        }
    }

    /**
     * The tracker calls this with a list position. Positions outside the current list are ignored,
     * and valid ones are applied as programmatic selections.
     */
    class SelectionListener implements SelectionCallback<FilterGroup> {

        @Override
        public void onSelected(int position, FilterGroup object) {
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            if (position < 0 || position >= dataList.size()) {
                return;
            }
            FilterItem<FilterGroup, Filter> item = dataList.get(position);
            applyFilter(item, position, false);
        }

    }

    private SelectionListener selectListener = new SelectionListener();


}
