// Stand-in for the maker's MTMVPlayer (native engine / SDK not available here).
package com.renvozo.mtmvcore.application;

public class MTMVPlayer {
    public boolean isPlaying() {
        return false;
    }
    public boolean getSaveMode() {
        return false;
    }
    public int getCurrentPosition() {
        return 0;
    }
    public int getDuration() {
        return 0;
    }
    public void setHardwareMode(boolean a0) {}
    public void setOnPreparedListener(com.renvozo.mtmvcore.application.MTMVPlayer.g_2 a0) {}
    public void setOnCompletionListener(com.renvozo.mtmvcore.application.MTMVPlayer.c_2 a0) {}
    public void setOnInfoListener(com.renvozo.mtmvcore.application.MTMVPlayer.OnInfoListener a0) {}
    public void setOnSaveInfoListener(com.renvozo.mtmvcore.application.MTMVPlayer.OnSaveInfoListener a0) {}
    public void setOnErrorListener(com.renvozo.mtmvcore.application.MTMVPlayer.OnErrorListener a0) {}
    public void pause() {}
    public void touchSeekBegin() {}
    public void start() {}
    public void stop() {}
    public void setTimeLine(com.renvozo.media.mtmvcore.MTMVTimeLine a0) {}
    public void setSaveMode(boolean a0) {}
    public void prepareAsync() {}
    public void seekTo(long a0, boolean a1) {}
    public void touchSeekEnd(long a0) {}
    public void setLooping(boolean a0) {}
    public void setFirstFrameSaveBuffer(java.nio.ByteBuffer a0, int a1, int a2, int a3) {}
    public void setVideSavePath(String a0) {}
    public void setVolume(float a0) {}
    public void getCurrentFrame(Object a0, int a1, int a2, int a3) {}
    public interface OnErrorListener {
        boolean onError(com.renvozo.mtmvcore.application.MTMVPlayer a0, int a1, int a2);
    }
    public interface OnInfoListener {
        boolean onInfo(com.renvozo.mtmvcore.application.MTMVPlayer a0, int a1, int a2);
    }
    public interface OnSaveInfoListener {
        void onSaveBegan(com.renvozo.mtmvcore.application.MTMVPlayer a0);
        void onSaveCanceled(com.renvozo.mtmvcore.application.MTMVPlayer a0);
        void onSaveEnded(com.renvozo.mtmvcore.application.MTMVPlayer a0);
    }
    public interface c_2 {
        default void a(com.renvozo.mtmvcore.application.MTMVPlayer a0) {}
    }
    public interface g_2 {
        default void a(com.renvozo.mtmvcore.application.MTMVPlayer a0) {}
    }
}
