/*
 * Shows the report for one class assignment and offers a redo. onCreate binds views and reads the
 * class code, assignment id and stored login token; every onResume asks the presenter for the
 * report, which answers through getReportSuccess or setError. A successful report fills the header
 * text, shows or hides the redo button, stores the ids a redo needs in map and refills the list
 * behind the RecyclerView. Redo first makes sure three permissions are held, then jumActivity
 * opens a screen chosen by the assignment type. The back key and the back and return buttons post
 * a MessageEvent and close the screen.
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

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.sflin.csstextview.CSSTextView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeReportActivity extends BaseActivity implements HomeReportView, EasyPermissions.PermissionCallbacks {

  private static final String TAG = "HomeReportActivity";
  @BindView(R.id.titleDesc)
  TextView tileDesc;
  @BindView(R.id.homework_name)
  TextView homework_name;
  @BindView(R.id.homeWorkFromText)
  CSSTextView homeWorkFromText;
  private String appToken;
  private String class_code;
  /**
   * class_code and class_zuoye_id come from the launching intent and drive the report request and
   * the detail screen; classZuoYeId and classCode come from the response and feed only the redo
   * map.
   */
  private String class_zuoye_id;
  private String classZuoYeId;
  private String classCode;
  private String zuoyeEndNum;
  private int zuoyeType;
  /**
   * Empty until the first successful report, so jumActivity does nothing before data has arrived.
   */
  private Map<String, String> map;
  private HomeWorkReportPresenter homeWorkReportPresenter;
  private UniversalAdapter<HomeReportDate.DataBean.DataListBean> mAdapter;
  @BindView(R.id.recycleView)
  RecyclerView recycleView;
  /**
   * Backing list shared with the adapter; it is cleared and refilled in place, never replaced, so
   * the adapter keeps seeing the current rows.
   */
  private List<HomeReportDate.DataBean.DataListBean> answerModels;
  @BindView(R.id.resetBtn)
  Button resetBtn;
  private Context mContext;
  /**
   * Redo proceeds only when all three of these are granted.
   */
  String[] perms = {
      Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.RECORD_AUDIO
  };

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_report_layout);
    mContext = this;
    // Binding must come before initTitle, which writes to tileDesc.
    ButterKnife.bind(this);
    map = new HashMap<>();
    answerModels = new ArrayList<>();
    homeWorkReportPresenter = new HomeWorkReportPresenter(this);
    addPresents(homeWorkReportPresenter);
    initTitle();
    iniDate();
  }

  private void iniDate() {
    class_code = getIntent().getStringExtra("class_code");
    class_zuoye_id = getIntent().getStringExtra("class_zuoye_id");
    appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
  }

  /**
   * Called lazily from getReportSuccess on the first non-empty report; the mAdapter null check
   * there keeps it from running twice and adding a second divider decoration.
   */
  private void initRecyAdapter() {
    recycleView.setLayoutManager(new LinearLayoutManager(this));
    recycleView.setItemAnimator(new DefaultItemAnimator());
    recycleView.addItemDecoration(new SimpleDividerItemDecoration(this, R.drawable.small_line_divider));
    //适配器初始化
    mAdapter=new UniversalAdapter<HomeReportDate.DataBean.DataListBean>(mContext,answerModels,R.layout.activity_home_reprt_item) {
      @Override public void convert(ViewHolder holder, HomeReportDate.DataBean.DataListBean model) {
        if(model==null) return;
        if(model==null) return;
        // Every row hides its title section.
        holder.getView(R.id.titleLayout).setVisibility(View.GONE);
        TextView xhText=holder.getTextView(R.id.xhText);
        TextView questionType=holder.getTextView(R.id.questionType);
        TextView diffcuText=holder.getTextView(R.id.diffcuText);
        TextView scoreText=holder.getTextView(R.id.scoreText);
        LinearLayout contentLayout=(LinearLayout) holder.getView(R.id.contentLayout);

        xhText.setText(model.getXh());
        questionType.setText(model.getQuestion_type_name());
        diffcuText.setText(StringUtil.changeDiff(model.getDifficulty()));
        scoreText.setText(ArcProgress.formatNumTwo(model.getScore_percent(),1)+"%");
        contentLayout.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // A fresh local map, separate from the redo map, carrying the intent ids, this row's
            // 1-based number and the row count; the third of five rows sends index "3" and num
            // "5".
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

  private void loadPageDate() {
    // The loading state set here is cleared by loadFinished in both getReportSuccess and setError.
    showLoading(true);
    homeWorkReportPresenter.studentZuoyePandect(appToken, class_code, class_zuoye_id);
  }

  private void initTitle() {
    tileDesc.setText("SPT英语口语评测系统");
  }

  @OnClick({
      R.id.backBtn, R.id.returnBtn, R.id.lookDetailBtn, R.id.resetBtn
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.backBtn:
        setEvents();
        break;
      case R.id.returnBtn:
        setEvents();
        break;
      case R.id.resetBtn://重做
        requestPermission();
        break;
    }
  }

  private void setEvents() {
    // Code "300" is what subscribers receive before the screen closes.
    MessageEvent msg = new MessageEvent();
    msg.setCode("300");
    EventBus.getDefault().post(msg);
    finish();
  }

  @Override public void getReportSuccess(HomeReportDate reportDate) {
    loadFinished(true);
    // A null report or a result of "0" counts as failure and leaves the previous list untouched.
    if (reportDate == null || "0".equals(reportDate.getResult())) {
      showToast("报告数据加载失败");
      return;
    }
    HomeReportDate.DataBean dataBean = reportDate.getData();
    if (dataBean == null) {
      showToast("报告数据加载失败");
      return;
    }
    //获取开始需要的数据
    classZuoYeId = String.valueOf(dataBean.getClass_zuoye_id());
    classCode = dataBean.getClass_code();
    // Fixed at "0", so a redo always starts from zuoye_num 0.
    zuoyeEndNum = "0";
    map.put("class_zuoye_id", classZuoYeId);
    map.put("class_code", classCode);
    map.put("zuoye_num", zuoyeEndNum);
    zuoyeType=dataBean.getZuoyeType();

    setZuoyeView(dataBean);
    List<HomeReportDate.DataBean.DataListBean> dataList = dataBean.getDataList();
    // Clearing first means the reload on each onResume replaces the rows instead of appending
    // duplicates.
    if (answerModels != null && answerModels.size() > 0) {
      answerModels.clear();
    }
    // Only a non-empty list builds the adapter, once; an existing adapter is refreshed either way.
    if (dataList != null && dataList.size() > 0) {
      for (int i = 0; i < dataList.size(); i++) {
        HomeReportDate.DataBean.DataListBean dataListBean = dataList.get(i);
        // Row numbers are overwritten with the position plus one, so list index 0 shows "1"
        // whatever the server sent.
        dataListBean.setXh(String.valueOf(i + 1));
        answerModels.add(dataList.get(i));
      }
      if (mAdapter == null) {
        initRecyAdapter();
      }
      mAdapter.notifyDataSetChanged();
    } else if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }


  private void setZuoyeView(HomeReportDate.DataBean dataBean) {
    String techname=dataBean.getTeacher_name();
    int tjstatus=dataBean.getTj_status();
    int passStatus=dataBean.getPassStatus();
    String tjstring;
    // Status 2 reads as on time, 3 as late, and any other value as not submitted.
    switch (tjstatus)
    {
      case 2:
        tjstring="准时";
        break;
      case 3:
        tjstring="延时";
        break;
      default:
        tjstring="未提交";
        break;
    }
    // The redo button, and so the whole permission and redo path, is reachable only when
    // passStatus is 1.
    if(1==passStatus)
    {
        resetBtn.setVisibility(View.VISIBLE);
    }
    else{
      resetBtn.setVisibility(View.GONE);
    }
    String datinum=dataBean.getDati_num();
    String zuoyname=dataBean.getClass_zuoye_name();
    // A null or empty name is shown as the placeholder text.
    homework_name.setText("".equals(zuoyname)||null==zuoyname?"暂无作业名":zuoyname);

    // The trailing submit word is added only for statuses 2 and 3, so an unsubmitted assignment
    // ends with the status text alone.
    String str="此次作业有 "+techname+" 老师布置,"+"共 "+datinum+"大题,"
        +"作业 "+tjstring+(tjstatus==2||tjstatus==3?" 提交":"");
    homeWorkFromText.setText(str);
    // Each of the three inserted values (teacher name, question count, status) is passed to
    // setTextArrColor with the main colour.
    homeWorkFromText.setTextArrColor(techname,getResources().getColor(R.color.main_color));
    homeWorkFromText.setTextArrColor(String.valueOf(datinum),getResources().getColor(R.color.main_color));
    homeWorkFromText.setTextArrColor(tjstring,getResources().getColor(R.color.main_color));

  }

  @Override protected void onResume() {
    super.onResume();
    // Reloading on every resume refreshes the report after returning from the redo or detail
    // screens.
    loadPageDate();
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // Only the key-down half of the back press is consumed and routed through setEvents like the
    // buttons; every other key event goes to the default handling.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_DOWN) {
      setEvents();
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public void setError(HttpException t) {
    super.setError(t);
    // Clears the loading state that loadPageDate set, since no success callback will follow.
    loadFinished(true);
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
    // onPermissionsDenied.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
        grantResults, this);
  }

  @Override public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    Log.i(TAG, "获取成功的权限" + perms);
    // The granted list may be a subset, so the redo starts only once all three permissions are
    // held.
    if (EasyPermissions.hasPermissions(this, this.perms)) {
      jumActivity();
    }
  }

  private void jumActivity() {
    if (map == null || map.size() == 0) {
      return;
    }
    // Assignment type values other than 0 and 1 open nothing.
    if(zuoyeType==0) //普通作业
    {
      jumPage(BaseHomeWorkTestOneActivity.class, map);
    }
    else if(zuoyeType==1)//模拟考试
    {
      jumPage(HomePraticeActivity.class,map);
    }
  }

  private void requestPermission() {
    // When everything is already granted the redo opens at once; otherwise the system request is
    // made with request code 0 and a rationale message.
    if (EasyPermissions.hasPermissions(this, perms)) {
      Log.i(TAG, "已获取权限");
      jumActivity();
    } else {
      //没有打开相关权限、申请权限
      EasyPermissions.requestPermissions(this, "听读需要一些必要的权限，请进行授权",
          0, perms);
    }
  }

  @Override public void onPermissionsDenied(int requestCode,
      @NonNull List<String> perms) {

    // After a denial, offers a dialog that leads to the app's system settings so the permissions
    // can be turned on there.
    new AppSettingsDialog.Builder(this)
        .setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置")
        .setPositiveButton("好")
        .setNegativeButton("不行")
        .build()
        .show();
    Log.i(TAG, "获取失败的权限" + perms);
  }

  @Override public void getReportReponseSuccess(HomeAnalyzeModel analyzeModel) {

  }
}
