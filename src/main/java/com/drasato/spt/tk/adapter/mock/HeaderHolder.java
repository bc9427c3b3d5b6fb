/*
 * Keeps the views of one section header: its title, its section icon and the button that expands
 * or collapses the section.
 */
package com.drasato.spt.tk.adapter.mock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.spt.tk.R;

public class HeaderHolder extends RecyclerView.ViewHolder {
    public  TextView titleView;
    public ImageButton openView;
    public ImageView headImg;

    public HeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * The fields are looked up once here, so binding only sets text, icons and visibility.
     */
    private void initView() {
        titleView = (TextView) itemView.findViewById(R.id.mackTitle);
        openView = (ImageButton) itemView.findViewById(R.id.tv_open);
        headImg = (ImageView) itemView.findViewById(R.id.progressImg);
    }
}
