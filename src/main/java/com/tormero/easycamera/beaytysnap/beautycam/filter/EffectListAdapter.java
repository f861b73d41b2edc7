/*
 * Lists TextStyle effects and marks which are selected, telling an OnEffectSelectListener about
 * selections and clicks. selectById matches by flag and selectPosition by index. Both rewrite the
 * selected state of every item, notify the listener and refresh the whole list. clickable,
 * showAll, singleSelect and lastPosition are set by setSelectionMode and applyState. In the
 * holder's onClick they decide whether a tap selects a row or is only reported through
 * onEffectClicked. onBindViewHolder tags each row with its item's flag, which onClick reads back.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.widget.IconFrontView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.resource.ResourceUtils;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.data.FlagConfig;
import com.tormero.easycamera.beaytysnap.beautycam.data.TextStyle;
import com.tormero.easycamera.beaytysnap.beautycam.util.CameraModeHelper;

import app.config.CameraConfig2;

import java.util.ArrayList;
import java.util.List;

public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.EffectViewHolder> {
    public static final String TAG = "o";

    private OnEffectSelectListener listener;
    /**
     * When false, taps outside normal mode only report clicks on rows other than lastPosition
     * instead of selecting.
     */
    private boolean singleSelect = true;
    private int lastPosition;
    /**
     * When false, taps report clicks instead of selecting, and selectPosition redirects to flag 4
     * if a listener exists.
     */
    private boolean clickable = true;
    /**
     * Together with clickable, turns a tap on flag 12 into a forced click report instead of a
     * selection.
     */
    private boolean showAll = false;
    private boolean locked;

    /**
     * setItems copies the given list into this one, so later changes to the caller's list are not
     * seen.
     */
    private List<TextStyle> items = new ArrayList<>();

    public static final int NO_SELECTION = -1;
    public static final int FIRST_POSITION = 0;

    /**
     * The context is not used.
     */
    public EffectListAdapter(Context context) {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<TextStyle> textStyles) {
        // A null list throws from addAll after the old items are already cleared.
        this.items.clear();
        this.items.addAll(textStyles);
        this.notifyDataSetChanged();
    }

    public void setShowAll(boolean showAll){
        this.showAll = showAll;
    }

    /**
     * 选中flag等于type的项，并通知监听器
     */
    public void selectById(int type){
        // Every item whose flag equals type is selected and the rest are cleared. With duplicate
        // flags the listener gets the last match. With no match all items are cleared and the
        // listener is skipped, but the list still refreshes.
        TextStyle selected = null;
        for (TextStyle style : items) {
            if (type == style.getFlag()) {
                style.setSelected(true);
                selected = style;
            } else {
                style.setSelected(false);
            }
        }
        if(listener!=null && selected!=null){
            listener.onEffectSelected(selected);
        }
        notifyDataSetChanged();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_effect_list_item, parent, false);
        return new EffectViewHolder(view);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        notifyDataSetChanged();
    }

    /**
     * When clickable, position must be a valid index or NO_SELECTION, because selectPosition reads
     * that item's flag before anything else.
     */
    public void setSelectionMode(boolean singleSelect, int selectionPosition) {
        this.lastPosition = selectionPosition;
        this.singleSelect = singleSelect;
        selectPosition(selectionPosition);
    }

    public void applyState(FlagConfig item, boolean select, int flags) {
        // The flags argument serves both as lastPosition and as the index passed to
        // selectPosition. clickable needs the hint shown and the item unlocked, and showAll
        // follows the repeat setting.
        this.lastPosition = flags;
        this.clickable = item.getShowHint() && !item.getLocked();
        this.showAll = item.getRepeat();
        if (select) {
            selectPosition(flags);
        }
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        TextStyle item = items.get(position);
        if(item==null){
            return;
        }
        // The tag carries the item's flag, not its position; onClick casts it back to int.
        holder.itemView.setTag(item.getFlag());
        holder.itemView.setSelected(item.getSelected());
        if(item.getSelected()){
            holder.effectIcon.setTextColor(ResourceUtils.getColor(R.color.color_FB5986));
            holder.effectIcon.setText(R.string.if_beauty_select);
        } else {
            holder.effectIcon.setTextColor(Color.BLACK);
            holder.effectIcon.setText(item.getAlpha());
        }
        holder.titleView.setText(item.getLabel());
        holder.titleView.setTextColor(item.getUnsetValue());
        boolean newBadge = false;
        // Flags 8 to 12 show the new badge until their click preference is recorded. Flag 8 has
        // its own hair check and 9 to 12 use the named preference keys; every other flag hides the
        // badge.
        if(item.getFlag() == 8){
            boolean hasClickHair = CameraConfig2.isHasClickHair(BaseApplication.getApplication());
            newBadge = !hasClickHair;
        } else if(item.getFlag() == 9){
            boolean isClick = CameraConfig2.isPreferenceEnabled(BaseApplication.getApplication(), "KEY_HAS_CLICK_CONTOUR");
            newBadge = !isClick;
        } else if(item.getFlag() == 10){
            boolean isClick = CameraConfig2.isPreferenceEnabled(BaseApplication.getApplication(), "KEY_HAS_CLICK_MOUTH");
            newBadge = !isClick;
        } else if(item.getFlag() == 11){
            boolean isClick = CameraConfig2.isPreferenceEnabled(BaseApplication.getApplication(), "KEY_HAS_CLICK_NOSE");
            newBadge = !isClick;
        } else if(item.getFlag() == 12){
            boolean isClick = CameraConfig2.isPreferenceEnabled(BaseApplication.getApplication(), "KEY_HAS_CLICK_SKIN");
            newBadge = !isClick;
        }
        holder.newBadge.setVisibility(newBadge?View.VISIBLE:View.GONE);
    }

    public void selectPosition(int position) {
        // When not clickable and a listener exists, selection goes to flag 4 through selectById
        // and position is ignored. Without a listener the code falls through and selects by
        // position.
        if(!clickable){
            if(listener!=null){
                selectById(4);
                return;
            }
        } else{
            // For flag 12 with a non-zero picture filter id and a listener set, the item is only
            // reported as a forced click and no selection changes.
            if(position > NO_SELECTION && items.get(position).getFlag() == 12 && CameraConfig2.getPictureFilterId(BaseApplication.getApplication()) != 0){
                if(listener!=null){
                    listener.onEffectClicked(items.get(position), true);
                    return;
                }
            }
        }
        // NO_SELECTION (-1) matches no index, so every item is cleared and the listener receives
        // null.
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).setSelected(false);
            } else {
                items.get(i).setSelected(true);
            }
        }
        if(listener != null){
            TextStyle item = position > NO_SELECTION ? items.get(position) : null;
            listener.onEffectSelected(item);
        }
        notifyDataSetChanged();
    }

    public void setOnEffectSelectListener(OnEffectSelectListener listener) {
        this.listener = listener;
    }

    public interface OnEffectSelectListener {
        void onEffectSelected(@Nullable TextStyle effect);
        void onEffectClicked(@Nullable TextStyle effect, boolean forceClick);
    }

    class EffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        IconFrontView effectIcon;
        ImageView newBadge;

        EffectViewHolder(View itemView) {
            super(itemView);
            effectIcon = itemView.findViewById(R.id.iv_camera_effect_item);
            titleView = itemView.findViewById(R.id.tv_camera_effect_item);
            newBadge = itemView.findViewById(R.id.new_iv);
            itemView.setOnClickListener(this);
        }

        @Nullable
        private TextStyle getItemAt(int index) {
            // Out-of-range indexes give null, including the -1 that getAdapterPosition returns
            // while the holder has no adapter position.
            if (index < 0 || index >= items.size()) {
                return null;
            } else {
                return items.get(index);
            }
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            int type = (int) tag;
            // In normal mode listener is called without a null check, so it must be set before
            // such a tap.
            if (CameraModeHelper.isNormalMode(type)) {
                if (!clickable) {
                    TextStyle item = getItemAt(getAdapterPosition());
                    if (item != null) {
                        listener.onEffectClicked(item, false);
                    }
                } else {
                    if (showAll && type == 12) {
                        TextStyle item = getItemAt(getAdapterPosition());
                        if (item != null) {
                            listener.onEffectClicked(item, true);
                        }
                    } else {
                        selectById(type);
                    }
                }
            } else {
                // Outside normal mode, singleSelect selects by position. Otherwise only a tap on a
                // row other than lastPosition is reported, and nothing is selected.
                if (singleSelect) {
                    selectPosition(getAdapterPosition());
                } else if (getAdapterPosition() != lastPosition && listener != null) {
                    TextStyle item = getItemAt(getAdapterPosition());
                    if (item != null) {
                        listener.onEffectClicked(item, false);
                    }
                }
            }
        }
    }
}
