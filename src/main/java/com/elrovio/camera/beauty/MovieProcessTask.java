/*
 * Runs only the processor's blur-and-filter step for a bean, passing true as its flag. Unlike
 * MovieMaskTask it does no waits and no mask building.
 */
package com.elrovio.camera.beauty;

import com.norsato.util.task.NamedTask;

class MovieProcessTask extends NamedTask {

    final MovieProcessor processor;

    final MovieBean bean;

    final MovieProcessor.ProcessCallback callback;

    MovieProcessTask(MovieProcessor processor, String name, MovieBean bean, MovieProcessor.ProcessCallback callback) {
        super(name);
        this.processor = processor;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 处理虚化
        processor.blurAndFilter(bean, callback, true);
    }
}
