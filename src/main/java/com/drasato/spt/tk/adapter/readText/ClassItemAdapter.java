/*
 * Supplies rows for a popup list from class entries. Each row shows the class name, and its tick
 * image is visible only when the entry is marked chosen. Views are recycled through a holder kept
 * in each row's tag, so the id lookups run once per inflated row.
 */
package com.drasato.spt.tk.adapter.readText;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.readTest.ReadTypeModel;

import java.util.List;

public class ClassItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ReadTypeModel.DataBean.ClassListBean> mDatas;

    /**
     * Keeps the given list by reference, so it must not be null. Changes to it appear once the
     * owning list view is told the data changed.
     */
    public ClassItemAdapter(Context context, List<ReadTypeModel.DataBean.ClassListBean> l) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = l;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when no recycled view is offered. A recycled row already
        // carries its holder in its tag, so this branch is what makes the later cast safe.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.popu_window_item, parent, false);
            holder = new ViewHolder();
            holder.itemText = convertView.findViewById(R.id.itemText);
            holder.tickImg = convertView.findViewById(R.id.tickImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReadTypeModel.DataBean.ClassListBean data = mDatas.get(position);
        if (data.isChoiced()) {
            holder.tickImg.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the tick's space, so row text stays aligned whether
            // or not the entry is chosen.
            holder.tickImg.setVisibility(View.INVISIBLE);
        }
        holder.itemText.setText(data.getClassName());
        return convertView;
    }

    private class ViewHolder {
        TextView itemText;
        ImageView tickImg;
    }
}
