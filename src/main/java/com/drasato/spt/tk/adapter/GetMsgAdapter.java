/*
 * Feeds a list of question items to an Android list view, each row showing a numbered question
 * line and an optional tips line. Callers set the alias with setAlisName and the rows with
 * setDate. Only setDate triggers a redraw, so an alias change alone shows at the next refresh.
 * getView reuses inflated rows through a holder stored in the view tag.
 */
package com.drasato.spt.tk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.gzexmple.GzQuestionItem;

import java.util.List;

public class GetMsgAdapter extends BaseAdapter {

    private Context mContext;
    List<GzQuestionItem> mListDates;
    private String alisName;

    public GetMsgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return mListDates != null && mListDates.size() > 0 ? mListDates.size() : 0;
    }

    public void setAlisName(String alisName) {
        this.alisName = alisName;
    }

    /**
     * The caller's list reference is kept, so later changes to that list appear on the next
     * refresh.
     */
    public void setDate(List<GzQuestionItem> listDates) {
        this.mListDates = listDates;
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
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GetMsgViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_get_msg_item, parent, false);
            holder = new GetMsgViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GetMsgViewHolder) convertView.getTag();
        }
        if (mListDates != null && mListDates.size() > 0) {
            GzQuestionItem item = mListDates.get(position);
            if (item != null) {
                //设置数值
                holder.qTitle.setText(String.valueOf(item.getqXh()) + "  " + (item.getqContent() == null ? "" : item.getqContent()));
                // The tips line is filled only while the adapter alias is "infoGain". Otherwise it
                // is blanked so a recycled row keeps no old tips.
                if ("infoGain".equals(alisName))
                    holder.kTitle.setText(item.getqContentTips() == null ? "" : item.getqContentTips());
                else
                    holder.kTitle.setText("");
                // Both branches set visibility explicitly because a recycled row may carry the
                // previous row's state.
                if ("askAbout".equals(item.getAliasName()))
                    holder.qTitle.setVisibility(View.GONE);
                else
                    holder.qTitle.setVisibility(View.VISIBLE);
            }
        }
        return convertView;

    }

    class GetMsgViewHolder {
        TextView qTitle;
        TextView kTitle;

        public GetMsgViewHolder(View itemView) {
            qTitle = (TextView) itemView.findViewById(R.id.qTitle);
            kTitle = (TextView) itemView.findViewById(R.id.keyTitle);
        }
    }
}
