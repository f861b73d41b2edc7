/*
 * ViewPager adapter that keeps one adjustment page view per montage group. setGroups copies the
 * groups and adds page views until there is one for each group. AdjustPageView inflates a page
 * with three seek bars and holds fixed title and key arrays.
 */
package com.elrovio.camera.montage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的Adapter
 */

public class AdjustPagerAdapter extends PagerAdapter {

    private List<View> pageViews = new ArrayList<>();

    private List<MontageGroup> groups = new ArrayList<>();

    private Context context;

    public AdjustPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the groups into its own list, so later changes to the caller's list do not reach the
     * adapter. Page views are only ever added: going from 1 to 3 groups adds two views. Going from
     * 4 to 2 adds none and keeps all four, but still calls notifyDataSetChanged.
     */
    public void setGroups (List<MontageGroup> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        if (pageViews.size() == groups.size()) {
            return;
        }
        for (int i = pageViews.size(); i < groups.size(); i ++) {
            AdjustPageView pageView = new AdjustPageView(context);
            pageViews.add(pageView.getView());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return false;
    }

    static class AdjustPageView {

        private View view;

        /**
         * Each title array is index-aligned with a key array, so TITLES_2[i] labels KEYS_2[i].
         * There are two-slider, three-slider and face variants.
         */
        public static final String[] TITLES_2 = new String[]{"大小", "高度"};

        public static final String[] KEYS_2 = new String[]{"SCALE", "MOVE_Y"};

        public static final String[] TITLES_3 = new String[]{"大小", "高度", "距离"};

        public static final String[] KEYS_3_SCALE = new String[]{"SCALE", "MOVE_Y", "MOVE_X"};

        public static final String[] TITLES_3_DENSITY = new String[]{"浓密", "高度", "距离"};

        public static final String[] KEYS_3_COLOR = new String[]{"COLOR", "MOVE_Y", "MOVE_X"};

        public static final String[] TITLES_FACE = new String[]{"脸长", "脸宽"};

        public static final String[] KEYS_FACE = new String[]{"SCALE_Y", "SCALE_X"};

        private CustomSeekbar seekBar1;

        private CustomSeekbar seekBar2;

        private CustomSeekbar seekBar3;

        AdjustPageView(Context context) {
            // Inflated with no parent, so the root's layout parameters from the XML are not
            // applied until the view is attached.
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_montage_adjust_page, null);
            seekBar1 = view.findViewById(com.niuniu.beautycam.R.id.adjust_seek_bar_1);
            seekBar2 = view.findViewById(com.niuniu.beautycam.R.id.adjust_seek_bar_2);
            seekBar3 = view.findViewById(com.niuniu.beautycam.R.id.adjust_seek_bar_3);
        }

        public View getView() {
            return view;
        }

        void setLabel (String label) {

        }
    }
}
