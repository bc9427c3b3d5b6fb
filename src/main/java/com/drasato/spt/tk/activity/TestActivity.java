/*
 * Test screen with a transparent theme. It inflates one item layout and adds it as a page of the
 * bound ViewFlipper.
 */
package com.drasato.spt.tk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.view.listview.MyListView;

public class TestActivity extends BaseActivity {
    @BindView(R.id.testViewFlipper)
    ViewFlipper testViewFlipper;
    LayoutInflater inflater;
    View mCurrentView;
    MyListView myListView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that it applies when the
        // window and content are created.
        setTheme(R.style.myTransparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_layout);

        inflater = LayoutInflater.from(this);
        // Inflating with a null parent drops the root's layout parameters. The view gets the
        // flipper's parameters when it is added below.
        mCurrentView = inflater.inflate(R.layout.activity_home_new_test_item, null);
        myListView = (MyListView) mCurrentView.findViewById(R.id.choiceListView);

        testViewFlipper.addView(mCurrentView);
    }
}
