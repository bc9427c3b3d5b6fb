package com.drasato.spt.tk.data.entity;

/**
 * A child row of a grouped list: its text.
 */
public class ChildEntity {

    private String child;

    public ChildEntity(String child) {
        this.child = child;
    }

    public String getChild() {
        return child;
    }
}
