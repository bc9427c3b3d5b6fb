/*
 * Backs a list of answer options for choice, fill-in and true/false questions, where each row
 * shows an option tag, its content, a checkbox and, when the option is flagged for it, its
 * question's number and text. setDate supplies both the option list and the answer list, and
 * getCount stays 0 until then. Tapping a row's layout finds the row's holder and clears every
 * option sharing that option's question id. It then resets that question's answer entry to "0",
 * marks the tapped option selected and redraws, so after a tap exactly one option of that question
 * is selected. Selection lives in the option beans, not in the views.
 */
package com.drasato.spt.tk.adapter.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.ListenAnswerListBean;
import com.drasato.spt.tk.data.model.homework.HomeAnswerListBean;

import java.util.List;

/**
 * 填空、选择、判断题作答适配器
 */

public class HomeMockChoiceAdapter extends BaseAdapter  implements View.OnClickListener {

    private Context mContext;
    private List<HomeAnswerListBean> questionItems;

    //单词/情景/听力 题目/选择题/判断题/填空题 选项集合
    List<ListenAnswerListBean> mListDates;
    //选择题/填空题//判断题答案集合
    List<HomeAnswerListBean> homeAnswerList;

    public HomeMockChoiceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null or empty option list gives 0 rows, so getView is never asked to index into a
        // missing list.
        return mListDates != null && mListDates.size() > 0 ? mListDates.size() : 0;
    }

    /**
     *   mListDates  选择题/填空题/判断题 选项集合
     *   homeAnswerList  选择题/填空题//判断题答案集合
     */
    public void setDate(List<ListenAnswerListBean> mListDates, List<HomeAnswerListBean>  homeAnswerList){
            // Both lists are kept by reference, so the selection and answer changes made in
            // onClick land in the caller's beans.
            this.mListDates  = mListDates;
            this.homeAnswerList=homeAnswerList;
            notifyDataSetChanged();

    }

    @Override
    public Object getItem(int position) {
        if (mListDates != null && mListDates.size() > 0) {
            return mListDates.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 给ListView对应的Item定制布局
        ChoiceViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row gets layout params that
            // suit the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_home_mock_answer_choice_item, parent, false);
            holder = new ChoiceViewHolder(convertView);
            // The listener is attached only when a row is inflated; recycled rows keep it, and the
            // holder tagged on itemLayout tells onClick which position was tapped.
            holder.itemLayout.setOnClickListener(this);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }
        if (mListDates != null && mListDates.size() > 0) {
            ListenAnswerListBean item;
            item = mListDates.get(position);
                // Cleared first so that a recycled row bound to a null item shows no stale check.
                holder.answerCheck.setChecked(false);
                if (item != null) {
                    holder.answerTextTag.setText(String.valueOf(item.getXh()));
                    holder.answerText.setText(String.valueOf(item.getqContent()));
                    // The title is the question number, a space, then the question text; for
                    // example, number 3 with text "Pick one" reads "3 Pick one".
                    holder.question_title.setText(item.getQuestionXh() + " " + item.getZuoYeCntent());
                    if (item.isShowTitle()){
                        holder.question_title.setVisibility(View.VISIBLE);
                    }else {
                        holder.question_title.setVisibility(View.GONE);
                    }
                    if (item.isSeleted()) {
                        holder.answerCheck.setChecked(true);
                    } else { holder.answerCheck.setChecked(false); }
                }

        }
        // Updated on every bind because rows are recycled; onClick reads it to find the tapped
        // option, so a stale value would select the wrong option.
        holder.mClickPotion = position;
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ChoiceViewHolder holder = (ChoiceViewHolder) v.getTag();
        if (holder == null ){
            return;
        }
        if (mListDates==null || mListDates.size() == 0){
            return;
        }
        ListenAnswerListBean item = mListDates.get(holder.mClickPotion);
        if (item == null) {
            return;
        }
        // Must run before the tapped option is marked, because it clears every option of the same
        // question, this one included.
        initSelectDefault(item);
            switch (v.getId()) {
                case R.id.itemLayout:
                    //设置布局选中状态
                    item.setSeleted(true);
                    //设置CheckBox选中状态
                    holder.answerCheck.setChecked(true);
                    // Redraws so that sibling options of the same question lose their checks; only
                    // the tapped row's checkbox is set directly.
                    notifyDataSetChanged();
                    break;
            }
    }

    /**
     * 初始化默认选项布局
     */
    private void initSelectDefault(ListenAnswerListBean homeAnswerListBean) {
        // Only the first answer entry whose id equals the option's question id is reset; the break
        // leaves later duplicates untouched.
        if (homeAnswerList!=null && homeAnswerList.size()>0){
            for (HomeAnswerListBean item : homeAnswerList) {
                if (homeAnswerListBean.getQuestionId().equals(item.getId())) {
                    item.setAnswer("0");
                    break;
                }
            }
        }
        // Walks every option, not just the visible ones, and clears all that share the question
        // id; options of other questions keep their state.
        for (ListenAnswerListBean item : mListDates) {
            if (!item.getQuestionId().equals(homeAnswerListBean.getQuestionId())) {
                continue;
            }
               item.setSeleted(false);
        }
    }

    class ChoiceViewHolder {
        TextView answerTextTag;

        TextView answerText;

        //选择题/判断题/ 选项布局
        RelativeLayout itemLayout;

        TextView  question_title;

        /**
         * 选中选项
         */
        CheckBox answerCheck;

        /**
         * 当前点击的item位置
         */
        int mClickPotion = -1;

        public ChoiceViewHolder(View view) {
            answerCheck = (CheckBox) view.findViewById(R.id.answerCheck);
            answerTextTag = view.findViewById(R.id.answerTextTag);
            itemLayout = (RelativeLayout) view.findViewById(R.id.itemLayout);
            answerText = view.findViewById(R.id.answerText);
            question_title = view.findViewById(R.id.question_title);
            // The checkbox takes no taps, so it only mirrors the bean's selection and the row
            // layout receives the click.
            answerCheck.setClickable(false);
            view.setTag(this);
            // Tagging both the root and itemLayout lets getView recover the holder from a recycled
            // root and onClick recover it from the clicked layout.
            itemLayout.setTag(this);
        }
    }
}
