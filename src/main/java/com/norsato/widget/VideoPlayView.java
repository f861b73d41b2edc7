/*
 * Plays a looping video from an asset, a content URI or a file path on a TextureView, doing player
 * work on a private HandlerThread. A source setter stores the path and listener, starts the thread
 * and registers the view as its own texture listener. When the texture becomes available, a
 * background task builds a MediaPlayer that renders into a Surface over that texture, and the
 * prepared callback is relayed to the main thread. When the texture is destroyed, the player and
 * surface are released and the thread is quit. setMode must be called before the texture appears,
 * because the setup task reads playMode then.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.renvozo.library.camera.filelog.IoUtils;
import com.renvozo.library.util.Debug.Debug;

public class VideoPlayView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private HandlerThread handlerThread;
    private Handler playHandler;
    private Handler mainHandler;

    private OnPreparedListener preparedListener;
    private OnTextureAvailableListener textureAvailableListener;

    /**
     * Chooses which of the three source fields the setup task reads; assets are the default.
     */
    private int playMode = MODE_ASSET;
    private String assetPath;
    private String uriString;
    private String filePath;

    public static final int MODE_ASSET = 0;
    public static final int MODE_URI = 1;
    public static final int MODE_FILE = 2;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initHandlers() {
        // A thread is created only when none is running, including after quitThread has nulled the
        // handler.
        if(playHandler == null) {
            handlerThread = new HandlerThread("videoPlayThread");
            handlerThread.start();
            playHandler = new Handler(handlerThread.getLooper());
        }

        if(mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Texture callbacks reach this view only once a source setter has run.
        setSurfaceTextureListener(this);
    }

    /**
     * Tasks already queued still run before the thread quits. Nulling playHandler lets a later
     * initHandlers start a fresh thread.
     */
    private void quitThread() {
        handlerThread.quitSafely();
        playHandler = null;
    }

    public void release() {
        // Returns at once when no thread is running, so a second release does nothing.
        if(playHandler == null) return;
        // Posting puts the teardown behind any pending setup task on the same thread, and
        // quitSafely still lets it run.
        playHandler.post(() -> {
            if(mediaPlayer == null) return;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // The surface is released only after the player that draws into it.
            if(surface != null) {
                surface.release();
            }
        });
        quitThread();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if(textureAvailableListener != null) {
            textureAvailableListener.onTextureAvailable();
        }

        // The texture can return after a release has stopped the thread, so a fresh thread is
        // started.
        if(playHandler == null) {
            initHandlers();
        }

        // File opening and the blocking prepare() stay off the main thread.
        playHandler.post(() -> {
            this.surface = new Surface(surface);
            AssetFileDescriptor afd = null;
            try {
                mediaPlayer = new MediaPlayer();
                if(playMode == MODE_ASSET) {
                    afd = getContext().getAssets().openFd(assetPath);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } else if(playMode == MODE_URI) {
                    mediaPlayer.setDataSource(this.getContext(), Uri.parse(uriString));
                } else if (playMode == MODE_FILE) {
                    mediaPlayer.setDataSource(filePath);
                }
                mediaPlayer.setSurface(this.surface);
                // prepare() blocks this thread until the source is ready; playback is started only
                // from the prepared listener below.
                mediaPlayer.prepare();
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnPreparedListener(mp -> {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    if(preparedListener != null && mainHandler != null) {
                        // The client callback is handed to the main thread so it can touch views.
                        mainHandler.post(() -> preparedListener.onPrepared());
                    }
                });
            } catch (Exception e) {
                // Any failure, such as a missing asset or a bad URI, is only logged, and the
                // prepared callback never fires.
                Debug.printException(e);
            } finally {
                // afd stays null outside asset mode.
                IoUtils.closeQuietly(afd);
            }
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Mode is not set here; call setMode to match the source chosen.
     */
    public void setAssetSource(String assetPath, OnPreparedListener preparedListener) {
        this.assetPath = assetPath;
        this.preparedListener = preparedListener;
        initHandlers();
    }

    public void setUriSource(String uriString, OnPreparedListener preparedListener) {
        this.uriString = uriString;
        this.preparedListener = preparedListener;
        initHandlers();
    }

    public void setFilePath(String filePath, OnPreparedListener preparedListener){
        this.filePath = filePath;
        this.preparedListener = preparedListener;
        initHandlers();
    }

    public void setOnTextureAvailableListener(OnTextureAvailableListener listener) {
        this.textureAvailableListener = listener;
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnTextureAvailableListener {
        void onTextureAvailable();
    }
}
