/*
 * Tracks background saves of selfies and movies with per-kind counters and reports each batch's
 * outcome through LiveData. A save opens with trackXSave(true) and closes with trackXSave(false).
 * When the count reaches zero, that kind is marked finished and the code posts false if any cancel
 * was counted since the last report, otherwise true. saveAsync hands a SaveTask to TaskExecutor
 * under a thread name chosen by type.
 */
package com.elrovio.camera.beauty;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;

import com.norsato.util.TaskExecutor;

/**
 * 跟踪保存管理器
 */
public class SaveStateManager {

    /**
     * Values for saveAsync: 0 picks the movie thread name, and any other value picks the selfie
     * one.
     */
    @interface SaveThreadType {
        int MOVIE_THREAD = 0;
        int SELFIE_THREAD = 1;
    }

    private SaveStateManager() {
    }

    /**
     * 美拍是否都保存完成
     */
    private boolean selfieFinished;

    /**
     * 短视频是否保存完成
     */
    private boolean movieFinished;

    private int selfieCancelCount;

    private int movieCancelCount;

    /**
     * Open-save counters are static, while finished flags and cancel counts belong to the instance
     * that getInstance creates.
     */
    private static int selfieRefCount;

    private static int movieRefCount;


    /**
     * postValue lets the track methods report from worker threads; observers receive the value on
     * the main thread.
     */
    private static final MutableLiveData<Boolean> movieSaveState = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> selfieSaveState = new MutableLiveData<>();


    public boolean isSelfieFinished() {
        return selfieFinished;
    }

    public boolean isMovieFinished() {
        return movieFinished;
    }

    /**
     * isMovie true adds to the movie cancel count, and false adds to the selfie one.
     */
    synchronized final void trackSelfieCancel(boolean isMovie) {
        if (!isMovie) {
            selfieCancelCount++;
        } else {
            movieCancelCount++;
        }
    }

    synchronized final void trackSelfieSave(boolean openTrack) {
        if (openTrack) {
            selfieRefCount++;
        } else {
            selfieRefCount--;
            // Example: two selfie saves open bring the count to 2. The first close leaves 1 and
            // posts nothing; the second reaches 0 and posts. Closes must pair with opens, because
            // only the exact step to zero reports.
            if (selfieRefCount == 0) {
                selfieFinished = true;
                if (selfieCancelCount > 0) {
                    selfieSaveState.postValue(false);
                    // The cancel count resets only on a failure report, so each batch starts from
                    // zero cancels.
                    selfieCancelCount = 0;
                } else {
                    selfieSaveState.postValue(true);
                }
            }
        }
    }

    synchronized final void trackMovieSave(boolean openTrack) {
        if (openTrack) {
            movieRefCount++;
        } else {
            movieRefCount--;
            if (movieRefCount == 0) {
                movieFinished = true;
                if (movieCancelCount > 0) {
                    movieSaveState.postValue(false);
                    movieCancelCount = 0;
                } else {
                    movieSaveState.postValue(true);
                }
            }
        }
    }

    public void setSelfieFinished(boolean selfieFinished) {
        this.selfieFinished = selfieFinished;
    }

    public void setMovieFinished(boolean movieFinished) {
        this.movieFinished = movieFinished;
    }

    private static SaveStateManager instance;

    public static SaveStateManager getInstance(){
        if (instance == null) {
            synchronized (SaveStateManager.class) {
                if (instance == null) {
                    instance = new SaveStateManager();
                }
            }
        }
        return instance;
    }


    public MutableLiveData<Boolean> getSelfieSaveState() {
        return selfieSaveState;
    }

    public MutableLiveData<Boolean> getMovieSaveState() {
        return movieSaveState;
    }

    public void saveAsync(final SaveTask saveTask, @SaveThreadType final int threadType) {
        String threadName;
        if (threadType == SaveThreadType.MOVIE_THREAD) {
            threadName = "movie-save-thread";
        } else {
            threadName = "selfie-save-thread";
        }
        TaskExecutor.execute(new ToggleRenderTask(this, threadName, threadType, saveTask));
    }

    public void removeObservers(LifecycleOwner owner) {
        selfieSaveState.removeObservers(owner);
        movieSaveState.removeObservers(owner);
    }

    public abstract static class SaveTask {

        /**
         * @return 当前保存是否成功
         */
        abstract boolean execute();
    }
}
