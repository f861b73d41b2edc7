package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.giphy.sdk.core.models.Media;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.MaterialDownloadHelper;
import com.norsato.util.ImageLoader;
import com.norsato.util.common.ClickUtils;
import com.renvozo.library.helper.net.NetworkUtils;
import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArGiphyMaterialAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialPanel;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.MaterialActionListener;

import java.util.ArrayList;
import java.util.List;

import app.adapter.delegate.ViewHelper;

/**
 * Grid of AR search results: AR materials, then a "giphy_title" row and the Giphy media, as
 * ArSearchMaterialFragment lays them out (15 spans: AR 3, media 5, title full width).
 */
public class MaterialGridAdapter extends RecyclerView.Adapter<ViewHelper> implements View.OnClickListener {

    private static final String TAG = "MaterialGridAdapter";
    /**
     * A row whose item is neither an ArMaterial nor a Media is a title row, TYPE_TITLE.
     */
    private static final int TYPE_MATERIAL = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_MEDIA = 3;

    private final Activity activity;
    /**
     * This is a mixed list of ArMaterial, Media and title items. Every other list here must follow
     * the same positions.
     */
    final List<Object> items = new ArrayList<>();
    /** Told when a media preview finishes loading and when a media is tapped. */
    ArGiphyMaterialAdapter.GiphyActionListener loadListener;
    private MaterialActionListener actionListener;
    private com.tormero.easycamera.beaytysnap.beautycam.armaterial.MaterialSelectListener selectListener;
    private ArMaterialPanel materialCallback;
    private boolean selectionEnabled = true;
    /** The selected material's number, -1 for none. */
    private int selectedNumber = -1;

