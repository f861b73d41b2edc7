/*
 * Immutable pairing of a ratio label with a pixel width and height. Only classes in this package
 * can create instances, as PosterConstants does.
 */
package com.norsato.puzzle.patchedworld.poster;

public class AspectRatio {
    private final int width;
    private final int height;
    private final String ratioText;

    AspectRatio(final String ratioText, final int width, final int height) {
        this.width = width;
        this.height = height;
        this.ratioText = ratioText;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getRatio() {
        return ratioText;
    }
}
