/*
 * Shows a paged list of finished mock tests and opens a report for the one tapped. Each page is
 * asked for through TestExamPresenter.getEndTest with the stored appToken, pageSize and pageNow.
 * The answer arrives in getEndTestSuccess, which picks one of refreshDate, loadMoreDate,
 * pageNodeDate or noMoreDate and then appends the rows to mItems, the list the adapter draws from.
 * A tap stores the row in currentModel and asks for storage and recording permissions. Once both
 * are held, jumActivity starts a report activity chosen by the row's province and grade. While a
 * request is in flight, mIsRefreshing blocks touches on the list.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.GzExample.GzGkReportActivity;
import com.drasato.spt.tk.activity.GzExample.GzReportActivity;
import com.drasato.spt.tk.activity.MockNewReportActivity;
import com.drasato.spt.tk.activity.shanghai.ShangHaiReportActivity;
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
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class EndMockFragment extends BaseNewFragment implements LoadDateListener,TestExamView,EasyPermissions.PermissionCallbacks{
    private Context mContext;
    private TestExamPresenter examPresenter;
    private String appToken;
    /**
     * Shared by reference with the adapter built in initAdapter, so rows are cleared and appended
     * in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<TestHomeModel> mItems;
    private UniversalAdapter<TestHomeModel> mAdapte;
    private Context mCtontext;
    private RecyclerView recycleView;
    /**
     * Only created when still null, so a second onCreateView on the same fragment instance reuses
     * the existing pool.
     */
    RecyclerView.RecycledViewPool mPool;
    private LoadingLayout loadingLayout;
    /**
     * Set only by onRefresh; null until then, which is why every callback checks it before
     * finishing the refresh.
     */
    private RefreshLayout mRefreshLayout1;
    /**
     * Set only by onLoadMore; also null-checked in each callback that finishes loading more.
     */
    private RefreshLayout mRefreshLayout2;
    private String mTitle;
    private  String TAG="NoEndZuoyeFragment";
    /**
     * True from loadDates until getEndTestSuccess or setError clears it; the list's touch listener
     * consumes events while it is set.
     */
    private boolean mIsRefreshing =false;
    /**
     * pageNow is 1-based: page 1 means a fresh list, and higher values mean the request appends to
     * it.
     */
    private int pageSize=10,pageNow=1;
    private String zuoyeType="-1";
    public void setTitle(String title) {
        mTitle = title;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_home_work,null);
        mContext=getActivity();
        mItems=new ArrayList<>();
        mCtontext=getActivity();
        recycleView=(RecyclerView) view.findViewById(R.id.myRecycleView);
        loadingLayout=(LoadingLayout)view.findViewById(R.id.loadingLayout);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        // Detached children go back to the recycled pool, so views can be reused when this
        // RecyclerView's view is created again.
        layoutManager.setRecycleChildrenOnDetach(true);
        recycleView.setLayoutManager(layoutManager);
        if (mPool == null) mPool = new RecyclerView.RecycledViewPool();
        if (mPool != null) recycleView.setRecycledViewPool(mPool);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        examPresenter  = new TestExamPresenter(this);
        addPresents(examPresenter);
        recycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the list can't be scrolled or tapped while
                // a page is loading.
                if(mIsRefreshing)
                    return true;
                else
                    return false;
            }
        });
        // Read once when the view is created and reused for every page request.
        appToken= PreferencesUtil.readPreferences(mContext,"login","appToken");
        initAdapter();
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the loading layout restarts from page 1: it clears the rows, shows the
                // loading state and requests again. setError relies on this for retry after a
                // first-page failure.
                pageNow=1;
                if(mItems!=null&&mItems.size()>0)
                     mItems.clear();
                loadingLayout.showLoading();
                loadDates();
            }
        });
        return  view;
    }
    private TestHomeModel currentModel;
    /**
     * Both permissions must be held together; requestPermission and onPermissionsGranted check the
     * whole array, not single entries.
     */
    String[] perms={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO};
    /**
     * If both permissions are already held, the report opens at once. Otherwise a request with
     * code 0 is raised, and the answer comes back through onRequestPermissionsResult to
     * onPermissionsGranted or onPermissionsDenied.
     */
    private void requestPermission(){
        if(EasyPermissions.hasPermissions(getActivity(),perms)){
            Log.i(TAG,"已获取权限");
            jumActivity();
        }else {
            // 没有申请过权限，现在去申请
            /**
             *@param host Context对象
             * @param rationale  权限弹窗上的提示语。
             * @param requestCode 请求权限的唯一标识码
             * @param perms 一系列权限
             */
            EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权", 0, perms);
        }
    }
    private void initAdapter() {
         // Binds each TestHomeModel in mItems to the finished-mock row layout.
         mAdapte = new UniversalAdapter<TestHomeModel>(mCtontext, mItems, R.layout.activity_new_end_mock_item_layout) {
             @Override
             public void convert(ViewHolder helper, TestHomeModel item) {
                 if(item==null)
                     return;
                 // Final copy captured by the click listeners below, so each row's tap stores its
                 // own model.
                 final TestHomeModel model=item;
                 TextView scoreText=helper.getTextView(R.id.scoreText);
                 TextView lookDetailText=helper.getTextView(R.id.lookDetailText);
                 TextView completeDate=helper.getTextView(R.id.completeDate);
                 TextView scoreDates=helper.getTextView(R.id.scoreDates);
                 TextView mWorkName=helper.getTextView(R.id.workName);
                 LinearLayout rightLayout=(LinearLayout)helper.getView(R.id.rightLayout);
                 RelativeLayout noEndMockLayout=(RelativeLayout)helper.getView(R.id.noEndMockLayout);
                 String timeText= item.getSubmission_time();
                 String sheetName=item.getTest_name();
                     if(timeText!=null&&!"".equals(timeText)) {
                         if(completeDate!=null)
                             completeDate.setText("完成时间:   "+timeText);
                     }
                     // A missing or empty test name is shown as the fixed label instead.
                     if(sheetName==null||"".equals(sheetName))
                         sheetName="模拟练习";
                     if(mWorkName!=null)
                         mWorkName.setText(sheetName);
                 float pscore= item.getP_score();
                 float score=item.getOverall_sogou();
                 scoreText.setText(ArcProgress.formatNumTwo(score,1));
                // rate is the score as a percentage of the full score. It stays 0 when getP_score
                // is 0, to avoid dividing by zero, so such rows get the red band.
                float rate=0.0f;
                if(pscore!=0.0){
                    rate=score/pscore*100;
                }
                if(scoreText!=null){
                    // Bands: below 60 red, 60 up to 85 blue, 85 and over green. For example, 50 of
                    // 100 gives 50 (red), 70 of 100 gives 70 (blue), and 72 of 80 gives 90
                    // (green).
                    if(rate< 60) {
                        if(rightLayout!=null) {
                            rightLayout.setBackgroundResource(R.drawable.right_red_radius_shape);
                        }
                    }
                    else if(rate >= 60 && rate < 85){
                        if(rightLayout!=null) {
                            rightLayout.setBackgroundResource(R.drawable.right_blue_radius_shape);
                        }
                    }
                    else if( rate>=85){
                        if(rightLayout!=null) {
                            rightLayout.setBackgroundResource(R.drawable.right_green_radius_shape);
                        }
                    }
                }
                // Lists the three sub-scores side by side on one line.
                String text= "准确: "+item.getAccuracy_sogou()+"  流利: "+item.getFluency_sogou()+"  完整: "+item.getIntegrity_sogou();
                if(scoreDates!=null)
                     scoreDates.setText(text);
                 // The whole row and the detail text both lead to the report. Each stores
                 // currentModel first, because requestPermission and jumActivity read the field
                 // rather than a parameter.
                 if(lookDetailText!=null){
                     noEndMockLayout.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             currentModel=model;
                             requestPermission();
                         }
                     });
                    lookDetailText.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             currentModel=model;
                             requestPermission();
                         }
                     });
                }
            }
        };
        recycleView.setAdapter(mAdapte);
    }
    /**
     * Sets the busy flag before the call; the result arrives later through the TestExamView
     * callbacks, which clear it.
     */
    private void loadDates(){
        mIsRefreshing =true;
         examPresenter.getEndTest(appToken, pageSize, pageNow);
    }

    /**
     * Keeps the caller's layout so the callbacks can finish its refresh. It resets to page 1 and
     * empties the list right away, so old rows vanish before the new page arrives.
     */
    public void onRefresh(RefreshLayout refreshlayout) {
        mRefreshLayout1=refreshlayout;
        {
            pageNow = 1;
            if (mItems != null && mItems.size() > 0) {
                mItems.clear();
                mAdapte.notifyDataSetChanged();
            }
            loadDates();
        }
    }



    /**
     * Keeps the caller's layout and moves to the next page before requesting it; setError steps
     * pageNow back if that page fails.
     */
    public void onLoadMore(RefreshLayout refreshlayout) {
        mRefreshLayout2=refreshlayout;
        {
            pageNow++;
            loadDates();
        }
    }

    /**
     * Called for a non-empty first page. It also clears the no-more-data mark, so loading more
     * works again after an earlier end of list.
     */
    @Override
    public void refreshDate() {
            loadingLayout.showContent();
        if(mRefreshLayout1!=null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        mAdapte.notifyDataSetChanged();
    }

    /**
     * Called for a non-empty later page; it only closes the load-more indicator.
     */
    @Override
    public void loadMoreDate() {
            loadingLayout.showContent();
        if(mRefreshLayout2!=null){
            mRefreshLayout2.finishLoadMore();
        }
        mAdapte.notifyDataSetChanged();
    }
    /**
     * An empty later page: the end-of-list state is set, and the message only appears when a
     * load-more layout has been recorded.
     */
    @Override
    public void noMoreDate() {
        loadingLayout.showContent();
        if(mRefreshLayout2!=null){
            mRefreshLayout2.finishLoadMoreWithNoMoreData();
            showMessage("数据已经全部加载");
        }

    }

    /**
     * An empty first page: the refresh finishes, the empty state is shown and a short toast is
     * raised.
     */
    @Override
    public void pageNodeDate() {
        if(mRefreshLayout1!=null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        loadingLayout.showEmpty();
        Toast.makeText(mCtontext,"页面没有数据", Toast.LENGTH_SHORT).show();
    }

    /**
     * A first-page failure shows the error view, which retries on tap. A later-page failure undoes
     * the page step, so a failed page 3 sets pageNow back to 2 and the next onLoadMore asks for 3
     * again.
     */
    @Override
    public void setError(HttpException e) {
        super.setError(e);
        if(pageNow==1) {
            loadingLayout.showError();
        }else {
            pageNow--;
            if(mRefreshLayout2!=null)
                mRefreshLayout2.finishLoadMore();
        }
        if(mRefreshLayout1!=null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        mIsRefreshing =false;
    }

    /**
     * The branch depends on whether the page has rows and whether pageNow is 1. Rows are appended
     * after the state callback runs, and the flag is cleared on every path, including a null
     * model.
     */
    @Override
    public void getEndTestSuccess(TestModel model) {
        if(model==null){
            mIsRefreshing =false;
            return;
        }
        List<TestHomeModel> tmps=new ArrayList<>();
        if(model!=null){
            tmps= model.getData();
        }
        if(tmps!=null&&tmps.size()>0){
            if(pageNow==1){
                refreshDate();
            }else {
                loadMoreDate();
            }
            mItems.addAll(tmps);
        }else {
            if(pageNow==1){
                pageNodeDate();
            }else {
                noMoreDate();
            }

        }
        // Shows the server message whenever the result is not "1", whether or not rows arrived.
        if(!"1".equals(model.getResult()))
            showMessage(model.getMsg());
        // Each non-null response calls setFirst2(false) on the parent when it is a
        // MockNewFragment.
        if(getParentFragment()!=null&&getParentFragment() instanceof  MockNewFragment)
        {
            ((MockNewFragment)getParentFragment()).setFirst2(false);
        }
        mIsRefreshing =false;
    }

    /**
     * Left empty: this fragment only calls getEndTest, so the other TestExamView results are not
     * used here.
     */
    @Override
    public void getNoEndTestSuccess(TestModel model) {

    }

    @Override
    public void getTestExamInfo(MockModel model) {

    }

    @Override
    public void getHomeWorkSuccess(HomeWorkModel model) {

    }

    @Override
    public void getExamSuccess(TestHomePageModel model) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //设置结果回调，并传给EasyPermissions设置，EasyPermissions会调用相应的onPermissionsDenied()或
        // onPermissionsGranted()方法。
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * The request code is not checked; the report for currentModel opens once both permissions
     * are held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG,"获取成功的权限" + perms);
        // The perms argument may list only part of what was asked for, so the full set is checked
        // before opening the report.
        if (EasyPermissions.hasPermissions(getActivity(), this.perms)) {
            jumActivity();
        }
    }

    /**
     * Routes by province and grade. Province "4" opens one report for grade above 3, and another
     * for city "763". Province "23" opens a report only for grade above 3. Any other province
     * opens the general report. Every other combination does nothing. All targets receive test_id,
     * class_code and paper_id as strings, and the paper's id as the int "pId" they read.
     */
    private void jumActivity() {
        // currentModel is null until a row has been tapped; a message is shown instead of a
        // report.
        if(currentModel==null){
            showMessage("无法正常查看");
            return;
        }
        String province=currentModel.getProvince();
        int grade=currentModel.getGrade();
        // Province is compared as a string. A non-null literal on the left means a null province
        // simply falls to the last branch.
        if("4".equals(province)) {
            if (grade > 3) {
                {
                    Intent intent = new Intent(mContext, GzGkReportActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("test_id", String.valueOf(currentModel.getTest_id()));
                    mBundle.putString("class_code", currentModel.getClass_code());
                    mBundle.putString("paper_id", String.valueOf(currentModel.getPaper_id()));
                    mBundle.putInt("pId", currentModel.getPaper_id());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            } else if ("763".equals(currentModel.getCity())) {
                {
                    Intent intent = new Intent(mContext, GzReportActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("test_id", String.valueOf(currentModel.getTest_id()));
                    mBundle.putString("class_code", currentModel.getClass_code());
                    mBundle.putString("paper_id", String.valueOf(currentModel.getPaper_id()));
                    mBundle.putInt("pId", currentModel.getPaper_id());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        }else if("23".equals(currentModel.getProvince())) {
            if (grade > 3) {
            Intent intent = new Intent(mContext, ShangHaiReportActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("test_id", String.valueOf(currentModel.getTest_id()));
            mBundle.putString("class_code", currentModel.getClass_code());
            mBundle.putString("paper_id", String.valueOf(currentModel.getPaper_id()));
            mBundle.putInt("pId", currentModel.getPaper_id());
            intent.putExtras(mBundle);
            startActivity(intent);
        }
        }else {
            Intent intent2 = new Intent(mContext, MockNewReportActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("test_id", String.valueOf(currentModel.getTest_id()));
            mBundle.putString("class_code", currentModel.getClass_code());
            mBundle.putString("paper_id", String.valueOf(currentModel.getPaper_id()));
            mBundle.putInt("pId", currentModel.getPaper_id());
            intent2.putExtras(mBundle);
            startActivity(intent2);
        }
    }

    /**
     * Runs on any denial and offers to open the app's settings screen so the user can grant
     * storage and recording by hand. No report opens.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //打开对话框
        new AppSettingsDialog.Builder(this)
                .setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置")
                .setPositiveButton("好")
                .setNegativeButton("不行")
                .build()
                .show();
        Log.i(TAG,"获取失败的权限" + perms);
    }
}
