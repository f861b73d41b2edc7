// Stand-in for the camera module's filter list library class com.elrovio.camera.filter.bean.FilterGroupNode (missing from the first
// commit): a group node of the grouped filter list.
package com.elrovio.camera.filter.bean;

import java.util.ArrayList;
import java.util.List;

/** A group of the list: its number (key), its entries, and whether it is shown. */
public class FilterGroupNode<T> {
    private int number;
    private List<T> children = new ArrayList<>();
    private boolean visible = true;

    public FilterGroupNode() {
    }

    public FilterGroupNode(int number, List<T> children) {
        this.number = number;
        if (children != null) {
            this.children = new ArrayList<>(children);
        }
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<T> getChildren() {
        return children;
    }

    public void setChildren(List<T> children) {
        this.children = children == null ? new ArrayList<>() : children;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
