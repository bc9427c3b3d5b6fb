/*
 * Shows a student's homework report. onCreate binds the views and reads the class code, assignment
 * id and work type from the intent, plus the saved login token, and every onResume asks
 * HomeWorkReportPresenter for the report again. The presenter answers through getReportSuccess,
 * which fills the header, stores ids in the shared map, numbers the rows and feeds them to a
 * lazily built RecyclerView adapter. The reset button needs phone, storage and audio permissions
 * before jumActivity opens one of three practice screens chosen by work type. The back key and the
 * back button both post a MessageEvent and then finish.
 */
package com.drasato.spt.tk.activity.homework;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.model.homework.HomeAnalyzeModel;
import com.drasato.spt.tk.data.model.homework.HomeReportDate;
import com.drasato.spt.tk.data.presenter.HomeWorkReportPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.HomeReportView;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 作业报告页面
 */

public class HomeNewReportActivity extends BaseActivity implements HomeReportView, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "HomeReportActivity";
    @BindView(R.id.titleDesc)
    TextView tileDesc;
    @BindView(R.id.homeNameText)
    TextView homeNameText;
    @BindView(R.id.resetBtn)
    Button resetBtn;
    @BindView(R.id.statusText)
    TextView statusText;
    @BindView(R.id.numText)
    TextView numText;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private Context mContext;
    /**
     * classCode and classZuoYeId hold the ids returned by the server and go only into the redo
     * map; class_code and class_zuoye_id below come from the intent and are sent with requests and
     * row clicks.
     */
    private String classZuoYeId;
    private String classCode;
    private String zuoyeEndNum;
    private HomeWorkReportPresenter homeWorkReportPresenter;
    private String class_code;
    private String class_zuoye_id;
    private String appToken;
    private String work_type;
    /**
     * The redo map, filled on each successful report and read by jumActivity. It stays empty until
     * the first report loads.
     */
    private Map<String, String> map;
    private UniversalAdapter<HomeReportDate.DataBean.DataListBean> mAdapter;
    /**
     * The adapter's backing list. It is cleared and refilled in place, so the adapter keeps the
     * same list reference.
     */
    private List<HomeReportDate.DataBean.DataListBean> answerModels;
    private int zuoyeType;
    /**
     * The whole set must be granted before the redo flow starts; requestPermission and
     * onPermissionsGranted both check all three.
     */
    String[] perms = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_pandect);
        mContext = this;
        // This must follow setContentView so the bound ids exist, and it must come before
        // initTitle, which writes to a bound view.
        ButterKnife.bind(this);
        map = new HashMap<>();
        answerModels = new ArrayList<>();
        // The presenter reports back through the HomeReportView callbacks on this activity:
        // getReportSuccess or setError.
        homeWorkReportPresenter = new HomeWorkReportPresenter(this);
        addPresents(homeWorkReportPresenter);
        initTitle();
        iniDate();
    }

    /**
     * 初始化数据
     */
    private void iniDate() {
        class_code = getIntent().getStringExtra("class_code");
        class_zuoye_id = getIntent().getStringExtra("class_zuoye_id");
        work_type = getIntent().getStringExtra("workType");
        // The token comes from the login preferences and is sent with every report request.
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
    }

    /**
     * 初始化适配器
     */
    private void initRecyAdapter() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        //设置Item增加、移除动画
        recycleView.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(this, R.drawable.small_line_divider));
        // Each row binds one DataListBean from answerModels into the activity_home_reprt_item
        // layout.
        mAdapter = new UniversalAdapter<HomeReportDate.DataBean.DataListBean>(mContext, answerModels, R.layout.activity_home_reprt_item) {
            @Override
            public void convert(ViewHolder holder, final HomeReportDate.DataBean.DataListBean model) {
                if (model == null) {
                    return;
                }
                if (model == null) {
                    return;
                }
                LinearLayout titleLayout = (LinearLayout) holder.getView(R.id.titleLayout);
                TextView xhText = holder.getTextView(R.id.xhText);
                TextView lineText = holder.getTextView(R.id.line1);
                TextView questionTypeText = holder.getTextView(R.id.questionType);
                TextView diffcuText = holder.getTextView(R.id.diffcuText);
                TextView scoreText = holder.getTextView(R.id.scoreText);
                Button jumpClickBtn = (Button) holder.getView(R.id.jumpClickBtn);
                LinearLayout contentLayout = (LinearLayout) holder.getView(R.id.contentLayout);
                xhText.setText(model.getXh());
                String queTypeName = model.getQuestion_type_name();
                questionTypeText.setText(queTypeName);
                StringUtil.changeDiff(model.getDifficulty());
                // The score quotient is scaled by 100 and formatted with one decimal place, so a
                // quotient of 0.75 shows as 75.0%.
                float rateNum = (float) (model.getStudent_score() / model.getAll_score()) * 100.0F;
                DecimalFormat df = new DecimalFormat("##0.0");
                String rateStr = df.format(rateNum);
                diffcuText.setText(rateStr + "%");
                scoreText.setText(model.getScore_percent() + "%");
                // xh is the 1-based position assigned in getReportSuccess, so only the first row
                // shows the header block and the line above it.
                if ("1".equals(model.getXh())) {
                    titleLayout.setVisibility(View.VISIBLE);
                    lineText.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                    lineText.setVisibility(View.GONE);
                }
                jumpClickBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new local map, so the activity's redo map stays untouched. index is
                        // the row's 1-based number and num is the total row count.
                        Map<String, String> map = new HashMap<>();
                        map.put("class_zuoye_id", class_zuoye_id);
                        map.put("class_code", class_code);
                        map.put("index", model.getXh());
                        map.put("num", String.valueOf(answerModels.size()));
                        jumPage(HomeReportDetailActivity.class, map);
                    }
                });
            }
        };
        recycleView.setAdapter(mAdapter);
    }

    /**
     * 加载页面数据
     */
    private void loadPageDate() {
        // The loading indicator is cleared again in getReportSuccess or setError.
        showLoading(true);
        homeWorkReportPresenter.studentZuoyePandect(appToken, class_code, class_zuoye_id);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        tileDesc.setText("我的作业");
    }

    @OnClick({R.id.backBtn, R.id.resetBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button follows the same path as the hardware back key.
            case R.id.backBtn:
                setEvents();
                break;
            case R.id.resetBtn:
                // Navigation starts only after the permission check succeeds.
                requestPermission();// 获取权限
                break;
            default:
                break;

        }
    }

    @Override
    public void getReportSuccess(HomeReportDate reportDate) {
        loadFinished(true);
        // A null report or a result of "0" counts as a failed load, and the current list is left
        // as it is.
        if (reportDate == null || "0".equals(reportDate.getResult())) {
            showToast("报告数据加载失败");
            return;
        } else {
            HomeReportDate.DataBean dataBean = reportDate.getData();
            if (dataBean == null) {
                showToast("报告数据加载失败");
                return;
            }
            classZuoYeId = String.valueOf(dataBean.getClass_zuoye_id());
            classCode = dataBean.getClass_code();
            // The redo map is rebuilt from the response with a fixed zuoye_num of "0" and a fixed
            // textTitle. put overwrites the earlier entries, so repeated resumes keep one value
            // per key.
            zuoyeEndNum = "0";
            map.put("class_zuoye_id", classZuoYeId);
            map.put("class_code", classCode);
            map.put("zuoye_num", zuoyeEndNum);
            map.put("textTitle", "句子");
            zuoyeType = dataBean.getZuoyeType();
            setZuoyeView(dataBean);
            List<HomeReportDate.DataBean.DataListBean> pandectList = dataBean.getDataList();
            // The old rows are cleared and the adapter is notified first, so a response with no
            // rows does not leave stale rows on screen.
            if (answerModels != null && answerModels.size() > 0) {
                answerModels.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            if (pandectList != null && pandectList.size() > 0) {
                for (int i = 0; i < pandectList.size(); i++) {
                    HomeReportDate.DataBean.DataListBean data = pandectList.get(i);
                    // Rows get 1-based numbers, so the third item gets "3". convert and the detail
                    // page both rely on this.
                    data.setXh(String.valueOf(i + 1));
                    answerModels.add(pandectList.get(i));
                }
                // The adapter is built once, on the first response that has rows.
                if (mAdapter == null) {
                    initRecyAdapter();
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setZuoyeView(HomeReportDate.DataBean dataBean) {
        String teacherName = dataBean.getTeacher_name();
        // tj_status drives the label and colour: 2 is shown as on time in green, 3 as late in red,
        // and 0, 1 or any other value as not submitted in black.
        int studentStatus = dataBean.getTj_status();
        int passStatus = dataBean.getPassStatus();
        resetBtn.setVisibility(View.INVISIBLE);
        String stuStr = "";
        switch (studentStatus) {
            case 0:
                stuStr = "未提交";
                statusText.setTextColor(getResources().getColor(R.color.black_333333));
                break;
            case 1:
                stuStr = "未提交";
                statusText.setTextColor(getResources().getColor(R.color.black_333333));
                break;
            case 2:
                stuStr = "准时";
                statusText.setTextColor(getResources().getColor(R.color.green_25c4bc));
                break;
            case 3:
                stuStr = "延时";
                statusText.setTextColor(getResources().getColor(R.color.red_e92f2f));
                break;
            default:
                stuStr = "未提交";
                statusText.setTextColor(getResources().getColor(R.color.black_333333));
                break;
        }
        // The reset button is shown only when passStatus equals 1; any other value removes it from
        // the layout.
        if (1 == passStatus) {
            resetBtn.setVisibility(View.VISIBLE);
        } else {
            resetBtn.setVisibility(View.GONE);
        }
        String zuoyeNum = dataBean.getZuoye_num();
        String titleName = dataBean.getClass_zuoye_name();//作业标题
        // A null or empty assignment name is replaced with a placeholder label.
        if (titleName == null || "".equals(titleName)) {
            titleName = "暂无作业名";
        }
        homeNameText.setText(titleName);
        if (teacherName != null) {
            nameText.setText(teacherName);
        }
        // zuoye_num is appended to the question-count suffix as it is; a null value would show as
        // "null".
        numText.setText(zuoyeNum + "题");
        statusText.setText(stuStr);
    }

    @Override
    public void getReportReponseSuccess(HomeAnalyzeModel model) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume refreshes the report when the user returns from the detail or
        // practice screens.
        loadPageDate();
    }

    /**
     * 发送返回事件并关闭页面
     */
    private void setEvents() {
        MessageEvent messageEvent = new MessageEvent();
        // The event code is posted to the default EventBus for whichever screen subscribes.
        messageEvent.setCode("300");
        EventBus.getDefault().post(messageEvent);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled, so one press posts one event. Returning true keeps the
        // default back handling from running as well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            setEvents();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setError(HttpException e) {
        super.setError(e);
        loadFinished(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //把权限请求结果交给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "获取成功的权限" + perms);
        // This callback can report only part of the requested set, so the full set is checked
        // again before navigating.
        if (EasyPermissions.hasPermissions(this, this.perms)) {
            jumActivity();
        }
    }

    private void jumActivity() {
        // The map is empty until a report loads, so pressing reset before then does nothing.
        if (map == null || map.size() == 0) {
            return;
        }
        // Work types "0", "1" and "2" each open a different practice screen; any other value,
        // including null, opens nothing.
        if ("0".equals(work_type)) {
            jumPage(BaseHomeWorkTestOneActivity.class, map);
        } else if ("1".equals(work_type)) {
            jumPage(HomePraticeActivity.class, map);
        } else if ("2".equals(work_type)) {
            jumPage(HomeTextPrariceActivity.class, map);
        }
    }

    //已授权则直接跳转，否则申请权限
    private void requestPermission() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            //已经获取所有权限
            Log.i(TAG, "已获取权限");
            jumActivity();
        } else {
            // Request code 0 is used; the results come back through onRequestPermissionsResult and
            // the EasyPermissions callbacks.
            EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权", 0, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        //权限被拒绝时弹出设置引导弹窗
        new AppSettingsDialog.Builder(this).setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置").setPositiveButton("好").setNegativeButton("不行")
                .build().show();
        Log.i(TAG, "获取失败的权限" + perms);
    }
}
