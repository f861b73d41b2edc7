package com.norsato.beautymain.utils;

import android.opengl.GLES20;
import android.util.Log;

/** Compiles and links a GLSL program; 0 when a shader fails to compile or the link fails. */
public class GlProgramUtils {

    private static final String TAG = "GlProgramUtils";

    private GlProgramUtils() {
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        // A null source from ShaderLoader's failed read ends here as 0.
        if (vertexSource == null || fragmentSource == null) {
            return 0;
        }
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertex == 0) {
            return 0;
        }
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragment == 0) {
            // The vertex shader is already compiled, so it is freed here rather than left behind.
            GLES20.glDeleteShader(vertex);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Attached shaders are only flagged for deletion and are freed with the program, so
        // deleting them now is safe and keeps nothing else alive.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            // The log is read before the program is deleted, while its handle is still valid.
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            // The log is read before the shader is deleted, while its handle is still valid.
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
