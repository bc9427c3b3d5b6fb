/*
 * Shows a mock-exam report. onCreate binds views, sets up the grouped question grid and the bar
 * chart style, reads class, test and paper ids from the intent extras, and asks
 * VipTestExamPresenter for the report. getTestReportOk then fills the score arc, the name, the
 * comparison text, a two-series bar chart of per-type score rates and the list of listening and
 * speaking items. Tapping a list item opens ShangHaiReportSpeakDetailActivity with those ids, and
 * the reset button stores them in preferences and starts MockTestActivity. initDate must run
 * before loadReportDate, since the request uses the ids it reads.
 */
package com.drasato.spt.tk.activity.shanghai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chat.MPChartHelper1;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.sflin.csstextview.CSSTextView;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.activity.MockTestActivity;
import com.drasato.spt.tk.adapter.vip.GroupRecyAdapter;
import com.drasato.spt.tk.data.model.MockReportSubjects;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.TrayVoiceModel;
import com.drasato.spt.tk.data.model.vipModel.VipMockModel;
import com.drasato.spt.tk.data.model.vipModel.VipPapegerModel;
import com.drasato.spt.tk.data.presenter.VipTestExamPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.VipTestExamView;
import com.drasato.spt.tk.utils.MyBarChart;
import com.drasato.spt.tk.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模考报告
 */
