/*
 * Serializable data holder for a material item with an id, title, thumbnail string and material
 * path; isSame decides sameness by id alone.
 */
package com.norsato.comic.entity;

import java.io.Serializable;

public class WaterEntity implements Serializable {
    private int id;
    private String thumb;
    private String title;
    private String materialPath;

    /**
     * Two null references count as the same, while one null does not; items with equal ids match
     * even when their titles or paths differ.
     */
    public static boolean isSame(WaterEntity m1, WaterEntity m2) {
        if (m1 == m2) {
            return true;
        }

        if(m1==null || m2==null){
            return false;
        }

        if (m1.id != m2.id) {
            return false;
        }

        return true;
    }

    public int getId() {
        return id;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
