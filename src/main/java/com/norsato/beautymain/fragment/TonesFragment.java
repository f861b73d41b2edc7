/*
 * Skin tone screen built on the shared OpenGL base. onCreate loads a region-specific tone list and
 * selects its first entry, and the views show it as a horizontal swatch row plus an alpha slider.
 * Tapping a different swatch scrolls to it, marks it selected, moves the slider to its alpha and
 * pushes the id and alpha to the tone editor. TonesInitTask builds that editor after the entrance
 * transition, while selectedToneId and toneValue track the last applied values for prepareApply.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.norsato.beautymain.data.TonesEntity;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.EffectConfigLoader;
import com.norsato.beautymain.utils.LayoutAdaptUtils;
import com.norsato.util.LocationUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.MTLinearLayoutManager;
import com.norsato.widget.RecyclerScrollHelper;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;

import app.beauty.prefs.SpUtils;
import app.beauty.tune.SkinToneController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TonesFragment extends BaseOpenGLFragment {

    /**
     * 肤色透明度调节栏
     */
    private SeekBar alphaSeekBar;

    /**
     * 肤色列表
     */
    private RecyclerView toneList;

    /**
     * 肤色列表的适配器
     */
    private ToneAdapter toneAdapter;
    private MTLinearLayoutManager layoutManager;

    /**
     * 肤色实体类列表
     */
    private List<TonesEntity> tonesList;

    /**
     * 当前选中的肤色
     */
    TonesEntity selectedTone;

    /**
     * 色卡编辑类
     */
    SkinToneController toneEditor;

    /**
     * Binds one swatch. The fragment is held weakly, so a holder that outlives the fragment binds
     * nothing.
     */
    private static class ToneViewHolder extends RecyclerView.ViewHolder {

        private View colorView;

        private RelativeLayout selectedFrame;

        /**
         * 弱引用防止内存泄露
         */
        private WeakReference<TonesFragment> fragmentRef;

        ToneViewHolder(View itemView, TonesFragment fragment) {
            super(itemView);
            colorView = itemView.findViewById(R.id.v_beauty_tones_color);
            selectedFrame = itemView.findViewById(R.id.rl_beauty_tones_selected);
            fragmentRef = new WeakReference<>(fragment);
        }

        void bind(TonesEntity tones) {
            TonesFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Colour and selection frame are reset first because recycled holders keep the
            // previous item's state. A null item stays transparent and unselected.
            colorView.setBackgroundColor(Color.TRANSPARENT);
            selectedFrame.setVisibility(View.GONE);
            if (tones != null) {
                colorView.setBackgroundColor(tones.getTonesColor());
                // selectedTone is set whenever the list is non-empty, and an empty list gives no
                // items to bind.
                if (fragment.selectedTone.equals(tones)) {
                    selectedFrame.setVisibility(View.VISIBLE);
                }
            }

            // The listener captures this item and the fragment from bind time. Tapping the already
            // selected swatch does nothing. Otherwise the whole list is rebound so the old frame
            // hides, and the slider moves to the new alpha before applyTone runs.
            itemView.setOnClickListener(v -> {
                if (tones == null) {
                    return;
                }
                if (!fragment.selectedTone.equals(tones)) {
                    RecyclerScrollHelper.scrollToPositionSmart(fragment.layoutManager, fragment.toneList, getAdapterPosition());
                    fragment.selectedTone = tones;
                    fragment.toneAdapter.notifyDataSetChanged();
                    fragment.alphaSeekBar.setProgress(fragment.selectedTone.getTonesAlpha());
                    fragment.applyTone(fragment.selectedTone);
                }
            });
        }
    }

    private class ToneAdapter extends RecyclerView.Adapter<ToneViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ToneViewHolder holder, int position) {
            TonesEntity data = getItem(position);
            holder.bind(data);
        }

        /**
         * Returns null for any index outside 0..size-1 or when no list is loaded; with 5 tones,
         * index 5 gives null.
         */
        public TonesEntity getItem(int position) {
            if (tonesList == null || position < 0 || position > tonesList.size() - 1) {
                return null;
            }
            return tonesList.get(position);
        }

        @Override
        public int getItemCount() {
            if (tonesList == null || tonesList.isEmpty()) {
                return 0;
            }
            return tonesList.size();
        }

        @NonNull
        @Override
        public ToneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.beauty_tones_item, parent, false);
            return new ToneViewHolder(itemView, TonesFragment.this);
        }
    }

    /**
     * Marked volatile so a write on one thread is seen by reads on other threads.
     */
    volatile boolean toneReady = false;
    ToastAnimationView noFaceToast;

    private void reportToneStat() {
        if (selectedTone != null) {
            Map<String, String> params = new HashMap<>(4);
            if (selectedTone.getTonesStaticsId() != null) {
                params.put("肤色样式", selectedTone.getTonesStaticsId());
            }
            params.put("虚化滑竿值", String.valueOf(selectedTone.getTonesAlpha()));
            params.put("来源", "常规");
        }
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        ArrayList<Float> params = new ArrayList<>();
        params.add((float) selectedToneId);
        params.add((float) toneValue);
        return params;
    }

    /**
     * Shows the waiting dialog and runs TonesInitTask on the fast executor; does nothing without
     * an activity.
     */
    public void initToneGl() {
        if (activity == null) {
            return;
        }
        showWaitingDialog();
        TaskExecutor.executeFast(new TonesInitTask(this, "ToneInitGL"));
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        initToneGl();
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
        reportToneStat();
    }

    /**
     * The contrast toggle is enabled only for a non-zero alpha.
     */
    public void setSwitchVisible(int alpha) {
        if (alpha != 0) {
            setContrastEnabled(true);
        } else {
            setContrastEnabled(false);
        }
    }

    /**
     * Starts at 1 before any tone is applied; applyTone overwrites it.
     */
    private int selectedToneId = 1;

    /** The tone alpha (0..100) as last applied or dragged; kept for prepareApply. */
    int toneValue;

    @Override
    protected void onHelpClicked() {
        if (helpTipView != null && helpTipView.isShown()) {
            //只要打开了提示,就要关闭.
            helpTipView = null;
            helpTipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            //将是否打开提示的标志设置为false
            resetVideoTipFlags();
        }

        dispatchGlobalEvent(3);
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new TonesSeekBarListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fileName = LocationUtils.isNorthAmerica(activity) ? "beauty_tones_asia.plist" : "beauty_tones_euro.plist";
        tonesList = EffectConfigLoader.loadTonesEntities(fileName);
        if (tonesList == null || tonesList.isEmpty()) {
            return;
        }
        selectedTone = tonesList.get(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_tones, container, false);
        noFaceToast = rootView.findViewById(R.id.tav_no_face_tones);

        toneList = rootView.findViewById(R.id.rv_beauty_tones_list);
        layoutManager = new MTLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toneList.setLayoutManager(layoutManager);

        toneAdapter = new ToneAdapter();
        toneList.setAdapter(toneAdapter);

        alphaSeekBar = rootView.findViewById(R.id.sb_beauty_tones_alpha);
        // Saving is disabled so restored view state cannot override the progress that
        // onViewCreated sets from selectedTone.
        alphaSeekBar.setSaveEnabled(false);
        alphaSeekBar.setOnSeekBarChangeListener(seekListener);

        View bottomMenuBarView = rootView.findViewById(R.id.rl_bottom_menu_bar);
        LayoutAdaptUtils.setupBottomBar(activity, bottomMenuBarView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(android.support.v7.appcompat.R.string.Widget_AppCompat_SeekBar);
        setHelpVisible(true);
        // Without a loaded tone, the slider keeps its layout default.
        if (selectedTone != null) {
            alphaSeekBar.setProgress(selectedTone.getTonesAlpha());
        }

        if (SpUtils.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_TONE_VIDEO")) {
            showHelpTips();
        }
    }

    @Override
    protected void onDataReady() {
        toneEditor.start();
    }

    @Override
    protected void onRecycle() {
        toneEditor.stop();
    }

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView glSurfaceView) {
        BaseOpenGLFragment fragment = new TonesFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        return fragment;
    }

    /**
     * Records the id and alpha for prepareApply and forwards them to the editor when it exists,
     * with alpha scaled to 0..1 (60 becomes 0.6). The contrast toggle is updated even before the
     * editor is built.
     */
    void applyTone(@NonNull TonesEntity tones) {
        selectedToneId = tones.getTonesId();
        toneValue = tones.getTonesAlpha();
        if (toneEditor != null) {
            toneEditor.setTone(tones.getTonesId(), tones.getTonesAlpha() / 100.0f);
        }
        setSwitchVisible(tones.getTonesAlpha());
    }

    @Override
    protected String initProcessor() {
        return "Tone";
    }
}
