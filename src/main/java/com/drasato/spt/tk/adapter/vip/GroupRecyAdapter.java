/*
 * Shows a flat list of question entries as a two-level list in a RecyclerView, where each entry is
 * drawn either as a group header or as a clickable child row, depending on its isGroup flag.
 * getItemViewType maps that flag to GROUP_ITEM_TYPE or CHILD_ITEM_TYPE, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it from the same list position. Child
 * rows load a remote image as their background through Glide and report clicks to an optional
 * ItemClickListener.
 */
package com.drasato.spt.tk.adapter.vip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.VipReportModel;

import java.util.ArrayList;
import java.util.List;

public class GroupRecyAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this with the list it is given, which may be null; getItemCount
     * treats null as empty.
     */
    private List<VipReportModel.DataBean.QuestionListBean> mList = new ArrayList <>();
    private LayoutInflater inflater;

    public final static int GROUP_ITEM_TYPE = 1;//组的类型

    public final static int CHILD_ITEM_TYPE = 2;//子item


    public GroupRecyAdapter(Context context, List <VipReportModel.DataBean.QuestionListBean> list) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mList = list;


    }


    //创建视图
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // 1 is GROUP_ITEM_TYPE; any other view type, including CHILD_ITEM_TYPE, gets the child
        // layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_vip_report_group, parent, false);
            System.err.println("onCreateViewHolder");
            viewHolder = new GroupViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_vip_report_item, parent, false);
            viewHolder = new ChildViewHolder(view);

        }
        return viewHolder;


    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The entry at this position also decided the holder type through getItemViewType, so the
        // cast below matches the bean's isGroup flag.
        final VipReportModel.DataBean.QuestionListBean bean = mList.get(position);
        if (holder.getItemViewType() == 1) {//绑定Group数据
            ((GroupViewHolder) holder).textView.setText(bean.getGroupName());
        } else {//绑定child数据
            final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.textView.setText(bean.getTypeName());
            final View view = childViewHolder.childLayout;
            // A recycled holder may still have a load pending from its previous position; clearing
            // it stops that older image from landing on this row's background.
            if (childViewHolder.bgTarget != null) {
                Glide.clear(childViewHolder.bgTarget);
            }
            // The URL is MyConfig.voiceUrl followed by the bean's image path; the returned target
            // is kept so the next bind of this holder can clear it.
            childViewHolder.bgTarget = Glide.with(mContext)
                    .load(MyConfig.voiceUrl + bean.getImgUrl())
                    .asBitmap()
                    .placeholder(R.drawable.errorimage)
                    .into(new SimpleTarget <Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation <? super Bitmap> glideAnimation) {
                            BitmapDrawable drawable = new BitmapDrawable(resource);
                            // setBackground exists only from API 16, so on older devices the
                            // loaded image is not applied.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.setBackground(drawable);
                            }
                        }
                    });

            // The listener field is read when the row is clicked, so a listener set after binding
            // still receives clicks; bean is the entry bound at this moment.
            childViewHolder.childLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {

                        itemClickListener.itemClick(bean.getSst(), bean.getTypeName(), bean.getTypeId());
                    }

                }
            });
        }

    }

    /**
     * 子item
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        LinearLayout childLayout;

        /**
         * The last Glide target started for this row, or null before its first bind.
         */
        SimpleTarget<Bitmap> bgTarget;


        public ChildViewHolder(View inflate) {
            super(inflate);
            textView = (TextView) inflate.findViewById(R.id.questionText);
            childLayout = (LinearLayout) inflate.findViewById(R.id.childLayout);
        }


    }

    /**
     * 组的item
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public GroupViewHolder(View inflate) {
            super(inflate);
            System.err.println("GroupViewHolder");
            textView = (TextView) inflate.findViewById(R.id.groupNameText);
        }
    }


    @Override
    public int getItemCount() {

        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        System.err.println("getItemViewType");
        // An entry with isGroup true gives 1 (group) and one with isGroup false gives 2 (child),
        // whatever its position.
        return mList.get(position).isGroup() ? GROUP_ITEM_TYPE : CHILD_ITEM_TYPE;
    }


    /**
     * Optional; while null, clicks on child rows do nothing.
     */
    private ItemClickListener itemClickListener;


    public interface ItemClickListener {
        void itemClick(String sst, String typeName, int typeId);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
