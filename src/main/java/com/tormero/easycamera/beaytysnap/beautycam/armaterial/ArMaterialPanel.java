/*
 * Declares the callbacks and queries that a panel of AR materials must offer. They cover tab
 * changes, DIY and regular material selection and application, download state and percent
 * progress, and loaded material lists with their languages. They also cover visibility, loading,
 * editability, empty-view and paging queries. No behaviour is defined here; each implementer
 * decides what every call does.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.support.v7.widget.RecyclerView;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.template.bean.ArMaterial;

import java.util.List;

public interface ArMaterialPanel {
    void onTabChanged(int index);

    void onDiyMaterialSelected(ArDiyMaterial material, int index);

    void onDiyMaterialApplied(ArDiyMaterial material, int index, boolean result);

    void onMaterialSelected(ArMaterial material, int index, RecyclerView.Adapter adapter);

    void onPanelVisibilityChanged(boolean isShowing);

    void onMaterialDownloadState(boolean inUse, ArMaterial material);

    void onMaterialProgress(boolean isDownloading, ArMaterial material, int percent);

    void onMaterialsLoaded(boolean refresh, List<String> languages, ArMaterial material, int index);

    boolean isShowing();

    boolean isMaterialApplied(ArMaterial material);

    void onBack();

    void setLoading(boolean loading);

    boolean isLoading();

    boolean isEditable();

    void clearSelection();

    void onDownloadComplete();

    void refresh();

    void showEmptyView();

    void hideEmptyView();

    boolean canLoadMore();

    void reset();

    void onResume2();
}
