/*
 * Shows homework grouped into sections on a RecyclerView through a sectioned base adapter. Each
 * HomeWorkViewModel in allTagList is one section, and its ZuoyeListBean entries are that section's
 * items. A section whose flag is "0" gets the in-progress header and all of its items. Any other
 * section gets the finished header and at most two items, until its header arrow flips that
 * section's entry in mBooleanMap and forces a full rebind. Buttons on each item pass the bean and
 * its section model to the listener set through setOnItemClickListener. No footers are ever
 * created.
 */
package com.drasato.spt.tk.adapter.homework;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.adapter.mock.DescHolder;
import com.drasato.spt.tk.adapter.mock.HeaderHolder;
import com.drasato.spt.tk.adapter.mock.SectionedRecyclerViewAdapter;
import com.drasato.spt.tk.data.model.HomeWorkViewModel;
import com.drasato.spt.tk.data.model.ZuoyeListBean;
import com.drasato.spt.tk.utils.HotelUtils;

import java.util.List;

public class HomeWorkModelAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> {

    public List<HomeWorkViewModel> allTagList;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Expanded state keyed by section index. SparseBooleanArray.get returns false for a missing
     * key, so every section starts collapsed. The keys are positions, so after setData the states
     * stay with the same indexes.
     */
    private SparseBooleanArray mBooleanMap;

    public HomeWorkModelAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mBooleanMap = new SparseBooleanArray();
    }

    public void setData(List<HomeWorkViewModel> allTagList) {
        this.allTagList = allTagList;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // Each entry of allTagList is one section.
        return HotelUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // The item count comes from the section's homeModels list, before any capping.
        int count = HotelUtils.isEmpty(allTagList.get(section).getHomeModels()) ? 0 : allTagList.get(section).getHomeModels().size();
        // Finished sections show only two items until expanded
        if (!"0".equals(allTagList.get(section).getFlag())) {
            // The count is capped only for non-"0" sections that are collapsed. For example, 5
            // items collapsed gives 2 and expanded gives 5, while 1 item stays 1 either way.
            if (count >= 2 && !mBooleanMap.get(section)) {
                count = 2;
            }
        }
        return HotelUtils.isEmpty(allTagList.get(section).getHomeModels()) ? 0 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(mInflater.inflate(R.layout.activity_mock_item_title, parent, false));
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DescHolder(mInflater.inflate(R.layout.activity_mock_item_layout, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(final HeaderHolder holder, final int section) {
        // The listener is set again on every bind and captures this section's index. A tap flips
        // the stored state and swaps the arrow. notifyDataSetChanged then makes
        // getItemCountForSection recompute the cap.
        holder.openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isClick = mBooleanMap.get(section);
                // The arrow is chosen from the state before the flip: an expanded section (true)
                // collapses and shows arrow_down, and a collapsed one expands and shows arrow_up.
                int imgId = isClick ? R.drawable.arrow_down : R.drawable.arrow_up;
                mBooleanMap.put(section, !isClick);
                holder.openView.setImageResource(imgId);
                notifyDataSetChanged();
            }
        });

        // Flag "0" sections are never capped, so their arrow is hidden and only the other sections
        // can be toggled.
        if ("0".equals(allTagList.get(section).getFlag())) {
            holder.headImg.setImageResource(R.drawable.progress_icon);
            holder.titleView.setText("进行中的作业");
            holder.openView.setVisibility(View.GONE);
        } else {
            holder.headImg.setImageResource(R.drawable.end_home_icon);
            holder.titleView.setText("已完成的作业");
            holder.openView.setVisibility(View.VISIBLE);
        }

        // The arrow is set again from the stored state because recycled holders move between
        // sections. Expanded shows arrow_down and collapsed shows arrow_up, matching the click
        // handler.
        int openImgId = mBooleanMap.get(section) ? R.drawable.arrow_down : R.drawable.arrow_up;
        holder.openView.setImageResource(openImgId);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int sectionIndex) {
    }

    /**
     * count is the item's index within the section, not a total.
     */
    @Override
    protected void onBindItemViewHolder(DescHolder holder, final int section, final int count) {
        if (allTagList.get(section).getHomeModels() == null || allTagList.get(section).getHomeModels().size() == 0)
            return;
        final HomeWorkViewModel testExamViewMode = allTagList.get(section);
        if (testExamViewMode == null) return;
        // The item is fetched by its index inside the section's list.
        final ZuoyeListBean model = testExamViewMode.getHomeModels().get(count);
        // Flag "0" items use the progress layout, with answered/total counts and a complete
        // button. Other items use the end layout with four scores.
        if ("0".equals(allTagList.get(section).getFlag())) {
            holder.startTestBtn.setText("完成作业");
            holder.progressExamLayout.setVisibility(View.VISIBLE);
            holder.endExamLayout.setVisibility(View.GONE);
            if (model != null) {
                holder.exam_title.setText(model.getZuoye_name());
                holder.timuNum.setText("班级:" + model.getClass_name());
                holder.examDetail.setText("作业状态: " + "完成度" + model.getDati_num() + "/" + model.getZuoye_num());
                holder.endTimeText.setText("截至时间:" + model.getEnd_time());
                // The listener is read at click time, so a listener set after binding still
                // receives the tap.
                holder.startTestBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.callBack(model, testExamViewMode);
                        }
                    }
                });
            }
        } else {
            holder.progressExamLayout.setVisibility(View.GONE);
            holder.endExamLayout.setVisibility(View.VISIBLE);
            holder.end_exam_title.setText(model.getZuoye_name());
            // Each score is shown with the "分" suffix appended to the bean's value.
            holder.scoreText.setText(model.getOverall_sogou() + "分");
            holder.rightText.setText(model.getAccuracy_sogou() + "分");
            holder.completeText.setText(model.getIntegrity_sogou() + "分");
            holder.fluentText.setText(model.getFluency_sogou() + "分");
            holder.finishTimeText.setText("截至时间:" + model.getEnd_time());
            holder.lookDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.callBack(model, testExamViewMode);
                    }
                }
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * callBack receives the tapped item bean together with the section model it belongs to.
     */
    public interface OnItemClickListener {
        void callBack(ZuoyeListBean model, HomeWorkViewModel testExamViewMode);
    }
}
