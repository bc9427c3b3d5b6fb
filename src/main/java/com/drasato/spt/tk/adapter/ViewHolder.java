package com.drasato.spt.tk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.spt.tk.view.progress.HorizontalProgressBar;
import com.drasato.spt.tk.view.progress.HorizontalProgressBar1;
import com.github.lzyzsd.circleprogress.ArcProgress;

/**
 * Universal row holder of {@link UniversalAdapter}: wraps one inflated row and looks its views up
 * by id, caching each lookup so a rebind does not search the row again.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews;

    public ViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * Returns the holder of convertView, or inflates layoutId into parent (not attached) and wraps
     * it when convertView is null. A convertView made here carries its holder as tag.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            itemView.setTag(holder);
            return holder;
        }
        Object tag = convertView.getTag();
        if (tag instanceof ViewHolder) {
            return (ViewHolder) tag;
        }
        return new ViewHolder(convertView);
    }

    /**
     * The view with this id in the row (null when the row has none), cast to the caller's type.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImgView(int viewId) {
        return getView(viewId);
    }

    public HorizontalProgressBar getHpBarView(int viewId) {
        return getView(viewId);
    }

    public HorizontalProgressBar1 getHpBarView1(int viewId) {
        return getView(viewId);
    }

    public RecyclerView getRecycleView(int viewId) {
        return getView(viewId);
    }

    public GridView getGirdView(int viewId) {
        return getView(viewId);
    }

    public ArcProgress getCircleProgress(int viewId) {
        return getView(viewId);
    }
}
