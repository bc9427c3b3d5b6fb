/*
 * Pairs two lists, listenList and lstZuoyeParseList, each held by reference and null until set. No
 * code here links an entry of one list to an entry of the other.
 */
package com.drasato.spt.tk.data.model.homework;

import java.util.List;

public class ListenInfoBean {

    private List<ListenListBean> listenList;
    private List<LstZuoyeParseListBean> lstZuoyeParseList;

    public List<LstZuoyeParseListBean> getLstZuoyeParseList() {
        return lstZuoyeParseList;
    }

    public void setLstZuoyeParseList(List<LstZuoyeParseListBean> lstZuoyeParseList) {
        this.lstZuoyeParseList = lstZuoyeParseList;
    }

    public List<ListenListBean> getListenList() {
        return listenList;
    }

    public void setListenList(List<ListenListBean> listenList) {
        this.listenList = listenList;
    }
}
