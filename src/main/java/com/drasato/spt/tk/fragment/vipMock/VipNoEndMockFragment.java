/*
 * Shows a paged list of in-progress VIP mock exams, fetched through VipTestExamPresenter and paged
 * through a RefreshLayout that the parent passes in. The parent calls onRefresh or onLoadMore,
 * which store that layout, set pageNow and request that page. The presenter answers through
 * getVipNoEndTestSuccess or setError, which add rows to mItems and pick one of the finishing
 * callbacks: refreshDate, loadMoreDate, noMoreDate or pageNodeDate. mItems is the list the adapter
 * displays, so every change to it needs notifyDataSetChanged. Tapping a row's start button records
 * the row and checks three permissions before jumActivity runs, and the permission results come
 * back through the EasyPermissions callbacks.
 */
package com.drasato.spt.tk.fragment.vipMock;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.TrayVoiceModel;
import com.drasato.spt.tk.data.model.vipModel.VipDateBean;
import com.drasato.spt.tk.data.model.vipModel.VipMockModel;
import com.drasato.spt.tk.data.model.vipModel.VipPapegerModel;
import com.drasato.spt.tk.data.presenter.VipTestExamPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.VipTestExamView;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.fragment.BaseNewFragment;
import com.drasato.spt.tk.listener.LoadDateListener;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 说明：进行中的作业
 */

public class VipNoEndMockFragment extends BaseNewFragment implements LoadDateListener, VipTestExamView, EasyPermissions.PermissionCallbacks {

    private String TAG = "NoEndZuoyeFragment";
    /**
     * requestPermission and onPermissionsGranted both require all three permissions together
     * before going on.
     */
    String[] perms = {android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO};
    private RecyclerView recycleView;
    private UniversalAdapter<VipDateBean> mAdapte;
    private List<VipDateBean> mItems;
    private Context mContext;
    private Context mCtontext;
    private String mTitle;
    /**
     * The layout passed to the last onRefresh call. It is null until the first refresh, so every
     * use checks for null.
     */
    private RefreshLayout mRefreshLayout1;
    /**
     * The layout passed to the last onLoadMore call, used to finish or end load-more. It is null
     * until the first load-more.
     */
    private RefreshLayout mRefreshLayout2;
    private int pageSize = 10;
    /**
     * Page numbers start at 1, and the value 1 tells the result and error handlers that they are
     * answering a first-page load.
     */
    private int pageNow = 1;
    private String zuoyeType = "-1";
    private String userId;
    private String appToken;
    private LoadingLayout loadingLayout;


