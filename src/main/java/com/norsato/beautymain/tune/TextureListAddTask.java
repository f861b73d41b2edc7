/*
 * Applies one queued texture change to a ShaderParamGroup. It either refreshes the textures of
 * existing entries with the same name, or uploads the new entry and appends it.
 */
package com.norsato.beautymain.tune;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;

class TextureListAddTask implements Runnable {
    private final ShaderParamGroup group;
    private final boolean replace;
    private final ShaderParamGroup.TextureEntry entry;

    TextureListAddTask(ShaderParamGroup group, boolean replace, ShaderParamGroup.TextureEntry entry) {
        this.group = group;
        this.replace = replace;
        this.entry = entry;
    }

    @Override
    public void run() {
        // needAdd starts true either way, so with replace true the entry is always appended and
        // existing names are not searched.
        boolean needAdd = replace ? true : true;

        if(!replace) {
            boolean recycleNative = false;
            // Every entry with a matching name is refreshed, each from its own fresh upload of the
            // incoming source. An incoming id is reused only if glIsTexture confirms it names a
            // texture, and any match stops the append.
            for(ShaderParamGroup.TextureEntry e : group.textures) {
                if(e.name.equals(entry.name)) {
                    if(entry.path != null) {
                        e.textureId = TextureUtils.loadTextureFromPath(group.context, entry.path);
                    } else if(entry.nativeBitmap != null) {
                        e.textureId = TextureUtils.loadTextureFromBitmap(entry.nativeBitmap.getImage(), true);
                        // Recycled after the loop, once every matching entry has been uploaded.
                        recycleNative = true;
                    }else if(entry.bitmap != null) {
                        e.textureId = TextureUtils.loadTextureFromBitmap(entry.bitmap, true);
                    } else if(entry.textureId != -1 && GLES20.glIsTexture(entry.textureId)) {
                        e.textureId = entry.textureId;
                    }
                    needAdd = false;
                }
            }
            if(recycleNative) {
                entry.nativeBitmap.recycle();
            }
        }

        // The append branch uploads a plain Bitmap unflipped, unlike the update branch, and an
        // id-only entry keeps its existing id.
        if(needAdd) {
            if(entry.path != null) {
                entry.textureId = TextureUtils.loadTextureFromPath(group.context, entry.path);
            } else if(entry.nativeBitmap != null) {
                Bitmap bitmap  = entry.nativeBitmap.getImage();
                entry.textureId = TextureUtils.loadTextureFromBitmap(bitmap, true);
            } else if(entry.bitmap != null) {
                entry.textureId = TextureUtils.loadTextureFromBitmap(entry.bitmap, false);
            }
            group.textures.add(entry);
        }
    }
}
