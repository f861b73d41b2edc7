package com.norsato.util;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small view helpers: size, margins, position, visibility and coloured text spans.
 */
public class ViewUtils {

    /**
     * Converts dp to whole pixels using the system display density, e.g. 10 dp at density 2.75 is
     * 27.5, rounded to 28 px.
     */
    private static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setWidth(View view, int width) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view without params gets a new set whose height wraps its content.
        if (lp == null) lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = width;
        // The params are set back on the view so that the new width takes effect.
        view.setLayoutParams(lp);
    }

    public static void setHeight(View view, int height) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view without params gets a new set whose width matches its parent.
        if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * Pixels, as in setHeight; resizeView takes dp instead.
     */
    public static void setViewHeight(View view, int height) { setHeight(view, height); }

    /** Sets the height to the given number of dp. */
    public static void resizeView(View view, int heightDp) { setHeight(view, dp(heightDp)); }

    public static void setMaxWidth(TextView view, int maxWidth) {
        if (view != null) view.setMaxWidth(maxWidth);
    }

    /**
     * Null for a null view or for params without margins, so every margin setter then does
     * nothing.
     */
    private static ViewGroup.MarginLayoutParams margins(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return null;
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    /**
     * Pixels. The float overload takes dp, so setTopMargin(v, 8) sets 8 px and setTopMargin(v, 8f)
     * sets 8 dp.
     */
    public static void setTopMargin(View view, int px) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp == null) return;
        lp.topMargin = px;
        view.setLayoutParams(lp);
    }

    /** Top margin in dp. */
    public static void setTopMargin(View view, float dp) { setTopMargin(view, dp(dp)); }

    public static void setMarginTop(View view, int px) { setTopMargin(view, px); }

    public static void setBottomMargin(View view, int px) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp == null) return;
        lp.bottomMargin = px;
        view.setLayoutParams(lp);
    }

    public static void setMarginBottom(View view, int px) { setBottomMargin(view, px); }

    public static void setViewBottomMargin(View view, int px) { setBottomMargin(view, px); }

    public static void setLeftMargin(View view, int px) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp == null) return;
        lp.leftMargin = px;
        view.setLayoutParams(lp);
    }

    public static void setRightMargin(View view, int px) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp == null) return;
        lp.rightMargin = px;
        view.setLayoutParams(lp);
    }

    public static void setPositionX(View view, int x) {
        // setX moves the view by translation, so its layout position stays the same; a null view
        // is ignored.
        if (view != null) view.setX(x);
    }

    public static void setPositionY(View view, int y) {
        if (view != null) view.setY(y);
    }

    public static void setVisibility(View view, int visibility) {
        // The view is only touched when its visibility differs from the one asked for; a null view
        // is ignored.
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    public static void setVisible(View view) { setVisibility(view, View.VISIBLE); }

    public static void setGone(View view) { setVisibility(view, View.GONE); }

    public static void removeFromParent(View view) {
        // Only detaches from a ViewGroup parent; a view without a parent is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    /** Colours every occurrence of part in text. */
    public static void setSpanColor(SpannableString text, String part, int color) {
        // An empty part would match at the same index forever and the loop would never end, so it
        // is rejected.
        if (text == null || part == null || part.isEmpty()) return;
        String s = text.toString();
        // Each search starts after the previous match, so matches do not overlap: "aa" in "aaa" is
        // coloured once, over 0 to 2.
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + part.length())) {
            // Each match needs its own span object; setting one instance again would move it, not
            // add a second range.
            text.setSpan(new ForegroundColorSpan(color), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** text with each occurrence of highlight in the given colour. */
    public static CharSequence getHighlightText(String text, String highlight, int color) {
        // A null text becomes an empty spannable, so the result is never null.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        setSpanColor(spannable, highlight, color);
        return spannable;
    }

    /** Adds the fragment to the container, or shows it when it is already added. */
    public static void showFragment(Fragment fragment, int containerId, String tag, FragmentManager manager) {
        // A null fragment or manager does nothing.
        if (fragment == null || manager == null) return;
        // commitAllowingStateLoss does not throw after the activity has saved its state, but that
        // change may then be lost on restore.
        if (fragment.isAdded()) manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        else manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }
}
