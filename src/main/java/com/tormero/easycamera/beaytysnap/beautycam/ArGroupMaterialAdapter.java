package com.tormero.easycamera.beaytysnap.beautycam;

import android.support.v7.widget.RecyclerView;

import com.renvozo.template.bean.ArMaterial;

/**
 * An AR material list grouped by category that can open the in-app dialog: when a bought material
 * is applied, the dialog marks it selected in this list (BaseArInAppDialog.applyMaterial).
 */
public abstract class ArGroupMaterialAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Selects material at position, or finds its position when position is -1. */
    public abstract void updateSelection(ArMaterial material, int position);
}
