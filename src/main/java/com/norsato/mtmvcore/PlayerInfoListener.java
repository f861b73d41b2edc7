/*
 * Turns player info events into playback actions. On what == 3 it may auto-start preview playback
 * and then always raises onVideoReady; on what == 4 it forwards onRenderStart. Every other code is
 * ignored, and each call returns false.
 */
package com.norsato.mtmvcore;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtmvcore.application.MTMVPlayer;

class PlayerInfoListener implements MTMVPlayer.OnInfoListener {

    final MTMVPlayerManager manager;

    PlayerInfoListener(MTMVPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onInfo(MTMVPlayer mtmvPlayer, int what, int extra) {
        Debug.b(MTMVPlayerManager.TAG, "MTMVPlayerManager.onInfo");
        switch (what) {
            case 3:
                // 实际上是video ready
                if (!manager.player.getSaveMode()) {
                    if (manager.autoPlay && manager.listener != null) {
                        // 检测是否需要卡住自动播放
                        if (!manager.listener.shouldHoldAutoStart()) {
                            manager.player.start();
                            manager.notifyVideoStart();
                        }
                    }
                }
                manager.notifyVideoReady();
                break;
            case 4:
                if (manager.listener != null) {
                    manager.listener.onRenderStart();
                }
                break;
        }
        return false;
    }
}
