/*
 * Runs a selected template's asset loading off the main thread, then posts the loaded template to
 * the view model's selectedTemplate so the page can redraw.
 */
package com.norsato.puzzle.patchedworld.viewmodel;

import com.norsato.puzzle.patchedworld.poster.PosterEntity;
import com.norsato.util.task.NamedTask;

class SelectPuzzleTask extends NamedTask {
	final PuzzleViewModel viewModel;
	final PosterEntity puzzle;

	SelectPuzzleTask(PuzzleViewModel viewModel, String name, PosterEntity puzzle) {
		super(name);
		this.viewModel = viewModel;
		this.puzzle = puzzle;
	}

	/**
	 * Loading must finish before posting, since observers read the template's data as soon as it
	 * is delivered.
	 */
	@Override
	public void execute() {
		//选中拼图参数
		puzzle.loadFromAssets();
		//通知界面
		viewModel.getSelectedTemplate().postValue(puzzle);
	}
}
