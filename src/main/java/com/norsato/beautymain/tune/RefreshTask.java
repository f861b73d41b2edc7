package com.norsato.beautymain.tune;

/**
 * Task that binds framebuffer 0 and passes the input texture and buffers to the scrawl group
 */
class RefreshTask implements Runnable {
    final ScrawlTuneView host;
    
    RefreshTask(ScrawlTuneView host) {
        this.host = host;
    }
    
    @Override
    public void run() {
        // Framebuffer 0 is bound before the scrawl group receives the input texture and buffers.
        host.bindFramebuffer(0);
        host.scrawl.setInput(host.inputTexture, host.vertexBuffer, host.defaultTexCoordBuffer);
    }
}
