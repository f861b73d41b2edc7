/*
 * Runs the mask-and-blur pass of movie processing on a named task. It waits for the processor's
 * effect, turns filter drawing on or off, builds the processor's mask bitmap if it has none, waits
 * for the pre-effect, then runs blurAndFilter. The mask is kept on the shared processor and reused
 * by later runs. A failed wait reports null results to the callback; a cancellation during the
 * second wait returns silently.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.util.Stopwatch;
import com.norsato.util.task.NamedTask;
import com.renvozo.core.processor.ImageSegment;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;

class MovieMaskTask extends NamedTask {

    final MovieProcessor processor;

    final MovieProcessor.ProcessCallback callback;

    final MovieBean bean;

    MovieMaskTask(MovieProcessor processor, String name, MovieProcessor.ProcessCallback callback, MovieBean bean) {
        super(name);
        this.processor = processor;
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        final Stopwatch stopwatch = Stopwatch.createStarted();
        // If the effect is not ready, the callback gets nulls and nothing else runs.
        if (!processor.waitForEffect()) {
            if (callback != null) {
                callback.onProcessed(null, null);
            }
            return;
        }

        // 设置是否需要处理滤镜
        if (processor.effectPipeline != null) {
            // A null bean or filter id 0 turns off filter drawing; any other id turns it on.
            int filter = bean != null ? bean.getFilterId() : 0;
            if (filter == 0) {
                processor.effectPipeline.setDrawEnabled(false);
            } else {
                processor.effectPipeline.setDrawEnabled(true);
            }
        }

        // 抠图
        if (processor.maskBitmap == null) {
            // With at least one detected face, the mask comes from hair segmentation of the effect
            // image.
            if (processor.faceData != null && processor.faceData.getFaceCount() > 0) {
                Bitmap maskBitmap = SegmentDetectUtil.segmentHairBitmap(processor.effectBitmap.getImage(), false, 0);
                processor.maskBitmap = NativeBitmap.createBitmap(maskBitmap);
            }
            // Fallback when no face path ran or it left no mask: an empty mask the size of the
            // effect image, filled around the focus point 0.5, 0.5.
            if (processor.maskBitmap == null) {
                processor.maskBitmap = NativeBitmap.createBitmap(processor.effectBitmap.getWidth(),
                        processor.effectBitmap.getHeight());
                ImageSegment.getMaskWithFocus(processor.maskBitmap, 0.5f, 0.5f);
            }
        }
        Debug.h("MovieProcessor", "抠图时间：" + stopwatch.lap());

        if (!processor.waitPreEffect()) {
            // Cancellation ends the task without a callback; any other failed wait reports nulls.
            if (processor.cancelled) {
                return;
            } else {
                if (callback != null) {
                    callback.onProcessed(null, null);
                }
                return;
            }
        }

        Debug.h("MovieProcessor", "等待美艳图片完成：" + stopwatch.lap());

        // 处理虚化
        processor.blurAndFilter(bean, callback, false);
    }
}
