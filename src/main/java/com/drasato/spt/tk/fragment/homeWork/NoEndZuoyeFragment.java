/*
 * Shows the signed-in user's unfinished homework as a paged list and opens the chosen item once
 * storage and microphone permissions are granted. A load sets mIsRefreshing and asks
 * HomeWorkPresenter for page pageNow of pageSize. The presenter answers through getNotEndZuoye or
 * setError, which use pageNow to pick the first-page or load-more handling and then clear the
 * flag. onRefresh and onLoadMore are called from outside with a RefreshLayout that is kept so the
 * matching finish call can be made later. Tapping a row or its complete button fills the shared
 * map and work_type, then requestPermission leads to jumActivity, which picks the target activity
 * from work_type.
 */
package com.drasato.spt.tk.fragment.homeWork;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.drasato.spt.tk.activity.homework.BaseHomeWorkTestOneActivity;
import com.drasato.spt.tk.activity.homework.HomePraticeActivity;
import com.drasato.spt.tk.activity.homework.HomeTextPrariceActivity;
import com.drasato.spt.tk.activity.homework.NewTypeHomeWorkActivity;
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
import com.drasato.spt.tk.fragment.BaseNewFragment;
import com.drasato.spt.tk.listener.LoadDateListener;
import com.drasato.spt.tk.utils.DateUtils;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements LoadDateListener for the list-state callbacks, HomeWorkView for presenter results,
 * and EasyPermissions callbacks for the permission flow.
 */
public class NoEndZuoyeFragment extends BaseNewFragment implements LoadDateListener, HomeWorkView, EasyPermissions.PermissionCallbacks {
    private String TAG = "NoEndZuoyeFragment";
    private RecyclerView recycleView;
    private LoadingLayout loadingLayout;
    /**
     * The same list object is the adapter's data, so pages appended in getNotEndZuoye show up
     * after notifyDataSetChanged; it is cleared whenever loading restarts at page 1.
     */
    private List<NoFinishWork.DataBean> mItems;
    private UniversalAdapter<NoFinishWork.DataBean> mAdapte;
    private Context mCtontext;
    private String mTitle;
    /**
     * Kept from onRefresh so that refreshDate, pageNodeDate and setError can end that refresh;
     * mRefreshLayout2 is kept from onLoadMore in the same way.
     */
    private RefreshLayout mRefreshLayout1;
    private RefreshLayout mRefreshLayout2;
    private HomeWorkPresenter workPresenter;
    /**
     * Set true in loadDates and cleared in getNotEndZuoye or setError. While it is true, the touch
     * listener swallows all touches on the list.
     */
    private boolean mIsRefreshing = false;
    //默认每页展示10个
    private int pageSize = 10;
    //初始化第一页
    private int pageNow = 1;

    /**
     * Read from the "login" preferences in onCreateView and sent with every list request.
     */
    private String appToken;
    //点击的作业类型
    private String zuoyeType="-1";
    /**
     * Parameters of the last tapped homework; null until the first tap, rebuilt on each tap, and
     * read by jumActivity after permissions are settled.
     */
    private Map<String, String> map;
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Created only while null, so a recreated view of the same fragment instance reuses this pool.
     */
    private RecyclerView.RecycledViewPool mPool;

    private String tName;
    private Context mContext;
    private String work_type;

    public void setTitle(String title) {
        mTitle = title;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_home_work, null);
        mContext = getActivity();
        mItems = new ArrayList();
        mCtontext = getActivity();
        recycleView = (RecyclerView) rootView.findViewById(R.id.myRecycleView);
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadingLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        // When the RecyclerView is detached, its children are recycled into the pool, where a
        // later view can reuse them.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recycleView.setLayoutManager(linearLayoutManager);


        if (mPool == null && mPool == null) {
            mPool = new RecyclerView.RecycledViewPool();
        }
        if (mPool != null) {
            recycleView.setRecycledViewPool(mPool);
        }

        //监听滚动事件，不让在刷新数据的时候点击按钮
        recycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so neither scrolling nor item clicks reach
                // the list while a request is in flight.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });


        // The presenter is given this fragment as its view, so its results arrive through the
        // HomeWorkView methods below.
        workPresenter = new HomeWorkPresenter(this);
        addPresents(workPresenter);
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        initAdapter();

        // Tapping the loading layout restarts from page 1 and empties mItems first, so
        // getNotEndZuoye treats the reply as a first page.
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

