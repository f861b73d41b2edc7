/*
 * Keeps the patches of one canvas in an ordered list, next to a base patch sized to the canvas,
 * and lays them out. Photo patches are numbered by a running count as they are added. Other
 * patches refer to a photo through their clip mode, which findPhotoPatch resolves. refreshPatches
 * lays out photos first, then the other patches against them, and in STATE_FULL grows the height
 * to the furthest bottom edge. The list is also the lock for most methods that touch it, and its
 * order matters because bringToFront moves a patch to the end.
 */
package com.norsato.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norsato.puzzle.patchedworld.codingUtil.DigestEvaluable;
import com.norsato.puzzle.patchedworld.codingUtil.DigestField;
import com.norsato.puzzle.patchedworld.codingUtil.DigestMethod;

import java.util.Iterator;
import java.util.LinkedList;

@DigestEvaluable(dimensions = {"image_hue", "content"})
public class PatchedWorld {
  private static final String TAG = "PatchedWorld";

  public static final int STATE_NONE = 0;
  public static final int STATE_ONE = 1;
  public static final int STATE_TWO = 2;

  public static final int STATE_FULL = 3;
  // Marks a photo without a type id, which addPatch then numbers, and a non-photo patch whose clip
  // mode ties it to no photo.
  public static final int NO_INDEX = -1;

  @DigestField(dimensions = {"image_hue", "content"})
  protected final LinkedList<VisualPatch> patches = new LinkedList<>();

  @DigestField(dimensions = {"image_hue", "content"})
  protected VisualPatch basePatch;
  private boolean locked = false;

  @DigestField(dimensions = {"content"})
  private int width;
  @DigestField(dimensions = {"content"})
  private int height;

  private int state;
  // Running count of photos added, used as the next default type id; clearPatches does not reset
  // it.
  private int photoCount;

  public static class Builder{
    private int width;
    private int height;
    /**
     * Width and height stay 0 unless set.
     */
    private int state = STATE_NONE;
    private boolean locked = false;

    public Builder setState(int state) {
      this.state = state;
      return this;
    }

    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    public Builder setLocked(boolean locked) {
      this.locked = locked;
      return this;
    }

    public int getState() {
      return state;
    }

    public PatchedWorld build() {
      return new PatchedWorld(this);
    }
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void clearPatches() {
    synchronized (patches) {
      patches.clear();
    }
  }

