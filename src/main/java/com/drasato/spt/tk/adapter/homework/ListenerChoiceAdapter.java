/*
 * Lists listening questions in a ListView. Each row shows the question number and text plus three
 * answer options, and the check box background of the correct option is switched to checked_t.
 * Rows are reused through a ViewHolder stored as the convertView tag. The adapter also keeps, in a
 * field, the holder of whichever row was bound last, and getProgressBar hands out its progress
 * bar. All option layouts and check boxes are made non-clickable, so rows only display data.
 */
package com.drasato.spt.tk.adapter.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.AnswerListBean;
import com.drasato.spt.tk.data.model.ListenAnswerListBean;
import com.drasato.spt.tk.data.model.homework.ListenListBean;
import com.drasato.spt.tk.view.RingProgressBar;

import java.util.List;

public class ListenerChoiceAdapter extends BaseAdapter{

    private Context mContext;

    private List<ListenListBean> questionItems;

    /**
     * Overwritten by every getView call, so it refers to the most recently bound row rather than
     * any particular position.
     */
    ViewHolder viewHolder;

    private OnProgressListener onProgressListener;

    private int mProgressValue = 0;

    public ListenerChoiceAdapter(Context mContext){
        this.mContext = mContext;
    }

    public void setQuestionItems(List<ListenListBean> questionItems) {
                this.questionItems = questionItems;
                notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns zero both when the list is unset and when it is empty.
        return questionItems != null && questionItems.size() > 0 ? questionItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return questionItems != null && questionItems.size() > 0 ? questionItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {

        if (converView == null){
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied.
            converView = LayoutInflater.from(mContext).inflate(R.layout.activity_exam_answer,null);
            viewHolder = new ViewHolder();
            viewHolder.firstCheck = (CheckBox) converView.findViewById(R.id.fitstCheck);
            viewHolder.secondCheck = (CheckBox) converView.findViewById(R.id.secondCheck);
            viewHolder.threeCheck = (CheckBox) converView.findViewById(R.id.threeCheck);
            viewHolder.firstLayout = (LinearLayout) converView.findViewById(R.id.firstLayout);
            viewHolder.secondLayout = (LinearLayout) converView.findViewById(R.id.secondLayout);
            viewHolder.threeLayout = (LinearLayout) converView.findViewById(R.id.threeLayout);
            viewHolder.firstAnswer = (TextView) converView.findViewById(R.id.firstAnswer);
            viewHolder.secondAnswer = (TextView) converView.findViewById(R.id.secondAnswer);
            viewHolder.threeAnswer = (TextView) converView.findViewById(R.id.threeAnswer);
            viewHolder.listenerLayout = (LinearLayout) converView.findViewById(R.id.listenerLayout);
            viewHolder.question_title = (TextView) converView.findViewById(R.id.question_title);
            viewHolder.questionRecord_title = (TextView) converView.findViewById(R.id.questionRecord_title);
            viewHolder.readLayout = (RelativeLayout) converView.findViewById(R.id.readUiLayout);
            viewHolder.myProgress = (RingProgressBar) converView.findViewById(R.id.myProgress);
            // Layouts and check boxes are made non-clickable so taps cannot change them; their
            // look comes only from the bound data.
            viewHolder.firstLayout.setClickable(false);
            viewHolder.secondLayout.setClickable(false);
            viewHolder.threeLayout.setClickable(false);
            viewHolder.firstCheck.setClickable(false);
            viewHolder.secondCheck.setClickable(false);
            viewHolder.threeCheck.setClickable(false);
            // The row holder is also set as the tag of each option layout, so anything holding one
            // of those layouts can reach the whole row.
            viewHolder.firstLayout.setTag(viewHolder);
            viewHolder.secondLayout.setTag(viewHolder);
            viewHolder.threeLayout.setTag(viewHolder);
            converView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) converView.getTag();
        }

        // Reads the list directly; ListView only asks for rows when getCount is above zero.
        ListenListBean question = questionItems.get(position);
        if (question != null){
            List<ListenAnswerListBean> listenAnswerList = question.getListen_answer_list();
            // Only a question with exactly three answers fills the listening layout and hides
            // readLayout. Any other count leaves the row's visibility and texts unchanged.
            if (listenAnswerList != null && listenAnswerList.size() == 3){
                viewHolder.readLayout.setVisibility(View.GONE);
                viewHolder.listenerLayout.setVisibility(View.VISIBLE);
                // All three backgrounds are reset first so a recycled row keeps no earlier correct
                // mark, including for an option whose entry is null.
                viewHolder.firstCheck.setBackgroundResource(R.drawable.checked_f);
                viewHolder.secondCheck.setBackgroundResource(R.drawable.checked_f);
                viewHolder.threeCheck.setBackgroundResource(R.drawable.checked_f);
                // A null entry is skipped, keeping the checked_f background just set and the
                // option text from the earlier bind.
                if (listenAnswerList.get(0) != null){
                    viewHolder.firstAnswer.setText(listenAnswerList.get(0).getqContent());
                    if (listenAnswerList.get(0).isCorrect()){
                        viewHolder.firstCheck.setBackgroundResource(R.drawable.checked_t);
                    }else {
                        viewHolder.firstCheck.setBackgroundResource(R.drawable.checked_f);
                    }
                }
                if (listenAnswerList.get(1) != null){
                    viewHolder.secondAnswer.setText(listenAnswerList.get(1).getqContent());
                    if (listenAnswerList.get(1).isCorrect()){
                        viewHolder.secondCheck.setBackgroundResource(R.drawable.checked_t);
                    }else {
                        viewHolder.secondCheck.setBackgroundResource(R.drawable.checked_f);
                    }
                }
                if (listenAnswerList.get(2) != null){
                    viewHolder.threeAnswer.setText(listenAnswerList.get(2).getqContent());
                    if (listenAnswerList.get(2).isCorrect()){
                        viewHolder.threeCheck.setBackgroundResource(R.drawable.checked_t);
                    }else {
                        viewHolder.threeCheck.setBackgroundResource(R.drawable.checked_f);
                    }
                }
                // The number and content are joined with two spaces. For example, number "3" and
                // content "Where is he?" become "3  Where is he?".
                viewHolder.question_title.setText(question.getSmallXh()+"  "+question.getQuestion_content());
            }
            viewHolder.position = position;
        }
        return converView;
    }