        return rootView;
    }

    private void initAdapter() {
        // Binds each DataBean to the item layout; rows with a null model are left unbound.
        mAdapte = new UniversalAdapter<NoFinishWork.DataBean>(mCtontext, mItems, R.layout.activity_no_end_zuoye_item_layout) {
            @Override
            public void convert(ViewHolder holder, NoFinishWork.DataBean model) {
                if (model != null) {
                    // Indices 0, 1 and 2 of the returned array are used below; element 1 is
                    // expected in "month-day" form.
                    final String[] dateTimes = DateUtils.getDateTimes(model.getEnd_time());

                    TextView dadyText = holder.getTextView(R.id.dadyText);
                    TextView monthText = holder.getTextView(R.id.monthText);
                    TextView yearText = holder.getTextView(R.id.yearText);
                    RelativeLayout layout = (RelativeLayout) holder.getView(R.id.noEndLayout);
                    TextView workName = holder.getTextView(R.id.workName);
                    TextView stuClassName = holder.getTextView(R.id.stuClassName);
                    TextView completeProgress = holder.getTextView(R.id.completeProgress);

                    // If any text view is missing, binding stops here and no click listeners are
                    // set for that row.
                    if (dadyText == null || monthText == null || yearText == null || workName == null || stuClassName == null || completeProgress == null) {
                        return;
                    }

                    // For example, "05-17" splits into month "05" and day "17"; a value with more
                    // or fewer than two parts leaves both texts as they were.
                    String dayStr = dateTimes[1];
                    if (dayStr != null && !"".equals(dayStr)) {
                        String[] split = dayStr.split("-");
                        if (split != null && split.length == 2) {
                            monthText.setText(String.valueOf(split[0]));
                            dadyText.setText(String.valueOf(split[1]));
                        }
                    }

                    // Elements 0 and 2 are shown on two lines in one view.
                    yearText.setText(dateTimes[0] + "\n" + dateTimes[2]);

                    if (model.getClass_zuoye_name() != null && !"".equals(model.getClass_zuoye_name())) {
                        workName.setText(model.getClass_zuoye_name());
                    } else {
                        workName.setText("作业");
                    }

                    if (model.getClass_name() != null && !"".equals(model.getClass_name())) {
                        stuClassName.setText(model.getClass_name());
                    } else {
                        stuClassName.setText("班级");
                    }

                    // Only the completed count is checked: "3" and "10" give "作业完成度:3/10", while
                    // an empty completed count shows 0/0 whatever the total.
                    if (model.getZuoye_end_num() != null && !"".equals(model.getZuoye_end_num())) {
                        completeProgress.setText("作业完成度:" + model.getZuoye_end_num() + "/" + model.getZuoye_num());
                    } else {
                        completeProgress.setText("作业完成度:" + 0 + "/" + 0);
                    }

                    // The choice is stored in fields because, when permissions are missing,
                    // navigation happens later in onPermissionsGranted, which reads map and
                    // work_type then.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tName = model.getClass_zuoye_name();
                            Log.d(TAG, "zuoyeId=" + model.getClass_zuoye_id() + ",class_code=" + model.getClass_code());
                            map = new HashMap<>();
                            map.put("class_zuoye_id", model.getClass_zuoye_id());
                            map.put("homeWorkId", String.valueOf(model.getZuoye_id()));
                            map.put("class_code", model.getClass_code());
                            map.put("zuoye_num", model.getZuoye_end_num());
                            // A null or empty name falls back to "作业", the same label the row
                            // shows.
                            map.put("zuoye_name", tName != null && !"".equals(tName) ? tName : "作业");
                            map.put("textTitle", "句子");
                            // zuoyeType is stored, but jumActivity routes on work_type only.
                            zuoyeType = model.getZuoye_type();
                            work_type = model.getWork_type();
                            //做作业
                            requestPermission();
                        }
                    });
                    // The complete button builds the same map and follows the same path as tapping
                    // the row.
                    holder.getView(R.id.completeBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tName = model.getClass_zuoye_name();
                            Log.d(TAG, "zuoyeId=" + model.getClass_zuoye_id() + ",class_code=" + model.getClass_code());
                            map = new HashMap<>();
                            map.put("class_zuoye_id", model.getClass_zuoye_id());
                            map.put("class_code", model.getClass_code());
                            map.put("zuoye_num", model.getZuoye_end_num());
                            map.put("homeWorkId", String.valueOf(model.getZuoye_id()));
                            map.put("zuoye_name", tName != null && !"".equals(tName) ? tName : "作业");
                            map.put("textTitle", "句子");
                            zuoyeType = model.getZuoye_type();
                            work_type = model.getWork_type();


                            requestPermission();

                        }
                    });
                }
            }
        };
        recycleView.setAdapter(mAdapte);
    }

    /**
     * The flag set here is cleared by getNotEndZuoye or setError, whichever the presenter calls.
     */
    private void loadDates() {
        mIsRefreshing = true;
        workPresenter.notEndZuoye(appToken, pageSize, pageNow);
    }

    /**
     * The list is emptied and the adapter notified at once, so old rows disappear before page 1 is
     * requested again.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        this.mRefreshLayout1 = refreshLayout;
        pageNow = 1;
        if (mItems != null && mItems.size() > 0) {
            mItems.clear();
            mAdapte.notifyDataSetChanged();
        }
        loadDates();

    }

    /**
     * pageNow moves forward before the request; setError moves it back on failure, so page 2
     * failing leaves pageNow at 1 and the next load-more asks for page 2 again.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.mRefreshLayout2 = refreshLayout;
        pageNow++;
        loadDates();
    }

    @Override
    public void refreshDate() {
        loadingLayout.showContent();
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            // Clearing the no-more-data state lets load-more work again after an earlier
            // finishLoadMoreWithNoMoreData.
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
        // The "all loaded" message appears only when a load-more layout has been kept.
        loadingLayout.showContent();
        if (mRefreshLayout2 != null) {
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
    public void getNotEndZuoye(NoFinishWork data) {
        // A null reply only clears the flag; no refresh layout is finished and the loading state
        // stays as it was.
        if (data == null) {
            mIsRefreshing = false;
            return;
        }
        List<NoFinishWork.DataBean> data1 = new ArrayList<>();

        if (data != null) {
            data1 = data.getData();
        }
        // A non-empty reply goes to refreshDate on page 1 or loadMoreDate later; an empty one goes
        // to pageNodeDate on page 1 or noMoreDate later.
        if (data1 != null && data1.size() > 0) {
            if (pageNow == 1) {
                refreshDate();
            } else {
                loadMoreDate();
            }
            mItems.addAll(data1);
        } else {
            if (pageNow == 1) {
                pageNodeDate();
            } else {
                noMoreDate();
            }
        }
        // Any result other than "1" also shows the server message, on top of the list handling
        // above.
        if (!"1".equals(data.getResult())) {
            showMessage(data.getMsg());
        }
        if (getParentFragment()!=null&&getParentFragment() instanceof HomeWorkFragment){
            ((HomeWorkFragment) getParentFragment()).setFirst1(false);
        }

        mIsRefreshing = false;
    }

    @Override
    public void getEndZuoye(FinishWork data) {

    }

    @Override
    public void getHomeTest(HomeTestWork data) {


    }

    @Override
    public void upListenerSuccess(CommonResutModel data) {
    }

    @Override
    public void upSpeakSuccess(RegistModel data) {


    }

    @Override
    public void upZuoyeStausSuccess(RegistModel data) {


    }

    /**
     * On page 1 the error layout is shown; on later pages load-more is finished and pageNow steps
     * back. An active refresh is ended in both cases.
     */
    @Override
    public void setError(HttpException error) {
        super.setError(error);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to EasyPermissions, which reports back through onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        Log.i(TAG, "获取成功的权限" + perms);
        // Navigation needs all three requested permissions in the granted list; a partial grant
        // only shows a message.
        if (perms != null && perms.size() == 3) {
            jumActivity();
        } else {
            showMessage("权限必须全部授权，否则无法做作业或者考试");
        }

    }

    /**
     * Returns without action when no homework has been tapped yet; a work_type other than "0" to
     * "3", or null, also opens nothing.
     */
    private void jumActivity() {
        if (map == null || map.size() == 0) {

            return;

        }

        if ("0".equals(work_type)) {
            jumPage(BaseHomeWorkTestOneActivity.class, map);
        } else if ("1".equals(work_type)) {
            jumPage(HomePraticeActivity.class, map);
        } else if ("2".equals(work_type)) {
            jumPage(HomeTextPrariceActivity.class, map);
        } else if ("3".equals(work_type)) {
            jumPage(NewTypeHomeWorkActivity.class, map);
        }
    }

    /**
     * If all three permissions are already held, navigation happens at once; otherwise the request
     * uses code 100, and the answer comes back through onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
            // Have permission, do the thing!
            Log.i(TAG, "已获取权限");
            jumActivity();
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, "为了方便录音,我们需要您的麦克风权限和读写权限", 100, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        }
    }


    /**
     * Any denial shows a dialog that offers to open the app's system settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {


        new AppSettingsDialog.Builder(this).setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置").
                setPositiveButton("好").setNegativeButton("不行").build().show();
        Log.i(TAG, "获取失败的权限" + perms);

    }
}
