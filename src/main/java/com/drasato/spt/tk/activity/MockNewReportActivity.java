/*
 * Shows a student's mock exam report: an arc with score over full score, a rank sentence, a
 * comparison with the average, a two-series bar chart of score rates per question type, and a
 * two-column grid of listening and speaking items. onCreate wires up the list and chart, reads the
 * class, test and paper ids from the launching intent, then asks VipTestExamPresenter for the
 * report. The presenter answers through getTestReportOk, which fills every view and the shared
 * chart and list collections. Tapping an item opens a listening or speaking detail screen, and the
 * reset button, shown only for pass status 1, restarts the mock test.
 */
package com.drasato.spt.tk.activity;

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
import com.drasato.spt.tk.activity.memeber.MockReportListenerDetailActivity;
import com.drasato.spt.tk.activity.memeber.MockReportSpeakDetailActivity;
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

public class MockNewReportActivity extends BaseActivity implements VipTestExamView {

    @BindView(R.id.stu_name)
    TextView stu_name;
    @BindView(R.id.pmDesc)
    TextView pmDesc;
    @BindView(R.id.divideText)
    TextView divideText;
    @BindView(R.id.scoreIcon)
    ImageView scoreIcon;
    @BindView(R.id.arc_progress2)
    ArcProgress arcProgress;
    @BindView(R.id.textDesc)
    CSSTextView textDesc;
    @BindView(R.id.chart1)
    MyBarChart mChart;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.resetBtn)
    Button resetBtn;

    /**
     * Created in onCreate with this activity as its view, so its results come back through the
     * VipTestExamView methods below.
     */
    private VipTestExamPresenter examPresenter;
    //报告界面折断图数据
    private String bartilte1 = "个人得分率";
    private String bartitle2 = "平均得分率";

    //折断图数据集合
    private List<MockReportSubjects.DataBean> dataBeanList;
    /**
     * Parallel chart series filled by getTestReportOk: x value i pairs with yAxisValue1[i]
     * (student rate times 100), yAxisValue2[i] (average rate times 100) and the label
     * titlsMaps.get(i).
     */
    private List<Integer> xAxisValue;
    private List<Float> yAxisValue1;
    private List<Float> yAxisValue2;
    private Map<Integer, String> titlsMaps;
    private MPChartHelper1 mpChartHelper;


    //RecyclerView
    private List<VipReportModel.DataBean.QuestionListBean> questionListBeans;
    /**
     * Built over questionListBeans itself, so clearing or refilling that list and calling
     * notifyDataSetChanged refreshes the grid.
     */
    private GroupRecyAdapter mAdapter;

    private String classCode;
    private String testId;
    private String paperId;
    /**
     * Starts as the intent's pId extra, or -1 if absent, and is replaced by the report's pId once
     * it loads; both detail screens receive it.
     */
    private int pId;
    private String appToken;


    private Context mContext;
    @BindView(R.id.titleDesc)
    TextView titleDesc;

    private String mockName;
    /**
     * Set only by a successful report response; onClick treats a non-null value as proof that the
     * report has loaded.
     */
    VipReportModel.DataBean dateBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_mock_report);
        ButterKnife.bind(this);
        mContext = this;
        // The list must exist before the adapter is built, because the adapter is given this same
        // instance.
        questionListBeans = new ArrayList<>();

        mAdapter = new GroupRecyAdapter(mContext, questionListBeans);
        final GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 1 span both columns of the two-column grid; every other item
                // takes one column, so ordinary items sit in pairs.
                return (mAdapter.getItemViewType(position) == 1 ? manager.getSpanCount() : 1);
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

        // Styling the chart relies on mChart having been bound by ButterKnife.bind above.
        initBarChatStyle();
        pId = getIntent().getIntExtra("pId", -1);
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");

        examPresenter = new VipTestExamPresenter(this);
        titleDesc.setText("考试报告");
        // The click listener needs mAdapter to exist, and initDate must run before loadReportDate
        // because the request uses the ids it reads.
        initItemClitener();
        initDate();
        loadReportDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initDate() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // These three ids are passed on to the report request, to the detail screens and, on
        // retake, to preferences.
        classCode = (String) bundle.get("class_code");
        testId = (String) bundle.get("test_id");
        paperId = (String) bundle.get("paper_id");
        Log.d("MockReportActivity", "class_code=" + classCode
                + "|test_id=" + testId
                + "|paper_id=" + paperId);
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
    }

    private void initItemClitener() {
        mAdapter.setItemClickListener(new GroupRecyAdapter.ItemClickListener() {
            @Override
            public void itemClick(String sogouType, String typeName, int typeId) {
                // A null or empty type cannot route to either detail screen, so a network-error
                // toast is shown instead.
                if (sogouType == null || "".equals(sogouType)) {
                    showToast("网络连接异常");
                    return;
                }
                //听力详情
                if (sogouType.contains("listen")) {
                    Intent intent = new Intent(mContext, MockReportListenerDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("appToken", appToken);
                    bundle.putInt("pId", pId);
                    bundle.putString("typeName", typeName);
                    bundle.putString("sogouType", sogouType);
                    bundle.putString("typeId", String.valueOf(typeId));
                    bundle.putString("classCode", classCode);
                    bundle.putString("paperId", paperId);
                    bundle.putString("qtType", "1");
                    bundle.putString("testId", testId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {//做口语详情
                    Intent intent = new Intent(mContext, MockReportSpeakDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("appToken", appToken);
                    bundle.putInt("pId", pId);
                    bundle.putString("typeName", typeName);
                    bundle.putString("sogouType", sogouType);
                    bundle.putString("typeId", String.valueOf(typeId));
                    bundle.putString("classCode", classCode);
                    bundle.putString("paperId", paperId);
                    bundle.putString("qtType", "2");
                    bundle.putString("testId", testId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    private void loadReportDate() {
        // The loading indicator started here is closed by loadFinished at the top of
        // getTestReportOk.
        showLoading(true);
        examPresenter.queryTestReportApp(appToken, paperId, testId, classCode);
    }

    @OnClick({R.id.backBtn, R.id.resetBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;

            case R.id.resetBtn:
                // Does nothing until a report has loaded; then it saves class_code and test_id
                // under the login preferences, opens MockTestActivity with jumType "0" and the
                // mock name, and closes this report.
                if (dateBean!=null){
                    PreferencesUtil.writePreferences(mContext, "login", "class_code", classCode);
                    PreferencesUtil.writePreferences(mContext, "login", "test_id", testId);
                    Intent intent=new Intent(mContext,MockTestActivity.class);
                    intent.putExtra("jumType","0");
                    intent.putExtra("mockName",mockName);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void getTestReportOk(VipReportModel reportModel) {
        // loadFinished runs before any early return, so the loader is closed on every response.
        loadFinished(true);
        if (reportModel == null) {
            showToast("网络连接异常!");
            return;
        }
        // Any code other than 200 shows the server's message and leaves all views unchanged.
        if (200 != reportModel.getCode()) {
            showToast(reportModel.getMsg());
            return;
        }
        dateBean = reportModel.getData();
        if (dateBean == null) return;
        mockName = dateBean.getpName();

        //设置分数 圆圈视图
        float temp_score = dateBean.getStudentScore();
        float temp_total_score = dateBean.getpScore();
        // Percent of full score; for example 45 out of 60 gives 75, which the bands below colour
        // blue.
        float progress = (temp_score / temp_total_score) * 100;

        int passType = dateBean.getPassStatus();

        if (passType == 1) {
            resetBtn.setVisibility(View.VISIBLE);
        }else {
            resetBtn.setVisibility(View.GONE);
        }
        String studnetText = ArcProgress.formatNumTwo(temp_score, 1);
        String fullText = ArcProgress.formatNumTwo(temp_total_score, 1);
        // If the formatted student score parses as zero, progress is forced to 0 whatever the
        // division gave.
        if (studnetText != null && !"".equals(studnetText) && Float.parseFloat(studnetText) == 0) {
            progress = 0;
        }
        arcProgress.setShowText(studnetText + "/" + fullText);
        // A negative progress leaves the arc's progress as it was.
        if (progress >= 0) {
            arcProgress.setProgress(progress);
        }

        // Colour bands: 85 and above green, 60 up to 85 blue, below 60 red.
        if (progress >= 85) {
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_green));//circle_green
        } else if (progress >= 60) {
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_blue));
        } else {
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_red));
        }

        //设置学生pid;
        pId = dateBean.getpId();

        String studentName = dateBean.getStudentName();
        if (studentName != null && !"".equals(studentName)) {
            stu_name.setText(studentName);
        }
        //超过了***的学生
        String desc = "";
        // Rank 1 is reported as beating 100% of students; any other rank scales the rate and
        // truncates it, so 0.734 reads as 73%.
        if (dateBean.getStudentRank() == 1) {
            desc = "超过了100%的学生";
        } else {
            desc = "超过了" + (int) (dateBean.getStudentRankRate() * 100) + "%的学生";
        }


        //没有排名
        if (desc == null) {
            pmDesc.setVisibility(View.INVISIBLE);
            divideText.setVisibility(View.INVISIBLE);
            scoreIcon.setVisibility(View.INVISIBLE);
        } else {
            pmDesc.setVisibility(View.VISIBLE);
            divideText.setVisibility(View.VISIBLE);
            scoreIcon.setVisibility(View.VISIBLE);
            pmDesc.setText(desc);
        }

        String twoDesc = "";
        // A negative isAllScore picks "below" and anything else, zero included, picks "above";
        // that same word is then highlighted in the main colour inside the sentence.
        if (dateBean.getIsAllScore() < 0) {//负数低于
            twoDesc = "低于";


        } else {
            twoDesc = "高于";
        }
        String bottomDesc = "你的成绩" + twoDesc + "平均值。请继续努力希望你下次考出更好的成绩，不断超越自己！";
        textDesc.setText(bottomDesc);
        textDesc.setTextArrColor(String.valueOf(twoDesc), getResources().getColor(R.color.main_color));

        /**
         * 折断图数据
         */
        List<VipReportModel.DataBean.TypeScoreRatesBean> typeScores = dateBean.getTypeScoreRates();
        if (typeScores != null && typeScores.size() > 0) {
            // dataBeanList is emptied before refilling so a repeated response does not stack
            // entries.
            if (dataBeanList != null && dataBeanList.size() > 0) {
                dataBeanList.clear();
            }

            for (int i = 0; i < typeScores.size(); i++) {
                VipReportModel.DataBean.TypeScoreRatesBean typeBean = typeScores.get(i);
                MockReportSubjects.DataBean subjectsBean = new MockReportSubjects.DataBean();
                // A null entry adds no bar, yet i still advances, so x positions follow the server
                // list's indices.
                if (typeBean != null) {
                    subjectsBean.setAll_socre(typeBean.getAllStudentTypeScoreRate() * 100);
                    subjectsBean.setSingle_socre(typeBean.getStudentTypeScoreRate() * 100);
                    subjectsBean.setType_name(typeBean.getTypeName());
                    dataBeanList.add(subjectsBean);

                    xAxisValue.add((i));
                    titlsMaps.put(i, typeBean.getTypeName());
                    yAxisValue1.add(typeBean.getStudentTypeScoreRate() * 100);
                    yAxisValue2.add(typeBean.getAllStudentTypeScoreRate() * 100);
                }
            }
            // With 1 to 4 x values, three empty slots are appended after the last one, zero-valued
            // with blank labels; for example types at 0, 1, 2 gain 3, 4, 5, giving six positions.
            if (xAxisValue!=null && (xAxisValue.size()<5 && xAxisValue.size()>0)){
                int start=xAxisValue.get(xAxisValue.size()-1)+1;
                int end=(start+2);
                for (int j = start; j <=end; j++) {
                    xAxisValue.add(j);
                    titlsMaps.put(j,"");
                    yAxisValue1.add(0F);
                    yAxisValue2.add(0F);
                }
            }

            // Drawing happens only when at least one type score came back; otherwise the chart is
            // not redrawn.
            drawBarDate();
        }
        /**
         * 基本信息
         */
        List<VipReportModel.DataBean.QuestionListBean> listenerLists = dateBean.getListenTypeList();
        List<VipReportModel.DataBean.QuestionListBean> speakList = dateBean.getSpokenTypeList();

        // Cleared before rebuilding, since the adapter displays this same list.
        if (questionListBeans != null && questionListBeans.size() > 0) {
            questionListBeans.clear();
        }

        if (listenerLists != null && listenerLists.size() > 0) {
            // A header item marked with setGroup(true) precedes each non-empty section, listening
            // first, then speaking.
            VipReportModel.DataBean.QuestionListBean listener = new VipReportModel.DataBean.QuestionListBean();
            listener.setGroupName("听力部分");
            listener.setGroup(true);
            questionListBeans.add(listener);
            for (VipReportModel.DataBean.QuestionListBean listenBean : listenerLists) {
                // Listening items whose sst is null or empty are given "listen", so every item in
                // this section carries that value.
                if (listenBean.getSst() == null || "".equals(listenBean.getSst())) {
                    listenBean.setSst("listen");
                }
            }
            questionListBeans.addAll(listenerLists);
        }

        if (speakList != null && speakList.size() > 0) {
            VipReportModel.DataBean.QuestionListBean speaker = new VipReportModel.DataBean.QuestionListBean();
            speaker.setGroupName("口语部分");
            speaker.setGroup(true);
            questionListBeans.add(speaker);
            // Speaking items are added as they came, without any sst filled in.
            questionListBeans.addAll(speakList);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * The presenter callbacks below are not used by this screen and are left empty.
     */
    @Override
    public void getTryVoiceOk(TrayVoiceModel trayVoiceModel) {
    }

    @Override
    public void getVipEndTestSuccess(VipMockModel vipMockModel) {
    }

    @Override
    public void getVipNoEndTestSuccess(VipMockModel vipMockModel) {
    }

    @Override
    public void getVipTestSuccess(VipPapegerModel tempTestBean) {
    }

    @Override
    public void oprationTestSuccess(CreatePaperModel creatPaperModel) {
    }

    @Override
    public void upListener(CreatePaperModel creatPaperModel) {
    }


    @Override
    public void setError(HttpException exception) {
        // Request failures are left to BaseActivity's setError; no report views are changed here.
        super.setError(exception);
    }

    /**
     * 画折断图
     */
    private void drawBarDate() {
        // Hands the parallel series, legend labels and x labels to MPChartHelper1, which renders
        // the two bar series on mChart.
        mpChartHelper.setTwoBarChart(dataBeanList, mChart, xAxisValue, yAxisValue1, yAxisValue2, bartilte1, bartitle2, titlsMaps);
    }


    /**
     * 初始化 折断图
     */
    private void initBarChatStyle() {
        // Only colours, x label size and the empty-chart message are set here; the data arrives
        // later through drawBarDate.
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
