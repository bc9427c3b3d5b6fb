package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * A node of the tree list TreeAdapter shows: its level, its data, whether it is open, and its
 * children.
 */
public class Tree<T> {

    /**
     * 0 for a top node, 1 and 2 below it.
     */
    private int level;
    private T data;
    private boolean expand;
    private List<Tree<T>> chlidren;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<Tree<T>> getChlidren() {
        return chlidren;
    }

    public void setChlidren(List<Tree<T>> chlidren) {
        this.chlidren = chlidren;
    }

    /**
     * True when the node has children to show.
     */
    public boolean isExpandable() {
        return chlidren != null && !chlidren.isEmpty();
    }
}
