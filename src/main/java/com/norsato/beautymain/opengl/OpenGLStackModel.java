/*
 * Serializable history entry for OpenGLStack that records the frame-buffer slot a step rendered
 * into, or FBO_INDEX_ORI for the original, together with the scrawl mode used.
 */
package com.norsato.beautymain.opengl;

import com.norsato.beautymain.tune.AbsBaseScrawlGroup;

import java.io.Serializable;

public class OpenGLStackModel implements Serializable {
    public OpenGLStackModel(int index, AbsBaseScrawlGroup.ScrawlMode statisticsMode) {
        fboIndex = index;
        this.statisticsMode = statisticsMode;
    }

    /**
     * 记录fbo渲染索引
     */
    private int fboIndex = OpenGLStack.FBO_INDEX_ORI;

    /**
     * 渲染时的统计模式
     */
    private AbsBaseScrawlGroup.ScrawlMode statisticsMode;

    public int getFboIndex() {
        return fboIndex;
    }

    public AbsBaseScrawlGroup.ScrawlMode getStatisticsMode() {
        return statisticsMode;
    }
}
