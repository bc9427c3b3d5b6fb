/*
 * Lets a student apply to join a class by entering a teacher's mobile number and an application
 * code, then sends them to classPresenter.applyForJoinClass. Results arrive through the
 * UserClassView and AreaView callbacks: result "1" opens JoinClassTwoActivity, and "2" lays an
 * overlay over the screen asking for an ID card number, an area and a school. The area list is
 * requested on create and fills optionPicker1. Choosing an area lets the school list be fetched
 * into optionPicker. Confirming the overlay saves the student info, and a code 200 reply re-sends
 * the same application. appToken, areaId, glSchool, phone and invitation_code are the state shared
 * across these steps.
 */
package com.drasato.spt.tk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.AreaItemDate;
import com.drasato.spt.tk.data.model.AreaModel;
import com.drasato.spt.tk.data.model.MessageDate;
import com.drasato.spt.tk.data.model.MyClassListModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.StuSchoolDate;
import com.drasato.spt.tk.data.model.StudentSchoolModel;
import com.drasato.spt.tk.data.presenter.AreaPresenter;
import com.drasato.spt.tk.data.presenter.UserClassPresenter;
import com.drasato.spt.tk.data.view.AreaView;
import com.drasato.spt.tk.data.view.UserClassView;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.view.editText.MyEditText;

import java.util.ArrayList;
import java.util.List;

