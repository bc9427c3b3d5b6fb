/*
 * Lists finished mock exams page by page, each row showing an exam title and a detail link.
 * onRefresh, onLoadMore and a tap on the loading layout set pageNow and call loadDates, which
 * requests that page from VipTestExamPresenter. The page comes back through getVipEndTestSuccess
 * or setError. Results are appended to mItems, the list the adapter draws, and the adapter is then
 * notified. Tapping a row's detail link records that row in currentModel and runs the storage and
 * audio permission check; once both are granted, jumActivity shows a message, and a
 * VipMockNewFragment parent is told through setFirst2(false) after each page loads.
 */
package com.drasato.spt.tk.fragment.vipMock;

import android.Manifest;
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

public class VipEndMockFragment extends BaseNewFragment implements LoadDateListener,VipTestExamView,
        EasyPermissions.PermissionCallbacks {
    private String TAG = "NoEndZuoyeFragment";
    private UniversalAdapter<VipDateBean> mAdapte;
    private RecyclerView recycleView;
    private String mTitle;
    private RefreshLayout mRefreshLayout1;
    private RefreshLayout mRefreshLayout2;
    private Context mContext;
    private String appToken;
    /**
     * Row whose detail link was tapped last; jumActivity refuses to continue while it is null.
     */
    private VipDateBean currentModel;
    private VipTestExamPresenter examPresenter;
    private String userId;
    private int pageSize = 10;
    /**
     * Page counter that starts at 1; page 1 replaces the rows, and higher pages append to them.
     */
    private int pageNow = 1;
    private String zuoyeType = "-1";
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    private Context mCtontext;
    private LoadingLayout loadingLayout;

    public void setTitle(String title) {
        mTitle = title;
    }
    /**
     * Shared with the adapter, so changing this list and notifying the adapter is how rows update.
     */
    private List<VipDateBean> mItems;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        appToken = PreferencesUtil.readPreferences(mContext,"login","appToken");
        initAdapter();
        // Tapping the loading layout restarts from page 1: it clears the rows, shows the spinner
        // and requests again.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNow = 1;
                if (mItems != null && mItems.size()>0) {
                    mItems.clear();
                }
                loadingLayout.showLoading();
                loadDates();
            }
        });
        return view;
    }

    /**
     * 请求运行时权限
     */
    private void requestPermission(){
        // When both permissions are already held, the detail step runs at once; otherwise they are
        // requested with request code 0.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            Log.i(TAG, "已获取权限");
            jumActivity();
        } else {
            //第一个参数是请求的页面，不一定是要activity，也可是是fragment
            //第三个是请求码，便于项目中->管理请求
            //第四个是请求的权限组
            EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权", 0, perms);
        }
    }
    private void initAdapter() {

        mAdapte = new UniversalAdapter<VipDateBean>(mCtontext, mItems, R.layout.activity_mock_item_layout) {

            @Override
            public void convert(final ViewHolder holder, final VipDateBean model) {
                if (model != null) {
                    // Both layouts are set on every bind because recycled rows may arrive with
                    // either one visible.
                    holder.getView(R.id.progressExamLayout).setVisibility(View.GONE);
                    holder.getView(R.id.endExamLayout).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.end_exam_title).setText(model.getpName());
                    // The listener captures this row's model, so the later jump acts on the row
                    // that was actually tapped.
                    holder.getView(R.id.lookDetail).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
        // Sends the userId field with the current page and order type 0.
        examPresenter.getVipEndTest(appToken,userId,pageNow,0);
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout1 = refreshLayout;
        pageNow = 1;
        if (mItems != null && mItems.size()>0) {
            mItems.clear();
            mAdapte.notifyDataSetChanged();
        }
        loadDates();
    }

    /**
     * The page advances even when the list is empty; if that request fails, setError steps it
     * back.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        mRefreshLayout2 = refreshLayout;
        pageNow++;
        loadDates();
    }

    @Override
    public void refreshDate() {
        loadingLayout.showContent();
        if(mRefreshLayout1!=null){
            mRefreshLayout1.finishRefresh();
            // Resetting the no-more-data flag lets load-more work again after a refresh.
            mRefreshLayout1.setNoMoreData(false);
        }
        mAdapte.notifyDataSetChanged();
    }

    @Override
    public void loadMoreDate() {
        loadingLayout.showContent();
        if(mRefreshLayout2!=null){
            mRefreshLayout2.finishLoadMore();
        }
        mAdapte.notifyDataSetChanged();
    }

    @Override
    public void noMoreDate() {
        loadingLayout.showContent();
        if(mRefreshLayout2!=null){
            mRefreshLayout2.finishLoadMoreWithNoMoreData();
            // The "all loaded" message only appears when a load-more layout has been given.
            showMessage("数据已经全部加载");
        }
    }

    @Override
    public void pageNodeDate() {
        if(mRefreshLayout1!=null){
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        loadingLayout.showEmpty();
        // An empty first page shows the empty view and also a short toast.
        Toast.makeText(mCtontext,"页面没有数据",Toast.LENGTH_SHORT).show();
    }


    @Override
    public void setError(HttpException httpException) {
        super.setError(httpException);
        if (pageNow == 1) {
            loadingLayout.showError();
        } else {
            pageNow--;
            if(mRefreshLayout2!=null){
                mRefreshLayout2.finishLoadMore();
            }
        }
        if(mRefreshLayout1!=null){
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions takes the raw result and in turn calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "获取成功的权限" + perms);
        if (EasyPermissions.hasPermissions(getActivity(), this.perms)) {
            jumActivity();
        }
    }

    private void jumActivity(){
        // With no recorded row, only a failure message is shown; otherwise a progress message is
        // shown and nothing else happens here.
        if (currentModel == null) {
            showMessage("无法正常查看");
            return;
        }
        showMessage("跳转到考试报告中.....");
    }

    /**
     * 权限被拒绝时引导用户去设置中开启
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull final List<String> perms) {
        // After a denial, the user is offered a dialog that leads to the app's settings.
        new AppSettingsDialog.Builder(this)
                .setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置")
                .setPositiveButton("好")
                .setNegativeButton("不行")
                .build()
                .show();
        Log.i(TAG, "获取失败的权限" + perms);
    }

    @Override
    public void getVipEndTestSuccess(VipMockModel vipMockModel) {
        // A null response returns at once, leaving the rows, the counters and the refresh layouts
        // as they are.
        if (vipMockModel == null) {
            return;
        }
        // The list starts empty, so a response without data is handled as an empty page.
        List<VipDateBean> list = new ArrayList<>();
        if (vipMockModel != null) {
            VipMockModel.DataBean data = vipMockModel.getData();
            if (data != null) {
                list = data.getResultDate();
            }
        }

        // A non-empty first page refreshes and a later one loads more. An empty first page shows
        // the empty view, and an empty later page means there is no more data.
        if (list!= null && list.size() > 0) {
            if (pageNow == 1) {
                refreshDate();
            } else {
                loadMoreDate();
            }
            mItems.addAll(list);
        } else {
            if (pageNow == 1) {
                pageNodeDate();
            } else {
                noMoreDate();
            }
        }
        // The parent is told only when it is a VipMockNewFragment, so this fragment also runs
        // under any other parent or none.
        if (getParentFragment()!= null && getParentFragment() instanceof VipMockNewFragment) {
            ((VipMockNewFragment)getParentFragment()).setFirst2(false);
        }
    }



    /**
     * This list only reacts to page loads; the remaining view callbacks are left empty.
     */
    @Override
    public void getVipNoEndTestSuccess(VipMockModel vipMockModel) {

    }

    @Override
    public void getVipTestSuccess(VipPapegerModel model) {

    }

    @Override
    public void oprationTestSuccess(CreatePaperModel model) {

    }

    @Override
    public void upListener(CreatePaperModel model) {

    }

    @Override
    public void getTryVoiceOk(TrayVoiceModel rxObj) {

    }

    @Override
    public void getTestReportOk(VipReportModel vipReportModel) {

    }
}
