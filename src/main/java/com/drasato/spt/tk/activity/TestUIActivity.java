/*
 * Shows the no-class page and shows a fixed toast when addClassBtn is tapped. The button is looked
 * up with findViewById after ButterKnife.bind, so its click listener is attached by hand here.
 */
package com.drasato.spt.tk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.drasato.spt.tk.R;

public class TestUIActivity extends BaseActivity {

    Button addClassBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_class_page);
        ButterKnife.bind(this);
        addClassBtn = (Button)findViewById(R.id.addClassBtn);
        addClassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("可以进行点击!");
            }
        });

    }
}
