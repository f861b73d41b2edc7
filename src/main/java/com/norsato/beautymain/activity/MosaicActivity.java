/*
 * Mosaic painting screen: it loads mosaic materials from an XML resource through MosaicViewModel,
 * lists them horizontally, and applies the chosen one to a pen surface view where the user paints
 * over the current edit image. A tap on a list item goes to the view model, and the view model's
 * LiveData observers update the adapter and reconfigure the pen view. Undo and redo completions
 * and pen callbacks post messages to a weakly held handler, which refreshes the toolbar buttons.
 * Saving records the used materials in MosaicStore, pushes the painted bitmap onto
 * ImageEditManager's stack and finishes with RESULT_OK. Cancelling with changes asks for
 * confirmation first.
 */
package com.norsato.beautymain.activity;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.beautymain.data.MosaicEntity;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.viewmodel.MosaicViewModel;
import com.norsato.beautymain.widget.AimingChooseView;
import com.norsato.util.Dialogs;
import com.norsato.util.ResourceUtils;
import com.norsato.util.SubscriptionUtils;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.CircleDownloadProgressView;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.dialog.PurchaseDialog2;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.norsato.magicpen.MtPenGLSurfaceView;
import com.renvozo.mtlab.norsato.system.MTlabLibraryConfig;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.GlideApp;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MosaicActivityBinding;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.config.CameraConfig2;
import app.config.MosaicStore;
import app.config.SubscribeStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class MosaicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes for mHandler; handlePenMessage switches on msg.what.
     */
    private static final int MSG_RESET = 0;
    private static final int MSG_UPDATE_STATE = 1;
    private static final int MSG_SAVE_DONE = 2;
    private static final int MSG_CANCEL = 3;
    private static final int MSG_PEN_STATE = 4;
    private static final int MSG_UNDO_REDO = 6;
    private static final int MSG_FINISH = 7;

    /**
     * Request code checked in onActivityResult; with RESULT_OK it counts as a finished purchase
     * and reselects the current material, and any other result goes to purchaseDialog.
     */
    private static final int REQUEST_PURCHASE = 73;


    MosaicActivityBinding binding;
    MaterialAdapter adapter;
    PurchaseDialog2 purchaseDialog;
    MosaicViewModel viewModel;

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a destroyed
     * activity reachable, and drops messages once the activity is gone or finishing.
     */
    private static class MosaicHandler extends Handler {

        private final WeakReference<MosaicActivity> activityRef;

        public MosaicHandler(MosaicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MosaicActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.handlePenMessage(msg);
            }
        }
    }

    /**
     * Created in initViews; until then sendMessage does nothing. onDestroy clears its queue.
     */
    private MosaicHandler mHandler = null;
    /**
     * Built lazily by the first save that has changes, then reused.
     */
    private Dialog waitingDialog;
    /**
     * Intent extra with a mosaic id to preselect; selectDefaultMaterial picks the first item when
     * it is missing or empty.
     */
    public static final String DEFAULT_SELECT_ID = "DEFAULT_SELECT_ID";

    private RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(this);
    private CompoundButton.OnCheckedChangeListener checkedListener = new ToggleCheckedListener(this);
    private AimingChooseView.OnAimingChooseListener aimingListener = new PenSizeChangeListener(this);
    /**
     * Press-and-hold control: ACTION_DOWN presses the view and calls startPen, and ACTION_UP
     * releases it and calls stopPen. Returning true consumes the gesture, which is what lets this
     * view receive the later ACTION_UP.
     */
    private View.OnTouchListener touchListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startPen();
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                stopPen();
                break;
        }
        return true;
    };

    /**
     * Handed to the pen view in applyMaterial; when called it resets the pen size to the view
     * model's current strength.
     */
    private MtPenGLSurfaceView.e_2 penSizeListener = () -> binding.magicPenView.setMtPenSize(viewModel.getStrength());
    /**
     * Binds the material list. Item ids are the positions, so they stay stable only while the list
     * order does not change.
     */
    class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialViewHolder> {

        /**
         * Held by reference, so the setLevel and setSelected calls below change the shared entries
         * in place.
         */
        private List<MosaicEntity> items;

        /**
         * Uses the entity's level as the adapter position, so level must already equal its list
         * index (set on click or in selectDefaultMaterial). A null entity is ignored.
         */
        public void updateItem(MosaicEntity downloadDoneItem) {
            if (downloadDoneItem != null) {
                notifyItemChanged(downloadDoneItem.getLevel());
            }
        }

        private class MaterialViewHolder extends RecyclerView.ViewHolder {
            private ImageView paidIcon;
            private ImageView thumbnail;
            private ImageView selectIcon;
            private ImageView downloadIcon;
            private CircleDownloadProgressView downloadProgress;


            public MaterialViewHolder(View itemView) {
                super(itemView);
                paidIcon = itemView.findViewById(R.id.paid_icon);
                thumbnail = itemView.findViewById(R.id.iv_thumbnail);
                selectIcon = itemView.findViewById(R.id.iv_select);
                downloadIcon = itemView.findViewById(R.id.download_iv);
                downloadProgress = itemView.findViewById(R.id.download_progress);

                itemView.setOnClickListener(v -> {
                    // getAdapterPosition returns a negative value while the holder is not bound to
                    // a row, so clicks at that moment are dropped.
                    int pos = getAdapterPosition();
                    if (pos >= 0) {
                        // The level is recorded before selection so later download callbacks can
                        // map the entity back to this row.
                        items.get(pos).setLevel(pos);
                        viewModel.selectMaterial(pos, items.get(pos));
                    }
                });

            }

            /**
             * priority 2 shows the progress ring and feeds getDisplayOrder() to it as the progress
             * value. priority 3 shows the download icon. Any other value hides both.
             */
            void updateDownloadState() {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition >= 0) {
                    if (items.get(adapterPosition).getPriority() == 2) {
                        downloadIcon.setVisibility(View.GONE);
                        downloadProgress.setVisibility(View.VISIBLE);
                        downloadProgress.updateProgress(items.get(adapterPosition).getDisplayOrder());
                    } else if (items.get(adapterPosition).getPriority() == 3) {
                        downloadIcon.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.GONE);
                    } else {
                        downloadIcon.setVisibility(View.GONE);
                        downloadProgress.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * Badge shows only when isPaid() is 1. For subscribers it loads the subscription icon
             * URL with ic_sub_mark for both fallback images. Otherwise it shows the VIP icon, and
             * that second visibility call overrides the first, hiding the badge when
             * consumeBuyStatus returns true for the goods id.
             */
            void updateBadge() {
                if (getAdapterPosition() >= 0) {
                    paidIcon.setVisibility(items.get(getAdapterPosition()).isPaid() == 1 ? View.VISIBLE : View.GONE);
                    if (items.get(getAdapterPosition()).isPaid() == 1) {
                        if (SubscribeStore.isSubscribed()) {
                            SubscriptionUtils.loadImageWithFallback(itemView.getContext(), paidIcon, SubscribeStore.getCircleIconUrl(),
                                    R.drawable.ic_sub_mark, R.drawable.ic_sub_mark);
                        } else {
                            paidIcon.setImageResource(R.drawable.ic_vip_circle);
                            paidIcon.setVisibility(CameraConfig2.consumeBuyStatus(items.get(getAdapterPosition()).getGoodsId()) ? View.GONE : View.VISIBLE);
                        }
                    }
                }
            }

            /**
             * The check mark stays hidden whenever the eraser is selected, even on the selected
             * entry. INVISIBLE keeps the row's layout unchanged.
             */
            void updateSelectState() {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition >= 0) {
                    boolean selected = !viewModel.isEraseSelected() && items.get(adapterPosition).isSelected();
                    selectIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                }
            }

            /**
             * Glide options for each holder: 27dp rounded corners, a placeholder, and a 53dp
             * square target size through override(int).
             */
            private RequestOptions requestOptions = new RequestOptions()
                    .apply(RequestOptions.bitmapTransform(
                            new com.bumptech.glide.load.resource.bitmap.RoundedCorners(com.renvozo.library.h.c.ScreenDensityHelper.dip2px(27.0F))
                    ))
                    .placeholder(R.drawable.radius_28_ffe4e4)
                    .override(com.renvozo.library.h.c.ScreenDensityHelper.dip2px(53.0F));

            /**
             * Tags the row with the mosaic id. Entries with priority 0 read a drawable resource id
             * from getVersion(), and all others load getMosaicThumbnail() through Glide.
             */
            void bindThumbnail() {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition >= 0) {
                    itemView.setTag(items.get(adapterPosition).getMosaicId());
                    if (items.get(adapterPosition).getPriority() == 0) {
                        thumbnail.setImageResource(items.get(adapterPosition).getVersion());
                    } else {
                        GlideApp.with(itemView.getContext())
                                .load(items.get(adapterPosition).getMosaicThumbnail())
                                .apply(requestOptions)
                                .into(thumbnail);
                    }
                }
            }

        }

        private MaterialAdapter(List<MosaicEntity> items) {
            this.items = items;
            setHasStableIds(true);
        }

        /**
         * Each helper reads getAdapterPosition itself rather than position, and skips its work
         * when that is negative.
         */
        @Override
        public void onBindViewHolder(@NonNull MaterialViewHolder holder, int position) {
            holder.bindThumbnail();
            holder.updateBadge();
            holder.updateDownloadState();
            holder.updateSelectState();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @NonNull
        public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MaterialViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.mosaic_material_item, parent, false)
            );
        }

        @Override
        public int getItemCount() {
            // A null list shows as empty.
            return items == null ? 0 : items.size();
        }

        /**
         * Marks only entries whose id equals the selected id. A null selection compares against
         * null and so clears every mark. Duplicate ids would all be marked. It then rebinds every
         * row.
         */
        public void selectItem(MosaicEntity selected) {
            for (MosaicEntity item : items) {
                String selectId = selected != null ? selected.getMosaicId() : null;
                item.setSelected(item.getMosaicId().equals(selectId));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Starts loading materials from R.xml.plist_mosaic, then registers observers tied to this
     * activity's lifecycle.
     */
    private void observeViewModel() {
        viewModel.loadMaterialsFromXml(this, R.xml.plist_mosaic);
        viewModel.getMaterialsData().observe(this, items -> {
            // Each emission of the material list replaces the adapter and reconfigures the
            // RecyclerView.
            adapter = new MosaicActivity.MaterialAdapter(items);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.rvMosaic.setLayoutManager(layoutManager);
            // Turning off change animations makes the frequent notifyItemChanged calls from
            // download progress redraw the row in place, with no cross-fade flicker.
            if (binding.rvMosaic.getItemAnimator() != null && binding.rvMosaic.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) binding.rvMosaic.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            binding.rvMosaic.setHasFixedSize(true);
            binding.rvMosaic.addItemDecoration(itemDecoration);
            binding.rvMosaic.setAdapter(adapter);
            // Runs last because selectDefaultMaterial uses the adapter set just above.
            selectDefaultMaterial(items);
        });

        // A new selection unchecks radioIconFront, marks the entry in the list and configures the
        // pen view with it.
        viewModel.getSelectedItemData().observe(this, selectedEntity -> {
            if (selectedEntity != null) {
                Debug.b("mosaic_debug", "----getConfigPath--->" + selectedEntity.getConfigPath());
                binding.radioIconFront.setChecked(false);
                adapter.selectItem(selectedEntity);
                applyMaterial(selectedEntity);
            }
        });

        // If the finished entry has priority 1 and its level is still the selected index, it is
        // selected again so the pen view gets the material now. For example, if index 4 is tapped
        // and its download later arrives with priority 1 and level 4 while index 4 is still
        // selected, it is applied. Otherwise only that row is refreshed.
        viewModel.getDownloadDoneData().observe(this, materialpackage -> {
            if (materialpackage != null) {
                if (materialpackage.getPriority() == 1
                        && materialpackage.getLevel() == viewModel.getSelectedIndex()) {
                    viewModel.selectMaterial(materialpackage.getLevel(), materialpackage);
                    adapter.selectItem(materialpackage);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemChanged(materialpackage.getLevel());
                }
            }
        });
        viewModel.getDownloadProgressData().observe(this, item -> {
            if (item != null) {
                adapter.updateItem(item);
            }
        });
        // The view model asks for an unlock, so the purchase dialog opens for that entry.
        viewModel.getUnlockRequestData().observe(this, item -> {
            if (item != null) {
                showPurchaseDialog(item,
                        new PurchaseConfirmListener(this, item), new PurchaseTabListener(this));
            }
        });
        viewModel.getNetworkErrorData().observe(this, value -> {
            if (value != null && value) {
                Dialogs.showNetworkErrorDialog(this);
            }
        });
    }

    /**
     * A failure of MTlabLibraryConfig.init is only printed, and setup goes on. viewModel and
     * mHandler are created before any listener that uses them.
     */
    private void initViews() {
        try {
            MTlabLibraryConfig.init(this, StoragePaths.getMtlabDir(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        viewModel = ViewModelProviders.of(this).get(MosaicViewModel.class);

        mHandler = new MosaicHandler(this);

        binding.ibtnSecond.setOnClickListener(this);
        binding.ibtnFirst.setOnClickListener(this);

        // These buttons start disabled, and handlePenMessage changes their state later.
        binding.ibtnFifth.setEnabled(false);
        binding.ibtnFourth.setEnabled(false);
        binding.ibtnFifth.setOnClickListener(this);
        binding.ibtnFourth.setOnClickListener(this);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rlBottom.getLayoutParams();
        // Bottom panel height is the space left under a 3:4 area of full screen width and the top
        // bar. Example: 1080x2160 with a 144px bar gives 2160 - 1080/3*4 - 144 = 2160 - 1440 - 144
        // = 576. Integer division truncates width/3 first.
        int minHeight = com.renvozo.library.h.c.ScreenDensityHelper.getScreenHeight() - com.renvozo.library.h.c.ScreenDensityHelper.getScreenWidth() / 3 * 4
                - getResources().getDimensionPixelSize(R.dimen.beauty_top_bar_height);
        params.height = minHeight;
        int i = getResources().getDimensionPixelSize(android.support.v7.appcompat.R.drawable.btn_checkbox_checked_mtrl);
        // Clamps the panel so it never gets shorter than i.
        if (params.height < i) {
            params.height = i;
        }
        binding.rlBottom.setLayoutParams(params);
        binding.magicPenView.setBackgroundColor(Color.TRANSPARENT);
        binding.magicPenView.setCallback(penListener);
        // The pen view paints over the bitmap ImageEditManager currently holds.
        binding.magicPenView.setImage(ImageEditManager.getInstance().getRealBitmap());
        // Initial strength position; applyMaterial later moves it to the view model's strength
        // level.
        binding.aimingChooseView.setCheckPosition(2);
        binding.aimingChooseView.setOnAimingChooseListener(aimingListener);

        binding.radioIconFront.setOnCheckedChangeListener(checkedListener);

        binding.ibtnThird.setOnTouchListener(touchListener);

        // When a stroke starts with a material (not the eraser) selected, its id is recorded as
        // used and the purchase state is refreshed; save() later stores both in MosaicStore.
        binding.magicPenView.setOnScrawlStartListener(() -> {
            if(viewModel.getMaterials().size()>0 && viewModel.getMaterials().get(viewModel.getSelectedIndex()) !=null &&!viewModel.isEraseSelected()){
                viewModel.addUsedMaterialId(viewModel.getMaterials().get(viewModel.getSelectedIndex()).getMosaicId());
                viewModel.updatePurchaseState();
            }
        });
    }


    /**
     * Returns early when magicPenView.c() is false. The completion callback posts MSG_PEN_STATE so
     * handlePenMessage refreshes the buttons.
     */
    private void redo() {
        if (!binding.magicPenView.c()) {
            return;
        }
        binding.magicPenView.a((MtPenGLSurfaceView.a_2) () -> {
            sendMessage(MSG_PEN_STATE);
        });
    }

    /**
     * Returns early when magicPenView.d() is false, and posts MSG_PEN_STATE on completion, as redo
     * does.
     */
    private void undo() {
        if (!binding.magicPenView.d()) {
            return;
        }
        binding.magicPenView.a((MtPenGLSurfaceView.g_2) () -> {
            sendMessage(MSG_PEN_STATE);
        });
    }

    /**
     * Field initializers run at construction, before onCreate, so this is set by the time
     * initViews hands it to the pen view.
     */
    private com.renvozo.mtlab.norsato.magicpen.MagicPenEventListener penListener = new PenEventListener(this);

    private void startPen() {
        binding.magicPenView.a(true);
    }

    private void stopPen() {
        binding.magicPenView.a(false);
    }

    /**
     * Name stored in the edit stack entry: the mosaic id, or a fixed fallback string when no
     * material is selected.
     */
    private String getMosaicName(MosaicEntity entity){
        if(entity!=null){
            return entity.getMosaicId();
        }
        return "无";
    }

    /**
     * Passes the material's type, config path, a flag for priority 0, material and mask paths, and
     * penSizeListener to the pen view, then syncs the strength selector and pen size from the view
     * model.
     */
    final void applyMaterial(MosaicEntity selectedEntity) {
        binding.magicPenView.a(selectedEntity.getMosaicType(), selectedEntity.getConfigPath(), selectedEntity.getPriority() == 0,
                selectedEntity.getMaterialPath(), selectedEntity.getMaskPath(),
                penSizeListener);
        binding.aimingChooseView.setCheckPosition(viewModel.getStrengthLevel());
        binding.magicPenView.setPenSize(viewModel.getStrength());
    }

    /**
     * Does nothing before initViews has created mHandler.
     */
    final void sendMessage(int what) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Unlocks are revoked first, and the selected entity is captured before the asynchronous
     * bitmap callback. When magicPenView.a() is false it finishes without setting a result.
     */
    protected void save() {
        viewModel.revokeUnlocks();
        MosaicEntity entity = viewModel.getSelectedItemData().getValue();
        if (binding.magicPenView.a()) {

            MosaicStore.addDownloaded(viewModel.getUsedMaterialIds());
            MosaicStore.addPending(viewModel.getPurchaseStates());
            MosaicStore.setDownloading(viewModel.isVideoUnlockPending());

            // Joins used ids with "," and purchase states with "+", then trims the trailing
            // separator, only when both are non-empty. Example: ids a and b give "a,b".
            HashMap<String, String> map = new HashMap<>(16);
            StringBuilder mosaicNames = new StringBuilder();
            StringBuilder purchaseInfo = new StringBuilder();
            for (String s : MosaicStore.getDownloadedMosaics()) {
                mosaicNames.append(s).append(",");
            }
            for (String s : MosaicStore.getPendingMosaics()) {
                purchaseInfo.append(s).append("+");
            }
            if (mosaicNames.length() > 0 && purchaseInfo.length() > 0) {
                map.put("马赛克素材id", mosaicNames.delete(mosaicNames.length() - 1, mosaicNames.length()).toString());
                map.put("是否已购买", purchaseInfo.delete(purchaseInfo.length() - 1, purchaseInfo.length()).toString());
            }

            // Not cancelable, so the user cannot dismiss it while the bitmap is being produced.
            if(waitingDialog == null) {
                waitingDialog = new CommonProgressDialog.Builder(this)
                        .setStyle(R.style.waitingDialog)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false).create();
            }
            if (!waitingDialog.isShowing()){
                waitingDialog.show();
            }

            // The callback pushes the bitmap with edit type 44 onto the shared stack. Dismissing
            // the dialog, setting RESULT_OK and finishing go through ThreadUtils.runOnMainThread.
            binding.magicPenView.a((MtPenGLSurfaceView.c_2) bitmap -> {
                ImageStackModel imageStackModel = new ImageStackModel("MOSAIC");
                imageStackModel.setEditType(44);
                imageStackModel.setMosaicName(getMosaicName(entity));
                ImageEditManager.getInstance().pushBitmapChange(bitmap, true, imageStackModel);
                ThreadUtils.runOnMainThread(() -> {
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                    setResult(RESULT_OK);
                    finish();
                });
            });
        } else {
            finish();
        }
    }

    /**
     * Revokes unlocks, then asks before discarding when magicPenView.a() is true, and otherwise
     * just finishes.
     */
    protected void cancel() {
        viewModel.revokeUnlocks();
        if (binding.magicPenView.a()) {
            Dialogs.showConfirmDialog(this,
                    getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Light_Widget_PopupMenu_Small),
                    getString(android.R.string.ok), getString(android.R.string.cancel),
                    new DiscardConfirmListener(this));
        } else {
            finish();
        }
    }


    /**
     * A successful purchase dismisses the dialog and selects the current index again. The list
     * highlight changes only when that entry has priority 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_PURCHASE && resultCode == RESULT_OK) {
            if (viewModel.getMaterialsData().getValue() != null) {
                if (purchaseDialog != null) {
                    purchaseDialog.dismissAllowingStateLoss();
                }
                List<MosaicEntity> materials = viewModel.getMaterialsData().getValue();
                viewModel.selectMaterial(viewModel.getSelectedIndex(), materials.get(viewModel.getSelectedIndex()));
                if (adapter != null && materials.get(viewModel.getSelectedIndex()).getPriority() == 1) {
                    adapter.selectItem(materials.get(viewModel.getSelectedIndex()));
                }
            }
        } else {
            if (purchaseDialog != null) {
                purchaseDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Back goes through cancel, so leaving with changes prompts the same way the cancel button
     * does.
     */
    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    public void onClick(View v) {
        // Clicks less than 300ms after the previous one are ignored.
        if (ClickUtils.isFastClick(300L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ibtn_undo:
                undo();
                break;
            case R.id.ibtn_redo:
                redo();
                break;
            case R.id.ibtn_beauty_apply:
                save();
                break;
            case R.id.ibtn_beauty_cancel:
                cancel();
                break;
        }
    }

    /**
     * Order matters: initViews needs binding, and observeViewModel needs the viewModel that
     * initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.mosaic_activity);
        initViews();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * magicPenView.b() is called only when the activity is finishing, and before super.onPause.
     */
    @Override
    protected void onPause() {
        if (isFinishing()) {
            MtPenGLSurfaceView penGLSurfaceView = binding.magicPenView;
            if (penGLSurfaceView != null) {
                penGLSurfaceView.b();
            }
        }
        super.onPause();
    }

    /**
     * Without an id, the first item is selected. With an id, every entry whose id matches gets its
     * level set and is selected in the view model, but the list marks it only when its priority is
     * neither 2 nor 3. For example, a match at index 5 with priority 3 is selected in the view
     * model, while its row stays unmarked.
     */
    private void selectDefaultMaterial(List<MosaicEntity> items) {
        if (getIntent() != null && items != null) {
            String selectId = getIntent().getStringExtra(DEFAULT_SELECT_ID);
            if (TextUtils.isEmpty(selectId)) {/*默认选取第一个*/
                adapter.selectItem(items.get(0));
                viewModel.selectMaterial(0, items.get(0));
            } else {/*默认选取传过来的素材*/
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getMosaicId().equals(selectId)) {
                        items.get(i).setLevel(i);
                        if (items.get(i).getPriority() != 3
                                && items.get(i).getPriority() != 2) {
                            adapter.selectItem(items.get(i));
                        }
                        viewModel.selectMaterial(i, items.get(i));
                    }
                }
            }
        }
    }

    /**
     * For MSG_UPDATE_STATE and MSG_PEN_STATE, ibtnFifth is enabled from d(), ibtnFourth from c(),
     * and ibtnThird is shown and enabled only when a() is true. ibtnFifth and ibtnFourth stay
     * visible when any of the three is true. Example: a() false, d() true, c() false shows
     * ibtnFifth enabled, ibtnFourth disabled and ibtnThird gone. MSG_RESET hides and disables all
     * three.
     */
    private void handlePenMessage(Message msg) {
        boolean show, enabled;
        switch (msg.what) {
            case MSG_UPDATE_STATE:
            case MSG_PEN_STATE:
                boolean redo = binding.magicPenView.d();
                boolean undo = binding.magicPenView.c();
                show = binding.magicPenView.a();
                enabled = show || redo || undo;
                setButtonState(enabled, redo, binding.ibtnFifth);
                setButtonState(enabled, undo, binding.ibtnFourth);
                setButtonState(show, show, binding.ibtnThird);
                break;
            case MSG_RESET:
                setButtonState(false, false, binding.ibtnFifth);
                setButtonState(false, false, binding.ibtnFourth);
                setButtonState(false, false, binding.ibtnThird);
                break;
        }
    }

    /**
     * show sets VISIBLE or GONE, and enabled sets the clickable state independently.
     */
    private void setButtonState(boolean show, boolean enabled, View ibtnFifth) {
        ibtnFifth.setEnabled(enabled);
        ibtnFifth.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Reuses the held dialog, or one found by tag in the fragment manager, before building a new
     * one. A held dialog gets new arguments and listeners. It is shown only when not added, not
     * visible and the state is not saved, since showing after state save throws
     * IllegalStateException.
     */
    private void showPurchaseDialog(MosaicEntity item, PurchaseDialog2.OnResultListener callback, PurchaseDialog2.OnActionListener actionListener) {
        if (purchaseDialog == null) {
            purchaseDialog = (PurchaseDialog2) getSupportFragmentManager().findFragmentByTag("MOSAIC-PURCHASE-DIALOG");
            if (purchaseDialog == null) {
                purchaseDialog = new PurchaseDialog2.Builder()
                        .setIapId(item.getGoodsId())
                        .setAdId(android.support.v7.appcompat.R.style.Platform_V25_AppCompat)
                        .setMaterialStyle(true)
                        .setExtraInfo(item.getMosaicId())
                        .setPaidUrl(item.getPaidIcon())
                        .setMaterialDes(SubscribeStore.isSubscribed() ? ResourceUtils.getString(R.string.mosaic_to_subcribe) : ResourceUtils.getString(R.string.mosaic_to_buy))
                        .setActionListener(actionListener)
                        .setResultListener(callback)
                        .build();
            }
        } else {
            purchaseDialog.setPurchaseArguments(item.getPaidIcon(), item.getGoodsId(), android.support.v7.appcompat.R.style.Platform_V25_AppCompat, item.getMosaicId());
            purchaseDialog.setResultListener(callback);
            purchaseDialog.setActionListener(actionListener);
        }
        if (!purchaseDialog.isAdded() && !purchaseDialog.isVisible() && !purchaseDialog.isStateSaved()) {
            purchaseDialog.show(getSupportFragmentManager(), "MOSAIC-PURCHASE-DIALOG");
        }
    }
}
