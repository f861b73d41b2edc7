/*
 * Screen for applying a decorative frame to the current photo. On view creation it builds the
 * renderer over the poster view, loads the catalog, and sets up the color picker and the
 * horizontal frame list. Picking a frame or a color shows a waiting dialog and runs a background
 * task that rebinds or tints through the renderer; the task closes the dialog. When the processed
 * image is reset, the photo goes to the renderer and the selected frame is rebound. Applying
 * captures the framed image off the UI thread and commits it to the processor with the frame id
 * and color name, then finishes on the UI thread.
 */
package com.norsato.beautymain.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.norsato.beautymain.fragment.BaseBeautyModuleFragment;
import com.norsato.beautymain.nativecontroller.FrameProcessor;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.puzzle.patchedworld.PatchedWorldView;
import com.norsato.puzzle.patchedworld.adapter.PuzzleItemAdapter;
import com.norsato.puzzle.patchedworld.poster.PosterEntity;
import com.norsato.util.TaskExecutor;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.display.DensityUtil;
import com.renvozo.library.uxkit.widget.color.AbsColorBean;
import com.renvozo.library.uxkit.widget.color.RectColorPicker;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrameFragment extends BaseBeautyModuleFragment implements PuzzleItemAdapter.OnPuzzleSelectedListener {
    /**
     * Read and used directly by the tasks and listeners in this package.
     */
    FrameRenderer renderer;

    private RecyclerView materialList;

    private PuzzleItemAdapter puzzleAdapter;
    private PatchedWorldView patchedWorldView;

    RectColorPicker<AbsColorBean> colorPicker;

    /**
     * Index into colorNames of the last picked color. It starts at 1 and is updated by
     * ColorSelectTask.
     */
    int colorIndex = 1;

    private boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing();
    }

    /**
     * Builds a two-entry map of frame id and color name, keyed by statistic string resources.
     */
    private void reportFrameStatistics() {
        Map<String, String> map = new HashMap<>(2);
        map.put(getString(R.string.meitu_statistics_framesyes_id), frameId/*拼图id*/);
        map.put(getString(R.string.meitu_statistics_framesyes_color), colorNames[colorIndex]/*颜色Code*/);
    }

    @Override
    protected void applyMenu() {
        reportFrameStatistics();
        showWaitingDialog();
        // 异步保存图片
        renderer.saveBitmap((isSuccess, bitmap) -> {
            // After a failed or empty capture the dialog is closed, nothing is committed and the
            // base apply does not run.
            if (!isSuccess || bitmap == null) {
                if (activity != null)
                    activity.runOnUiThread(() -> dismissWaitingDialog());
                return;
            }
            // The model gets an empty face list and records the current frame id and color name
            // with the edit.
            ArrayList<Float> faces = new ArrayList<>();
            ImageStackModel model = new ImageStackModel("rame", faces);
            model.setEditType(getModuleId());
            model.setFrameId(frameId);
            model.setFrameColor(colorNames[colorIndex]);
            // The captured bitmap becomes the processor's source before commitImage, so the framed
            // image is the one committed.
            processor.setSourceBitmap(NativeBitmap.createBitmap(bitmap));
            processor.commitImage(true, model);
            if (activity != null)
                activity.runOnUiThread(() -> {
                    dismissWaitingDialog();
                    FrameFragment.super.applyMenu();
                });
        }, true);
    }

    private FrameProcessor processor;
    private String frameId = "1000";
    private String[] colorNames;

    List<PosterEntity> puzzleEntities;

    @Override
    protected NativeImageEffect createProcessor() {
        // Created once and reused on later calls.
        if(processor==null)
        {
            processor = new FrameProcessor();
        }
        return processor;
    }

    @Override
    public void requestCancel() {
        super.requestCancel();
    }

    @Override
    protected void cancelMenu() {
        super.cancelMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Falls back to 1000 when the argument is absent.
            frameId = args.getString(FRAME_ID_KEY, "1000");
        }
        // The list position is taken from the last digit of the frame id, so 1002 gives 2 and 1000
        // gives 0. A non-digit last character makes parseInt throw.
        selectedIndex = Integer.parseInt("" + frameId.charAt(frameId.length() - 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_frame, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    RecyclerView colorPickerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View lineView = view.findViewById(R.id.view_divide);
        lineView.setVisibility(View.GONE);
        titleText.setText(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabView_Inverse));
        patchedWorldView = view.findViewById(R.id.pwv_puzzle);
        materialList = view.findViewById(R.id.rv_puzzle_material);
        // Created here, so the renderer is null until the view exists.
        renderer = new FrameRenderer(patchedWorldView);
        FrameCatalog _frameCatalog = new FrameCatalog();
        puzzleEntities = _frameCatalog.getFrames();
        colorPickerView = view.findViewById(R.id.rv_color_picker);

        // Each pick shows the waiting dialog and tints off the UI thread; ColorSelectTask closes
        // the dialog.
        colorPicker = new RectColorPicker<>(colorPickerView, (bean, position) -> {
            showWaitingDialog();
            TaskExecutor.executeFast(new ColorSelectTask(this, "applySelectedBackgroundColor", position, bean));
        });
        colorPicker.setItems(colorPicker.loadColors());
        // colorIndex, taken from the picker position, indexes this array when saving.
        colorNames = getResources().getStringArray(R.array.img_select_text_colors_string);
        setupPuzzleList(puzzleEntities);
        // Fades the picker in as soon as the view is built.
        animateColorPicker(true);
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
    }

    @Override
    protected void onSeekbarReset() {
        // Nothing happens until the processor has a processed bitmap.
        if(processor!=null&&processor.getProcessedBitmap()!=null)
        {
            renderer.setPhoto(processor.getProcessedBitmap().getImage());
            if (puzzleEntities != null) {
                // Rebinds the frame at selectedIndex over the new photo, on a background thread
                // and without tint.
                TaskExecutor.executeFast(new ApplyPuzzleTask(this, "applyPuzzleEffect"));
            }
        }
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
    }

    public static final String FRAME_ID_KEY = "FRAME_ID";

    public void animateColorPicker(boolean isShow) {
        if (colorPickerView != null) {
            // A 200 ms decelerating fade to full or zero alpha; the listener toggles visibility at
            // the matching end.
            colorPickerView.animate()
                    .alpha(isShow ? 1 : 0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .setDuration(200)
                    .setListener(new FadeAnimatorListener(this, isShow))
                    .start();
        }
    }

    private void setupPuzzleList(List<PosterEntity> filter) {
        // Checks the field, while the adapter is built from the argument.
        if (puzzleEntities == null) {
            return;
        }

        puzzleAdapter = new PuzzleItemAdapter(activity, filter);

        // Four thumbnails fit across the screen after 95 dp of margins, and the height keeps a 142
        // by 190 aspect. On a 1080 px screen at density 3, width is (1080 - 285) / 4 = 198 and
        // height is 198 / 142 * 190, truncated to 264.
        int width = (DensityUtil.getScreenWidth() - DensityUtil.dpToPx(95f)) / 4;
        int height = (int) (width * 1.0f / 142 * 190);
        puzzleAdapter.setThumbnailSize(width, height);
        puzzleAdapter.setSelectedPosition(selectedIndex);
        puzzleAdapter.setOnPuzzleSelectedListener(this);

        materialList.setAdapter(puzzleAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        materialList.setLayoutManager(layoutManager);
        materialList.addItemDecoration(new FrameSpacingDecoration(this));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomMenu.getLayoutParams();
        // The bottom menu is sized to the thumbnail height plus 36 dp and 30 dp of spacing plus
        // the top bar height, less 3.5 dp.
        lp.height = height + DensityUtil.dpToPx(36f) + DensityUtil.dpToPx(30) + getResources().getDimensionPixelSize(R.dimen.beauty_top_bar_height) - DensityUtil.dpToPx(3.5f);
        bottomMenu.setLayoutParams(lp);
    }

    @Override
    public void onItemSelected(PosterEntity filterEntity, int position, boolean fromInit) {
        if (filterEntity != null) {
            // frameId changes before the task runs, so a save started during binding already
            // records this frame.
            frameId = filterEntity.getName();
            showWaitingDialog();
            TaskExecutor.executeFast(new ApplyPatchTask(this, "applyPuzzleEffect", filterEntity));
        }
    }

    /**
     * List position of the selected frame. It is set from the frame id in onCreate and used for
     * the adapter's initial selection and for rebinding after a reset.
     */
    int selectedIndex=0;
}
