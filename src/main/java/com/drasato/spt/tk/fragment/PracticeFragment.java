/*
 * Shows the signed-in user's homework in a RecyclerView, grouped into unfinished and finished
 * sections. onCreateView binds the views, wires the adapter and starts loading. initDate reads the
 * stored appToken, and getExamDates asks TestExamPresenter for a page. The presenter answers
 * through the TestExamView callbacks getHomeWorkSuccess or setError, which switch loadingLayout
 * between loading, content, empty and error. An EventBus event with code "100" clears the list and
 * reloads it. Tapping an item stores the chosen models and runs a storage and audio permission
 * check through EasyPermissions before jumActivity.
 */
package com.drasato.spt.tk.fragment;

import android.Manifest;
import android.content.Context;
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
import com.drasato.spt.tk.adapter.homework.HomeWorkModelAdapter;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.model.HomeWorkViewModel;
import com.drasato.spt.tk.data.model.MockModel;
import com.drasato.spt.tk.data.model.TestHomePageModel;
import com.drasato.spt.tk.data.model.TestModel;
import com.drasato.spt.tk.data.model.ZuoyeListBean;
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

public class PracticeFragment extends BaseFragment implements TestExamView, EasyPermissions.PermissionCallbacks  {

    public static final String TAG = "PractiveFragment";


    @BindView(R.id.mockRecycleView)
    RecyclerView mockRecycleView;

    @BindView(R.id.titleDesc)
    TextView titleDesc;

    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;

    @BindView(R.id.backLayout)
    UUILinearLayout backLayout;

    private Context mContext;
    /**
     * Filled by initDate from the "login" preferences and reused by every later getExamDates call,
     * including taps on loadingLayout.
     */
    private String appToken = "";
    /**
     * getHomeWorkSuccess appends groups to this list and passes it to the adapter, so it must be
     * cleared before a reload or the groups would be repeated.
     */
    private List<HomeWorkViewModel> examViewModels;

    TestExamPresenter examPresenter;

    private HomeWorkModelAdapter mockAdapter;

    private int pageSize = 10;
    private int pageNow = 1;

