/*
 * Plays short sound resources through a SoundPool and keeps a request made before loading
 * finishes, replaying it from the load callback. loadSound maps a resource ID to the pool's sample
 * ID; playSound looks that up and scales volume by the current music stream level.
 * SoundLoadListener holds the player weakly and, on a load completion, marks loading done and
 * retries any pending request.
 */
package com.norsato.util.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {

    private SoundPool soundPool = null;

    private Map<Integer, Integer> loadedSoundIds = null;
    private AudioManager audioManager = null;

    private Context context = null;

    private boolean soundLoaded = false;
    private boolean playPending = false;
    private int pendingSoundId = 0;

    @SuppressLint("UseSparseArrays")
    public SoundPlayer(Context context, int soundNum) {
        this.context = context;

        // soundNum is the maximum number of streams the pool plays at once.
        soundPool = new SoundPool(soundNum, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        loadedSoundIds = new HashMap<>(16);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void playSound(int soundResId) {
        pendingSoundId = soundResId;
        playPending = true;
        float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Volume is the music stream's current level over its maximum, for example 7 of 15 gives
        // about 0.47 on both channels.
        streamVolume = streamVolume / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // soundLoaded becomes true on the first completed load of any sample, so others may still
        // be loading; a resource never passed to loadSound unboxes a null ID and throws
        // NullPointerException.
        if (soundLoaded) {
            // play returns 0 while the requested sample is not ready, so the request stays pending.
            if (soundPool.play(loadedSoundIds.get(soundResId), streamVolume, streamVolume, 1, 0, 1.0f) != 0) {
                playPending = false;
            }
        }
    }

    public void loadSound(int soundResId) {
        int loadedId = soundPool.load(this.context, soundResId, 1);
        // Loading is asynchronous, so the stored sample ID becomes playable only after
        // onLoadComplete fires.
        loadedSoundIds.put(soundResId, loadedId);
    }

    static class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

        /**
         * A weak reference lets the listener reach the player without keeping it reachable.
         */
        WeakReference<SoundPlayer> owner;

        private SoundLoadListener(SoundPlayer soundPlayer) {
            owner = new WeakReference<>(soundPlayer);
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            if (owner != null && owner.get() != null) {
                owner.get().soundLoaded = true;
                // play a sound that was requested before loading finished
                if (owner.get().playPending) {
                    owner.get().playSound(owner.get().pendingSoundId);
                }
            }
        }
    }
}
