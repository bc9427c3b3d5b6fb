package com.drasato.spt.tk.data.entity;

import java.util.List;

/**
 * A group of a grouped list: header text, footer text and child rows.
 */
public class GroupEntity {

    private String header;
    private String footer;
    private List<ChildEntity> children;

    public GroupEntity(String header, String footer, List<ChildEntity> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public List<ChildEntity> getChildren() {
        return children;
    }
}
