/*
 * Completion callback for the player. Passes each completion to the manager's onLoopCompletion,
 * except in save mode, when the completion is only logged.
 */
package com.norsato.mtmvcore;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtmvcore.application.MTMVPlayer;

class PlayerCompletionListener implements MTMVPlayer.c_2 {

	final MTMVPlayerManager player;

	PlayerCompletionListener(MTMVPlayerManager player) {
		this.player = player;
	}

	@Override
	public void a(MTMVPlayer mtmvPlayer) {
		Debug.b(MTMVPlayerManager.TAG, "MTMVPlayer.onCompletion");
		if (!mtmvPlayer.getSaveMode()) {
			player.onLoopCompletion(mtmvPlayer);
		}
	}
}
