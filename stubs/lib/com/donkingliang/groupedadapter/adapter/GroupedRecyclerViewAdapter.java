// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter: a RecyclerView adapter
// for lists of groups, each with an optional header, its children and an optional footer).
// Subclasses describe the groups through the abstract methods; the adapter lays them out as one
// flat list, inflates the layouts they name, and routes clicks on headers, footers and children to
// the listeners. The group structure is cached between notifications so that a collapse
// (notifyChildrenRemoved) can report how many rows went away.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 0x10000001;
    public static final int TYPE_FOOTER = 0x10000002;
    public static final int TYPE_CHILD = 0x10000003;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnFooterClickListener {
        void onFooterClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition,
                          int childPosition);
    }

    /** Cached shape of one group: header/footer presence and the number of children. */
    private static final class GroupStructure {
        boolean hasHeader;
        boolean hasFooter;
        int childrenCount;

        GroupStructure(boolean hasHeader, boolean hasFooter, int childrenCount) {
            this.hasHeader = hasHeader;
            this.hasFooter = hasFooter;
            this.childrenCount = childrenCount;
        }

        int size() {
            return (hasHeader ? 1 : 0) + childrenCount + (hasFooter ? 1 : 0);
        }
    }

    protected Context mContext;
    private final List<GroupStructure> mStructures = new ArrayList<>();
    private boolean mDataChanged = true;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnFooterClickListener mOnFooterClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mDataChanged = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mDataChanged = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mDataChanged = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mDataChanged = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mDataChanged = true;
            }
        });
    }

    // ------------------------------------------------------------------ what subclasses describe

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    // ------------------------------------------------------------------ RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (mDataChanged) {
            rebuildStructures();
        }
        int count = 0;
        for (GroupStructure structure : mStructures) {
            count += structure.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] location = locate(position);
        // Every row gets one of the three fixed view types chosen from the cached group structure,
        // and a position outside it counts as a child. In this stub a subclass cannot give
        // headers, footers or children their own view types, unlike the library, where
        // getItemViewType asks getHeaderViewType, getFooterViewType and getChildViewType, which
        // subclasses override for several kinds of row.
        return location == null ? TYPE_CHILD : location[1];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] location = locate(position);
        if (location == null) {
            return;
        }
        int type = location[1];
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] now = locate(holder.getAdapterPosition());
                    if (mOnHeaderClickListener != null && now != null) {
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, now[0]);
                    }
                }
            });
            onBindHeaderViewHolder(holder, location[0]);
        } else if (type == TYPE_FOOTER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] now = locate(holder.getAdapterPosition());
                    if (mOnFooterClickListener != null && now != null) {
                        mOnFooterClickListener.onFooterClick(GroupedRecyclerViewAdapter.this, holder, now[0]);
                    }
                }
            });
            onBindFooterViewHolder(holder, location[0]);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] now = locate(holder.getAdapterPosition());
                    if (mOnChildClickListener != null && now != null) {
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, now[0], now[2]);
                    }
                }
            });
            onBindChildViewHolder(holder, location[0], location[2]);
        }
    }

    // ------------------------------------------------------------------ listeners

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        mOnFooterClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    // ------------------------------------------------------------------ notifications

    /** Re-reads every group and redraws the whole list. */
    public void notifyDataChanged() {
        mDataChanged = true;
        notifyDataSetChanged();
    }

    /** Announces that the children of a group were added (e.g. after expanding it). */
    public void notifyChildrenInserted(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= structures().size()) {
            return;
        }
        GroupStructure structure = mStructures.get(groupPosition);
        int start = positionOfGroup(groupPosition) + (structure.hasHeader ? 1 : 0);
        int added = getChildrenCount(groupPosition);
        structure.childrenCount = added;
        if (added > 0) {
            notifyItemRangeInserted(start, added);
        }
    }

    /** Announces that all children of a group went away (e.g. after collapsing it). */
    public void notifyChildrenRemoved(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= structures().size()) {
            return;
        }
        GroupStructure structure = mStructures.get(groupPosition);
        int start = positionOfGroup(groupPosition) + (structure.hasHeader ? 1 : 0);
        int removed = structure.childrenCount;
        structure.childrenCount = 0;
        if (removed > 0) {
            notifyItemRangeRemoved(start, removed);
        }
    }

    // ------------------------------------------------------------------ structure

    private List<GroupStructure> structures() {
        if (mStructures.isEmpty() && mDataChanged) {
            rebuildStructures();
        }
        return mStructures;
    }

    private void rebuildStructures() {
        mStructures.clear();
        int groups = getGroupCount();
        for (int i = 0; i < groups; i++) {
            mStructures.add(new GroupStructure(hasHeader(i), hasFooter(i), getChildrenCount(i)));
        }
        mDataChanged = false;
    }

    private int positionOfGroup(int groupPosition) {
        int position = 0;
        for (int i = 0; i < groupPosition && i < mStructures.size(); i++) {
            position += mStructures.get(i).size();
        }
        return position;
    }

    /** {group, view type, child index (or -1)} of an adapter position, or null when out of range. */
    private int[] locate(int position) {
        if (position < 0) {
            return null;
        }
        if (mDataChanged) {
            rebuildStructures();
        }
        int start = 0;
        for (int group = 0; group < mStructures.size(); group++) {
            GroupStructure structure = mStructures.get(group);
            int end = start + structure.size();
            if (position < end) {
                int offset = position - start;
                if (structure.hasHeader) {
                    if (offset == 0) {
                        return new int[]{group, TYPE_HEADER, -1};
                    }
                    offset--;
                }
                if (offset < structure.childrenCount) {
                    return new int[]{group, TYPE_CHILD, offset};
                }
                return new int[]{group, TYPE_FOOTER, -1};
            }
            start = end;
        }
        return null;
    }
}
