/*
 * Shows the screen reached after an application to join a class succeeds, with the app's name as
 * its title and buttons to go back or to open MainActivity.
 */
package com.drasato.spt.tk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;

public class JoinClassTwoActivity extends BaseActivity {
    @BindView(R.id.backLayout)
    UUILinearLayout backLayout;
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.goIndexBtn)
    Button goIndexBtn;
    private Context mContext;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class_two_layout);
        // Binding must follow setContentView so the binder can find titleDesc and both buttons.
        ButterKnife.bind(this);
        mContext = this;
        titleDesc.setText("SPT 英语口语测评系统");
    }

    @OnClick({R.id.backBtn, R.id.goIndexBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
               finish();
                break;
            case R.id.goIndexBtn:  //开始使用
               startActivity(new Intent(mContext, MainActivity.class));
                // Finishing after starting MainActivity keeps this screen off the back stack, so
                // pressing back in MainActivity does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
