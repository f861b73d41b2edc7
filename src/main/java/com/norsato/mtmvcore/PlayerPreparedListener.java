/*
 * Prepared callback for the player: logs the event and calls the manager's notifyPrepared.
 */
package com.norsato.mtmvcore;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtmvcore.application.MTMVPlayer;

class PlayerPreparedListener implements MTMVPlayer.g_2 {

	final MTMVPlayerManager player;

	PlayerPreparedListener(MTMVPlayerManager player) {
		this.player = player;
	}

	@Override
	public void a(MTMVPlayer mtmvPlayer) {
		Debug.b(MTMVPlayerManager.TAG, "MTMVPlayer.onPrepared");
		player.notifyPrepared();
	}
}