    /**
     * jumActivity runs only when all entries are held; the array is checked as a whole.
     */
    String[] perms = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * Both are set together by the item click callback and read by jumActivity, which may run only
     * after the permission dialog returns.
     */
    private HomeWorkViewModel mExamViewModel;
    private ZuoyeListBean mHomeModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_apply_layout, null);
        // Binding must come before any use of the bound views below, or those fields are still
        // null.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        examPresenter = new TestExamPresenter(this);
        examViewModels = new ArrayList<>();
        // EventBus throws when the same subscriber registers twice. onCreateView can run again for
        // the same fragment instance, while unregistering happens only in onDestroy, so
        // registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }
        backLayout.setVisibility(View.GONE);
        mockRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        //分隔线
        mockRecycleView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // The adapter must exist before initClickListener, which attaches its listener to it.
        mockAdapter = new HomeWorkModelAdapter(mContext);
        mockRecycleView.setAdapter(mockAdapter);
        //注册对应的点击事件回调
        initClickListener();
        initTile();
        // Runs after the presenter and list are created, because getExamDates uses both.
        initDate();
        // A tap repeats the request with the token already held, without rereading preferences.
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
        return view;
    }

    private void requestPermission(){
        // When both permissions are already held, the selection is handled at once. Otherwise the
        // answer comes back through onRequestPermissionsResult with request code 0.
        if (EasyPermissions.hasPermissions(getActivity(), perms))
        {
            Log.i(TAG,"已获取权限");
            //已经打开权限
            jumActivity();
        }
        else
        {
            //没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权", 0, perms);
        }
    }

    /**
     * 订阅
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent messageEvent)
    {
        // Only events carrying code "100" trigger a reload; null events and other codes are
        // ignored.
        if (messageEvent != null && "100".equals(messageEvent.getCode()))
        {
            Log.d("eventBus", "ok");
            if (examViewModels != null && examViewModels.size() > 0)
            {
                // The list must be emptied first because getHomeWorkSuccess appends to it. With
                // the list empty and pageNow at 1, getExamDates also shows the loading state
                // again.
                examViewModels.clear();
            }
            initDate();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解注册
    }

    private void initClickListener() {
        mockAdapter.setOnItemClickListener(new HomeWorkModelAdapter.OnItemClickListener(){
            @Override
            public void callBack(ZuoyeListBean homeModel, HomeWorkViewModel mockViewModel) {
                // A click without a view model is dropped. A click without a homework item keeps
                // the earlier selection and asks for no permission.
                if (mockViewModel == null) {
                    return;
                }
                if (homeModel != null)
                {
                    mHomeModel = homeModel;
                    mExamViewModel = mockViewModel;
                    requestPermission();//申请权限
                }
            }
        });

    }

    private void jumActivity() {
        // Returns quietly if no item has been chosen yet.
        if (mExamViewModel == null) {
            return;
        }

        if (mHomeModel != null) {
            if ("0".equals(mExamViewModel.getFlag()))
            {
                mHomeModel.getEnd_time();
            }

            Log.d(TAG, "class_code>"+mHomeModel.getClass_code()+"zuoye_id>"+mHomeModel.getZuoye_id());
        }
    }

    private void initTile() {
        titleDesc.setText("我的作业");
    }


    private void initDate() {
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        // A null or empty token counts as not logged in. A toast is shown, no request is made, and
        // loadingLayout stays as it is.
        if (appToken == null || "".equals(appToken)) {
            ToastUtils.show(mContext, "未正常登录,获取作业失败!");
            return;
        }
        getExamDates();
    }

    private void getExamDates() {
        // The loading overlay appears only on a first load with nothing shown; later requests keep
        // the current list visible.
        if (pageNow == 1 && examViewModels != null && examViewModels.size() == 0) {
            loadingLayout.showLoading();
        }
        examPresenter.zuoyeHomepage(appToken, pageSize, pageNow);
    }


    @Override
    public void setError(HttpException exception) {
        super.setError(exception);
        // The error screen replaces the list only when nothing has been loaded. For example, if a
        // reload fails while one group is shown, the content stays.
        if (pageNow == 1 && examViewModels != null && examViewModels.size() == 0) {
            loadingLayout.showError();
        } else {
            loadingLayout.showContent();
        }
    }

    @Override
    public void getExamSuccess(TestHomePageModel testHomePageModel) {

    }

    @Override
    public void getTestExamInfo(MockModel testExamInfoModel) {

    }

    @Override
    public void getHomeWorkSuccess(HomeWorkModel testExamInfoModel) {
        if (testExamInfoModel == null) {
            loadingLayout.showEmpty();
            ToastUtils.show(mContext, "没有作业可显示");
            return;
        }
        // Any non-null result other than "0" is treated as success; a null or "0" result goes to
        // the empty branch below.
        if (testExamInfoModel.getResult() != null && !"0".equals(testExamInfoModel.getResult()))
        {
            List<ZuoyeListBean> zuoyeList0 = testExamInfoModel.getNotEndZuoyeList();
            List<ZuoyeListBean> zuoyeList1 = testExamInfoModel.getEndZuoyeList();
            //解析未结束集合
            if (zuoyeList0 != null && zuoyeList0.size() > 0) {
                // Worked example: a response with 3 unfinished and 0 finished items adds one group
                // flagged "0" that holds those 3. When both lists are non-empty, two groups are
                // added, unfinished first.
                HomeWorkViewModel summary = new HomeWorkViewModel();
                summary.setFlag("0");
                summary.setHomeModels(zuoyeList0);
                examViewModels.add(summary);
            }
            //解析已结束集合
            if (zuoyeList1 != null && zuoyeList1.size() > 0) {
                HomeWorkViewModel summary = new HomeWorkViewModel();
                summary.setFlag("1");
                summary.setHomeModels(zuoyeList1);
                examViewModels.add(summary);
            }
            // On the first page, an empty group list after parsing shows the empty state; any
            // group shows content.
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
        else
        {
            loadingLayout.showEmpty();
            ToastUtils.show(mContext, "没有作业可显示");

        }

    }

    @Override
    public void getNoEndTestSuccess(TestModel testModel) {

    }

    @Override
    public void getEndTestSuccess(TestModel testModel) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions dispatch to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG,"获取成功的权限" + perms);
        // This callback may list only some of the requested permissions, so the full perms array
        // is checked again before proceeding.
        if (EasyPermissions.hasPermissions(getActivity(), this.perms)) {
            jumActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // On any denial, a dialog offers to open the app settings, and jumActivity is not called.
        new AppSettingsDialog.Builder(this)
                .setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置")
                .setPositiveButton("好")
                .setNegativeButton("不行")
                .build().show();
        Log.i(TAG,"获取失败的权限" + perms);
    }
}