    public MaterialGridAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        // Span sizes are looked up through this adapter with the manager's current span count, so
        // set the span count before calling this.
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager.getSpanCount()));
    }

    /**
     * A null list just empties the grid. Nothing is redrawn here, so the caller must notify the
     * adapter.
     */
    public void setMaterials(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setMaterialCallback(ArMaterialPanel materialCallback) {
        this.materialCallback = materialCallback;
    }

    public void setSelectListener(com.tormero.easycamera.beaytysnap.beautycam.armaterial.MaterialSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setAdapterListener(ArGiphyMaterialAdapter.GiphyActionListener listener) {
        this.loadListener = listener;
    }

    public void setActionListener(MaterialActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    /**
     * This takes a material number, as compared with getNumber(), not a list position. Nothing is
     * redrawn here.
     */
    public void setSelectedIndex(int number) {
        this.selectedNumber = number;
    }

    /** The list position of the selected material, or -1. */
    public int getSelectedIndex() {
        // With no selection, the list is not searched.
        if (selectedNumber == -1) {
            return -1;
        }
        // The search is by material number. With duplicate numbers, the first match wins.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ArMaterial && ((ArMaterial) item).getNumber() == selectedNumber) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the changed copy of a listed material in its place and rebinds that row. */
    public void updateMaterial(ArMaterial material) {
        // The row is matched by material number. Only the first match is replaced. An unlisted
        // material changes nothing.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ArMaterial && ((ArMaterial) item).getNumber() == material.getNumber()) {
                items.set(i, material);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof ArMaterial) {
            return TYPE_MATERIAL;
        }
        return item instanceof Media ? TYPE_MEDIA : TYPE_TITLE;
    }

    @Override
    public ViewHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MATERIAL) {
            return ViewHelper.inflate2(activity, parent, R.layout.ar_material_item);
        }
        if (viewType == TYPE_MEDIA) {
            return ViewHelper.inflate2(activity, parent, R.layout.ar_giphy_material_item);
        }
        TextView title = new TextView(activity);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return ViewHelper.create(activity, title);
    }

    @Override
    public void onBindViewHolder(ViewHelper holder, int position) {
        Object item = items.get(position);
        // The position is stored as a tag for onClick. It can go stale if the list changes without
        // a rebind, which is why onClick checks it against the size.
        holder.itemView.setTag(position);
        if (item instanceof ArMaterial) {
            ArMaterial material = (ArMaterial) item;
            holder.itemView.setOnClickListener(this);
            ImageLoader.getInstance().loadImage(activity, (ImageView) holder.findView(R.id.ar_material_item_iv), material.getThumbnail());
            // The select mark shows only for the selected material, and only once it is
            // downloaded. A selection made on a download tap therefore appears when the download
            // ends.
            holder.setVisibility2(R.id.select_iv, !material.needDownLoad() && material.getNumber() == selectedNumber);
            // The download icon and the progress view never show together.
            holder.setVisibility2(R.id.download_iv, material.needDownLoad() && !material.isDownLoading());
            holder.setVisibility2(R.id.ar_material_download_cdlpv, material.isDownLoading());
            holder.setVisibility2(R.id.red_point_iv, material.isRed());
        } else if (item instanceof Media) {
            Media media = (Media) item;
            ProgressBar loading = holder.findView(R.id.ar_giphy_item_loading);
            ImageView preview = holder.findView(R.id.ar_giphy_material_iv);
            holder.itemView.setOnClickListener(this);
            loading.setVisibility(View.VISIBLE);
            preview.setVisibility(View.GONE);
            // Clickable again once MediaImageLoadListener sees the image ready.
            holder.itemView.setClickable(false);
            // The fixed-height GIF rendition is what is loaded.
            ImageLoader.getInstance().loadWithListener(activity, preview, media.getImages().getFixedHeight().getGifUrl(),
                    new MediaImageLoadListener(this, loading, preview, holder, media));
        } else {
            ((TextView) holder.itemView).setText(String.valueOf(item));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Only material and media rows get this listener. Any item that is not a Media is
        // therefore an ArMaterial.
        int position = (int) v.getTag();
        // This guards against a tag left from before the list shrank.
        if (position >= items.size()) {
            return;
        }
        Object item = items.get(position);
        if (item instanceof Media) {
            Media media = (Media) item;
            // Both listeners are told about a media tap, each only if it is set.
            if (loadListener != null) {
                loadListener.onKeywordClicked(media.getId());
            }
            if (actionListener != null) {
                actionListener.onGifSelected(media);
            }
            return;
        }
        ArMaterial material = (ArMaterial) item;
        // The select listener hears every material tap, even one that starts nothing.
        if (selectListener != null) {
            selectListener.onMaterialClick(material);
        }
        if (material.needDownLoad()) {
            // A tap while the material is already downloading, or while offline, starts nothing
            // and keeps the old selection.
            if (!material.isDownLoading() && NetworkUtils.isNetworkAvailable((Context) activity)) {
                selectedNumber = material.getNumber();
                ArMaterialManager.getInstance(activity.getApplication()).downloadMaterial(material, String.valueOf(material.getGroupNumber()), true);
                // The whole grid is redrawn because the row of the previous selection is not
                // known, only its number.
                notifyDataSetChanged();
            }
        } else {
            // A material that is already downloaded goes through MaterialDownloadHelper, with this
            // adapter's MaterialSelectListener.
            MaterialDownloadHelper.downloadModelMaterial(activity, material, position, TAG, new MaterialSelectListener(this));
        }
    }

    /** A ready material becomes the selected one and goes to the panel, while selection is enabled. */
    final void onMaterialSelected(ArMaterial material, int position) {
        // While selection is disabled, a ready material is neither selected nor marked used.
        if (!selectionEnabled) {
            return;
        }
        selectedNumber = material.getNumber();
        ArMaterialManager.getInstance(activity.getApplication()).markMaterialUsed(material);
        if (materialCallback != null) {
            materialCallback.onMaterialProgress(false, material, position);
        }
        // The whole grid is redrawn so the previous selection loses its mark.
        notifyDataSetChanged();
    }
}
