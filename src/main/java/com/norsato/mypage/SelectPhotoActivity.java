/*
 * Full-screen photo picker driven by a serializable SelectPhotoConfig that is read from the launch
 * intent or restored from saved state. The view model supplies the bucket list and the image state
 * for each bucket. The activity shows the buckets in a sliding BucketFragment panel, feeds the
 * images into a grid adapter, and updates the select-all icon, the done button's color and its
 * count text from the adapter's selection state. Tapping done passes the selection to the config's
 * action once at least minCount images are chosen, and touches are then swallowed until the next
 * resume. Images reported by the shared system-album data are removed from the grid.
 */
package com.norsato.mypage;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.album.BucketFragment;
import com.norsato.album.provider.BucketInfo;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.album.CommonAlbumAdapter;
import com.norsato.util.ThreadUtils;
import com.norsato.util.ViewUtils;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.SelectPhotoBinding;

import java.io.Serializable;
import java.util.List;

/**
 * 专门用来选择照片
 */
public class SelectPhotoActivity extends BaseActivity implements BucketFragment.OnBucketListener {
    /**
     * Key used both for the launch-intent extra and for the saved-instance bundle.
     */
    private static final String EXTRA_CONFIG_KEY = "EXTRA_SELECT_CONFIG";

    private SelectPhotoBinding binding;
    private CommonAlbumAdapter adapter;
    private SelectPhotoViewModel viewModel;
    private BucketFragment bucketFragment;
    /**
     * Package-visible so HeaderSpanSizeLookup can read the span count.
     */
    GridLayoutManager layoutManager;
    private SelectPhotoConfig config;
    /**
     * True while the bucket panel's 300 ms close is running; a second close request during that
     * time is refused.
     */
    private boolean bucketAnimating;
    /**
     * Set once done succeeds; makes dispatchTouchEvent swallow all touches until onResume clears
     * it.
     */
    private boolean selectionConfirmed;

