/*
 * Shows one student's homework report split by question type, with a row per type and the overall
 * score rate. onCreate binds the views, builds the adapter over the shared typeList, reads the
 * class and homework ids from the intent and the saved token, then asks HomeNewWorkPresenter for
 * the report. Of the HomeNewWorkView callbacks, only getReportOk does anything here. It refills
 * typeList, numbers the rows, builds qTypeIds and shows the rate. A tap on a row opens
 * NewHomeTypeReportDetailActivity with the ids, that row's type and qTypeIds.
 */
package com.drasato.spt.tk.activity.homework;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.model.homework.NewHomeWorkModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportDetail;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportModel;
import com.drasato.spt.tk.data.model.vipModel.TypeListBean;
import com.drasato.spt.tk.data.presenter.HomeNewWorkPresenter;
import com.drasato.spt.tk.data.view.HomeNewWorkView;
import com.drasato.spt.tk.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHomeTypeReportActivity extends BaseActivity implements HomeNewWorkView {

    @BindView(R.id.questionTypeRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.scoreRate)
    TextView scoreRateText;

    private HomeNewWorkPresenter workPresenter;
    /**
     * The same list instance is held by mAdapte, so getReportOk clears and refills it in place
     * rather than replacing it.
     */
    private List<TypeListBean> typeList;
    private Context mContext;
    private String class_code;
    private String class_zuoye_id;
    private String homeWorkId;
    private String appToken;
    /**
     * Type ids joined by '&', written by getReportOk; it stays null until a report with at least
     * one type arrives.
     */
    private String qTypeIds;
    private Map<String, String> map;

    private UniversalAdapter<TypeListBean> mAdapte;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reprot_layout);
        mContext = this;
        // Must follow setContentView so the annotated views can be found in the inflated layout.
        ButterKnife.bind(this);
        workPresenter = new HomeNewWorkPresenter(this);
        addPresents(workPresenter);
        // Created before initAdapter because the adapter keeps this list.
        typeList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewHomeTypeReportActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        initAdapter();
        // The ids and token have to be read here, before loadDates sends them with the request.
        initDate();
        loadDates();
    }

    private void initDate() {
        class_code = getIntent().getStringExtra("class_code");
        class_zuoye_id = getIntent().getStringExtra("class_zuoye_id");
        homeWorkId = getIntent().getStringExtra("homeWorkId");

        //获取token
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
    }

    @OnClick(R.id.returnBackBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnBackBtn:
                finish();
                break;
        }
    }


    private void loadDates() {
        // The matching loadFinished(true) call is at the top of getReportOk.
        showLoading(true);
        workPresenter.getStudentReport(class_zuoye_id, homeWorkId, appToken);
    }

    private void initAdapter() {

        mAdapte = new UniversalAdapter<TypeListBean>(mContext, typeList, R.layout.activity_work_report_item) {
            @Override
            public void convert(ViewHolder holder, final TypeListBean model) {
                if (model != null) {
                    TextView xhTextVew = holder.getTextView(R.id.xhTextView);
                    TextView completeText = holder.getTextView(R.id.completeText);
                    TextView questionTypeText = holder.getTextView(R.id.questionTypeText);
                    ImageView scoreImg = holder.getImgView(R.id.scoreImg);
                    RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.itemLayout);
                    // xh is the 1-based position set in getReportOk, so the third row shows 3.
                    xhTextVew.setText(model.getXh() + "");
                    int isOver = model.getIsOver();//作答（0：未完成，其他：已完成）
                    int isColor = model.getIsColor();//颜色标记，决定得分图标

                    // isColor picks one of three score icons: -1, 0, or any other value.
                    if (isColor == -1) {
                        scoreImg.setImageResource(R.drawable.new_sald);
                    } else if (isColor == 0) {
                        scoreImg.setImageResource(R.drawable.new_gener);
                    } else {
                        scoreImg.setImageResource(R.drawable.new_smail);
                    }


                    // Only 0 counts as unfinished; every other value shows as done.
                    if (isOver == 0) {
                        completeText.setText("未完成");
                    } else {
                        completeText.setText("已完成");
                    }
                    // Concatenating with "" turns a null type name into the text null.
                    questionTypeText.setText(model.getTypeName() + "");
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ids are read again from the intent at tap time; qTypeIds is
                            // whatever the last report set, or null if none had types.
                            map = new HashMap<>();
                            class_code = getIntent().getStringExtra("class_code");
                            class_zuoye_id = getIntent().getStringExtra("class_zuoye_id");
                            homeWorkId = getIntent().getStringExtra("homeWorkId");
                            map.put("class_zuoye_id", class_zuoye_id);
                            map.put("class_code", class_code);
                            map.put("homeWorkId", homeWorkId);
                            map.put("qType", model.getTypeId() + "");
                            map.put("qName", model.getTypeName() + "");
                            map.put("qTypeIds", qTypeIds);
                            jumPage(NewHomeTypeReportDetailActivity.class, map);

                        }
                    });
                }
            }
        };

        recyclerView.setAdapter(mAdapte);
    }


    /**
     * This screen takes no action on this callback; its data comes through getReportOk.
     */
    @Override
    public void getDateSuccess(NewHomeWorkModel workModel) {

    }

    @Override
    public void getReportOk(NewHomeReportModel reportModel) {
        // Runs before the null check so the loading state ends on failure too.
        loadFinished(true);
        if (reportModel == null) {
            showToast("报告获取失败");
            return;
        } else {
            // Clearing first keeps a repeated report from adding its rows twice.
            if (typeList != null && typeList.size() > 0) {
                typeList.clear();
            }
            NewHomeReportModel.DataBean mDataBean = reportModel.getData();
            if (mDataBean != null) {
                List<TypeListBean> typeListBean = mDataBean.getTypeList();

                if (typeListBean != null && typeListBean.size() > 0) {
                    StringBuffer mBuffer = new StringBuffer();
                    for (int i = 0; i < typeListBean.size(); i++) {
                        TypeListBean listBean = typeListBean.get(i);
                        // Rows are numbered from 1 in the order received, which convert shows as
                        // xh.
                        listBean.setXh(i + 1);
                        mBuffer.append(listBean.getTypeId() + "");
                        mBuffer.append("&");
                        typeList.add(listBean);
                    }
                    if (mBuffer.length() > 0) {
                        // Drops the trailing '&': type ids 3 and 7 build "3&7&" and become "3&7".
                        qTypeIds = mBuffer.substring(0, mBuffer.length() - 1);
                    }
                }

                double studentScoreRate = mDataBean.getStudentScoreRate();
                // The double is printed as Java renders it, so a rate of 80 shows as 80.0%.
                scoreRateText.setText(studentScoreRate + "%");
            }
        }

        if (typeList != null && typeList.size() > 0) {
            mAdapte.notifyDataSetChanged();
        }

    }

    @Override
    public void getReportDetailOk(NewHomeReportDetail detailModel) {

    }

    @Override
    public void upHomeWorkSuccess(CreatePaperModel model) {

    }

    @Override
    public void upAnswerSuccess(CreatePaperModel model) {

    }
}
