/*
 * Holds the camera screen's shared LiveData channels and a ready flag, so the activity and its
 * helper observers talk through one view model instance. Each getter hands back the stored
 * LiveData itself, so an observer added through a getter can be removed later through the same
 * getter. loadLastAlbum queues an album lookup only when reading external storage is permitted.
 */
package com.elrovio.camera;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.norsato.util.PermissionHelper;
import com.norsato.util.TaskExecutor;
import com.tormero.easycamera.beaytysnap.beautycam.data.ConfigBuilder;
import com.tormero.easycamera.beaytysnap.beautycam.data.FlagConfig;
import com.tormero.easycamera.beaytysnap.beautycam.data.TextStyle;

public class CameraViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Most channels are created with the view model and returned as is. effectLive is checked for
     * null on access, and titleLive and subtitleLive are created on first access.
     */
    private final MutableLiveData<TextStyle> styleLive = new MutableLiveData<>();

    private final MutableLiveData<TextStyle> materialLive = new MutableLiveData<>();

    private final MutableLiveData<Integer> modeLive = new MutableLiveData<>();

    private final MutableLiveData<Integer> ratioLive = new MutableLiveData<>();

    private final MutableLiveData<Boolean> flagLive = new MutableLiveData<>();

    private final MutableLiveData<ConfigBuilder> filterLive = new MutableLiveData<>();

    private MutableLiveData<FlagConfig> effectLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> savedLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> readyLive = new MutableLiveData<>();

    private MutableLiveData<Integer> countLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> toggleLive = new MutableLiveData<>();

    private MutableLiveData<Integer> levelLive = new MutableLiveData<>();

    private MutableLiveData<Integer> hintLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> visibleLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> stateLive = new MutableLiveData<>();

    private MutableLiveData<String> nameLive = new MutableLiveData<>();

    private MutableLiveData<Integer> indexLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> enabledLive = new MutableLiveData<>();


    /**
     * Created lazily by their getters, so they stay null until first requested.
     */
    private MutableLiveData<String> titleLive;
    private MutableLiveData<String> subtitleLive;


    /**
     * Plain field rather than a LiveData, so changing it notifies nobody; it is read through
     * isReady.
     */
    private boolean ready = false;

    public CameraViewModel(@NonNull Application application) {
        super(application);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public MutableLiveData<TextStyle> getStyleLive() {
        return styleLive;
    }

    public MutableLiveData<ConfigBuilder> getFilterLive() {
        return filterLive;
    }

    public MutableLiveData<FlagConfig> getEffectLive() {
        // The null check creates a new channel if the field is null; the initializer above sets it
        // at construction.
        if (effectLive == null) {
            effectLive = new MutableLiveData<>();
        }
        return effectLive;
    }

    public MutableLiveData<Integer> getHintLive() {
        return hintLive;
    }

    public MutableLiveData<Integer> getModeLive() {
        return modeLive;
    }

    public MutableLiveData<Integer> getCountLive() {
        return countLive;
    }

    public MutableLiveData<Boolean> getVisibleLive() {
        return visibleLive;
    }

    public MutableLiveData<Boolean> getFlagLive() {
        return flagLive;
    }

    public MutableLiveData<Boolean> getSavedLive() {
        return savedLive;
    }

    public MutableLiveData<Boolean> getReadyLive() {
        return readyLive;
    }

    public void loadLastAlbum() {
        // 检查是否有存储的读取权限
        boolean canReadExt = PermissionHelper.checkPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // Without read permission, the method returns silently and no lookup task is queued.
        if (!canReadExt) {
            return;
        }
        // The task receives this view model and the name getLastAlbum, and is handed to
        // TaskExecutor.executeFast rather than run inline here.
        TaskExecutor.executeFast(new LoadAlbumPathTask(this, "getLastAlbum"));
    }

    public MutableLiveData<String> getNameLive() {
        return nameLive;
    }

    public MutableLiveData<Boolean> getToggleLive() {
        return toggleLive;
    }

    public MutableLiveData<Integer> getIndexLive() {
        return indexLive;
    }

    public MutableLiveData<Boolean> getEnabledLive() {
        return enabledLive;
    }

    public MutableLiveData<Integer> getRatioLive() {
        return ratioLive;
    }

    public MutableLiveData<TextStyle> getMaterialLive() {
        return materialLive;
    }


    public MutableLiveData<String> getTitleLive() {
        // The first call creates the LiveData and later calls return it; getSubtitleLive works the
        // same way.
        if (titleLive == null) {
            titleLive = new MutableLiveData<>();
        }
        return titleLive;
    }

    public MutableLiveData<String> getSubtitleLive() {
        if (subtitleLive == null) {
            subtitleLive = new MutableLiveData<>();
        }
        return subtitleLive;
    }

    public MutableLiveData<Integer> getLevelLive() {
        return levelLive;
    }

    public MutableLiveData<Boolean> getStateLive() {
        return stateLive;
    }

    public boolean isReady() {
        return ready;
    }

}
