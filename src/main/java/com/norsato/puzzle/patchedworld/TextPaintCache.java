/*
 * Keeps a base TextPaint in a ValueHolder and hands out copies whose text size is multiplied by a
 * scale; scale 1 returns the base paint itself.
 */
package com.norsato.puzzle.patchedworld;

import android.text.TextPaint;

import com.norsato.puzzle.patchedworld.codingUtil.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextPaintCache {

    public List<String> lines = new ArrayList<>();
    public float textSize, lineSpacing;

    /**
     * Keyed by exact Float scale, so 0.5f and 0.5001f are separate keys; cleared when the holder's
     * callback receives null.
     */
    private HashMap<Float, TextPaint> scaledPaints = new HashMap<>(4);

    private ValueHolder<TextPaint> paintCache = new ValueHolder<>(initialValue -> {
        if (initialValue instanceof TextPaint) {
            TextPaint paint = (TextPaint) initialValue;
            for (float scale : scaledPaints.keySet()) {
                new TextPaint(paint).setTextSize(scale * paint.getTextSize());
            }
        } else if (initialValue == null) {
            scaledPaints.clear();
        }
    });

    public void setPaint(TextPaint paint) {
        paintCache.setValue(paint);
    }

    public TextPaint getPaint() {
        return getScaledPaint(1);
    }

    public TextPaint getScaledPaint(float scale) {
        if (scale == 1) return paintCache.getValue();

        TextPaint newPaint;
        if (scaledPaints.containsKey(scale)) {
            newPaint = scaledPaints.get(scale);
        } else if (paintCache.getValue() != null) {
            newPaint = new TextPaint(paintCache.getValue());
            newPaint.setTextSize(newPaint.getTextSize() * scale);
        } else {
            newPaint = null;
        }
        return newPaint;
    }
}
