/*
 * Builds a chain of EffectTextureTuneGroup stages from the entries of an MteDict and routes
 * parameter changes to the stages whose effect name matches. refresh posts a TuneChainRunnable
 * that feeds the input texture through the stages in list order. setInput runs queued tasks before
 * drawing, so a posted chain takes effect on the next input. selectedIndex holds the texture id to
 * show: the chain task and drawToScreen write it, and renderResult reads it.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.NativeBitmap;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class EffectTextureTuner extends TextureTuneGroup {

  ArrayList<EffectTextureTuneGroup> groups = new ArrayList<>();
  /**
   * This is a texture id, not a list position; renderResult passes it as the textureId argument of
   * renderer.setInput.
   */
  int selectedIndex;

  public EffectTextureTuner(Context context, MteDict dict) {
    super(context);
    initGroups(context, dict);
    for (EffectTextureTuneGroup group : groups) {
      addGroup(group);
    }
  }

  private void postRefresh() {
    postTask(new TuneChainRunnable(this));
  }

  public void refresh() {
    postRefresh();
  }

  @Override
  protected void renderResult() {
    bindScreen();
    renderer.setInput(selectedIndex, texCoordBufferIn, texCoordBuffer);
  }

  @Override
  protected void drawToScreen() {
    super.drawToScreen();
    if (textures != null) {
      // After the base draw, this group's first texture becomes the texture to show.
      selectedIndex = textures[0];
    }
  }

  public void setColorParam(ShaderParamGroup.IntUniform uniform, String group, int value) {
    // Every group whose effect name equals group is updated, and an unmatched name changes
    // nothing; the setters below follow the same rule.
    for (EffectTextureTuneGroup tuneGroup : groups) {
      if (tuneGroup.getEffectName().equals(group)) {
        tuneGroup.setPassInt(uniform, value);
      }
    }
  }

  public void setCurveParam(ShaderParamGroup.FloatArrayUniform uniform, String group, int value) {
    for (EffectTextureTuneGroup tuneGroup : groups) {
      if (tuneGroup.getEffectName().equals(group)) {
        tuneGroup.setPassFloatArray(uniform, value);
      }
    }
  }

  public void setLevelParam(ShaderParamGroup.FloatUniform uniform, String group, int value) {
    for (EffectTextureTuneGroup tuneGroup : groups) {
      if (tuneGroup.getEffectName().equals(group)) {
        tuneGroup.setPassFloat(uniform, value);
      }
    }
  }

  public void setMaskParam(ShaderParamGroup.TextureEntry entry, String group, int value) {
    for (EffectTextureTuneGroup tuneGroup : groups) {
      if (tuneGroup.getEffectName().equals(group)) {
        tuneGroup.setPassMaterial(entry, value);
      }
    }
  }

  public void setIntArrayParam(int[] array, String group, int value) {
    for (EffectTextureTuneGroup tuneGroup : groups) {
      if (tuneGroup.getEffectName().equals(group)) {
        tuneGroup.setPassTextures(array, value);
      }
    }
  }

  public void setFloatParam(String path, float value) {
    for (EffectTextureTuneGroup tuneGroup : groups) {
      if (tuneGroup.getEffectName().equals(path)) {
        tuneGroup.setIntensity(value);
      }
    }
  }

  @Override
  public void setInput(int textureId, FloatBuffer texCoordBufferIn,
      FloatBuffer texCoordBuffer) {
    super.setInput(textureId, texCoordBufferIn, texCoordBuffer);
    // Pending tasks, such as a chain posted by refresh, run before drawing so that the draw uses
    // their output.
    runPendingTask();
    drawByShowMode();
  }

  @Override
  public void setShowMode(ShowMode showMode) {
    super.setShowMode(showMode);
    for (EffectTextureTuneGroup group : groups) {
      group.setShowMode(showMode);
    }
  }

  private void initGroups(Context context, MteDict groupDict) {
    // Null entries are skipped, so the group count can be smaller than groupDict.size().
    for (int i = 0; i < groupDict.size(); i++) {
      MteDict groupConfig = (MteDict) groupDict.objectForIndex(i);
      if (groupConfig == null) {
        continue;
      }
      EffectTextureTuneGroup group = new EffectTextureTuneGroup(context, groupConfig);
      groups.add(group);
    }
  }

  @Override
  public void saveToBitmap(NativeBitmap nativeBitmap) {
    if (groups != null) {
      // The last group ends the chain, so its output is what gets saved; at least one group must
      // exist.
      EffectTextureTuneGroup tuneGroup = groups.get(groups.size() - 1);
      tuneGroup.saveToBitmap(nativeBitmap);
    }
  }
}
