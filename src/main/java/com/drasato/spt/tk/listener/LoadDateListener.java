package com.drasato.spt.tk.listener;

/**
 * Paging states of a pull-to-refresh list. The list fragments call their own implementation
 * after each page arrives.
 */
public interface LoadDateListener {

    /**
     * A first page arrived with rows.
     */
    void refreshDate();

    /**
     * A later page arrived with rows.
     */
    void loadMoreDate();

    /**
     * A later page arrived empty: there is nothing more to load.
     */
    void noMoreDate();

    /**
     * The first page arrived empty: the list has no rows at all.
     */
    void pageNodeDate();
}
