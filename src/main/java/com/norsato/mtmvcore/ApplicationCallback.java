/*
 * Receives the core application's two callbacks. a logs onApplicationCreated and posts an
 * InitTimeLineTask through TaskExecutor.executeFast, so the timeline is built there and not in
 * this call. b logs onApplicationDestroyed and releases the fragment's player.
 */
package com.norsato.mtmvcore;

import android.util.Log;

import com.norsato.util.TaskExecutor;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;

class ApplicationCallback implements MTMVCoreApplication.a_2 {

	final MTMVCoreFragment fragment;

	ApplicationCallback(MTMVCoreFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void a(MTMVCoreApplication application) {

		Log.d(MTMVCoreFragment.TAG, "onApplicationCreated");
		TaskExecutor.executeFast(new InitTimeLineTask(this, "InitTimeLineTask"));
	}

	@Override
	public void b(MTMVCoreApplication application) {
		Log.d(MTMVCoreFragment.TAG, "onApplicationDestroyed");
		fragment.releasePlayer();
	}

}
