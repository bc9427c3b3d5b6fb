/*
 * Lets the student set a name and sex, prefilled from the Intent extras "username" and "sex". The
 * confirm button is enabled only while the name field has text, and the boy and girl rows toggle
 * status between 1 and 2. Confirming sends the trimmed name, the sex derived from status and
 * studentImage to UserPresenter.updatePersonInfo. loginSuccess handles a LoginInfo reply: it
 * replaces the locally stored user row, saves the token and name to preferences, posts a
 * MessageEvent with code "100" and closes the page.
 */
package com.drasato.spt.tk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.model.LoginInfo;
import com.drasato.spt.tk.data.model.MsgCodeModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.UserDaoModel;
import com.drasato.spt.tk.data.model.UserInfo;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.UserPresenter;
import com.drasato.spt.tk.data.view.UserView;
import com.drasato.spt.tk.utils.ClassDateHelp;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.view.editText.MyEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 完善资料页面
 */

public class PerfectUserInfoActivity extends BaseActivity implements UserView {


    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.boyImg)
    ImageView boyImg;
    @BindView(R.id.girlImg)
    ImageView girrlImg;
    @BindView(R.id.editText)
    MyEditText editText;
    @BindView(R.id.boyLayout)
    UUILinearLayout boyLayout;
    @BindView(R.id.girlLayout)
    UUILinearLayout girlLayout;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;

    private Context mContext;
    private UserPresenter userPresenter;
    private String studentId;
    /**
     * Selected sex: 1 for boy, 2 for girl. Only initDate and onClick change it, and confirming
     * turns it into studentSex "1" or "2".
     */
    private int status = 1;
    /**
     * Sent unchanged as the image value on every update, since nothing here assigns it.
     */
    private String studentImage = "";
    private String appToken;
    private String studentSex,studentName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_perfect_user_info_layout);
        // Binding must come before initDate, which reads and writes editText, confirmBtn and both
        // images.
        ButterKnife.bind(this);
        mContext = this;
        userPresenter = new UserPresenter(this);
        addPresents(userPresenter);
        titleDesc.setText("个人资料");
        initDate();
    }

    private void initDate() {
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        Intent intent = getIntent();
        studentId = intent.getStringExtra("studentId");
        studentName = intent.getStringExtra("username");
        studentSex = intent.getStringExtra("sex");
        // A non-empty prefilled name enables the button with the active background, while a null
        // or empty one disables it with the inactive background. Each branch acts only when the
        // state actually differs, so the background is reset just once per change.
        if (studentName != null && !"".equals(studentName)) {
            editText.setText(studentName);
            if (!confirmBtn.isEnabled()) {
                confirmBtn.setBackgroundResource(R.drawable.btn_confirm_range_click_shape);
                confirmBtn.setEnabled(true);
            }
        } else {
            if (confirmBtn.isEnabled()) {
                confirmBtn.setBackgroundResource(R.drawable.btn_confirm_range_unclick_shape);
                confirmBtn.setEnabled(false);
            }
        }
        // Only "2" selects girl. Any other value, null included, selects boy and sets status to 1.
        if ("2".equals(studentSex)) {
            changeImgSrc(girrlImg, R.drawable.girl_select_icon);
            changeImgSrc(boyImg, R.drawable.boy_unselect_icon);
            status = 2;
        } else {
            changeImgSrc(girrlImg, R.drawable.girl_unselect_icon);
            changeImgSrc(boyImg, R.drawable.boy_select_icon);
            status = 1;
        }

        // hasContent and clearContent keep the button in step with typing, using the same
        // change-only checks as above.
        editText.setTextChangeListener(new MyEditText.TextChangeListener() {
            @Override
            public void hasContent(String c) {
                if (!confirmBtn.isEnabled()) {
                    confirmBtn.setBackgroundResource(R.drawable.btn_confirm_range_click_shape);
                    confirmBtn.setEnabled(true);
                }
            }

            @Override
            public void clearContent() {
                if (confirmBtn.isEnabled()) {
                    confirmBtn.setBackgroundResource(R.drawable.btn_confirm_range_unclick_shape);
                    confirmBtn.setEnabled(false);
                }
            }
        });
    }

    private void upInfo() {
        showLoading(true);
        // onClick sets studentName and studentSex just before this call.
        userPresenter.updatePersonInfo(appToken, studentName, studentSex, studentImage);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editText != null) {
            // Detaches the text listener added in initDate.
            editText.removeListener();
        }
    }

    @OnClick({R.id.confirmBtn, R.id.backBtn, R.id.girlLayout, R.id.boyLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirmBtn:
                // The check runs on the trimmed text, so a name of only spaces is rejected.
                if (TextUtils.isEmpty(String.valueOf(editText.getText()).trim())) {
                    showToast("姓名不能为空!");
                    return;
                }
                studentName = String.valueOf(editText.getText()).trim();
                // status 1 maps to "1", and any other value maps to "2".
                if (status == 1) {
                    studentSex = "1";
                } else {
                    studentSex = "2";
                }
                upInfo();
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.girlLayout:
                // Tapping the row that is already selected does nothing. Only a change swaps both
                // icons and updates status.
                if (status == 1) {
                    changeImgSrc(girrlImg, R.drawable.girl_select_icon);
                    changeImgSrc(boyImg, R.drawable.boy_unselect_icon);
                    status = 2;
                }
                break;
            case R.id.boyLayout:
                if (status == 2) {
                    changeImgSrc(girrlImg, R.drawable.girl_unselect_icon);
                    changeImgSrc(boyImg, R.drawable.boy_select_icon);
                    status = 1;
                }
                break;
        }
    }

    private void changeImgSrc(ImageView imageView, int id) {
        // A null view is skipped instead of throwing.
        if (imageView != null) {
            imageView.setImageResource(id);
        }
    }


    /**
     * Empty, so homework, registration and message-code results are ignored here.
     */
    @Override
    public void getSuccess(HomeWorkModel model) {

    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        loadFinished(true);
        // A null reply and a result of "0" both show the same login-failure toast.
        if (loginInfo == null) {
            ToastUtils.show(context, "登录失败!");
            return;
        }
        String result = loginInfo.getResult();
        if ("0".equals(result)) {
            ToastUtils.show(context, "登录失败!");
            return;
        }
        // Only "1000", "1004" and "1" continue. Any other result shows the server's message and
        // stops; e.g. "1002" toasts getMsg() and leaves the page open.
        if (!"1000".equals(result) && !"1004".equals(result) && !"1".equals(result)) {
            ToastUtils.show(context, loginInfo.getMsg());
            return;
        }
        UserInfo userInfo = loginInfo.getData().getUserInfo();
        // All stored UserDaoModel rows are deleted first, so after the save below at most one user
        // row remains.
        UserDaoModel userDaoModel = DataSupport.findFirst(UserDaoModel.class);
        if (userDaoModel != null) {
            DataSupport.deleteAll(UserDaoModel.class);
        }
        // With no user info, the old rows stay deleted and nothing is written, but the event is
        // still posted and the page still closes.
        if (userInfo != null) {
            List<UserDaoModel> daoList = new ArrayList<>();
            UserDaoModel daoModel = ClassDateHelp.initDbDate(userInfo);
            daoList.add(daoModel);
            PreferencesUtil.writePreferences(context, "login", "appToken", loginInfo.getData().getAppToken());
            PreferencesUtil.writePreferences(context, "login", "realName", daoModel.getStudentName());
            //保存
            DataSupport.saveAll(daoList);
        }
        //发送通知并关闭页面
        MessageEvent messageEvent = new MessageEvent();
        // Any accepted result reaches this post, which always happens before finish.
        messageEvent.setCode("100");
        EventBus.getDefault().post(messageEvent);
        finish();

    }

    @Override
    public void registSuccess(RegistModel registModel) {

    }

    @Override
    public void getMessCodeSuccess(MsgCodeModel msgCodeModel) {

    }
}
