/*
 * Builds a grouped, collapsible list of units. Each unit has one header, and when it is expanded
 * it has one child row per text under it. The expanded flag lives on each unit model, so
 * getChildrenCount reports no children for a collapsed unit, and the header binding reads the same
 * flag to style itself. expandGroup and collapseGroup change that flag, then notify the grouped
 * adapter either with an insert or remove animation or with a full refresh. No group has a footer.
 */
package com.drasato.spt.tk.adapter.readText;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.readTest.ReadDates;
import com.drasato.spt.tk.utils.DownUtil;
import com.drasato.spt.tk.utils.progressUtil.CircularProgressBar;

import java.util.List;

/**
 *
 * 朗读页面适配器（支持展开收起）
 *
 */
public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    private Context mContext;
    /**
     * Held by reference. A null list yields zero groups, but every other method indexes into it
     * and needs it non-null.
     */
    private List<ReadDates.DataBean> mGroups;

    private DownUtil downUtil;

    public ExpandableAdapter(Context context, List<ReadDates.DataBean> data) {
        super(context);
        this.mContext = context;
        this.mGroups = data;
        downUtil = new DownUtil();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group, or one whose text list is null, contributes no children. For example,
        // an expanded unit with four texts yields 4, and the same unit collapsed yields 0.
        int count = 0;
        if (isExpand(groupPosition)) {
            List<ReadDates.DataBean.TextListBean> textListBeans = mGroups.get(groupPosition).getTextList();
            count = textListBeans == null ? 0 : textListBeans.size();
        }
        return count;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ReadDates.DataBean group = mGroups.get(groupPosition);
        holder.setText(R.id.tv_expandable_header, group.getUnitName());

        ImageView stateImg = holder.get(R.id.iv_state);
        View view = holder.get(R.id.iv_head_layout);

        // Rotation 90 turns the right-pointing arrow downward and the tinted background marks an
        // open unit. Both are set again in the else branch because header views are recycled
        // between units.
        if (group.isExpand()) {
            //箭头向下
            stateImg.setRotation(90);
            view.setBackgroundColor(mContext.getResources().getColor(R.color.green_EBF5FE));
        } else {
            //箭头向右
            stateImg.setRotation(0);
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        // Reads the text list directly. Child rows exist only for expanded groups whose list was
        // non-null when counted.
        ReadDates.DataBean.TextListBean child = mGroups.get(groupPosition).getTextList().get(childPosition);

        if (child != null) {
            holder.setText(R.id.tv_child, child.getTextName());

            child.getTextContentList();
        }

        View downImg = holder.get(R.id.downImg);

        CircularProgressBar circularProgressBar = holder.get(R.id.downCircle);
        // Progress is reset on every bind because a recycled child view may still show another
        // row's progress.
        circularProgressBar.setProgress(0);
        TextView downLoadDesc = holder.get(R.id.downLoadDesc);

        downImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 判断某组是否展开
     */
    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    /**
     * 展开某组,不带动画
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * 展开某组
     *
     * @param animate 是否有动画
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying, so getChildrenCount already reflects the new state
        // when the adapter refreshes.
        mGroups.get(groupPosition).setExpand(true);
        if (animate)
            notifyChildrenInserted(groupPosition);
        else
            notifyDataChanged();
    }

    /**
     * 收起某组，不带动画
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 收起某组
     *
     * @param animate 是否有动画
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        mGroups.get(groupPosition).setExpand(false);
        if (animate)
            notifyChildrenRemoved(groupPosition);
        else
            notifyDataChanged();
    }

}
