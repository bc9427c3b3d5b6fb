/*
 * Shows a contact tree as a flat RecyclerView list in which group nodes expand and collapse in
 * place and leaf contacts offer a phone call. The list passed in is the live display order.
 * onClick inserts or removes a node's children right after it, sends matching range notifications,
 * then toggles the node's expand flag. getItemViewType and onBindViewHolder share getLayoutType to
 * choose a layout. onAttachedToRecyclerView must run before any click so that adapter positions
 * can be resolved.
 */
package com.drasato.spt.tk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.Tree;
import com.drasato.spt.tk.data.model.gzexmple.ContactModel;

import java.util.Collection;
import java.util.List;

public class TreeAdapter extends RecyclerView.Adapter<TreeAdapter.TreeViewHolder>
        implements View.OnClickListener {
    private Context context;
    private List<Tree<?>> list;
    private RecyclerView recyclerView;
    private ItemOnClickListener itemOnClickListener;

    public TreeAdapter(Context context, List<Tree<?>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public TreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Types 0 and 1 are the two group layouts. Type 2 and any other level fall back to the
        // contact row layout.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.group_item, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.group_item2, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.child_item, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.child_item, parent, false);
        }
        // One listener, the adapter, serves every row and tells rows apart by adapter position.
        view.setOnClickListener(this);
        return new TreeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TreeViewHolder holder, int position) {
        Tree<?> node = list.get(position);
        int layoutType = getLayoutType(node);
        ContactModel model = null;
        switch (layoutType) {
            case 0:
            case 1:
                if (node.getData() != null) {
                    model = (ContactModel) node.getData();
                }
                holder.group_text.setText(model != null ? model.getGroupName() : "");
                holder.expand.setChecked(node.isExpand());
                // An open group shows white text on the main color, and a closed group shows dark
                // text on the background color.
                if (node.isExpand()) {
                    holder.group_text.setTextColor(context.getResources().getColor(R.color.white));
                    holder.rootGroupLayout.setBackgroundResource(R.color.main_color);
                } else {
                    holder.group_text.setTextColor(context.getResources().getColor(R.color.black_4a4a4a));
                    holder.rootGroupLayout.setBackgroundResource(R.color.bg);
                }
                break;
            case 2:
                if (node.getData() != null) {
                    model = (ContactModel) node.getData();
                }
                // A contact row without data keeps whatever text the recycled view already had.
                if (model != null) {
                    holder.child_text.setText(model.getUserName());
                    holder.chid_phone.setText(model.getPhone());
                }
                break;
        }
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutType(list.get(position));
    }

    /**
     * A null node counts as 0, and level 0 stays 0. A level-1 or level-2 node with no children
     * becomes a contact row (2) when its user name is non-empty, otherwise a group row (1). Nodes
     * with children keep their level.
     */
    private int getLayoutType(Tree<?> node) {
        if (node == null) return 0;
        int level = node.getLevel();
        if (level == 1 || level == 2) {
            List<? extends Tree<?>> chlidren = node.getChlidren();
            ContactModel data = (ContactModel) node.getData();
            if ((chlidren == null || chlidren.size() == 0)) {
                if ((data.getUserName() != null) && !"".equals(data.getUserName())) {
                    level = 2;
                } else {
                    level = 1;
                }
            }
        }
        return level;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // Depends on the recyclerView captured in onAttachedToRecyclerView.
        int position = recyclerView.getChildAdapterPosition(v);
        Tree<?> node = list.get(position);
        if (node.isExpandable()) //判断是否有子节点
        {
            // Top-level nodes need extra work because their expanded children have visible
            // grandchildren below them.
            if (node.getLevel() == 0) //判断节点等级
            {
                if (node.isExpand()) {
                    // Collapsing first removes the grandchildren under each expanded child, then
                    // the children themselves, so each removed range starts right after this node.
                    List<? extends Tree<?>> chlidren = node.getChlidren();
                    for (int i = 0; i < chlidren.size(); i++) {
                        Tree<?> childNode = chlidren.get(i);
                        //一级展开的同时还需要对之下的展开节点进行删除
                        if (childNode.isExpand()) {
                            removeAll(position + 1, childNode.getChlidren());
                        }
                        notifyItemChanged(position + 1);
                    }
                    removeAll(position + 1, node.getChlidren());
                } else {
                    addAll(position + 1, node.getChlidren());
                    List<? extends Tree<?>> chlidren = node.getChlidren();
                    int inserted = 0;
                    for (int i = 0; i < chlidren.size(); i++) {
                        Tree<?> childNode = chlidren.get(i);
                        //一级展开的同时三级还有个展开的判断
                        if (childNode.isExpand()) {
                            // Each expanded child's own children go right after it. Example: a
                            // node at 3 has children A and B, and A is expanded with two children.
                            // A sits at 4 and its children go at 0+0+3+2 = 5. inserted becomes 2,
                            // so B sits at 7 and its children would go at 1+2+3+2 = 8.
                            addAll(i + inserted + position + 1 + 1, childNode.getChlidren());
                            inserted += childNode.getChlidren().size();
                        }
                        notifyItemChanged(position + i + 1);
                    }
                }
            } else {
                if (node.isExpand()) {
                    removeAll(position + 1, node.getChlidren());
                } else {
                    addAll(position + 1, node.getChlidren());
                }
            }
            // The flag flips after the list change, and the node's row is rebound so its check box
            // and colors follow.
            node.setExpand(!node.isExpand());
            notifyItemChanged(position);
        } else {
            ContactModel data = (ContactModel) node.getData();
            // A contact missing a name or a phone, whether null or empty, does nothing when
            // tapped.
            if (data.getUserName() == null
                    || data.getPhone() == null
                    || "".equals(data.getUserName())
                    || "".equals(data.getPhone())) {
                return;
            }
            if (itemOnClickListener != null) {
                // The listener is optional, and with none set the tap is ignored.
                itemOnClickListener.callPhone(((ContactModel) node.getData()).getPhone());
            }
        }
    }

    public static class TreeViewHolder extends RecyclerView.ViewHolder {
        private CheckBox expand;
        private TextView group_text;
        private TextView child_text;
        private TextView chid_phone;
        private RelativeLayout rootGroupLayout;
        private int position;

        public int getMyPosition() {
            return position;
        }

        public TreeViewHolder(View view) {
            super(view);
            expand = (CheckBox) view.findViewById(R.id.expand);
            group_text = (TextView) view.findViewById(R.id.group_text);
            child_text = (TextView) view.findViewById(R.id.child_text);
            chid_phone = (TextView) view.findViewById(R.id.chid_phone);
            rootGroupLayout = (RelativeLayout) view.findViewById(R.id.rootGroupLayout);
        }
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public void addAll(int location, Collection<? extends Tree<?>> collection) {
        // Inserts at the given index and notifies that same range.
        list.addAll(location, collection);
        notifyItemRangeInserted(location, collection.size());
    }

    public void removeAll(int location, Collection<? extends Tree<?>> collection) {
        // Removes items by equality anywhere in the list, while the notification assumes they
        // formed a contiguous run starting at location.
        list.removeAll(collection);
        notifyItemRangeRemoved(location, collection.size());
    }

    public interface ItemOnClickListener {

        /**
         * Receives the phone string of the tapped contact.
         */
        void callPhone(String phoneNum);
    }

}
