// Stand-in for the maker's VideoMergeParams (native engine / SDK not available here).
package com.renvozo.media.tools.editor;

public class VideoMergeParams {
    public void addPath(String a0) {}
    public void setOutputPath(String a0) {}
}
