/*
 * Lets the user pick a teaching unit from a popup list and browse that unit's texts as a paged,
 * expandable list. Each row tracks a download task for the text's zip archive. On every resume the
 * presenter's findAllTm reply reaches getUnitDatesOk, which selects the unit saved in preferences,
 * or the first unit, and requests page 1 through queryTmDetal. getAllReadText appends each page to
 * readList and then calls refreshDate, loadMoreDate, pageNodeDate or noMoreDate, chosen by pageNow
 * and by whether the page was empty. Finished downloads are unzipped on a single-thread executor.
 * Tapping a text opens the reading screen only when storage and audio permissions are held and the
 * text's file exists.
 */
package com.drasato.spt.tk.activity.readText;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadNewTask;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.activity.memeber.PersonMemberActivity;
import com.drasato.spt.tk.adapter.readText.PopItemAdapter;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.entity.ExpandableGroupEntity;
import com.drasato.spt.tk.data.model.readTest.GradeModel;
import com.drasato.spt.tk.data.model.readTest.PunchClockModel;
import com.drasato.spt.tk.data.model.readTest.ReadDates;
import com.drasato.spt.tk.data.model.readTest.ReadReturnDate;
import com.drasato.spt.tk.data.model.readTest.ReadTypeModel;
import com.drasato.spt.tk.data.model.readTest.UnitModel;
import com.drasato.spt.tk.data.model.readTest.WordListModel;
import com.drasato.spt.tk.data.presenter.ReadTextPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.presenter.base.LogDownloadListener;
import com.drasato.spt.tk.data.view.ReadTextView;
import com.drasato.spt.tk.data.view.recycleView.MyLinearLayoutManager;
import com.drasato.spt.tk.utils.FileUtils;
import com.drasato.spt.tk.utils.PopupWindowUtil;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.ScreenUtils;
import com.drasato.spt.tk.view.LoadingLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * One instance takes three roles: the presenter's ReadTextView, the refresh layout's listener and
 * the EasyPermissions callback target. All three report back into the fields below.
 */
public class ReadTextActivty extends BaseActivity implements ReadTextView, OnRefreshListener, OnRefreshLoadMoreListener, EasyPermissions.PermissionCallbacks {

