/*
 * Wraps one PopupConfig and decides, from counters kept in AbTestPrefs, whether its popup may
 * appear. PopupManager calls isReady to activate the entry. It then calls tryShow to open the
 * feature dialog through PopupShowTask, or canShow and showDialog for the SeekBarDialog through
 * PopupDialogTask. Each counter can exist as the plain key or with _BEAUTY appended, chosen by
 * forceShow. When config or a key is null or empty, the helpers skip writes and reads return 0 or
 * false.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.norsato.util.ThreadUtils;
import com.norsato.widget.dialog.NewFeatureDialog;
import com.norsato.widget.dialog.SeekBarDialog;
import com.renvozo.library.h.e.NetworkAvailability;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.config.AbTestPrefs;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import java.util.HashMap;
import java.util.Map;

public class PopupEntry implements NewFeatureDialog.OnFeatureActionListener {
    /**
     * Keeps the forceShow variant of each counter apart from the plain one.
     */
    private static final String BEAUTY_SUFFIX = "_BEAUTY";
    PopupConfig config;
    /**
     * When useCheckedResult is set, isReady returns checkedResult instead of asking ABTestUtils.
     */
    private boolean checkedResult;
    private boolean useCheckedResult;

    /**
     * Makes tryShow and canShow refuse while offline; it is also passed to both dialogs as the
     * URL-image and autoplay flag.
     */
    boolean networkRequired;
    /**
     * Set by PopupShowTask right after the feature dialog opens; the close callbacks measure the
     * display time from it.
     */
    long showTime;

    public PopupEntry(@NonNull PopupConfig config){
        this.checkedResult = false;
        this.useCheckedResult = false;
        this.networkRequired = false;
        this.showTime = 0;
        this.config = config;
    }

    private boolean hasRecord(Context context){
        if(config != null && config.getRecordKey() != null &&
                !config.getRecordKey().isEmpty()){
            return AbTestPrefs.getBoolean(context, config.getRecordKey());
        }
        return false;
    }

    private void saveRecord(Context context, boolean save){
        if(config != null && config.getRecordKey() != null &&
                !config.getRecordKey().isEmpty()){
            AbTestPrefs.setBoolean(context, config.getRecordKey(), save);
        }
    }

    private  int readRecordCount(Context context){
        if(config != null && config.getShowCountKey() != null &&
                !config.getShowCountKey().isEmpty()){
            return AbTestPrefs.getInt(context, config.getShowCountKey());
        }
        return 0;
    }

    final int readCount(Context context, boolean forceShow){
        if(config != null && config.getCountKey() != null &&
                !config.getCountKey().isEmpty()){
            return AbTestPrefs.getInt(context,
                    forceShow? config.getCountKey() + BEAUTY_SUFFIX : config.getCountKey());
        }
        return 0;
    }

    public void setUseCheckedResult(boolean result){
        this.useCheckedResult = result;
    }

    private int readSecondaryCount(Context context, boolean forceShow){
        if(config != null && config.getSecondaryKey() != null &&
                !config.getSecondaryKey().isEmpty()){
            return AbTestPrefs.getInt(context,
                    forceShow? config.getSecondaryKey() + BEAUTY_SUFFIX : config.getSecondaryKey());
        }
        return 0;
    }

    /**
     * Returns true only when it hands a PopupShowTask to ThreadUtils.execute. The count check
     * always reads the _BEAUTY variant whatever forceShow is; forceShow itself only blocks the
     * final show.
     */
    public boolean tryShow(Activity activity, boolean forceShow){
        boolean canShow = true;
        int secondaryCountScore = readSecondaryCount(activity,false);
        int secondaryCountBeauty = readSecondaryCount(activity,true);
        // A secondary counter above 1 in either variant clears canShow, but the block below still
        // runs if config.shouldShow returns false.
        if (secondaryCountScore > 1 || secondaryCountBeauty > 1) {
            canShow = false;
        }

        // True only when this entry needs the network and NetworkAvailability.isNetworkAvailable returns false.
        boolean offline = networkRequired &&
                !NetworkAvailability.isNetworkAvailable(activity);
        if(config != null && (canShow || !config.shouldShow(activity))){
            int showCount = readCount(activity, true);
            // Once the record flag has been saved as true after a show, it stops every later pass
            // through this branch while it stays true.
            if(showCount < 1 && !offline && !hasRecord(activity)) {
                int recordCount = readRecordCount(activity);
                // The show-count key acts as a one-call delay: with 0 stored, this call writes 1
                // and returns false; the next eligible call finds 1 and may show.
                if(recordCount >= 1){
                    if (config.canShowNow(activity) && !forceShow) {
                        ThreadUtils.execute(new PopupShowTask(this, activity));
                        saveRecord(activity, true);
                        return true;
                    }
                }else{
                    saveCount(activity, recordCount + 1);
                }
            }
        }

        return false;
    }


    private void saveSecondaryCount(Context context, int count, boolean forceShow){
        if(config != null && config.getSecondaryKey() != null &&
                !config.getSecondaryKey().isEmpty()){
            AbTestPrefs.setInt(context, forceShow ?
                    config.getSecondaryKey() + BEAUTY_SUFFIX : config.getSecondaryKey(), count);
        }
    }

    public int getConfigId(){
        if(config != null){
            return config.getId();
        }
        return 0;
    }

    public void setNetworkRequired(boolean required){
        this.networkRequired = required;
    }

    public void setCheckedResult(boolean result){
        this.checkedResult = result;
    }

    /**
     * Always returns false; the dialog is built by the PopupDialogTask handed to
     * ThreadUtils.execute, not here.
     */
    public boolean showDialog(Context context, SeekBarDialog.SeekBarDialogListener listener, boolean forceShow){
        ThreadUtils.execute(new PopupDialogTask(this, context, forceShow, listener));
        return false;
    }

    @Override
    public void onClose() {
        // If no dialog set showTime it is still 0, so the duration is the whole epoch time and
        // formats to the fixed label.
        long now = System.currentTimeMillis();
        long duration = now - showTime;
        Map<String ,String> params = new HashMap<>(4);
        params.put("弹窗展示时长", formatDuration(duration));
        params.put("实验abcode", config.getId() +"");
    }

    private String formatDuration(long duration){
        float number = duration / 1000f;
        // Buckets the duration into whole seconds: 2500 ms gives 2.5, so max is 3 and min is 2,
        // giving "2-3s". Exactly 3000 ms also gives "2-3s", and 0 ms gives "-1-0s".
        int max = (int) Math.ceil(number);
        int min = max - 1;
        // Only values strictly above 10 get the fixed label, so 10000 ms still yields "9-10s".
        if(number > 10){
            return "10s以上";
        }
        return min + "-" + max + "s";
    }

    public boolean canShow(Context context, boolean forceShow){
        if(config == null){
            return false;
        }
        boolean offline = networkRequired &&
                !NetworkAvailability.isNetworkAvailable(context);
        if(offline){
            return false;
        }

        // Unlike tryShow, this reads the variant chosen by forceShow, and only a count below 1
        // defers to config.shouldShow.
        int showCount = readCount(context, forceShow);
        if(showCount < 1){
            return config.shouldShow(context);
        }
        return false;
    }

    private void saveCount(Context context, int count){
        if(config != null && config.getShowCountKey() != null &&
                !config.getShowCountKey().isEmpty()){
            AbTestPrefs.setInt(context,config.getShowCountKey(),  count);
        }
    }

    /**
     * PopupDialogTask uses this to count a show, and ScoreDialogListener uses it to store 2 after
     * a submit.
     */
    void saveCountWithSuffix(Context context, int count, boolean forceShow){
        if(config != null && config.getCountKey() != null &&
                !config.getCountKey().isEmpty()){
            AbTestPrefs.setInt(context,
                    forceShow ? config.getCountKey() + BEAUTY_SUFFIX : config.getCountKey(), count);
        }
    }

    public boolean isReady(Context context){
        if(useCheckedResult){
            return checkedResult;
        }
        // Otherwise the AB test state for the config id decides, with true passed as the default
        // argument.
        return ABTestUtils.isAbEnabledWithDefault(context, getConfigId(),true);
    }

    @Override
    public void onNotInterested() {
        long now = System.currentTimeMillis();
        long duration = now - showTime;
        Map<String ,String> params = new HashMap<>(4);
        params.put("弹窗展示时长", formatDuration(duration));
        params.put("实验abcode", config.getId() +"");
    }

    @Override
    public void onChoice(boolean isDeepLink) {
        Map<String ,String> params = new HashMap<>(4);
        params.put("实验abcode", config.getId() +"");
        params.put("位置", isDeepLink ? "learnmore页关闭" : "弹窗首页关闭");
    }
}
