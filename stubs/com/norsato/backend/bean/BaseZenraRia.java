// Stands in for the maker's operations-ad bean com.norsato.backend.bean.BaseZenraRia (its backend
// library ships no source here): one ad entry as the ad config JSON gives it.
package com.norsato.backend.bean;

import java.io.Serializable;

public class BaseZenraRia implements Serializable {
    private int id;
    private String link;
    private int linkTarget;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    /** Where the link opens: 1 in the app's web page, 2 in the browser, else as an app link. */
    public int getLinkTarget() { return linkTarget; }
    public void setLinkTarget(int linkTarget) { this.linkTarget = linkTarget; }
}
