/*
 * Frame layout that plays one video into a TextureView on a private HandlerThread. setDataSource
 * releases the previous player and adds a fresh TextureView. When its surface becomes available,
 * the thread is started and prepareTask builds and prepares a MediaPlayer. Control calls are
 * posted to that thread, and most listener callbacks are sent back through
 * ThreadUtils.runOnUiThread. Playback starts only when the view's tag equals the data source, and
 * a pause made before preparation cancels the next play call.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.norsato.util.ThreadUtils;

public class HomeBannerVideoView extends FrameLayout implements TextureView.SurfaceTextureListener, View.OnAttachStateChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private String dataSource;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private Handler handler;
    private HandlerThread playerThread;
    private MediaPlayer player;
    private boolean attached;
    /**
     * False from setDataSource until onPrepared runs while the view is attached.
     */
    private boolean ready = true;
    /**
     * Set by pause before the player is ready; the next play call clears it and returns without
     * playing.
     */
    private boolean pauseRequested;
    private PlayStateListener playStateListener;
    private boolean muted;

    public HomeBannerVideoView(Context context) {
        super(context, null);
        addOnAttachStateChangeListener(this);
    }

    public HomeBannerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnAttachStateChangeListener(this);
    }

    public HomeBannerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnAttachStateChangeListener(this);
    }


    public void play() {
        // With no thread yet, play only clears a pending pause request.
        if (handler == null || pauseRequested) {
            pauseRequested = false;
            return;
        }
        postToPlayer(() -> {
            // Play goes ahead only when the view's tag equals the current data source; otherwise
            // the task does nothing.
            Object tag = getTag();
            if (TextUtils.isEmpty(dataSource) || tag == null || !tag.equals(dataSource))
                return;
            if (player != null && handler != null) {
                player.start();
                if (playStateListener != null)
                    ThreadUtils.runOnUiThread(() -> {
                        playStateListener.onStart();
                    });
            } else
                ThreadUtils.runOnUiThread(() -> {
                    setDataSource(dataSource);
                });
        });

    }

    private void postToPlayer(Runnable r) {
        // Tasks are dropped when there is no handler or the thread has ended.
        if (handler != null && playerThread.isAlive())
            handler.post(r);
    }

    public interface PlayStateListener {
        void onPrepared();

        void onStart();

        void onProgress(int currentPosition, String duration);

        void onFinished();

        void onPause();
    }

    /**
     * Reports progress on the UI thread: the current position and the remaining whole seconds as
     * mm:ss. For example, a 95000 ms duration at position 20000 ms leaves 75 seconds, shown as
     * 01:15.
     */
    private void getDuration() {
        ThreadUtils.runOnUiThread(() -> {
            if (playStateListener != null && player != null) {
                int duration = player.getDuration();
                // A negative duration skips the report.
                if (duration < 0) return;
                if (player == null) return;
                int currentPosition = player.getCurrentPosition();
                int i = (duration - currentPosition) / 1000;
                String s = formatTime(i);
                playStateListener.onProgress(currentPosition, s);
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false means the TextureView does not release the texture itself. The reference
        // kept in surfaceTexture lets onSurfaceTextureAvailable put it back later.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Runs for each new frame, so progress is reported about once per rendered frame.
        getDuration();
    }

    public void setDataSource(String dataSource) {
        ready = false;
        pauseRequested = false;
        this.dataSource = dataSource;
        // release runs before the new TextureView is added, so the old player and thread are
        // handed off for teardown first.
        release();
        createTextureView();
    }

    private void createTextureView() {
        if (textureView != null) {
            removeView(textureView);
        }
        textureView = new TextureView(getContext().getApplicationContext());
        textureView.setSurfaceTextureListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(textureView, params);
    }

    private void startPlayerThread() {
        // Each data source gets its own thread; release quits the previous one.
        playerThread = new HandlerThread("VideoView");
        playerThread.start();
        handler = new Handler(playerThread.getLooper());
        postToPlayer(prepareTask);
    }

    /**
     * Volume follows muted here, so mute() called before the player exists still applies.
     * prepare() blocks the player thread. A failure is printed and the player is released.
     */
    Runnable prepareTask = () -> {
        try {
            player = new MediaPlayer();
            if (muted) {
                player.setVolume(0, 0);
            } else {
                player.setVolume(1, 1);
            }
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setDataSource(dataSource);
            // surfaceTexture is the texture captured in onSurfaceTextureAvailable, so prepareTask
            // needs the thread to be started from there.
            player.setSurface(new Surface(surfaceTexture));
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            if (player != null) {
                player.release();
                player = null;
            }
        }
    };

    /**
     * Position is in milliseconds, as MediaPlayer.seekTo takes it; the call is ignored until a
     * player exists.
     */
    public void seekTo(final int position) {
        if (player == null || handler == null)
            return;
        postToPlayer(() -> {
            if (player == null) {
                return;
            }
            player.seekTo(position);
        });
    }

    public int getCurrentPosition() {
        // Read on the calling thread rather than the player thread; returns 0 without a player.
        return player != null ? player.getCurrentPosition() : 0;
    }

    public int getTotalTime() {
        return player != null ? player.getDuration() : 0;
    }


    public void pause() {
        // The request is remembered before preparation, even when no thread exists yet.
        if (!ready) {
            pauseRequested = true;
        }
        if (handler == null)
            return;
        postToPlayer(() -> {
            if (player == null || handler == null)
                return;
            if (player.isPlaying()) {
                player.pause();
                // Reports the progress at the pause point, then notifies the listener.
                getDuration();
                if (playStateListener != null)
                    ThreadUtils.runOnUiThread(() -> {
                        playStateListener.onPause();
                    });
            }

        });

    }


    public void release() {
        // Does nothing until a thread has been started.
        if (handler == null || playerThread == null) {
            return;
        }
        // Removing prepareTask drops a prepare that has not yet begun.
        handler.removeCallbacks(prepareTask);
        // Clearing the texture makes the next onSurfaceTextureAvailable start a new thread.
        surfaceTexture = null;
        // The old player and thread are kept in locals because the fields are cleared right away.
        // The posted task releases the player and then quits its own thread.
        final MediaPlayer mediaPlayer = this.player;
        final HandlerThread playerThread = this.playerThread;
        postToPlayer(() -> {
            if (mediaPlayer != null)
                mediaPlayer.release();
            playerThread.quit();
        });
        this.player = null;
        if (textureView != null) {
            // Detaching the listener stops callbacks from the old TextureView.
            textureView.setSurfaceTextureListener(null);
            removeView(textureView);
        }
    }


    public void mute() {
        muted = true;
        if (handler == null) {
            return;
        }
        // An existing player is silenced on the player thread.
        postToPlayer(() -> {
            if (player != null) {
                player.setVolume(0, 0);
            }
        });
    }

    public void unmute() {
        muted = false;
        if (handler == null)
            return;
        postToPlayer(() -> {
            if (player != null) {
                player.setVolume(1, 1);
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attached = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        attached = false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion for it.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reports the finish, then resets progress to 00:00 for the listener.
        ThreadUtils.runOnUiThread(() -> {
            if (playStateListener != null) {
                playStateListener.onFinished();
            }
            if (playStateListener != null) {
                playStateListener.onProgress(0, "00:00");
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // MediaPlayer delivers this on the looper of the thread that created it, which is the
        // player thread. While the view is detached, ready stays false and the listener is not
        // told.
        if (attached) {
            ready = true;
            if (playStateListener != null)
                playStateListener.onPrepared();
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first availability stores the texture and starts the player thread. Later ones put
        // the stored texture back on the view, so the existing player keeps its surface.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            startPlayerThread();
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }


    public void setOnPlayStateChangeListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }


    /**
     * Formats whole seconds as mm:ss, padding each field to two digits: 75 gives 01:15, 9 gives
     * 00:09, and 754 gives 12:34. Minutes are not capped, so 6000 gives 100:00.
     */
    private String formatTime(int i) {
        if (i >= 60) {
            int minutes = i / 60;
            int seconds = i % 60;
            if (minutes < 10) {
                if (seconds < 10) {

                    return "0" + minutes + ":" + "0" + seconds;
                } else {
                    return "0" + minutes + ":" + seconds;
                }

            } else {
                if (seconds < 10) {
                    return minutes + ":" + "0" + seconds;
                } else {
                    return minutes + ":" + seconds;
                }
            }

        } else if (i < 60) {

            if (i >= 0 && i < 10) {
                return "00:" + "0" + i;
            } else {
                return "00:" + i;
            }
        }
        return null;
    }
    public boolean isPlaying() {
        // Returns false when there is no player or when isPlaying throws.
        boolean playing = false;
        try {
            playing = player.isPlaying();
        } catch (Exception e) {
        }
        return playing;
    }
}
