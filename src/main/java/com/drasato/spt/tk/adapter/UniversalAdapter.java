/*
 * Base RecyclerView adapter for a single row layout. Subclasses implement convert to fill a row
 * from its item, and the base handles holder creation, click wiring and list changes.
 * onCreateViewHolder builds every holder from mLayoutId and remembers the first parent as the view
 * group passed to listeners. onBindViewHolder attaches click and long-press handlers before
 * calling convert. The data methods edit mDatas in place where possible and redraw the whole list
 * after each change.
 */
package com.drasato.spt.tk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

public abstract class UniversalAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private OnItemClickListener<T> mOnItemClickListener;
    protected ViewGroup mRv;

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    /**
     * Highest position animated so far. Rows at or below it never animate again.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set once the first enter animation ends, which turns off all later enter animations.
     */
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;

    /**
     * Returns the adapter so calls can be chained.
     */
    public UniversalAdapter setOnItemClickListener(OnItemClickListener<T> l) {
        this.mOnItemClickListener = l;
        return this;
    }

    public UniversalAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = data;

    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.get(mContext, null, parent, mLayoutId);
        // Only the first parent is kept, and every listener attached later reports it.
        if (mRv == null) {
            mRv = parent;
        }
        return viewHolder;
    }

    protected int getPosition(RecyclerView.ViewHolder holder) {
        // Reflects the row's current place, which can differ from its bound position after inserts
        // or removals.
        return holder.getAdapterPosition();
    }

    @Deprecated
    protected void setListener(final ViewGroup parent, final ViewHolder viewHolder, int position) {
        // Unlike the overload below, this one passes the position itself to isEnabled.
        if (isEnabled(position)) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = getPosition(viewHolder);
                        mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                    }
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = getPosition(viewHolder);
                        return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setListener(position, holder);
        convert(holder, mDatas.get(position));
    }

    protected void setListener(final int position, final ViewHolder viewHolder) {
        // isEnabled is asked with the view type, and the default enables every row.
        if (isEnabled(getItemViewType(position))) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap reports the position captured at bind time, while the long press below
                    // looks up the current adapter position.
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(mRv, v, mDatas.get(position), position);
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = getPosition(viewHolder);
                        return mOnItemClickListener.onItemLongClick(mRv, v, mDatas.get(position), position);
                    }
                    return false;
                }
            });
        }
    }


    /**
     * Subclasses override this to turn off click handling for some view types.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public void setDatas(List<T> datas) {
        // Copying first keeps the data when the caller passes the adapter's own list, e.g. the one
        // from getDatas, which clear would otherwise empty. With no current list, the given list
        // is kept by reference.
        if (this.mDatas != null) {
            if (datas != null) {
                List<T> list = new ArrayList<>();
                list.addAll(datas);
                this.mDatas.clear();
                this.mDatas.addAll(list);
            } else {
                // Passing null empties the current list rather than dropping it.
                this.mDatas.clear();
            }
        } else {
            this.mDatas = datas;
        }
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // Out-of-range indexes, including negative ones, are ignored.
        if (mDatas != null && mDatas.size() > index && index > -1) {
            mDatas.remove(index);
            notifyDataSetChanged();
        }
    }


    public void addDatas(List<T> datas) {
        if (datas != null) {
            // The copy lets a list be appended to itself and keeps the caller's list separate when
            // mDatas was null.
            List<T> list = new ArrayList<>();
            list.addAll(datas);
            if (mDatas != null) {
                mDatas.addAll(list);
            } else {
                mDatas = list;
            }
            notifyDataSetChanged();
        }
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public T getItem(int index) {
        // Returns null for a negative or too-large index or a missing list.
        return index > -1 && mDatas != null && mDatas.size() > index ?
                mDatas.get(index) :
                null;
    }

    private void runEnterAnimation(final View view, int position) {
        if (animationsLocked) return;

        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // Rows start 500 pixels low and transparent, then slide in over 700 ms. The start
            // delay grows by 20 ms per position, so position 5 waits 100 ms.
            view.setTranslationY(500);
            view.setAlpha(0.f);
            ViewPropertyAnimator.animate(view)
                    .translationY(0)
                    .alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? 20 * (position) : 0)
                    .setDuration(700)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationsLocked = true;
                        }
                    })
                    .start();
        }

    }

}
