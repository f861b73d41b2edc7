/*
 * Takes a string and a string-array resource of candidate substrings, then enlarges and bolds the
 * first candidate found in the string, returning the styled text as a SpannableStringBuilder.
 */
package com.norsato.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.facebook.R;
import com.renvozo.library.tools.device.DensityUtil;

public class HighlightTextUtil {
    public static SpannableStringBuilder highlightText(Context context, String emojiStr) {
        String[] emojis = context.getResources().getStringArray(com.niuniu.beautycam.R.array.util_highlight_emojis);
        int start;
        // Candidates are tried in array order and the first one found wins, even if another occurs
        // earlier in the text. Only its first occurrence is styled. With candidates "ab","cd" and
        // text "xcd", "ab" is skipped and "cd" gets spans from 1 to 3.
        for (String em : emojis) {
            start = emojiStr.indexOf(em);
            SpannableStringBuilder builder =
                    new SpannableStringBuilder(emojiStr);

            if (start != -1) {
                builder.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(context, 18.0F)), start, start + em.length()
                        , Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + em.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                return builder;
            }

        }

        // Reached when no candidate occurs or the array is empty; the text comes back unstyled.
        return new SpannableStringBuilder(emojiStr);
    }
}
