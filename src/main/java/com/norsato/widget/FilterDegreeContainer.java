/*
 * Compound view that inflates a layout holding a name label and a value label, used to show a
 * filter's name and strength. Every constructor calls initViews, which inflates the layout and
 * finds both labels. setContent fills the labels and makes the container visible. fadeOut plays an
 * alpha-out animation with a FilterDegreeAnimationListener bound to this container.
 */
package com.norsato.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;

public class FilterDegreeContainer extends LinearLayout {

    TextView nameView;
    TextView valueView;
    private Context context;

    public FilterDegreeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public FilterDegreeContainer(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated into this container itself, so findViewById below searches the
        // inflated children.
        inflate(context, com.niuniu.beautycam.R.layout.filter_degree_container, this);
        nameView = findViewById(com.niuniu.beautycam.R.id.tv_beauty_adjust_name);
        valueView = findViewById(com.niuniu.beautycam.R.id.tv_beauty_adjust_value);
        this.context = context;
    }

    public FilterDegreeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterDegreeContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    //设置滤镜名称和程度到列表下的tv上
    public void setContent(String name, String degree) {
        // If the layout did not supply both labels, nothing is changed and the container keeps its
        // current visibility.
        if (nameView == null || valueView == null) return;
        // A null or empty name hides the name label with GONE so it takes no space, while the
        // value is still shown.
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(GONE);
        } else {
            nameView.setText(name);
            nameView.setVisibility(VISIBLE);
        }
        valueView.setText(String.valueOf(degree));
        // The container is made visible on every call, even if a fade-out had finished before.
        setVisibility(VISIBLE);
    }

    public void fadeOut() {
        if (nameView == null || valueView == null) return;
        // The animation is created anew on each call and runs on the whole container, not on the
        // labels alone.
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                com.niuniu.beautycam.R.anim.filter_name_alpha_out);
        animation.setAnimationListener(new FilterDegreeAnimationListener(this));
        startAnimation(animation);
    }
}
