package com.norsato.beautymain.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Reads a GLSL shader's source text from a raw resource. */
public class ShaderLoader {

    private ShaderLoader() {
    }

    public static String loadShader(Context context, int rawResId) {
        // Any read failure returns null, and GlProgramUtils turns a null source into 0.
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only once all are read, so a multi-byte character split across
            // two 4096-byte reads stays whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
