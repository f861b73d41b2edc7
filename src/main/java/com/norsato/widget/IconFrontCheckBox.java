/*
 * Check box that renders its label in an icon font loaded from assets, stacking an icon glyph over
 * a title line with separate text sizes. The attribute constructor reads both sizes and both
 * strings from the IconFrontCheckBox styleable. It then builds a two-line spanned label and
 * removes the check drawable and background, so only the text shows.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.renvozo.library.util.display.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class IconFrontCheckBox extends CheckBox {
    private String iconText;
    private String titleText;

    public IconFrontCheckBox(Context context) {
        super(context);
        applyIconFont(context);
    }

    private void applyIconFont(Context context) {
        AssetManager mgr = context.getAssets();
        // A new Typeface is created from the asset on every construction.
        Typeface tf = Typeface.createFromAsset(mgr, "icon_font/iconfont.ttf");
        setTypeface(tf);
    }

    public IconFrontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconFrontCheckBox);
        // Reads index 0 as the icon size with a 35dp default, and index 3 as the title size with a
        // 12dp default; strings come from indices 1 and 4.
        int iconTextSize = typedArray.getDimensionPixelSize(0, DensityUtil.dpToPx(35));
        int titleTextSize = typedArray.getDimensionPixelSize(3, DensityUtil.dpToPx(12));
        iconText = typedArray.getString(1);
        titleText = typedArray.getString(4);
        typedArray.recycle();
        applyIconFont(context);
        // If either string is missing or empty, the font is still applied, but the text, check
        // drawable and background stay as the normal attributes left them.
        if (TextUtils.isEmpty(iconText) || TextUtils.isEmpty(titleText))
            return;
        String text = iconText + "\n" + titleText;
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan iconDip = new AbsoluteSizeSpan(iconTextSize, false);
        // Sizes are in pixels because dip is false. For example, icon "X" and title "Beauty" make
        // an 8-character text; the icon span covers 0 to 1 and the title span 2 to 8, so the
        // newline gets neither size.
        spannableString.setSpan(iconDip, 0, iconText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan titleDip = new AbsoluteSizeSpan(titleTextSize, false);
        spannableString.setSpan(titleDip, text.length() - titleText.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Null removes the check mark drawable.
        setButtonDrawable(null);
        setBackground(null);
        setText(spannableString);
    }


}
