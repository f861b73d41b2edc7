package com.norsato.mtmvcore;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;

class SaveVideoTask extends NamedTask {

	final MTMVCoreFragment fragment;
	final String filePath;

	SaveVideoTask(MTMVCoreFragment fragment, String name, String filePath) {
		super(name);
		this.fragment = fragment;
		this.filePath = filePath;
	}

	/**
	 * The source is the fragment's filePath and the target is this task's filePath.
	 */
	@Override
	public void execute() {
		if (FileOps.exists(this.filePath)) {
			FileOps.deleteTree(this.filePath);
		}

		// An IOException is logged and onSaveEnded is not posted; otherwise it is posted to the UI thread.
		try {
			FileOps.copyOrUnzip(fragment.filePath, this.filePath);
		} catch (IOException e) {
			Debug.c(e);
			return;
		}
		ThreadUtils.runOnUiThread(() -> fragment.onSaveEnded());
	}
}
