/*
 * Shows an exam report screen. onCreate binds the views and reads the paper, class and test
 * identifiers from the launching intent, then asks GzExamplePresenter for the report.
 * getReportSuccess fills the score arc, the ranking text, a two-series bar chart of per-type score
 * rates and a grouped RecyclerView of question types. Of the GzExampleView callbacks, only
 * getReportSuccess adds behaviour here. Tapping a question type opens GzReportSpeakDetailActivity
 * with the report's identifiers. The reset button, shown only when passStatus is 1, stores the
 * identifiers in preferences and restarts the test in MockTestActivity.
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
import com.drasato.spt.tk.data.model.gzexmple.GzQuestionsDemo;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.presenter.gzExample.GzExamplePresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.gzExample.GzExampleView;
import com.drasato.spt.tk.utils.MyBarChart;
import com.drasato.spt.tk.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GzReportActivity extends BaseActivity implements GzExampleView{
    /**
     * These fields are filled by ButterKnife.bind in onCreate and nulled by the binder's unbind.
     * They stay package-visible because the binder writes them directly.
     */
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
    @BindView(R.id.titleDesc)
    TextView titleDesc;

    private MPChartHelper1 mpChartHelper;
    /**
     * Maps each chart x index to its bar label; padding indices added in getReportSuccess get an
     * empty label.
     */
    private Map<Integer,String> titlsMaps;
    /**
     * Holds one entry per non-null type score rate, with both rates already scaled to percent.
     */
    private List<MockReportSubjects.DataBean> dataBeanList;
    private String bartilte1="个人得分率";
    private String bartitle2="平均得分率";
    /**
     * Parallel lists where one index is one bar: yAxisValue1 holds the student's rate and
     * yAxisValue2 the rate for all students, both in percent.
     */
    private List<Integer> xAxisValue;
    private List<Float> yAxisValue1;
    private List<Float> yAxisValue2;
    /**
     * Stays null until a report with data arrives; the reset button does nothing while it is null.
     */
    VipReportModel.DataBean dateBean;
    private String mockName="";
    private Context mContext;
    /**
     * Is -1 when the intent has no "pId" extra, and is replaced by the report's pId on success; it
     * is forwarded to the detail screen.
     */
    private int pId;
    private String appToken;
    private GzExamplePresenter gzExamplePresenter;
    private GroupRecyAdapter mAdapter;
    private List<VipReportModel.DataBean.QuestionListBean>questionListBeans;
    /**
     * Set in initDate from the intent extras, sent with the report request and forwarded to both
     * follow-up screens.
     */
    private String classCode,paperId,testId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_mock_report);
        // Binding must come first, because the adapter setup and initBarChatStyle below
        // dereference mRecycleView and mChart.
        ButterKnife.bind(this);
        mContext=this;
        // The adapter receives this list instance, and getReportSuccess refills it in place and
        // then notifies, so the field must never be reassigned.
        questionListBeans=new ArrayList<>();
        gzExamplePresenter=new GzExamplePresenter(this);
        mAdapter=new GroupRecyAdapter(mContext,questionListBeans);
        // With two spans, an item whose adapter view type is 1 gets span 2 and sits alone in its
        // row, while every other item gets span 1, so those items pair up two per row.
        final GridLayoutManager manager=new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // group header rows span the full width
                return mAdapter.getItemViewType(position)== 1? manager.getSpanCount():1;
            }
        });
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(mAdapter);
        // The chart lists and label map must exist before the report arrives, because
        // getReportSuccess only appends to them.
        mpChartHelper=new MPChartHelper1();
        titlsMaps=new HashMap<Integer, String>();
        dataBeanList=new ArrayList<MockReportSubjects.DataBean>();
        xAxisValue= new ArrayList<Integer>();
        yAxisValue1= new ArrayList<Float>();
        yAxisValue2= new ArrayList<Float>();
        initBarChatStyle();
        pId=getIntent().getIntExtra("pId",-1);
        appToken = PreferencesUtil.readPreferences(mContext,"login","appToken");
        titleDesc.setText("考试报告");
        addPresents(gzExamplePresenter);
        initItemClitener();
        // initDate must run before loadReportDate, since the request uses the classCode, paperId
        // and testId it sets.
        initDate();
        loadReportDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initDate() {
        Bundle bundle=getIntent().getExtras();
        // Values are read with get and cast, so the launcher must store these extras as Strings or
        // the cast throws ClassCastException.
        classCode = (String) bundle.get("class_code");
        testId = (String) bundle.get("test_id");
        paperId = (String) bundle.get("paper_id");
        Log.d("MockReportActivity","class_code="+classCode+"|test_id="+testId+"|paper_id="+paperId);
        appToken = PreferencesUtil.readPreferences(mContext,"login","appToken");
    }

    private void initItemClitener() {
        mAdapter.setItemClickListener(new GroupRecyAdapter.ItemClickListener() {
            @Override
            public void itemClick(String sogouType, String typeName,int typeId) {
                // A type without a sogouType shows a toast and opens nothing.
                if (sogouType == null || "".equals(sogouType)){
                    showToast("网络连接异常");
                    return;
                }
                Intent intent=new Intent(mContext,GzReportSpeakDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("appToken",appToken);
                bundle.putInt("pId",pId);
                bundle.putString("typeName",typeName);
                bundle.putString("sogouType",sogouType);
                // typeId arrives as an int but is sent as a String, so the receiving screen has to
                // read it with getString.
                bundle.putString("typeId",String.valueOf(typeId));
                bundle.putString("classCode",classCode);
                bundle.putString("paperId",paperId);
                bundle.putString("qtType","2");
                bundle.putString("testId",testId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void loadReportDate() {
        // The loading state shown here is ended by loadFinished at the top of getReportSuccess.
        showLoading(true);
        gzExamplePresenter.queryGzhouTestReportApp(appToken,paperId,classCode,testId);
    }

    @OnClick({R.id.backBtn, R.id.resetBtn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.resetBtn:
                // Reset works only after a report has loaded. It writes the identifiers to the
                // "login" preferences, starts MockTestActivity and finishes this screen, so the
                // report is not left on the back stack.
                if (dateBean!=null){
                    PreferencesUtil.writePreferences(mContext,"login","class_code",classCode);
                    PreferencesUtil.writePreferences(mContext,"login","test_id",testId);
                    PreferencesUtil.writePreferences(mContext,"login","paperId",paperId);
                    Intent intent=new Intent(mContext,MockTestActivity.class);
                    intent.putExtra("mockName",mockName);
                    intent.putExtra("jumType","1");
                    startActivity(intent);
                    finish();
                }

                break;
        }
    }

    @Override
    public void setError(HttpException error) {
        super.setError(error);
    }

    private void drawBarDate(){
        // Passes every parallel list and the label map together; this runs only from
        // getReportSuccess when the type rates are non-empty.
        mpChartHelper.setTwoBarChart(dataBeanList,mChart,xAxisValue,yAxisValue1,yAxisValue2,bartilte1,bartitle2,titlsMaps);
    }

    private void initBarChatStyle() {
        // Styles are applied once in onCreate, before any data, so the no-data text shows until
        // drawBarDate runs.
        mChart.getLegend().setTextColor(getResources().getColor(R.color.black));
        mChart.getXAxis().setTextColor(getResources().getColor(R.color.black));
        mChart.getAxisLeft().setGridColor(getResources().getColor(R.color.color_blue));
        mChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.color_blue));
        mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_blue));
        mChart.getXAxis().setTextSize(13);
        mChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.black));
        mChart.setNoDataText("没有数据可显示");
    }

    /**
     * These callbacks are required by GzExampleView. This screen only sends the report request, so
     * the other success callbacks stay empty.
     */
    @Override
    public void getExampleSuccess(GzQuestionsDemo mGzQuestionsDemo) {

    }

    @Override
    public void getReportSuccess(VipReportModel mVipReportModel) {
        // Loading ends before any check, so every return path below clears it.
        loadFinished(true);
        if(mVipReportModel==null){
            showToast("网络连接异常!");
            return;
        }
        // Any code other than 200 shows the server's message and leaves the views unchanged.
        if(200!=mVipReportModel.getCode()){
            showToast(mVipReportModel.getMsg());
            return;
        }
        dateBean=mVipReportModel.getData();
        if (dateBean==null){
            return;
        }
        mockName=dateBean.getpName();
        float origin=dateBean.getStudentScore();
        float fullscore = dateBean.getpScore();
        // Gives the rate in percent; for example 42 out of 60 gives 70.0.
        float rate = (origin/fullscore)*100;
        int passStatus=dateBean.getPassStatus();
        if (passStatus==1){
            resetBtn.setVisibility(View.VISIBLE);
        }else {
            resetBtn.setVisibility(View.GONE);
        }
        String score = ArcProgress.formatNumTwo(origin,1);
        String allScore = ArcProgress.formatNumTwo(fullscore,1);
        // A formatted score that parses to 0 forces the rate to 0.
        if (score!=null && !"".equals(score) && Float.parseFloat(score) == 0) {
            rate = 0;
        }
        arcProgress.setShowText(score + "/" + allScore);
        // A negative rate leaves the arc's progress as it was.
        if (rate >= 0) {
            arcProgress.setProgress(rate);
        }
        // Colour bands: 85 or above is green, 60 to below 85 is blue and anything lower is red, so
        // a rate of 70 gets blue.
        if (rate >= 85) {
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_green));
        } else if (rate >= 60) {
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_blue));
        } else {
            arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_red));
        }
        pId=dateBean.getpId();
        String stuName=dateBean.getStudentName();
        if(stuName!=null&&!"".equals(stuName)){
            stu_name.setText(stuName);
        }
        String pmScore=null;
        // Rank 1 always reads 100%. Otherwise the rank rate is scaled and truncated by the int
        // cast, so 0.734 becomes 73.
        if(dateBean.getStudentRank()==1){
            pmScore="超过了100%的学生";
        }else{
            pmScore="超过了"+(int) (dateBean.getStudentRankRate() * 100)+"%的学生";
        }
        if (null==pmScore){
            pmDesc.setVisibility(View.INVISIBLE);
            divideText.setVisibility(View.INVISIBLE);
            scoreIcon.setVisibility(View.INVISIBLE);

        }else {
            pmDesc.setVisibility(View.VISIBLE);
            divideText.setVisibility(View.VISIBLE);
            scoreIcon.setVisibility(View.VISIBLE);
            pmDesc.setText(pmScore);
        }
        String scoreDesc=null;
        // A negative isAllScore picks the "below" word and zero or more picks "above". That same
        // word is then coloured with main_color by setTextArrColor.
        if (dateBean.getIsAllScore() < 0) {
            scoreDesc = "低于";
        } else {
            scoreDesc = "高于";

        }
        String sourceText="你的成绩"+scoreDesc+"平均值。"+"请继续努力希望你下次考出更好的成绩，不断超越自己！";
        textDesc.setText(sourceText);
        textDesc.setTextArrColor(String.valueOf(scoreDesc),getResources().getColor(R.color.main_color));

        List<VipReportModel.DataBean.TypeScoreRatesBean> typeScoreRates=dateBean.getTypeScoreRates();
        if (typeScoreRates!=null&&typeScoreRates.size()>0){
            // dataBeanList is emptied before refilling, so a repeat call does not duplicate its
            // entries.
            if (dataBeanList!=null&&dataBeanList.size()>0){
                dataBeanList.clear();
            }
            for (int i=0;i<typeScoreRates.size();i++){
                VipReportModel.DataBean.TypeScoreRatesBean bc = typeScoreRates.get(i);
                MockReportSubjects.DataBean bean = new MockReportSubjects.DataBean();
                // Null entries are skipped but i still advances, so x indices can have gaps: a
                // null at index 1 of three gives x values 0 and 2.
                if (bc != null){
                    // The rates are scaled from fractions to percent, so 0.65 becomes 65.
                    bean.setAll_socre(bc.getAllStudentTypeScoreRate() * 100);
                    bean.setSingle_socre(bc.getStudentTypeScoreRate() * 100);
                    bean.setType_name(bc.getTypeName());
                    dataBeanList.add(bean);
                    xAxisValue.add(i);
                    titlsMaps.put(i,bc.getTypeName());
                    yAxisValue1.add(bc.getStudentTypeScoreRate()*100);
                    yAxisValue2.add(bc.getAllStudentTypeScoreRate()*100);
                }
            }
            // With 2 bars (x 0 and 1), start is 2 and total is 4, so x 2, 3 and 4 are added as
            // zero bars with empty labels, giving 5 bars. Four bars always grow to 7.
            if(xAxisValue!=null&&xAxisValue.size()<5&&xAxisValue.size()>0){//数据较少时补上空柱
                int start=xAxisValue.get(xAxisValue.size()-1)+1;
                int total=start+2;
                for(int j=start;j<=total;j++){
                    xAxisValue.add(j);
                    titlsMaps.put(j,"");
                    yAxisValue1.add(0f);
                    yAxisValue2.add(0f);
                }
            }
            drawBarDate();
        }
        // The adapter list is rebuilt with a header bean, marked as a group, before each non-empty
        // section. The listening section always comes before the spoken one.
        List<VipReportModel.DataBean.QuestionListBean>listenTypeList=dateBean.getListenTypeList();
        List<VipReportModel.DataBean.QuestionListBean>spokenTypeList=dateBean.getSpokenTypeList();
        if(questionListBeans!=null&&questionListBeans.size()>0){
            questionListBeans.clear();
        }
        if(listenTypeList!=null&&listenTypeList.size()>0){
            VipReportModel.DataBean.QuestionListBean groupListBean=new VipReportModel.DataBean.QuestionListBean();
            groupListBean.setGroupName("听力部分");
            groupListBean.setGroup(true);
            questionListBeans.add(groupListBean);
            for(VipReportModel.DataBean.QuestionListBean mlistenTypeList:listenTypeList){
                // Listening items with a blank sst get "listen". This changes the report's own
                // beans, while spoken items keep their value.
                if(mlistenTypeList.getSst()==null||"".equals(mlistenTypeList.getSst())){
                    mlistenTypeList.setSst("listen");
                }
            }
            questionListBeans.addAll(listenTypeList);
        }

        if(spokenTypeList!=null&&spokenTypeList.size()>0){
            VipReportModel.DataBean.QuestionListBean spkListBean=new VipReportModel.DataBean.QuestionListBean();
            spkListBean.setGroupName("口语部分");
            spkListBean.setGroup(true);
            questionListBeans.add(spkListBean);
            questionListBeans.addAll(spokenTypeList);
        }
        // A single full refresh runs after both sections are rebuilt.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReportDetailSuccess(VipSpeakDetailModel mVipSpeakDetailModel) {

    }

    @Override
    public void upSpeakAnswerSuccess(CreatePaperModel mCreatePaperModel) {

    }
}
