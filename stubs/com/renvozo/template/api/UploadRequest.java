// Stand-in for the maker's template SDK (com.renvozo.template.api, not served): describes one file
// upload (target URL and local file).
package com.renvozo.template.api;

public class UploadRequest {
    private String url;
    private String filePath;

    /** Clears a previous target and file. */
    public void prepare() {
        url = null;
        filePath = null;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
