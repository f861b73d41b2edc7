// Stands in for the maker's backend bean com.norsato.backend.bean.MediaInfoCollection: the AI beauty
// server's answer, a list of result pictures.
package com.norsato.backend.bean;

import java.util.List;

public class MediaInfoCollection {
    public List<MediaInfo> mediaInfoList;

    public static class MediaInfo {
        public String url;
    }
}
