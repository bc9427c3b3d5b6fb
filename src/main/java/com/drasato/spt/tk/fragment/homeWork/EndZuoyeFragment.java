/*
 * Shows the finished-homework list one page at a time and opens a report for the row the user
 * taps. The parent fragment's RefreshLayout calls onRefresh or onLoadMore, which set pageNow and
 * call HomeWorkPresenter.endZuoye; the presenter answers through getEndZuoye or setError, which
 * append rows to mItems, end the refresh or load-more animation and clear mIsRefreshing. Tapping a
 * row stores its ids in map and work_type. requestPermission then checks storage and audio
 * permissions. jumActivity opens the report either at once or from onPermissionsGranted once the
 * user agrees.
 */
package com.drasato.spt.tk.fragment.homeWork;

import android.Manifest;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.homework.HomeNewReportActivity;
import com.drasato.spt.tk.activity.homework.NewHomeTypeReportActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.model.CommonResutModel;
import com.drasato.spt.tk.data.model.NoFinishWork;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.homework.FinishWork;
import com.drasato.spt.tk.data.model.homework.HomeTestWork;
import com.drasato.spt.tk.data.presenter.HomeWorkPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.HomeWorkView;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.fragment.BaseNewFragment;
import com.drasato.spt.tk.listener.LoadDateListener;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class EndZuoyeFragment extends BaseNewFragment implements LoadDateListener, HomeWorkView, EasyPermissions.PermissionCallbacks {

    private HomeWorkPresenter workPresenter;
    private Context mContext;
    /**
     * Wraps the same mItems list instance, so every change to mItems needs notifyDataSetChanged to
     * show on screen.
     */
    private UniversalAdapter<FinishWork.ListBean> mAdapte;
    /**
     * Saved by onRefresh and read by refreshDate, pageNodeDate and setError to end the
     * pull-to-refresh animation. It is null until the first refresh, and HomeWorkFragment can pass
     * null, in which case those finish calls are skipped.
     */
    private RefreshLayout mRefreshLayout1;
    /**
     * Saved by onLoadMore so that loadMoreDate, noMoreDate and setError can end the load-more
     * footer.
     */
    private RefreshLayout mRefreshLayout2;
    private LoadingLayout loadingLayout;
    private List<FinishWork.ListBean> mItems;
    private RecyclerView recycleView;
    private String appToken;
    /**
     * Both permissions must be held before a report screen is opened. onPermissionsGranted checks
     * the whole array, not just the subset it was given.
     */
    String perms[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Request parameters of the most recently tapped row. jumActivity reads them later, after the
     * permission dialog if one is shown.
     */
    private Map<String, String> map;
    /**
     * "3" selects NewHomeTypeReportActivity; any other value, including null, selects
     * HomeNewReportActivity.
     */
    private String work_type;

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    private String mTitle;

    /**
     * While true, the list swallows touches. onRefresh and onLoadMore set it, and getEndZuoye
     * or setError clears it.
     */
    private boolean mIsRefreshing = false;
    private int pageSize = 10;

    /**
     * 1-based page sent with every request. For example, a refresh sets it to 1 and two load-mores
     * raise it to 3; a failed load-more steps it back down in setError.
     */
    private int pageNow = 1;
    private String TAG = "EndZuoyeFragment";
    private String zuoyeType = "-1";
    /**
     * Created only when null, so a second onCreateView on the same fragment instance reuses the
     * pool.
     */
    private RecyclerView.RecycledViewPool mPool;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View mainView = inflater.inflate(R.layout.activity_home_work, null);
        mItems = new ArrayList<>();
        mContext = getActivity();
        workPresenter = new HomeWorkPresenter(this);
        addPresents(workPresenter);
        // Token read from the "login" preferences and sent with every page request.
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        recycleView = (RecyclerView) mainView.findViewById(R.id.myRecycleView);
        loadingLayout = (LoadingLayout) mainView.findViewById(R.id.loadingLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recycleView.setLayoutManager(linearLayoutManager);
        if (mPool == null) {
            mPool = new RecyclerView.RecycledViewPool();
        }
        if (mPool != null) {
            recycleView.setRecycledViewPool(mPool);
        }
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        initAdapter();
        // Tapping the error or empty view starts again from page 1 with an empty list.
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
        // Consuming touches while a request is in flight stops rows from being tapped while mItems
        // is cleared or half updated.
        recycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }

            }
        });
        return mainView;
    }


    private void initAdapter() {
        mAdapte = new UniversalAdapter<FinishWork.ListBean>(mContext, mItems, R.layout.activity_new_mock_item_layout) {
            @Override
            public void convert(ViewHolder vh, final FinishWork.ListBean model) {
                if (model != null) {
                    TextView scoreTextView = vh.getTextView(R.id.scoreText);
                    TextView lookDetailTextView = vh.getTextView(R.id.lookDetailText);

                    TextView completeDateView = vh.getTextView(R.id.completeDate);
                    TextView stuClassNameView = vh.getTextView(R.id.stuClassName);
                    TextView workNameView = vh.getTextView(R.id.workName);
                    LinearLayout rightLayout = (LinearLayout) vh.getView(R.id.rightLayout);
                    RelativeLayout relayout = (RelativeLayout) vh.getView(R.id.reLayout);

                    // A row layout that lacks any of these views is left unbound instead of
                    // failing on a null view.
                    if (scoreTextView == null || lookDetailTextView == null ||  completeDateView== null || stuClassNameView == null || stuClassNameView == null || workNameView == null || rightLayout == null) {
                        return;
                    }
                    String tj_tme = model.getTj_tme();
                    if (tj_tme!=null && !"".equals(tj_tme)) {
                        // Only the part before the first space is shown when the value has exactly
                        // two space-separated parts, so "A B" shows "A". Any other shape is shown
                        // whole.
                        String[] tjtimes = tj_tme.split(" ");
                        String showTime = tj_tme;
                        if (tjtimes != null && tjtimes.length == 2) {
                            showTime = tjtimes[0];
                        }
                        completeDateView.setText("完成时间:   " + showTime);
                    }

                    String class_zuoye_name = model.getClass_zuoye_name();
                    if (class_zuoye_name == null || "".equals(class_zuoye_name)) {
                        class_zuoye_name = "作业";
                    }
                    workNameView.setText(class_zuoye_name);

                    // The score picks the badge colour: below 60 is red, 60 up to but not
                    // including 85 is blue, and 85 or more is green. For example, 72.5 gives blue
                    // and 85.0 gives green.
                    float overall_sogou = model.getOverall_sogou();

                    scoreTextView.setText(ArcProgress.formatNumTwo(overall_sogou,1 ));
                    if (overall_sogou < 60) {
                        rightLayout.setBackgroundResource(R.drawable.right_red_radius_shape);
                    } else if (overall_sogou >= 60 && overall_sogou < 85) {
                        rightLayout.setBackgroundResource(R.drawable.right_blue_radius_shape);
                    } else if (overall_sogou >= 85 ) {
                        rightLayout.setBackgroundResource(R.drawable.right_green_radius_shape);
                    }

                    // String.valueOf turns a null class name into the text "null" instead of
                    // throwing.
                    stuClassNameView.setText(String.valueOf(model.getClass_name()));
                    // The row and its detail link do the same thing: record the row's parameters,
                    // then go through the permission check before any navigation.
                    relayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            work_type = model.getWork_type();
                            String zuoyeId = model.getClass_zuoye_id();
                            String classCode = model.getClass_code();
                            Log.d(TAG, "zuoyeId="+zuoyeId+",class_code="+classCode);
                            map = new HashMap<>();
                            map.put("class_zuoye_id", model.getClass_zuoye_id());
                            map.put("class_code", model.getClass_code());
                            map.put("workType", model.getWork_type());
                            // zuoye_id is turned into a string because the map holds only strings.
                            map.put("homeWorkId", String.valueOf(model.getZuoye_id()));
                            requestPermission();
                        }
                    });
                    lookDetailTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            work_type = model.getWork_type();
                            String zuoyeId = model.getClass_zuoye_id();
                            String classCode = model.getClass_code();
                            Log.d(TAG, "zuoyeId="+zuoyeId+",class_code="+classCode);
                            map = new HashMap<>();
                            map.put("class_zuoye_id", model.getClass_zuoye_id());
                            map.put("class_code", model.getClass_code());
                            map.put("workType", model.getWork_type());
                            map.put("homeWorkId", String.valueOf(model.getZuoye_id()));
                            requestPermission();

                        }
                    });

                }
            }
        };

        recycleView.setAdapter(mAdapte);

    }

    private void loadDates() {
        workPresenter.endZuoye(appToken, pageSize, pageNow);
    }

    /**
     * Clearing and notifying before the request makes old rows vanish at once. getEndZuoye then
     * fills page 1 again.
     */
    public void onRefresh(RefreshLayout refreshlayout) {
        mIsRefreshing = true;
        mRefreshLayout1 = refreshlayout;
        pageNow = 1;
        if (mItems != null && mItems.size() > 0) {
            mItems.clear();
            mAdapte.notifyDataSetChanged();
        }
        loadDates();
    }

    /**
     * The page number is raised before the request. If the request fails, setError lowers it again
     * so the next load-more asks for the same page.
     */
    public void onLoadMore(RefreshLayout refreshlayout) {
        mIsRefreshing = true;
        mRefreshLayout2 = refreshlayout;
        pageNow++;
        refreshlayout.autoLoadMore();
        loadDates();
    }

    /**
     * Called from getEndZuoye for a non-empty first page. setNoMoreData(false) re-enables
     * load-more after an earlier "all loaded" state.
     */
    @Override
    public void refreshDate() {
        loadingLayout.showContent();
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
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

    /**
     * Marks the end of paging so the footer stops offering more. The message is shown only when a
     * load-more layout is known.
     */
    @Override
    public void noMoreDate() {
        loadingLayout.showContent();
        if (mRefreshLayout2 != null) {
            mRefreshLayout2.finishLoadMoreWithNoMoreData();
            showMessage("数据已经全部加载");
        }
    }

    /**
     * A first page with no rows shows the empty view but leaves load-more enabled.
     */
    @Override
    public void pageNodeDate() {
        loadingLayout.showEmpty();
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
    }

    @Override
    public void getHomeTest(HomeTestWork model) {

    }

    /**
     * Case by case: a null model only unlocks touches. An empty list on page 1 shows the empty
     * view, and on a later page marks the end. A non-empty list finishes the animation and appends
     * the rows. Any result other than "1" shows the server message. Clearing the parent's isFirst2
     * keeps the finished tab from auto-refreshing again on reselection until an event marks it
     * stale.
     */
    @Override
    public void getEndZuoye(FinishWork model) {
        if (model == null) {
            mIsRefreshing = false;
            return;
        }
        List<FinishWork.ListBean> list = new ArrayList<>();
        list = model.getList();
        if (list == null || list.size() <= 0 ) {
            if (pageNow == 1) {
                pageNodeDate();
            } else {
                noMoreDate();
            }
        } else {
            if (pageNow == 1) {
                refreshDate();
            } else {
                loadMoreDate();
            }
            mItems.addAll(list);
        }

        if (!"1".equals(model.getResult())) {
            showMessage(model.getMsg());
        }
        if (getParentFragment() != null && getParentFragment() instanceof HomeWorkFragment) {
            ((HomeWorkFragment) getParentFragment()).setFirst2(false);
        }
        mIsRefreshing = false;
    }

    @Override
    public void getNotEndZuoye(NoFinishWork model) {

    }

    /**
     * A failed first page shows the error view. A failed later page ends the footer and undoes the
     * page increment, so from pageNow 3 it goes back to 2 and the next load-more asks for 3 again.
     */
    @Override
    public void setError(HttpException e) {
        super.setError(e);
        if (pageNow == 1) {
            loadingLayout.showError();
        } else {
            if (mRefreshLayout2 != null) {
                mRefreshLayout2.finishLoadMore();
            }
            pageNow--;
        }
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        mIsRefreshing = false;
    }

    @Override
    public void upSpeakSuccess(RegistModel model) {

    }

    @Override
    public void upZuoyeStausSuccess(RegistModel model) {

    }

    @Override
    public void upListenerSuccess(CommonResutModel model) {

    }

    /**
     * Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied.
     */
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

    /**
     * Does nothing when no row has been tapped yet, since map is null.
     */
    private void jumActivity(){
        if (map == null || map.size() == 0) {
            return;
        }
        if("3".equals(work_type)){

            jumPage(NewHomeTypeReportActivity.class, map);
        }else{
            jumPage(HomeNewReportActivity.class, map);
        }
    }

    /**
     * Opens the report at once if both permissions are held; otherwise asks for them with request
     * code 0 and waits for the callbacks.
     */
    private void requestPermission(){
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            Log.i(TAG, "已获取权限");
            jumActivity();
        } else {
            //没有申请过权限，现在去申请
            EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权", 0, perms);
        }

    }

    /**
     * Opens a dialog that offers to go to the app's system settings so the user can grant the
     * refused permissions there.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        new AppSettingsDialog
                .Builder(this)
                .setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置")
                .setPositiveButton("好")
                .setNegativeButton("不行")
                .build()
                .show();
        Log.i(TAG, "获取失败的权限" + perms);
    }
}