  /** 由所有图片patch的信息组合得到的摘要值 */
  @DigestMethod(dimension = "image_hue")
  public int getImageHueDigest() {
    // Joins each photo's hue hash as decimal text in list order, then hashes the result, so
    // reordering photos changes the digest; e.g. hashes 12 then 3 give the text "123".
    StringBuilder builder = new StringBuilder();
    for (VisualPatch patch : patches) {
      if (patch instanceof PosterPhotoPatch) {
        builder.append(((PosterPhotoPatch) patch).hueHashCode());
      }
    }
    return builder.toString().hashCode();
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getPhotoCount() {
    return photoCount;
  }

  public VisualPatch getBasePatch() {
    return basePatch;
  }

  public VisualPatch getTopmostPatch() {
    // Starts from photo 0 (null if absent) and keeps the patch with the largest bottom plus bottom
    // margin, ties keeping the earlier one; e.g. bottom 400 with margin 10 (410) beats bottom 405
    // with none. Null only when no non-null patch exists.
    VisualPatch higherPatch = findPhotoPatch(0);
    for (VisualPatch patch:patches) {
      if (patch == null)
        continue;
      if (higherPatch == null) {
        higherPatch = patch;
      } else {
        if ((higherPatch.getBoundary().bottom + higherPatch.getMarginBottom()) < (patch.getBoundary().bottom + patch.getMarginBottom()))
          higherPatch = patch;
      }

    }
    return higherPatch;
  }

  public int getState() {
    return state;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public void resetBasePatch() {
    // Resizes the base patch to the current width and height.
    basePatch.setBounds(0, 0, width, height);
  }

  public boolean extendHeightIfFull() {
    if (getState() == STATE_FULL) {
      // The furthest bottom edge becomes the new height and the base patch is resized to match;
      // other states change nothing and return false.
      setHeight(getTopmostPatch().getBoundary().bottom + getTopmostPatch().getMarginBottom());
      resetBasePatch();
      return true;
    } else
      return false;
  }

  public void refreshPatches() {
    // findPhotoPatch locks the same list again; Java monitors are reentrant, so the nested locking
    // does not block.
    synchronized (getPatches()) {
      for (VisualPatch patch: getPatches()) {
        if (patch instanceof PosterPhotoPatch) {
          int index = ((PosterPhotoPatch) patch).getTypeId();
          // Only STATE_FULL and STATE_NONE reposition photos; other states just fit widths. In
          // STATE_FULL each photo follows the photo numbered one below it. List order decides
          // which is laid out first, so a photo listed before its predecessor is placed against
          // that predecessor's old position.
          if (getState() == PatchedWorld.STATE_FULL) {
            ((PosterPhotoPatch) patch).layoutRelativeTo(index >= 1 ? findPhotoPatch(index - 1) : null, false);
          } else if (getState() == PatchedWorld.STATE_NONE){
            ((PosterPhotoPatch) patch).layoutRelativeTo((VisualPatch) null, false);
          }
          ((PosterPhotoPatch) patch).fitWidth();
        }
      }

      // Runs after every photo is placed so the other patches attach to final photo positions; a
      // clip mode with no matching photo passes null.
      for (VisualPatch patch: getPatches()) {
        if (!(patch instanceof PosterPhotoPatch)) {
          patch.layoutRelativeTo(findPhotoPatch(patch.getClipMode()), !patch.isSelectable());
          if (patch instanceof ImagePatch) {
            ((ImagePatch) patch).fitWidth();
          }
        }
      }
      // Comes last so the new height covers the patches just laid out.
      extendHeightIfFull();
    }
  }

  public void releasePatches() {
    // Recycles but keeps every patch in the list; the base patch is recycled outside the lock.
    basePatch.recycle();

    synchronized (patches) {
      Iterator<VisualPatch> iterator = patches.iterator();
      while (iterator.hasNext()) {
        VisualPatch patch = iterator.next();
        if (patch != null)
          patch.recycle();
      }
    }
  }

  public boolean isLocked() {
    return locked;
  }

  public LinkedList<VisualPatch> getPatches() {
    return patches;
  }

  public void bindContext(Context context) {

    // Base patch first, then each non-null patch under the list lock.
    basePatch.loadBitmapDefault(context);

    synchronized (patches) {
      for (VisualPatch patch : patches) {
        if (patch == null)
          continue;
        patch.loadBitmapDefault(context);
      }
    }
  }

  public void bringToFront(VisualPatch patch) {
    synchronized (patches) {
      // Unknown patches are ignored; a known one moves to the end of the list.
      if (patches.contains(patch)) {
        patches.remove(patch);
        patches.addLast(patch);
      }
    }
  }

  private void resetPatchRect(VisualPatch patch) {
    if (patch == null) return;
    patch.setBounds(0, 0, width, height);
  }

  /**
   * 判断patch的切图位置是否异常
   * @param patch 待判断的patch。
   * @param hintAmount photo的数量。
   * @return 返回是否异常
   */
  public boolean isPatchInvalid(VisualPatch patch, int hintAmount) {
    // With hintAmount 3, a photo numbered 3 is invalid and 2 is valid. A non-photo with clip mode
    // NO_INDEX is never invalid, while clip mode 3 is.
    if (patch == null) return true;
    if (patch instanceof PosterPhotoPatch) {
      return patch.getTypeId() > hintAmount - 1;
    } else {
      return patch.getClipMode() != NO_INDEX && patch.getClipMode() > hintAmount - 1;
    }
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setPhotoCount(int photoCount) {
    this.photoCount = photoCount;
  }

  public PatchedWorld(int w, int h, int state) {
    width = w;
    height = h;
    this.state = state;
    // The base patch is adjustable and built from the canvas width and height, each passed twice.
    basePatch = new VisualPatch.Builder(width, height, width, height)
        .setAdjustable(true).build();
  }

  public PatchedWorld(int w, int h) {
    width = w;
    height = h;
    // Same as the three-argument constructor with STATE_NONE.
    state = STATE_NONE;
    basePatch = new VisualPatch.Builder(width, height, width, height)
        .setAdjustable(true).build();
  }

  public PatchedWorld(Builder builder) {
    this(builder.width, builder.height, builder.state);
    // locked is applied after delegating; width and height are 0 when the Builder never set them.
    locked = builder.locked;
  }

  public void resetPatchRects(@Nullable PatchFilter filter) {
    // The base patch is always reset, even if the filter would reject it; a null filter resets
    // every patch.
    resetPatchRect(basePatch);

    synchronized (patches) {
      Iterator<VisualPatch> iterator = patches.iterator();
      while (iterator.hasNext()) {
        VisualPatch patch = iterator.next();
        if (filter != null) {
          if (!filter.accept(patch)) continue;
        }
        resetPatchRect(patch);
      }
    }
  }

  public PosterPhotoPatch findPhotoPatch(int typeId) {
    // Returns the first photo in list order with this type id, or null; non-photo patches are
    // skipped.
    synchronized (patches) {
      Iterator<VisualPatch> iterator = patches.iterator();
      while (iterator.hasNext()) {
        VisualPatch visualPatch = iterator.next();
        if (visualPatch instanceof PosterPhotoPatch) {
          PosterPhotoPatch photoPatch = (PosterPhotoPatch) visualPatch;
          if (photoPatch.getTypeId() == typeId) {
            return photoPatch;
          }
        }
      }
    }
    return null;
  }

  /** 交换两个图片的内容 */
  public boolean swapPhotos(int id1, int id2) {
    synchronized (patches) {
      PosterPhotoPatch firstPatch = findPhotoPatch(id1);
      PosterPhotoPatch secondPatch = findPhotoPatch(id2);
      int firstIndex = patches.indexOf(firstPatch);
      int secondIndex = patches.indexOf(secondPatch);
      int gap = Math.abs(secondIndex - firstIndex);

      // Fails when either id has no photo or both name the same patch. gap counts list positions,
      // so a non-photo patch between two photos makes it 2.
      if(firstIndex == -1 || secondIndex == -1||firstIndex==secondIndex) return false;

      PosterPhotoPatch.PatchState changedState = firstPatch.captureState();
      // Adjacent photos: only the first photo copies from the second here.
      if (gap == 1) {
        firstPatch.copyFrom(secondPatch);
      } else if (firstIndex > secondIndex) {
        // Walks from the second photo's position to the first's, inclusive, handing each photo the
        // carried state and carrying what it returns. E.g. first at 4, second at 1: position 1
        // gets the first photo's captured state, then positions 2, 3 and 4 each get what the
        // previous one returned.
        for (int i = secondIndex; i <= firstIndex; i++) {
          VisualPatch patch = patches.get(i);
          if (patch instanceof PosterPhotoPatch) {
            changedState = ((PosterPhotoPatch) patch).applyState(changedState);
          }
        }
      } else {
        // Same walk in the other direction, when the second photo sits later in the list.
        for (int i = secondIndex; i >= firstIndex; i--) {
          VisualPatch patch = patches.get(i);
          if (patch instanceof PosterPhotoPatch) {
            changedState = ((PosterPhotoPatch) patch).applyState(changedState);
          }
        }
      }
    }

    return true;
  }

  public PatchedWorld addPatch(VisualPatch patch, boolean tail) {
    // Null and already-present patches leave the world unchanged; this is returned for chaining.
    if (patch == null) return this;

    synchronized (patches) {
      if (patches.contains(patch)) {
        return this;
      }

      if (patch instanceof PosterPhotoPatch) {
        PosterPhotoPatch posterPhotoPatch = (PosterPhotoPatch)patch;
        // Every photo added bumps photoCount, even one with a preset id. E.g. in an empty world an
        // unnumbered photo gets id 0 and count 1, a photo preset to 5 raises the count to 2, and
        // the next unnumbered photo gets 2.
        if (posterPhotoPatch.getTypeId() == NO_INDEX) {
          posterPhotoPatch.setTypeId(photoCount);
        }
        // A hue of -1 triggers rotateBitmap with the current count.
        if (posterPhotoPatch.getHue() == -1) {
          posterPhotoPatch.rotateBitmap(photoCount);
        }
        photoCount++;
      }
      // tail appends; otherwise the patch goes to the front of the list.
      if (tail) {
        patches.addLast(patch);
      } else {
        patches.addFirst(patch);
      }
    }

    return this;
  }

  public PatchedWorld addPatch(VisualPatch patch) {
    // Appends at the end of the list.
    return addPatch(patch, true);
  }

  /**
   * 按新旧宽度的比例计算需要刷新的矩形（覆盖到patch的高度及spacingY），并返回该比例。
   * */
  public static float computeScaledRect(int oldWidth, int newWidth, @NonNull VisualPatch photoPatch,
                                     @NonNull Rect invalidateRect) {
    int supposedPhotoHeight = photoPatch.position.y + photoPatch.getHeight();
    int spacingY = photoPatch.getSpacingY();

    // Example: old width 1000, new 500, y 100, height 300, spacing 20 give ratio 0.5 and rect (0,
    // 0, 500, 210). An old width of 0 makes the ratio infinite, or NaN when the new width is also
    // 0.
    float ratio = (float) newWidth / oldWidth;
    int outerWidth = 0;
    invalidateRect.left = 0;
    invalidateRect.top = 0;
    invalidateRect.right = newWidth - outerWidth;
    int invalidateLength = supposedPhotoHeight + spacingY;
    invalidateRect.bottom = (int) (invalidateLength * ratio - outerWidth);

    return ratio;
  }
}
