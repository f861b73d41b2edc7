/*
 * Process-wide registry that builds the popup entries, activates those that are ready, and picks
 * one to show. init must run first: it fills entries, sets ready and calls collectReady, which
 * copies each ready entry into activeEntries under its config id. The show methods do nothing
 * until ready is set and at least one entry is active. tryShow lets each active entry try its own
 * feature dialog, while tryShowEntry and showEntryWithCallback handle the SeekBarDialog for a
 * single id.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup;

import android.app.Activity;
import android.content.Context;

import com.norsato.widget.dialog.SeekBarDialog;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.api.AbTestApi;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.api.model.AbTestItem;
import com.tormero.easycamera.beaytysnap.beautycam.popup.config.BasePopupConfig;
import com.tormero.easycamera.beaytysnap.beautycam.popup.config.score.ScoreConfig;
import com.tormero.easycamera.beaytysnap.beautycam.popup.config.promo.PromoBannerConfig;
import com.tormero.easycamera.beaytysnap.beautycam.popup.config.promo.PromoConfig;
import com.tormero.easycamera.beaytysnap.beautycam.popup.config.share.ShareBannerConfig;
import com.tormero.easycamera.beaytysnap.beautycam.popup.config.share.ShareConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PopupManager {
    private static final String TAG = "ABFrameWorkManager";
    /**
     * Holds all entries created by init; calling init again appends new ones without clearing the
     * old.
     */
    private CopyOnWriteArrayList<PopupEntry> entries;
    // Entries whose AB test is enabled, keyed by config id.
    private Map<Integer, PopupEntry> activeEntries;
    private AbTestApi loader;
    private AtomicBoolean ready;

    private static PopupManager instance;

    /**
     * Lazily creates the single instance under a class lock.
     */
    public static PopupManager getInstance(){
        if(instance == null){
            synchronized (PopupManager.class){
                if(instance == null){
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }
    private PopupManager(){
        ready = new AtomicBoolean();
        activeEntries = new HashMap<>(16);
    }

    public void init(Context context, List<AbTestItem> items){
        if(entries == null){
            entries = new CopyOnWriteArrayList<>();
        }

        // The score entry bypasses the AB check, because isReady returns the preset true.
        PopupEntry scoreEntry = new PopupEntry(new ScoreConfig());
        scoreEntry.setCheckedResult(true);
        scoreEntry.setUseCheckedResult(true);
        entries.add(scoreEntry);

        PopupEntry promoEntry = new PopupEntry(new PromoConfig());
        entries.add(promoEntry);

        // Banner entries are added only when a loaded AB item matches, and they always require the
        // network.
        registerEntry(items, new PromoBannerConfig(), false);

        PopupEntry shareEntry = new PopupEntry((new ShareConfig()));
        entries.add(shareEntry);

        registerEntry(items, new ShareBannerConfig(), false);

        // ready must be set before collectReady, which does nothing while it is false.
        ready.set(true);

        collectReady(context);
    }

    private void registerEntry(List<AbTestItem> items, BasePopupConfig config, boolean checkedResult){
        if(bindMatchingItem(config, items)){
            PopupEntry entry = new PopupEntry(config);
            if(checkedResult){
                entry.setUseCheckedResult(true);
                entry.setCheckedResult(true);
            }
            entry.setNetworkRequired(true);
            entries.add(entry);
        }
    }

    private boolean bindMatchingItem(BasePopupConfig config, List<AbTestItem> items){
        if(items != null && !items.isEmpty() && config != null){
            for(int index = 0; index< items.size();index++){
                AbTestItem item = items.get(index);
                if(item == null || item.getMeepoAbcode() == null){
                    continue;
                }
                // The first item whose abcode contains the config id is bound to the config; later
                // matches are ignored.
                if(item.getMeepoAbcode().contains(config.getId())){
                    config.setItem(item);
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Each call replaces the stored loader with a new AbTestApi on the application context.
     */
    public void startLoader(AbTestApi.AbTestCallback callback){
        loader = new AbTestApi(BaseApplication.getApplication(), callback);
        loader.execute3();
    }

    /**
     * This only adds: entries that stop being ready stay active, and an entry with a duplicate id
     * overwrites the earlier one.
     */
    public void collectReady(Context context){
        if(entries != null && !entries.isEmpty() && ready.get()){
            for(PopupEntry entry : entries){
                if(entry.isReady(context)){
                    activeEntries.put(entry.getConfigId(), entry);
                }
            }
        }
    }

    /**
     * Takes a config id, since activeEntries is keyed by ids.
     */
    public boolean isActive(int entryIndex){
        return activeEntries.containsKey(entryIndex);
    }

    public boolean tryShow(Activity context, boolean forceReady){
        boolean ret = false;
        if(!activeEntries.isEmpty() && ready.get()){
            // HashMap key order is not insertion order, so init's order does not decide which
            // entry gets the first chance.
            for(int index : activeEntries.keySet()){
                PopupEntry entry = activeEntries.get(index);
                if(entry.tryShow(context,forceReady)){
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public synchronized int showEntry(Context context, int id){
        return tryShowEntry(context, id, false);
    }

    /**
     * Returns the id when that entry's canShow passes, else 0; an id of 0 would be
     * indistinguishable from no match.
     */
    public int tryShowEntry(Context context, int id, boolean forceReady){
        int ret = 0;
        if(!activeEntries.isEmpty() && ready.get()){
            for(int index : activeEntries.keySet()){
                if(index != id){
                    continue;
                }
                PopupEntry entry = activeEntries.get(index);
                if(entry.canShow(context,forceReady)) {
                    ret = index;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * canShow is not checked here, so the dialog is requested whenever the id is active.
     */
    public void showEntryWithCallback(Context context, final int id, SeekBarDialog.SeekBarDialogListener listener, boolean forceReady){
        if(!activeEntries.isEmpty() && ready.get()){
            for(int index : activeEntries.keySet()){
                if(index == id){
                    PopupEntry entry = activeEntries.get(id);
                    entry.showDialog(context, listener, forceReady);
                    break;
                }
            }

        }
    }
}
