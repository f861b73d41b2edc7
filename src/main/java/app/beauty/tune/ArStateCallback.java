package app.beauty.tune;

/** Told, about once a second, how many frames the AR effect drew in the editor. */
public interface ArStateCallback {
    /**
     * frameCount is the number of frames counted since the previous report.
     */
    void onProgressUpdate(int frameCount);
}
