package com.elrovio.camera;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.k;
import android.arch.lifecycle.t;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.norsato.util.PermissionHelper;
import com.norsato.util.TaskExecutor;
import com.tormero.easycamera.beaytysnap.beautycam.data.ConfigBuilder;
import com.tormero.easycamera.beaytysnap.beautycam.data.FlagConfig;
import com.tormero.easycamera.beaytysnap.beautycam.data.TextStyle;

/**
 * Holds the camera screen's shared values as t fields exposed through getters. As an
 * AndroidViewModel it is kept across configuration changes of the activity.
 */
public class CameraViewModel extends AndroidViewModel implements k {

    private final t<TextStyle> styleLive = new t<>();

    private final t<TextStyle> materialLive = new t<>();

    private final t<Integer> modeLive = new t<>();

    private final t<Integer> ratioLive = new t<>();

    private final t<Boolean> flagLive = new t<>();

    private final t<ConfigBuilder> filterLive = new t<>();

    /**
     * Unlike the final fields above, this one is not final, and getEffectLive creates a new one if
     * it is ever null.
     */
    private t<FlagConfig> effectLive = new t<>();

    private t<Boolean> savedLive = new t<>();

    private t<Boolean> readyLive = new t<>();

    private t<Integer> countLive = new t<>();

    private t<Boolean> toggleLive = new t<>();

    private t<Integer> levelLive = new t<>();

    private t<Integer> hintLive = new t<>();

    private t<Boolean> visibleLive = new t<>();

    private t<Boolean> stateLive = new t<>();

    private t<String> nameLive = new t<>();

    private t<Integer> indexLive = new t<>();

    private t<Boolean> enabledLive = new t<>();


    /**
     * Created lazily on the first get and null until then, so read them only through their
     * getters.
     */
    private t<String> titleLive;
    private t<String> subtitleLive;


    /**
     * A plain flag set and read through setReady and isReady. It is independent of readyLive:
     * changing one does not touch the other.
     */
    private boolean ready = false;

    public CameraViewModel(@NonNull Application application) {
        super(application);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public t<TextStyle> getStyleLive() {
        return styleLive;
    }

    public t<ConfigBuilder> getFilterLive() {
        return filterLive;
    }

    public t<FlagConfig> getEffectLive() {
        if (effectLive == null) {
            effectLive = new t<>();
        }
        return effectLive;
    }

    public t<Integer> getHintLive() {
        return hintLive;
    }

    public t<Integer> getModeLive() {
        return modeLive;
    }

    public t<Integer> getCountLive() {
        return countLive;
    }

    public t<Boolean> getVisibleLive() {
        return visibleLive;
    }

    public t<Boolean> getFlagLive() {
        return flagLive;
    }

    public t<Boolean> getSavedLive() {
        return savedLive;
    }

    public t<Boolean> getReadyLive() {
        return readyLive;
    }

    /**
     * Does nothing without read access to external storage. Otherwise it hands the lookup to
     * TaskExecutor with this model as the task's owner.
     */
    public void loadLastAlbum() {
        // 检查是否有存储的读取权限
        boolean canReadExt = PermissionHelper.checkPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!canReadExt) {
            return;
        }
        TaskExecutor.executeFast(new LoadAlbumPathTask(this, "getLastAlbum"));
    }

    public t<String> getNameLive() {
        return nameLive;
    }

    public t<Boolean> getToggleLive() {
        return toggleLive;
    }

    public t<Integer> getIndexLive() {
        return indexLive;
    }

    public t<Boolean> getEnabledLive() {
        return enabledLive;
    }

    public t<Integer> getRatioLive() {
        return ratioLive;
    }

    public t<TextStyle> getMaterialLive() {
        return materialLive;
    }


    public t<String> getTitleLive() {
        if (titleLive == null) {
            titleLive = new t<>();
        }
        return titleLive;
    }

    public t<String> getSubtitleLive() {
        if (subtitleLive == null) {
            subtitleLive = new t<>();
        }
        return subtitleLive;
    }

    public t<Integer> getLevelLive() {
        return levelLive;
    }

    public t<Boolean> getStateLive() {
        return stateLive;
    }

    public boolean isReady() {
        return ready;
    }

}
