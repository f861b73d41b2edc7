package evrato;

/**
 * One byte range of a download.
 */
public class DownloadChunk {
    public int downloadId;
    /**
     * Start and end bound this chunk's byte range within the download.
     */
    public long startOffset;
    public long endOffset;
}
