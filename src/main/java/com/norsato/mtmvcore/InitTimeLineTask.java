/*
 * Posted by ApplicationCallback. Builds the fragment's timeline from its file, tells the fragment
 * listener the timeline is ready, then has the player prepare it.
 */
package com.norsato.mtmvcore;

import com.norsato.util.task.NamedTask;

class InitTimeLineTask extends NamedTask {

	final ApplicationCallback callback;

	InitTimeLineTask(ApplicationCallback callback, String name) {
		super(name);
		this.callback = callback;
	}

	@Override
	public void execute() {
		MTMVCoreFragment fragment = callback.fragment;
		fragment.initTimeLine(fragment.application);
		if (fragment.fragmentListener != null) {
			fragment.fragmentListener.onTimeLineReady();
		}

		fragment.player.prepareTimeLine(fragment.timeLine, true);
	}

}
