/*
 * Shows NewWriteModel items in a ListView, each as a label plus an EditText prefilled with the
 * item's rightAnswer. The EditText's tag is set to the item's qId, so the field carries the id of
 * the item it shows. Rows are reused through a ChoiceViewHolder stored as the convertView tag.
 */
package com.drasato.spt.tk.adapter.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.spt.tk.R;

import java.util.List;

public class WriteHomeWorkChoiceAdapter extends BaseAdapter{

    private Context mContext;

    List<NewWriteModel> qListBeans;

    public WriteHomeWorkChoiceAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return qListBeans != null && qListBeans.size() > 0 ? qListBeans.size() : 0;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show after
     * the next refresh.
     */
    public void setDate (List<NewWriteModel> qListBeans){
        this.qListBeans = qListBeans;
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int i) {
        return qListBeans != null && qListBeans.size() > 0 ? qListBeans.get(i) : null;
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
            converView = LayoutInflater.from(mContext).inflate(R.layout.activity_write_item_layout,parent,false);
            viewHolder = new ChoiceViewHolder(converView);
            converView.setTag(viewHolder);
        }else {
            viewHolder = (ChoiceViewHolder)converView.getTag();
        }
        if(qListBeans != null && qListBeans.size() > 0){
            NewWriteModel qListBean = qListBeans.get(position);
            if (qListBean != null){
                // The tag and texts are set again on every bind because a recycled row can move to
                // a different item.
                viewHolder.writeEdit.setTag(qListBean.getqId());
                viewHolder.xhText.setText(qListBean.getXhText());
                viewHolder.writeEdit.setText(qListBean.getRightAnswer());

            }
        }
        return converView;
    }

    class ChoiceViewHolder{

        TextView xhText;

        EditText writeEdit;

        public ChoiceViewHolder(View view){
            xhText = (TextView)view.findViewById(R.id.xhText);
            writeEdit = (EditText)view.findViewById(R.id.editText);
        }
    }
}
