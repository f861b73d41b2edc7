package com.renvozo.library.component.segmentdetector;

import java.io.File;

/** One mask type's model: its type, shader name, model path, and the shader and lock files once loaded. */
final class ShaderInfo {
    private final int type;
    private final String shaderName;
    private String modelPath;
    private File shaderFile;
    private File lockFile;

    /**
     * type and shaderName are fixed here. The model path, shader file and lock file stay null
     * until their setters run.
     */
    ShaderInfo(int type, String shaderName) {
        this.type = type;
        this.shaderName = shaderName;
    }

    int getType() { return type; }
    String getShaderName() { return shaderName; }
    String getModelPath() { return modelPath; }
    void setModelPath(String modelPath) { this.modelPath = modelPath; }
    File getShaderFile() { return shaderFile; }
    void setShaderFile(File shaderFile) { this.shaderFile = shaderFile; }
    File getLockFile() { return lockFile; }
    void setLockFile(File lockFile) { this.lockFile = lockFile; }
}
