/*
 * Wraps one MTMVPlayer for both preview playback and export of a timeline to a file, and turns the
 * player's callbacks into calls on a single PlayerListener. The constructor registers five
 * callback adapters that hold this manager and call its package-private notify and timer methods,
 * and it starts a repeating position poll. Two Timer tasks poll the player every 100 ms, one for
 * playback position and one for export progress. A caller prepares either preview with
 * prepareTimeLine or export with prepareSave, and the info and save callbacks then start playback.
 * release stops both timers and drops the listener.
 */
package com.norsato.mtmvcore;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.tools.utils.system.SystemUtils;
import com.renvozo.mtmvcore.application.MTMVPlayer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;

public class MTMVPlayerManager {

    public static final String TAG = "p";

    /**
     * Held by both timer tasks while they read the player and listener, so the two polls never run
     * their bodies at the same time.
     */
    private final Object lock = new Object();

    /** 保存进度回调定时器 */
    private Timer saveProgressTimer;
    /**
     * startSaveProgressTimer replaces the task, and stopSaveProgressTimer cancels and nulls both
     * the task and the timer.
     */
    private TimerTask saveProgressTask;

    /** 播放进度回调定时器 */
    private Timer positionTimer;
    /**
     * Started only from the constructor through initPlayer and stopped only by release, so
     * position polling lasts for the whole life of the manager.
     */
    private TimerTask positionTask;

    /** 第一帧缓存 */
    private ByteBuffer firstFrameBuffer = null;

    /** Player */
    MTMVPlayer player;

    /**
     * Single receiver for every event; each notify method and both timer tasks check it for null,
     * so events raised before setListener or after release are dropped.
     */
    PlayerListener listener;

    /**
     * Stored by prepareTimeLine and read by PlayerInfoListener when the video-ready info arrives,
     * to decide whether the manager starts playback by itself.
     */
    boolean autoPlay;

    /**
     * initPlayer calls the player without a null check, so a null player throws here even though
     * the later public methods tolerate null.
     */
    public MTMVPlayerManager(MTMVPlayer player) {
        this.player = player;
        initPlayer();
    }

    /** 通知准备好回调 */
    final void onLoopCompletion(MTMVPlayer mtmvPlayer) {
        // A finished playback starts again from the beginning.
        mtmvPlayer.seekTo(0, false);
        mtmvPlayer.start();
        // Listeners get a start event on each loop, the same as for a start the caller asks for.
        notifyVideoStart();
    }

    final void notifyPrepared() {
        if (listener != null) {
            listener.onPlayerPrepared();
        }
    }

    /**
     * 视频已经真正开始渲染
     */
    final void notifyVideoReady() {
        if (listener != null) {
            listener.onVideoReady();
        }
    }

    /** 通知导出取消回调 */
    final void notifySaveCanceled() {
        if (listener != null) {
            listener.onSaveCanceled();
        }
    }

    /** 通知导出结束回调 */
    final void notifySaveEnded() {
        if (listener != null) {
            listener.onSaveEnded();
        }
    }

    /** 通知错误回调 */
    final void notifyError() {
        if (listener != null) {
            listener.onError();
        }
    }

    /** 通知可恢复错误回调 */
    final void notifyRecoverableError() {
        if (listener != null) {
            listener.onRecoverableError();
        }
    }

    /** 通知导出开始回调 */
    final void notifySaveBegan() {
        if (listener != null) {
            listener.onSaveBegan();
        }
    }

