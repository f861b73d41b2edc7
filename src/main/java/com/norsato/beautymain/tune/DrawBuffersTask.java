/*
 * Runs on the GL thread. Replaces the group's stroke vertex and texture-coordinate buffers with
 * new direct, native-order buffers, each 4 bytes per float, then calls drawIndexed with the quad
 * indices. The subclass reads primaryVertexBuffer and primaryTexCoordBuffer inside drawIndexed, so
 * both must be filled first.
 */
package com.norsato.beautymain.tune;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Task that rebuilds the stroke vertex and texture buffers and draws them
 */
class DrawBuffersTask implements Runnable {
    final float[] vertices;
    final float[] texCoords;
    final short[] indices;
    final AbsBaseScrawlGroup group;
    
    DrawBuffersTask(AbsBaseScrawlGroup group, float[] vertices, float[] texCoords, short[] indices) {
        this.group = group;
        this.vertices = vertices;
        this.texCoords = texCoords;
        this.indices = indices;
    }
    
    @Override
    public void run() {
        // Update vertex buffer
        if (group.primaryVertexBuffer != null) {
            group.primaryVertexBuffer.clear();
        }
        // A new buffer is made each run, sized to this segment's quad count, which changes with
        // the stroke's length.
        group.primaryVertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        group.primaryVertexBuffer.put(vertices).position(0);
        
        // Update texture coordinate buffer
        if (group.primaryTexCoordBuffer != null) {
            group.primaryTexCoordBuffer.clear();
        }
        group.primaryTexCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        group.primaryTexCoordBuffer.put(texCoords).position(0);
        
        // Called only after both buffers are filled and rewound to position 0.
        group.drawIndexed(indices);
    }
}