    private VipTestExamPresenter examPresenter;
    private VipDateBean currentModel;



    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home_work, null);
        mContext = getActivity();
        mItems = new ArrayList<>();
        mCtontext = getActivity();
        recycleView = (RecyclerView) view.findViewById(R.id.myRecycleView);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loadingLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        examPresenter = new VipTestExamPresenter(this);
        addPresents(examPresenter);
        // The token is read once here, and every later request uses this value.
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        initAdapter();
        // A tap on the loading layout works as a retry: it goes back to page 1, empties the list,
        // shows the spinner and loads again.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNow = 1;
                if (mItems != null && mItems.size() > 0) {
                    mItems.clear();
                }
                loadingLayout.showLoading();
                loadDates();
            }
        });
        return view;
    }

    private void initAdapter() {
        // The adapter is given mItems itself, so rows added to that list appear after
        // notifyDataSetChanged.
        mAdapte = new UniversalAdapter<VipDateBean>(mCtontext, mItems, R.layout.activity_mock_item_layout) {
            @Override
            public void convert(ViewHolder holder, final VipDateBean model) {
                if (model != null) {
                    // The row shows only its in-progress section and hides the other two sections.
                    holder.getView(R.id.progressExamLayout).setVisibility(View.VISIBLE);
                    holder.getView(R.id.endExamLayout).setVisibility(View.GONE);
                    holder.getView(R.id.examDetailLayout).setVisibility(View.GONE);
                    holder.getTextView(R.id.exam_title).setText(model.getpName());
                    // A row whose isMember is 0 gets an invisible start button.
                    if (model.getIsMember()==0) {
                        holder.getView(R.id.startTestBtn).setVisibility(View.INVISIBLE);
                    }
                    holder.getView(R.id.startTestBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped row is stored before the permission request, because the
                            // grant can arrive later in a callback and jumActivity reads
                            // currentModel.
                            currentModel = model;
                            requestPermission();
                        }
                    });
                }

            }
        };
        recycleView.setAdapter(mAdapte);
    }

    private void loadDates() {

        examPresenter.getVipNoEndTest(appToken, pageNow);


    }

    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout1 = refreshLayout;
        pageNow = 1;
        // Clearing the list and notifying at once removes the old rows before page 1 arrives.
        if (mItems != null && mItems.size() > 0) {
            mItems.clear();
            mAdapte.notifyDataSetChanged();
        }
        loadDates();
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        mRefreshLayout2 = refreshLayout;
        // The page number goes up before the request, and setError lowers it again if the request
        // fails.
        pageNow++;
        loadDates();
    }

    @Override
    public void refreshDate() {
        loadingLayout.showContent();
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            // Turning no-more-data off again allows load-more after an earlier load reached the
            // end.
            mRefreshLayout1.setNoMoreData(false);
        }
        mAdapte.notifyDataSetChanged();
    }

    @Override
    public void loadMoreDate() {
        loadingLayout.showContent();
        if (mRefreshLayout2 != null) {
            mRefreshLayout2.finishLoadMore();
        }
        mAdapte.notifyDataSetChanged();
    }

    @Override
    public void noMoreDate() {
        loadingLayout.showContent();
        if (mRefreshLayout2 != null) {
            // The end message appears only when a load-more layout has been passed in.
            mRefreshLayout2.finishLoadMoreWithNoMoreData();
            showMessage("数据已经全部加载");
        }
    }

    @Override
    public void pageNodeDate() {
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        loadingLayout.showEmpty();
        Toast.makeText(mCtontext, "页面没有数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void upListener(CreatePaperModel value) {

    }

    @Override
    public void getVipTestSuccess(VipPapegerModel value) {

    }

    @Override
    public void oprationTestSuccess(CreatePaperModel value) {

    }

    @Override
    public void getTestReportOk(VipReportModel value) {

    }

    @Override
    public void getTryVoiceOk(TrayVoiceModel model) {

    }

    @Override
    public void getVipEndTestSuccess(VipMockModel value) {

    }

    @Override
    public void getVipNoEndTestSuccess(VipMockModel value) {
        // A null result returns here, before any refresh state is finished or the parent flag is
        // cleared.
        if (value == null) {
            return;
        }
        List<VipDateBean> dates = new ArrayList<>();
        if (value != null) {
            VipMockModel.DataBean data = value.getData();
            if (data != null) {
                dates = data.getResultDate();
            }
        }
        if (dates != null && dates.size() > 0) {

            // pageNow tells a refresh apart from a load-more. For example, after two load-mores
            // pageNow is 3, so an empty result calls noMoreDate, while an empty result on page 1
            // calls pageNodeDate and shows the empty view.
            if (pageNow == 1) {
                refreshDate();
            } else {
                loadMoreDate();
            }
            mItems.addAll(dates);
        } else {
            if (pageNow == 1) {
                pageNodeDate();
            } else {
                noMoreDate();
            }
        }
        // Clearing the parent's isFirst1 stops page-0 scrolls from starting more automatic
        // refreshes.
        if (getParentFragment() != null && getParentFragment() instanceof VipMockNewFragment) {
            ((VipMockNewFragment)getParentFragment()).setFirst1(false);
        }

    }

    @Override
    public void setError(HttpException e) {
        super.setError(e);
        // A failure on page 1 shows the error view, and tapping it retries through the click
        // listener. On a later page the number goes back, so a failed page 3 leaves pageNow at 2
        // and the next load-more asks for page 3 again.
        if (pageNow == 1) {
            loadingLayout.showError();
        } else {
            pageNow--;
            if (mRefreshLayout2 != null) {
                mRefreshLayout2.finishLoadMore();
            }
        }
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
    }


    private void requestPermission() {
        // If all permissions are already held, the code goes straight on. Otherwise it asks with
        // request code 0 and a rationale text.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            Log.i(TAG, "已获取权限");
            jumActivity();
        } else {
            //没有权限,进行权限请求
            EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权", 0, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This hands the system result to EasyPermissions, which then calls onPermissionsGranted
        // or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "获取成功的权限" + perms);
        // The granted list can hold only some of the permissions, so all three are checked again
        // before going on.
        if (EasyPermissions.hasPermissions(getActivity(), this.perms)) {
            jumActivity();
        }
    }

    private void jumActivity() {
        // Only a message is shown here: one text when no row was recorded, another when a row was
        // recorded.
        if (currentModel==null) {
            showMessage("无法正常查看");
        } else {
            showMessage("跳转到vip试卷页面");
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When any permission is denied, a dialog offers to open the app settings.
        new AppSettingsDialog.Builder(this).setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置").
                setPositiveButton("好").setNegativeButton("不行").build().show();
        Log.i(TAG, "获取失败的权限" + perms);
    }

}
