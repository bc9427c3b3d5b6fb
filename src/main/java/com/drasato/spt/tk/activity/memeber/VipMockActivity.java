/*
 * Shows the logged-in user's unfinished mock tests as a paged list fetched through
 * VipTestExamPresenter, and opens a chosen test in MockTestActivity for members once storage and
 * audio permissions are held. Every onResume reloads membership and sex from preferences and
 * starts an automatic refresh. onRefresh resets pageNow to 1 and clears mItems, while onLoadMore
 * increments it, and both request that page. getVipNoEndTestSuccess appends the results to mItems,
 * the same list the adapter renders, and picks one of four UI endings; setError rolls pageNow back
 * after a failed later page. mIsRefreshing blocks touches on the list while a request is pending.
 */
package com.drasato.spt.tk.activity.memeber;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.activity.MockTestActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.TrayVoiceModel;
import com.drasato.spt.tk.data.model.vipModel.VipDateBean;
import com.drasato.spt.tk.data.model.vipModel.VipMockModel;
import com.drasato.spt.tk.data.model.vipModel.VipPapegerModel;
import com.drasato.spt.tk.data.presenter.VipTestExamPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.VipTestExamView;
import com.drasato.spt.tk.data.view.recycleView.MyLinearLayoutManager;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class VipMockActivity extends BaseActivity implements VipTestExamView, OnRefreshListener, OnRefreshLoadMoreListener
        ,EasyPermissions.PermissionCallbacks{

    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.openMemberLayout)
    LinearLayout openMemberLayout;
    @BindView(R.id.vipMockRecycle)
    RecyclerView vipMockRecycle;

    /**
     * Shared by reference with universalAdapter: responses append to it and refreshes clear it in
     * place, so replacing the instance would disconnect the adapter.
     */
    private List<VipDateBean> mItems;
    private String appToken; //用户登录唯一标识
    private VipTestExamPresenter examPresenter;
    private SmartRefreshLayout refreshLayout;//刷新加载控件
    UniversalAdapter<VipDateBean> universalAdapter;//列表适配器
    private LoadingLayout loadingLayout;//加载提示布局
    private Context mContext;

    /**
     * 1-based page sent to the presenter; page 1 means a fresh list, and higher values mean
     * load-more appends.
     */
    private int pageNow = 1;
    private String TAG = "VipMockActivity";

    /**
     * Both must be held before a test opens; they are checked in requestPermission and again in
     * onPermissionsGranted.
     */
    String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};


    @BindView(R.id.oprationIcon)
    ImageView oprationIcon;
    @BindView(R.id.oprationDesc)
    TextView oprationDesc;

    private int itemIsMember = 0;
    /**
     * "1" means member and "0" means non-member; any other value falls through the onClick
     * branches and leaves the lock icon as it is.
     */
    private String isMember = "0";
    private String sex="1";
    /**
     * Set when a refresh or load-more starts and cleared by every success or error path; while
     * true, the list's touch listener consumes all events.
     */
    private boolean mIsRefreshing = false;

    private String testName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_mock_layout);
        // Must follow setContentView so the bound fields are non-null before iniAdapter and the
        // listeners below use them.
        ButterKnife.bind(this);
        mContext = this;

        examPresenter = new VipTestExamPresenter(this);
        addPresents(examPresenter);

        mItems = new ArrayList<>();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // This activity handles both pull-to-refresh and load-more.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The token is read only once here, so the requests made in this activity keep using that
        // value.
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        titleDesc.setText("模拟诊断");
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        openMemberLayout.setVisibility(View.VISIBLE);
        vipMockRecycle.setLayoutManager(new MyLinearLayoutManager(this));
        vipMockRecycle.addItemDecoration(new SimpleDividerItemDecoration(this));

        iniAdapter();

        // Tapping the loading layout, for example in its error state, restarts from page 1 with a
        // cleared list, like onRefresh, but shows the loading view and leaves mIsRefreshing unset.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNow = 1;
                if (mItems != null && mItems.size() > 0) {
                    mItems.clear();
                }
                loadingLayout.showLoading();
                loadMockDate();
            }
        });

        // 刷新或加载期间屏蔽列表触摸
        vipMockRecycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true swallows the event, so rows cannot be scrolled or tapped while a
                // page is loading.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs before autoRefresh so isMember is current when the refreshed rows bind their lock
        // icons.
        initDate();
        refreshLayout.autoRefresh();
    }


    private void loadMockDate() {
        // Callers set pageNow first; the answer arrives later in getVipNoEndTestSuccess or
        // setError, which both depend on pageNow still holding the requested page.
        examPresenter.getVipNoEndTest(appToken, pageNow);
    }

    private void initDate() {
        isMember = PreferencesUtil.readPreferences(mContext,"login","isMember");
        sex = PreferencesUtil.readPreferences(mContext,"login","sex");
        if("1".equals(isMember)){
            oprationDesc.setText("查看报告");
        }else {
            oprationDesc.setText("开通会员");
        }
        // A sex value other than "1" or "2" leaves the icon unchanged.
        if("1".equals(sex)){
            oprationIcon.setImageResource(R.drawable.boy_icon);
        }else if("2".equals(sex)){
            oprationIcon.setImageResource(R.drawable.girl_icon);
        }
    }


    private void iniAdapter() {

        // The adapter holds mItems itself, so calling notifyDataSetChanged after mutating mItems
        // is enough to redraw the rows.
        universalAdapter = new UniversalAdapter<VipDateBean>(mContext, mItems, R.layout.vip_mock_item_layut) {
            @Override
            public void convert(ViewHolder holder, final VipDateBean dataBean) {
                if (dataBean == null) {
                    return;
                }
                TextView diffText = holder.getTextView(R.id.diffText);
                TextView mockNameText = holder.getTextView(R.id.mockNameText);
                RelativeLayout mockLayout = (RelativeLayout) holder.getView(R.id.mockReLayout);
                ImageView img = holder.getImgView(R.id.lockIcon);
                diffText.setText(dataBean.getDiffValue());
                mockNameText.setText(dataBean.getpName());
                // isMember is read each time a row binds, so rows rebound after initDate show
                // current membership.
                if ("0".equals(isMember)) {
                    img.setVisibility(View.VISIBLE);
                } else if ("1".equals(isMember)) {
                    img.setVisibility(View.INVISIBLE);
                }
                mockLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The paper id goes into the static MyConfig.pId and the name into
                        // testName; both must be set before requestPermission, because the
                        // granted-permission callback may launch the test later and reads testName
                        // then.
                        MyConfig.pId = dataBean.getpId();
                        VipMockActivity.this.testName = dataBean.getpName();

                        // Only "0" goes to the membership page; "1" and any other value go on to
                        // the permission check.
                        if ("0".equals(isMember)) {

                            startActivity(new Intent(mContext, PersonMemberActivity.class));

                        } else {

                            requestPermission();

                        }
                    }
                });

            }
        };
        vipMockRecycle.setAdapter(universalAdapter);

    }

    @OnClick({R.id.backBtn, R.id.openMemberLayout})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.openMemberLayout:
                // A membership value other than "1" or "0" makes this tap do nothing.
                if("1".equals(isMember)){
                    startActivity(new Intent(mContext,EndVipMockActivity.class));
                }else if("0".equals(isMember)){
                    startActivity(new Intent(mContext,PersonMemberActivity.class));
                }


                break;
            default:
                break;

        }

    }

    @Override
    public void getTryVoiceOk(TrayVoiceModel testData) {

    }

    @Override
    public void getVipNoEndTestSuccess(VipMockModel vipMockModel) {
        // A null model only clears mIsRefreshing; the refresh layout and loading layout are left
        // in their current state.
        if (vipMockModel == null) {
            mIsRefreshing = false;
            return;
        }
        List<VipDateBean> mockInfos = new ArrayList<>();
        if (vipMockModel != null) {

            VipMockModel.DataBean dataBean1 = vipMockModel.getData();
            if (dataBean1 != null) {
                // getResultDate may yield null, and the check below treats that the same as an
                // empty page.
                mockInfos = dataBean1.getResultDate();
            }
        }

        // Four outcomes: data on page 1 gives refreshDate, data on a later page gives
        // loadMoreDate, an empty page 1 gives the empty view, and an empty later page gives
        // noMoreDate. For example, page 3 with no items shows the "all loaded" toast and stops
        // further load-more.
        if (mockInfos != null && mockInfos.size() > 0) {
            mItems.addAll(mockInfos);
            if (pageNow == 1) {
                refreshDate();
            } else {
                loadMoreDate();
            }
        } else {
            if (pageNow == 1) {
                pageNodeDate();
            } else {
                noMoreDate();
            }
        }
        mIsRefreshing = false;
    }

    @Override
    public void getVipEndTestSuccess(VipMockModel vipMockModel) {

    }

    @Override
    public void getVipTestSuccess(VipPapegerModel paperModel) {

    }

    @Override
    public void oprationTestSuccess(CreatePaperModel createPaperModel) {

    }

    @Override
    public void getTestReportOk(VipReportModel vipReportModel) {

    }


    @Override
    public void setError(HttpException httpException) {
        super.setError(httpException);
        mIsRefreshing = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // On a first-page failure the error view appears, and tapping it reloads. On later pages
        // pageNow is decremented so the next load-more asks for the same page again: a failure on
        // page 3 resets pageNow to 2, and the next onLoadMore requests 3.
        if (pageNow == 1) {
            loadingLayout.showError();
        } else {
            pageNow--;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; setError undoes this if the request fails.
        pageNow++;
        loadMockDate();
        mIsRefreshing = true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNow = 1;
        // Emptying the shared list makes the page-1 response replace the old rows rather than
        // append to them.
        if (mItems != null && mItems.size() > 0) {
            mItems.clear();
        }
        mIsRefreshing = true;
        loadMockDate();
    }

    @Override
    public void upListener(CreatePaperModel json) {

    }


    /* 操作完成返回数据处理 */
    public void refreshDate() {
        loadingLayout.showContent();
        if (refreshLayout != null) {
            //重置刷新
            refreshLayout.finishRefresh();
            // Re-enables load-more, which noMoreDate may have switched off on an earlier pass.
            refreshLayout.setNoMoreData(false);
        }
        universalAdapter.notifyDataSetChanged();
    }

    /* 加载更多数据处理 */
    public void loadMoreDate() {
        loadingLayout.showContent();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
        universalAdapter.notifyDataSetChanged();
    }

    /* 无数据处理 */
    public void pageNodeDate() {
        if (refreshLayout != null) {
            //重置刷新
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
        loadingLayout.showEmpty();
    }

    /* 数据加载完判断 */
    public void noMoreDate() {
        loadingLayout.showContent();
        if (refreshLayout != null) {
            // Load-more stays off until refreshDate or pageNodeDate calls setNoMoreData(false).
            refreshLayout.finishLoadMoreWithNoMoreData();
            showToast("数据已经全部加载");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //转发授权结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 请求权限成功
        Log.i(TAG, "获取成功的权限" + perms);

        // The callback may report only some permissions granted, so the test opens only when both
        // in the field perms are held; the parameter perms shadows that field, hence this.perms.
        if (EasyPermissions.hasPermissions(this, this.perms)) {
            startActivity(new Intent(mContext, MockTestActivity.class).putExtra("mockName", testName).putExtra("jumType", "2"));
        }
    }

    private void requestPermission() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            Log.i(TAG, "已获取权限");
            // MockTestActivity receives the chosen test name under "mockName" and the value "2"
            // under "jumType".
            Intent intent = new Intent(mContext, MockTestActivity.class);
            intent.putExtra("mockName", testName);
            intent.putExtra("jumType", "2");
            startActivity(intent);
        } else {
            // Uses request code 0; the system's answer returns through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权", 0, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 未能获取权限
        //去设置界面
        new AppSettingsDialog.Builder(this).setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置")
                .setPositiveButton("好").setNegativeButton("不行")
                .build()
                .show();
        Log.i(TAG, "获取失败的权限" + perms);

    }
}