    /**
     * Returns null until the first getView call, and afterwards the progress bar of the last bound
     * row.
     */
    public RingProgressBar getProgressBar(){
        return viewHolder != null ? viewHolder.myProgress : null;
    }

    public void setmProgressValue(int mProgressValue){
        this.mProgressValue = mProgressValue;
    }

    /**
     * Clears all three boxes first, so an early return still leaves them unchecked. Then it checks
     * one box for answer "1", "2" or "3" when the listen answer list has exactly three entries.
     * Any other answer value leaves all three unchecked.
     */
    private void setCheckedView(ViewHolder viewHolder, AnswerListBean answerListBean) {
        if (viewHolder == null || answerListBean == null) return;
        initCheckedView(viewHolder);
        List<ListenAnswerListBean> singleAnswer = answerListBean.getListen_answer_list();
        if (singleAnswer == null || singleAnswer.size() != 3) return;
        String answer = answerListBean.getAnswer();
        if ("1".equals(answer)){
            viewHolder.firstCheck.setChecked(true);
        }else if ("2".equals(answer)){
            viewHolder.secondCheck.setChecked(true);
        }else if ("3".equals(answer)){
            viewHolder.threeCheck.setChecked(true);
        }
    }

    private void initCheckedView(ViewHolder viewHolder) {
        if (viewHolder != null){
            viewHolder.firstCheck.setChecked(false);
            viewHolder.secondCheck.setChecked(false);
            viewHolder.threeCheck.setChecked(false);
        }
    }

    /**
     * Callback interface with a single progressStop method, stored through setOnProgressListener.
     */
    public interface OnProgressListener{
        void  progressStop();
    }

    public void setOnProgressListener(OnProgressListener onProgressListener){
        this.onProgressListener = onProgressListener;
    }

    /**
     * Caches one row's views. position is the list index last bound into the row.
     */
    class ViewHolder{
        CheckBox firstCheck;
        CheckBox secondCheck;
        CheckBox threeCheck;
        LinearLayout firstLayout;
        LinearLayout secondLayout;
        LinearLayout threeLayout;
        LinearLayout listenerLayout;
        RingProgressBar myProgress;
        RelativeLayout readLayout;
        TextView firstAnswer;
        TextView secondAnswer;
        TextView threeAnswer;
        TextView question_title;
        TextView questionRecord_title;
        int position;
    }
}
