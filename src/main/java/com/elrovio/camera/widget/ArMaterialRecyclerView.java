/*
 * Shows AR materials in a four-column grid where tapping a cell toggles its selection mark.
 * Selection is stored per material number in checkedMap, not per position, and checkedCount is
 * kept alongside it so the listener gets the total after every tap, select-all toggle or list
 * replacement. Each cell stores its adapter position as a view tag, which onClick maps back to a
 * material. The adapter reads the shared materials list directly, and getCheckItem expects
 * setMaterials to have supplied a list.
 */
package com.elrovio.camera.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.util.ImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.template.bean.ArMaterial;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArMaterialRecyclerView extends RecyclerView implements View.OnClickListener {

    private MaterialAdapter   mAdapter;
    private Context           context;
    private List<ArMaterial>  materials;
    /**
     * Keys are material numbers. A missing key reads as false, so materials never tapped count as
     * unchecked, and two materials with the same number share one state.
     */
    private SparseBooleanArray  checkedMap    = new SparseBooleanArray();
    private GridLayoutManager layoutManager;
    private static final int  COLUMN_COUNT     = 4;
    private OnCountChangeListener listener;
    /**
     * onClick, toggleSelectAll and setMaterials keep this count in step with checkedMap; it is
     * never recounted from the map.
     */
    private int                   checkedCount = 0;

    public ArMaterialRecyclerView(Context context) {
        super(context);
        initLayout(context);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as within the 100 threshold are dropped, so a double tap
        // does not toggle the cell twice.
        if (com.norsato.util.common.ClickUtils.isFastClickWithin(100)) return;
        // The tag is the position set in onBindViewHolder. Views without a tag, or whose position
        // is out of range, are ignored.
        int index = v.getTag() == null ? -1 : (int) v.getTag();
        if (index <= -1 || index >= materials.size())
            return;
        ArMaterial material = materials.get(index);
        int num = material.getNumber();
        // This flips the stored state. For example, an unchecked number 7 becomes checked and
        // checkedCount goes from 2 to 3.
        boolean checked = !checkedMap.get(num);
        checkedMap.put(num, checked);
        if (checked)
            checkedCount++;
        else
            checkedCount--;
        // Only the tapped cell is rebound to show or hide its mark.
        mAdapter.notifyItemChanged(index);
        if (listener != null)
            listener.onCountChanged(checkedCount);
    }


    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    public void setOnItemClickListener(OnCountChangeListener listener) {
        this.listener = listener;
    }

    class MaterialViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ImageView selectedView;

        MaterialViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            selectedView = itemView.findViewById(R.id.iv_selected);
            itemView.setOnClickListener(ArMaterialRecyclerView.this);
        }

        public ImageView getIconView() {
            return iconView;
        }

        public ImageView getSelectedView() {
            return selectedView;
        }
    }

    public ArMaterialRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public void initLayout(Context context) {
        this.context = context;
        layoutManager = new GridLayoutManager(context, COLUMN_COUNT, LinearLayoutManager.VERTICAL, false);
        this.setLayoutManager(layoutManager);
        // With no item animator, rebinding a cell after a tap happens without the default change
        // animation.
        this.setItemAnimator(null);
        mAdapter = new MaterialAdapter();
        this.setAdapter(mAdapter);
    }

    /**
     * Rebinds every cell from checkedMap and reports the current count again without changing any
     * selection.
     */
    public void refreshCheckState() {
        mAdapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onCountChanged(checkedCount);
        }
    }


    class MaterialAdapter extends RecyclerView.Adapter {
        /**
         * Thumbnails are cropped to circles and cached both in memory and on disk.
         */
        private RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleCrop());

        @Override
        public int getItemCount() {
            return materials == null ? 0 : materials.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder == null || position >= materials.size()) {
                return;
            }
            MaterialViewHolder holder = (MaterialViewHolder) viewHolder;
            ArMaterial material = materials.get(position);
            // Materials that still need downloading use their remote thumbnail. Others look for a
            // local file; for number 12 the path is the getFileDir result followed by 12, a
            // separator and thumb_12.png.
            if (material.needDownLoad()) {
                ImageLoader.getInstance().loadImage(context, holder.getIconView(), material.getThumbnail(), requestOptions);
            } else {
                String localPath = ArMaterialUtils.getFileDir(context)
                        + material.getNumber()
                        + File.separator
                        +
                        "thumb_"
                        +
                        material.getNumber()
                        +
                        ".png";
                //本地缩略图不存在时，使用素材的缩略图地址
                if (!new File(localPath).exists()) {
                    ImageLoader.getInstance().loadImage(context, holder.getIconView(), material.getThumbnail(), requestOptions);
                } else {
                    ImageLoader.getInstance().loadImage(context, holder.getIconView(), localPath, requestOptions);
                }

            }

            // The mark is set in both directions on every bind because holders are recycled.
            if (checkedMap.get(material.getNumber())) {
                holder.getSelectedView().setVisibility(View.VISIBLE);
            } else {
                holder.getSelectedView().setVisibility(View.GONE);
            }
            // The tag is refreshed on every bind, so a recycled view points to its new item when
            // clicked.
            viewHolder.itemView.setTag(position);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(com.niuniu.beautycam.R.layout.ar_material_recycler_view, parent, false);
            return new MaterialViewHolder(view);
        }
    }

    public boolean toggleSelectAll() {
        if (materials == null || materials.size() == 0)
            return false;
        // If not every item is checked, this checks all of them; if all are checked, it clears
        // them. For example, 5 materials with 3 checked gives selectAll true and a count of 5. It
        // returns the new select-all state.
        boolean selectAll = checkedCount != materials.size();
        checkedCount = selectAll ? materials.size() : 0;
        for (int i = 0; i < materials.size(); i++) {
            int num = materials.get(i).getNumber();
            // Map entries for numbers outside the current list are left untouched.
            checkedMap.put(num, selectAll);
        }
        if (listener != null) {
            listener.onCountChanged(checkedCount);
        }
        mAdapter.notifyDataSetChanged();
        return selectAll;
    }

    public List<ArMaterial> getCheckItem() {
        List<ArMaterial> list = new ArrayList<>();
        // The result follows list order; a number that is checked but not in the list is left out.
        for (int i = 0; i < materials.size(); i++) {
            int num = materials.get(i).getNumber();
            if (checkedMap.get(num)) {
                list.add(materials.get(i));
            }
        }
        return list;
    }

    /**
     * Replacing the list clears every selection and reports a count of 0.
     */
    public void setMaterials(List<ArMaterial> materials) {
        this.materials = materials;
        mAdapter.notifyDataSetChanged();
        checkedMap.clear();
        checkedCount = 0;
        if (listener != null)
            listener.onCountChanged(checkedCount);
    }
}
