/*
 * Provides a makeup control that starts as one round confirm button. On showLevels it removes that
 * button and adds a three-option strip for levels 0, 1 and 2, which slides in horizontally.
 * Picking a level restyles the three labels so only the chosen one looks selected, reports the
 * change through MakeupLevelListener, and slides the strip back out, with
 * HideLevelsAnimationListener receiving this view. Whether the strip is shown depends only on
 * whether a child with id ll_makeup_level is attached. selectedLevel starts at 1, and tapping the
 * level already selected skips the restyle and the callback.
 */
package com.elrovio.camera.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.common.device.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

public class ExpandLinearLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * The default of 1 matches the middle label, which selectDefaultLevel highlights.
     */
    private int                  selectedLevel = 1;
    private MakeupLevelListener  listener;
    private TextView             levelView0;
    private TextView             levelView1;
    private TextView             levelView2;
    /**
     * Every constructor builds this button in code, and it is the only child until showLevels
     * runs.
     */
    ImageView makeupButton;
    /**
     * Inflated on the first showLevels and reused after that; it is null until then.
     */
    View levelLayout;

    public ExpandLinearLayout(Context context) {
        super(context);
        initMakeupButton(context);
    }

    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMakeupButton(context);
    }

    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMakeupButton(context);
    }

    @TargetApi(21)
    public ExpandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initMakeupButton(context);
    }

    /**
     * Needs the level labels, so it must follow a showLevels call; before that levelView0 is null.
     */
    public void selectDefaultLevel() {
        levelView0.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_button_icon_blue));
        levelView0.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);
        levelView1.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_auth_dialog_header_background));
        levelView1.setBackgroundResource(R.drawable.shape_makeup_level_bg_selected);
        levelView2.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_button_icon_blue));
        levelView2.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);
        // selectedLevel is reset to 1 here only when a listener is set.
        if (listener != null) {
            listener.onLevelChanged(1);
            selectedLevel = 1;
        }

    }


    public void toggleLevels() {
        // The toggle depends on whether the strip is attached, not on whether an animation is
        // running.
        if (isLevelsShown()) {
            hideLevels();
        } else {
            showLevels();
        }
    }


    private void hideLevels() {
        // Returns early if the strip was never inflated.
        if (levelLayout == null)
            return;
        View levelsView = findViewById(R.id.ll_makeup_level);
        if (levelsView != null) {
            // Any running slide is cancelled so the new slide starts cleanly.
            clearAnimation();
            // Slides this whole layout from 0 to 0.736 of its own width to the right over 350 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.736f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(350);
            startAnimation(animation);
            animation.setAnimationListener(new HideLevelsAnimationListener(this));
        }
    }

    public boolean isLevelsShown() {
        return findViewById(R.id.ll_makeup_level) != null;
    }

    public void showLevels() {
        // Without a context nothing can be inflated.
        if (getContext() == null)
            return;
        if (levelLayout == null) {
            levelLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_makeup_level, null);
            // The id is set in code so that findViewById on this layout, and isLevelsShown, can
            // find the strip.
            levelLayout.setId(R.id.ll_makeup_level);

            levelView0 = levelLayout.findViewById(R.id.tv_level_0);
            levelView1 = levelLayout.findViewById(R.id.tv_level_1);
            levelView2 = levelLayout.findViewById(R.id.tv_level_2);


            levelView0.setOnClickListener(this);
            levelView1.setOnClickListener(this);
            levelView2.setOnClickListener(this);
        }
        // The strip is not added again if it is already attached, but the slide-in below still
        // replays.
        if (findViewById(R.id.ll_makeup_level) == null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            try {
                // The confirm button is removed so the strip takes its place in the layout.
                removeView(makeupButton);
                //levelLayout 可能仍挂在旧的父布局上，先移除再添加
                ViewGroup contains = (ViewGroup) levelLayout.getParent();
                if(contains != null){
                    contains.removeView(levelLayout);
                }

                addView(levelLayout, params);
            } catch (Exception e) {
                // A failure while swapping children is logged, and the slide-in still runs.
                Debug.logException(e);
            }
        }
        clearAnimation();
        // The slide-in is the reverse of hideLevels: it starts 0.736 of the layout's width to the
        // right and moves to 0 over 350 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.736f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(350);
        startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for all four clickable views.
        if (com.norsato.util.common.ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_makeup:
                // The confirm button only forwards to the listener; selection state is not
                // changed.
                if (listener != null)
                    listener.onConfirmClick();
                break;
            case R.id.tv_level_0:
                // Tapping the level already selected skips the restyle and the callback but still
                // hides the strip.
                if (selectedLevel != 0) {
                    levelView0.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_auth_dialog_header_background));
                    levelView0.setBackgroundResource(R.drawable.shape_makeup_level_bg_selected);
                    levelView1.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_button_icon_blue));
                    levelView1.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);
                    levelView2.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_button_icon_blue));
                    levelView2.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);
                    if (listener != null) {
                        // selectedLevel is assigned after this callback, so inside onLevelChanged
                        // it still holds the previous level.
                        listener.onLevelChanged(0);
                    }
                    selectedLevel = 0;
                }
                hideLevels();
                break;
            case R.id.tv_level_1:
                // Same pattern as level 0, with the middle label highlighted.
                if (selectedLevel != 1) {
                    levelView0.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_button_icon_blue));
                    levelView0.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);
                    levelView1.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_auth_dialog_header_background));
                    levelView1.setBackgroundResource(R.drawable.shape_makeup_level_bg_selected);
                    levelView2.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_button_icon_blue));
                    levelView2.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);
                    if (listener != null) {
                        listener.onLevelChanged(1);
                    }
                    selectedLevel = 1;
                }
                hideLevels();
                break;
            case R.id.tv_level_2:
                // Same pattern, with the last label highlighted and the other two normal.
                if (selectedLevel != 2) {
                    levelView0.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_button_icon_blue));
                    levelView0.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);
                    levelView1.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_button_icon_blue));
                    levelView1.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);
                    levelView2.setTextColor(getResources().getColor(com.facebook.R.drawable.com_facebook_auth_dialog_header_background));
                    levelView2.setBackgroundResource(R.drawable.shape_makeup_level_bg_selected);
                    if (listener != null) {
                        listener.onLevelChanged(2);
                    }
                    selectedLevel = 2;
                }
                hideLevels();
                break;
        }
    }


    public interface MakeupLevelListener {
        void onLevelChanged(int level);

        void onConfirmClick();
    }

    public void setOnClickMakeupListener(MakeupLevelListener listener) {
        // A listener must also be set for selectDefaultLevel to reset selectedLevel.
        this.listener = listener;
    }

    /**
     * This layout is the button's click listener and handles it by id iv_makeup in onClick.
     */
    private void initMakeupButton(Context context) {
        makeupButton = new ImageView(context);
        makeupButton.setId(R.id.iv_makeup);
        makeupButton.setImageResource(R.drawable.ic_confirm_makeup_full_sel);
        // At density 3.0, the 7 dp padding is about 21 px and the 41 dp size below is about 123
        // px.
        int padding = DensityUtil.dip2px(context, 7);
        makeupButton.setPadding(padding, padding, padding, padding);
        makeupButton.setBackgroundResource(R.drawable.ic_confirm_makeup_bg);
        makeupButton.setOnClickListener(this);

        LayoutParams params = new LayoutParams(DensityUtil.dip2px(context, 41), DensityUtil.dip2px(context, 41));
        addView(makeupButton, params);
    }


}
