/*
 * Backs a list of options for single-choice and true/false homework questions, where one
 * NewAnswerListBean list serves as both the options and the answer records. setDate supplies the
 * list and refreshes it, and getCount is 0 until then. Each row shows the option flag, the option
 * content, a checkbox and, when the bean asks for it, the question title. Tapping a row resets the
 * answer of the first bean of the same question to "0", deselects every bean of that question and
 * marks the tapped one. It then redraws, leaving the tapped option the only selected one for that
 * question.
 */
package com.drasato.spt.tk.adapter.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.homework.NewAnswerListBean;

import java.util.List;

/**
 * 作业单项选择题，判断题作答适配器
 */

public class HomeWorkChoiceAdapter extends BaseAdapter  implements View.OnClickListener {

    private Context mContext;
    List<NewAnswerListBean> homeAnswerList;

    public HomeWorkChoiceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView never binds into a missing list.
        return homeAnswerList != null && homeAnswerList.size() > 0 ? homeAnswerList.size() : 0;
    }

    public void setDate(List<NewAnswerListBean>  homeAnswerList){
            // Kept by reference, so the selection changes made in onClick are written into these
            // same beans.
            this.homeAnswerList=homeAnswerList;
            notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        if (homeAnswerList != null && homeAnswerList.size() > 0) {
            return homeAnswerList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_home_mock_answer_choice_item, parent, false);
            holder = new ChoiceViewHolder(convertView);
            // Set only when a row is inflated; the holder tagged on itemLayout carries the row
            // position to onClick.
            holder.itemLayout.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }
        if (homeAnswerList != null && homeAnswerList.size() > 0) {
            NewAnswerListBean item;
            item = homeAnswerList.get(position);
                // Cleared first so that a recycled row bound to a null item shows no stale check.
                holder.answerCheck.setChecked(false);
                if (item != null) {
                    holder.answerTextTag.setText(String.valueOf(item.getaFlag()));
                    holder.answerText.setText(String.valueOf(item.getaContent()));
                    holder.question_title.setVisibility(View.VISIBLE);
                    holder.question_title.setText(item.getQuestionTitle());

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
        // Refreshed on every bind because rows are recycled; onClick indexes the list with it.
        holder.mClickPotion = position;
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ChoiceViewHolder holder = (ChoiceViewHolder) v.getTag();
        if (holder == null ){
            return;
        }
        if (homeAnswerList==null || homeAnswerList.size() == 0){
            return;
        }
        NewAnswerListBean item = homeAnswerList.get(holder.mClickPotion);
        if (item == null) {
            return;
        }
        // Runs before the tapped option is marked, because it clears every option of the same
        // question, this one included.
        initSelectDefault(item);
            switch (v.getId()) {
                case R.id.itemLayout:
                    //设置布局选中状态
                    item.setSeleted(true);
                    //设置CheckBox选中状态
                    holder.answerCheck.setChecked(true);
                    // Redraws so that sibling options of the same question lose their checks.
                    notifyDataSetChanged();
                    break;
            }
    }



    /**
     * 初始化默认选项布局
     *
     */
    private void initSelectDefault(NewAnswerListBean homeAnswerListBean) {
        if (homeAnswerList!=null && homeAnswerList.size()>0){
            for (NewAnswerListBean item : homeAnswerList) {
                // The tapped bean is itself in this list, so the match is the first bean of the
                // question in list order, which need not be the tapped one; only that bean's
                // answer is reset to "0".
                if (homeAnswerListBean.getQuestion_id().equals(item.getQuestion_id())) {
                    item.setAnswer("0");
                    break;
                }
            }
        }
        // Clears selection on every bean with the tapped bean's question id; options of other
        // questions keep their state.
        for (NewAnswerListBean item : homeAnswerList) {
            if (!homeAnswerListBean.getQuestion_id().equals(item.getQuestion_id())) {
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

        //是否显示  选项前面的标题
        TextView  question_title;
        LinearLayout newWorkLayout;
        ImageView qImg;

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

            newWorkLayout = view.findViewById(R.id.newWorkLayout);
            qImg= view.findViewById(R.id.qImg);

            // The checkbox takes no taps, so it mirrors the bean's selection and the row layout
            // receives the click.
            answerCheck.setClickable(false);
            view.setTag(this);
            // Tagged on both views: getView reads the holder from the recycled root, and onClick
            // reads it from the clicked layout.
            itemLayout.setTag(this);
        }
    }
}
