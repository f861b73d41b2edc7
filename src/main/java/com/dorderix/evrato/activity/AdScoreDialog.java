/*
 * Runs the ad-score dialog, where users watch reward videos to earn points and spend points to
 * extend an ad-free expiry. Score, expiry and a daily watch counter live in MISC fields and are
 * each mirrored to their own SharedPreferences file whenever they change. showDialog builds the
 * dialog, fills progressViews with one progress slot per reward entry and adds the exchange rows.
 * It then calls refreshDialog, which repaints the score, the remaining time and the slot colours
 * from the shared state. Reward callbacks and exchange confirmations call refreshDialog again, so
 * the open dialog tracks every change.
 */
package com.dorderix.evrato.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorderix.evrato.utils.MISC;
import com.dorderix.evrato.utils.Pair;
import com.dorderix.evrato.utils.ThreadLoadAds;
import com.niuniu.beautycam.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Used through the getInstance singleton, so progressViews is shared by every dialog this object
 * shows.
 */
public class AdScoreDialog {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public volatile static AdScoreDialog instance;
    /**
     * Holds one pair per reward slot: the progress bar, then its bonus label. showDialog rebuilds
     * the list and refreshDialog indexes MISC.adScoreRewards by the same position, so the two must
     * have the same length.
     */
    public List<Pair<TextView, TextView>> progressViews;

    public AdScoreDialog() {
        progressViews = new ArrayList<>();
    }

    /**
     * Turns milliseconds into hours and minutes by integer division, keeping only the remainder
     * after each unit. 3,723,000 ms gives 1小时 and leaves 123,000 ms, which gives 2分钟 and leaves
     * 3,000 ms.
     */
    public final String formatDuration(long milliseconds) {
        String result = "";

        if (milliseconds >= 3600 * 1000) {
            result += new StringBuilder().append(milliseconds / (3600 * 1000)).append("小时").toString();
            milliseconds %= 3600 * 1000;
        }

        if (milliseconds >= 60 * 1000) {
            result += new StringBuilder().append(milliseconds / (60 * 1000)).append("分钟").toString();
            milliseconds %= 60 * 1000;
        }

        // Seconds are shown only when there are no hours or minutes, so the example above ends as
        // 1小时2分钟. 45,000 ms gives 45秒, and anything under 1,000 ms gives an empty string.
        if (result.equals("") && milliseconds >= 1000) {
            result += new StringBuilder().append(milliseconds / (1000)).append("秒").toString();
        }

        return result;
    }

