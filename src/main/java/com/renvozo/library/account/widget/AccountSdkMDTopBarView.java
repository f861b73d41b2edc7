package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The Material-style top bar: a back button on the left, the title, and on the right a button and a text
 * action (shown by setTopBarInfo). Clicks report the views' ids LEFT_ID, RIGHT_ID and RIGHT_TITLE_ID.
 */
public class AccountSdkMDTopBarView extends FrameLayout {
    /**
     * Fixed ids given to the views in makeText, so one shared click listener can tell them apart
     * by getId().
     */
    public static final int LEFT_ID = 0x7f0f1001;
    public static final int RIGHT_ID = 0x7f0f1002;
    public static final int RIGHT_TITLE_ID = 0x7f0f1003;
    /** True while the right text action is being replaced by the page. */
    public static boolean rightTitleUpdating;

    private final TextView left;
    private final TextView title;
    private final TextView right;
    private final TextView rightTitle;

    public AccountSdkMDTopBarView(Context context) {
        this(context, null);
    }

    public AccountSdkMDTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Call order is child order: views added later are drawn above earlier ones.
        left = makeText(LEFT_ID, "\u2190", Gravity.START | Gravity.CENTER_VERTICAL);
        title = makeText(View.NO_ID, "", Gravity.CENTER);
        right = makeText(RIGHT_ID, "", Gravity.END | Gravity.CENTER_VERTICAL);
        rightTitle = makeText(RIGHT_TITLE_ID, "", Gravity.END | Gravity.CENTER_VERTICAL);
        // Both right-side views start hidden; setTopBarInfo shows one of them when it gets
        // non-empty text.
        right.setVisibility(GONE);
        rightTitle.setVisibility(GONE);
    }

    /**
     * Creates the view and also adds it to this bar as a side effect.
     */
    private TextView makeText(int id, String text, int gravity) {
        TextView v = new TextView(getContext());
        // The title keeps NO_ID, so no click listener can match it by id.
        if (id != View.NO_ID) v.setId(id);
        v.setText(text);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // 12dp in pixels: at density 2.0 that is 24 px on every side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return v;
    }

    public void applyDefaultStyle() {
        setBackgroundColor(0xffffffff);
        title.setTextColor(0xff222222);
        left.setTextColor(0xff222222);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** level "1" shows the text as the right action, otherwise as the right button; title replaces the title when given. */
    public void setTopBarInfo(String level, String text, String titleText) {
        // Any level other than "1", null included, goes to the button; calling equals on the
        // literal avoids a null level throwing.
        TextView target = "1".equals(level) ? rightTitle : right;
        target.setText(text);
        // Null or empty text hides only this target; the other right-side view keeps its state.
        target.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        // A null title leaves the current one; an empty string clears it.
        if (titleText != null) title.setText(titleText);
    }

    public void setOnLeftClickListener(OnClickListener l) {
        left.setOnClickListener(l);
    }

    public void setOnRightClickListener(OnClickListener l) {
        right.setOnClickListener(l);
    }

    public void setOnRightTitleClickListener(OnClickListener l) {
        rightTitle.setOnClickListener(l);
    }
}
