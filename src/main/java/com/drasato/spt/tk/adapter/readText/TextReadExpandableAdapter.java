/*
 * Shows a grouped, collapsible list of reading items. Each group header shows the group's content
 * text. Each child row shows its text, a position counter, its scores once graded, and a play
 * button. Expansion state is stored on each group model and read by getChildrenCount, so
 * expandGroup and collapseGroup only flip that flag and notify the grouped adapter. Tapping play
 * passes the child entry to the listener set through setOprationClickListener, and with no
 * listener set the tap does nothing.
 */
package com.drasato.spt.tk.adapter.readText;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.readTest.WordListModel;

import java.util.List;

/**
 *
 * 单词朗读列表适配器
 *
 */
public class TextReadExpandableAdapter extends GroupedRecyclerViewAdapter {
    private Context mContext;
    private List<WordListModel.DataBean> mGroups;
    private TextReadExpandableAdapter.OprationClickListener oprationClickListener;

    /**
     * Callbacks that receive the child entry a row action applies to.
     */
    public interface OprationClickListener {
        /**
         * 播放
         */
        void play(WordListModel.DataBean.ChildEnty mEntity);

        /**
         * 录音
         */
        void record(WordListModel.DataBean.ChildEnty mEntity);
    }

    public TextReadExpandableAdapter(Context context, List<WordListModel.DataBean> data) {
        super(context);
        this.mContext = context;
        this.mGroups = data;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero for a collapsed group or a null child list. For example, an expanded group with
        // three entries gives 3, and collapsed it gives 0.
        int count = 0;
        if (isExpand(groupPosition)) {
            List<WordListModel.DataBean.ChildEnty> childEntyList = mGroups.get(groupPosition).getChildEntyList();
            count = childEntyList == null ? 0 : childEntyList.size();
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
        return R.layout.activity_read_parent_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.activity_read_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.parentText, mGroups.get(groupPosition).getContent());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Declared final so the click listener below can capture this row's entry.
        final WordListModel.DataBean.ChildEnty childEnty = mGroups.get(groupPosition).getChildEntyList().get(childPosition);
        if (childEnty == null) {
            return;
        }
        holder.setText(R.id.questText, childEnty.getContent());
        // The counter uses the group position, not the child position, against the number of
        // groups. For example, group index 2 of 5 groups shows "3" and "/5".
        holder.setText(R.id.curTextDesc, String.valueOf(groupPosition + 1));
        holder.setText(R.id.totalTextDesc, "/" + String.valueOf(mGroups.size()));
        View showlayout = holder.get(R.id.scoreShowLayout);
        float fluencySogou = childEnty.getFluencySogou();
        float integritySogou = childEnty.getIntegritySogou();
        float accuracySogou = childEnty.getAccuracySogou();
        float overallSogou = childEnty.getOverallSogou();
        // Scores are shown only when the grading state is 2. Any other state hides the score
        // layout with GONE, which also removes its space.
        if (childEnty.getGradingState() == 2) {
            showlayout.setVisibility(View.VISIBLE);
            int fluencyRender = getColor(fluencySogou);
            int integrityRender = getColor(integritySogou);
            int accuracyRender = getColor(accuracySogou);
            // Each score is shown as its float text and coloured by getColor, so a fluency of 72.5
            // appears as "72.5" in blue.
            holder.setText(R.id.fluentValue, String.valueOf(fluencySogou));
            ((TextView) holder.get(R.id.fluentValue)).setTextColor(fluencyRender == 0 ? Color.BLACK : fluencyRender);
            holder.setText(R.id.accuracyValue, String.valueOf(accuracySogou));
            ((TextView) holder.get(R.id.accuracyValue)).setTextColor(accuracyRender == 0 ? Color.BLACK : accuracyRender);
            holder.setText(R.id.completeValue, String.valueOf(integritySogou));
            ((TextView) holder.get(R.id.completeValue)).setTextColor(integrityRender == 0 ? Color.BLACK : integrityRender);
            // The overall score picks the face icon using the same bands as getColor: 59.9 gives
            // the weeping icon, 60 up to under 85 the calm one, and 85 or more the happy one.
            if (overallSogou < 60) {
                //评分图标(哭泣)
                holder.setBackgroundRes(R.id.stu_expression_icon, R.drawable.word_weeping_icon);
            } else if (overallSogou < 85) {
                //评分图标(平静)
                holder.setBackgroundRes(R.id.stu_expression_icon, R.drawable.word_calm_icon);
            } else {
                //评分图标(开心)
                holder.setBackgroundRes(R.id.stu_expression_icon, R.drawable.word_happy_icon);
            }
        } else {
            showlayout.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, replacing the one from the row's previous use,
        // so a tap plays this row's entry.
        holder.get(R.id.payBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oprationClickListener != null) {
                    oprationClickListener.play(childEnty);
                }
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
        // Set before notifying, so getChildrenCount reports the new count during the refresh.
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

    /**
     * Accepts null, which the play click checks before calling.
     */
    public void setOprationClickListener(TextReadExpandableAdapter.OprationClickListener oprationClickListener) {
        this.oprationClickListener = oprationClickListener;
    }

    /**
     * Maps a score to a text colour in three bands: below 60 red, 60 up to but not including 85
     * blue, and 85 or more green. For example, 84.9 is blue and 85 is green.
     */
    private int getColor(float score) {
        int color;
        if (score < 60) {
            color = Color.RED;
        } else if (score < 85) {
            color = Color.parseColor("#0000FF");
        } else {
            color = Color.parseColor("#00FF00");
        }
        return color;
    }

}
