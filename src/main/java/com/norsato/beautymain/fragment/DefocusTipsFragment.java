/*
 * Shows a fixed-size dialog with two tip pages in a ViewPager and a radio group that only mirrors
 * the current page. The radio buttons are disabled, so pages change only by swiping, and
 * onPageSelected copies each change into the group. The two page views are inflated once in
 * onCreateView and handed to a small adapter in onViewCreated. The close button dismisses the
 * dialog; back cancels it, but touches outside do not.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.List;

public class DefocusTipsFragment extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private ViewPager tipPager;
    private ImageView closeButton;
    private View firstTipView;
    private View secondTipView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // dismissAllowingStateLoss does not throw if the fragment's state has already been
            // saved.
            case R.id.ibtn_beauty_defocus_close_tips:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created in a later lifecycle step.
        setStyle(STYLE_NORMAL, R.style.Beauty_DefocusTipsWindowStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_defocus_tips, container, false);
        tabGroup = view.findViewById(R.id.rg_beauty_defocus_tips);
        tipPager = view.findViewById(R.id.vp_beauty_defocus_tips);

        // Page views are inflated without a parent. The adapter adds and removes these same
        // instances, so pages are never inflated again.
        firstTipView = LayoutInflater.from(getActivity()).inflate(com.niuniu.beautycam.R.layout.beauty_defocus_tip_page_1, null);
        secondTipView = LayoutInflater.from(getActivity()).inflate(com.niuniu.beautycam.R.layout.beauty_defocus_tip_page_2, null);
        closeButton = view.findViewById(R.id.ibtn_beauty_defocus_close_tips);
        // Disabled so the indicator cannot be tapped and only follows the pager.
        view.findViewById(R.id.rbtn_beauty_defocus_tips_1).setEnabled(false);
        view.findViewById(R.id.rbtn_beauty_defocus_tips_2).setEnabled(false);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist; any other position leaves the group unchanged.
        switch (position) {
            case 0:
                tabGroup.check(R.id.rbtn_beauty_defocus_tips_1);
                break;
            case 1:
                tabGroup.check(R.id.rbtn_beauty_defocus_tips_2);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart, after super, because the dialog window exists by then. The size is
        // given in the units ScreenDensityHelper.b converts from.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenDensityHelper.dip2px(295.0F);
        params.height = ScreenDensityHelper.dip2px(360.0F);

        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<View> views = new ArrayList<>();
        views.add(firstTipView);
        views.add(secondTipView);
        TipsPagerAdapter adapter = new TipsPagerAdapter(views);
        tipPager.setAdapter(adapter);
        tipPager.setOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        closeButton.setOnClickListener(this);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Adapter over a fixed list of prebuilt views. Each page's key object is the view itself,
     * which is why isViewFromObject compares by identity.
     */
    private static class TipsPagerAdapter extends PagerAdapter {

        private List<View> tipViews;

        public TipsPagerAdapter(List<View> tipViews) {
            this.tipViews = tipViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(tipViews.get(position));//删除页卡
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return tipViews != null ? tipViews.size() : 0; // 页卡数
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { //这个方法用来实例化页卡
            container.addView(tipViews.get(position));
            return tipViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