    /**
     * These five fields are assigned by ButterKnife.bind in onCreate, so they stay null until that
     * call has run.
     */
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.rlist)
    RecyclerView rvList;

    @BindView(R.id.clickBtn)
    Button clickBtn;
    @BindView(R.id.seleImg)
    ImageView seleImgTop;
    @BindView(R.id.unitNameText)
    TextView unitText;
    private Context mContext;
    private ReadTextPresenter textPresenter;
    private String appToken;
    private String TAG = "ReadTextActivity";
    private View mView;
    private PopupWindow mPopupWindow;
    private ListView popList;
    private PopItemAdapter itemAdapter;
    /**
     * Cleared and refilled in place and never reassigned, so the PopItemAdapter built in onCreate
     * keeps showing this same list.
     */
    private List<UnitModel.DataBean> dropBeanList;//下拉列表item
    private ReadExpandableAdapter mExadapter;
    private List<ExpandableGroupEntity> expandableGroupEntityList;
    private SmartRefreshLayout refreshLayout;
    /**
     * Collects the groups of every loaded page. Each ReadExpandableAdapter uses this exact list as
     * mGroups, so clearing it here also empties the adapter's data.
     */
    private List<ReadDates.DataBean> readList;
    /**
     * Page numbers start at 1. In getAllReadText, a value of 1 leads to refreshDate or
     * pageNodeDate, and any higher value leads to loadMoreDate or noMoreDate.
     */
    private int pageNow = 1;
    /**
     * Id of the chosen unit. It is sent with every queryTmDetal request and passed to the reading
     * screen.
     */
    private String currentId;
    private LoadingLayout loadingLayout;
    /**
     * Set only when a group header is tapped, so it stays null until the first tap.
     */
    private String currentUnitId;
    /**
     * The child row last tapped. requestPermission and onPermissionsGranted read it to build the
     * reading screen's extras.
     */
    private ReadDates.DataBean.TextListBean selectedTextItem;
    /**
     * Core and maximum size are both 1 and the deque is unbounded, so unzip jobs run one at a time
     * in the order they were submitted.
     */
    private ThreadPoolExecutor poolExecutor;
    private Runnable unZipRunnable;
    private Map<String, View> downView;
    private String id;
    private String textId;
    private NumberFormat numberFormat;
    //需要申请的权限
    private String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    /**
     * Refreshed from preferences on each resume. Only the exact string "1" counts as a member in
     * the charge checks.
     */
    private String isMember;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_read_text_ayout);
        ButterKnife.bind(this);
        mContext = this;
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        // One worker thread, so a second finished download waits until the first archive has been
        // unzipped.
        poolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        readList = new ArrayList<>();
        textPresenter = new ReadTextPresenter(this);
        downView = new HashMap<>();
        addPresents(textPresenter);
        dropBeanList = new ArrayList<>();
        itemAdapter = new PopItemAdapter(mContext, dropBeanList);
        // Percent format with at least two fraction digits, so 0.5 formats as 50.00 followed by
        // the percent sign in an English locale.
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        expandableGroupEntityList = new ArrayList<>();
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // A single listener handles both pull-to-refresh and load-more, which is why this class
        // implements both interfaces.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The unzip runs on poolExecutor's worker thread, so both callbacks post back with
        // runOnUiThread before they clear the loading state or show a toast.
        FileUtils.setUnzipistener(new FileUtils.Unzipistener() {
            @Override
            public void unzipSuccess() {
                ReadTextActivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFinished(true);
                        showToast("解压成功!");
                    }
                });
            }

            @Override
            public void unzipError(String msg) {
                ReadTextActivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFinished(true);
                        showToast("解压出现异常!");
                    }
                });
            }
        });
        //设置 Header 为 Material风格
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        // 设置 Footer 为 球脉冲
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // The unit button only opens the popup. The data is reloaded when an item in the popup is
        // picked.
        clickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPopView();
            }
        });
        titleDesc.setText("课文跟读");
        rvList.setLayoutManager(new MyLinearLayoutManager(this));
        // The folder is set before the adapter creates any task, so every download from this
        // screen is saved under MyConfig.READ_TEXT_FLODER.
        OkDownload.getInstance().setFolder(MyConfig.READ_TEXT_FLODER);
        // Tapping the loading layout, for example its empty view from pageNodeDate, restarts from
        // page 1. It clears the accumulated groups first so the next page-1 reply is not appended
        // to stale rows.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNow = 1;
                if (expandableGroupEntityList != null && expandableGroupEntityList.size() > 0) {
                    expandableGroupEntityList.clear();
                }
                if (readList != null && readList.size() > 0) {
                    readList.clear();
                }
                loadingLayout.showLoading();
                loadReadDates();
            }
        });
        // While a load-more request is pending, touches are consumed, so the list can't be
        // scrolled or tapped while readList is about to grow.
        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The reply arrives in getAllReadText, or in setError if the request fails.
     */
    private void loadReadDates() {
        //读取数据
        textPresenter.queryTmDetal(currentId, pageNow, appToken);
    }

    /**
     * The generated binder also routes the back button here. The id check keeps any other view
     * passed in from closing the screen.
     */
    @OnClick(R.id.backBtn)
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        }
    }

    /**
     * The popup is inflated and configured on the first call only. Later calls reuse mView and
     * mPopupWindow and just show the popup again.
     */
    private void openPopView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.popu_window_layout, null);
            int mWidth = seleImgTop.getMeasuredWidth();
            int mHeight = seleImgTop.getMeasuredHeight();
            int[] location = new int[2];
            seleImgTop.getLocationOnScreen(location);
            popList = (ListView) mView.findViewById(R.id.popuWindowList);
            popList.setAdapter(itemAdapter);
            popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // If the tapped unit was not already chosen, the flag is cleared on every unit
                    // first so only one stays chosen. Tapping the current unit again still reloads
                    // page 1.
                    UnitModel.DataBean dataBean = dropBeanList.get(i);
                    if (dataBean != null) {
                        if (!dataBean.isChoiced()) {
                            resetAll();
                        }
                        currentId = dataBean.getId();
                        unitText.setText(String.valueOf(dataBean.getTeachName()));
                        dataBean.setChoiced(true);
                        pageNow = 1;
                        if (readList != null && readList.size() > 0) {
                            readList.clear();
                        }
                        // Saving the id lets getUnitDatesOk select this unit again the next time
                        // units are loaded.
                        if (currentId != null && !"".equals(currentId)) {
                            PreferencesUtil.writePreferences(context, "login", "curTextId", currentId);
                        }
                        loadReadDates();
                    }
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
            popList.setDivider(colorDrawable);
            popList.setDividerHeight(1);
            int womWidth = ScreenUtils.getScreenWidth(mContext);
            // The popup is two thirds of the screen width, for example 720 px on a 1080 px screen.
            int popWidth = womWidth * 2 / 3;
            mPopupWindow = new PopupWindow(mView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The focusable popup gets a non-null background so that touches outside it can
            // dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            // The arrow image is hidden on dismiss and shown again in showPopWindow, so its
            // visibility follows whether the popup is open.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    seleImgTop.setVisibility(View.INVISIBLE);
                }
            });
            Log.d(TAG, "mWidth=" + mWidth + ",mHeight=" + mHeight);
        }
        showPopWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExadapter != null) {
            // Removes the download listeners under the same tags createTag built when rows were
            // bound, so tasks stop calling back into this screen.
            mExadapter.unRegister();
        }
        if (poolExecutor != null) {
            // shutdown lets already queued unzip jobs finish but rejects new ones.
            poolExecutor.shutdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Membership and units are reloaded on every resume, so returning from the member screen
        // changes which rows show as locked.
        isMember = PreferencesUtil.readPreferences(mContext, "login", "isMember");
        loadDate();
    }

    private void loadDate() {
        //读取数据;
        showLoading();
        // The reply arrives in getUnitDatesOk, which then requests the first page of texts.
        textPresenter.findAllTm(appToken, "");
    }


    private void showPopWindow() {
        int[] locat;
        // Does nothing when the popup is already showing, so repeated button taps don't stack
        // popups.
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            locat = PopupWindowUtil.calculatePopWindowPos(seleImgTop, mView);
            locat[0] = locat[0] - 10;
            int mWidth = ScreenUtils.getScreenWidth(mContext);
            // x is fixed at a quarter of the screen width, for example 270 px on a 1080 px screen,
            // and y is the computed top position minus 10 px.
            mPopupWindow.showAtLocation(seleImgTop, Gravity.TOP | Gravity.START,
                    mWidth / 4, locat[1] - 10);
            seleImgTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // If no page has loaded yet, there is nothing to extend, so the footer animation is ended
        // without a request.
        if (readList == null || readList.size() == 0) {
            refreshlayout.finishLoadMore();
            return;
        }
        // Set before requesting the next page; refreshDate, loadMoreDate, pageNodeDate,
        // noMoreDate and setError clear it.
        mIsRefreshing = true;
        // pageNow moves ahead before the request. setError moves it back if the request fails.
        pageNow++;
        //读取数据
        loadReadDates();

    }

    @Override
    public void setError(HttpException httpException) {
        super.setError(httpException);
        // Only a failed load-more is rolled back here. For example, if page 3 fails, pageNow
        // returns to 2, so the next pull asks for page 3 again.
        if (mIsRefreshing) {
            mIsRefreshing = false;
            pageNow--;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * True from onLoadMore until a load-more result or error arrives. While true, list touches are
     * blocked.
     */
    private boolean mIsRefreshing = false;

    /**
     * Ends the refresh animation at once and re-enables load-more. No request is made, so the data
     * already shown stays as it is.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.setNoMoreData(false);
        }
    }


    /**
     * Page-1 result: ends the loading state and builds the list.
     */
    public void refreshDate() {
        loadingLayout.showContent();
        mIsRefreshing = false;
        showExanAdapter();
    }

    /**
     * Later-page result: ends the footer animation and rebuilds the adapter over the whole
     * readList, which already holds the appended page.
     */
    public void loadMoreDate() {
        loadingLayout.showContent();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
        mIsRefreshing = false;
        showExanAdapter();
    }

    /**
     * An empty first page shows the empty view. Re-enabling load-more here undoes any earlier
     * no-more-data state.
     */
    public void pageNodeDate() {
        //没有用数据
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
        mIsRefreshing = false;
        loadingLayout.showEmpty();
    }

    public void noMoreDate() {
        mIsRefreshing = false;
        loadingLayout.showContent();
        if (refreshLayout != null) {
            // This keeps load-more off until setNoMoreData(false) runs in onRefresh or
            // pageNodeDate. pageNow keeps the incremented value.
            refreshLayout.finishLoadMoreWithNoMoreData();
            showToast("数据已经全部加载");
        }
    }

    /**
     * Each call builds a new adapter over readList and replaces the old one on rvList. Because
     * expansion is stored in each DataBean, open groups stay open across rebuilds.
     */
    private void showExanAdapter() {
        mExadapter = new ReadExpandableAdapter(this, readList);
        // TYPE_ALL restores every stored download task and sets the type that createTag puts in
        // front of each listener tag.
        mExadapter.updateData(ReadExpandableAdapter.TYPE_ALL);
        mExadapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                ReadExpandableAdapter readExpandableAdapter = (ReadExpandableAdapter) adapter;
                if (readList == null || readList.size() == 0) {
                    return;
                }
                ReadDates.DataBean groupModel = readList.get(groupPosition);
                if (groupModel != null) {
                    // The tapped group's id is kept as currentUnitId and passed to the reading
                    // screen later.
                    currentUnitId = String.valueOf(groupModel.getId());
                }
                // Opening a group first collapses every other expanded group, so header taps leave
                // just one group open.
                if (!readExpandableAdapter.isExpand(groupPosition)) {
                    closeAllExa();
                    readExpandableAdapter.expandGroup(groupPosition, true);
                } else {
                    readExpandableAdapter.collapseGroup(groupPosition);
                }
                // A full refresh after the animated change also redraws each header's arrow
                // rotation and background colour.
                readExpandableAdapter.notifyDataSetChanged();
            }
        });
        mExadapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                if (readList != null && readList.size() > 0) {
                    ReadDates.DataBean groupModel = readList.get(groupPosition);
                    List<ReadDates.DataBean.TextListBean> textListBeans = groupModel.getTextList();
                    selectedTextItem = textListBeans.get(childPosition);
                    if (selectedTextItem != null) {
                        // A charged text opened by a non-member leads to the membership screen
                        // instead of the reading screen.
                        if (selectedTextItem.getIsCharge() == 1&&!"1".equals(isMember)) {
                            Intent memberIntent = new Intent(mContext, PersonMemberActivity.class);
                            startActivity(memberIntent);
                            return;
                        }
                        String zipUrl = selectedTextItem.getZipUrl();
                        if(zipUrl!=null&&!"".equals(zipUrl)){
                            // Keeps only the second path segment when the URL has a slash. For
                            // example, "texts/unit1.zip" becomes "unit1.zip". A URL without a
                            // slash is kept whole.
                            String[] zipFileSs = zipUrl.split("/");
                            if(zipFileSs!=null&&zipFileSs.length>1){
                                zipUrl = zipFileSs[1];
                            }
                        }
                        MyConfig.currentFileName = zipUrl;
                        // Opens the reading screen if permissions are already held, or asks for
                        // them.
                        requestPermission();
                    } else {
                        showToast("音频文件还没有下载好!");
                    }
                }
            }
        });
        rvList.setAdapter(mExadapter);
    }

    /**
     * Collapses every expanded group with the animated removal, so the header listener can then
     * open the tapped group alone.
     */
    private void closeAllExa() {
        if (readList == null || readList.size() == 0) {
            return;
        }
        for (int i = 0; i < readList.size(); i++) {
            if (readList.get(i).isExpand()) {
                readList.get(i).setExpand(false);
                mExadapter.collapseGroup(i, true);
            }
        }
    }

    /**
     * Clears the chosen flag on every unit so the popup list marks none of them.
     */
    private void resetAll() {
        if (dropBeanList != null && dropBeanList.size() > 0) {
            Iterator<UnitModel.DataBean> iterator = dropBeanList.iterator();
            while (iterator.hasNext()) {
                UnitModel.DataBean dataBean = iterator.next();
                if (dataBean.isChoiced()) {
                    dataBean.setChoiced(false);
                }
            }
        }
    }

    /**
     * An inner class, so its rows read the activity's isMember and its finished downloads call
     * showLoading and unZipUtil on the activity. mGroups is the activity's readList itself.
     */
    class ReadExpandableAdapter extends GroupedRecyclerViewAdapter {

        /**
         * These values choose which stored tasks updateData restores, and they also prefix every
         * listener tag built by createTag.
         */
        public static final int TYPE_ALL = 0;
        public static final int TYPE_FINISH = 1;
        public static final int TYPE_ING = 2;

        private Context mContext;
        private List<ReadDates.DataBean> mGroups;
        private List<DownloadNewTask> values;
        /**
         * Stays 0, which is TYPE_ALL, until updateData sets it.
         */
        private int type;

        public ReadExpandableAdapter(Context context, List<ReadDates.DataBean> data) {
            super(context);
            this.mContext = context;
            this.mGroups = data;
            values = new ArrayList<>();
        }

        @Override
        public int getGroupCount() {
            return mGroups == null ? 0 : mGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Collapsing a group hides its rows because a collapsed group reports no children.
            if (!isExpand(groupPosition)) {
                return 0;
            }
            List<ReadDates.DataBean.TextListBean> childList = mGroups.get(groupPosition).getTextList();
            return childList == null ? 0 : childList.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.adapter_expandable_header;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.adapter_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            ReadDates.DataBean showEntity = mGroups.get(groupPosition);
            holder.setText(R.id.tv_expandable_header, showEntity.getUnitName());
            ImageView ivState = (ImageView) holder.get(R.id.iv_state);
            View delSelView = (View) holder.get(R.id.iv_head_layout);
            // An expanded group shows its arrow turned 90 degrees and a tinted header background.
            // A collapsed group resets both.
            if (showEntity.isExpand()) {
                ivState.setRotation(90);
                delSelView.setBackgroundColor(mContext.getResources().getColor(R.color.green_EBF5FE));
            } else {
                ivState.setRotation(0);
                delSelView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            ReadDates.DataBean.TextListBean childEntity = mGroups.get(groupPosition).getTextList().get(childPosition);
            if (childEntity == null) {
                return;
            }
            String title = childEntity.getTextNum() + " " + childEntity.getTextName();
            holder.get(R.id.gaySoIcon).setVisibility(View.GONE);
            // Texts already marked loaded by getAllReadText show a finished label and no download
            // controls.
            if (childEntity.isLoaded()) {
                TextView downloadTitle = (TextView) holder.get(R.id.downLoadDesc);
                downloadTitle.setText("已下载完成");
                holder.get(R.id.downCircle).setVisibility(View.GONE);
                holder.get(R.id.downBtn).setVisibility(View.GONE);
            } else {
                // A task is looked up by its full URL, MyConfig.voiceUrl plus zipUrl. If none
                // exists, a new task is created and saved with the child entity as extra1, and it
                // is added to values.
                DownloadNewTask task = OkDownload.getInstance().getTask(MyConfig.voiceUrl + childEntity.getZipUrl());
                TextView downloadTitle = (TextView) holder.get(R.id.downLoadDesc);
                String uuid;
                if (task != null) {
                    uuid = createTag(task);
                    task.register(new ListDownloadListener(uuid, holder)).register(new LogDownloadListener());
                } else {
                    GetRequest<File> request = OkGo.get(MyConfig.voiceUrl + childEntity.getZipUrl());
                    task = OkDownload.request(MyConfig.voiceUrl + childEntity.getZipUrl(), request).extra1(childEntity).save();
                    uuid = createTag(task);
                    task.register(new ListDownloadListener(uuid, holder)).register(new LogDownloadListener());
                    values.add(task);
                }
                // the same tag instance is compared by reference in ListDownloadListener
                holder.setTag(uuid);
                holder.setTask(task);
                holder.bind();
                holder.refresh(task.progress);
                holder.get(R.id.downBtn).setVisibility(View.VISIBLE);
                holder.get(R.id.downCircle).setVisibility(View.GONE);
                // The task status adjusts the controls. NONE and PAUSE show the download button
                // with a zero-of-total label. ERROR and FINISH hide both controls, and ERROR also
                // sets the path-error label. WAITING and LOADING keep what refresh drew.
                if (task != null && task.progress != null) {
                    Progress nowProgress = task.progress;
                    switch (nowProgress.status) {
                        case Progress.NONE:
                        case Progress.PAUSE:
                            holder.get(R.id.downBtn).setVisibility(View.VISIBLE);
                            holder.get(R.id.downCircle).setVisibility(View.GONE);
                            // The zip size goes through String.valueOf and parseDouble, so a size
                            // of 2048 reaches getFormatSize as 2048.0. A value that doesn't print
                            // as a number makes parseDouble throw.
                            downloadTitle.setText("已下载 0Mb/总大小" + FileUtils.getFormatSize(Double.parseDouble(String.valueOf(childEntity.getZipSize()))));
                            break;
                        case Progress.ERROR:
                            holder.get(R.id.downBtn).setVisibility(View.GONE);
                            holder.get(R.id.downCircle).setVisibility(View.GONE);
                            TextView downN = (TextView) holder.get(R.id.downLoadDesc);
                            downN.setText("音频下载路径有误");
                            break;
                        case Progress.WAITING:
                            break;
                        case Progress.FINISH:
                            holder.get(R.id.downBtn).setVisibility(View.GONE);
                            holder.get(R.id.downCircle).setVisibility(View.GONE);
                            break;
                        case Progress.LOADING:
                            break;
                    }
                }
            }
            // The charge check runs last, so for non-members it overrides any download controls
            // set above: the lock icon is shown and both controls are hidden.
            if (childEntity.getIsCharge() == 1&&!"1".equals(isMember)) {
                holder.get(R.id.gaySoIcon).setVisibility(View.VISIBLE);
                holder.get(R.id.downBtn).setVisibility(View.GONE);
                holder.get(R.id.downCircle).setVisibility(View.GONE);
            } else {
                holder.get(R.id.gaySoIcon).setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_child, title);
        }

        /**
         * The tag is the type, an underscore and the task's URL, for example "0_U" for TYPE_ALL
         * and URL U. unRegister rebuilds the same string to find each listener.
         */
        private String createTag(DownloadNewTask task) {
            return type + "_" + task.progress.url;
        }

        public boolean isExpand(int groupPosition) {
            // Reads the flag from the data itself, so it survives when showExanAdapter builds a
            // new adapter.
            return mGroups.get(groupPosition).isExpand();
        }

        public void expandGroup(int groupPosition) {
            expandGroup(groupPosition, false);
        }

        /**
         * The animate flag chooses between an animated insert of the group's children and a full
         * data refresh.
         */
        public void expandGroup(int groupPosition, boolean animate) {
            mGroups.get(groupPosition).setExpand(true);
            if (animate) {
                notifyChildrenInserted(groupPosition);
            } else {
                notifyDataChanged();
            }
        }

        public void collapseGroup(int groupPosition) {
            collapseGroup(groupPosition, false);
        }

        public void collapseGroup(int groupPosition, boolean animate) {
            mGroups.get(groupPosition).setExpand(false);
            if (animate) {
                notifyChildrenRemoved(groupPosition);
            } else {
                notifyDataChanged();
            }
        }

        /**
         * Replaces values with the tasks restored from DownloadManager for the given type. A type
         * other than the three constants leaves values unchanged but is still stored.
         */
        public void updateData(int type) {
            this.type = type;
            if (type == TYPE_ALL) {
                values = OkDownload.restore(DownloadManager.getInstance().getAll());
            }
            if (type == TYPE_FINISH) {
                values = OkDownload.restore(DownloadManager.getInstance().getFinished());
            }
            if (type == TYPE_ING) {
                values = OkDownload.restore(DownloadManager.getInstance().getDownloading());
            }
            notifyDataSetChanged();
        }


        /**
         * Removes a listener from every task in OkDownload's map, not only from tasks bound in
         * this adapter, using tags built from the current type.
         */
        public void unRegister() {
            Map<String, DownloadNewTask> taskMap = OkDownload.getInstance().getTaskMap();
            Collection<DownloadNewTask> downList = taskMap.values();
            for (DownloadNewTask task : downList) {
                String uuid = createTag(task);
                task.unRegister(uuid);
            }
        }

        /**
         * Removes every task in OkDownload's map. The flag decides which remove overload is
         * called.
         */
        public void ifRemove(boolean is) {
            Map<String, DownloadNewTask> taskMap = OkDownload.getInstance().getTaskMap();
            Collection<DownloadNewTask> downList = taskMap.values();
            for (DownloadNewTask task : downList) {
                if (is) {
                    task.remove(true);
                } else {
                    task.remove();
                }
            }
        }

        /**
         * Each listener is created with the tag the row was bound with and holds that row's
         * holder.
         */
        private class ListDownloadListener extends DownloadListener {
            private BaseViewHolder holder;

            ListDownloadListener(Object tag, BaseViewHolder holder) {
                super(tag);
                this.holder = holder;
            }

            @Override
            public void onStart(Progress progress) {

            }

            @Override
            public void onProgress(Progress progress) {
                // A recycled holder receives a new tag string at each bind. Listeners from an
                // earlier bind then fail this reference check and no longer draw another row's
                // progress.
                if (tag == holder.getTag()) {
                    holder.refresh(progress);
                }
            }

            @Override
            public void onError(Progress progress) {
                Throwable throwable = progress.exception;
                if (throwable != null) throwable.printStackTrace();
            }

            @Override
            public void onFinish(File file, Progress progress) {
                // Reloads the stored task list and shows an unzipping message. The unzip listener
                // set in onCreate clears that message when the job succeeds or fails.
                updateData(type);
                showLoading("正在解压中");
                if (holder != null) {
                    holder.get(R.id.downCircle).setVisibility(View.GONE);
                }
                // The downloaded file is queued on the single-thread executor instead of being
                // unzipped on the callback's thread.
                unZipUtil(file);
            }

            @Override
            public void onRemove(Progress progress) {
            }
        }
    }


    /**
     * This screen does not use these ReadTextView callbacks, so they do nothing.
     */
    @Override
    public void getGradeSuccess(GradeModel gradeModel) {

    }

    @Override
    public void pushColokOk(PunchClockModel model) {

    }

    @Override
    public void getReadTypeOk(ReadTypeModel typeModel) {

    }

    @Override
    public void getUpAnswerOk(ReadReturnDate date) {

    }

    @Override
    public void getWordListOk(WordListModel wordListModel) {

    }

    @Override
    public void getUnitDatesOk(UnitModel model) {
        loadFinished(true);
        // Any code other than 200 shows the server message and leaves the unit list unchanged.
        if (200 != model.getCode()) {
            showToast(model.getMsg());
            return;
        }
        // The list is cleared in place so itemAdapter sees the new units when it is notified at
        // the end.
        if (dropBeanList != null && dropBeanList.size() > 0) {
            dropBeanList.clear();
        }
        if (model != null && model.getData() != null) {
            dropBeanList.addAll(model.getData());
        }
        if (dropBeanList != null && dropBeanList.size() > 0) {
            UnitModel.DataBean curDate = null;
            // The unit saved by the popup is chosen if it is still in the list. Otherwise the
            // first unit is used. For example, if the saved id is missing, unit 0 is chosen.
            String curTextId = PreferencesUtil.readPreferences(context, "login", "curTextId");
            if (curTextId != null && !"".equals(curTextId)) {
                for (UnitModel.DataBean unitBean: dropBeanList) {
                    String unitId = unitBean.getId();
                    if (curTextId.equals(unitId)) {
                        curDate = unitBean;
                        break;
                    }
                }
            }
            if(curDate==null){
                curDate = dropBeanList.get(0);
            }
            if (curDate != null) {
                curDate.setChoiced(true);
                unitText.setText(String.valueOf(curDate.getTeachName()));
                currentId = curDate.getId();
                // Choosing a unit always restarts at page 1 with readList emptied, so the groups
                // of two units never mix.
                pageNow = 1;
                if (readList != null && readList.size() > 0) {
                    readList.clear();
                }
                loadReadDates();
            }
        } else {
            showToast("当前没有单元可显示!");
        }
        // Runs whether units were found or not, so the popup also reflects an emptied list.
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Pages are appended to readList. Only the texts of the new page are checked for a local
     * file.
     */
    @Override
    public void getAllReadText(ReadDates dates) {
        if (dates == null) {
            return;
        }
        // datesList is reassigned from the reply, so the empty list created here is replaced by
        // whatever getData returns, including null.
        List<ReadDates.DataBean> datesList = new ArrayList<>();
        if (dates != null) {
            datesList = dates.getData();
        }
        if (datesList != null && datesList.size() > 0) {
            readList.addAll(datesList);
            if (readList != null && readList.size() > 0) {
                for (ReadDates.DataBean readTextModel : datesList) {
                    List<ReadDates.DataBean.TextListBean> textLists = readTextModel.getTextList();
                    if (textLists != null && textLists.size() > 0) {
                        for (ReadDates.DataBean.TextListBean textListBean : textLists) {
                            // A text whose local file exists is marked loaded. Otherwise every
                            // download task whose tag contains that text's zipUrl is removed.
                            boolean isFile = FileUtils.getFile(textListBean.getZipUrl());
                            Map<String, DownloadNewTask> taskMap = OkDownload.getInstance().getTaskMap();
                            if (!isFile) {
                                Collection<DownloadNewTask> tasks = taskMap.values();
                                for (final DownloadNewTask task : tasks) {
                                    if (task.progress.tag.contains(textListBean.getZipUrl())) {
                                        task.remove();
                                    }
                                }
                            } else {
                                textListBean.setLoaded(true);
                            }
                        }
                    }
                }
            }
            // pageNow tells whether this reply is the first page, which decides between rebuilding
            // the list and extending it, or between the empty view and the no-more-data footer.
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
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //转发授权结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Same check as the granted branch of requestPermission: the reading screen opens only when
     * all permissions are held and the text's file exists.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "获取成功的权限" + perms);
        // The callback can list only some of the requested permissions, so both permissions are
        // checked again before the reading screen opens.
        if(selectedTextItem!=null && EasyPermissions.hasPermissions(this, this.perms)){
            boolean isFile = FileUtils.getFile(selectedTextItem.getZipUrl());
            if(isFile){
                Log.i(TAG,"已获取权限");
                Intent readGiveIntent = new Intent(mContext, ReadTypeListActivity.class);
                readGiveIntent.putExtra("id",String.valueOf(selectedTextItem.getId()));
                readGiveIntent.putExtra("textTitle",selectedTextItem.getTextName());
                readGiveIntent.putExtra("currentId",currentId);
                readGiveIntent.putExtra("currentUnitId",currentUnitId);
                startActivity(readGiveIntent);
            }else{
                showToast("音频文件未下载好");
            }
        }
    }

    /**
     * Request code 0 is used, and both result callbacks ignore the code.
     */
    private void requestPermission() {
        //判断是否具备权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            if(selectedTextItem!=null){
                boolean isFile = FileUtils.getFile(selectedTextItem.getZipUrl());
                if(isFile){
                    Log.i(TAG,"已获取权限");
                    Intent readGiveIntent = new Intent(mContext, ReadTypeListActivity.class);
                    readGiveIntent.putExtra("id",String.valueOf(selectedTextItem.getId()));
                    readGiveIntent.putExtra("textTitle",selectedTextItem.getTextName());
                    readGiveIntent.putExtra("currentId",currentId);
                    readGiveIntent.putExtra("currentUnitId",currentUnitId);
                    startActivity(readGiveIntent);
                }else{
                    showToast("音频文件未下载好");
                }
            }
        } else {
            //注意：requestPermissions第一个参数为Activity或Fragment, 因为其要做到生命周期的绑定
            EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权", 0, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Shown on any denial. The dialog's positive button leads to the app's system settings
        // screen.
        new AppSettingsDialog.Builder(this).setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置").setPositiveButton("好").setNegativeButton("不行").build().show();
        Log.i(TAG, "获取失败的权限" + perms);
    }

    private void unZipUtil(File file) {
        // The runnable is kept in a field, but the executor decides when it runs.
        unZipRunnable = new UnZipRunnable(this, file);
        poolExecutor.execute(unZipRunnable);
    }


    /**
     * Static, and it holds the activity only through a WeakReference, so a queued job does not
     * keep a destroyed activity in memory and is skipped if the activity has been collected.
     */
    private static class UnZipRunnable implements Runnable {

        WeakReference<ReadTextActivty> mThreadActivityRef;
        File file;

        public UnZipRunnable(ReadTextActivty activity, File file) {
            mThreadActivityRef = new WeakReference<>(activity);
            this.file = file;
        }

        int currentUpIndex = 1;

        @Override
        public void run() {
            if (mThreadActivityRef == null) {
                return;
            }
            ReadTextActivty mainAcitivity = mThreadActivityRef.get();
            if (mainAcitivity == null) {
                return;
            }
            // Success or failure is reported through the listener set in onCreate.
            FileUtils.unZip(file);
        }
    }
}
