/*
 * Runs an aspect-ratio crop tool. onViewCreated creates a CropEffect, gives its original bitmap to
 * the EditCropView, and scales that bitmap by the ratio of the preview width to the original
 * width. It then fills a horizontal RecyclerView with nine ratio choices from CropModeAdapter.
 * Selecting an item, by a tap or by selectItem, switches the view's cut mode and stores the item's
 * label in cropRatioName. On apply, a CropTask is queued on TaskExecutor behind a waiting dialog
 * when cropView.isSelectOutOfBounds() holds; otherwise the base apply runs. If either bitmap is
 * missing or recycled, the tool cancels and shows a load-failure toast.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.appcompat.R;

import com.norsato.beautymain.nativecontroller.CropEffect;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.EditCropView;
import com.norsato.util.ResourceUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.IconFrontView;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CropFragment extends BaseBeautyModuleFragment implements EditCropView.OnEditCropViewErrorListener {

    /**
     * Assigned in onViewCreated. applyMenu reads it without a null check, so apply relies on the
     * view having been created first.
     */
    EditCropView cropView;
    /**
     * Created in onViewCreated. applyMenu checks it for null before it starts the crop task.
     */
    CropEffect nativeController;
    /**
     * Holds the label of the last selected item and is null until the first selection. A
     * successful onViewCreated selects index 1, so it normally starts as the second label.
     */
    private String cropRatioName;

    public CropFragment() {
    }
    private void recordCropRatio(String cropRatioName){
        HashMap<String,String> map=new HashMap<>(4);
        map.put("裁剪比例",cropRatioName);
    }

    @Override
    public void onCropError() {
        // The application context is used instead of the activity, so the toast does not depend on
        // the fragment still being attached.
        ToastUtil.show(BaseApplication.getApplication(), R.string.Widget_AppCompat_Button_Colored);

    }

    @Override
    protected void applyMenu() {

        // All three conditions must hold for the crop to run. In every other case, including a
        // frame that does not report out of bounds, the base apply runs and nothing is cropped.
        if (cropView.isSelectOutOfBounds() && activity != null && nativeController!=null) {
            recordCropRatio(cropRatioName);
            showWaitingDialog();
            // The waiting dialog is shown before the task is queued, so it is already visible when
            // the task starts. The task receives this fragment.
            TaskExecutor.executeFast(new CropTask(this,"BeautifyApplyCropTask"));
        }else {
            super.applyMenu();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached to the container, which only supplies the layout
        // params.
        return inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_crop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new controller is made each time the view is created, and its two bitmaps are read
        // from it straight away.
        nativeController = new CropEffect();


        final NativeBitmap originNativeBitmap = nativeController.getOriginBitmap();
        final NativeBitmap previewNativeBitmap = nativeController.getProcessedBitmap();



        cropView = view.findViewById(com.niuniu.beautycam.R.id.ecv_beauty_crop_view);
        RecyclerView cropModeListView = view.findViewById(com.niuniu.beautycam.R.id.crop_container);
        cropModeListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        CropModeAdapter cropModeAdapter = new CropModeAdapter();
        cropModeListView.setAdapter(cropModeAdapter);
        // The listener is set before selectItem(1) runs below, so the initial selection already
        // reaches the crop view and cropRatioName.
        cropModeAdapter.setListener(cropModeItem -> {
            cropView.switchCropMode(cropModeItem.cutMode);
            cropRatioName=cropModeItem.ratioLabel;
        });



        // Both bitmaps must exist and be unrecycled. Otherwise no target bitmap is set, even
        // though the adapter and its listener are already in place.
        if (originNativeBitmap != null && !originNativeBitmap.isRecycled() && previewNativeBitmap != null &&
                !previewNativeBitmap.isRecycled()) {
            cropView.setTargetBitmap(originNativeBitmap.getImage());
            // The float cast keeps the division from being integer division. For example, a
            // preview 1080 wide over an original 4320 wide gives 0.25, where int division would
            // give 0.
            cropView.setDisplayRatio(((float) previewNativeBitmap.getWidth()) / originNativeBitmap.getWidth());
            cropView.setOnEditCropViewErrorListener(this);
            ViewUtils.adjustListView(activity, cropModeListView);
            titleText.setText(R.string.Widget_AppCompat_Button_Borderless_Colored);
            setHelpVisible(false);
            // Index 1 is the second entry, MOED_FREE_CUT, with the second label. Selecting it
            // fires the listener, so the view opens in that mode.
            cropModeAdapter.selectItem(1);
        } else {
            // The tool is cancelled first, and then the failure toast is shown with the activity
            // context.
            cancelMenu();
            ToastUtil.show(getActivity(), com.niuniu.beautycam.R.string.beauty_load_image_failed);
        }
    }

    /**
     * Builds one CropModeItem per index from four parallel arrays and keeps the selection state
     * inside those items. The view holder and the item are inner classes, so they read items and
     * selectItem directly.
     */
    public static class CropModeAdapter extends RecyclerView.Adapter<CropModeAdapter.CropModeViewHolder> {

        /**
         * cutModes, labels, titleResIds and subtitleResIds are read at the same index i. They must
         * stay the same length and in the same order, or the constructor throws or pairs a mode
         * with the wrong label.
         */
        private EditCropView.CutMode cutModes[] = new EditCropView.CutMode[]{
                EditCropView.CutMode.MODE_ORIGINAL,
                EditCropView.CutMode.MOED_FREE_CUT,
                EditCropView.CutMode.MOED_1_1,
                EditCropView.CutMode.MOED_9_16,
                EditCropView.CutMode.MOED_16_9,
                EditCropView.CutMode.MOED_2_3,
                EditCropView.CutMode.MOED_3_2,
                EditCropView.CutMode.MOED_3_4,
                EditCropView.CutMode.MOED_4_3
        };
        private String[] labels= new String[]{
                "原比例",
                "自由",
                "1:1",
                "9:16",
                "16:9",
                "2:3",
                "3:2",
                "3:4",
                "4:3"
        };
        private List<CropModeItem> items = new ArrayList<>();
        private OnCropModeSelectedListener listener;
        private int[] titleResIds = new int[]{com.niuniu.beautycam.R.string.if_crop_ori, com.niuniu.beautycam.R.string.if_crop_free, com.niuniu.beautycam.R.string.if_crop_1_1,
                com.niuniu.beautycam.R.string.if_crop_9_16, com.niuniu.beautycam.R.string.if_crop_16_9,com.niuniu.beautycam.R.string.if_crop_2_3,
                com.niuniu.beautycam.R.string.if_crop_3_2, com.niuniu.beautycam.R.string.if_crop_3_4, com.niuniu.beautycam.R.string.if_crop_4_3};
        private int[] subtitleResIds = new int[]{R.string.Widget_AppCompat_EditText, R.string.Widget_AppCompat_DropDownItem_Spinner, R.string.Widget_AppCompat_ImageButton,
                R.string.Widget_AppCompat_DrawerArrowToggle, R.string.Widget_AppCompat_ButtonBar, R.string.Widget_AppCompat_ButtonBar_AlertDialog,
                R.string.Widget_AppCompat_CompoundButton_CheckBox, R.string.Widget_AppCompat_CompoundButton_RadioButton, R.string.Widget_AppCompat_CompoundButton_Switch};

        /**
         * The loop runs over titleResIds.length. Strings are resolved through ResourceUtils once,
         * at construction.
         */
        CropModeAdapter() {
            for (int i = 0; i < titleResIds.length; i++) {
                items.add(new CropModeItem(titleResIds[i], subtitleResIds[i], cutModes[i],labels[i]));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CropModeViewHolder holder, int position) {
            // bind looks up its own adapter position instead of using the position passed in here.
            holder.bind();
        }

        @NonNull
        @Override
        public CropModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.niuniu.beautycam.R.layout.item_beauty_crop_mode, parent, false);
            return new CropModeViewHolder(view);
        }

        /**
         * A negative position does nothing. A position at or past items.size() clears every
         * selection and then throws in items.get when a listener is set.
         */
        public void selectItem(int position) {

            if (position >= 0) {
                for (int i = 0; i < items.size(); i++) {
                    // After the loop, exactly one item, the one at position, is marked selected.
                    items.get(i).selected = i == position;
                }
                if (listener != null) {
                    listener.onItemSelected(items.get(position));
                }
                // A full refresh rebinds every visible row, so the previously selected row also
                // loses its selected state.
                notifyDataSetChanged();
            }
        }

        void setListener(OnCropModeSelectedListener listener) {
            this.listener = listener;
        }


        class CropModeViewHolder extends RecyclerView.ViewHolder {

            private IconFrontView icon;
            private TextView text;
            private LinearLayout container;

            CropModeViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(com.niuniu.beautycam.R.id.crop_icon);
                text = itemView.findViewById(com.niuniu.beautycam.R.id.crop_text);
                container = itemView.findViewById(com.niuniu.beautycam.R.id.crop_layout_container);
                // getAdapterPosition returns -1 (NO_POSITION) while a row is being removed or laid
                // out, and the check drops such clicks.
                container.setOnClickListener(v -> {
                    if (getAdapterPosition() >= 0) {
                        selectItem(getAdapterPosition());
                    }
                });
            }

            /**
             * The item's title goes to the IconFrontView and its subtitle to the TextView.
             * setSelected on the container drives its selected-state drawables.
             */
            public void bind() {
                if (getAdapterPosition() >= 0) {
                    icon.setText(items.get(getAdapterPosition()).title);
                    text.setText(items.get(getAdapterPosition()).subtitle);
                    container.setSelected(items.get(getAdapterPosition()).selected);
                }
            }
        }

        interface OnCropModeSelectedListener {
            void onItemSelected(CropModeItem item);
        }

        /**
         * selected is the only field that changes after construction, and only selectItem changes
         * it.
         */
        class CropModeItem {
            private EditCropView.CutMode cutMode;
            private String title;
            private String subtitle;
            private String ratioLabel;
            private boolean selected;

            CropModeItem(int titleResId, int subtitleResId, EditCropView.CutMode cutMode,String ratioLabel) {
                this.title = ResourceUtils.getString(titleResId);
                this.subtitle = ResourceUtils.getString(subtitleResId);
                this.cutMode = cutMode;
                this.ratioLabel=ratioLabel;
            }
        }
    }

    /** The module-level apply, once CropTask has cropped. */
    void superApplyMenu() {
        // This calls the parent's applyMenu directly, skipping this class's override, so the crop
        // check does not run again and no second CropTask is queued.
        super.applyMenu();
    }
}
