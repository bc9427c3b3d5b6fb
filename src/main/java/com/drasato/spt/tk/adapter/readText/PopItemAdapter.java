/*
 * Fills popup list rows from unit entries. Each row shows the entry's getTeachName text and a tick
 * image that is visible only for entries marked chosen. Rows are reused through a holder kept in
 * the view tag, so the id lookups run once per inflated view.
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
import com.drasato.spt.tk.data.model.readTest.UnitModel;

import java.util.List;

public class PopItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<UnitModel.DataBean> mDatas;

    /**
     * Stores the list by reference and requires it non-null, since getCount reads its size
     * directly.
     */
    public PopItemAdapter(Context context, List<UnitModel.DataBean> l) {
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
        // Row ids are plain positions, so an item's id shifts when entries are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.popu_window_item, parent, false);
            holder = new ViewHolder();
            holder.itemText = convertView.findViewById(R.id.itemText);
            holder.tickImg = convertView.findViewById(R.id.tickImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnitModel.DataBean dataBean = mDatas.get(position);
        if (dataBean.isChoiced()) {
            holder.tickImg.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the tick's space, so text stays aligned whether or not a row is
            // chosen.
            holder.tickImg.setVisibility(View.INVISIBLE);
        }
        holder.itemText.setText(dataBean.getTeachName());
        return convertView;
    }

    private class ViewHolder {
        TextView itemText;
        ImageView tickImg;
    }
}
