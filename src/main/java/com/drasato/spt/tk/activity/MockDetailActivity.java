/*
 * Shows activity_mock_detail_layout and adds no behaviour beyond what BaseActivity provides.
 */
package com.drasato.spt.tk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.drasato.spt.tk.R;

/**
 * 模考详情界面
 */

public class MockDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_detail_layout);


    }
}
