/*
 * Feeds a sectioned RecyclerView in which each TestExamViewModel is one section with a header, and
 * its home models are the rows. A flag of "0" marks the in-progress section; any other flag is
 * treated as a finished section. Finished sections start collapsed to two rows. Tapping the header
 * arrow flips a per-section boolean in mBooleanMap and redraws the list, so the row count and
 * arrow icon are recomputed from that map. Row buttons report the clicked model and its section to
 * a listener the caller registers.
 */
package com.drasato.spt.tk.adapter.mock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.TestExamViewModel;
import com.drasato.spt.tk.data.model.TestHomeModel;
import com.drasato.spt.tk.utils.HotelUtils;

import java.util.List;

public class MockModelAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * This is public and may be null until setData is called; getSectionCount treats null or empty
     * as zero sections.
     */
    public List<TestExamViewModel> allTagList;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    // expanded state of each finished-exam section
    private SparseBooleanArray mBooleanMap;
    public MockModelAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mBooleanMap = new SparseBooleanArray();
    }

    /**
     * The list is kept as given, not copied, and the whole view is redrawn.
     */
    public void setData(List<TestExamViewModel> allTagList) {
        this.allTagList = allTagList;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return HotelUtils.isEmpty(allTagList)?0:allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // staus is the real number of models in the section, or 0 when the list is empty or null.
        int staus = HotelUtils.isEmpty(allTagList.get(section).getHomeModels())
                ? 0 : allTagList.get(section).getHomeModels().size();
        int count = staus;
        // collapsed finished sections show at most two items
        if(!"0".equals(allTagList.get(section).getFlag())
                &&staus>=2
                && !mBooleanMap.get(section)) {
            count = 2;
        }
        // An empty section yields 0 no matter what count holds. Example: a finished section with 5
        // models shows 2 rows while collapsed and 5 once expanded. A section with 1 model shows 1
        // row either way, and an in-progress section always shows all of its rows.
        return   HotelUtils.isEmpty(allTagList.get(section)
                .getHomeModels()) ? 0 : count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, so the null footer holder below is never needed.
        return false;
    }

    @Override
    public int getItemViewType(int section) {


        return super.getItemViewType(section);
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // The header is inflated without attaching to parent, as RecyclerView requires.
        View view = mInflater.inflate(R.layout.activity_mock_item_title,parent,false);
        return new HeaderHolder(view);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.activity_mock_item_layout, parent, false);
        return new DescHolder(v);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(final HeaderHolder holder, final int section) {
        // The listener is replaced on each bind and captures this section index.
        holder.openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SparseBooleanArray returns false for an unseen section, so the first tap expands
                // it.
                boolean mBoolean = mBooleanMap.get(section);
                int image = mBoolean ? R.drawable.arrow_down : R.drawable.arrow_up;
                mBooleanMap.put(section, !mBoolean);
                holder.openView.setImageResource(image);
                // A full redraw makes getItemCountForSection and the line below re-read the new
                // state, so the row count and arrow icon both follow the toggle.
                notifyDataSetChanged();
            }
        });

        // Only the finished section can collapse, so its header is the only one that shows the
        // arrow.
        if ("0".equals(allTagList.get(section).getFlag())) { //进行中的考试
            holder.headImg.setImageResource(R.drawable.progress_icon);
            holder.titleView.setText("进行中的考试");
            holder.openView.setVisibility(View.GONE);
        } else {
            //已完成的考试
            holder.headImg.setImageResource(R.drawable.end_home_icon);
            holder.titleView.setText("已完成考试");
            holder.openView.setVisibility(View.VISIBLE);
        }
        // The icon comes from the stored state on every bind: arrow_down when expanded, arrow_up
        // when collapsed.
        holder.openView.setImageResource(mBooleanMap.get(section) ?
                R.drawable.arrow_down : R.drawable.arrow_up);
    }

    @Override
    protected void onBindSectionFooterViewHolder(final RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(final DescHolder holder, final int section,final int position) {

        final TestHomeModel model;
        // position is used as an index into this section's model list.
        if(HotelUtils.isEmpty(allTagList.get(section).getHomeModels())){
            return;
        }
        final TestExamViewModel testExamViewMode=allTagList.get(section);
        if(testExamViewMode!=null){
            // Because the holder is recycled, each branch sets the visibility of both layouts, so
            // a row never shows both.
            if("0".equals(allTagList.get(section).getFlag())){
                model  = allTagList.get(section).getHomeModels().get(position);
                holder.progressExamLayout.setVisibility(View.VISIBLE);
                holder.endExamLayout.setVisibility(View.GONE);
                holder.examDetailLayout.setVisibility(View.GONE);
                if(model!=null){
                    holder.exam_title.setText(model.getTest_name());
                    holder.timuNum.setText("题量:" + model.getTest_num() + " 题");
                    String continueTime =model.getContinue_time();
                    // A missing or blank duration is shown as 0 minutes.
                    if(continueTime == null || "".equals(continueTime)) {
                        continueTime = "0";
                    }
                    holder.examDetail.setText("考试明细:" + continueTime + "分钟");
                    holder.endTimeText.setText("截至时间:"+model.getEnd_time());
                    // The click handler captures this row's model and its section, and does
                    // nothing while no listener is registered.
                    holder.startTestBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onItemClickListener != null) {
                                onItemClickListener.callBack(model,testExamViewMode);
                            }
                        }
                    });
                }
            }else{
                    //已完成的考试
                holder.progressExamLayout.setVisibility(View.GONE);
                holder.endExamLayout.setVisibility(View.VISIBLE);

                // Each of the four scores is printed with the same points suffix, and the
                // submission time follows a label.
                model  = allTagList.get(section).getHomeModels().get(position);
                holder.end_exam_title.setText(model.getTest_name());
                holder.scoreText.setText(model.getOverall_sogou()+"分");
                holder.rightText.setText(model.getAccuracy_sogou()+"分");
                holder.completeText.setText(model.getIntegrity_sogou()+"分");
                holder.fluentText.setText(model.getFluency_sogou()+"分");
                holder.finishTimeText.setText("完成时间:" + model.getSubmission_time());
                holder.lookDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.callBack(model,testExamViewMode);
                        }
                    }
                });
            }

        }



    }


    /**
     * The listener may be set before or after data arrives, since the click handlers read the
     * field only when a click happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row's model and the section model it belongs to, from either the start
     * button or the view-details control.
     */
    public interface OnItemClickListener {
        void callBack(TestHomeModel delegateChild,TestExamViewModel model);

    }
}
