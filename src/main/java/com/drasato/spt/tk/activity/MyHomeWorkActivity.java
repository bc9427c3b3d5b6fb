/*
 * Displays the homework page. onCreate sets the layout, then initTitle writes the title text and
 * passes backLayout to the base activity's setBackPage.
 */
package com.drasato.spt.tk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;

/**
 * 我的作业 活动页面
 */

public class MyHomeWorkActivity extends BaseActivity {


    @BindView(R.id.backLayout)
    UUILinearLayout backLayout;
    @BindView(R.id.titleDesc)
    TextView titleDesc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_wdork_layout);
        // initTitle runs after setContentView because it writes to views from that layout.
        initTitle();
    }

    private void initTitle() {
        titleDesc.setText("我的作业");
        setBackPage(backLayout);
    }
}