public class JoinClassOneActivity extends BaseActivity implements UserClassView, AreaView {
    @BindView(R.id.backLayout)
    UUILinearLayout backLayout;
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.phoneEdit)
    MyEditText phoneEdit;
    @BindView(R.id.requestCodeEdit)
    MyEditText requestCodeEdit;
    @BindView(R.id.joinClassBtn)
    Button joinClassBtn;

    private Context mContext;
    private UserClassPresenter classPresenter;
    /**
     * phone and invitation_code are kept after validation so applyRequest can be repeated from
     * saveStuInfo without reading the edit fields again.
     */
    private String appToken, phone, invitation_code;
    private String idCard; //身份证号
    private AreaPresenter areaPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_join_class_one_layout);
        ButterKnife.bind(this);

        MyConfig.mActivitys.add(this);
        classPresenter = new UserClassPresenter(this);
        areaPresenter = new AreaPresenter(this);
        addPresents(classPresenter, areaPresenter);
        mContext = this;

        // The lists must exist before any callback arrives, because findSchoolOk and getAreaOk add
        // names to them without a null check.
        data = new ArrayList<>();
        schoolNames = new ArrayList<>();
        areaDates = new ArrayList<>();
        areaNames = new ArrayList<>();

        titleDesc.setText("加入班级");
        // initDate fills appToken, and it must run before getAreas below, which sends that token
        // with the area request.
        initDate();

        // The two listeners together keep the join button enabled only while both fields have
        // text; clearing either field disables it. Example: typing a phone number while the code
        // is empty leaves it disabled, and the first character of the code then enables it.
        requestCodeEdit.setTextChangeListener(new MyEditText.TextChangeListener() {
            @Override
            public void hasContent(String content) {
                // The isEnabled check stops the background from being reset on every keystroke
                // once the button is already on.
                if (!TextUtils.isEmpty(phoneEdit.getText()) && !joinClassBtn.isEnabled()) {
                    joinClassBtn.setEnabled(true);
                    joinClassBtn.setBackgroundResource(R.drawable.btn_confirm_range_click_shape);
                }
            }

            @Override
            public void clearContent() {
                if (joinClassBtn.isEnabled()) {
                    joinClassBtn.setEnabled(false);
                    joinClassBtn.setBackgroundResource(R.drawable.btn_confirm_range_unclick_shape);
                }
            }
        });

        phoneEdit.setTextChangeListener(new MyEditText.TextChangeListener() {
            @Override
            public void hasContent(String content) {
                if (!TextUtils.isEmpty(requestCodeEdit.getText()) && !joinClassBtn.isEnabled()) {
                    joinClassBtn.setEnabled(true);
                    joinClassBtn.setBackgroundResource(R.drawable.btn_confirm_range_click_shape);
                }
            }

            @Override
            public void clearContent() {
                if (joinClassBtn.isEnabled()) {
                    joinClassBtn.setEnabled(false);
                    joinClassBtn.setBackgroundResource(R.drawable.btn_confirm_range_unclick_shape);
                }
            }
        });

        // Areas are fetched up front so the area picker is ready when the overlay opens; until the
        // reply arrives, tapping the area field does nothing.
        getAreas();

    }

    private void getAreas() {
        showLoading();
        areaPresenter.getAreaSH("576", appToken);
    }

    //学校的主体模型
    private List<StuSchoolDate> data;
    //学校名的集合
    private List<String> schoolNames;
    //区域的数据集合
    private List<AreaItemDate> areaDates;
    //区域名集合
    private List<String> areaNames;
    //添加学校信息的View
    private ViewGroup parentView;
    /**
     * The overlay is inflated once and reused; showUserInfoView attaches it to parentView and
     * closeAdvView detaches it.
     */
    private View mView;

    private void showUserInfoView() {
        // Detaching first matters because Android throws if a view that still has a parent is
        // added again.
        closeAdvView();
        if (mView == null) {
            initPwdView();
        }
        // initPwdView can return without inflating, when backBtn or the root view is missing, so
        // mView may still be null here.
        if (mView == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        parentView.addView(mView, layoutParams);
    }

    //学校
    private TextView selectSchool;
    private TextView selectArea;
    /**
     * The chosen school's id as a string; null means no school is chosen yet, which also makes the
     * next school tap fetch the list again.
     */
    private String glSchool;
    private String areaId;

    /**
     * Inflated with a null parent, so the layout params come from showUserInfoView when the
     * overlay is added.
     */
    private void initPwdView() {
        if (findViewById(R.id.backBtn) == null) {
            return;
        }
        parentView = findRootView();
        if (parentView == null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_new_set_user_info_layout, null);
        final MyEditText nameEdit = (MyEditText) mView.findViewById(R.id.nameEdit);
        selectSchool = (TextView) mView.findViewById(R.id.selectSchool);
        selectArea = (TextView) mView.findViewById(R.id.selectArea);
        final Button cancelBtn = (Button) mView.findViewById(R.id.cancleBtn);
        final Button okBtn = (Button) mView.findViewById(R.id.okBtn);
        selectSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (areaId == null || "".equals(areaId)) {
                    ToastUtils.show(mContext, "请先选择行政区");
                    return;
                }
                // Once a school has been picked, the existing picker is reused; after an area
                // change glSchool is null again, so the next tap fetches that area's schools.
                if (glSchool == null) {
                    findSchools();
                } else {
                    if (optionPicker != null) {
                        optionPicker.show();
                    }
                }
            }
        });
        selectArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionPicker1 != null) {
                    optionPicker1.show();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAdvView();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: the ID field must be non-empty, it must pass
                // isValidatedAllIdcard (otherwise it is cleared), and a school must be chosen.
                // Only then is idCard stored and the save sent.
                if (TextUtils.isEmpty(nameEdit.getText())) {
                    showToast("身份证不能为空");
                    return;
                }
                String nameId = String.valueOf(nameEdit.getText());
                boolean isVid = StringUtil.isValidatedAllIdcard(nameId);
                if (!isVid) {
                    showToast("输入的身份证不合法！");
                    nameEdit.setText("");
                    return;
                }
                if (!(glSchool == null || "".equals(glSchool))) {
                    idCard = nameId;
                    saveStu();
                } else {
                    showToast("请选择学校");
                }

            }
        });
    }

    /**
     * optionPicker holds schools and is built in findSchoolOk, and optionPicker1 holds areas and
     * is built in getAreaOk; each stays null until its data arrives.
     */
    OptionPicker optionPicker, optionPicker1;

    /**
     * Does nothing when the overlay was never built or is not attached, so it can be called at any
     * time.
     */
    private void closeAdvView() {
        if (mView != null && mView.getParent() != null && parentView != null) {
            parentView.removeView(mView);
        }
    }

    /**
     * 保存学生学校班级
     */
    private void saveStu() {
        showLoading();
        // The reply arrives in saveStuInfo.
        classPresenter.saveStudentInfo(appToken, glSchool, idCard);
    }

    private void findSchools() {
        showLoading();
        // The reply for the chosen areaId arrives in findSchoolOk.
        classPresenter.getSchoolByParamSH(areaId, appToken);
    }

    private void initDate() {
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
    }

    @OnClick({R.id.backBtn, R.id.joinClassBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.joinClassBtn: //申请加入
                // The phone is checked before trimming, but the trimmed text is what isMobile
                // judges, so a number with spaces around it is accepted.
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    showToast("请输入老师的手机号码");
                    return;
                }
                String text = String.valueOf(phoneEdit.getText()).trim();
                boolean isPhoned = StringUtil.isMobile(text);
                if (!isPhoned) {
                    showToast("请输入合法的手机号");
                    return;
                }
                if (TextUtils.isEmpty(String.valueOf(requestCodeEdit.getText()).trim())) {
                    showToast("请输入申请码");
                    return;
                }
                phone = String.valueOf(phoneEdit.getText()).trim();
                invitation_code = String.valueOf(requestCodeEdit.getText()).trim();
                applyRequest();
                break;
        }
    }

    private void applyRequest() {
        showLoading(true);
        classPresenter.applyForJoinClass(appToken, phone, invitation_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (phoneEdit != null) {
            phoneEdit.removeListener();
        }
        if (requestCodeEdit != null) {
            requestCodeEdit.removeListener();
        }
    }


    /**
     * Left empty; it exists only because UserClassView requires it.
     */
    @Override
    public void getClassSuccess(MyClassListModel classListModel) {
    }

    @Override
    public void applyOrQuiteSuccess(RegistModel model) {
        loadFinished(true);
        if (model != null) {
            if ("1".equals(model.getResult())) {//申请成功
                startActivity(new Intent(mContext, JoinClassTwoActivity.class));
                finish();
            } else if ("2".equals(model.getResult())) {//继续
                // The server wants student details first; the overlay collects them, and
                // saveStuInfo re-sends this application afterwards.
                showUserInfoView();
            } else if ("3".equals(model.getResult())) {
                // Shows the server's message and leaves the screen, unlike the final branch, which
                // shows the message but stays.
                showToast(model.getMsg());
                finish();
            } else {
                showToast(model.getMsg());
            }
        } else {
            showToast("申请失败");
        }
    }

    @Override
    public void findSchoolModelsOk(StudentSchoolModel model) {
    }

    /**
     * schoolNames is rebuilt in the same order as data, so the picker's index i maps straight to
     * data.get(i). Example: schools [A, B] give names [A, B], and picking index 1 sets glSchool to
     * B's id. When the model is null or empty, a toast is shown and no new picker is built.
     */
    @Override
    public void findSchoolOk(StudentSchoolModel model) {
        loadFinished(true);
        if (data != null && data.size() > 0) {
            data.clear();
        }
        if (schoolNames != null && schoolNames.size() > 0) {
            schoolNames.clear();
        }
        data = model != null ? model.getData() : null;

        if (model == null) {
            ToastUtils.show(mContext, "该行政区下还没有学校!");
            return;
        } else {
            if (data == null || data.size() <= 0) {
                ToastUtils.show(mContext, "该行政区下还没有学校!");
                return;
            }
            for (StuSchoolDate stuSchoolDate : data) {
                schoolNames.add(stuSchoolDate.getSchoolName());
            }
        }
        optionPicker = new OptionPicker(this, schoolNames);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String item) {
                StuSchoolDate schoolDate = data.get(i);
                if (schoolDate != null) {
                    // The id is turned into a string, because glSchool is what saveStudentInfo
                    // receives.
                    glSchool = schoolDate.getId() + "";
                }
                if (selectSchool != null) {
                    selectSchool.setText(item == null ? "" : item);
                }
            }
        });
        if (optionPicker != null) {
            optionPicker.show();
        }
    }

    /**
     * Only a code 200 reply closes the overlay and re-sends the application with the stored phone
     * and code; any other reply stops loading and leaves the overlay open.
     */
    @Override
    public void saveStuInfo(MessageDate messageDate) {
        loadFinished(true);
        if (messageDate != null && messageDate.getCode() == 200) {
            closeAdvView();
            applyRequest();
        }
    }

    /**
     * areaNames is rebuilt in the same order as areaDates, so picker indexes line up with
     * areaDates. When the list is empty, optionPicker1 is not built.
     */
    @Override
    public void getAreaOk(AreaModel areaModel) {
        loadFinished(true);
        if (areaDates != null && areaDates.size() > 0) {
            areaDates.clear();
        }
        if (areaNames != null && areaNames.size() > 0) {
            areaNames.clear();
        }
        areaDates = areaModel.getData();
        if (areaDates == null || areaDates == null || areaDates.size() <= 0) {
            return;
        } else {
            for (AreaItemDate areaItemDate : areaDates) {
                areaNames.add(areaItemDate.getAreaName());
            }
        }

        optionPicker1 = new OptionPicker(this, areaNames);
        optionPicker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String item) {
                AreaItemDate schoolDate = areaDates.get(i);
                if (schoolDate == null) {
                    return;
                }
                // A new area clears the chosen school and its label, so a school from the previous
                // area can't be saved with the new one.
                glSchool = null;
                selectSchool.setText("");

                if (schoolDate != null) {
                    areaId = schoolDate.getId() + "";
                }
                if (selectArea != null) {
                    selectArea.setText(schoolDate.getAreaName() == null ? "" : schoolDate.getAreaName());
                }
            }
        });
    }
}
