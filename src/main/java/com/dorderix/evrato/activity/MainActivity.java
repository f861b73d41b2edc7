package com.dorderix.evrato.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dorderix.evrato.utils.MISC;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The default next screen of StartActivity when cfg.json names none (it shows the app's name),
 * and the rating prompt helpers the app's screens call.
 */
public class MainActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(title);
        maybeShowCommentDialog(this);
    }

    /**
     * Shows the rating prompt with chance MISC.popupCommentChance, at most MISC.popupCommentPerDay
     * times a day. The count is stored as "date-count" and starts over each day.
     */
    public static boolean maybeShowCommentDialog(Activity activity) {
        // Locale.US keeps the digits and pattern fixed on any device locale, so the stored prefix
        // can be compared as plain text.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SharedPreferences sp = activity.getSharedPreferences("evrato.comment_dialog_count", Context.MODE_PRIVATE);
        String field = sp.getString("evrato.comment_dialog_count", "");
        int count = 0;
        // An empty field (first run) or one from another day leaves count at 0, so the daily limit
        // starts over.
        if (field.startsWith(today + "-")) {
            try {
                // For a field "<today>-3" the text after the dash parses to 3; a bad number is
                // logged and leaves 0.
                count = Integer.parseInt(field.substring(today.length() + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Math.random() is in [0, 1): a chance of 0 never shows, 1 always shows while under the
        // daily limit.
        if (count >= MISC.popupCommentPerDay || Math.random() >= MISC.popupCommentChance) {
            return false;
        }
        // Counted before the dialog shows, so a prompt closed at once still counts.
        sp.edit().putString("evrato.comment_dialog_count", today + "-" + (count + 1)).apply();
        showCommentDialog(activity, false);
        return true;
    }

    /**
     * With backPressed, the prompt shows once per launch (StartActivity clears the flag) and
     * closing it finishes the activity; a later back press finishes it at once.
     */
    public static void showCommentDialog(final Activity activity, final boolean backPressed) {
        SharedPreferences sp = activity.getSharedPreferences("evrato.comment_dialog_backPressed", Context.MODE_PRIVATE);
        if (backPressed) {
            if (sp.getBoolean("evrato.comment_dialog_backPressed", false)) {
                activity.finish();
                return;
            }
            // Set before showing, so any later back press finishes at once instead of prompting
            // again.
            sp.edit().putBoolean("evrato.comment_dialog_backPressed", true).apply();
        }
        // Without backPressed, closing the prompt leaves the activity open.
        CommentDialog.getInstance().show(activity, () -> {
            if (backPressed) {
                activity.finish();
            }
        });
    }
}
