/*
 * Shows a mock exam report. onCreate binds views, sets up a two-column RecyclerView and the bar
 * chart, then asks VipTestExamPresenter for the report of the pId taken from the Intent. The
 * presenter answers through the VipTestExamView callbacks. getTestReportOk fills the score arc,
 * rank text and tip, builds the chart series into the shared axis lists and label map, and
 * flattens the listening and speaking items under group headers into the adapter's list. Tapping
 * an item opens a listening or speaking detail screen with the token and paper id.
 */
package com.drasato.spt.tk.activity.memeber;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class VipMockReportActivity extends BaseActivity implements VipTestExamView {


    /**
     * Filled in by the ButterKnife binder, so these view fields stay non-private.
     */
    @BindView(R.id.titleDesc)
    TextView titleDesc;


    private Context mContext;
    private VipTestExamPresenter examPresenter;
    /**
     * Read from the login preferences and passed both to the report request and to the detail
     * screens.
     */
    private String appToken;
    /**
     * Starts as the Intent extra, or -1 when it is absent, and is replaced by the id in the report
     * response.
     */
    private int pId;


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
    private MPChartHelper1 mpChartHelper1;
    /**
     * Rows handed to the chart helper alongside the axis lists; cleared before each rebuild.
     */
    private List<MockReportSubjects.DataBean> dataBeanList;

    /**
     * Maps each x index to its bar label; padding indexes get an empty label.
     */
    private Map<Integer, String> titlsMaps;

    private String bartilte1 = "个人得分率";
    private String bartitle2 = "平均得分率";


    /**
     * Parallel lists: entry k of xAxisValue pairs with entry k of yAxisValue1 (student rate) and
     * yAxisValue2 (average rate), both in percent.
     */
    private List<Integer> xAxisValue;
    private List<Float> yAxisValue1;
    private List<Float> yAxisValue2;

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;

    /**
     * Shared with mAdapter by reference, so it is cleared and refilled in place before
     * notifyDataSetChanged; assigning a new list would leave the adapter holding the old one.
     */
    private List<VipReportModel.DataBean.QuestionListBean> questionListBeans;
    private GroupRecyAdapter mAdapter;


    private String mockName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binder looks its views
        // up in it.
        setContentView(R.layout.activity_vip_mock_report);
        ButterKnife.bind(this);
        mContext = this;
        questionListBeans = new ArrayList<>();
        // The adapter is created before the span lookup below because getSpanSize reads mAdapter.
        mAdapter = new GroupRecyAdapter(mContext, questionListBeans);
        // Two columns: ordinary items take one span each, so they sit in pairs.
        final GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // group headers span the full row
                return mAdapter.getItemViewType(position) == 1 ? manager.getSpanCount() : 1;
            }
        });
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(mAdapter);

        mpChartHelper1 = new MPChartHelper1();
        titlsMaps = new HashMap<>();
        dataBeanList = new ArrayList<>();
        xAxisValue = new ArrayList<>();
        yAxisValue1 = new ArrayList<>();
        yAxisValue2 = new ArrayList<>();
        // Styling runs once here, before any data arrives, so the no-data text shows until the
        // report is drawn.
        initBarChatStyle();

        // -1 marks a missing extra; loadReportDate checks for it before requesting.
        pId = getIntent().getIntExtra("pId", -1);
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        examPresenter = new VipTestExamPresenter(this);
        titleDesc.setText("考试报告");
        initItemClitener();
        // Must follow the token and presenter setup above, since the request uses both.
        loadReportDate();

    }

    private void initItemClitener() {
        mAdapter.setItemClickListener(new GroupRecyAdapter.ItemClickListener() {
            @Override
            public void itemClick(String sogouType, String typeName, int typeId) {
                // A null or empty type cannot be routed, so a toast is shown instead of opening a
                // screen.
                if (sogouType == null || "".equals(sogouType)) {
                    showToast("网络连接异常");
                } else {
                    // Any type containing "listen" opens the listening detail screen; every other
                    // type, including unknown ones, opens the speaking screen. Both receive the
                    // same five extras.
                    if (sogouType.contains("listen")) {
                        //说明是听力类型类型
                        Intent intent = new Intent(mContext, VipReportListenerDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("appToken", appToken);
                        bundle.putInt("pId", pId);
                        bundle.putInt("typeId", typeId);
                        bundle.putString("typeName", typeName);
                        bundle.putString("sogouType", sogouType);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        //说明是口语类型类型
                        Intent intent = new Intent(mContext, VipReportSpeakDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("appToken", appToken);
                        bundle.putInt("pId", pId);
                        bundle.putInt("typeId", typeId);
                        bundle.putString("typeName", typeName);
                        bundle.putString("sogouType", sogouType);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }


            }
        });
    }


    private void loadReportDate() {
        // Without a paper id no request is made and the loading indicator is never shown.
        if (-1 == pId) {
            showToast("网络连接异常!");
            return;
        }
        showLoading(true);
        // The answer comes back later through getTestReportOk or setError.
        examPresenter.getTestReport(appToken, pId);
    }

    @OnClick({R.id.backBtn})
    public void onClick(View mView) {

        switch (mView.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    @Override
    public void getTryVoiceOk(TrayVoiceModel trayVoiceModel) {
    }

    @Override
    public void oprationTestSuccess(CreatePaperModel model) {

    }

    @Override
    public void getVipTestSuccess(VipPapegerModel model) {

    }

    @Override
    public void getVipEndTestSuccess(VipMockModel mockBeanModle) {

    }

    @Override
    public void getVipNoEndTestSuccess(VipMockModel vipMockModel) {
    }


    @Override
    public void getTestReportOk(VipReportModel reportModel) {
        // Loading ends first, so every early return below still hides the indicator.
        loadFinished(true);
        if (null == reportModel) {
            showToast("网络连接异常!");
            return;
        }
        // Any code other than 200 shows the server message and leaves the screen unchanged.
        if (200 != reportModel.getCode()) {
            showToast(reportModel.getMsg());
            return;
        }
        VipReportModel.DataBean reportModelData = reportModel.getData();
        if (null == reportModelData) {
            return;
        }
        mockName = reportModelData.getpName();
        float studentScore = reportModelData.getStudentScore();
        float score = reportModelData.getpScore();
        // Percent of the paper total, e.g. 45 of 60 gives 75. With a total of 0 the float division
        // yields Infinity or NaN instead of throwing.
        float percent = (studentScore / score) * 100f;
        String strscore = ArcProgress.formatNumTwo(studentScore, 1);
        String strsscore = ArcProgress.formatNumTwo(score, 1);
        // A student score that formats to 0 forces percent to 0, which also covers the 0 of 0
        // case.
        if (strscore != null && !"".equals(strscore) && Float.parseFloat(strscore) == 0) {
            percent = 0;
        }
        arcProgress.setShowText(strscore + "/" + strsscore);
        arcProgress.setProgress(percent);
        arcProgress.setShowText(strscore + "/" + strsscore);
        if (percent >= 0) {
            arcProgress.setProgress(percent);
        }
        // Colour bands: 85 and above is green, 60 up to 85 is blue, below 60 is red; the 75
        // example above is blue.
        if (percent >= 85) {
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_green));
        } else if (percent >= 60) {
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_blue));
        } else {
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_red));
        }

        // From here on pId follows the report's id, which the detail screens opened later receive.
        pId = reportModelData.getpId();
        String name = reportModelData.getStudentName();
        if (name != null && !"".equals(name)) {
            stu_name.setText(name);
        }
        String str;
        // Rank 1 always reads as 100%; otherwise the rate fraction is scaled and truncated, so
        // 0.736 shows 73%.
        if (reportModelData.getStudentRank() == 1) {
            str = "超过了100%的学生";
        } else {
            str = "超过了" + (int) (reportModelData.getStudentRankRate() * 100) + "%的学生";
        }
        if (str == null) {
            pmDesc.setVisibility(View.INVISIBLE);
            divideText.setVisibility(View.INVISIBLE);
            scoreIcon.setVisibility(View.INVISIBLE);
        } else {
            pmDesc.setVisibility(View.VISIBLE);
            divideText.setVisibility(View.VISIBLE);
            scoreIcon.setVisibility(View.VISIBLE);
            pmDesc.setText(str);
        }
        String isHighTing;
        // Only a negative value picks the "below" wording; zero counts as "above".
        if (reportModelData.getIsAllScore() < 0) {
            isHighTing = "低于";
        } else {
            isHighTing = "高于";
        }
        String tip = "你的成绩" + isHighTing + "平均值。请继续努力希望你下次考出更好的成绩，不断超越自己！";
        textDesc.setText(tip);
        // The chosen word is passed with main_color to setTextArrColor so it is coloured within
        // the tip.
        textDesc.setTextArrColor(String.valueOf(isHighTing), getResources().getColor(R.color.main_color));

        List<VipReportModel.DataBean.TypeScoreRatesBean> typeScoreRates = reportModelData.getTypeScoreRates();
        // The chart is rebuilt only when the report has type rates; otherwise it keeps whatever it
        // showed before.
        if (typeScoreRates != null && typeScoreRates.size() > 0) {
            if (dataBeanList != null && dataBeanList.size() > 0) {
                dataBeanList.clear();
            }
            // Rates arrive as fractions and are scaled to percent, so 0.62 becomes 62. A null bean
            // is skipped but i still advances, so each x index keeps its type's position in the
            // response.
            for (int i = 0; i < typeScoreRates.size(); i++) {
                VipReportModel.DataBean.TypeScoreRatesBean bean = typeScoreRates.get(i);
                MockReportSubjects.DataBean data = new MockReportSubjects.DataBean();
                if (null != bean) {
                    data.setAll_socre(bean.getAllStudentTypeScoreRate() * 100);
                    data.setSingle_socre(bean.getStudentTypeScoreRate() * 100);
                    data.setType_name(bean.getTypeName());
                    dataBeanList.add(data);
                    xAxisValue.add(i);
                    titlsMaps.put(i, bean.getTypeName());
                    yAxisValue1.add(bean.getStudentTypeScoreRate() * 100);
                    yAxisValue2.add(bean.getAllStudentTypeScoreRate() * 100);
                }
            }
            // pad short charts with empty bars
            if (xAxisValue != null && xAxisValue.size() < 5 && xAxisValue.size() > 0) {
                // With 1 to 4 real bars, three empty bars are always added after the last real
                // index, e.g. a last real index of 2 runs i from 3 to 5.
                int start = xAxisValue.get(xAxisValue.size() - 1) + 1;
                int maxSize = start + 2;
                for (int i = start; i <= maxSize; i++) {
                    xAxisValue.add(i);
                    // Padding bars get an empty label and zero in both series, so they draw as
                    // blank slots.
                    titlsMaps.put(i, "");
                    yAxisValue1.add(0f);
                    yAxisValue2.add(0f);
                }
            }
            // Drawing waits until all lists, padding included, are complete.
            drawBarDate();
        }
        List<VipReportModel.DataBean.QuestionListBean> listenTypeList = reportModelData.getListenTypeList();
        List<VipReportModel.DataBean.QuestionListBean> spokenTypeList = reportModelData.getSpokenTypeList();
        // Cleared in place for the adapter; the listening section is then appended first and the
        // speaking section second.
        if (questionListBeans != null && questionListBeans.size() > 0) {
            questionListBeans.clear();
        }

        if (listenTypeList != null && listenTypeList.size() > 0) {
            // A header row marked as a group goes before its section's items; a section with no
            // items gets no header.
            VipReportModel.DataBean.QuestionListBean questionListBean = new VipReportModel.DataBean.QuestionListBean();
            questionListBean.setGroupName("听力部分");
            questionListBean.setGroup(true);
            questionListBeans.add(questionListBean);
            questionListBeans.addAll(listenTypeList);
        }

        if (spokenTypeList != null && spokenTypeList.size() > 0) {
            VipReportModel.DataBean.QuestionListBean questionListBean = new VipReportModel.DataBean.QuestionListBean();
            questionListBean.setGroupName("口语部分");
            questionListBean.setGroup(true);
            questionListBeans.add(questionListBean);
            questionListBeans.addAll(spokenTypeList);
        }
        // One full refresh once both sections are appended.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void setError(HttpException e) {
        super.setError(e);
    }


    @Override
    public void upListener(CreatePaperModel model) {

    }

    /**
     * 画直方图数据
     */
    private void drawBarDate() {
        // Both series share the x indexes: bartilte1 labels the student rates, bartitle2 the
        // averages, and titlsMaps supplies the label under each index.
        mpChartHelper1.setTwoBarChart(dataBeanList, mChart, xAxisValue, yAxisValue1, yAxisValue2, bartilte1, bartitle2, titlsMaps);

    }

    /**
     * 柱状图样式设置
     */

    private void initBarChatStyle() {
        // Relies on mChart already being bound, so it must run after ButterKnife.bind.
        mChart.getLegend().setTextColor(getResources().getColor(R.color.black));
        mChart.getXAxis().setTextColor(getResources().getColor(R.color.black));
        mChart.getAxisLeft().setGridColor(getResources().getColor(R.color.color_blue));
        mChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.color_blue));
        mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_blue));
        mChart.getXAxis().setTextSize(13f);
        mChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.black));
        mChart.setNoDataText("没有数据可显示");

    }


}
