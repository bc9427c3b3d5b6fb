/*
 * Shows a VIP listening-and-speaking mock exam report for the paper id passed in the launching
 * intent. onCreate creates the shared lists and the presenter, builds a two-section vlayout list
 * (one header row, then a nested list of question rows) and requests the report. The presenter
 * answers through getTestReportOk, which turns per-type score rates into index-aligned bar-chart
 * lists and rebuilds the grouped question list in place. Because mAdapter is built over
 * questionListBeans in onCreate, the callback only refills that list and calls
 * notifyDataSetChanged.
 */
package com.drasato.spt.tk.activity.memeber;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chat.MPChartHelper1;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.vip.GroupRecyAdapter;
import com.drasato.spt.tk.adapter.vlayout.BaseDelegateAdapter;
import com.drasato.spt.tk.adapter.vlayout.BaseViewHolder;
import com.drasato.spt.tk.data.model.MockReportSubjects;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.TrayVoiceModel;
import com.drasato.spt.tk.data.model.vipModel.VipMockModel;
import com.drasato.spt.tk.data.model.vipModel.VipPapegerModel;
import com.drasato.spt.tk.data.presenter.VipTestExamPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.VipTestExamView;
import com.drasato.spt.tk.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 听说模考VIP 报告
 */

public class VipMockNewReportActivity extends BaseActivity implements VipTestExamView {
    /**
     * Set by the view binder during ButterKnife.bind in onCreate, so it can be used only after
     * that call.
     */
    @BindView(R.id.vlayoutRecycle)
    RecyclerView recyclerView;
    private Context mContext;
    private DelegateAdapter delegateAdapter; //适配器
    private GroupRecyAdapter mAdapter;
    private List<DelegateAdapter.Adapter> mListAdaptes;
    private String appToken;
    /**
     * Paper id from the intent extra "pId", where the -1 default means the extra was absent and no
     * report is requested; the callback replaces it with the id in the returned report.
     */
    private int pId;
    private VipTestExamPresenter examPresenter;
    private List<VipReportModel.DataBean.QuestionListBean> questionListBeans;
    private List<MockReportSubjects.DataBean> dataBeanList;
    /**
     * Maps each bar's x index to its question-type name; padding bars get an empty name.
     */
    private Map<Integer, String> titlsMaps;
    private MPChartHelper1 mpChartHelper;
    /**
     * The x indices, personal rates (yAxisValue1) and average rates (yAxisValue2) stay
     * index-aligned, one entry per bar.
     */
    private List<Integer> xAxisValue;
    private List<Float> yAxisValue1;
    private List<Float> yAxisValue2;
    private String bartilte1 = "个人得分率";
    private String bartitle2 = "平均得分率";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_report_main);
        ButterKnife.bind(this);
        mContext = this;
        mListAdaptes = new ArrayList<>();
        questionListBeans = new ArrayList<>();
        mAdapter = new GroupRecyAdapter(mContext, questionListBeans);
        dataBeanList = new ArrayList<>();
        titlsMaps = new HashMap<>();
        xAxisValue = new ArrayList<>();
        yAxisValue1 = new ArrayList<>();
        yAxisValue2 = new ArrayList<>();
        pId = getIntent().getIntExtra("pId", -1);
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        examPresenter = new VipTestExamPresenter(this);
        addPresents(examPresenter);
        // initRecy runs before loadReportDate so the list and its adapters exist before the
        // request is made.
        initRecy();
        loadReportDate();
    }



    private void initRecy() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this); //布局管理器
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the shared pool at 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        BaseDelegateAdapter adapter = new BaseDelegateAdapter(this, new LinearLayoutHelper(),
                R.layout.activity_vip_report_one, 1, 0) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        mListAdaptes.add(adapter);
        // The question rows follow the header, in a list of their own under mAdapter.
        RecyclerView questionRecy = new RecyclerView(this);
        questionRecy.setLayoutParams(new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                VirtualLayoutManager.LayoutParams.WRAP_CONTENT));
        questionRecy.setLayoutManager(new LinearLayoutManager(this));
        questionRecy.setAdapter(mAdapter);
        mListAdaptes.add(DelegateAdapter.simpleAdapter(questionRecy));
        // Adapter order sets section order, header first and questions second; the DelegateAdapter
        // is attached only after its adapters are set.
        delegateAdapter.setAdapters(mListAdaptes);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * 获取报告数据
     */
    private void loadReportDate() {
        if (-1 == pId) {
            showToast("网络连接异常!");
            return;
        }
        // The loading state started here is ended at the start of getTestReportOk, whatever the
        // outcome.
        showLoading(true);
        examPresenter.getTestReport(appToken, pId);
    }
    /**
     * Bound to the back button by the view binder, which debounces clicks; any other view id is
     * ignored.
     */
    @OnClick({R.id.backBtn})
    public void onClick(View view) {
        if (view.getId() == R.id.backBtn) {
            finish();
        }
    }

    /**
     * Only the report callback does work on this screen; the other VipTestExamView callbacks have
     * empty bodies.
     */
    @Override
    public void getVipTestSuccess(VipPapegerModel model) {

    }

    @Override
    public void getVipEndTestSuccess(VipMockModel model) {

    }

    @Override
    public void getVipNoEndTestSuccess(VipMockModel model) {

    }

    @Override
    public void getTestReportOk(VipReportModel model) {
        // Called first so loading ends on every path, including a null model or a non-200 code.
        loadFinished(true);
        if (null == model) {
            showToast("网络连接异常!");
            return;
        }
        // Any code other than 200 counts as failure, and the server's message is shown.
        if (200 != model.getCode()) {
            showToast(model.getMsg());
            return;
        }
        VipReportModel.DataBean report = model.getData();
        report.getStudentScore();
        report.getpScore();
        pId = report.getpId();
        String studentname = report.getStudentName();
        if (null != studentname && !"".equals(studentname)) {

        }
        StringBuilder studentScoreRate = new StringBuilder();
        // The "beat X% of students" text is built only when ranking is shown (isShowRank 1) and
        // the student is not ranked first; scoreRate is scaled by 100, so 0.42 gives 42.0.
        if (report.getStudentRank() != 1 && report.getIsShowRank() == 1) {
            studentScoreRate.append("超过了").append(report.getScoreRate() * 100.0F).append("%的学生");
        }
        report.getIsAllScore();
        List<VipReportModel.DataBean.TypeScoreRatesBean> typeScoreRates = report.getTypeScoreRates();
        if (null != typeScoreRates && typeScoreRates.size() > 0) {
            // dataBeanList is emptied before refilling; each non-null type adds one row to it and
            // one bar to the chart lists.
            if (null != dataBeanList && dataBeanList.size() > 0) {
                dataBeanList.clear();
            }
            for (int i = 0; i < typeScoreRates.size(); i++) {
                //柱状图题型比例
                VipReportModel.DataBean.TypeScoreRatesBean bean = typeScoreRates.get(i);
                MockReportSubjects.DataBean dataBean = new MockReportSubjects.DataBean();
                // A null entry is skipped while i still advances, so x values can have gaps:
                // entries [A, null, B] give x = 0, 2.
                if (null != bean) {
                    // Rates are scaled by 100 to percentages, e.g. 0.75 becomes 75.0.
                    dataBean.setAll_socre(bean.getAllStudentTypeScoreRate() * 100.0F);
                    dataBean.setSingle_socre(bean.getStudentTypeScoreRate() * 100.0F);
                    dataBean.setType_name(bean.getTypeName());
                    dataBeanList.add(dataBean);
                    xAxisValue.add(i);
                    titlsMaps.put(i, bean.getTypeName());
                    yAxisValue1.add(Float.valueOf(bean.getStudentTypeScoreRate() * 100.0F));
                    yAxisValue2.add(Float.valueOf(bean.getAllStudentTypeScoreRate() * 100.0F));
                }
            }
            // With 1 to 4 bars, three empty zero-valued bars follow the last x value: x = 0, 1
            // gives start 2 and s 4, adding 2, 3 and 4 for five bars. Five or more bars get no
            // padding, and the start comes from the last x value, so gaps from skipped entries
            // carry over.
            if (null != xAxisValue && xAxisValue.size() < 5 && xAxisValue.size() > 0) {
                int start = xAxisValue.get(xAxisValue.size() - 1) + 1;
                int s = start + 2;
                for (int i = start; i <= s; i++) {
                    xAxisValue.add(i);
                    titlsMaps.put(i, "");
                    yAxisValue1.add((float) 0);
                    yAxisValue2.add((float) 0);
                }
            }
           drawBarDate();
        }
        List<VipReportModel.DataBean.QuestionListBean> listenTypeList = report.getListenTypeList();
        List<VipReportModel.DataBean.QuestionListBean> spokenTypeList = report.getSpokenTypeList();
        // The question list is rebuilt from scratch on each report.
        if (null != questionListBeans && questionListBeans.size() > 0) {
            questionListBeans.clear();
        }
        // Each non-empty section gets a synthetic row flagged with setGroup(true) ahead of its
        // questions, listening first and then speaking.
        if (null != listenTypeList && listenTypeList.size() > 0) {
            VipReportModel.DataBean.QuestionListBean questionBean = new VipReportModel.DataBean.QuestionListBean();
            questionBean.setGroupName("听力部分");
            questionBean.setGroup(true);
            questionListBeans.add(questionBean);
            questionListBeans.addAll(listenTypeList);
        }
        if (null != spokenTypeList && spokenTypeList.size() > 0) {
            VipReportModel.DataBean.QuestionListBean questionBean = new VipReportModel.DataBean.QuestionListBean();
            questionBean.setGroupName("口语部分");
            questionBean.setGroup(true);
            questionListBeans.add(questionBean);
            questionListBeans.addAll(spokenTypeList);
        }
        // mAdapter was constructed with questionListBeans, which has just been refilled in place,
        // so this call alone asks the nested list to redraw.
        mAdapter.notifyDataSetChanged();
    }

    private void drawBarDate() {

    }


    @Override
    public void oprationTestSuccess(CreatePaperModel model) {

    }

    @Override
    public void upListener(CreatePaperModel model) {

    }

    @Override
    public void setError(HttpException t) {
        super.setError(t);
    }

    @Override
    public void getTryVoiceOk(TrayVoiceModel model) {

    }
}
