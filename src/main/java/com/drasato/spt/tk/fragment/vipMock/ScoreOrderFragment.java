/*
 * Lists finished mock exams one page at a time, draws each exam's score rate as a colored arc, and
 * lets the user open a report or delete an entry. onRefresh, onLoadMore and a tap on the loading
 * layout set pageNow and call loadCompleteDate, which raises mIsRefreshing and asks
 * VipTestExamPresenter for that page. The presenter is given this fragment as its view, so the
 * page comes back through getVipEndTestSuccess or setError. Those methods then choose refreshDate,
 * loadMoreDate, pageNodeDate or noMoreDate, depending on whether the page is the first and whether
 * it is empty. Tapping a row checks storage and audio permissions before opening the report
 * screen. A long press stores pId and position for the delete dialog, and the delete result
 * arrives in oprationTestSuccess.
 */
package com.drasato.spt.tk.fragment.vipMock;

import android.Manifest;
import android.app.Activity;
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

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.memeber.EndVipMockActivity;
import com.drasato.spt.tk.activity.memeber.VipMockReportActivity;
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
import com.drasato.spt.tk.view.ExitAppDialog;
import com.drasato.spt.tk.view.LoadingLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 已完成考试界面
 */
public class ScoreOrderFragment extends BaseNewFragment implements LoadDateListener,VipTestExamView,
        EasyPermissions.PermissionCallbacks {
    private String TAG = "NoEndZuoyeFragment";
    private UniversalAdapter<VipDateBean> mAdapte;
    private RecyclerView recycleView;
    private String mTitle;
    /**
     * Saved by onRefresh; it stays null until the host first calls it, which is why every use is
     * null-checked.
     */
    private RefreshLayout mRefreshLayout1;
    /**
     * Saved by onLoadMore; it stays null until the host first calls it, which is why every use is
     * null-checked.
     */
    private RefreshLayout mRefreshLayout2;
    private Context mContext;
    private String appToken;
    /**
     * Id of the row last tapped or long-pressed; delTest, jumActivity and oprationTestSuccess all
     * read it, so a row action has to set it first.
     */
    private int pId;
    private VipTestExamPresenter examPresenter;
    /**
     * Sent as the last argument of every page request in loadCompleteDate.
     */
    private int orderType = 2;
    /**
     * Adapter position captured on a long press; oprationTestSuccess uses it to animate the
     * removal after a successful delete.
     */
    private int position;
    /**
     * True from the moment a page request starts until getVipEndTestSuccess or setError runs;
     * while true the touch listener swallows all list touches.
     */
    private boolean mIsRefreshing = false;
    private int pageSize = 10;
    /**
     * Page counter that starts at 1; a result for page 1 goes through the refresh path, and any
     * higher page goes through the load-more path.
     */
    private int pageNow = 1;
    private String zuoyeType = "-1";
    /**
     * Both of these must be granted before a report screen is opened.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    private Context mCtontext;
    private LoadingLayout loadingLayout;
    private Map<String, String> map;

    public void setTitle(String title) {
        mTitle = title;
    }
    private ExitAppDialog exitAppDialog;
    /**
     * The adapter is built on this same list, so clearing or appending to it and then notifying
     * the adapter is how rows change.
     */
    private List<VipDateBean> vipDateBeanList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_vip_order_example, null);
        mContext = getActivity();
        examPresenter = new VipTestExamPresenter(this);
        vipDateBeanList = new ArrayList<>();
        // The host activity is cast to AppCompatActivity here, so hosting this fragment elsewhere
        // throws ClassCastException.
        exitAppDialog = new ExitAppDialog(mContext,new WeakReference<android.support.v7.app.AppCompatActivity>((android.support.v7.app.AppCompatActivity) getActivity()),"确定删除吗?");
        mCtontext = getActivity();
        recycleView = (RecyclerView) view.findViewById(R.id.myRecycleView);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loadingLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        addPresents(examPresenter);
        // The token is read once, when the view is created, and every later request sends this
        // value.
        appToken = PreferencesUtil.readPreferences(mContext,"login","appToken");
        initAdapter();
        // Tapping the loading layout restarts from page 1: it drops the rows, shows the spinner
        // and requests again.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNow = 1;
                if (vipDateBeanList != null && vipDateBeanList.size()>0) {
                    vipDateBeanList.clear();
                }
                loadingLayout.showLoading();
                loadCompleteDate();
            }
        });
        // 加载数据期间拦截列表的触摸事件
        recycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mIsRefreshing){
                    return true;
                }
                return false;
            }
        });
        initExitDialogListener();
        return view;
    }

    private void initExitDialogListener() {
        exitAppDialog.setOnBtnClickListener(new ExitAppDialog.OnBtnClickListener() {
            @Override
            public void cancleBtn() {

            }

            @Override
            public void dialogCancle() {
                // Only this one of the three dialog callbacks starts a delete; which dialog button
                // fires it is decided inside ExitAppDialog.
                delTest();
            }

            @Override
            public void okBtn() {

            }
        });
    }

    private void delTest() {
        // This loading state is closed by loadFinished(true) at the start of oprationTestSuccess.
        showLoading(true);
        examPresenter.deleteTest(appToken,pId);
    }

    private void loadCompleteDate() {
        mIsRefreshing = true;
        // No user id is sent (null); only the page number and orderType select the page.
        examPresenter.getVipEndTest(appToken,null,pageNow,orderType);
    }

    private void initAdapter() {
        mAdapte = new UniversalAdapter<VipDateBean>(mCtontext, vipDateBeanList, R.layout.activity_score_item) {

            @Override
            public void convert(final ViewHolder holder, final VipDateBean model) {
                if (model != null) {
                    ArcProgress arc_progress = holder.getCircleProgress(R.id.arc_progress2);
                    TextView exampleNameText = holder.getTextView(R.id.exampleNameText);
                    TextView finishDateText = holder.getTextView(R.id.finishDateText);
                    exampleNameText.setText(model.getpName());
                    model.getStudentScore();
                    if (model.getStudentTjTime() != null) {
                        finishDateText.setText("完成时间:" + model.getStudentTjTime());
                    }else{
                        finishDateText.setText("完成时间:");
                    }
                    // The rate is scaled to a percentage and clamped to 0..100; for example, 0.734
                    // becomes 73.4 and 1.2 becomes 120, which is cut to 100.
                    float studentScoreRate= (float) (100f*model.getStudentScoreRate());
                    if (studentScoreRate>100) {
                        studentScoreRate = 100;
                    }
                    if (studentScoreRate< 0) {
                        studentScoreRate = 0;
                    }
                    arc_progress.setShowText(studentScoreRate);
                    arc_progress.setProgress(studentScoreRate);
                    // Bands are inclusive at their lower edge: 85 and above is green, 60 up to 85
                    // uses et_color, and anything below 60 is red, so exactly 60.0 is not red.
                    if (studentScoreRate>=85) {
                        arc_progress.setFinishedStrokeColor(getResources().getColor(R.color.green_88B99D));
                    }else if(studentScoreRate>=60){
                        arc_progress.setFinishedStrokeColor(getResources().getColor(R.color.et_color));
                    }else{
                        arc_progress.setFinishedStrokeColor(getResources().getColor(R.color.red));
                    }

                    // Listeners are attached again on every bind, so each one captures the model
                    // and holder of the row currently shown.
                    final RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.itemLayout);
                    itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning true consumes the long press, so the click listener
                            // does not also run when the finger lifts.
                            pId = model.getpId();
                            position = holder.getAdapterPosition();
                            exitAppDialog.showExitDialog();
                            return true;
                        }
                    });
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // pId is set before the permission check because jumActivity may run
                            // later, from onPermissionsGranted, and reads it then.
                            pId = model.getpId();
                            requestPermission();
                        }
                    });
                }
            }
        };
        recycleView.setAdapter(mAdapte);
    }

    /**
     * Rows are cleared and the adapter notified before the request, so old rows disappear while
     * page 1 loads.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout1 = refreshLayout;
        pageNow = 1;
        if (vipDateBeanList != null && vipDateBeanList.size()>0) {
            vipDateBeanList.clear();
            mAdapte.notifyDataSetChanged();
        }
        loadCompleteDate();
    }

    /**
     * With no rows loaded, the load-more spinner is just stopped and no request is made; otherwise
     * the page advances, for example from 1 to 2.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        mRefreshLayout2 = refreshLayout;
        if (vipDateBeanList == null || vipDateBeanList.size() == 0) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }

        }else{
            pageNow++;
            loadCompleteDate();
        }
    }

    @Override
    public void refreshDate() {
        loadingLayout.showContent();
        if(mRefreshLayout1!=null){
            mRefreshLayout1.finishRefresh();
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
    }

    @Override
    public void setError(HttpException httpException) {
        super.setError(httpException);
        if (pageNow == 1) {
            loadingLayout.showError();
        } else if (mIsRefreshing) {
            pageNow--;
        }
        mIsRefreshing = false;
        if(mRefreshLayout1!=null){
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        if(mRefreshLayout2!=null){
            mRefreshLayout2.finishLoadMore();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
        // The report screen receives the stored pId as an int extra named "pId".
        Intent intent = new Intent(mContext, VipMockReportActivity.class);
        intent.putExtra("pId", pId);
        startActivity(intent);
    }

    /**
     * 请求运行时权限
     */
    private void requestPermission(){
        // When both permissions are already held, the report opens at once; otherwise they are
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
        // A null response clears the touch block and stops both refresh layouts' spinners.
        if (vipMockModel == null) {
            mIsRefreshing = false;
            if(mRefreshLayout1!=null){
                mRefreshLayout1.finishRefresh();
            }
            if(mRefreshLayout2!=null){
                mRefreshLayout2.finishLoadMore();
            }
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
            vipDateBeanList.addAll(list);
        } else {
            if (pageNow == 1) {
                pageNodeDate();
            } else {
                noMoreDate();
            }
        }
        ((EndVipMockActivity)getActivity()).setFirst2(false);
        // The flag is cleared only after the list is updated, so touches on the list stay blocked
        // until then.
        mIsRefreshing = false;
    }

    /**
     * This list only reacts to page loads and delete results; the remaining view callbacks are
     * left empty.
     */
    @Override
    public void upListener(CreatePaperModel model) {

    }

    @Override
    public void getVipNoEndTestSuccess(VipMockModel vipMockModel) {

    }

    @Override
    public void getVipTestSuccess(VipPapegerModel model) {

    }

    @Override
    public void oprationTestSuccess(CreatePaperModel model) {
        // The loading state started in delTest is closed first, so it ends even when the delete
        // failed.
        loadFinished(true);
        if (model == null) {
            showMessage("删除失败");
            return;
        }
        // Any code other than 200 shows the server message and leaves the list unchanged.
        if (200!= model.getCode()) {
            showMessage(model.getMsg());
            return;
        }
        // The entry is looked up by the stored pId; only the first match is removed, and nothing
        // is removed when no row matches.
        VipDateBean currentVipDateBean = null;
        for (VipDateBean vipDateBean : vipDateBeanList) {
            if (vipDateBean.getpId() == pId) {
                currentVipDateBean = vipDateBean;
                break;
            }
        }
        if (currentVipDateBean != null) {
            mAdapte.notifyItemRemoved(position);
            vipDateBeanList.remove(currentVipDateBean);
        }

        // This full refresh runs whether or not an entry was found.
        mAdapte.notifyDataSetChanged();
        showMessage("删除成功");
        ((EndVipMockActivity)getActivity()).setFirst1(true);
    }

    @Override
    public void getTryVoiceOk(TrayVoiceModel rxObj) {

    }

    @Override
    public void getTestReportOk(VipReportModel vipReportModel) {

    }
}
