/*
 * Shows a filter picker list with blur and dark-corner checkboxes and reports choices to
 * listeners. The checkboxes start from CameraConfig2 and write back to it, notifying a
 * ToggleListener on user changes. The requested selection is kept in groupIndex and filterIndex.
 * When it cannot be applied yet, pendingApply stays set, and onViewCreated, onResume or
 * onHiddenChanged later applies or clears it. Creation arguments carry the arrow-hiding flag and
 * an origin value that is passed to both the adapter and the list.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.norsato.util.common.ClickUtils;
import com.norsato.widget.FilterRecycleView;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.filter.FilterAdapter;

import app.config.CameraConfig2;

import java.util.ArrayList;
import java.util.List;

public class BeautyEffectFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_IS_HIDE_BTN = "IS_HIDE_BTN";

    EffectListener listener;
    private boolean transparentBackground;
    private FilterRecycleView filterView;
    private ToggleListener toggleListener;
    private CheckBox blurCheckBox;
    private CheckBox darkCornerCheckBox;
    private View rootView;
    boolean needsRefresh;
    private List<FilterGroup> filterGroups = new ArrayList<>();
    int groupIndex = -1;
    int filterIndex = -1;
    private boolean hideArrow = false;
    boolean pendingApply = false;
    /**
     * The check listeners act only while these flags are true. The programmatic setters below set
     * them false around setChecked, so a change made in code is neither saved nor reported.
     */
    private boolean ignoreBlurChange = true;
    private boolean ignoreDarkCornerChange = true;


    private void initBlurCheckBox() {
        blurCheckBox = rootView.findViewById(R.id.cb_blur);
        blurCheckBox.setChecked(CameraConfig2.isFilterBlur(getContext()));
        blurCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignoreBlurChange) {
                return;
            }
            CameraConfig2.setFilterBlur(getContext(), isChecked);
            if (toggleListener != null) {
                toggleListener.onBlurChanged(isChecked);
            }
        });
    }

    private void initDarkCornerCheckBox() {
        darkCornerCheckBox = rootView.findViewById(R.id.cb_dark_corner);
        darkCornerCheckBox.setChecked(CameraConfig2.isFilterDark(getContext()));
        darkCornerCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignoreDarkCornerChange) {
                return;
            }
            CameraConfig2.setFilterDark(getContext(), isChecked);
            if (toggleListener != null) {
                toggleListener.onDarkCornerChanged(isChecked);
            }
        });
    }


    public int getFilterIndex() {
        return filterIndex;
    }

    /**
     * Example: setBlurChecked(true) sets the flag false, and setChecked fires the listener, which
     * returns early; the flag is then restored to true. A call before onCreateView does nothing.
     */
    public void setBlurChecked(boolean isChecked) {
        if (blurCheckBox != null) {
            ignoreBlurChange = false;
            blurCheckBox.setChecked(isChecked);
            ignoreBlurChange = true;
        }
    }

    /**
     * Dereferences filterView without a check, so it may only be called after onViewCreated; the
     * same holds for updateFilterView.
     */
    public void refreshFilters() {
        filterView.pauseDownloads();
        needsRefresh = true;
    }

    public void setDarkCornerChecked(boolean isChecked) {
        if (darkCornerCheckBox != null) {
            ignoreDarkCornerChange = false;
            darkCornerCheckBox.setChecked(isChecked);
            ignoreDarkCornerChange = true;
        }
    }

    public void updateFilterView() {
        filterView.resumeDownloads();
        needsRefresh = true;
    }

    /**
     * Can be called before the view exists: the value is stored and applied again at the end of
     * onViewCreated.
     */
    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
        if (filterView != null) {
            filterView.setStyle(transparentBackground);
        }
        View view = getView();
        if (view != null) {
            view.setBackgroundColor(transparentBackground ? Color.TRANSPARENT : Color.WHITE);
        }
    }

    public void clearFilterSelection() {
        if (filterView != null) {
            filterView.refreshSelectIcon();
        }
    }

    /**
     * Groups must be set before onViewCreated, which builds the adapter from this field.
     */
    public void setFilterGroups(List<FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
    }

    public static final String TAG = "BeautyEffectFragment";


    /**
     * ClickUtils.isFastClick filters rapid repeat taps. Only the arrow id is handled, and the
     * arrow only gets this listener when it is shown.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_effect_arrow) {
            if (listener != null) {
                listener.onArrowClick();
            }
        }
    }

    /**
     * Receives only user-made checkbox changes, and only after the new state has been saved to
     * CameraConfig2.
     */
    public interface ToggleListener {
        void onBlurChanged(boolean isChecked);

        void onDarkCornerChanged(boolean isChecked);
    }

    /**
     * The from value is stored under EXTRA_FROM and read in onViewCreated, which falls back to 2
     * when there are no arguments.
     */
    public static BeautyEffectFragment newInstance(int from, boolean hideArrow) {
        BeautyEffectFragment fragment = new BeautyEffectFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_HIDE_BTN, hideArrow);
        args.putInt("EXTRA_FROM", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hideArrow = getArguments().getBoolean(ARG_IS_HIDE_BTN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.beauty_effect_fragment, container, false);
        initBlurCheckBox();
        initDarkCornerCheckBox();
        return rootView;
    }

    /**
     * Example: with stored indices (1,3), selectFilter(1,3,false) does not set pendingApply, while
     * selectFilter(1,4,false) or any forceUpdate does. If the list exists, the selection is
     * applied at once and the flag cleared. Otherwise the flag stays set for onResume or
     * onHiddenChanged.
     */
    public void selectFilter(int groupIndex, int filterIndex, boolean forceUpdate) {
        if (forceUpdate) {
            this.pendingApply = true;
        } else if (groupIndex != this.groupIndex || filterIndex != this.filterIndex) {
            this.pendingApply = true;
        }
        this.groupIndex = groupIndex;
        this.filterIndex = filterIndex;
        if (pendingApply && filterView != null) {
            filterView.selectWithOffset(this.groupIndex, this.filterIndex);
            pendingApply = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filterView = view.findViewById(R.id.rv_beauty_filter);
        filterView.setItemClickListener(new BeautyEffectListener(this));

        // The adapter receives the current indices directly, which is why pendingApply is cleared
        // once it is attached.
        FilterAdapter adapter = new FilterAdapter(activity, filterGroups, filterIndex, groupIndex,
                true, getArguments() == null ? 2 : getArguments().getInt("EXTRA_FROM"));
        filterView.setFrom(getArguments() == null ? 2 : getArguments().getInt("EXTRA_FROM"));
        adapter.setHighlight(transparentBackground);
        adapter.notifyDataSetChanged();
        if (!hideArrow) {
            ImageView arrowView = view.findViewById(R.id.iv_effect_arrow);
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setOnClickListener(this);
        }
        filterView.setFilterAdapter(adapter);
        pendingApply = false;

        // Posted so it runs after the list is laid out. When the switch flag is on, the list
        // centres the selection and the flag is cleared, so only the first view built after the
        // flag was set takes this path; otherwise the previous selection is restored.
        if (CameraConfig2.isSwitchFlagOn()) {
            filterView.post(() -> {
                filterView.centerSelectedAfterAnimations();
                CameraConfig2.setSwitchFlag(false);
            });
        } else {
            filterView.post(() -> filterView.restoreSelection());
        }
        setTransparentBackground(transparentBackground);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Applies a selection that was requested before the view existed, once the fragment is
        // shown again.
        if (pendingApply && !hidden) {
            if (filterView != null) {
                filterView.selectWithOffset(groupIndex, filterIndex);
                pendingApply = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (filterView != null) {
            // The list registers itself when it is built (the manager keeps duplicates), so it
            // is removed first: a resume re-adds what onPause removed, never a second copy.
            filterView.setActive(false);
            filterView.setActive(true);
        }
        // Same deferred apply as in onHiddenChanged, covering a selection made before the view
        // existed.
        if (pendingApply) {
            if (filterView != null) {
                filterView.selectWithOffset(groupIndex, filterIndex);
                pendingApply = false;
            }
        }
    }

    /**
     * Deactivates the list while paused; onResume reactivates it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (filterView != null) {
            filterView.setActive(false);
        }
    }

    public void setEffectListener(EffectListener listener) {
        this.listener = listener;
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public interface EffectListener {
        void onFilterSelected(Filter filter, boolean downloaded);

        void onEffectClosed();

        void onArrowClick();
    }

}