    /**
     * Must run after config is set, since the filter, the limits, the labels and the toasts all
     * read it.
     */
    private void initViews() {
        binding = DataBindingUtil.setContentView(this, com.niuniu.beautycam.R.layout.activity_select_photo);

        adapter = new CommonAlbumAdapter(this);
        // Hides only an image whose path equals unSelectInfo's path; items with an empty path, and
        // every item when unSelectInfo is null, stay visible.
        adapter.setItemFilter(info -> config.unSelectInfo == null
                || TextUtils.isEmpty(info.getImagePath())
                || !info.getImagePath().equals(config.unSelectInfo.getImagePath()));
        adapter.setMaxSelectable(config.maxCount);
        adapter.setMode(1);
        adapter.setKeepSelection(true);

        // The column count comes from MyPagePreferences and is 3 by default.
        layoutManager = new GridLayoutManager(this, MyPagePreferences.getColumnCount(this));
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
        binding.albumRecycler.setLayoutManager(layoutManager);
        binding.albumRecycler.setAdapter(adapter);

        //有数量上限时不显示全选按钮
        if (config.maxCount != Integer.MAX_VALUE) {
            binding.selectAllImage.setVisibility(View.GONE);
        }

        adapter.getSelectionLiveData().observe(this, this::updateSelectAllState);
        // The over-limit toast fills the string's placeholder with maxCount as text.
        adapter.setOverLimitCallback(() -> ToastUtil.showCenterTip(SelectPhotoActivity.this, getString(R.string.no_more_than_ten_photos, "" + config.maxCount)));
        binding.doneText.setOnClickListener(v -> {
            if (config.selectAction != null) {
                List<CAImageInfo> selectImgList = adapter.getSelectedImages(true);
                // A non-null list with at least minCount images is required; with the default
                // minCount of 1, an empty selection shows noEnoughText instead, if it is set.
                // Nothing happens when selectAction is null.
                if (selectImgList != null && selectImgList.size() >= config.minCount) {
                    // Set before the action runs so that touches are already blocked while it
                    // executes.
                    selectionConfirmed = true;
                    config.selectAction.onSelectComplete(this, selectImgList);
                } else if (!TextUtils.isEmpty(config.noEnoughText)) {
                    ToastUtil.showShortTip(this, config.noEnoughText);
                }
            }
        });

        if (!TextUtils.isEmpty(config.tipText)) {
            ToastUtil.showBottomLongTip(this, config.tipText);
        }
        binding.backImage.setOnClickListener(v -> onBackPressed());
        // Initial label before any selection: with maxCount 9 and doneText "Done" it reads "Done
        // (0/9)", and with no limit it reads "Done (0)".
        if (config.maxCount != Integer.MAX_VALUE) {
            binding.doneText.setText(config.doneText + " (0/" + config.maxCount + ")");
        } else {
            binding.doneText.setText(config.doneText + " (0)");
        }
        // Tapping the panel's surrounding area unchecks the title, and through the listener below
        // that closes the panel.
        binding.albumSelector.setOnClickListener(v -> binding.albumTitleCheckBox.setChecked(false));
        // The title checkbox's checked state is the one switch that opens and closes the bucket
        // panel.
        binding.albumTitleCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> toggleBucketList(isChecked));
        binding.albumScrollbar.setRecyclerView(binding.albumRecycler);
    }

    /**
     * Runs after initViews because the image observer calls into adapter.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(SelectPhotoViewModel.class);
        viewModel.getBuckets().observe(this, this::showBuckets);
        viewModel.getAlbumStateLive().observe(this, this::showAlbumState);
        SystemAlbumLiveData.getInstance().getImagesData().observe(this, list -> adapter.removeImages(list));
    }

    /**
     * Does nothing until the first non-empty bucket list has created bucketFragment. A request to
     * show adds the fragment if it is not yet attached. A request to hide animates the panel out
     * and then removes the fragment. A request to show while the fragment is still attached
     * unchecks the box again.
     */
    private void toggleBucketList(boolean bShow) {
        if (bucketFragment == null) {
            return;
        }
        if (bShow && !bucketFragment.isAdded()) {
            binding.albumSelector.setVisibility(View.VISIBLE);
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the cost of not restoring it.
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.down_300_1, 0)
                    .add(binding.albumSelectorContent.getId(), bucketFragment, "BucketFragment")
                    .commitAllowingStateLoss();
        } else if (!bShow && bucketFragment.isAdded()) {
            // 动画还没执行完，再次点击不要响应
            if (bucketAnimating) {
                // Re-checking the box keeps it in step with the panel, which stays on screen until
                // the running close finishes.
                binding.albumTitleCheckBox.setChecked(true);
                return;
            }
            // remove list
            bucketAnimating = true;
            // hideList plays the panel's exit; the fragment is removed and the selector hidden 300
            // ms later, once that exit is over.
            bucketFragment.hideList();
            ThreadUtils.runOnUiThreadDelayed(() -> {
                bucketAnimating = false;
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(bucketFragment)
                        .commitAllowingStateLoss();
                binding.albumSelector.setVisibility(View.GONE);
            }, 300L);
        } else if (bShow) {
            binding.albumTitleCheckBox.setChecked(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //选择完成后不再响应触摸事件
        return selectionConfirmed || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If neither the extra nor the saved state holds a config, the activity closes before any
        // view is built. Everywhere else, config is non-null.
        config = (SelectPhotoConfig) getIntent().getSerializableExtra(EXTRA_CONFIG_KEY);
        if (config == null && savedInstanceState != null) {
            config = (SelectPhotoConfig) savedInstanceState.getSerializable(EXTRA_CONFIG_KEY);
        }
        // The extra is dropped once read; onSaveInstanceState stores the config so the
        // savedInstanceState branch above can recover it.
        getIntent().removeExtra(EXTRA_CONFIG_KEY);
        if (config == null) {
            finish();
            return;
        }
        initViews();
        initViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the touch block so the picker works again after returning, and asks the shared
        // album data to reload.
        selectionConfirmed = false;
        SystemAlbumLiveData.getInstance().loadAlbum(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (config != null) {
            outState.putSerializable(EXTRA_CONFIG_KEY, config);
        }
    }


    public static void start(Activity activity, SelectPhotoConfig config) {
        startWithExtras(activity, config, null);
    }

    private void showBuckets(List<BucketInfo> buckets) {
        // An empty or missing bucket list hides the switcher and clears the grid.
        if (buckets == null || buckets.isEmpty()) {
            //相册为空时不显示相册切换按钮
            binding.albumTitleCheckBox.setVisibility(View.GONE);
            adapter.setImages(null);
            return;
        }
        // The panel fragment is created on the first non-empty list and then refreshed with each
        // later list.
        if (bucketFragment == null) {
            bucketFragment = new BucketFragment();
            bucketFragment.setRetainInstance(false);
        }
        bucketFragment.setBuckets(buckets);
        // The panel's height fits at most 5.5 rows of 69 dp: 3 buckets give 3 rows, and 8 buckets
        // give 5.5 rows, leaving half a row visible.
        float count = buckets.size() > 5 ? 5.5f : buckets.size();
        int itemHeight = ScreenDensityHelper.dip2px(this, 69f);
        ViewUtils.setHeight(binding.albumSelectorContent, Math.round(count * itemHeight));
    }

    public static void startWithExtras(Activity activity, SelectPhotoConfig config, Bundle extras) {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        intent.putExtra(EXTRA_CONFIG_KEY, config);
        if (extras != null) {
            // Extras are merged in after the config, so a key equal to EXTRA_CONFIG_KEY in extras
            // replaces the config.
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /**
     * A null state changes nothing. With zero items, select-all is dimmed and made unclickable,
     * and the done label is left as it was. Otherwise the icon shows as checked only when every
     * item is selected, the done background turns pink at minCount or more selections and grey
     * below that, and the label reads, for example, "Done (2/9)" or "Done (2)".
     */
    private void updateSelectAllState(@Nullable CommonAlbumAdapter.SelectionState state) {
        if (state != null) {
            if (state.getTotalCount() == 0) {
                binding.selectAllImage.setAlpha(0.5f);
                binding.selectAllImage.setClickable(false);
                binding.selectAllImage.setImageResource(R.drawable.my_work_select_all);
            } else {
                binding.selectAllImage.setAlpha(1.0f);
                binding.selectAllImage.setClickable(true);
                if (state.getSelectedCount() == state.getTotalCount()) {
                    binding.selectAllImage.setImageResource(R.drawable.my_work_select_all_check);
                } else {
                    binding.selectAllImage.setImageResource(R.drawable.my_work_select_all);
                }
                if (state.getSelectedCount() >= config.minCount) {
                    binding.doneBackground.setBackgroundColor(0xFFFC5F8C);
                } else {
                    binding.doneBackground.setBackgroundColor(0xFFDDDDDD);
                }
                if (config.maxCount != Integer.MAX_VALUE) {
                    binding.doneText.setText(config.doneText + " (" + state.getSelectedCount() + "/" + config.maxCount + ")");
                } else {
                    binding.doneText.setText(config.doneText + " (" + state.getSelectedCount() + ")");
                }
            }
        }
    }

    @Override
    public void onBucketSelected(int position, BucketInfo bucket) {
        // A null bucket is ignored; unchecking the title closes the panel before the new bucket
        // loads.
        if (bucket != null) {
            binding.albumTitleCheckBox.setChecked(false);
            binding.albumTitleCheckBox.setText(bucket.getDirName());
            viewModel.selectBucket(bucket);
        }
    }

    private void showAlbumState(AlbumState albumState) {
        // With no bucket yet, the title switcher is hidden and the grid is left as it is.
        if (albumState == null || albumState.bucket == null) {
            binding.albumTitleCheckBox.setVisibility(View.GONE);
            return;
        }
        binding.albumTitleCheckBox.setText(albumState.bucket.getDirName());
        binding.albumTitleCheckBox.setEnabled(true);
        binding.albumTitleCheckBox.setVisibility(View.VISIBLE);
        List<CAImageInfo> selectList = albumState.items;
        adapter.setImages(selectList);
        // The new bucket's content starts at the top.
        binding.albumRecycler.scrollToPosition(0);
    }

    //选中项回调函数
    public interface SelectAction extends Serializable{
        /**
         * Must be Serializable because it travels inside the config through intents and saved
         * state.
         */
        void onSelectComplete(Activity activity, List<CAImageInfo> selectImgList);
    }

    /**
     * 请参照使用<pre>初始化对象时，必须基于Serializable</pre>
     * */
    public static class SelectPhotoConfig implements Serializable {
        /**
         * Integer.MAX_VALUE means no limit: select-all stays visible and the count text leaves out
         * the maximum.
         */
        int maxCount = Integer.MAX_VALUE;
        int minCount = 1;
        /**
         * When null, tapping done does nothing.
         */
        SelectAction selectAction;
        String doneText;
        String tipText;
        /**
         * Shown when done is tapped with fewer than minCount images; an empty value means no
         * message.
         */
        String noEnoughText;
        Serializable extra;
        /**
         * Image hidden from the grid, matched by its path.
         */
        CAImageInfo unSelectInfo;
    }
}