    /**
     * Raised from start, togglePlayPause, onLoopCompletion and PlayerInfoListener's auto-start,
     * but not by the start that PlayerSaveInfoListener issues when an export begins.
     */
    final void notifyVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }
    /** 停止保存进度定时器 */
    final void stopSaveProgressTimer() {
        // Runs on cancel, on end and from release; a repeated call finds both fields null and does
        // nothing.
        if (saveProgressTask != null) {
            saveProgressTask.cancel();
            saveProgressTask = null;
        }
        if (saveProgressTimer != null) {
            saveProgressTimer.cancel();
            saveProgressTimer = null;
        }
    }

    /** 停止位置定时器 */
    private void stopPositionTimer() {
        if (positionTask != null) {
            positionTask.cancel();
            positionTask = null;
        }
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
    }

    /** 启动保存进度定时器 */
    final void startSaveProgressTimer() {
        saveProgressTimer = new Timer();
        if (saveProgressTask != null) {
            saveProgressTask.cancel();
            saveProgressTask = null;
        }
        saveProgressTask = new SaveProgressTask();
        // Fixed-delay schedule on the Timer's own thread: the first report runs at once, then
        // about every 100 ms after the previous run ends.
        saveProgressTimer.schedule(saveProgressTask, 0, 100);
    }

    /** 启动播放位置定时器 */
    private void startPositionTimer() {
        positionTimer = new Timer();
        if (positionTask != null) {
            positionTask.cancel();
            positionTask = null;
        }
        positionTask = new PositionTask();
        positionTimer.schedule(positionTask, 0, 100);
    }

    /**
     * Reports export progress as a whole percentage, and only while the player is in save mode.
     */
    private class SaveProgressTask extends TimerTask {
        @Override
        public void run() {
            synchronized (lock) {
                if (player == null) {
                    return;
                }
                if (player.getSaveMode() && listener != null) {
                    // Position over duration, scaled to percent and truncated: 2500 of 10000 ms
                    // gives 0.25 * 100 = 25. With a zero duration the float result is NaN or
                    // Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
                    int progress = ((int) (player.getCurrentPosition() * 1.0f / player.getDuration() * 100));
                    // Caps overshoot: a position of 10200 against 10000 ms gives 102, which is
                    // reported as 100.
                    if (progress > 100) {
                        progress = 100;
                    }
                    listener.onSaveProgress(progress);
                }
            }
        }
    }

    /**
     * Reports position and duration only while isPlaying returns true, so nothing is sent while
     * the player is not playing.
     */
    private class PositionTask extends TimerTask {
        @Override
        public void run() {
            synchronized (lock) {
                if (isPlaying() && listener != null) {
                    listener.onProgress(player.getCurrentPosition(), player.getDuration());
                }
            }
        }
    }
    /** 初始化播放器 */
    private void initPlayer() {
        // 设置硬解（如果支持）
        if (SystemUtils.f) {
            // Hardware mode is set only when SystemUtils.f is true, and DeviceCompat then decides
            // its value; otherwise the player keeps its own setting.
            player.setHardwareMode(
                    DeviceCompat.isDeviceSupported()
            );
        }

        // 启动位置定时器
        startPositionTimer();

        // 设置准备好回调
        player.setOnPreparedListener(new PlayerPreparedListener(this));

        // 设置播放结束回调
        player.setOnCompletionListener(new PlayerCompletionListener(this));

        // 设置信息回调
        player.setOnInfoListener(new PlayerInfoListener(this));

        // 设置保存信息回调
        player.setOnSaveInfoListener(new PlayerSaveInfoListener(this));

        // 设置错误回调
        player.setOnErrorListener(new PlayerErrorListener(this));
    }

    /**
     * Raised only by pause and togglePlayPause, after they have actually paused a playing player.
     */
    private void notifyVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    /**
     * 通知timeline 被设置
     */
    private void notifyTimelineSet() {
        // Raised only at the end of prepareTimeLine; prepareSave does not raise it.
        if (listener != null) {
            listener.onTimelineSet();
        }
    }

    public MTMVPlayer getPlayer() {
        return player;
    }

    /**
     * Null until allocateFirstFrameBuffer succeeds, and null again after clearFirstFrameBuffer.
     */
    public ByteBuffer getFirstFrameBuffer() {
        return firstFrameBuffer;
    }

    public boolean isPlaying() {
        return (player != null && player.isPlaying());
    }

    /**
     * pause
     */
    public void pause() {
        // The isPlaying guard means a pause on a player that is already paused raises no
        // onVideoPause.
        if (player != null && player.isPlaying()) {
            player.pause();
            notifyVideoPause();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Stops both polls and drops the listener; the player itself is neither stopped nor
        // released here.
        stopPositionTimer();
        stopSaveProgressTimer();
        if (listener != null)
            listener = null;
    }

    /**
     * 清除第一帧buffer
     */
    public void clearFirstFrameBuffer() {
        if (firstFrameBuffer != null) {
            // ByteBuffer.clear only resets position and limit; the direct memory can be freed only
            // once no reference to the buffer remains.
            firstFrameBuffer.clear();
            firstFrameBuffer = null;
        }
    }

    /**
     * 开始触屏seek
     */
    public void beginTouchSeek() {
        if (player != null) {
            player.touchSeekBegin();
        }
    }
    /**
     * 开始播放
     */
    public void start() {
        if (player != null) {
            player.start();
            // onVideoStart is raised right after the call, without waiting for any confirmation
            // from the player.
            notifyVideoStart();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Raises no listener event, unlike pause.
        if (player != null) {
            player.stop();
        }
    }

    /**
     * 播放/暂停
     */
    public void togglePlayPause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                notifyVideoPause();
            } else {
                player.start();
                notifyVideoStart();
            }
        }
    }

    /**
     * Replaces any previous listener; passing null silences every event.
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * 播放器回调接口
     */
    public interface PlayerListener {

        /**
         * Called on the position timer's thread, not on the thread that set the listener.
         */
        void onProgress(long current, long duration);

        /**
         * 播放器prepare后的回调方法
         * @param mtmvPlayer player
         */
        void onPlayerReady(MTMVPlayer mtmvPlayer);

        /**
         * prepareAsync ready
         */
        void onPlayerPrepared();
        /**
         * 导出开始
         */
        void onSaveBegan();
        /**
         * Called on the save timer's thread with a value capped at 100.
         */
        void onSaveProgress(int progress);
        /**
         * 导出结束
         */
        void onSaveEnded();
        void onRecoverableError();
        void onSaveCanceled();
        /**
         * 播放到结尾
         */
        void onRenderStart();
        /**
         * 视频真正开始渲染
         */
        void onVideoReady();

        /**
         * Asked only at the video-ready info, when autoPlay is set and the player is not in save
         * mode; returning true leaves the player prepared but not started.
         */
        boolean shouldHoldAutoStart();
        /**
         * onError
         */
        void onError();
        void onVideoStart();
        void onVideoPause();
        void onTimelineSet();
    }

    /**
     * 设置timeline
     * @param timeLine MTMVTimeLine
     * @param autoStart 是否自动播放
     */
    public void prepareTimeLine(MTMVTimeLine timeLine, boolean autoStart) {
        // Same as the three-argument form, with the seek position fixed at 0.
        prepareTimeLine(timeLine, 0, autoStart);
    }

    /**
     * 设置timeLine和播放开始点
     *
     * @param timeLine MTMVTimeLine
     * @param seekMs 跳转到的毫秒数
     * @param autoPlay 是否自动播放
     */
    public void prepareTimeLine(MTMVTimeLine timeLine, final long seekMs, boolean autoPlay) {
        // A null player or timeline returns before autoPlay is stored, so the previous flag stays
        // in effect.
        if (player == null || timeLine == null) {
            return;
        }
        this.autoPlay = autoPlay;
        // The player is stopped before its timeline is swapped, and save mode is cleared so that a
        // manager used for export goes back to preview.
        player.stop();
        player.setTimeLine(timeLine);
        player.setSaveMode(false);
        player.prepareAsync();
        // An exact seek is requested right after prepareAsync, without waiting for the prepared
        // callback.
        player.seekTo(seekMs, true);
        notifyTimelineSet();
    }

    public void endTouchSeek(final long current) {
        if (player != null) {
            player.touchSeekEnd((current));
        }
    }

    /**
     * 播放器seek操作
     *
     * @param seekMs 跳转毫秒数
     */
    public void seekTo(long seekMs) {
        if (player != null) {
            // Passes false for a non-exact seek; seekToExact is the same call with true.
            player.seekTo(seekMs, false);
        }
    }

    /**
     * 播放器精准seek操作
     *
     * @param seekMs 跳转毫秒数
     */
    public void seekToExact(long seekMs) {
        if (player != null) {
            player.seekTo(seekMs, true);
        }
    }

    /**
     * 得到播放时间总长度
     *
     * @return 长度
     */
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        // -1 means there is no player to ask.
        return -1;
    }

    /**
     * 设置循环播放标志
     *
     * @param isLooping 循环标志
     */
    public void setLooping(boolean isLooping) {
        if (player != null) {
            player.setLooping(isLooping);
        }
    }

    /**
     * 分配播放器第一帧数据缓存，大小为 width * height * 4
     *
     * @param width 第一帧宽度
     * @param height 第一帧高度
     */
    public void allocateFirstFrameBuffer(int width, int height) {
        try{
            // Four bytes per pixel in little-endian order; for example, 720 x 1280 needs 3,686,400
            // bytes of direct memory.
            firstFrameBuffer = ByteBuffer
                    .allocateDirect(width * height * 4).order(
                            ByteOrder.LITTLE_ENDIAN);
        }catch (Exception e){
            // An exception such as a negative capacity is logged and not rethrown; an
            // OutOfMemoryError is an Error and is not caught here.
            Debug.c(e);
        }


        if (firstFrameBuffer != null) {
            player.setFirstFrameSaveBuffer(firstFrameBuffer, width, height, 1);
        }
    }

    /**
     * 准备保存
     *
     * @param timeLine MTMVTimeLine
     * @param outputPath 视频保存路径
     */
    public void prepareSave(MTMVTimeLine timeLine, String outputPath) {
        if (timeLine == null || player == null) {
            return;
        }
        // The export sequence is stop, enter save mode, set the output path and timeline, then
        // prepare; when the player reports that the save has begun, PlayerSaveInfoListener starts
        // the player and the progress timer.
        player.stop();
        player.setSaveMode(true);
        player.setVideSavePath(outputPath);
        player.setTimeLine(timeLine);
        player.prepareAsync();
    }

    /**
     * 设置音量
     *
     * @param volume 音量大小
     */
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    private void notifyPlayerReady(MTMVPlayer mtmvPlayer) {
        if (listener != null) {
            listener.onPlayerReady(mtmvPlayer);
        }
    }
}
