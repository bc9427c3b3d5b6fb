package com.drasato.spt.tk.data.entity;

import java.util.List;

/**
 * A group of a grouped list that can be opened and closed: header, footer, open state and child
 * rows.
 */
public class ExpandableGroupEntity {

    private String header;
    private String footer;
    private boolean expand;
    private List<ChildEntity> children;

    public ExpandableGroupEntity(String header, String footer, boolean expand, List<ChildEntity> children) {
        this.header = header;
        this.footer = footer;
        this.expand = expand;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<ChildEntity> getChildren() {
        return children;
    }
}
