/*
 * Shows each question's stem in a scrollable styled text view and appends its parse text after a
 * blank line when there is any. The list is fixed at construction, and rows are recycled through a
 * holder kept in the view's tag.
 */
package com.drasato.spt.tk.adapter.homework;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sflin.csstextview.CSSTextView;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.homework.HomeAnswerListBean;

import java.util.List;

/**
 * 题目显示
 */

public class HomeQuestionChoiceAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeAnswerListBean> questionItems;
  /**
   * Reassigned on each getView call to the holder of the row being bound, so it refers to the
   * current row only during that call.
   */
  ViewHolder viewHolder;

    public HomeQuestionChoiceAdapter(Context mContext, List<HomeAnswerListBean> questionItems) {
        this.mContext = mContext;
        this.questionItems = questionItems;
    }

    @Override
    public int getCount() {
        return questionItems != null && questionItems.size() > 0 ? questionItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (questionItems != null && questionItems.size() > 0) {
            return questionItems.get(position);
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
        if (convertView == null) {
            // Inflated with no parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_base_home_exam_answer, null);
            viewHolder = new ViewHolder();
            viewHolder.questionRecord_title = convertView.findViewById(R.id.questionRecord_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeAnswerListBean item;
        item = questionItems.get(position);
        if (item != null) {
            String parseStr = item.getParse_text(); //报告
            String sgType = item.getSogou_score_type();
            // Parse text is dropped for the "eng_wrd" score type, so those rows show only the
            // stem.
            if ("eng_wrd".equals(sgType)){//跟读单词解析
                parseStr = "";
            }
            if (parseStr != null && !"".equals(parseStr)) { //报告判断
                // Stem, a blank line, then the parse; for example, stem "Q1" and parse "P" give
                // "Q1\n\nP". The next call receives the parse text and a color resource.
                viewHolder.questionRecord_title.setText(item.getZuoye_content() + "\n" + "\n" + parseStr);//题干+解析
                viewHolder.questionRecord_title.setTextArrColor(parseStr, R.color.black_4a4a4a);  //报告字体颜色
            } else {
                viewHolder.questionRecord_title.setText(item.getZuoye_content());//题干
            }
            // Lets long content scroll inside the text view itself.
            viewHolder.questionRecord_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        return convertView;
    }

    class ViewHolder {
        TextView  parseText;
        CSSTextView questionRecord_title;
    }


}
