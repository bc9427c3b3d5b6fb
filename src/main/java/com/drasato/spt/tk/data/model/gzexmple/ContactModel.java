package com.drasato.spt.tk.data.model.gzexmple;

/**
 * The data of a contact-tree node: a group row carries groupName, a contact row userName and phone.
 */
public class ContactModel {

    private String groupName;
    private String userName;
    private String phone;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
