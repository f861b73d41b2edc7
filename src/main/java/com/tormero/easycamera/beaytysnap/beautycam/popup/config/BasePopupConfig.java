/*
 * Builds a popup configuration whose text and flags come from an AbTestItem given through setItem,
 * and whose preference keys are derived from the subclass id. The final getters delegate to
 * overridable resolve hooks, so subclasses can change content through those hooks while the key
 * formats stay fixed. In this base class, until setItem is called, every item-backed getter
 * returns null, and shouldShow and canShowNow return false. isScoreEnabled reads a boolean from
 * AbTestPrefs under the switch key the subclass names.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup.config;

import android.content.Context;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.api.model.AbTestItem;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.config.AbTestPrefs;
import com.tormero.easycamera.beaytysnap.beautycam.popup.PopupConfig;

public abstract class BasePopupConfig implements PopupConfig {

    /**
     * Holds the item that every item-backed getter reads on each call; it stays null until setItem
     * is called.
     */
    private AbTestItem abTestItem;

    @Override
    public final String getTitle(Context context) {
        return resolveTitle(context);
    }

    @Override
    public final String getPositiveLabel(Context context) {
        return resolvePositiveLabel(context);
    }

    @Override
    public final String getMessage(Context context) {
        return resolveMessage(context);
    }

    @Override
    public final String getRecordKey() {
        // Every key embeds the id, so an id of 1 yields TAG_DSCORE_SHOW_1, and two configs sharing
        // an id would share every stored key.
        return "TAG_DSCORE_SHOW_" + getId();
    }

    @Override
    public final boolean isScoreEnabled(Context context) {
        // The flag is read from AbTestPrefs on every call, so a change to the stored value takes
        // effect without rebuilding this object.
        return AbTestPrefs.getBoolean(context, resolveSwitchKey());
    }

    @Override
    public final String getSecondaryKey() {
        return "TAG_SAVE_TIME_TAG_" + getId();
    }

    @Override
    public final String getShowCountKey() {
        return "TAG_ENTER_HOME_TAG_" + getId();
    }

    @Override
    public final String getCountTitle(Context context) {
        return resolveCountTitle(context);
    }

    @Override
    public final String getCountKey() {
        return "TAG_SHOW_SSCORE_TAG_" + getId();
    }

    @Override
    public final int getPriority() {
        // Returns resolveFrameRes, which is 0 here unless a subclass overrides it.
        return resolveFrameRes();
    }

    @Override
    public final int getMaxCount() {
        // Returns resolveIconRes, which is likewise 0 unless overridden.
        return resolveIconRes();
    }

    @Override
    public final int getId() {
        return resolveId();
    }

    @Override
    public String getSubtitle() {
        return abTestItem != null ? abTestItem.getIconD() : null;
    }

    @Override
    public final String getScoreKey() {
        return abTestItem != null ? abTestItem.getPictureS() : null;
    }

    @Override
    public String getExtra() {
        return abTestItem != null ? abTestItem.getPictureD() : null;
    }

    @Override
    public String getEnterHomeKey() {
        return abTestItem != null ? abTestItem.getDeeplinkD() : null;
    }

    protected String resolvePositiveLabel(Context context) {
        return abTestItem != null ? abTestItem.getContentD() : null;
    }

    protected String resolveMessage(Context context) {
        // Falls back to an empty string, not null, when the Context is null, unlike the
        // item-backed hooks.
        return context != null ? context.getString(R.string.new_score_content) : "";
    }

    protected String resolveTitle(Context context) {
        return abTestItem != null ? abTestItem.getTitleS() : null;
    }

    protected String resolveCountTitle(Context context) {
        return abTestItem != null ? abTestItem.getTitleD() : null;
    }

    protected int resolveFrameRes() {
        return 0;
    }

    protected int resolveIconRes() {
        return 0;
    }

    /**
     * Replacing or clearing the item changes all item-backed values on their next read, since none
     * of them are cached.
     */
    public void setItem(AbTestItem item) {
        this.abTestItem = item;
    }

    public abstract int resolveId();

    protected abstract String resolveSwitchKey();

    @Override
    public boolean shouldShow(Context context) {
        // Both checks need the item's schedule to be exactly 1; any other value, or no item, makes
        // them false.
        return abTestItem != null && abTestItem.getSchedule() == 1;
    }

    @Override
    public boolean canShowNow(Context context) {
        return abTestItem != null && abTestItem.getSchedule() == 1;
    }
}
