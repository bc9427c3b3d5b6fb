/*
 * Lists the answer options of questions as checkable rows and keeps one option selected per
 * question. setDate supplies the options, the paper's answer list and an alias. getView draws each
 * option and records its position in the holder, and onClick reads that position back to change
 * the selection. Selecting an option clears every option that shares its question id and resets
 * that question's answer in the paper list to "0". It then marks the tapped option and redraws all
 * rows.
 */
package com.drasato.spt.tk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.AnswerListBean;
import com.drasato.spt.tk.data.model.ListenAnswerListBean;

import java.util.List;

public class QuestionChoiceAdapter extends BaseAdapter
        implements View.OnClickListener {

    private Context mContext;
    List<ListenAnswerListBean> mListDates;
    List<AnswerListBean> homeAnswerList;
    private String alisaName;

    public QuestionChoiceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mListDates != null && mListDates.size() > 0 ? mListDates.size() : 0;
    }


    /**
     * The three values are replaced together, and the single redraw uses them all.
     */
    public void setDate(List<ListenAnswerListBean> listDates, List<AnswerListBean> answerList, String alisaName) {
        this.mListDates = listDates;
        this.homeAnswerList = answerList;
        this.alisaName = alisaName;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        if (mListDates != null && mListDates.size() > 0) {
            return mListDates.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChoiceViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_home_mock_answer_choice_item, parent, false);
            holder = new ChoiceViewHolder(convertView);
            // The adapter itself is the click target. The holder is later recovered from the
            // layout's tag, which is set in the holder constructor.
            holder.itemLayout.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }
        if (mListDates != null && mListDates.size() > 0) {
            ListenAnswerListBean bean = mListDates.get(position);
            // The check is cleared first so a recycled row never shows a stale check, even when
            // the bean is null.
            holder.answerCheck.setChecked(false);
            if (bean != null) {
                //设置数值
                holder.answerTextTag.setText(String.valueOf(bean.getXh()));
                holder.answerText.setText(String.valueOf(bean.getqContent()));
                String img = bean.getqImg();
                holder.question_title.setVisibility(View.VISIBLE);
                String questionTitle = "";
                // Under alias "listen_table" the title is only the question number. Otherwise it
                // is the number, a space and the homework content, e.g. "2 Read the text".
                if ("listen_table".equals(alisaName)) {
                    questionTitle = questionTitle + bean.getQuestionXh();
                } else {
                    questionTitle = bean.getQuestionXh() + " " + (bean.getZuoYeCntent() == null ? "" : String.valueOf(bean.getZuoYeCntent()));
                }
                holder.question_title.setText(questionTitle);
                // A non-empty image name swaps the text for an image loaded from MyConfig.voiceUrl
                // plus that name.
                if (img != null && !"".equals(img)) {
                    holder.qImg.setVisibility(View.VISIBLE);
                    holder.answerText.setVisibility(View.GONE);
                    Glide.with(mContext).load(MyConfig.voiceUrl + img).into(holder.qImg);
                } else {
                    holder.qImg.setVisibility(View.GONE);
                    holder.answerText.setVisibility(View.VISIBLE);
                }
                // This overrides the VISIBLE set above, so each bean decides whether its question
                // title shows.
                if (bean.isShowTitle()) {
                    holder.question_title.setVisibility(View.VISIBLE);
                } else {
                    holder.question_title.setVisibility(View.GONE);
                }
                if (bean.isSeleted()) {
                    holder.answerCheck.setChecked(true);
                } else {
                    holder.answerCheck.setChecked(false);
                }
            }
        }
        // The position is stored on every bind, including for recycled rows, so a tap resolves to
        // the row's current position.
        holder.mClickPotion = position;
        return convertView;

    }

    @Override
    public void onClick(View v) {
        ChoiceViewHolder holder = (ChoiceViewHolder) v.getTag();
        if (holder == null) {
            return;
        }
        if (mListDates == null || mListDates.size() == 0) {
            return;
        }
        // Uses the position from this row's last bind.
        ListenAnswerListBean bean = mListDates.get(holder.mClickPotion);
        if (bean == null) {
            return;
        }
        // Clearing runs before the tapped bean is marked, so the tapped option ends up as the only
        // selected one for its question.
        initSelectDefault(bean);
        switch (v.getId()) {
            case R.id.itemLayout:
                bean.setSeleted(true);
                holder.answerCheck.setChecked(true);
                //选中
                notifyDataSetChanged();
                break;
        }

    }

    private void initSelectDefault(ListenAnswerListBean itemBean) {
        //将主试卷中试题的答案置为0
        if (homeAnswerList != null && homeAnswerList.size() > 0) {
            for (AnswerListBean bean : homeAnswerList) {
                // Only the first paper entry whose id equals the option's question id is reset.
                if (itemBean.getQuestionId().equals(bean.getId())) {
                    bean.setAnswer("0");
                    break;
                }
            }
        }
        // Every option of the same question is deselected, including the tapped one. Options of
        // other questions keep their state.
        for (ListenAnswerListBean bean : mListDates) {
            if (!bean.getQuestionId().equals(itemBean.getQuestionId())) {
                continue;
            }
            bean.setSeleted(false);
        }
    }

    class ChoiceViewHolder {

        CheckBox answerCheck;
        TextView answerTextTag;
        RelativeLayout itemLayout;
        TextView answerText;
        ImageView qImg;
        TextView question_title;//对应的题号
        int mClickPotion = -1;

        public ChoiceViewHolder(View itemView) {
            answerCheck = (CheckBox) itemView.findViewById(R.id.answerCheck);
            answerTextTag = (TextView) itemView.findViewById(R.id.answerTextTag);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemLayout);
            answerText = (TextView) itemView.findViewById(R.id.answerText);
            question_title = (TextView) itemView.findViewById(R.id.question_title);
            qImg = (ImageView) itemView.findViewById(R.id.qImg);
            // Not clickable, so taps fall through to the row layout's listener and the check
            // follows only the bean state.
            answerCheck.setClickable(false);
            itemView.setTag(this);
            itemLayout.setTag(this);
        }
    }
}
