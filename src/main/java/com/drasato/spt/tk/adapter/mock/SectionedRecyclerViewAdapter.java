/*
 * Maps flat RecyclerView positions onto sections through a table of four parallel arrays that
 * setupIndices builds from the subclass's counts. The table is rebuilt by getItemCount and by the
 * data observer the constructor registers. getItemViewType and onBindViewHolder read it to pick
 * header, item or footer, then pass section and index on to the abstract hooks. The view type
 * picks which create hook builds a holder, and binding casts that holder back to H, F or VH on the
 * same split.
 */
package com.drasato.spt.tk.adapter.mock;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter for a list split into sections. Each section is a header row, then
 * getItemCountForSection(section) item rows, then a footer row when hasFooterInSection(section).
 * Subclasses work in (section, position within section) and never see adapter positions.
 *
 * @param <H>  header holder
 * @param <VH> item holder
 * @param <F>  footer holder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * All three are fixed: the type getters below ignore section and position, so every header
     * shares one type, every footer another and every item the third.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /** Per adapter position: the section it belongs to. */
    private int[] sectionForPosition = new int[0];
    /** Per adapter position: the index inside its section (items only, -1 otherwise). */
    private int[] positionWithinSection = new int[0];
    /**
     * Parallel to the arrays above: true at a header or footer slot; both are false at an item
     * slot.
     */
    private boolean[] isHeader = new boolean[0];
    private boolean[] isFooter = new boolean[0];
    private int count = 0;

    public SectionedRecyclerViewAdapter() {
        super();
        // Registered here so each notify call from the subclass also rebuilds the table.
        registerAdapterDataObserver(new SectionDataObserver());
    }

    /**
     * Total rows of all sections. The position table is rebuilt here, so it always follows the
     * current section data.
     */
    @Override
    public int getItemCount() {
        setupIndices();
        return count;
    }

    /**
     * Fills one slot per row: the header, then the items, then the footer of each section. With
     * two sections of 2 and 0 items and a footer only in section 0, the total is 4 + 1 = 5. Slot 0
     * is header s0, slots 1–2 are items 0–1 of s0, slot 3 is footer s0 and slot 4 is header s1.
     */
    private void setupIndices() {
        int total = countItems();
        // The arrays are reallocated only when the size changes; at equal size the loop overwrites
        // every slot, since it writes exactly the total countItems just computed.
        if (total != sectionForPosition.length) {
            sectionForPosition = new int[total];
            positionWithinSection = new int[total];
            isHeader = new boolean[total];
            isFooter = new boolean[total];
        }
        int index = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            // Headers and footers store -1, so only item slots carry an index within their
            // section.
            setPrecomputedItem(index++, true, false, s, -1);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                setPrecomputedItem(index++, false, false, s, i);
            }
            if (hasFooterInSection(s)) {
                setPrecomputedItem(index++, false, true, s, -1);
            }
        }
        count = total;
    }

    /**
     * Each section adds one header, its items and an optional footer; zero sections gives 0 rows
     * and empty arrays.
     */
    private int countItems() {
        int total = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return total;
    }

    private void setPrecomputedItem(int index, boolean header, boolean footer, int section, int position) {
        isHeader[index] = header;
        isFooter[index] = footer;
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
    }

    /**
     * Rebuilds only when position lies past the table's end; a table of the right or larger size
     * is used as it stands.
     */
    private void ensureIndices(int position) {
        if (position >= sectionForPosition.length) {
            setupIndices();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than header and footer goes to the item hook.
        if (isSectionHeaderViewType(viewType)) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (isSectionFooterViewType(viewType)) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * The casts hold only if each create hook returned the holder type its view type implies; a
     * mismatch fails with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ensureIndices(position);
        int section = sectionForPosition[position];
        int index = positionWithinSection[position];
        if (isSectionHeaderPosition(position)) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isSectionFooterPosition(position)) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, index);
        }
    }

    /**
     * View type of the row at this adapter position: header, footer or item type of its section.
     */
    @Override
    public int getItemViewType(int position) {
        ensureIndices(position);
        int section = sectionForPosition[position];
        if (isSectionHeaderPosition(position)) {
            return getSectionHeaderViewType(section);
        } else if (isSectionFooterPosition(position)) {
            return getSectionFooterViewType(section);
        } else {
            return getSectionItemViewType(section, positionWithinSection[position]);
        }
    }

    private int getSectionHeaderViewType(int section) {
        return TYPE_SECTION_HEADER;
    }

    private int getSectionFooterViewType(int section) {
        return TYPE_SECTION_FOOTER;
    }

    private int getSectionItemViewType(int section, int position) {
        return TYPE_ITEM;
    }

    private boolean isSectionHeaderPosition(int position) {
        ensureIndices(position);
        return isHeader[position];
    }

    private boolean isSectionFooterPosition(int position) {
        ensureIndices(position);
        return isFooter[position];
    }

    private boolean isSectionHeaderViewType(int viewType) {
        return viewType == TYPE_SECTION_HEADER;
    }

    private boolean isSectionFooterViewType(int viewType) {
        return viewType == TYPE_SECTION_FOOTER;
    }

    /**
     * Each rebuild calls these three twice, once in countItems and once in the fill loop, and the
     * fill writes exactly the counted total, so both passes must get the same answers.
     */
    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    /**
     * position runs from 0 to getItemCountForSection(section) - 1 within the section; it is not
     * the adapter position.
     */
    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /** Rebuilds the position table whenever the subclass reports a data change. */
    private class SectionDataObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Every callback ignores its range and rebuilds the whole table, so a range notice costs
         * as much as onChanged.
         */
        @Override
        public void onChanged() {
            setupIndices();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            setupIndices();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            setupIndices();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            setupIndices();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            setupIndices();
        }
    }
}
