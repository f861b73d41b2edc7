/*
 * Text view that draws its text in an icon font loaded from the app assets. It can show two lines:
 * a large top line and a small bottom line, built as one spannable string. The XML constructor
 * reads both texts and sizes from attributes. setDualText builds the same layout from ids resolved
 * through BeautyDefaultConfigLoader and also colours each line. Pressing can dim the view, and
 * each visibility change can be forwarded to a listener.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.common.res.BeautyDefaultConfigLoader;
import com.renvozo.library.common.device.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class IconFrontView extends AppCompatTextView {
    /**
     * Pixel sizes for the top and bottom line spans; only the attribute constructor sets them.
     */
    private int bigTextSize;
    private int smallTextSize;

    /**
     * When true, setPressed sets alpha to 0.5 while pressed and back to 1.0 on release.
     */
    private boolean needPressState;

    /**
     * May be null; when set, it is told the new visibility after each visibility change.
     */
    private VisibilityChangedListener visibilityListener;

    /**
     * Code constructor: applies only the icon typeface and reads no attributes, so needPressState
     * starts false.
     */
    public IconFrontView(Context context) {
        super(context);
        setIconTypeface(context);
    }

    public IconFrontView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by position: 0 press flag, 1 big size (35dp default), 2 top text, 3
        // small size (12dp default), 4 bottom text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconFrontView);
        needPressState = a.getBoolean(0, false);
        bigTextSize = a.getDimensionPixelSize(1, DensityUtil.dip2px(35.0F));
        smallTextSize = a.getDimensionPixelSize(3, DensityUtil.dip2px(12.0F));
        String topText = a.getString(2);
        String bottomText = a.getString(4);

        // Everything needed is copied into fields or locals first, because the TypedArray must not
        // be used after recycle.
        a.recycle();
        setIconTypeface(context);

        // The two-line text is built only when both texts are non-empty; otherwise the text set by
        // the superclass from XML stays.
        if (!TextUtils.isEmpty(topText) && !TextUtils.isEmpty(bottomText)) {
            String fullText = topText + "\n" + bottomText;
            SpannableString spannableString = new SpannableString(fullText);
            AbsoluteSizeSpan topSpan = new AbsoluteSizeSpan(bigTextSize, false);
            spannableString.setSpan(topSpan, 0, topText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan bottomSpan = new AbsoluteSizeSpan(smallTextSize, false);
            // Example: top "AB" and bottom "xyz" give "AB\nxyz" of length 6, so the top span
            // covers 0..2 and the bottom span covers 6-3=3..6; the newline at 2 gets neither size.
            spannableString.setSpan(bottomSpan, fullText.length() - bottomText.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
    }


    /**
     * top and bottom are ids for BeautyDefaultConfigLoader.getString, and the colour arguments are
     * ids for its getColor. If either string is empty the method returns and the current text
     * stays.
     */
    public void setDualText(int top, int bottom, int topColor, int bottomColor) {
        String topText = BeautyDefaultConfigLoader.getString(top);
        String bottomText = BeautyDefaultConfigLoader.getString(bottom);
        if (TextUtils.isEmpty(topText) || TextUtils.isEmpty(bottomText))
            return;

        String fullText = topText + "\n" + bottomText;
        SpannableString spannableString = new SpannableString(fullText);
        AbsoluteSizeSpan topSpan = new AbsoluteSizeSpan(bigTextSize, false);
        spannableString.setSpan(topSpan, 0, topText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan bottomSpan = new AbsoluteSizeSpan(smallTextSize, false);
        spannableString.setSpan(bottomSpan, fullText.length() - bottomText.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan topColorSpan = new ForegroundColorSpan(BeautyDefaultConfigLoader.getColor(topColor));
        ForegroundColorSpan bottomColorSpan = new ForegroundColorSpan(BeautyDefaultConfigLoader.getColor(bottomColor));
        // Colour spans use the same ranges as the size spans, so each line gets one size and one
        // colour.
        spannableString.setSpan(topColorSpan, 0, topText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(bottomColorSpan, fullText.length() - bottomText.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    private void setIconTypeface(Context context) {
        // createFromAsset runs on every construction and throws if the font asset cannot be
        // loaded.
        Typeface iconTypeface = Typeface.createFromAsset(context.getAssets(), "icon_font/iconfont.ttf");
        setTypeface(iconTypeface);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // The listener receives only the new visibility value, not the view whose visibility
        // changed.
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged2(visibility);
    }

    public void setNeedPressState(boolean needPressState) {
        this.needPressState = needPressState;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // With needPressState false, the alpha is never touched here.
        if (needPressState) {
            setAlpha(pressed ? 0.5f : 1.0f);
        }
    }

    public void setVisibilityChangedListener(VisibilityChangedListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Callback that receives the visibility value passed to onVisibilityChanged.
     */
    public interface VisibilityChangedListener {
        void onVisibilityChanged2(int visibility);
    }

    /** Same as setDualText (the name the confirm screens use). */
    public void updateState(int top, int bottom, int topColor, int bottomColor) {
        setDualText(top, bottom, topColor, bottomColor);
    }
}
