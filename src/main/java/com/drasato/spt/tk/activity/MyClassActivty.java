/*
 * Shows the student's class list and lets the student leave a class or go to join one. onResume
 * calls loadDate, which clears dateModels and asks UserClassPresenter for the list. The reply
 * comes through getClassSuccess, which fills dateModels and refreshes the adapter or shows the
 * empty page. Tapping a row's exit icon stores that row's classCode and opens ExitClassDialog.
 * Confirming calls quiteClass, and applyOrQuiteSuccess reloads the list when the server returns
 * "1".
 */
package com.drasato.spt.tk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.MessageDate;
import com.drasato.spt.tk.data.model.MyClassListModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.StudentSchoolModel;
import com.drasato.spt.tk.data.presenter.UserClassPresenter;
import com.drasato.spt.tk.data.view.UserClassView;
import com.drasato.spt.tk.data.view.recycleView.MyLinearLayoutManager;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.ExitClassDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级 活动页面
 */

public class MyClassActivty extends BaseActivity implements UserClassView {


    @BindView(R.id.backLayout)
    UUILinearLayout backLayout;
    @BindView(R.id.classRecyView)
    RecyclerView classRecyView;
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.addClassLayout)
    RelativeLayout addClassLayout;
    @BindView(R.id.noPageLayout)
    RelativeLayout noPageLayout;
    @BindView(R.id.joinClassLayout)
    UUILinearLayout joinClassLayout;

    private Context mContext;
    private ExitClassDialog exitClassDialog;
    /**
     * Backing list handed to universalAdapter. loadDate empties it and getClassSuccess fills it.
     */
    private List<MyClassListModel.DataBean> dateModels;
    /**
     * Code of the class chosen for leaving. It is set when a row's exit icon is tapped and read by
     * quiteClass after the dialog is confirmed.
     */
    private String classCode = "";
    private String appToken;
    UniversalAdapter<MyClassListModel.DataBean> universalAdapter;
    private UserClassPresenter userClassPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_layout);
        // Binding must come before any use of titleDesc, addClassLayout or classRecyView below,
        // since those fields are filled here.
        ButterKnife.bind(this);
        mContext = this;
        userClassPresenter = new UserClassPresenter(this);
        addPresents(userClassPresenter);
        MyConfig.mActivitys.add(this);
        // The dialog gets the activity only through a WeakReference. Its buttons are wired later,
        // in initDialogListener.
        exitClassDialog = new ExitClassDialog(mContext, new WeakReference<>(this),"是否确定退出班级?");
        titleDesc.setText("我的班级");
        // dateModels must exist before iniAdapter runs, because it passes this list to the
        // adapter.
        dateModels = new ArrayList<>();
        addClassLayout.setVisibility(View.VISIBLE);
        classRecyView.setLayoutManager(new MyLinearLayoutManager(this));
        classRecyView.addItemDecoration(new SimpleDividerItemDecoration(this));
        iniAdapter();
        // The token read here is passed to every presenter call. The list itself is not loaded in
        // onCreate but in onResume, which follows it.
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        initDialogListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void quiteClass() {
        showLoading(true);
        // classCode holds the last row whose exit icon was tapped. The reply arrives in
        // applyOrQuiteSuccess.
        userClassPresenter.quitClass(appToken, classCode);
    }

    private void initDialogListener() {
        exitClassDialog.setOnBtnClickListener(new ExitClassDialog.OnBtnClickListener() {
            @Override
            public void cancleBtn() {
                exitClassDialog.dimiss();
            }

            @Override
            public void okBtn() {
                // Only okBtn starts the quit request. cancleBtn just closes the dialog and
                // dialogCancle does nothing.
                exitClassDialog.dimiss();
                quiteClass();
            }

            @Override
            public void dialogCancle() {

            }
        });
    }

    private void exitClass() {
        exitClassDialog.showExitDialog();
    }

    private void loadDate() {
        showLoading(true);
        // Rows are cleared before the request so the reply replaces the previous list instead of
        // adding to it. The adapter is not notified until getClassSuccess runs.
        if (dateModels != null && dateModels.size() > 0) {
            dateModels.clear();
        }
        userClassPresenter.studentClassView(appToken);
    }

    private void iniAdapter() {
        universalAdapter = new UniversalAdapter<MyClassListModel.DataBean>(mContext, dateModels, R.layout.activity_new_my_class_item) {

            @Override
            public void convert(ViewHolder holder, final MyClassListModel.DataBean dataModel) {
                // A null row is left unfilled rather than throwing on its getters.
                if (dataModel == null) {
                    return;
                }
                TextView schoolText = holder.getTextView(R.id.schoolText);
                TextView classText = holder.getTextView(R.id.classText);
                TextView teacherText = holder.getTextView(R.id.teacherText);
                TextView stuNum = holder.getTextView(R.id.stuNumText);
                schoolText.setText(dataModel.getSchool_name());
                classText.setText(dataModel.getClassName());
                teacherText.setText(dataModel.getTeacher_name());
                // The student count is shown with a unit suffix, e.g. a total of 35 becomes "35
                // 人".
                stuNum.setText(dataModel.getStudent_total() + " 人");
                holder.getView(R.id.exitClassImg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures this row's model, so each row's icon stores its
                        // own class code before the confirm dialog opens.
                        classCode = dataModel.getClassCode();
                        exitClass();
                    }
                });

            }
        };
        classRecyView.setAdapter(universalAdapter);
    }

    @OnClick({R.id.backBtn, R.id.joinClassLayout, R.id.addClassLayout, R.id.addClassBtn})
    public void onClick(View view) {
        // backBtn closes the page, while addClassBtn and addClassLayout both open
        // JoinClassOneActivity. Ids without a case do nothing.
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.addClassBtn:
                startActivity(new Intent(mContext, JoinClassOneActivity.class));
                break;
            case R.id.addClassLayout:
                startActivity(new Intent(mContext, JoinClassOneActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here refreshes the list each time the page comes back to the front, for example
        // after returning from JoinClassOneActivity.
        loadDate();
    }

    /**
     * loadFinished runs first, so loading ends on every path. A result of "0" or empty data shows
     * the empty page, notifies the adapter of the cleared list and returns. A null model skips both and only
     * notifies.
     */
    @Override
    public void getClassSuccess(MyClassListModel model) {
        loadFinished(true);
        if (model != null) {
            String result = model.getResult();
            if ("0".equals(result)) {
                noPageLayout.setVisibility(View.VISIBLE);
                universalAdapter.notifyDataSetChanged();
                return;
            }
            List<MyClassListModel.DataBean> data = model.getData();
            if (data == null || data.size() == 0) {
                noPageLayout.setVisibility(View.VISIBLE);
                universalAdapter.notifyDataSetChanged();
                return;
            } else {
                noPageLayout.setVisibility(View.GONE);
            }
            // New rows are appended to the list that loadDate emptied, then shown by the notify
            // below.
            dateModels.addAll(data);
        }
        universalAdapter.notifyDataSetChanged();
    }

    @Override
    public void applyOrQuiteSuccess(final RegistModel model) {
        if (model != null) {
            // The server message is shown whatever the result, and only "1" triggers a reload.
            showToast(model.getMsg());
            String result = model.getResult();
            if ("1".equals(result)) {
                loadDate();
            }

        }
        // Loading ends here whether or not model is null.
        loadFinished(true);
    }


    /**
     * Empty, so school lookup and student-info results are ignored on this page.
     */
    @Override
    public void findSchoolModelsOk(StudentSchoolModel model) {

    }

    @Override
    public void findSchoolOk(StudentSchoolModel model) {

    }

    @Override
    public void saveStuInfo(MessageDate messageDate) {

    }
}
