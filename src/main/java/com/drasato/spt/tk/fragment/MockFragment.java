/*
 * Shows the mock-exam list. On view creation it sets up the RecyclerView and adapter and, if a
 * login token is stored, asks TestExamPresenter for the first page of exams. The presenter answers
 * through the TestExamView callbacks. getExamSuccess turns the response into up to two groups
 * (flag "0" for tests not yet ended, "1" for ended ones), appends them to examViewModels and hands
 * that list to the adapter, while LoadingLayout switches between loading, empty, error and
 * content. Tapping an item records the chosen test and group, checks storage and audio-recording
 * permissions through EasyPermissions, and then opens either the test or its report.
 */
package com.drasato.spt.tk.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.activity.MockReportActivity;
import com.drasato.spt.tk.activity.MockTestActivity;
import com.drasato.spt.tk.adapter.mock.MockModelAdapter;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.model.MockModel;
import com.drasato.spt.tk.data.model.TestExamViewModel;
import com.drasato.spt.tk.data.model.TestHomeModel;
import com.drasato.spt.tk.data.model.TestHomePageModel;
import com.drasato.spt.tk.data.model.TestModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.TestExamPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.TestExamView;
import com.drasato.spt.tk.data.view.recycleView.MyLinearLayoutManager;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MockFragment extends BaseNewFragment implements TestExamView, EasyPermissions.PermissionCallbacks {

    /**
     * Log tag used by the permission log lines below.
     */
    public static final String TAG = "AdudioRecordManager";

    @BindView(R.id.mockRecycleView)
    RecyclerView mockRecycleView;
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.backLayout)
    UUILinearLayout backLayout;

    @Override
    public void getEndTestSuccess(TestModel testModel) {
    }

    TestExamPresenter examPresenter;

    private Context mContext;
    private MockModelAdapter mockAdapter;

    /**
     * Read from the "login" preferences by initDate and passed unchanged to each testHomepage
     * request, including the retries started from loadingLayout.
     */
    private String appToken = "";

    /**
     * Paging arguments for testHomepage. Nothing in this class changes pageNow, so every request
     * asks for page 1 with 10 items, and the pageNow == 1 branches below are the ones taken.
     */
    private int pageSize = 10;
    private int pageNow = 1;

    /**
     * mExamViewModel holds the group chosen by the last adapter click, and mHomeModel holds its
     * test. jumActivity may read them only after an asynchronous permission grant, so they must
     * live in fields.
     */
    private TestExamViewModel mExamViewModel;

    /**
     * Groups handed to the adapter. getExamSuccess appends to this list, so it must be emptied
     * before a reload or the groups repeat. Its size also tells the loading logic whether anything
     * is on screen yet.
     */
    private List<TestExamViewModel> examViewModels;

    private TestHomeModel mHomeModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_apply_layout, null);
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        examPresenter = new TestExamPresenter(this);
        examViewModels = new ArrayList<>();
        // EventBus throws if a subscriber is registered twice. This guard covers the view being
        // recreated while the fragment instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        backLayout.setVisibility(View.GONE);
        mockRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        mockRecycleView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mockAdapter = new MockModelAdapter(mContext);
        mockRecycleView.setAdapter(mockAdapter);
        initClickListener();
        initTile();
        // Must run after examPresenter, examViewModels and the adapter exist, because the
        // presenter callbacks use all three.
        initDate();
        // A tap re-requests the exam page with the token already held, without re-reading
        // preferences, for example after the error view has been shown.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExamDates();
            }
        });
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootView;
    }

    /**
     * Both permissions are required before a test or report is opened. requestPermission and
     * onPermissionsGranted always check this whole array.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * If both permissions are already held, it navigates at once. Otherwise the system dialog is
     * shown with request code 0, and the answer returns through onRequestPermissionsResult to
     * onPermissionsGranted or onPermissionsDenied.
     */
    private void requestPermission() {
        boolean hasPermissions = EasyPermissions.hasPermissions(getActivity(), perms);
        if (hasPermissions) {
            Log.i(TAG, "已获取权限");
            jumActivity();
        } else {
            EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权", 0, perms);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent messageEvent) {
        // Only code "100" triggers a reload. Clearing first lets getExamDates show the loading
        // state, which needs an empty list, and keeps old groups from being appended to again.
        if (messageEvent != null && "100".equals(messageEvent.getCode())) {
            Log.d("eventBus", "ok");
            if (examViewModels != null && examViewModels.size() > 0) {
                examViewModels.clear();
            }
            initDate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initClickListener() {
        mockAdapter.setOnItemClickListener(new MockModelAdapter.OnItemClickListener() {
            @Override
            public void callBack(TestHomeModel model, TestExamViewModel tTExam) {
                // A click carrying no group, or a group without a TestHomeModel, is ignored and
                // the previous selection stays as it was.
                if (tTExam == null) {
                    return;
                }
                if (model != null) {
                    mHomeModel = model;
                    mExamViewModel = tTExam;
                    requestPermission();
                }
            }
        });
    }

    private void jumActivity() {
        if (mExamViewModel == null) {
            return;
        }
        if (mHomeModel != null) {
            // Flag "0" is the not-yet-ended group built in getExamSuccess. It starts the test,
            // passing class code and test id through the "login" preferences rather than the
            // intent. Any other flag opens the report, with the ids passed as extras.
            if ("0".equals(mExamViewModel.getFlag())) {
                Log.d("endTime", mHomeModel.getEnd_time());
                PreferencesUtil.writePreferences(mContext, "login", "class_code", mHomeModel.getClass_code());
                PreferencesUtil.writePreferences(mContext, "login", "test_id", String.valueOf(mHomeModel.getTest_id()));
                startActivity(new Intent(mContext, MockTestActivity.class));
            } else {
                Intent intent = new Intent(mContext, MockReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("test_id", String.valueOf(mHomeModel.getTest_id()));
                bundle.putString("class_code", mHomeModel.getClass_code());
                bundle.putString("paper_id", String.valueOf(mHomeModel.getPaper_id()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    private void initTile() {
        titleDesc.setText("模拟考试");
    }

    private void initDate() {
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        // A missing or empty token stops here with a toast. No request is made, so the loading
        // layout keeps its current state.
        if (appToken == null || "".equals(appToken)) {
            ToastUtils.show(mContext, "未正常登录,获取模拟试题失败!");
        } else {
            getExamDates();
        }
    }

    private void getExamDates() {
        // The full-screen loading state appears only for a first load with nothing shown. For
        // example, after an event reload the list was just cleared, so its size is 0 and loading
        // shows.
        if (pageNow == 1 && examViewModels != null && examViewModels.size() == 0)
            loadingLayout.showLoading();
        examPresenter.testHomepage(appToken, pageSize, pageNow);
    }

    @Override
    public void getNoEndTestSuccess(TestModel testModel) {

    }

    @Override
    public void getTestExamInfo(MockModel testModel) {

    }

    @Override
    public void getHomeWorkSuccess(HomeWorkModel homeWorkModel) {

    }

    @Override
    public void getExamSuccess(TestHomePageModel homePageModel) {
        if (homePageModel == null) {
            loadingLayout.showEmpty();
            ToastUtils.show(mContext, "没有考试的相关试题");
            return;
        }
        // A null page, or a result of null or "0", counts as no exams. The layout shows empty, and
        // the list and adapter are left as they were.
        if (homePageModel.getResult() == null || "0".equals(homePageModel.getResult())) {
            loadingLayout.showEmpty();
            ToastUtils.show(mContext, "没有考试的相关试题");
            return;
        }

        List<TestHomeModel> notEndSet = homePageModel.getNotEndTestList();
        List<TestHomeModel> endSet = homePageModel.getEndTestList();
        // Each non-empty list becomes one group, not-ended first, so the adapter receives 0, 1 or
        // 2 groups. For example, three open tests and no ended ones give one group with flag "0".
        if (notEndSet != null && notEndSet.size() > 0) {
            TestExamViewModel model = new TestExamViewModel();
            model.setFlag("0");
            model.setHomeModels(notEndSet);
            examViewModels.add(model);
        }
        if (endSet != null && endSet.size() > 0) {
            TestExamViewModel model = new TestExamViewModel();
            model.setFlag("1");
            model.setHomeModels(endSet);
            examViewModels.add(model);
        }
        // On page 1 the layout shows empty when neither list had items and content otherwise.
        // Later pages always show content.
        if (pageNow == 1) {
            if (examViewModels != null) {
                if (examViewModels.size() == 0) {
                    loadingLayout.showEmpty();
                } else {
                    loadingLayout.showContent();
                }
            } else {
                loadingLayout.showEmpty();
            }
        } else {
            loadingLayout.showContent();
        }
        mockAdapter.setData(examViewModels);
    }

    @Override
    public void setError(HttpException e) {
        super.setError(e);
        // With nothing on screen the error view appears, and a tap on loadingLayout retries.
        // Otherwise the content already shown is kept.
        if (pageNow == 1 && examViewModels != null && examViewModels.size() == 0)
            loadingLayout.showError();
        else
            loadingLayout.showContent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions parses the raw result and calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "获取成功的权限" + perms);
        // The callback lists only the permissions just granted, so the full array is checked
        // again. If one is still missing, nothing is opened here.
        if (EasyPermissions.hasPermissions(getActivity(), this.perms)) {
            jumActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // On any denial, offers a dialog leading to the app's system settings page, where the
        // permissions can be switched on.
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置");
        builder.setPositiveButton("好")
                .setNegativeButton("不行")
                .build().show();
        Log.i(TAG, "获取失败的权限" + perms);
    }
}
