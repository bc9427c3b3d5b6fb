/*
 * Serves as a base for vlayout sections, each of which supplies one LayoutHelper, inflates a
 * single layout resource for every view holder and reports a fixed item count given at
 * construction. Binding does nothing here, so a subclass overrides onBindViewHolder to fill the
 * inflated views.
 */
package com.drasato.spt.tk.adapter.vlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Base DelegateAdapter
 */
public abstract class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context mContext;

    private LayoutHelper mLayoutHelper;

    private int layoutId;

    private int mViewTypeItem = -1;

    private int mCount = -1;

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewType) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.layoutId = layoutId;
        this.mViewTypeItem = viewType;
        this.mCount=count;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every holder is inflated from layoutId.
        return new BaseViewHolder(LayoutInflater.from(this.mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count passed to the constructor, fixed for the life of the adapter.
        return mCount;
    }

}
