/*
 * Full-screen dialog that lists AR materials from the material manager and lets the user select
 * and delete them. fetchMaterials() rebuilds the shared materials list, ArMaterialRecyclerView
 * displays it, and selection counts come back through onCountChanged. Deletion goes through a
 * confirm dialog whose DeleteConfirmCallback runs DeleteArTask, which reads this dialog's
 * activity, manager, list and recycler directly. The dialog registers with the manager in onCreate
 * and unregisters in dismiss(), so manager events refresh the list while it is open.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.util.Dialogs;
import com.norsato.util.common.ClickUtils;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.widget.ArMaterialRecyclerView;
import com.renvozo.template.bean.ArMaterial;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import java.util.ArrayList;
import java.util.List;

public class ArDeleteDialog extends Dialog implements ArMaterialRecyclerView.OnCountChangeListener, View.OnClickListener, DownloadEventListener<ArMaterial> {

    public static final String TAG = "ArDeleteDialog";
    /**
     * Set only by the constructors that take a plain Context or a Context plus a flag; both cast
     * the context to Activity, so they need an Activity context.
     */
    Activity activity;
    private ImageView checkAllIcon;
    ArMaterialRecyclerView materialRecycler;
    private TextView deleteText;
    private RelativeLayout bottomBar;
    private LinearLayout downloadTips;
    private TextView contentText;
    /**
     * Shared singleton for the application. DeleteArTask calls deleteMaterials on it through this
     * field.
     */
    ArMaterialManager materialManager;
    /**
     * One list instance reused for the whole dialog lifetime. fetchMaterials clears and refills
     * it, and the recycler, the empty state and DeleteArTask all work on this same list.
     */
    List<ArMaterial> materials;
    private boolean filterDownloaded = false;

    public ArDeleteDialog(Context context) {
        this(context, R.style.fullScreenAppCompat);
        activity = (Activity) context;
        materialManager = ArMaterialManager.getInstance(activity.getApplication());
    }

    /**
     * Sets neither activity nor materialManager; the other two constructors fill them in after
     * delegating here.
     */
    public ArDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * When hideSpecialMaterials is true, special materials are left out of the list, and delete reports carry that
     * flag.
     */
    public ArDeleteDialog(Context context, boolean hideSpecialMaterials) {
        this(context, R.style.fullScreenAppCompat);
        filterDownloaded = hideSpecialMaterials;
        activity = (Activity) context;
        materialManager = ArMaterialManager.getInstance(activity.getApplication());
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, which already fetches the list. The
        // refetch here covers later shows, when the stored materials may have changed.
        super.show();
        if (materialRecycler != null) {
            materialRecycler.setMaterials(fetchMaterials());
            updateEmptyState();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (materialManager != null) {
            materialManager.removeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps, so a double tap cannot toggle select-all twice or open two
        // confirm dialogs.
        if (ClickUtils.isFastClick()) return;
        int viewId = v.getId();
        if (viewId == R.id.iv_check_all) {
            materialRecycler.toggleSelectAll();

        } else if (viewId == R.id.rl_bottom) {
            // rl_bottom stays disabled while nothing is selected, so this is reached only with at
            // least one checked item.
            showDeleteConfirm();

        } else if (viewId == R.id.iv_close) {
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.niuniu.beautycam.R.layout.ar_delete_dialog);

        // Views must be bound before registering, because a manager event calls
        // onEventWithMessage, which uses materialRecycler and the empty-state views.
        bindViews();
        materialManager.addListener(this);
        materialRecycler.setMaterials(fetchMaterials());


    }

    @Override
    protected void onStart() {
        super.onStart();
        if (materialRecycler != null) {
            // Each time the dialog starts, the list scrolls back to the top and the check marks
            // are redrawn to match the current selection.
            materialRecycler.scrollToPosition(0);
            materialRecycler.refreshCheckState();
        }
        updateEmptyState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (materialRecycler != null) {
            materialRecycler.setMaterials(materials);
            updateEmptyState();
        }
    }



    private void bindViews() {

        materialRecycler = findViewById(R.id.rv_material);
        materialRecycler.setOnItemClickListener(this);

        checkAllIcon = findViewById(R.id.iv_check_all);
        checkAllIcon.setOnClickListener(this);

        deleteText = findViewById(R.id.tv_delete);

        bottomBar = findViewById(R.id.rl_bottom);
        bottomBar.setOnClickListener(this);
        // Disabled until onCountChanged reports a count above zero.
        bottomBar.setEnabled(false);

        downloadTips = findViewById(R.id.ll_download_tips);

        contentText = findViewById(R.id.tv_content);


        findViewById(R.id.iv_close).setOnClickListener(this);

    }

    private void showDeleteConfirm() {
        List checkItem = materialRecycler.getCheckItem();
        // A null or empty selection shows no prompt.
        if (checkItem != null && checkItem.size() > 0) {

            // Nothing is deleted here: DeleteConfirmCallback keeps this dialog and the selected
            // items, and deletion begins only in its onConfirm.
            Dialogs.showConfirmDialog(activity, activity.getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Widget_Button), activity.getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Light_SearchResult_Subtitle), activity.getString(R.string.cancel), new DeleteConfirmCallback(this, checkItem));
        }

    }

    @Override
    public void onEvent(ArMaterial material, int eventType) {
    }

    @Override
    public void onEventWithMessage(ArMaterial material, int eventType, String msg) {

        if (material != null) {
            // Only event type 1 triggers a refetch, a check-state refresh and an empty-state
            // update. Other types and null materials are ignored.
            if (eventType == 1) {
                materialRecycler.setMaterials(fetchMaterials());
                materialRecycler.refreshCheckState();
                updateEmptyState();
            }
        }
    }



    /**
     * Package-private so DeleteArTask can call it after removing items. A null or empty list shows
     * the download tips, hides the content text and disables select-all.
     */
    final void updateEmptyState() {
        if (materials != null && materials.size() != 0) {
            downloadTips.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            checkAllIcon.setEnabled(true);
        } else {
            downloadTips.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.GONE);
            checkAllIcon.setEnabled(false);
        }
    }


    @Override
    public void onCountChanged(int count) {
        // When every listed item is checked, the icon switches to the "not" image. For example,
        // with 3 materials a count of 3 shows ic_ar_material_selete_not, and a count of 2 shows
        // ic_ar_material_selete_all.
        if (count >= materials.size() && materials != null && materials.size() != 0) {
            checkAllIcon.setImageResource(R.drawable.ic_ar_material_selete_not);

        } else {
            checkAllIcon.setImageResource(R.drawable.ic_ar_material_selete_all);
        }

        // A positive count is formatted into the delete label as a string, for example count 2
        // passes "2", and enables the bottom bar. Zero restores the plain label and disables the
        // bar.
        if (count > 0) {
            deleteText.setText(getContext().getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Widget_ActionMode_Title, "" + count));
            bottomBar.setEnabled(true);
        } else {
            deleteText.setText(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Light_SearchResult_Subtitle);
            bottomBar.setEnabled(false);
        }
    }

    /**
     * Returns the materials field itself rather than a copy, so the recycler and this dialog share
     * one list.
     */
    private List<ArMaterial> fetchMaterials() {
        List<ArMaterial> APIMaterials = materialManager.getMaterials(3);
        if (materials == null) {
            materials = new ArrayList<>();
        } else {
            materials.clear();
        }
        if (APIMaterials != null && APIMaterials.size() > 0) {
            for (ArMaterial APIMaterial : APIMaterials) {
                // Three filters apply in turn: the excluded id, id -1, and, when filterDownloaded
                // is true, special materials. For example, with filterDownloaded false, special
                // materials stay in the list.
                if (isSelectable(APIMaterial.getId())) {
                    if (APIMaterial.getId() != -1) {
                        if (!filterDownloaded || !ArMaterialUtils.isSpecialMaterial(APIMaterial)) {
                            materials.add(APIMaterial);
                        }
                    }
                }
            }
        }
        return materials;
    }

    // Material 500016 is never offered for deletion.
    private boolean isSelectable(long id) {
        return (int) id != 500016;
    }


    @Override
    public void onCanceled() {

    }

    /**
     * Removes the manager registration the same way dismiss() does, without closing the dialog.
     */
    public void unregisterListener() {
        materialManager.removeListener(this);
    }

    /**
     * Sends one delete report per non-null material, each carrying the filterDownloaded flag.
     */
    void analyzeMaterials(List<ArMaterial> materials) {
        for (ArMaterial APIMaterial : materials) {
            if (APIMaterial != null) {
                ArAnalyAgent.reportArDelete(APIMaterial.getNumber(), filterDownloaded);
            }
        }
    }
}
