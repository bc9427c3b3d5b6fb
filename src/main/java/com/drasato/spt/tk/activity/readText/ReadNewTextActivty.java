/*
 * Lists read-along texts by grade and course, downloads each text's zip, unzips it, and opens
 * ReadTypeListActivity for a chosen text. Startup asks the presenter for grades. getGradeSuccess
 * picks the first grade and asks for courses, and getUnitDatesOk picks the first course and asks
 * for page 1 of texts. getAllReadText appends each page to readList and rebuilds
 * ReadExpandableAdapter over it. Child rows reuse or create OkDownload tasks, and a finished
 * download is queued on a one-thread executor for unzipping. pageNow and mIsRefreshing are shared
 * by the load-more, result and error paths.
 */
package com.drasato.spt.tk.activity.readText;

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
import android.widget.AdapterView;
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
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.LoadingLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import model.SpinnerModel;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.NiceSpinnerBaseAdapter;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ReadNewTextActivty extends BaseActivity implements
        ReadTextView,
        OnRefreshListener, OnRefreshLoadMoreListener,EasyPermissions.PermissionCallbacks {

    @BindView(R.id.titleDesc)
    TextView titleDesc;

    @BindView(R.id.rlist)
    RecyclerView rvList;

    @BindView(R.id.course_spinner)
    NiceSpinner course_spinner;
    @BindView(R.id.grade_spinner)
    NiceSpinner grade_spinner;
    //------------------------------------------------------------------------------------
    private String appToken;
    /**
     * Only cleared, by the retry click on loadingLayout.
     */
    private List<ExpandableGroupEntity> expandableGroupEntityList;
    private NumberFormat numberFormat;
    private ThreadPoolExecutor poolExecutor;
    private PopupWindow mPopupWindow;
    private Context mContext;
    /**
     * resetAll clears the choiced flag on each entry.
     */
    private List<UnitModel.DataBean> dropBeanList;
    private SmartRefreshLayout refreshLayout;

    private PopItemAdapter itemAdapter;
    private View mView;
    private ListView popList;
    private ReadTextPresenter textPresenter;
    private Map<String, View> downView;
    private ReadExpandableAdapter mExadapter;
    /**
     * Unit groups from every page loaded so far for the current course. The adapter is given this
     * same list, so clearing or appending here changes what it shows on the next rebuild.
     */
    private List<ReadDates.DataBean> readList;
    /**
     * getGradeSuccess replaces this reference with the list from the grade response. The spinner
     * listener indexes it by the selected position.
     */
    private List<SpinnerModel> gradeDaList;
    private List<SpinnerModel> courseDaList;
    /**
     * Text picked by the last child click. The permission flow reads it to check for the zip and
     * to fill the next screen's extras.
     */
    private ReadDates.DataBean.TextListBean selectedTextBean;
    //------------------------------------------------------------------------------------
    private String currentId;
    /**
     * Id of the unit whose header was tapped last. It is forwarded as the "currentUnitId" extra.
     */
    private String currentUnitId;
    private LoadingLayout loadingLayout;
    private String grade;
    /**
     * Compared with "1" to decide whether charged texts are open. Any other value, null included,
     * locks them.
     */
    private String isMember;
    private String id;
    private String textId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_read_new_text_ayout);
        ButterKnife.bind(this);
        mContext = this;
        // Token stored under the "login" preferences. It is sent with every presenter request made
        // here.
        appToken = PreferencesUtil.readPreferences(mContext,"login","appToken");
        // One core thread, at most one thread, and an unbounded queue. Unzip jobs therefore run
        // one at a time in submission order and are never rejected. The core thread is dropped
        // after the one-second idle time.
        poolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        poolExecutor.allowCoreThreadTimeOut(true);
        readList = new ArrayList<>();
        textPresenter = new ReadTextPresenter(this);
        downView = new HashMap<>();
        addPresents(textPresenter);
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);

        dropBeanList = new ArrayList<UnitModel.DataBean>();
        expandableGroupEntityList = new ArrayList<ExpandableGroupEntity>();
        gradeDaList = new ArrayList<>();
        courseDaList = new ArrayList<SpinnerModel>();


        loadingLayout = (LoadingLayout)findViewById(R.id.loadingLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Both unzip outcomes post to the UI thread before touching views. loadFinished(true) ends
        // the loading shown in ListDownloadListener.onFinish.
        FileUtils.setUnzipistener(new FileUtils.Unzipistener() {
            @Override
            public void unzipSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFinished(true);
                        showToast("解压成功!");
                    }
                });
            }

            @Override
            public void unzipError(String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFinished(true);
                        showToast("解压出现异常!");
                    }
                });
            }
        } );
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        titleDesc.setText("课文跟读");
        rvList.setLayoutManager(new MyLinearLayoutManager(this));
        // Sets the global download folder before onBindChildViewHolder creates any task.
        OkDownload.getInstance().setFolder(MyConfig.READ_TEXT_FLODER);

        // Retry handler. It restarts from page 1 and reloads only when both a course id and a
        // grade are set; otherwise the tap does nothing.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                pageNow =1;
                if (expandableGroupEntityList != null && expandableGroupEntityList.size() > 0) {
                    expandableGroupEntityList.clear();
                }
                if (currentId!=null&& !"".equals(currentId)&&grade!=null&& !"".equals(grade)) {
                    loadingLayout.showLoading();
                    loadReadDates();
                }
            }
        });
        // While a load-more is in flight, touches on the list are consumed. This stops scrolling
        // and item clicks while readList is being appended and the adapter rebuilt. refreshDate,
        // loadMoreDate, pageNodeDate, noMoreDate and setError clear the flag.
        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                if(mIsRefreshing){
                    return true;
                }
                return false;
            }
        });

        // The listeners are attached before the first request, so spinner selections made after
        // data arrives reach them.
        spinnerListener();
        // Starts the grade, then course, then text chain.
        loadGradeDates();

    }

    /**
     * 下拉选择器监听器
     */
    private void spinnerListener() {
        // A grade pick marks only that model as selected, stores its value and empties readList.
        // loadTmDate then reloads the courses, and getUnitDatesOk reloads texts for the first
        // course.
        grade_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SpinnerModel spinnerModel = gradeDaList.get(position);
                if (gradeDaList!=null&&gradeDaList.size()>0){
                    for (SpinnerModel spinnerModel1 : gradeDaList){
                        spinnerModel1.setSeleted(false);
                    }
                }
                spinnerModel.setSeleted(true);
                SpinnerModel spinnerModel2 = gradeDaList.get(position);
                if (spinnerModel2!=null){
                    grade = spinnerModel2.getDataValue();
                    if (readList!=null&&readList.size()>0){
                        readList.clear();
                    }
                    loadTmDate();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        grade_spinner.setOpenListener(new NiceSpinner.OpenListener() {
            @Override
            public void showDialog( NiceSpinnerBaseAdapter baseAdapter) {
                baseAdapter.notifyDataSetChanged();

                if (baseAdapter!=null){
                    int selectedIndex = baseAdapter.getSelectedIndex();
                }
            }

            @Override
            public void dissDialog() {

            }
        });

        // A course pick empties readList and resets pageNow to 1, so the next result takes the
        // first-page path in getAllReadText.
        course_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SpinnerModel spinnerModel = courseDaList.get(position);
                if (courseDaList!=null&&courseDaList.size()>0){
                    for (SpinnerModel spinnerModel1 : courseDaList){
                        spinnerModel1.setSeleted(false);
                    }
                }
                spinnerModel.setSeleted(true);
                SpinnerModel spinnerModel2 = courseDaList.get(position);
                if (spinnerModel2!=null){
                    currentId = spinnerModel2.getId();
                    if (readList!=null&&readList.size()>0){
                        readList.clear();
                    }
                    pageNow = 1;
                    loadReadDates();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        course_spinner.setOpenListener(new NiceSpinner.OpenListener() {
            @Override
            public void showDialog( NiceSpinnerBaseAdapter baseAdapter) {
                baseAdapter.notifyDataSetChanged();

                if (baseAdapter!=null){
                    int selectedIndex = baseAdapter.getSelectedIndex();
                }
            }

            @Override
            public void dissDialog() {

            }
        });
    }

    /**
     * 加载年级的数据
     */
    private void loadGradeDates() {
        if (gradeDaList!=null&&gradeDaList.size()>0){
            gradeDaList.clear();
        }
        // The grade response comes back through getGradeSuccess.
        textPresenter.getAllGrade(appToken);
    }

    private void loadReadDates() {
        // pageNow is sent as the page number. onLoadMore raises it, and setError lowers it again
        // when a load-more fails.
        textPresenter.queryTmDetal(currentId,pageNow,appToken);
    }

    /**
     * 配置目录ExpandableAdapter
     */
    private void showExanAdapter() {

        // A new adapter is built over the whole readList for every page result. updateData(0)
        // loads all stored download tasks into its values.
        mExadapter = new ReadExpandableAdapter(this, readList);
        mExadapter.updateData(0);

        //为了实现手风琴效果，手动实现了下面的监听器
        mExadapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                ReadExpandableAdapter readAdapter = (ReadExpandableAdapter) adapter;
                if (readList==null||readList.size()==0){
                    return;
                }
                ReadDates.DataBean dataBean = readList.get(groupPosition);
                if (dataBean != null) {
                    currentUnitId = String.valueOf(dataBean.getId());
                }
                //判断组是否展开
                if (!readAdapter.isExpand(groupPosition)) {
                    closeAllExa();
                    //根据组索引展开组
                    readAdapter.expandGroup(groupPosition,true);

                } else {
                    //根据组索引关闭组
                    readAdapter.collapseGroup(groupPosition);
                }
                readAdapter.notifyDataSetChanged();
            }
        });


        //设置子项点击监听器
        mExadapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                if (readList==null||readList.size()<=0){return;}
                selectedTextBean = readList.get(groupPosition).getTextList().get(childPosition);
                if (selectedTextBean!=null){
                    if (1==selectedTextBean.getIsCharge()&&!"1".equals(isMember)){
                        Intent intent = new Intent(mContext, PersonMemberActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // The part after the first slash becomes MyConfig.currentFileName. For
                    // example, "u/t1.zip" splits into ["u","t1.zip"] and gives "t1.zip". A zipUrl
                    // without a slash is kept whole.
                    String zipSize = selectedTextBean.getZipUrl();
                    if ( zipSize != null && !"".equals( zipSize) ){
                        String[] split = zipSize.split("/");
                        if (split!=null&&split.length>1){
                            zipSize = split[1];
                        }
                    }
                    MyConfig.currentFileName = zipSize;
                    // Continues in requestPermission, or in onPermissionsGranted after the system
                    // prompt.
                    requestPermission();
                }else {
                    showToast("音频文件还没有下载好!");
                }
            }
        });
        rvList.setAdapter(mExadapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a value stored while this screen was in the background
        // counts for the next bind or click.
        isMember = PreferencesUtil.readPreferences(mContext, "login", "isMember");
    }

    /**
     * 关闭所有的列表
     */
    private void closeAllExa() {
        if (readList==null||readList.size()==0){
            return;
        }
        for (int i = 0; i < readList.size(); i++) {
            if (readList.get(i).isExpand()){
                readList.get(i).setExpand(false);
                mExadapter.collapseGroup(i,true);
            }
        }
    }

    /**
     * 重置所有的条件
     */
    private void resetAll() {
        if (dropBeanList != null && dropBeanList.size() > 0) {
            for (UnitModel.DataBean db : dropBeanList) {
                if (db.isChoiced()) {
                    db.setChoiced(false);
                }
            }
        }
    }

    @OnClick({R.id.backBtn})
    public void onClick(View view){
        if (view.getId()==R.id.backBtn){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExadapter!=null){
            // Detaches this adapter's tagged listeners from every task in the global OkDownload
            // map. Those tasks outlive the activity.
            mExadapter.unRegister();
        }

    }

    /**
     * 加载课程目录
     */
    private void loadTmDate() {
        if (courseDaList!=null&&courseDaList.size()>0){
            courseDaList.clear();
        }
        showLoading();
        textPresenter.findAllTm(appToken,grade);
    }

    /**
     * Page of texts last requested. It is 1 after a course change or retry.
     */
    private int pageNow = 1;
    @Override
    public void onLoadMore( RefreshLayout refreshLayout ) {
        if (readList==null||readList.size()==0){
            refreshLayout.finishLoadMore();
            return;
        }
        mIsRefreshing = true;
        pageNow++;
        loadReadDates();
    }

    @Override
    public void setError(HttpException httpException) {
        super.setError(httpException);
        // Only a failed load-more is rolled back. Other failed requests leave pageNow and the
        // footer as they are.
        if (mIsRefreshing) {
            mIsRefreshing = false;
            pageNow--;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh( RefreshLayout refreshLayout ) {
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * First page arrived: show the list and rebuild the adapter.
     */
    public void refreshDate(){
        loadingLayout.showContent();
        mIsRefreshing = false;
        showExanAdapter();
    }
    /**
     * Later page arrived: close the footer, then rebuild the adapter over all pages.
     */
    public void loadMoreDate(){
        loadingLayout.showContent();
        if (refreshLayout!=null){
            refreshLayout.finishLoadMore();
        }
        mIsRefreshing = false;
        showExanAdapter();
    }
    /**
     * First page came back empty, so the empty state is shown.
     */
    public void pageNodeDate(){
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
        mIsRefreshing = false;
        loadingLayout.showEmpty();
    }
    /**
     * A later page came back empty. The footer switches to its no-more-data state, and pageNow
     * keeps the empty page's number.
     */
    public void noMoreDate(){
        mIsRefreshing = false;
        loadingLayout.showContent();
        if (refreshLayout!=null){
            refreshLayout.finishLoadMoreWithNoMoreData();
            showToast("数据已经全部加载");
        }
    }
    /**
     * 解压线程类
     */
    private static class UnZipRunnable implements Runnable {
        WeakReference<ReadNewTextActivty> mThreadActivityRef;
        File file;

        int currentUpIndex = 1;

        public UnZipRunnable( ReadNewTextActivty activty, File file ) {
            mThreadActivityRef = new WeakReference<ReadNewTextActivty>(activty);
            this.file = file;
        }

        @Override
        public void run() {

            if (mThreadActivityRef == null) {
                return;
            }
            final ReadNewTextActivty activity = mThreadActivityRef.get();
            if (activity == null) {
                return;
            }
            FileUtils.unZip(file);
        }

    }

    /**
     * ReadTextView callbacks that this screen leaves empty.
     */
    @Override
    public void getReadTypeOk( ReadTypeModel readTypeModel ) {
    }

    @Override
    public void getUpAnswerOk( ReadReturnDate readReturnDate ) {
    }

    @Override
    public void getWordListOk( WordListModel wordListModel ) {
    }

    @Override
    public void pushColokOk( PunchClockModel punchClockModel ) {
    }

    /**
     * Handles the course list for the chosen grade. A null model or a code other than 200 stops
     * here, the latter with the server message as a toast. Each unit becomes a SpinnerModel with
     * its id and teachName. The first one becomes currentId, and page 1 of its texts is requested.
     * No units shows the empty state and hides the course spinner while keeping its space.
     */
    @Override
    public void getUnitDatesOk( UnitModel model ) {
        loadFinished(true);
        if (model == null) {
            return;
        }
        if (200 != model.getCode()) {
            showToast(model.getMsg());
            return;
        }
        List<UnitModel.DataBean> data = model.getData();
        if (data != null && data.size() > 0) {
            course_spinner.setVisibility(View.VISIBLE);

            for (UnitModel.DataBean dataBean :  data) {
                SpinnerModel model1 = new SpinnerModel();
                model1.setId(dataBean.getId());
                model1.setName(dataBean.getTeachName());
                courseDaList.add(model1);
            }
            SpinnerModel spinnerModel = courseDaList.get(0);
            currentId = spinnerModel.getId();
            spinnerModel.setSeleted(true);
            course_spinner.attachDataSource(courseDaList);
            pageNow = 1;
            loadReadDates();
        } else {
            loadingLayout.showEmpty();
            course_spinner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回跟读的数据
     */
    @Override
    public void getAllReadText( ReadDates readDates) {

        // Pages accumulate. Each page's data is appended to readList, then the texts of the new
        // page are checked. If the zip exists on disk, the text is marked loaded. If
        // it doesn't, any task in the global OkDownload map whose tag contains its zipUrl is
        // removed, so a new task is made when the row is bound.
        if (readDates==null){return;}
        // An absent data list takes the same path as an empty page.
        List<ReadDates.DataBean> datas = new ArrayList<>();
        if ( readDates!=null ){
            datas =   readDates.getData();
        }
        if (datas!=null&&datas.size()>0){
            loadingLayout.showContent();
            readList.addAll(datas);
            if (readList != null && readList.size() > 0) {
                for (ReadDates.DataBean entity : datas) {
                    List<ReadDates.DataBean.TextListBean> textList = entity.getTextList();
                    if (textList!=null&&textList.size()>0){
                        for (ReadDates.DataBean.TextListBean textListBean : textList) {
                            boolean file = FileUtils.getFile(textListBean.getZipUrl());
                            // The global map is read for each text, so a task removed for an
                            // earlier text is already gone for later ones.
                            Map<String, DownloadNewTask> taskMap = OkDownload.getInstance().getTaskMap();
                            if (!file){
                                for (DownloadNewTask downloadNewTask : taskMap.values()) {
                                    String tag = downloadNewTask.progress.tag;
                                    if (tag.contains(textListBean.getZipUrl())){
                                        downloadNewTask.remove();
                                    }
                                }
                            }else {
                                textListBean.setLoaded(true);
                            }
                        }
                    }
                }
            }
            // pageNow tells a first page from a later one. The same split applies to an empty
            // result below.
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

    /**
     * 处理年级数据
     */
    @Override
    public void getGradeSuccess( GradeModel gradeModel ) {

        if (gradeModel!=null){
            // Replaces the list reference. The first grade becomes the default.
            gradeDaList = gradeModel.getData();
            if (gradeDaList!=null&&gradeDaList.size()>0){
                SpinnerModel spinnerModel = gradeDaList.get(0);
                grade = spinnerModel.getDataValue();
                spinnerModel.setSeleted(true);
                grade_spinner.attachDataSource(gradeDaList);
            }
        }
        // Courses are requested in every case. When no grades came back, grade keeps its earlier
        // value, which may be null.
        loadTmDate();
    }

    /**
     * True only from onLoadMore until that page's result or error. While it is set, the touch
     * listener blocks the list and setError rolls back pageNow.
     */
    private boolean mIsRefreshing = false;

    /////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 课文列表适配器，负责显示下载状态
     */
    class ReadExpandableAdapter extends GroupedRecyclerViewAdapter {

        /**
         * These values choose which stored tasks updateData restores. The type also prefixes every
         * listener tag made by createTag.
         */
        public static final int TYPE_ALL = 0;
        public static final int TYPE_FINISH = 1;
        public static final int TYPE_ING = 2;

        private int type;
        private Context mContext;
        private List<ReadDates.DataBean> mGroups;
        /**
         * Tasks restored by updateData, plus tasks created while binding rows.
         */
        private List<DownloadNewTask> values;

        public ReadExpandableAdapter( Context context, List<ReadDates.DataBean> datas) {
            super(context);
            this.mContext = context;
            mGroups = datas;
            values = new ArrayList<>();
        }

        @Override
        public int getGroupCount() {
            return mGroups == null ? 0 : mGroups.size();
        }

        @Override
        public int getChildrenCount( int groupPosition ) {
            // A collapsed group reports no children, so only its header row is laid out. A null
            // textList also counts as zero.
            return isExpand(groupPosition) ? (mGroups.get(groupPosition).getTextList()==null?0:mGroups.get(groupPosition).getTextList().size()) : 0;
        }

        @Override
        public boolean hasHeader( int groupPosition ) {

            return true;
        }

        @Override
        public boolean hasFooter( int groupPosition ) {
            return false;
        }


        @Override
        public int getHeaderLayout( int viewType ) {
            return R.layout.adapter_expandable_header;
        }

        @Override
        public int getFooterLayout( int viewType ) {
            return 0;
        }

        @Override
        public int getChildLayout( int viewType ) {
            return R.layout.adapter_child;
        }


        /**
         * The header of an open group shows its arrow turned 90 degrees on a tinted background. A
         * closed group's header is plain white with the arrow at 0 degrees.
         */
        @Override
        public void onBindHeaderViewHolder( BaseViewHolder holder, int groupPosition ) {
            ReadDates.DataBean bean = mGroups.get(groupPosition);
            holder.setText(R.id.tv_expandable_header, bean.getUnitName());
            ImageView iv_state = (ImageView) holder.get(R.id.iv_state);
            View iv_head_layout = (View)holder.get(R.id.iv_head_layout);
            if (bean.isExpand()) {
                iv_state.setRotation(90);
                iv_head_layout.setBackgroundColor(mContext.getResources().getColor(R.color.green_EBF5FE));
            } else {
                iv_state.setRotation(0);
                iv_head_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onBindFooterViewHolder( BaseViewHolder holder, int groupPosition ) {
        }

        /**
         * A text marked loaded shows only a done label. Otherwise the task keyed by voiceUrl plus
         * zipUrl is reused or created, and then saved with the text bean as extra1. Either way a
         * fresh tagged listener is registered, and the holder gets the same tag object and the
         * task. Statuses 0 and 3 show zero progress against the full zip size. Status 4 shows a
         * path error and hides both controls, and 5 hides both controls. Other statuses keep what
         * holder.refresh drew.
         */
        @Override
        public void onBindChildViewHolder( BaseViewHolder holder, int groupPosition, int childPosition) {

            ReadDates.DataBean.TextListBean textListBean = mGroups.get(groupPosition).getTextList().get(childPosition);
            if (textListBean==null){return;}
            String name = textListBean.getTextNum()+" "+textListBean.getTextName();
            holder.get(R.id.gaySoIcon).setVisibility(View.GONE);
            if (textListBean.isLoaded()) {
                ((TextView) holder.get(R.id.downLoadDesc)).setText("已下载完成");
                holder.get(R.id.downCircle).setVisibility(View.GONE);
                holder.get(R.id.downBtn).setVisibility(View.GONE);
            } else {
                DownloadNewTask task = OkDownload.getInstance().getTask(MyConfig.voiceUrl + textListBean.getZipUrl());
                TextView downLoadDesc = (TextView) holder.get(R.id.downLoadDesc);
                String tag;
                if (task != null) {
                    tag = createTag(task);
                    task.register(new ListDownloadListener(tag, holder))
                            .register(new LogDownloadListener());
                } else {
                    GetRequest getRequest = OkGo.get(MyConfig.voiceUrl + textListBean.getZipUrl());
                    task = OkDownload.request(MyConfig.voiceUrl + textListBean.getZipUrl(), getRequest)
                            .extra1(textListBean)
                            .save();
                    tag = createTag(task);
                    task.register(new ListDownloadListener(tag, holder))
                            .register(new LogDownloadListener());
                    values.add(task);
                }
                holder.setTag(tag);
                holder.setTask(task);
                holder.bind();
                holder.refresh(task.progress);

                holder.get(R.id.downBtn).setVisibility(View.VISIBLE);
                holder.get(R.id.downCircle).setVisibility(View.GONE);

                if (task!=null&&task.progress!=null){
                    switch (task.progress.status) {
                        case 0:
                        case 3:
                            holder.get(R.id.downBtn).setVisibility(View.VISIBLE);
                            holder.get(R.id.downCircle).setVisibility(View.GONE);
                            downLoadDesc.setText("已下载 0Mb/总大小"+FileUtils.getFormatSize(Double
                                    .parseDouble((String.valueOf( textListBean.getZipSize()))) ) );
                            break;
                        case 4:
                            holder. get(R.id.downBtn).setVisibility(View.GONE);
                            holder.get(R.id.downCircle).setVisibility(View.GONE);
                            ((TextView)holder.get(R.id.downLoadDesc)).setText("音频下载路径有误");
                            break;
                        case 5:
                            holder.get(R.id.downBtn).setVisibility(View.GONE);
                            holder.get(R.id.downCircle).setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }

            }
            // The charge lock runs last, so it overrides the download controls chosen above
            // whatever the download state is.
            if (1==textListBean.getIsCharge()&&!"1".equals(isMember)){
                holder.get(R.id.gaySoIcon).setVisibility(View.VISIBLE);
                holder.get(R.id.downBtn).setVisibility(View.GONE);
                holder.get(R.id.downCircle).setVisibility(View.GONE);
            }else {
                holder.get(R.id.gaySoIcon).setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_child, name);
        }

        /**
         * The tag is the adapter type, an underscore and the task url. For example, type 0 and url
         * U give "0_U". unRegister rebuilds the same string to find these listeners.
         */
        private String createTag(DownloadNewTask task) {
            return type + "_" + task.progress.url;
        }

        public boolean isExpand(int groupPosition) {
            return mGroups.get(groupPosition).isExpand();
        }

        public void expandGroup(int groupPosition) {
            expandGroup(groupPosition, false);
        }

        /**
         * The expand flag is set before notifying. notifyChildrenInserted then reads the new child
         * count from getChildrenCount.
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

        /**
         * The flag is cleared first, so getChildrenCount already returns 0 when the removal is
         * announced.
         */
        public void collapseGroup(int groupPosition, boolean animate) {
            mGroups.get(groupPosition).setExpand(false);
            if (animate) {
                notifyChildrenRemoved(groupPosition);
            } else {
                notifyDataChanged();
            }
        }

        /**
         * Replaces values with tasks that OkDownload restores from the DownloadManager store,
         * filtered by type. It also runs after each finished download.
         */
        public void updateData( int type ) {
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

        public void unRegister() {
            Map<String, DownloadNewTask> taskMap = OkDownload.getInstance().getTaskMap();
            for ( DownloadNewTask task : taskMap.values() ){
                task.unRegister(createTag(task));
            }
        }

        /**
         * Removes every task in the global map. isDele chooses which remove overload is called.
         */
        public void ifRemove( boolean isDele ) {
            Map<String, DownloadNewTask> taskMap = OkDownload.getInstance().getTaskMap();
            for ( DownloadNewTask task : taskMap.values() ){
                if (isDele){
                    task.remove(true);
                } else {
                    task.remove();
                }
            }
        }

        /**
         * Refreshes its row for progress and queues the unzip when a download finishes.
         */
        private class ListDownloadListener extends DownloadListener {

            private BaseViewHolder holder;

            ListDownloadListener(Object tag, BaseViewHolder holder) {
                super(tag);
                this.holder = holder;
            }

            @Override
            public void onProgress( Progress progress ) {
                // This is a reference comparison. Each bind stores a new tag string in the holder,
                // so a listener left over from an earlier bind of a recycled holder no longer
                // matches and its progress is ignored.
                if (tag ==  holder.getTag()){
                    holder.refresh(progress);
                }
            }

            @Override
            public void onError( Progress progress ) {
                Throwable throwable = progress.exception;
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            /**
             * The loading shown here is ended by the unzip callbacks registered in onCreate. The
             * file goes to the one-thread executor, so unzips run one after another.
             */
            @Override
            public void onFinish( File file, Progress progress) {
                updateData(type);
                showLoading("正在解压中");
                if (holder!=null){
                    holder.get(R.id.downCircle).setVisibility(View.GONE);
                }
                unZipUtil(file);
            }

            @Override
            public void onRemove( Progress progress ) {}

            @Override
            public void onStart( Progress progress ) {}
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //转发授权结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted( int requestCode, @NonNull List<String> list ) {
        Log.i(TAG, "获取成功的权限" + list);
        // The grant is used only when all three permissions in perms are granted. A partial grant
        // only shows a toast.
        if (list==null||list.size()!=3){
            showToast("权限必须全部授权，否则无法做作业或者考试");
            return;
        }

        // Opens the next screen only if the zip for the chosen text is found by FileUtils.getFile.
        // The same extras are sent as in requestPermission's granted branch.
        if (selectedTextBean!=null){
            if (FileUtils.getFile(selectedTextBean.getZipUrl())){
                Log.i(TAG, "已获取权限");
                Intent intent = new Intent(mContext, ReadTypeListActivity.class);
                intent.putExtra("id", String.valueOf(selectedTextBean.getId())  );
                intent.putExtra("textTitle", selectedTextBean.getTextName()  );
                intent.putExtra("currentId", currentId  );
                intent.putExtra("currentUnitId", currentUnitId  );
                startActivity(intent);
            }else {
                showToast("音频文件未下载好");
            }
        }


    }
    /**
     * The three permissions requested. onPermissionsGranted expects its list to hold exactly this
     * many.
     */
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private String TAG = "ReadTextActivity";

    /**
     * When all three are held, it goes straight on to the file check and the next screen.
     * Otherwise it asks for them with request code 0, and the flow resumes in the permission
     * callbacks.
     */
    private void requestPermission() {

        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {

            if (selectedTextBean!=null){
                if (FileUtils.getFile(selectedTextBean.getZipUrl())){
                    Log.i(TAG, "已获取权限");
                    Intent intent = new Intent(mContext, ReadTypeListActivity.class);
                    intent.putExtra("id",String.valueOf( selectedTextBean.getId())  );
                    intent.putExtra("textTitle", selectedTextBean.getTextName()  );
                    intent.putExtra("currentId", currentId  );
                    intent.putExtra("currentUnitId", currentUnitId  );
                    startActivity(intent);
                }else {
                    showToast("音频文件未下载好");
                }
            }

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权", 0, perms);
        }
    }

    @Override
    public void onPermissionsDenied( int requestCode, @NonNull List<String> list ) {
        // Any denial offers the app settings dialog.
        new AppSettingsDialog.Builder(this)
                .setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置")
                .setPositiveButton("好")
                .setNegativeButton("不行")
                .build()
                .show();
        Log.i(TAG, "获取失败的权限" + list);

    }

    /**
     * Keeps only the most recent job. The executor queues each job it is given, in order.
     */
    private Runnable unZipRunnable;
    private void unZipUtil(File file ) {
        unZipRunnable = new UnZipRunnable(this,file);
        poolExecutor.execute(unZipRunnable);
    }
}
