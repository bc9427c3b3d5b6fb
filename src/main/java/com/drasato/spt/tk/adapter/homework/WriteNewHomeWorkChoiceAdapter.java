/*
 * Shows each question's content text in a FillBlankView, where every underscore is an answer
 * blank. On each bind the text is scanned for underscores, and their positions are passed as
 * AnswerRange objects together with the text. Rows are reused through a ChoiceViewHolder stored as
 * the convertView tag.
 */
package com.drasato.spt.tk.adapter.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.homework.NewHomeWorkModel;
import com.drasato.spt.tk.view.editText.AnswerRange;
import com.drasato.spt.tk.view.editText.FillBlankView;

import java.util.ArrayList;
import java.util.List;

public class WriteNewHomeWorkChoiceAdapter extends BaseAdapter{

    private Context mContext;

    List<NewHomeWorkModel.DataBean.QuestionListBean> questionList;

    public WriteNewHomeWorkChoiceAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return questionList != null && questionList.size() > 0 ? questionList.size() : 0;
    }

    /**
     * Keeps the caller's list itself and refreshes the rows at once.
     */
    public void setDate (List<NewHomeWorkModel.DataBean.QuestionListBean> questionList){
        this.questionList = questionList;
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int i) {
        return questionList != null && questionList.size() > 0 ? questionList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ChoiceViewHolder viewHolder;
        if (converView == null){
            // Passing the parent with attachToRoot false applies the row's XML layout parameters
            // while leaving attachment to the ListView.
            converView = LayoutInflater.from(mContext).inflate(R.layout.activity_write_new_item_layout,parent,false);
            viewHolder = new ChoiceViewHolder(converView);
            converView.setTag(viewHolder);
        }else {
            viewHolder = (ChoiceViewHolder)converView.getTag();
        }
        if(questionList != null && questionList.size() > 0){
            NewHomeWorkModel.DataBean.QuestionListBean qListBean = questionList.get(position);
            String text = qListBean.getContentText();
            int start = text.indexOf("_");
            // A fresh list on each bind, so ranges from an earlier question shown in a recycled
            // row do not carry over.
            List<AnswerRange> answerRangeList = new ArrayList<>();

            // Each underscore becomes a one-character blank range
            while (start >= 0){
                // The search resumes at end, so each underscore is counted once. For example, "I _
                // a _" has underscores at 2 and 6, which give ranges (2,3) and (6,7). Two adjacent
                // underscores "__" give two adjacent ranges.
                int end = start + 1;
                AnswerRange answerRange = new AnswerRange(start,end);
                answerRangeList.add(answerRange);
                start = text.indexOf("_",end);
            }
            // The full text and every blank range are handed to the view together; text with no
            // underscore gets an empty range list.
            viewHolder.fbv_content.setData(text,answerRangeList);

        }
        return converView;
    }

    class ChoiceViewHolder{


        FillBlankView fbv_content;

        public ChoiceViewHolder(View view){
            fbv_content= (FillBlankView)view.findViewById(R.id.fbv_content);
        }
    }
}
