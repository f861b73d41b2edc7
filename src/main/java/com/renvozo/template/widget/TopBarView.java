/*
 * Custom top bar that inflates a layout holding left and right labels, a title and a subtitle, and
 * exposes setters for their text, compound icons, visibility and click listeners. The constructor
 * reads XML attributes, when given, to set initial icons, texts, label visibility, title and
 * subtitle, reusing setTitle and setSubTitle. A click listener built with this bar is put on the
 * inflated root, and a double-click callback can be stored on the bar. The label setters and
 * getters use the label views directly, so they rely on the constructor's inflation and lookups
 * having found those views.
 */
package com.renvozo.template.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.niuniu.beautycam.R;

public final class TopBarView extends RelativeLayout {

    private View rootView;

    private TextView leftLabel;
    private TextView rightLabel;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Chooses which side of the right label's text the icon goes on in the three-argument
     * setRightText.
     */
    protected enum DrawableStyle {
        LEFT_OF_TEXT,
        RIGHT_OF_TEXT;
    }

    long lastClickTime = 0;
    DoubleClickListener doubleClickListener;

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public interface DoubleClickListener {
        void onDoubleClick();
    }

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this bar as the root attaches the layout to the bar and returns the bar
        // itself, so the lookups below search its new children.
        rootView = inflate(context, R.layout.widget_top_bar, this);
        if (rootView != null) {
            // 防止点击穿透
            rootView.setOnClickListener(new TopBarClickListener(this));
            leftLabel = rootView.findViewById(R.id.top_bar_left_label);
            rightLabel = rootView.findViewById(R.id.top_bar_right_label);
            titleView = rootView.findViewById(R.id.top_bar_title);
            subtitleView = rootView.findViewById(R.id.top_bar_subtitle);

            if (attrs != null) {
                final TypedArray attributes = context.obtainStyledAttributes(attrs,
                        com.tormero.easycamera.beaytysnap.beautycam.R.styleable.TopBarView);
                // Attribute values are read by position in the styleable array; a missing icon
                // yields -1 and a missing show flag yields true, so labels stay visible by
                // default.
                final int leftIcon = attributes.getResourceId(2, -1);
                final int rightIcon = attributes.getResourceId(4, -1);

                final String left_text = attributes.getString(3);
                final String right_text = attributes.getString(5);
                final String title = attributes.getString(7);
                String subTitle = attributes.getString(6);

                final boolean showLeft = attributes.getBoolean(0, true);
                final boolean showRight = attributes.getBoolean(1, true);
                // Recycled before the values are used because every value has already been copied
                // into a local.
                attributes.recycle();

                if (showLeft) {
                    // An icon is applied only when the attribute was set; a hidden label skips its
                    // icon entirely.
                    if (leftIcon > -1) {
                        leftLabel.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
                    }
                } else {
                    leftLabel.setVisibility(GONE);
                }

                if (showRight) {
                    if (rightIcon > -1) {
                        rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIcon, 0);
                    }
                } else {
                    rightLabel.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(left_text)) {
                    leftLabel.setText(left_text);
                }

                if (!TextUtils.isEmpty(right_text)) {
                    rightLabel.setText(right_text);
                }

                // A missing title leaves the layout's own text, while a missing or empty subtitle
                // hides the subtitle view.
                setTitle(title);
                setSubTitle(subTitle);
            }
        }
    }

    public void setBgDrawable(@DrawableRes int drawableRes) {
        if (rootView != null) {
            rootView.findViewById(R.id.rLayout_bg).setBackgroundResource(drawableRes);
        }
    }

    public final void setTitle(final String title) {
        if (null != titleView) {
            if (null != title) {
                titleView.setText(title);
            }
        }
    }

    public void setSubTitle(String subTitle) {
        // Null and empty strings both hide the subtitle, so showing it again needs a non-empty
        // value.
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(subTitle);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }

    /**
     * Always makes the label visible, so passing null re-shows it without changing its text.
     */
    public final void setLeftText(final String leftText) {
        if (null != leftText) {
            leftLabel.setText(leftText);
        }
        leftLabel.setVisibility(VISIBLE);
    }

    public final void setLeftText2(final String leftText, final Integer drawableID) {
        if (null != leftText) {
            leftLabel.setText(leftText);
        }
        if (null != drawableID) {
            // Puts the icon on the left and clears the label's other compound drawables, since all
            // four are set at once.
            leftLabel.setCompoundDrawablesWithIntrinsicBounds(drawableID.intValue(), 0, 0, 0);
        }
        leftLabel.setVisibility(VISIBLE);
    }

    public final void setRightText(final String rightText, final Integer drawableID) {
        if (null != rightText) {
            rightLabel.setText(rightText);
        }
        if (null != drawableID) {
            rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableID.intValue(), 0);
        }
        rightLabel.setVisibility(VISIBLE);
    }

    /**
     * A null style defaults to RIGHT_OF_TEXT. The icon call sets all four compound drawables, so
     * switching style moves the icon rather than adding a second one.
     */
    public final void setRightText(final String rightText, final Integer drawableID, DrawableStyle drawableStyle) {
        if (null == drawableStyle) {
            drawableStyle = DrawableStyle.RIGHT_OF_TEXT;
        }
        if (null != drawableID) {
            switch (drawableStyle) {
            case RIGHT_OF_TEXT:
                rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableID.intValue(), 0);
                break;
            case LEFT_OF_TEXT:
                rightLabel.setCompoundDrawablesWithIntrinsicBounds(drawableID.intValue(), 0, 0, 0);
                break;
            }
        }
        if (null != rightText) {
            rightLabel.setText(rightText);
        }
        rightLabel.setVisibility(VISIBLE);
    }

    public final void hideRight() {
        rightLabel.setVisibility(GONE);
    }

    public final void hideLeft() {
        leftLabel.setVisibility(GONE);
    }

    public final void showLeft() {
        leftLabel.setVisibility(VISIBLE);
    }

    public final void showRight() {
        rightLabel.setVisibility(VISIBLE);
    }

    public final void setOnLeftClickListener(final View.OnClickListener l) {
        leftLabel.setOnClickListener(l);
    }

    public final void setOnRightClickListener(final View.OnClickListener l) {
        rightLabel.setOnClickListener(l);
    }

    public final void setOnCenterClickListener(final View.OnClickListener l) {
        titleView.setOnClickListener(l);
    }

    public TextView getCenterTitleView() {
        return titleView;
    }

    public String getLeftText() {
        return leftLabel.getText().toString();
    }

    public TextView getLeftView() {
        return leftLabel;
    }

    public String getRightText() {
        return rightLabel.getText().toString();
    }

    public TextView getRightView() {
        return rightLabel;
    }

    /**
     * Returns an empty string instead of null when the subtitle view was not found.
     */
    public String getSubTitle() {
        return subtitleView != null ? subtitleView.getText
                ().toString() : "";
    }
}
