/*
 * Lists answer options for several questions in one ListView and keeps at most one selected option
 * per question. setDate supplies the option beans and a list of question answer records, and
 * getView binds each option, showing its question title only when the bean asks for it. The
 * adapter itself is the click listener for every row. onClick finds the row's holder through the
 * view tag, clears every option of the same question and resets that question's stored answer to
 * "0", then marks the clicked option and refreshes the list.
 */
package com.drasato.spt.tk.adapter.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.vipModel.QListBean;
import com.drasato.spt.tk.data.model.vipModel.VquestionAnswerWebVosBean;

import java.util.List;

public class VipQuestionChoiceAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;

    List<VquestionAnswerWebVosBean> mListDates;

    /**
     * Question records whose answer is reset when an option with the same qId is clicked; may be
     * null.
     */
    List<QListBean> homeAnswerList;

    public VipQuestionChoiceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        if (mListDates != null && mListDates.size() > 0) {
            return mListDates.size();
        }
        return 0;
    }

    /**
     * Both lists are replaced together and the list is redrawn, so the check marks come from the
     * selection state of the beans in the new list.
     */
    public void setDate(List<VquestionAnswerWebVosBean> mListDates, List<QListBean> homeAnswerList) {
        this.mListDates = mListDates;
        this.homeAnswerList = homeAnswerList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        if (mListDates != null && mListDates.size() > 0) {
            return mListDates.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int mClickPotion, View convertView, ViewGroup parent) {
        ChoiceViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_home_mock_answer_choice_item, parent, false);
            holder = new ChoiceViewHolder(convertView);
            // The listener is set only once per inflated row; which option it acts on comes from
            // mClickPotion, which is updated on each bind.
            holder.itemLayout.setOnClickListener(this);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }
        if (mListDates != null && mListDates.size() > 0) {
            VquestionAnswerWebVosBean bean = mListDates.get(mClickPotion);
            // Cleared first, so a recycled row never keeps the previous option's check mark when
            // the bean is null.
            holder.answerCheck.setChecked(false);
            if (bean != null) {
                holder.answerTextTag.setText(String.valueOf(bean.getaXh()));
                holder.answerText.setText(String.valueOf(bean.getaContent()));
                holder.question_title.setText(bean.getQuestionXh() + " " + bean.getQuestionTitle());
                if( bean.isShowTitle()){
                    holder.question_title.setVisibility(View.VISIBLE);
                }else{
                    holder.question_title.setVisibility(View.GONE);
                }

                if(bean.isSeleted()){
                    holder.answerCheck.setChecked(true);
                }else{
                    holder.answerCheck.setChecked(false);
                }
            }
        }
        // Stored on the holder so onClick knows which option a reused row currently shows.
        holder.mClickPotion = mClickPotion;
        return convertView;
    }

    @Override
    public void onClick(View view) {
        ChoiceViewHolder holder = (ChoiceViewHolder) view.getTag();
        if (holder == null) {
            return;
        }
        if (mListDates == null || mListDates.size() == 0) {
            return;
        }
        VquestionAnswerWebVosBean bean = mListDates.get(holder.mClickPotion);
        if (bean == null) {
            return;
        }
        // Example: options A and B belong to question 3 and C belongs to question 4; clicking B
        // clears A and B, then only B is set, and C keeps its state.
        initSelectDefault(bean);
        switch (view.getId()) {
            case R.id.itemLayout:
                bean.setSeleted(true);

                holder.answerCheck.setChecked(true);
                // Redraws all rows, so the options just cleared lose their check marks too.
                notifyDataSetChanged();
                break;
        }
    }

    private void initSelectDefault(VquestionAnswerWebVosBean bean) {
        if (homeAnswerList != null && homeAnswerList.size() > 0) {
            for (QListBean questionBean :
                    homeAnswerList) {
                if (bean.getqId() == questionBean.getqId()) {
                    // Only the first record with a matching qId is reset.
                    questionBean.setAnswer("0");
                    break;
                }
            }
        }

        for (VquestionAnswerWebVosBean vb : mListDates) {
            // 将这个题目的其他答案均置为false，这个题目只能有一个答案。
            if (vb.getqId() == bean.getqId()) {
                vb.setSeleted(false);
            }
        }
    }


    class ChoiceViewHolder {
        /**
         * Stays -1 until the row is bound for the first time.
         */
        public int mClickPotion = -1;
        CheckBox answerCheck;

        TextView answerTextTag;

        RelativeLayout itemLayout;

        TextView answerText;

        TextView question_title;

        public ChoiceViewHolder(View view) {
            answerCheck = (CheckBox) view.findViewById(R.id.answerCheck);
            answerTextTag = (TextView) view.findViewById(R.id.answerTextTag);
            itemLayout = (RelativeLayout) view.findViewById(R.id.itemLayout);
            answerText = (TextView) view.findViewById(R.id.answerText);
            question_title = (TextView) view.findViewById(R.id.question_title);
            // The check box cannot be clicked on its own, so taps reach itemLayout and the check
            // mark follows only the bean state.
            answerCheck.setClickable(false);
            view.setTag(this);
            // Tagged on both views because getView reads the holder from the row's root and
            // onClick reads it from itemLayout, the view that has the listener.
            itemLayout.setTag(this);
        }


    }


}
