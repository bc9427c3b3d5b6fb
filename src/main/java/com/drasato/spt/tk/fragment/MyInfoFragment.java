/*
 * Shows the profile tab. On view creation it fills the name, sex-based avatar, member badge and
 * app version from the first stored UserDaoModel and the "login" preferences, and refreshes them
 * whenever an EventBus event with code "100" arrives. Five clickable rows, all routed to onClick
 * by the view binder, open the password, class, membership or profile screens, or show
 * ExitAppDialog. When the dialog reports dialogCancle, the stored user rows are deleted, the login
 * screen is opened and the hosting activity is finished.
 */
package com.drasato.spt.tk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUIRelativeLayout;
import com.drasato.spt.tk.activity.AccountLoginActivity;
import com.drasato.spt.tk.activity.MyClassActivty;
import com.drasato.spt.tk.activity.PerfectUserInfoActivity;
import com.drasato.spt.tk.activity.UpdatePwdActivity;
import com.drasato.spt.tk.activity.memeber.PersonMemberActivity;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.model.UserDaoModel;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.view.ExitAppDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
* Description:我的按钮页面
*/
public class MyInfoFragment extends BaseNewFragment{

    @BindView(R.id.modifyPassLayout)
    UUIRelativeLayout modifyPassLayout;
    @BindView(R.id.classLayout)
    UUIRelativeLayout classLayout;
    @BindView(R.id.photoIcon)
    ImageView photoIcon;
    @BindView(R.id.userNameText)
    TextView stuName;
    @BindView(R.id.vipIcon)
    ImageView vipIcon;
    @BindView(R.id.memberLayout)
    UUIRelativeLayout memberLayout;
    @BindView(R.id.versionText)
    TextView versionText;

    private Context mContext;
    private String versionValue;
    private String isMember;
    private ExitAppDialog exitAppDialog;
    /**
     * Set by iniDate and sent to the profile screen. It stays null when no user row is stored.
     */
    private String studentId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_new_person_layout, null);

        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        // The cast requires the host to be an AppCompatActivity, or a ClassCastException is thrown
        // here. The dialog only holds it weakly.
        exitAppDialog = new ExitAppDialog(mContext, new WeakReference<android.support.v7.app.AppCompatActivity>((android.support.v7.app.AppCompatActivity) getActivity()), null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        versionValue = StringUtil.getVersionName(mContext);
        versionText.setText("当前版本: " + versionValue);
        iniDate();
        // Must follow the dialog's creation above, since it sets a listener on that instance.
        initExitDialogListener();
        return rootView;
    }

    private void initExitDialogListener() {
        exitAppDialog.setOnBtnClickListener(new ExitAppDialog.OnBtnClickListener() {
            @Override
            public void okBtn() {
            }

            @Override
            public void cancleBtn() {

            }

            @Override
            public void dialogCancle() {
                // Logout path: all UserDaoModel rows are deleted, so a later iniDate finds no
                // user. findFirst only skips deleteAll when the table is already empty.
                UserDaoModel userDaoModel = DataSupport.findFirst(UserDaoModel.class);
                if (userDaoModel != null) {
                    DataSupport.deleteAll(UserDaoModel.class);
                }
                startActivity(new Intent(mContext, AccountLoginActivity.class));
                // The transition override must come right after startActivity to apply to that
                // launch.
                getActivity().overridePendingTransition(R.anim.activity_open_enter,R.anim.activity_open_out);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent messageEvent) {
        if (messageEvent != null && "100".equals(messageEvent.getCode())) {
            iniDate();
        }
    }

    private void iniDate() {
        UserDaoModel userDaoModel = DataSupport.findFirst(UserDaoModel.class);
        isMember = PreferencesUtil.readPreferences(mContext, "login", "isMember");
        // Without a stored user nothing is updated, so the layout's default name, avatar and badge
        // remain.
        if (userDaoModel != null) {
            stuName.setText(userDaoModel.getStudentName());
            studentId = userDaoModel.getStudentId();
            // Sex "2" selects the girl avatar. Any other value, including null, selects the boy
            // avatar.
            if ("2".equals(userDaoModel.getSex())) {
                photoIcon.setImageResource(R.drawable.girl_icon);
            } else {
                photoIcon.setImageResource(R.drawable.boy_icon);
            }
            // Only the exact preference value "0" hides the badge. A missing value (null) shows
            // it.
            if ("0".equals(isMember)) {
                vipIcon.setVisibility(View.INVISIBLE);
            } else {
                vipIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.modifyPassLayout, R.id.classLayout, R.id.memberLayout,R.id.personLayout,R.id.exitLoginBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modifyPassLayout:
                startActivity(new Intent(mContext, UpdatePwdActivity.class));
                break;
            case R.id.classLayout:
                startActivity(new Intent(mContext, MyClassActivty.class));
                break;
            case R.id.memberLayout:
                startActivity(new Intent(mContext, PersonMemberActivity.class));
                break;
            case R.id.personLayout:
                // studentId comes from the last iniDate. Name and sex are re-read from the
                // database at click time and are left out when no user is stored.
                Intent intent = new Intent(mContext,PerfectUserInfoActivity.class);
                intent.putExtra("studentId",studentId);
                UserDaoModel userDaoModel = DataSupport.findFirst(UserDaoModel.class);
                if (userDaoModel!=null){
                    intent.putExtra("username",userDaoModel.getStudentName());
                    intent.putExtra("sex",userDaoModel.getSex());
                }
                intent.putExtra("studentId",studentId);
                startActivity(intent);
                break;
            case R.id.exitLoginBtn:
                exitApp();
                break;
        }
    }

    private void exitApp() {
        exitAppDialog.showExitDialog();
    }

}