    /**
     * Reads today's watch count from a value stored as "<yyyy-MM-dd>-<count>". A value saved on
     * any other day does not start with today's date, so the count starts again at 0 each day.
     */
    public final int getWatchedCount(Activity activity) {
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis()));
        int count = 0;

        String field = activity.getSharedPreferences("evrato.adscore_watched", Context.MODE_PRIVATE).getString("evrato.adscore_watched", "");
        if (field.startsWith(dateStr)) {
            try {
                // Skips the date and the dash after it. A malformed number is logged, and the
                // count stays 0.
                count = Integer.parseInt(field.substring(dateStr.length() + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return count;
    }

    /**
     * Parses the stored count the same way as getWatchedCount, then writes today's date with the
     * count plus one. "<today>-3" becomes "<today>-4", and a value from an earlier day becomes
     * "<today>-1".
     */
    public final void recordWatched(Activity activity) {
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis()));
        int count = 0;

        SharedPreferences sp = activity.getSharedPreferences("evrato.adscore_watched", Context.MODE_PRIVATE);
        String field = sp.getString("evrato.adscore_watched", "");
        if (field.startsWith(dateStr)) {
            try {
                count = Integer.parseInt(field.substring(dateStr.length() + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("evrato.adscore_watched", new StringBuilder(dateStr).append("-").append(count + 1).toString()).apply();
    }

    /**
     * Changes the in-memory score first and then saves it, so a negative n spends points. apply
     * writes asynchronously, while the MISC value is current at once.
     */
    public final void addScore(Activity activity, int n) {
        MISC.adScore += n;

        SharedPreferences.Editor editor = activity.getSharedPreferences("evrato.adscore_score", Context.MODE_PRIVATE).edit();
        editor.putInt("evrato.adscore_score", MISC.adScore).apply();
    }

    /**
     * Pushes the ad-free expiry forward by the given milliseconds and saves it.
     */
    public static void extendExpiry(Activity activity, long milliseconds) {
        long now;
        now = System.currentTimeMillis();

        // An expiry in the past is first moved to now. Time is never credited against a period
        // that has already ended, while an expiry still in the future keeps stacking: 10 minutes
        // left plus one hour gives 70 minutes.
        if (MISC.adScoreExpire < now) {
            MISC.adScoreExpire = now;
        }

        MISC.adScoreExpire += milliseconds;

        SharedPreferences.Editor editor = activity.getSharedPreferences("evrato.adscore_expire", Context.MODE_PRIVATE).edit();
        editor.putLong("evrato.adscore_expire", MISC.adScoreExpire).apply();

        TTBannerClass.destroyAll();
    }

    /**
     * Does nothing unless the dialog is showing. It re-reads score, expiry and today's watch count
     * each time, so it can be called after any change.
     */
    public final void refreshDialog(Activity activity, AlertDialog dialog) {
        Window window;
        TextView textView;

        if (dialog != null && dialog.isShowing()) {
            window = dialog.getWindow();
            if (window != null) {
                textView = window.findViewById(R.id.evrato_tv_adscore_score);
                if (textView != null) {
                    textView.setText(String.format(activity.getString(R.string.evrato_string_ad_score), MISC.adScore));
                }

                textView = window.findViewById(R.id.evrato_tv_adscore_expire);
                if (textView != null) {
                    long now = System.currentTimeMillis();
                    // The added second makes the shown time round up to the next unit. 59,500 ms
                    // left becomes 60,500 ms and shows 1分钟 rather than 59秒.
                    long span = MISC.adScoreExpire - now + 1000;

                    // Once the expiry has passed, the span is clamped to 0, and formatDuration
                    // returns an empty string for it.
                    if (span < 0) {
                        span = 0;
                    }

                    textView.setText(String.format(activity.getString(R.string.evrato_string_ad_expire), formatDuration(span)));
                }

                int count = getWatchedCount(activity);

                for (int i = 0; i < progressViews.size(); i++) {
                    TextView progress = progressViews.get(i).first;
                    TextView textBonus = progressViews.get(i).second;

                    int colorBonus;
                    // Slots with an index below today's count are drawn as watched, and the last
                    // slot gets its own colour once reached. Slots not yet reached use a separate
                    // pair of bar and label colours.
                    if (i < count) {
                        if (i == progressViews.size() - 1) {
                            progress.setBackgroundColor(activity.getResources().getColor(R.dimen._510sdp));
                            colorBonus = activity.getResources().getColor(R.dimen._510sdp);
                        } else {
                            progress.setBackgroundColor(activity.getResources().getColor(R.dimen._512sdp));
                            colorBonus = activity.getResources().getColor(R.dimen._512sdp);
                        }
                    } else {
                        progress.setBackgroundColor(activity.getResources().getColor(R.dimen._511sdp));
                        colorBonus = activity.getResources().getColor(R.dimen._513sdp);
                    }

                    textBonus.setTextColor(colorBonus);
                    // Each label shows the reward for its slot, for example "+10" when that entry
                    // is 10.
                    textBonus.setText(new StringBuilder("+").append(MISC.adScoreRewards[i]).toString());
                }
            }
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from both creating one.
     */
    public static AdScoreDialog getInstance() {
        if (instance == null) {
            synchronized (AdScoreDialog.class) {
                if (instance == null) {
                    instance = new AdScoreDialog();
                }
            }
        }

        return instance;
    }

    /**
     * The dialog can only be closed with its own close button, because back and outside touches
     * are disabled.
     */
    public void showDialog(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_Dialog_EvratoRound));
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The dialog is shown before its window content is replaced, because an AlertDialog builds
        // its content on first show.
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.evrato_dialog_adscore);
            window.setBackgroundDrawable(new BitmapDrawable());
            window.findViewById(R.id.evrato_btn_adscore_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            window.findViewById(R.id.evrato_adscore_watch).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MISC.isNetworkConnected((Context) activity)) {
                        // The reward follows today's watch count but is capped at the last entry.
                        // With five rewards and seven watches so far, index 4 is used.
                        final int reward = MISC.adScoreRewards[Math.min(MISC.adScoreRewards.length - 1, getWatchedCount(activity))];
                        Runnable callback = new Runnable() {
                            @Override
                            public void run() {
                                addScore(activity, reward);
                                recordWatched(activity);
                                refreshDialog(activity, dialog);
                            }
                        };
                        // The callback is handed to the ad listener. Score, watch record and
                        // repaint are applied through that listener rather than here.
                        MISC.rewardAdShowing = true;
                        Pair cached = ThreadLoadAds.rewardCache;
                        if (cached != null) {
                            TTRewardVideoAd rewardAd = (TTRewardVideoAd) cached.first;
                            rewardAd.setRewardAdInteractionListener(new TTRewardAdListener(activity, callback));
                            rewardAd.setDownloadListener(new TTRewardDownloadListener());
                            rewardAd.showRewardVideoAd(activity);
                            // The cached ad is cleared after being shown, so the same loaded ad is
                            // not shown twice.
                            ThreadLoadAds.rewardCache = null;
                        } else {
                            // When no reward ad has been loaded yet, control passes to
                            // TTRewardClass.returnToStart instead of playing one.
                            TTRewardClass.returnToStart(activity);
                        }
                    } else {
                        Toast.makeText(activity, R.string.evrato_string_disconnected, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            window = dialog.getWindow();
            if (window != null) {
                // 进度条初始化
                final Context context = window.getContext();
                float density = context.getResources().getDisplayMetrics().density;
                // Pixel sizes are dp values times the screen density: the bar height is 10dp and
                // the label height is 20dp.
                int text9sp = (int) (10.0F * density);
                int sdp20 = (int) (20.0F * density);
                RelativeLayout rlLayout = window.findViewById(R.id.evrato_adscore_prog);
                int totalWidth = (int) (180.0F * density);
                // The 180dp bar is split evenly among the rewards, and each slot gets 10% padding.
                // At density 2 with four rewards, that is 360 px, 90 px per slot and 9 px padding.
                int length = totalWidth / MISC.adScoreRewards.length;
                int padding = (int) (length * 0.1d);

                // The singleton keeps this list between dialogs. Clearing it stops views from an
                // earlier dialog from being repainted, and stops indexes from drifting away from
                // the rewards.
                progressViews.clear();

                LinearLayout container = new LinearLayout(context);
                LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                container.setOrientation(LinearLayout.HORIZONTAL);

                for (int i = 0; i < MISC.adScoreRewards.length; i++) {
                    LinearLayout layout = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutLayout = new LinearLayout.LayoutParams(length, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setPadding(padding, padding, padding, padding);

                    TextView textProg = new TextView(context);
                    LinearLayout.LayoutParams progLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, text9sp);
                    TextView textBonus = new TextView(context);
                    LinearLayout.LayoutParams bonusLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sdp20);
                    textBonus.setGravity(Gravity.CENTER);
                    textBonus.setTextSize(14.0F);

                    layout.addView(textProg, progLayout);
                    layout.addView(textBonus, bonusLayout);
                    container.addView(layout, layoutLayout);

                    // 保存两个TextView的引用
                    progressViews.add(new Pair<>(textProg, textBonus));
                }

                rlLayout.addView(container, containerLayout);
            }

            window = dialog.getWindow();
            if (window != null) {
                // 积分兑换
                final Context context = window.getContext();
                float density = context.getResources().getDisplayMetrics().density;
                int padding3dp = (int) (3.0F * density);
                int margin10dp = (int) (10.0F * density);
                int tv24sdp = (int) (24.0F * density);
                int tv36sdp = (int) (36.0F * density);
                int tv64sdp = (int) (64.0F * density);
                LinearLayout llLayout = window.findViewById(R.id.evrato_adscore_consume);

                int[] icons = { R.drawable.evrato_ic_exchange_1, R.drawable.evrato_ic_exchange_2, R.drawable.evrato_ic_exchange_3, R.drawable.evrato_ic_exchange_4};
                int index = 0;
                for (final int[] array : MISC.adScoreExchanges) {
                    // Icons follow the order of the entries, and every entry past the fourth
                    // reuses the last icon. Entries that are skipped below still use up an icon
                    // position.
                    int imgId = icons[Math.min(icons.length - 1, index)];
                    index++;
                    // Each exchange entry is {duration in ms, point cost}; entries of any other
                    // length get no row.
                    if (array.length == 2) {
                        LinearLayout item = new LinearLayout(context);
                        LinearLayout.LayoutParams itemLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        item.setGravity(Gravity.CENTER_VERTICAL);
                        item.setOrientation(LinearLayout.HORIZONTAL);
                        item.setPadding(0, padding3dp, 0, padding3dp);

                        ImageView image = new ImageView(context);
                        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(tv24sdp, tv24sdp);
                        image.setImageResource(imgId);

                        TextView textDuration = new TextView(context);
                        LinearLayout.LayoutParams durationLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        durationLayout.leftMargin = margin10dp;
                        durationLayout.weight = 1;
                        textDuration.setText(formatDuration(array[0]));
                        textDuration.setTextSize(14.0F);

                        TextView textNeed = new TextView(context);
                        LinearLayout.LayoutParams needLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        needLayout.weight = 1;
                        textNeed.setText(String.format(activity.getString(R.string.evrato_string_adscore_need), array[1]));
                        textNeed.setTextSize(14.0F);
                        textNeed.setGravity(Gravity.END);

                        TextView textButton = new TextView(context);
                        LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(tv64sdp, tv36sdp);
                        buttonLayout.leftMargin = margin10dp;
                        textButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.evrato_round_button_adscore));
                        textButton.setText(R.string.evrato_string_adscore_action);
                        textButton.setTextColor(Color.WHITE);
                        textButton.setTextSize(14.0F);
                        textButton.setGravity(Gravity.CENTER);
                        textButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The score is checked when the button is clicked, not when the
                                // dialog opens, so points earned in between count.
                                if (MISC.adScore - array[1] < 0) {
                                    Toast.makeText(activity, R.string.evrato_string_adscore_need_more, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                AlertDialog consumeConfirm = new AlertDialog.Builder(activity)
                                        .setTitle(R.string.evrato_string_adscore_consume_title)
                                        .setMessage(String.format(activity.getString(R.string.evrato_string_adscore_consume_content), array[1]))
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.evrato_string_confirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                // The expiry is extended before the cost is
                                                // deducted, and the dialog is repainted only after
                                                // both changes.
                                                extendExpiry(activity, array[0]);
                                                addScore(activity, -array[1]);
                                                refreshDialog(activity, dialog);
                                            }
                                        })
                                        .setNegativeButton(R.string.evrato_string_cancle, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        })
                                        .create();
                                consumeConfirm.show();
                            }
                        });

                        item.addView(image, imageLayout);
                        item.addView(textDuration, durationLayout);
                        item.addView(textNeed, needLayout);
                        item.addView(textButton, buttonLayout);
                        llLayout.addView(item, itemLayout);
                    }
                }
            }

            // Fills the score, expiry and progress colours for the first time, once all views
            // exist.
            refreshDialog(activity, dialog);
        }
    }
}