public class ShangHaiReportActivity extends BaseActivity implements VipTestExamView {
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    private MPChartHelper1 mpChartHelper;
    @BindView(R.id.arc_progress2)
    ArcProgress arcProgress;
    @BindView(R.id.stu_name)
    TextView stu_name;
    @BindView(R.id.pmDesc)
    TextView pmDesc;
    @BindView(R.id.divideText)
    TextView divideText;
    @BindView(R.id.scoreIcon)
    ImageView scoreIcon;
    @BindView(R.id.textDesc)
    CSSTextView textDesc;
    @BindView(R.id.chart1)
    MyBarChart mChart;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.resetBtn)
    Button resetBtn;
    /**
     * Starts as the intent's pId extra, or -1 if that is absent, and is replaced by the report's
     * pId once the report arrives. Item clicks pass on the current value.
     */
    private int pId;
    private Context mContext;
    private String appToken;
    private VipTestExamPresenter examPresenter;

    private GroupRecyAdapter mAdapter;
    /**
     * The same list instance is handed to mAdapter, so refilling it and calling
     * notifyDataSetChanged updates the grid.
     */
    private List<VipReportModel.DataBean.QuestionListBean> questionListBeans;//子元素模型
    /**
     * Holds the loaded report and stays null until a response with data arrives, which keeps the
     * reset button inactive.
     */
    VipReportModel.DataBean dateBean;
    private String classCode, testId, paperId;
    private String mockName;
    /**
     * Maps each bar x index to its label: the question type name, or an empty string for a padding
     * bar.
     */
    private Map<Integer, String> titlsMaps;


    private List<MockReportSubjects.DataBean> dataBeanList;
    /**
     * Legend titles for the two series: the student's own score rate and the average score rate.
     */
    private String bartilte1 = "个人得分率";
    private String bartitle2 = "平均得分率";
    /**
     * Parallel lists: entry k of each list describes the same bar, with its x value and its two
     * heights in percent.
     */
    private List<Integer> xAxisValue;
    private List<Float> yAxisValue1;
    private List<Float> yAxisValue2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_mock_report);
        ButterKnife.bind(this);
        mContext = this;
        questionListBeans = new ArrayList<>();
        mAdapter = new GroupRecyAdapter(mContext, questionListBeans);
        // Two columns. The lookup gives view type 1 the whole row and every other item one column,
        // so ordinary items sit two to a row.
        final GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为1的条目占满整行
                return mAdapter.getItemViewType(position) == 1 ? manager.getSpanCount() : 1;
            }
        });
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(mAdapter);
        mpChartHelper = new MPChartHelper1();

        titlsMaps = new HashMap<>();
        dataBeanList = new ArrayList<>();
        xAxisValue = new ArrayList<>();
        yAxisValue1 = new ArrayList<>();
        yAxisValue2 = new ArrayList<>();
        // Chart styling is applied before any data arrives, so the no-data text is already in
        // place if no rates come back.
        initBarChatStyle();


        pId = getIntent().getIntExtra("pId", -1);
        appToken = PreferencesUtil.readPreferences(mContext,"login","appToken");

        examPresenter = new VipTestExamPresenter(this);
        titleDesc.setText("考试报告");
        initItemClitener();
        initDate();
        loadReportDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Needs extras on the launching intent: getExtras returns null without them, and the
     * bundle.get calls then throw. Each value must be a String, or the casts fail.
     */
    private void initDate() {
        Bundle bundle = getIntent().getExtras();
        classCode = (String) bundle.get("class_code");
        testId = (String) bundle.get("test_id");
        paperId = (String) bundle.get("paper_id");
        Log.d("MockReportActivity", "class_code=" + classCode + "|" + "test_id=" + testId +
                "|" + "paper_id=" + paperId);
        appToken = PreferencesUtil.readPreferences(mContext,"login","appToken");
    }

    private void initItemClitener() {
        mAdapter.setItemClickListener(new GroupRecyAdapter.ItemClickListener() {
            @Override
            public void itemClick(String sogouType, String typeName, int typeId) {
                // A null or empty sogouType stops here with a network-error toast, so the detail
                // screen never opens without it.
                if (sogouType == null || "".equals(sogouType)) {
                    showToast("网络连接异常");
                    return;
                }
                Intent intent;
                    intent = new Intent(mContext, ShangHaiReportSpeakDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("appToken", appToken);
                bundle.putInt("pId", pId);
                bundle.putString("typeName", typeName);
                bundle.putString("sogouType", sogouType);
                bundle.putString("typeId", String.valueOf(typeId));
                bundle.putString("classCode", classCode);
                bundle.putString("paperId", paperId);
                // typeId travels as a string, and qtType is always "2" from this screen.
                bundle.putString("qtType", "2");
                bundle.putString("testId", testId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the loading indicator before the request. getTestReportOk, the VipTestExamView
     * callback for this result, ends it.
     */
    private void loadReportDate() {
        showLoading(true);
        examPresenter.queryTestReportApp(appToken, paperId, testId, classCode);
    }

    @OnClick({R.id.backBtn,R.id.resetBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.resetBtn:
                // Ignored until a report has loaded. The three ids are written under the "login"
                // preferences, then MockTestActivity starts with jumType "3" and the report's
                // name, and this screen closes.
                if(dateBean==null){
                    return;
                }
                //再测一次
                PreferencesUtil.writePreferences(mContext, "login", "class_code", classCode);
                PreferencesUtil.writePreferences(mContext, "login", "test_id", testId);
                PreferencesUtil.writePreferences(mContext, "login", "paperId", String.valueOf(paperId));

                Intent intent = new Intent(mContext, MockTestActivity.class);
                intent.putExtra("jumType", "3");
                intent.putExtra("mockName", mockName);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void getTestReportOk(VipReportModel t) {
        // Loading ends first, so every early return below still hides the indicator. A null body
        // or a code other than 200 stops with a toast.
        loadFinished(true);
        if (t == null) {
            showToast("网络连接异常!");
            return;
        }
        int code = t.getCode();
        if (200 != code) {
            showToast(t.getMsg());
            return;
        }
        dateBean = t.getData();
        if (dateBean == null) {
            return;
        }
        mockName = dateBean.getpName();

        float studentScore = dateBean.getStudentScore();
        float getpScore = dateBean.getpScore();
        // Percent of the full score; for example, 45 of 60 gives 75. A zero full score yields NaN
        // or Infinity from float division rather than an exception.
        float progress=  studentScore/ getpScore * 100;
        int passStatus=dateBean.getPassStatus();
        if (passStatus==1){
            resetBtn.setVisibility(View.VISIBLE);
        }else{
            resetBtn.setVisibility(View.GONE);
        }
        //格式化后的分数
        String keep2Score = ArcProgress.formatNumTwo(studentScore, 1);
        String keep2pScore = ArcProgress.formatNumTwo(getpScore, 1);

        // When the formatted score parses to 0, progress is forced to 0 whatever the division
        // gave.
        if (keep2Score!=null&&!"".equals(keep2Score)) {
            float currentProgress = Float.parseFloat(keep2Score);
            if (currentProgress==0){
                progress=0.0f;
            }
        }
        arcProgress.setShowText(keep2Score + "/" + keep2pScore);
        // A negative or NaN progress fails this test, so the arc keeps its previous value.
        if (progress>=0){
            arcProgress.setProgress(progress);
        }

        // Colour bands: 85 and up is green, 60 up to 85 is blue, and below 60 is red; for example,
        // 75 is blue.
        if (progress>=85){
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_green));
        }else if (progress>=60){
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_blue));
        }else{
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_red));
        }

        pId = dateBean.getpId();
        //姓名处理
        String studentName = dateBean.getStudentName();
        if (studentName!=null&&!"".equals(studentName)){
            stu_name.setText(studentName);
        }
        dateBean.getStudentRank();
        pmDesc.setVisibility(View.INVISIBLE);
        divideText.setVisibility(View.INVISIBLE);
        scoreIcon.setVisibility(View.INVISIBLE);

        // A negative isAllScore picks the word for below average, and zero or more picks the word
        // for above. That word is inserted into the sentence and passed with main_color to
        // setTextArrColor.
        String flag="高于";
        int isAllScore=dateBean.getIsAllScore();
        if (isAllScore<0){
            flag="低于";
        }else{
            flag="高于";
        }

        //文字描述
        textDesc.setText("你的成绩"+flag+"平均值。请继续努力希望你下次考出更好的成绩，不断超越自己！");
        textDesc.setTextArrColor(String.valueOf(flag), getResources().getColor(R.color.main_color));
        // Each non-null rate becomes a chart entry, a label and two bar heights, with rates scaled
        // by 100, so 0.8 becomes 80. x is the loop index i, so a null entry leaves its x value
        // unused.
        List<VipReportModel.DataBean.TypeScoreRatesBean> typeScoreRates = dateBean.getTypeScoreRates();
        if (typeScoreRates != null && typeScoreRates.size() > 0) {
            if (dataBeanList != null && dataBeanList.size() > 0) {
                dataBeanList.clear();
            }
            for (int i = 0; i < typeScoreRates.size(); i++) {
                VipReportModel.DataBean.TypeScoreRatesBean scoreRatesBean = typeScoreRates.get(i);
                MockReportSubjects.DataBean databean = new MockReportSubjects.DataBean();
                if (scoreRatesBean != null) {
                    databean.setAll_socre(scoreRatesBean.getAllStudentTypeScoreRate() * 100);
                    databean.setSingle_socre(scoreRatesBean.getStudentTypeScoreRate() * 100);
                    databean.setType_name(scoreRatesBean.getTypeName());
                    dataBeanList.add(databean);

                    xAxisValue.add(i);
                    titlsMaps.put(i, scoreRatesBean.getTypeName());
                    yAxisValue1.add(scoreRatesBean.getStudentTypeScoreRate() * 100);
                    yAxisValue2.add(scoreRatesBean.getAllStudentTypeScoreRate() * 100);
                }
            }
            // With 1 to 4 bars, three empty zero-height bars are appended after the last x. For
            // example, 2 types give x 0,1 and padding 2,3,4, making 5 bars in all.
            if (xAxisValue!=null&&xAxisValue.size() < 5&&xAxisValue.size()>0) {
                int start=xAxisValue.get(xAxisValue.size()-1)+1;
                int total=start+2;
                for (int i=start;i<=total;i++){
                    xAxisValue.add(i);
                    titlsMaps.put(i, "");
                    yAxisValue1.add(0f);
                    yAxisValue2.add(0f);
                   }
            }
            // The chart is drawn only when rates exist; otherwise it keeps the no-data text set in
            // initBarChatStyle.
            drawBarDate();
        }

        List<VipReportModel.DataBean.QuestionListBean> listenTypeList = dateBean.getListenTypeList();
        List<VipReportModel.DataBean.QuestionListBean> spokenTypeList = dateBean.getSpokenTypeList();
        // The list is rebuilt as a header item with the group flag set, followed by its items,
        // listening first and then speaking.
        if (questionListBeans != null && questionListBeans.size() > 0) {
            questionListBeans.clear();
        }
        //听力部分
        if (listenTypeList != null && listenTypeList.size() > 0) {
            VipReportModel.DataBean.QuestionListBean listenBean = new VipReportModel.DataBean.QuestionListBean();
            listenBean.setGroupName("听力部分");
            listenBean.setGroup(true);
            questionListBeans.add(listenBean);
            for (VipReportModel.DataBean.QuestionListBean listenListBean : listenTypeList) {
                // Listening items without an sst value get "listen", while speaking items are
                // added unchanged.
                if (listenListBean.getSst()==null||"".equals(listenListBean.getSst())){
                    listenListBean.setSst("listen");
                }
            }
            questionListBeans.addAll(listenTypeList);
        }
        //口语部分
        if (spokenTypeList != null && spokenTypeList.size() > 0) {
            VipReportModel.DataBean.QuestionListBean spokenBean = new VipReportModel.DataBean.QuestionListBean();
            spokenBean.setGroupName("口语部分");
            spokenBean.setGroup(true);
            questionListBeans.add(spokenBean);
            questionListBeans.addAll(spokenTypeList);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The remaining VipTestExamView callbacks are required by the interface but do nothing on this
     * screen.
     */
    @Override
    public void getTryVoiceOk(TrayVoiceModel t) {

    }

    @Override
    public void oprationTestSuccess(CreatePaperModel t) {

    }



    @Override
    public void getVipTestSuccess(VipPapegerModel t) {

    }

    @Override
    public void getVipEndTestSuccess(VipMockModel t) {

    }

    @Override
    public void getVipNoEndTestSuccess(VipMockModel t) {

    }

    @Override
    public void upListener(CreatePaperModel t) {
    }

    @Override
    public void setError(HttpException he) {
        // Errors are left to BaseActivity's handling.
        super.setError(he);
    }



    private void drawBarDate() {
        // Hands the parallel x, y and label data plus both series titles to MPChartHelper1 to draw
        // the grouped bars on mChart.
        mpChartHelper.setTwoBarChart(dataBeanList, mChart, xAxisValue, yAxisValue1, yAxisValue2, bartilte1, bartitle2, titlsMaps);
    }

    private void initBarChatStyle() {
        // Legend and x-axis text are black, and the left axis grid, line and labels are blue. The
        // no-data message reads "no data to display".
        mChart.getLegend().setTextColor(getResources().getColor(R.color.black));
        mChart.getXAxis().setTextColor(getResources().getColor(R.color.black));
        mChart.getAxisLeft().setGridColor(getResources().getColor(R.color.color_blue));
        mChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.color_blue));
        mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_blue));
        mChart.getXAxis().setTextSize(13);
        mChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.black));
        mChart.setNoDataText("没有数据可显示");
    }




}
