/*
 * Shows the report for one finished mock test. onCreate binds the views, sets up a two-column grid
 * list and the bar chart, reads class_code, test_id and paper_id from the intent extras plus the
 * stored appToken, and then asks GzGkExamplePresenter for the report. getReportSuccess fills the
 * score arc, the rank line, the comparison sentence, the per-type bar chart and the grouped
 * listening and speaking list. Tapping a list item opens GzGkReportSpeakDetailActivity with the
 * same identifiers. The reset button, shown only when passStatus is 1, saves those identifiers to
 * preferences and reopens MockTestActivity.
 */
package com.drasato.spt.tk.activity.GzExample;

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
import com.drasato.spt.tk.data.model.gzexmple.GzGkModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.presenter.gzGkExample.GzGkExamplePresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.gzExample.GzGkExampleView;
import com.drasato.spt.tk.utils.MyBarChart;
import com.drasato.spt.tk.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  gzzk 模考报告
 */

public class GzGkReportActivity extends BaseActivity implements GzGkExampleView {
    @BindView(R.id.titleDesc)
    TextView titleDesc;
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
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.resetBtn)
    Button resetBtn;
    @BindView(R.id.chart1)
    MyBarChart mChart;

    private Context mContext;
    private GroupRecyAdapter mAdapter;
    private MPChartHelper1 mpChartHelper;
    private GzGkExamplePresenter gzExamplePresenter;
    /**
     * Starts as the pId intent extra, or -1 if it is absent, and is replaced by the report's pId
     * once the report loads; it is forwarded to the detail screen.
     */
    private int pId;
    private String appToken;

    /**
     * Stays null until a report with data arrives, and the reset button does nothing while it is
     * null.
     */
    VipReportModel.DataBean dateBean;
    private List<VipReportModel.DataBean.QuestionListBean> questionListBeans;
    private List<MockReportSubjects.DataBean> dataBeanList;
    private String classCode;
    private String testId;
    private String paperId;

    /**
     * xAxisValue holds the x positions, yAxisValue1 and yAxisValue2 hold the personal and average
     * rates in the same order, and titlsMaps maps each x position to its label.
     */
    private List<Float> yAxisValue1;
    private List<Float> yAxisValue2;
    private List<Integer> xAxisValue ;
    private Map<Integer,String> titlsMaps ;
    private String bartilte1 = "个人得分率";
    private String bartitle2 = "平均得分率";
    private String mockName = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_mock_report);
        // Binding must come first, because every later step here touches the bound views.
        ButterKnife.bind(this);
        mContext = this;

        questionListBeans = new ArrayList<>();
        gzExamplePresenter = new GzGkExamplePresenter(this);
        mAdapter  = new GroupRecyAdapter(mContext,questionListBeans);
        final GridLayoutManager manager = new GridLayoutManager(this, 2,GridLayoutManager.VERTICAL,false);
        // The grid has two columns: items of view type 1 take the full row, and every other type
        // fills one column.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mAdapter.getItemViewType(position)){
                    case 1:
                        return manager. getSpanCount();
                    default: break;
                }
                return 1;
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
        xAxisValue  = new ArrayList<>();
        yAxisValue1 = new ArrayList<>();
        yAxisValue2 = new ArrayList<>();
        // This needs mChart, so it runs after binding.
        initBarChatStyle();

        pId =  getIntent().getIntExtra("pId",-1);
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        titleDesc.setText("考试报告");
        addPresents(gzExamplePresenter);
        initItemClitener();
        // initDate must run before loadReportDate, because the request sends the paperId,
        // classCode and testId that initDate reads.
        initDate();
        loadReportDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Expects the intent to carry extras, with class_code, test_id and paper_id stored as strings;
     * a value of another type fails the cast. It also rereads appToken from the login preferences.
     */
    private void initDate() {
        Bundle bundle = getIntent().getExtras();
        classCode = (String) bundle.get("class_code");
        testId =  (String)bundle.get("test_id");
        paperId = (String)bundle.get("paper_id");
        Log.d("MockReportActivity","class_code="+classCode+"|test_id="+testId+"|paper_id="+paperId);
        String token = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        appToken =token;
    }

    private void initItemClitener() {
        mAdapter.setItemClickListener(new GroupRecyAdapter.ItemClickListener() {
            @Override
            public void itemClick(String sogouType, String typeName,int typeId) {
                // A non-empty sogouType opens the detail screen with the test identifiers, typeId
                // as a string and qtType fixed at "2"; a null or empty one only shows a
                // network-error toast.
                if(sogouType != null && !("".equals(sogouType))) {
                    Intent intent = new Intent(mContext, GzGkReportSpeakDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("appToken", appToken);
                    bundle.putInt("pId", pId);
                    bundle.putString("typeName", typeName);
                    bundle.putString("sogouType", sogouType);
                    bundle.putString("typeId", String.valueOf(typeId));
                    bundle.putString("classCode",classCode);
                    bundle.putString("paperId",paperId);
                    bundle.putString("qtType", "2");
                    bundle.putString("testId",testId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    showToast("网络连接异常");
                }
            }
        });
    }

    /**
     * Shows the loading state, which getReportSuccess closes with loadFinished(true) before any
     * other check.
     */
    private void loadReportDate() {
        showLoading(true);
        gzExamplePresenter.queryGzhouTestReportApp(appToken,paperId,classCode,testId);
    }

    /**
     * Both buttons reach this method through the debounced listeners set up at binding.
     */
    @OnClick({R.id.backBtn, R.id.resetBtn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.resetBtn:
                // Acts only once a report has loaded, so a tap before that is ignored. The
                // identifiers are saved under the login preferences, MockTestActivity opens with
                // jumType "4" and the report's mockName, and this screen closes.
                if(dateBean != null) {
                    //本次练习的相关数据缓存到本地
                    PreferencesUtil.writePreferences(mContext, "login", "class_code", classCode);
                    PreferencesUtil.writePreferences(mContext, "login", "test_id", testId);
                    PreferencesUtil.writePreferences(mContext, "login", "paperId", paperId);

                    Intent intent = new Intent(mContext, MockTestActivity.class);
                    intent.putExtra("mockName", mockName);
                    intent.putExtra("jumType", "4");
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void setError(HttpException remoteException) {
        super.setError(remoteException);
    }

    /**
     * Hands all chart series, both legend titles and the label map to MPChartHelper1 in one call.
     */
    private void drawBarDate() {
        mpChartHelper.setTwoBarChart(dataBeanList, mChart,xAxisValue,yAxisValue1,yAxisValue2,bartilte1, bartitle2, titlsMaps);
    }

    private void initBarChatStyle() {
        mChart.getLegend().setTextColor(getResources().getColor(R.color.black));  //字体
        mChart.getXAxis().setTextColor(getResources().getColor(R.color.black));    //设置字的颜色
        mChart.getAxisLeft().setGridColor(getResources().getColor(R.color.color_blue));//网格线的颜色
        mChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.color_blue));//坐标轴颜色
        mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_blue));

        mChart.getXAxis().setTextSize(13f);     //字体大小
        mChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.black));//坐标轴颜色
        mChart.setNoDataText("没有数据可显示");//无数据的时候显示的值
    }

    @Override
    public void getReportSuccess(VipReportModel reportModel) {
        // Loading ends first, so every early return below still clears it.
        loadFinished(true);
        if(reportModel == null){
            showToast("网络连接异常!");
            return;
        }
        // Any code other than 200 shows the server's message and leaves the screen as it was.
        if(200 != reportModel.getCode()){
            showToast(reportModel.getMsg());
            return;
        }
        dateBean  = reportModel.getData();
        if(dateBean == null){return;}
        // Kept for the reset button, which passes it to MockTestActivity.
        mockName = dateBean.getpName();

        float scoreRole;
        float studentScore = dateBean.getStudentScore();
        float pScore = dateBean.getpScore();
        // Gives the percentage of the full mark; for example, 45 of 60 gives 75.
        scoreRole =   (studentScore/pScore) * 100;
        int passStatus = dateBean.getPassStatus();
        // Only a passStatus of 1 shows the reset button; any other value removes it from the
        // layout.
        if(passStatus == 1){
            resetBtn.setVisibility(View.VISIBLE);
        }else{
            resetBtn.setVisibility(View.GONE);
        }
        String scoreAll = ArcProgress.formatNumTwo(studentScore,1);
        String targetScore = ArcProgress.formatNumTwo(pScore,1);
        // A score whose formatted value parses to 0 forces the ratio to 0, which also replaces the
        // NaN that 0/0 gives when the full mark is 0.
        if(scoreAll != null && !"".equals(scoreAll) && Float.parseFloat(scoreAll) == 0){
            scoreRole = 0;
        }
        arcProgress.setShowText(scoreAll +"/"+targetScore);
        // A negative ratio leaves the arc's progress as it was.
        if(scoreRole >= 0){
            arcProgress.setProgress(scoreRole);
        }
        // Color bands are green for 85 and above, blue from 60 up to 85, and red below 60, so the
        // 75 above is drawn blue.
        if(scoreRole >= 85){
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_green));
        }else if(scoreRole >= 60){
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_blue));
        }else{
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_red));
        }
        pId = dateBean.getpId();
        String studentName = dateBean.getStudentName();
        if(studentName != null && !("".equals(studentName))){
            stu_name.setText(studentName);
        }
        String pmDescStr = null;
        // Rank 1 is shown as beating all students; otherwise the rate is scaled and truncated, so
        // 0.734 reads as 73%.
        if(dateBean.getStudentRank() == 1){
            pmDescStr = "超过了100%的学生";
        }else{
            pmDescStr = "超过了"+ ((int) (dateBean.getStudentRankRate()*100)) + "%的学生";
        }
        if(pmDescStr == null){
            pmDesc.setVisibility(View.INVISIBLE);
            divideText.setVisibility(View.INVISIBLE);
            scoreIcon.setVisibility(View.INVISIBLE);
        }else{
            pmDesc.setVisibility(View.VISIBLE);
            divideText.setVisibility(View.VISIBLE);
            scoreIcon.setVisibility(View.VISIBLE);
            pmDesc.setText(pmDescStr);
        }
        //---与平均成绩比较
        String compareResult = "高于";
        // Only a negative isAllScore picks 低于 (below); zero or more reads as 高于 (above).
        if(dateBean.getIsAllScore()<0){
            compareResult = "低于";
        }
        textDesc.setText("你的成绩"+compareResult+"平均值。请继续努力希望你下次考出更好的成绩，不断超越自己！");
        // Highlights the chosen comparison word in the main color.
        textDesc.setTextArrColor(String.valueOf(compareResult),getResources().getColor(R.color.main_color));//设置文本内指定字体变色
        //---图表显示数据
        List<VipReportModel.DataBean.TypeScoreRatesBean> typeScoreRates = dateBean.getTypeScoreRates();
        // With no type rates, the chart keeps whatever it showed and is not redrawn.
        if(typeScoreRates != null &&  typeScoreRates.size() > 0){
            // dataBeanList is emptied before it is refilled from this report.
            if(dataBeanList != null && dataBeanList.size()>0){
                dataBeanList.clear();
            }
            for(int i=0; i < typeScoreRates.size(); i++){
                VipReportModel.DataBean.TypeScoreRatesBean typBean = typeScoreRates.get(i);
                MockReportSubjects.DataBean dataDude = new MockReportSubjects.DataBean();
                // A null entry is skipped and its index is left out of the x positions, so each
                // label stays tied to its original index.
                if(typBean != null) {
                    dataDude.setAll_socre(typBean.getAllStudentTypeScoreRate()*100);
                    dataDude.setSingle_socre(typBean.getStudentTypeScoreRate()*100);
                    dataDude.setType_name(typBean.getTypeName());
                    dataBeanList.add(dataDude);
                    xAxisValue.add(i);
                    titlsMaps.put(i,typBean.getTypeName());
                    yAxisValue1.add(typBean.getStudentTypeScoreRate()*100);
                    yAxisValue2.add(typBean.getAllStudentTypeScoreRate()*100);
                }
            }
            // One to four bars are padded with three empty slots; for example, two types at 0 and
            // 1 add slots 2, 3 and 4 with blank labels and zero rates, for five in all.
            if(xAxisValue != null && xAxisValue.size() < 5 && xAxisValue.size()>0){
                int start = xAxisValue.get(xAxisValue.size() - 1) + 1;
                int end = start + 2;
                for(int j =start; j <= end; j++){
                    xAxisValue.add(j);
                    titlsMaps.put(j, "");
                    yAxisValue1.add(0f);
                    yAxisValue2.add(0f);
                }
            }
            drawBarDate();
        }
        //---听力口语
        List<VipReportModel.DataBean.QuestionListBean> listenTypeList = dateBean.getListenTypeList();
        List<VipReportModel.DataBean.QuestionListBean> spokenTypeList = dateBean.getSpokenTypeList();
        // The list is rebuilt as a 听力部分 header followed by the listening items, then a 口语部分 header
        // followed by the speaking items, with each part added only when its list is non-empty.
        if(questionListBeans != null && questionListBeans.size() > 0){
            questionListBeans.clear();
        }
        if(listenTypeList != null && listenTypeList.size() > 0){
            VipReportModel.DataBean.QuestionListBean group = new VipReportModel.DataBean.QuestionListBean();
            group.setGroupName("听力部分");
            group.setGroup(true);
            questionListBeans.add(group);

            // Listening items with a null or empty sst are tagged "listen", and items that already
            // have one keep it.
            for(VipReportModel.DataBean.QuestionListBean bb : listenTypeList){
                if(bb.getSst() != null && !("".equals(bb.getSst()))){
                    continue;
                }else{
                    bb.setSst("listen");
                }
            }

            questionListBeans.addAll(listenTypeList);
        }
        if(spokenTypeList != null && spokenTypeList.size() > 0){
            VipReportModel.DataBean.QuestionListBean group = new VipReportModel.DataBean.QuestionListBean();
            group.setGroupName("口语部分");
            group.setGroup(true);
            questionListBeans.add(group);

            questionListBeans.addAll(spokenTypeList);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void getReportDetailSuccess(VipSpeakDetailModel vipSpeakDetailModel) {

    }

    @Override
    public void upSpeakAnswerSuccess(CreatePaperModel createPaperModel) {

    }

    @Override
    public void getExampleSuccess(GzGkModel gzGkModel) {

    }


}
