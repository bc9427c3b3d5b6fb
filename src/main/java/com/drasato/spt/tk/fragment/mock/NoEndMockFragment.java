/*
 * Lists unfinished mock exams page by page and opens one for taking once the storage and recording
 * permissions are held. Requests go through TestExamPresenter, which answers through the
 * TestExamView callbacks getNoEndTestSuccess and setError. pageNow tracks the page: refresh sets
 * it to 1 and clears mItems, and load-more advances it. The parent MockNewFragment owns the
 * refresh layout and calls onRefresh and onLoadMore, and this fragment finishes whichever layout
 * each call handed it. Tapping an item stores it in currentModel and requests permissions, and
 * MockTestActivity starts only after that check.
 */
package com.drasato.spt.tk.fragment.mock;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.MockTestActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.model.MockModel;
import com.drasato.spt.tk.data.model.TestHomeModel;
import com.drasato.spt.tk.data.model.TestHomePageModel;
import com.drasato.spt.tk.data.model.TestModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.TestExamPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.TestExamView;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.fragment.BaseNewFragment;
import com.drasato.spt.tk.listener.LoadDateListener;
import com.drasato.spt.tk.utils.DateUtils;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class NoEndMockFragment extends BaseNewFragment implements LoadDateListener, TestExamView, EasyPermissions.PermissionCallbacks {

    private RecyclerView recycleView;
    private UniversalAdapter<TestHomeModel> mAdapte;
    private LoadingLayout loadingLayout;
    /**
     * The layout last passed to onRefresh; first-page results and errors finish its refresh.
     */
    private RefreshLayout mRefreshLayout1;
    /**
     * The layout last passed to onLoadMore; later-page results and errors finish its load-more.
     */
    private RefreshLayout mRefreshLayout2;
    private String mTitle;

    private RecyclerView.RecycledViewPool mPool;
    private TestExamPresenter examPresenter;
    private String TAG = "NoEndZuoyeFragment";
    private Context mContext;
    /**
     * Backing list shared with the adapter, so changes made here show on screen after a notify
     * call.
     */
    private List<TestHomeModel> mItems;
    /**
     * The three permissions asked for when any of them is missing; onPermissionsGranted needs all
     * three granted.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};

    public void setTitle(String title) {
        mTitle = title;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.activity_home_work, null);
        mContext = getActivity();
        mItems = new ArrayList<>();
        mCtontext = getActivity();

        recycleView = fragmentView.findViewById(R.id.myRecycleView);
        loadingLayout = fragmentView.findViewById(R.id.loadingLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setRecycleChildrenOnDetach(true);
        recycleView.setLayoutManager(layoutManager);
        // The pool is held in a field, so when the view is re-created the same pool is handed to
        // the new RecyclerView.
        if (mPool == null) {
            mPool = new RecyclerView.RecycledViewPool();
        }
        if (mPool != null) {
            recycleView.setRecycledViewPool(mPool);
        }

        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        examPresenter = new TestExamPresenter(this);
        addPresents(examPresenter);

        // Touch is swallowed while a load runs, because refresh clears mItems before the adapter
        // is notified. mIsRefreshing is cleared when the load succeeds or fails.
        recycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
        // Token from the "login" preferences, read once here and sent with every page request.
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");

        initAdapter();
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading layout retries from the first page, for example while the
                // error or empty panel is shown.
                pageNow = 1;
                if (mItems != null && mItems.size() > 0) {
                    mItems.clear();
                }
                loadingLayout.showLoading();
                loadDates();
            }
        });

        return fragmentView;
    }

    private void initAdapter() {

        mAdapte = new UniversalAdapter<TestHomeModel>(mCtontext, mItems, R.layout.activity_new_two_mock_item_layout) {
            @Override
            public void convert(ViewHolder helper, final TestHomeModel model) {

                if (model != null) {
                    // Element 1 of the date array is split on "-" and shown only when it gives
                    // exactly two parts, the first as month and the second as day, so "05-21"
                    // gives month "05" and day "21"; elements 0 and 2 are stacked on two lines in
                    // yearText.
                    String[] getData = DateUtils.getDateTimes(model.getEnd_time());
                    TextView dadyText = helper.getTextView(R.id.dadyText);
                    TextView monthText = helper.getTextView(R.id.monthText);
                    TextView yearText = helper.getTextView(R.id.yearText);

                    TextView workName = helper.getTextView(R.id.workName);
                    TextView stuClassName = helper.getTextView(R.id.stuClassName);
                    TextView completeProgress = helper.getTextView(R.id.completeProgress);
                    RelativeLayout noEndMockLayout = (RelativeLayout) helper.getView(R.id.noEndMockLayout);
                    String dayStr = getData[1];
                    if (dayStr != null && !"".equals(dayStr)) {
                        String[] dayArray = dayStr.split("-");
                        if (dayArray != null && dayArray.length == 2) {
                            if (monthText != null) {
                                monthText.setText(String.valueOf(dayArray[0]));
                            }
                            if (dadyText != null) {
                                dadyText.setText(String.valueOf(dayArray[1]));
                            }
                        }
                    }

                    if (yearText != null) {
                        yearText.setText(getData[0] + "\n" + getData[2]);
                    }

                    // A null or empty test name falls back to "模拟练习", and a null or empty creator
                    // falls back to "老师".
                    if (model.getTest_name() != null && !"".equals(model.getTest_name())) {
                        if (workName != null) {
                            workName.setText(model.getTest_name());
                        }
                    } else {
                        if (workName != null) {
                            workName.setText("模拟练习");
                        }
                    }

                    if (model.getCreate_user() != null && !"".equals(model.getCreate_user())) {

                        if (stuClassName != null) {
                            stuClassName.setText(model.getCreate_user());
                        }
                    } else {
                        if (stuClassName != null) {
                            stuClassName.setText("老师");
                        }
                    }

                    //题量
                    if (completeProgress != null) {
                        completeProgress.setText("题量:  " + model.getTest_num());
                    }

                    // Listeners are attached only when the button exists. The button and the whole
                    // row both set currentModel before asking for permissions, because jumActivity
                    // may run later from the permission callback and reads the item from that
                    // field.
                    if (helper.getView(R.id.completeBtn) != null) {

                        helper.getView(R.id.completeBtn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentModel = model;
                                requestPermission();
                            }
                        });

                        noEndMockLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentModel = model;
                                requestPermission();
                            }
                        });
                    }

                }
            }
        };
        recycleView.setAdapter(mAdapte);
    }

    private String paper_id;

    private String appToken;

    private int pageSize = 10;
    private int pageNow = 1;
    private String zuoyeType = "-1";


    private void loadDates() {
        // Set before the request goes out. A null response, an empty page, a full page and
        // setError all clear it.
        mIsRefreshing = true;
        examPresenter.getNoEndTest(appToken, pageSize, pageNow);
    }

    private boolean mIsRefreshing = false;

    /**
     * Resets to page 1 and clears the list, notifying the adapter only when there were rows to
     * remove.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout1 = refreshLayout;
        pageNow = 1;
        if (mItems != null && mItems.size() > 0) {
            mItems.clear();
            mAdapte.notifyDataSetChanged();
        }
        loadDates();

    }


    /**
     * 加载网络数据
     *
     * @param refreshLayout
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        mRefreshLayout2 = refreshLayout;
        // The page number is advanced before the request and rolled back in setError, so a failed
        // page is retried on the next load-more.
        pageNow++;
        loadDates();
    }


    @Override
    public void refreshDate() {
        // First-page success: shows the list, ends the pull-down and clears any no-more-data state
        // so load-more works again.
        loadingLayout.showContent();
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        mAdapte.notifyDataSetChanged();
    }

    @Override
    public void loadMoreDate() {
        // Later-page success ends the load-more gesture and redraws the list.
        loadingLayout.showContent();
        if (mRefreshLayout2 != null) {
            mRefreshLayout2.finishLoadMore();
        }

        mAdapte.notifyDataSetChanged();
    }

    @Override
    public void noMoreDate() {
        // An empty later page marks the footer as having no more data; the message shows only when
        // a load-more layout was handed in.
        loadingLayout.showContent();
        if (mRefreshLayout2 != null) {
            mRefreshLayout2.finishLoadMoreWithNoMoreData();
            showMessage("数据已经全部加载");
        }
    }

    @Override
    public void pageNodeDate() {
        // An empty first page ends the refresh and shows the empty panel and a toast.
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        loadingLayout.showEmpty();
        Toast.makeText(mCtontext, "页面没有数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(HttpException e) {
        super.setError(e);
        /* 网络出错, 显示错误面板 */
        if (pageNow == 1) {
            loadingLayout.showError();
        }
        if (pageNow > 1) {
            pageNow--;
            if (mRefreshLayout2 != null) {
                mRefreshLayout2.finishLoadMore();
            }
        }
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        mIsRefreshing = false;
    }


    private Context mCtontext;


    private String curMockName;
    private TestHomeModel currentModel;

    @Override
    public void getEndTestSuccess(TestModel endTestModel) {

    }

    @Override
    public void getNoEndTestSuccess(TestModel noEndTestModel) {
        // A null response stops the refresh indicators, updates the list and clears the busy flag.
        if (noEndTestModel == null) {
            if (mRefreshLayout1 != null) {
                mRefreshLayout1.finishRefresh();
            }
            if (mRefreshLayout2 != null) {
                mRefreshLayout2.finishLoadMore();
            }
            mAdapte.notifyDataSetChanged();
            mIsRefreshing = false;
            return;
        }
        // Non-empty data takes the refresh or load-more path, chosen by pageNow, and is then
        // appended to mItems; a null or empty list takes the empty-first-page or no-more-data path
        // instead.
        List<TestHomeModel> datas = new ArrayList<>();
        if (noEndTestModel != null) {
            datas = noEndTestModel.getData();
        }
        if (datas != null && datas.size() > 0) {
            if (pageNow == 1) {
                //下拉刷新
                refreshDate();
            } else {
                //上拉加载
                loadMoreDate();
            }
            mItems.addAll(datas);
        } else {
            if (pageNow == 1) {
                //页面数据为0
                pageNodeDate();
            } else {
                //数据已经加载完毕
                noMoreDate();
            }
        }

        // A result other than "1" also shows the server's message, after the list has already been
        // handled.
        if (!"1".equals(noEndTestModel.getResult())) {
            showMessage(noEndTestModel.getMsg());
        }
        // Clears the parent's isFirst1 so that returning to page 0 no longer triggers an automatic
        // refresh.
        if (getParentFragment() != null && getParentFragment() instanceof MockNewFragment) {
            ((MockNewFragment) getParentFragment()).setFirst1(false);
        }

        mIsRefreshing = false;
    }

    @Override
    public void getExamSuccess(TestHomePageModel examModel) {

    }

    @Override
    public void getHomeWorkSuccess(HomeWorkModel homeWorkModel) {

    }

    @Override
    public void getTestExamInfo(MockModel mockModel) {

    }


    private void requestPermission() {
        // With all three permissions already held the activity opens at once; otherwise
        // EasyPermissions asks with request code 0, and the answer comes back through
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO)) {
            Log.i(TAG, "已获取权限");
            jumActivity();
        } else {
            EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权",
                    0, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 需要三个权限全部具备才可以跳转
        if (perms != null && perms.size() == 3) {
            jumActivity();
        } else {
            showMessage("权限必须全部授权，否则无法做作业或者考试");
        }
    }

    private void jumActivity() {
        // Without a tapped item nothing opens; otherwise the class code, test id and paper id are
        // written to the "login" preferences before the activity starts.
        if (currentModel == null) {
            showMessage("无法正常查看");
            return;
        } else {
            PreferencesUtil.writePreferences(mContext, "login", "class_code", currentModel.getClass_code());
            PreferencesUtil.writePreferences(mContext, "login", "test_id", String.valueOf(currentModel.getTest_id()));
            PreferencesUtil.writePreferences(mContext, "login", "paperId", String.valueOf(currentModel.getPaper_id()));
        }
        Intent intent = new Intent(mContext, MockTestActivity.class);
        String province = currentModel.getProvince();
        int grade = currentModel.getGrade();
        // jumType depends on province, grade and city. Province "4" with grade above 3 gives "4".
        // Province "4" with grade 3 or less and city "763" gives "1". Province "23" with grade
        // above 3 gives "3", and any other province gives "0". Every other combination, such as
        // province "23" with grade 2, starts the activity with no jumType extra.
        if ("4".equals(province)) {
            if (grade > 3) {
                intent.putExtra("jumType", "4");
            } else if ("763".equals(currentModel.getCity())) {
                intent.putExtra("jumType", "1");
            }
        } else if ("23".equals(currentModel.getProvince())) {
            if (grade > 3) {
                intent.putExtra("jumType", "3");
            }
        } else {
            intent.putExtra("jumType", "0");
        }

        intent.putExtra("mockName", currentModel.getTest_name());
        startActivity(intent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial shows a dialog offering to open the app settings, and the denied permissions
        // are logged.
        new AppSettingsDialog.Builder(this)
                .setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置")
                .setPositiveButton("好")
                .setNegativeButton("不行")
                .build()
                .show();
        Log.i(TAG, "获取失败的权限" + perms);
    }

}
