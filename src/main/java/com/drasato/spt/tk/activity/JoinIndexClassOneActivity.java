/*
 * Lets a student join a class by entering a teacher's mobile number and an application code. On
 * start it reads the saved app token and requests the list of districts. After validation, the
 * join button opens an overlay from a second layout, where the user picks a district, then a
 * school loaded for it, and enters an ID card number. Presenter callbacks chain the steps: a save
 * reply with code 200 closes the overlay and sends the join application, whose result finishes the
 * activity, reopens the overlay or shows the server message. The fields areaId, glSchool and
 * idCard carry choices across these callbacks.
 */
package com.drasato.spt.tk.activity;

import android.content.Context;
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
import com.drasato.spt.tk.data.MessageEvent;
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

import org.greenrobot.eventbus.EventBus;

    public class JoinIndexClassOneActivity extends BaseActivity implements UserClassView, AreaView {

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
        /**
         * optionPicker lists the schools of the chosen district and optionPicker1 lists the
         * districts. Each stays null until its list arrives non-empty, so the district label does
         * nothing before the district reply.
         */
        OptionPicker optionPicker;
        OptionPicker optionPicker1;
        private String appToken;
        private String phone;
        private String invitation_code;
        private UserClassPresenter classPresenter;
        private AreaPresenter areaPresenter;
        private Context mContext;
        private View mView;
        private ViewGroup parentView;
        /**
         * data and schoolNames are filled in the same order, so a picker index maps straight back
         * to a school record; areaDates and areaNames keep the same pairing.
         */
        private List<StuSchoolDate> data;
        private List<AreaItemDate> areaDates;
        private List<String> schoolNames;
        private List<String> areaNames;
        private TextView selectSchool;
        private TextView selectArea;
        private int selected;





        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_new_join_class_one_layout);
            ButterKnife.bind(this);
            MyConfig.mActivitys.add(this);
            classPresenter = new UserClassPresenter(this);
            areaPresenter = new AreaPresenter(this);
            addPresents(classPresenter, areaPresenter);
            // mContext must be set before initDate, which reads preferences through it.
            mContext = this;
            data = new ArrayList<>();
            schoolNames = new ArrayList<>();
            areaDates = new ArrayList<>();
            areaNames = new ArrayList<>();
            titleDesc.setText("加入班级");
            // The appToken read here is passed to every presenter request, starting with getAreas
            // below.
            initDate();
            // The two listeners mirror each other: the button is enabled when the edited field
            // gets content while the other is non-empty, and disabled when either is cleared.
            // Example: typing the phone first leaves the button off, and the first code character
            // turns it on. The isEnabled checks avoid resetting the background on every keystroke.
            requestCodeEdit.setTextChangeListener(new MyEditText.TextChangeListener() {
                @Override
                public void hasContent(String s) {
                    if (!TextUtils.isEmpty(phoneEdit.getText())) {
                        if (!joinClassBtn.isEnabled()) {
                            joinClassBtn.setEnabled(true);
                            joinClassBtn.setBackgroundResource(R.drawable.btn_confirm_range_click_shape);
                        }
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
                public void hasContent(String s) {
                    if (!TextUtils.isEmpty(requestCodeEdit.getText())) {
                        if (!joinClassBtn.isEnabled()) {
                            joinClassBtn.setEnabled(true);
                            joinClassBtn.setBackgroundResource(R.drawable.btn_confirm_range_click_shape);
                        }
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

            // Districts are requested at start so the district picker already exists when the
            // overlay opens.
            getAreas();

        }





        private void getAreas() {
            showLoading();
            // The fixed string is passed as-is to the presenter; the reply arrives in getAreaOk.
            areaPresenter.getAreaSH("576", appToken);
        }


        private void showUserInfoView() {
            // Removing the overlay first keeps it from being added twice, since addView rejects a
            // view that already has a parent. This matters when the join button is pressed again
            // or applyOrQuiteSuccess reopens the overlay.
            closeAdvView();
            if (mView == null) {
                // The overlay is inflated once and reused, so later openings keep the entered ID
                // card and the picked district and school.
                initPwdView();
            }
            // initPwdView leaves mView null when the back button or the root view is missing, and
            // then nothing is shown.
            if (mView == null) {
                return;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            parentView.addView(mView, params);
        }

        private void initPwdView() {
            if (this.findViewById(R.id.backBtn) == null) {
                return;
            }
            parentView = findRootView();
            if (parentView == null) {
                return;
            }
            // It is inflated with a null parent, so the overlay gets its layout params only when
            // showUserInfoView adds it.
            mView = LayoutInflater.from(mContext).inflate(R.layout.activity_new_set_user_info_layout, null);
            final MyEditText nameEdit = (MyEditText) mView.findViewById(R.id.nameEdit);
            selectSchool = (TextView) mView.findViewById(R.id.selectSchool);
            selectArea = (TextView) mView.findViewById(R.id.selectArea);
            Button cancleBtn = (Button) mView.findViewById(R.id.cancleBtn);
            Button ok = (Button) mView.findViewById(R.id.okBtn);
            selectSchool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (areaId == null || "".equals(areaId)) {
                        ToastUtils.show(mContext, "请先选择行政区");
                        return;
                    }
                    // glSchool is null until a school is picked and is reset by each district
                    // pick, so schools are fetched on every click until one is chosen. After that
                    // the existing picker is reopened.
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
                public void onClick(View v) {
                    if (optionPicker1 != null) {
                        optionPicker1.show();
                    }
                }
            });
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAdvView();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(nameEdit.getText())) {
                        showToast("身份证不能为空");
                        return;
                    }
                    // A failed ID card check clears the field so the user can type it again.
                    String idKey = String.valueOf(nameEdit.getText());
                    if(!StringUtil.isValidatedAllIdcard(idKey)){
                        showToast("输入的身份证不合法！");
                        nameEdit.setText("");
                        return;
                    }
                    if (glSchool == null || "".equals(glSchool)) {
                        showToast("请选择学校");
                    } else {

                        // idCard is stored only after validation and once a school is set, because
                        // saveStu sends both together.
                        idCard = idKey;
                        saveStu();

                    }
                }
            });
        }


        private void closeAdvView() {
            // The parent check makes this callable any number of times, including before the
            // overlay exists or while it is detached.
            if (mView != null && mView.getParent() != null && parentView != null) {
                parentView.removeView(mView);
            }
        }

        private String glSchool;
        private String idCard;

        private void saveStu() {
            showLoading();
            // The reply arrives in saveStuInfo, which sends the join application on success.
            classPresenter.saveStudentInfo(appToken, glSchool, idCard);
        }

        private String areaId;

        private void findSchools() {
            showLoading();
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
                case R.id.joinClassBtn:

                    // The checks run in order and stop at the first failure: phone present, phone
                    // a valid mobile after trimming, then a non-empty code after trimming.
                    if (TextUtils.isEmpty(phoneEdit.getText())) {
                        showToast("请输入老师的手机号码");
                        return;
                    }
                    if (!StringUtil.isMobile(String.valueOf(phoneEdit.getText()).trim())) {
                        showToast("请输入合法的手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(String.valueOf(requestCodeEdit.getText()).trim())) {
                        showToast("请输入申请码");
                        return;
                    }

                    // The trimmed values are kept for applyRequest, which runs only after the
                    // overlay's student info has been saved.
                    phone = String.valueOf(phoneEdit.getText()).trim();
                    invitation_code = String.valueOf(requestCodeEdit.getText()).trim();
                    showUserInfoView();
                    break;
            }

        }

        private void applyRequest() {
            showLoading(true);
            // The reply arrives in applyOrQuiteSuccess.
            classPresenter.applyForJoinClass(appToken, phone, invitation_code);
        }

        @Override
        public void getClassSuccess(MyClassListModel models) {


        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // This detaches the text listeners set in onCreate; the null checks cover a destroy
            // before the views were bound.
            if (phoneEdit != null) {
                phoneEdit.removeListener();
            }

            if (requestCodeEdit != null) {
                requestCodeEdit.removeListener();
            }
        }


        @Override
        public void applyOrQuiteSuccess(RegistModel registModel) {
            loadFinished(true);
            if (registModel != null) {
                // Result "1" or "3" posts an event with code "0002" on the default EventBus and
                // closes this activity. Result "2" reopens the overlay to collect student info
                // again, and any other result shows the server's message.
                if("1".equals(registModel.getResult()) || "3".equals(registModel.getResult())){
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setCode("0002");
                    EventBus.getDefault().post(messageEvent);
                    JoinIndexClassOneActivity.this.finish();
                }else if("2".equals(registModel.getResult())){
                    showUserInfoView();
                }else {
                    showToast(registModel.getMsg());
                }
            }else{
                showToast("申请失败");
            }
        }

        @Override
        public void findSchoolModelsOk(StudentSchoolModel studentSchoolModels) {

        }

        @Override
        public void findSchoolOk(StudentSchoolModel studentSchoolModel) {
            loadFinished(true);
            // The old lists are emptied before the reply is read, so a null reply leaves data as
            // the emptied list.
            if (data != null && data.size() > 0) {
                data.clear();
            }
            if (schoolNames != null && schoolNames.size() > 0) {
                schoolNames.clear();
            }
            if (studentSchoolModel != null) {
                // data is replaced by the reply's list, so the picker callback below indexes into
                // this same list, in the order used to build schoolNames.
                data = studentSchoolModel.getData();
                if (data != null && data.size() > 0) {
                    for (StuSchoolDate aData : data) {
                        schoolNames.add(aData.getSchoolName());
                    }
                    optionPicker = new OptionPicker(JoinIndexClassOneActivity.this, schoolNames);
                    optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // index is a position in schoolNames, so it selects the matching
                            // record, and glSchool takes that record's id as a string.
                            StuSchoolDate date = data.get(index);
                            if (date != null) {
                                glSchool = date.getId() + "";
                            }
                            if (selectSchool != null) {
                                selectSchool.setText(item == null ? "" : item);
                            }

                        }
                    });
                    if (optionPicker != null) {
                        optionPicker.show();
                    }

                } else {
                    ToastUtils.show(mContext, "该行政区下还没有学校!");
                }
            } else {
                ToastUtils.show(mContext, "该行政区下还没有学校!");
            }


        }

        @Override
        public void saveStuInfo(MessageDate message) {
            loadFinished(true);
            if(message != null){
                // Only code 200 moves on. Other codes and a null message just end loading and
                // leave the overlay open.
                if(message.getCode() == 200){
                    closeAdvView();
                    applyRequest();
                }
            }
        }

        @Override
        public void getAreaOk(AreaModel areaModel) {
            loadFinished(true);
            if (areaDates != null && areaDates.size() > 0) {
                areaDates.clear();
            }
            if (areaNames != null && areaNames.size() > 0) {
                areaNames.clear();
            }
            // areaNames is rebuilt from this list in order, so a picker index selects the matching
            // district in areaDates.
            areaDates = areaModel.getData();
            if(areaDates != null && areaDates != null && areaDates.size() > 0){
                for (AreaItemDate aData : areaDates) {
                    areaNames.add(aData.getAreaName());
                }
                optionPicker1 = new OptionPicker(JoinIndexClassOneActivity.this, areaNames);
                optionPicker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        AreaItemDate date = areaDates.get(index);
                        if (date == null) {
                            return;
                        }
                        // A new district invalidates the chosen school, so glSchool and the school
                        // label are cleared and the next school click fetches that district's
                        // list.
                        glSchool = null;
                        selectSchool.setText("");
                        if (date != null) {
                            areaId = date.getId() + "";
                        }
                        if (selectArea != null) {
                            selectArea.setText(date.getAreaName() == null ? "" : date.getAreaName());

                        }

                    }
                });
            }
        }
    }
