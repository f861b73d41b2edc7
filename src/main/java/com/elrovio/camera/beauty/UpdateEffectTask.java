/*
 * Background task that applies new effect parameters to a SelfieCppEffectProcessor, queued by its
 * apply method on TaskExecutor. It runs the render and then stores a clone of the parameters on
 * the processor.
 */
package com.elrovio.camera.beauty;

import com.norsato.util.task.NamedTask;

/**
 * <b>功能描述：</b>更新人像美容效果的任务. <br>
 */
class UpdateEffectTask extends NamedTask {

	final SelfieCppEffectProcessor                effectProcessor;
	final BaseSelfieEffectProcessor.ResultCallback   effectCallback;
	final BaseSelfieEffectProcessor.EffectParams     effectParams;

	UpdateEffectTask(SelfieCppEffectProcessor effectProcessor,
			String name,
			BaseSelfieEffectProcessor.EffectParams effectParams,
			BaseSelfieEffectProcessor.ResultCallback callback) {
		super(name);
		this.effectProcessor = effectProcessor;
		this.effectParams = effectParams;
		this.effectCallback = callback;
	}

	@Override
	public void run() {
		// 更新参数
		this.effectProcessor.applyEffect(effectParams, effectCallback);
		// Storing the clone last makes the next call compare against these parameters.
		this.effectProcessor.params = this.effectParams.clone();
	}
}
