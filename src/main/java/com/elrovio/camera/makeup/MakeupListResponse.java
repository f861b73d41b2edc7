package com.elrovio.camera.makeup;

import java.util.List;

/**
 * The makeup list as the config server sends it: a version and the makeup items.
 */
public class MakeupListResponse {
    private String version;
    /**
     * Filled only by parsing; either field may be null.
     */
    private List<MakeupEntity> items;

    public String getVersion() {
        return version;
    }

    public List<MakeupEntity> getItems() {
        return items;
    }
}
