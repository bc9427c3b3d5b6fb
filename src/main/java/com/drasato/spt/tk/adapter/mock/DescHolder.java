/*
 * Holds direct references to every subview of one exam row so the adapter can fill it without
 * repeated lookups. The row carries two alternative layouts: one for an exam still open to take
 * and one for a finished exam with its scores. The binding code shows one and hides the other, so
 * a single holder type serves both kinds of section.
 */
package com.drasato.spt.tk.adapter.mock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.ViewUtils.UUIRelativeLayout;

public class DescHolder extends RecyclerView.ViewHolder {

    /**
     * These fields belong to the in-progress layout: the title, question count, duration, deadline
     * and start button.
     */
    public UUIRelativeLayout progressExamLayout;
    public UUILinearLayout examDetailLayout;
    public TextView exam_title;
    public TextView timuNum;
    public TextView examDetail;
    public TextView endTimeText;
    public Button startTestBtn;

    /**
     * These fields belong to the finished-exam layout: the title, four score texts, the submission
     * time and the view-details control.
     */
    public UUIRelativeLayout endExamLayout;
    public TextView end_exam_title;
    public TextView scoreText;
    public TextView rightText;
    public TextView completeText;
    public TextView fluentText;
    public TextView finishTimeText;
    public TextView lookDetail;

    public DescHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Runs once from the constructor, so each field is set before the holder is bound. A cast
     * fails at this point if the inflated layout gives an id a different view class.
     */
    private void initView() {
        progressExamLayout = (UUIRelativeLayout) itemView.findViewById(R.id.progressExamLayout);
        examDetailLayout = (UUILinearLayout) itemView.findViewById(R.id.examDetailLayout);
        exam_title = (TextView) itemView.findViewById(R.id.exam_title);
        timuNum = (TextView) itemView.findViewById(R.id.timuNum);
        examDetail = (TextView) itemView.findViewById(R.id.examDetail);
        endTimeText = (TextView) itemView.findViewById(R.id.endTimeText);
        startTestBtn = (Button) itemView.findViewById(R.id.startTestBtn);

        endExamLayout = (UUIRelativeLayout) itemView.findViewById(R.id.endExamLayout);
        end_exam_title = (TextView) itemView.findViewById(R.id.end_exam_title);
        lookDetail = (Button) itemView.findViewById(R.id.lookDetail);
        scoreText = (TextView) itemView.findViewById(R.id.scoreText);
        rightText = (TextView) itemView.findViewById(R.id.rightText);
        completeText = (TextView) itemView.findViewById(R.id.completeText);
        fluentText = (TextView) itemView.findViewById(R.id.fluentText);
        finishTimeText = (TextView) itemView.findViewById(R.id.finishTimeText);
    }
}
