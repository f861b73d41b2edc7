/*
 * Controls a bottom panel that gathers up to nine images for a puzzle, around a view the caller
 * has already inflated. selected is one list shared with PuzzleSelectAdapter: addImage,
 * replaceImage and onDelete change it and then notify the adapter, and add and delete also call
 * updateCount. updateCount shows the count badge and enables the confirm button only while the
 * list is non-empty. show and hide play slide animations whose listeners set visibility, and the
 * confirm button starts PuzzleActivity with the list and its size.
 */
package com.norsato.mypage.puzzle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.puzzle.patchedworld.frame.PuzzleActivity;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PuzzleSelectPanel implements PuzzleSelectAdapter.OnPuzzleDeleteListener {
    /**
     * Intent extra keys under which startPuzzle passes the selected list and its size.
     */
    public final static String EXTRA_DATA = "KEY_PUZZLE_DATA";
    public final static String EXTRA_NUM = "KEY_PUZZLE_NUM";


    /**
     * rootView, countView, selected and adapter are package-visible so the animation listeners can
     * update them.
     */
    View rootView;
    TextView countView;
    private TextView confirmButton;
    private RecyclerView recyclerView;
    List<CAImageInfo> selected;
    PuzzleSelectAdapter adapter;
    private int count;
    /**
     * Upper bound checked in addImage; an add beyond it shows a toast instead.
     */
    private static final int MAX_COUNT = 9;

    private Animation showAnimation;
    private Animation hideAnimation;

    private OnSelectionChangeListener listener;

    public interface OnSelectionChangeListener {
        void onSelectionChanged(CAImageInfo imageInfo);
    }

    public PuzzleSelectPanel(Context context, View rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.rv_puzzle);
        countView = rootView.findViewById(R.id.tv_count);
        confirmButton = rootView.findViewById(R.id.tv_ok);
        // The constructor's context is captured for the click, and startPuzzle checks it is still
        // valid before using it.
        confirmButton.setOnClickListener(v -> startPuzzle(context));
        // Stays disabled until updateCount sees at least one image.
        confirmButton.setEnabled(false);
        setupRecycler(context);
    }

    private void startPuzzle(Context context) {
        if (AppCommonUtils.isContextInvalid(context)) {
            return;
        }

        if (selected == null || selected.isEmpty()) {
            return;
        }

        MtAnalyticsAgent.logEvent("puzzle_start_clk");
        Intent intent = new Intent(context, PuzzleActivity.class);
        // selected is the ArrayList made in setupRecycler, so the cast to Serializable holds.
        intent.putExtra(EXTRA_DATA, (Serializable) selected);
        intent.putExtra(EXTRA_NUM, selected.size());
        context.startActivity(intent);
    }

    private void setupRecycler(Context context) {
        // The list is created even when there is no RecyclerView, so adds and deletes still work;
        // only the adapter and scrolling are skipped then.
        selected = new ArrayList<>();
        if (recyclerView != null) {
            adapter = new PuzzleSelectAdapter(context, selected);
            adapter.setOnDeleteListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenDensityHelper.dip2px(10.0F), ScreenDensityHelper.dip2px(5.0F)));
            recyclerView.setAdapter(adapter);
        }
    }

    public void show(Context context) {
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
            showAnimation.setAnimationListener(new PuzzleShowAnimationListener(this));
        }

        if (rootView != null) {
            // Made visible before the animation starts so the slide-in is drawn; the show listener
            // repeats this check at start.
            rootView.setVisibility(View.VISIBLE);
            rootView.startAnimation(showAnimation);
        }
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    public void hide(Context context) {
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
            hideAnimation.setAnimationListener(new PuzzleHideAnimationListener(this));
        }

        if (rootView != null) {
            // The panel stays visible and selected stays full until the animation ends;
            // PuzzleHideAnimationListener then hides and clears it.
            rootView.startAnimation(hideAnimation);
        }

        // Disabled at once, so the confirm button takes no clicks during the slide-out.
        confirmButton.setEnabled(false);
    }

    @Override
    public void onDelete(CAImageInfo imageInfo) {
        if (selected == null || selected.isEmpty()) {
            return;
        }

        // Removes the first element equal to imageInfo by its equals method. If none matches, the
        // list is unchanged, but the listener and the count are still updated.
        selected.remove(imageInfo);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (listener != null) {
            listener.onSelectionChanged(imageInfo);
        }

        updateCount();
    }

    private void updateCount() {
        // count only mirrors the list size for the badge; zero hides the badge and disables
        // confirm.
        count = (selected == null) ? 0 : selected.size();
        if (count == 0) {
            countView.setVisibility(View.GONE);
            confirmButton.setEnabled(false);
        } else {
            countView.setText(String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(true);
        }
    }

    public void addImage(Context context, CAImageInfo imageInfo) {
        if (selected == null) {
            return;
        }

        // Example: with 8 images the add succeeds and the badge shows 9; with 9 the image is
        // dropped and a toast appears, offset by half the screen height plus 20 dp.
        if (selected.size() < MAX_COUNT) {
            selected.add(imageInfo);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (recyclerView != null && !selected.isEmpty()) {
                // Scrolls to the new last item so the added thumbnail is in view.
                recyclerView.scrollToPosition(selected.size() - 1);
            }

            updateCount();
        } else {
            if (!AppCommonUtils.isContextInvalid(context)) {
                ToastUtil.showBottomOffsetTipAlt(context, context.getString(R.string.puzzle_max), (ScreenDensityHelper.getScreenHeight() / 2) + ScreenDensityHelper.dip2px(20.0F));
            }
        }
    }

    /**
     * Positions outside the list are ignored. The size does not change, so the count is not
     * refreshed.
     */
    public void replaceImage(int position, CAImageInfo imageInfo) {
        if (selected == null || selected.isEmpty()) {
            return;
        }

        if (position < 0 || position >= selected.size()) {
            return;
        }

        selected.set(position, imageInfo);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int leftSpace;
        private int rightSpace;

        public SpaceItemDecoration(int leftSpace, int rightSpace) {
            this.leftSpace = leftSpace;
            this.rightSpace= rightSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            int pos = parent.getChildLayoutPosition(view);
            // Only the first item gets left spacing, and every item gets right spacing. Example:
            // 10 dp before the first thumbnail and 5 dp after each, so neighbours sit 5 dp apart.
            if (pos == 0) {
                outRect.left = leftSpace;
            }

            outRect.right = rightSpace;
        }
    }
}
