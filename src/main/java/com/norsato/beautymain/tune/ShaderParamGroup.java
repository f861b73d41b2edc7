/*
 * Drives a shader from named parameter lists: textures plus float, float-array, dictionary-ratio
 * and int uniforms. The add methods fill these lists, textures through a task queued for the draw
 * thread and uniforms directly. Each draw's bindTextures walks the lists, binding textures from
 * unit 1 upward and uploading every uniform by name. All binding waits for createProgram, which
 * wraps the linked program handle. The float-uniform list is the only one updated and read under a
 * lock.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.NativeBitmap;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class ShaderParamGroup extends MatrixGlFilter {
    private ShaderProgram program = null;
    /**
     * Package-private so TextureListAddTask can add and update entries.
     */
    ArrayList<TextureEntry> textures = new ArrayList<>();
    private ArrayList<FloatArrayUniform> floatArrayUniforms = new ArrayList<>();
    private ArrayList<FloatUniform> floatUniforms = new ArrayList<>();
    private ArrayList<DictUniform> dictUniforms = new ArrayList<>();
    private ArrayList<IntUniform> intUniforms = new ArrayList<>();
    /**
     * Optional ordering of texture list positions; when null, every entry is bound in list order.
     */
    private int[] textureIndices = null;

    public ShaderParamGroup(Context context) {
        super(context);
    }

    /**
     * Each entry's id is passed to deleteTexture and replaced by its return value; the uniform
     * lists are kept.
     */
    @Override
    public void release() {
        super.release();
        if(textures != null) {
            for(TextureEntry entry : textures) {
                entry.textureId = TextureUtils.deleteTexture(entry.textureId);
            }
        }
    }

    /**
     * Calls the indexed variant with 1, so this group's first texture goes to unit 1.
     */
    @Override
    protected void bindTextures() {
        super.bindTextures();
        bindTextures(1);
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        program = new ShaderProgram(vertexShaderSource, fragmentShaderSource, programHandle);
    }

    @Override
    public void drawTexture(int in, FloatBuffer vertex, FloatBuffer texCoord, boolean blend) {
        super.drawTexture(in, vertex, texCoord, blend);
    }

    public void setTextureIndices(int[] indices) {
        this.textureIndices = indices;
    }

    /**
     * Only queues the change. The list is updated when TextureListAddTask runs, with the same
     * replace rule as the uniform methods.
     */
    public void addTexture(TextureEntry entry, boolean replace) {

        addRunOnDraw(new TextureListAddTask(this, replace, entry));
    }

    /**
     * With replace true, the uniform is appended without searching, so duplicates of a name can
     * accumulate. With replace false, every existing entry of that name takes the new values and
     * the passed object is dropped; it is appended only when no name matched.
     */
    public void addFloatArrayUniform(FloatArrayUniform uniform, boolean replace) {
        boolean needAdd = replace ? true : true;
        if(!replace) {
            for(FloatArrayUniform u : floatArrayUniforms) {
                if(u.name.equals(uniform.name)) {
                    u.values = uniform.values;
                    needAdd = false;
                }
            }
        }
        if(needAdd) {
            floatArrayUniforms.add(uniform);
        }
    }

    public ShaderParamGroup(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    /**
     * Same replace rule as addFloatArrayUniform, run under the floatUniforms lock that
     * bindTextures also takes.
     */
    public void addFloatUniform(FloatUniform uniform, boolean replace) {
        synchronized(floatUniforms) {
            boolean needAdd = replace ? true : true;
            if(!replace) {
                for(FloatUniform u : floatUniforms) {
                    if(u.name.equals(uniform.name)) {
                        u.value = uniform.value;
                        needAdd = false;
                    }
                }
            }
            if(needAdd) {
                floatUniforms.add(uniform);
            }
        }
    }

    /**
     * Same replace rule; a match copies both the numerator and the denominator dictionary.
     */
    public void addDictUniform(DictUniform uniform, boolean replace) {
        boolean needAdd = replace ? true : true;
        if(!replace) {
            for(DictUniform u : dictUniforms) {
                if(u.name.equals(uniform.name)) {
                    u.denominator = uniform.denominator;
                    u.numerator = uniform.numerator;
                    needAdd = false;
                }
            }
        }
        if(needAdd) {
            dictUniforms.add(uniform);
        }
    }

    public void addIntUniform(IntUniform uniform, boolean replace) {
        boolean needAdd = replace ? true : true;
        if(!replace) {
            for(IntUniform u : intUniforms) {
                if(u.name.equals(uniform.name)) {
                    u.value = uniform.value;
                    needAdd = false;
                }
            }
        }
        if(needAdd) {
            intUniforms.add(uniform);
        }
    }

    /**
     * Does nothing until a program with a nonzero id exists. Unit numbers advance per list slot
     * even when nothing is bound: starting at 1 with ids {5, -1, 7}, ids 5 and 7 land on units 1
     * and 3.
     */
    protected void bindTextures(int index) {
        if(this.program != null && this.program.programId != 0) {
            if(textureIndices == null) {

                for(TextureEntry entry : textures) {
                    int texId = entry.textureId;
                    if(texId != -1) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
                        GLES20.glBindTexture(3553, texId);
                        GLES20.glUniform1i(this.program.getUniformLocation(entry.name), index + 0);
                    }
                    index++;
                }
            } else if(textureIndices != null){

                for(int i:textureIndices) {
                    if(i < textures.size()) {
                        TextureEntry entry = textures.get(i);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
                        GLES20.glBindTexture(3553, entry.textureId);
                        GLES20.glUniform1i(this.program.getUniformLocation(entry.name), index + 0);
                    }
                    index++;
                }
            }

            // Arrays of length 1 to 4 go to the matching vecN setter. Any other length, including
            // 0, is uploaded with glUniform1fv using the array length as the count.
            for(FloatArrayUniform arrFu : floatArrayUniforms) {
                int arrLength = arrFu.values.length;
                switch(arrLength) {
                    case 1:
                        GLES20.glUniform1f(this.program.getUniformLocation(arrFu.name), arrFu.values[0]);
                        break;
                    case 2:
                        GLES20.glUniform2f(this.program.getUniformLocation(arrFu.name),
                                arrFu.values[0], arrFu.values[1]);
                        break;
                    case 3:
                        GLES20.glUniform3f(this.program.getUniformLocation(arrFu.name),
                                arrFu.values[0], arrFu.values[1], arrFu.values[2]);
                        break;
                    case 4:
                        GLES20.glUniform4f(this.program.getUniformLocation(arrFu.name),
                                arrFu.values[0], arrFu.values[1], arrFu.values[2], arrFu.values[3]);
                        break;
                    default:
                        GLES20.glUniform1fv(this.program.getUniformLocation(arrFu.name),
                                arrFu.values.length, arrFu.values, 0);
                        break;
                }
            }
            synchronized(floatUniforms) {
                for(FloatUniform fu : floatUniforms) {
                    GLES20.glUniform1f(this.program.getUniformLocation(fu.name), fu.value);
                }
            }
            // Uploads numerator/denominator as one float: with numerator imageWidth on a 720-wide
            // texture and denominator number 2, the shader gets 360. This is float division, so a
            // zero denominator yields infinity or NaN rather than throwing.
            for(DictUniform dictFu: dictUniforms) {
                float numerator = resolveDictValue(dictFu.numerator);
                float denominator = resolveDictValue(dictFu.denominator);
                GLES20.glUniform1f(this.program.getUniformLocation(dictFu.name), numerator / denominator);
            }
            for(IntUniform intFu: intUniforms) {
                GLES20.glUniform1i(this.program.getUniformLocation(intFu.name), intFu.value);
            }
        }
    }

    /**
     * A DataType of number reads the float under value. A DataType of string maps imageWidth and
     * imageHeight to the current texture size and any other string to 1. Any other or missing
     * DataType also gives 1.
     */
    private float resolveDictValue(MteDict dict) {
        float value = 1.0f;
        String dataType = dict.stringValueForKey("DataType");
        if("number".equals(dataType)) {
            value = dict.floatValueForKey("value");
        } else if("string".equals(dataType)) {
            String key = dict.stringValueForKey("value");
            if("imageWidth".equals(key)) {
                value = textureWidth;
            } else if("imageHeight".equals(key)) {
                value = textureHeight;
            } else {
                value = 1;
            }
        }
        return value;
    }

    /**
     * Pairs a sampler uniform name with one source. TextureListAddTask checks path, then
     * nativeBitmap, then bitmap. The first three constructors leave textureId at 0 until that task
     * uploads, while the int constructor wraps an existing id.
     */
    public static class TextureEntry {
        String path;
        NativeBitmap nativeBitmap;
        Bitmap bitmap;
        int textureId;
        String name;

        public TextureEntry(String path, String name) {
            this.nativeBitmap = null;
            this.bitmap = null;
            this.path = path;
            this.name = name;
        }

        public TextureEntry(NativeBitmap nativeBitmap, String name) {
            this.path = null;
            this.bitmap = null;
            this.nativeBitmap = nativeBitmap;
            this.name = name;
        }

        public TextureEntry(Bitmap bitmap, String name) {
            this.path = null;
            this.nativeBitmap = null;
            this.bitmap = bitmap;
            this.name = name;
        }

        public TextureEntry(int textureId, String name) {
            this.path = null;
            this.nativeBitmap = null;
            this.bitmap = null;
            this.textureId = textureId;
            this.name = name;
        }
    }

    public static class FloatArrayUniform {
        float[] values;
        String name;

        public FloatArrayUniform(float[] values, String name) {
            this.values = values;
            this.name = name;
        }
    }

    public static class FloatUniform {
        float value;
        String name;

        public FloatUniform(float value, String name) {
            this.value = value;
            this.name = name;
        }
    }

    /**
     * Both dictionaries are resolved at every draw, so image-size references follow the current
     * texture size.
     */
    public static class DictUniform {
        MteDict numerator;
        MteDict denominator;
        String name;

        public DictUniform(MteDict numerator, MteDict denominator, String name) {
            this.numerator = numerator;
            this.denominator = denominator;
            this.name = name;
        }
    }
    public static class IntUniform {
        int value;
        String name;
        public IntUniform(int value, String name) {
            this.value = value;
            this.name = name;
        }
    }
    /**
     * Keeps the shader sources beside the handle. Both lookups query GL on every call, so they
     * need the GL context current.
     */
    public static class ShaderProgram {
        String vertexSource;
        String fragmentSource;
        int programId;

        public ShaderProgram(String vertexSource, String fragmentSource, int programId) {
            this.vertexSource = vertexSource;
            this.fragmentSource = fragmentSource;
            this.programId = programId;
        }

        public int getAttribLocation(String name) {
            return GLES20.glGetAttribLocation(programId, name);
        }

        public int getUniformLocation(String name) {
            return GLES20.glGetUniformLocation(programId, name);
        }
    }
}
