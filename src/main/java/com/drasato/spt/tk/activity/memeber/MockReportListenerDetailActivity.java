/*
 * Shows the detail of a listening report. onCreate reads the intent extras, sets up the outer list
 * and asks VipExamDetailPresenter for the paper detail; a successful result reaches
 * getVipListenerDetailOk, which stores the rows and builds the row adapter. Each row's convert
 * fills the header and score bar, then builds two nested lists: a grid of student and correct
 * answers through MyAdapter, and a list of answer options through the choice adapter. The fields
 * answerListBeanList, allAnswerListBeanList, choiceRecycle and girdView are scratch state
 * rewritten for every row, so convert must set them before it creates the nested adapters that
 * read them.
 */
package com.drasato.spt.tk.activity.memeber;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.vipModel.VipListenerDetailModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.presenter.VipExamDetailPresenter;
import com.drasato.spt.tk.data.view.VipExampleDetailView;
import com.drasato.spt.tk.data.view.recycleView.MyLinearLayoutManager;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.view.progress.HorizontalProgressBar;
import com.drasato.spt.tk.view.progress.HorizontalProgressBar1;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力报告详情
 */

public class MockReportListenerDetailActivity extends BaseActivity implements VipExampleDetailView {

    @BindView(R.id.titleDesc)
    TextView titleDesc;
    private int pId;
    private String typeId;
    private String classCode;
    private String testId;
    private String paperId;
    private Context mContext;
    /**
     * Report rows; assigned only from a response with code 200, so the row adapter is never built
     * while this is null.
     */
    private List<VipListenerDetailModel.DataBean> dataBeanList;
    /**
     * Flattened answer options of the row being bound; replaced by a new list on each row before
     * initChoiceAdapter captures it.
     */
    private List<VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean> allAnswerListBeanList;

    UniversalAdapter<VipListenerDetailModel.DataBean> universalAdapter;
    UniversalAdapter<VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean> choiceAdapter;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Nested option list of the row most recently bound; set in convert just before
     * initChoiceAdapter reads it.
     */
    private RecyclerView choiceRecycle;
    private GridView girdView;
    private VipExamDetailPresenter detailPresenter;
    private String appToken;
    private String typeName;
    private String sogouType;
    private String qtType;
    /**
     * Answer summaries of the row being bound; each MyAdapter takes the reference held at its
     * creation.
     */
    private List<VipListenerDetailModel.DataBean.AnswerListBeanX> answerListBeanList;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_detail_listener_layout);
        // Binding has to come first, because initDate writes into titleDesc and the lines below
        // configure recycleView.
        ButterKnife.bind(this);
        mContext = this;

        allAnswerListBeanList = new ArrayList<>();
        answerListBeanList = new ArrayList<>();

        detailPresenter = new VipExamDetailPresenter(this);
        addPresents(detailPresenter);

        // Auto-measure lets the outer list size itself from its rows, and with nested scrolling
        // off it does not join a parent's nested scroll.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(this));

        // initDate must run before loadReportDetail, because the request uses the token and ids it
        // reads from the extras.
        initDate();
        loadReportDetail();
    }

    @OnClick(R.id.backBtn)
    public void onClick(View v) {
        // Bound to the back button through the view binder; any other view passed in is ignored.
        if (v.getId() == R.id.backBtn) {
            finish();
        }
    }

    /**
     * Builds the option adapter on the current allAnswerListBeanList and attaches it to the
     * current choiceRecycle. It is called from the row convert after both fields were set for that
     * row; if choiceRecycle is still null, the adapter is built but attached nowhere.
     */
    private void initChoiceAdapter() {
        choiceAdapter = new UniversalAdapter<VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean>(mContext, allAnswerListBeanList, R.layout.activity_home_mock_answer_choice_item) {
            @Override
            public void convert(ViewHolder holder, VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean answerListBean) {
                if (answerListBean == null) return;
                CheckBox checkBox = (CheckBox) holder.getView(R.id.answerCheck);
                TextView questionTitle = holder.getTextView(R.id.question_title);
                TextView answerTextTag = holder.getTextView(R.id.answerTextTag);
                TextView answerText = holder.getTextView(R.id.answerText);
                ImageView qImg = holder.getImgView(R.id.qImg);
                checkBox.setVisibility(View.GONE);
                String QuestionImg = answerListBean.getaImg();
                String alisaName = answerListBean.getAlisaName();
                // showTitle is set only on the first option of each question, so the question
                // header appears once above its options; listen_table rows show the number alone,
                // other rows show number, dot and question text.
                if (answerListBean.isShowTitle()) {
                    questionTitle.setVisibility(View.VISIBLE);
                    if ("listen_table".equals(alisaName)) {
                        questionTitle.setText(answerListBean.getqXh() + "");
                    } else {
                        questionTitle.setText(answerListBean.getqXh() + "." + answerListBean.getQuestionTitle());
                    }
                } else {
                    questionTitle.setVisibility(View.GONE);
                }
                answerTextTag.setText(answerListBean.getaXh());
                answerText.setText(answerListBean.getAContent());
                int isCorrect = answerListBean.getIsCorrect();
                // An isCorrect of 1 paints the option in the main color and 0 paints it black; any
                // other value leaves the colors unchanged.
                if (isCorrect == 0) {
                    answerTextTag.setTextColor(MockReportListenerDetailActivity.this.getResources().getColor(R.color.black));
                    answerText.setTextColor(MockReportListenerDetailActivity.this.getResources().getColor(R.color.black));
                } else if (isCorrect == 1) {
                    answerTextTag.setTextColor(MockReportListenerDetailActivity.this.getResources().getColor(R.color.main_color));
                    answerText.setTextColor(MockReportListenerDetailActivity.this.getResources().getColor(R.color.main_color));
                }
                // An option with an image shows the image instead of its text; the URL is
                // MyConfig.voiceUrl followed by the image path.
                if (QuestionImg != null && !"".equals(QuestionImg)) {
                    qImg.setVisibility(View.VISIBLE);
                    answerText.setVisibility(View.GONE);
                    Glide.with(MockReportListenerDetailActivity.this).load(MyConfig.voiceUrl + QuestionImg).into(qImg);
                } else {
                    qImg.setVisibility(View.GONE);
                    answerText.setVisibility(View.VISIBLE);
                }
            }
        };
        if (choiceRecycle != null) {
            choiceRecycle.setLayoutManager(new MyLinearLayoutManager(this));
            choiceRecycle.setAdapter(choiceAdapter);
            choiceAdapter.notifyDataSetChanged();
        }
    }

    private void iniAdapter() {
        // Row adapter over dataBeanList; each row is one question group with its own nested grid
        // and option list.
        universalAdapter = new UniversalAdapter<VipListenerDetailModel.DataBean>(mContext, dataBeanList, R.layout.activity_vip_listener_item) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void convert(ViewHolder holder, VipListenerDetailModel.DataBean dataBean) {
                if (dataBean == null) return;

                VipListenerDetailModel.DataBean.QuestionCodeBean questionCode = dataBean.getQuestionCode();
                TextView keyContentText = holder.getTextView(R.id.keyContentText);
                ImageView topImg = holder.getImgView(R.id.topImg);

                List<VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean> questionList = null;
                String aliasName = "";
                // The top image is visible only for listen_table groups; a group without
                // questionCode keeps the header views as they were.
                if (questionCode != null) {
                    keyContentText.setText(String.valueOf(questionCode.getRemarks()));
                    aliasName = questionCode.getAliasName();
                    String contentImg = questionCode.getContentImg();
                    if ("listen_table".equals(aliasName)) {
                        topImg.setVisibility(View.VISIBLE);
                    } else {
                        topImg.setVisibility(View.GONE);
                    }
                    Glide.with((Context) MockReportListenerDetailActivity.this.context).load(MyConfig.voiceUrl + contentImg).into(topImg);
                }

                // MyAdapter keeps the list this field holds when it is created, so each grid keeps
                // its own row's answers.
                answerListBeanList = dataBean.getAnswerList();
                if (questionCode != null) {
                    questionList = questionCode.getQuestionList();
                }

                choiceRecycle = holder.getRecycleView(R.id.choiceRecycle);
                girdView = holder.getGirdView(R.id.answerGirdView);

                // A fresh list is started for every row, so choice adapters built for earlier
                // rows keep their own options and a row without questions shows none.
                allAnswerListBeanList = new ArrayList<>();
                // Options are tagged with their question's text, number and the group's alias, so
                // the flat list can draw headers. Example: question 3 with options A, B, C and
                // question 4 with A, B give five entries in the order 3A, 3B, 3C, 4A, 4B, with 3A
                // and 4A marked to show a title. Questions with a null or empty answer list add
                // nothing.
                if (questionList != null && questionList.size() > 0) {
                    for (VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean questionListBean : questionList) {
                        List<VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean> answerList = questionListBean.getAnswerList();
                        if (answerList != null && answerList.size() > 0) {
                            for (int i = 0; i < answerList.size(); i++) {
                                VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean answerListBean = answerList.get(i);
                                if (i == 0) {
                                    answerListBean.setShowTitle(true);
                                }
                                answerListBean.setQuestionTitle(questionListBean.getQuestionText());
                                answerListBean.setqXh(questionListBean.getqXh());
                                answerListBean.setAlisaName(aliasName);
                                allAnswerListBeanList.add(answerListBean);
                            }
                        }
                    }
                }

                HorizontalProgressBar hrBar = holder.getHpBarView(R.id.hProgress);
                TextView diffText = holder.getTextView(R.id.diffText);
                TextView timTitleText = holder.getTextView(R.id.tmText);
                TextView rightDesc = holder.getTextView(R.id.rightDesc);

                // Row title reads as question number N, taken from the row's indexName.
                timTitleText.setText("第" + dataBean.getIndexName() + "题");
                String qlevel = dataBean.getDifficulty();
                String difflev;
                // Difficulty A, B and C map to the easy, medium and hard labels; any other value,
                // null included, also shows easy.
                if ("A".equals(qlevel)) {
                    difflev = "易";
                } else if ("B".equals(qlevel)) {
                    difflev = "中";
                } else if ("C".equals(qlevel)) {
                    difflev = "难";
                } else {
                    difflev = "易";
                }
                float qScore = dataBean.getqScore();
                float avgScore = dataBean.getAvgScore();
                float studentScore = dataBean.getStudentScore();
                // Both scores become percentages of the question's full score. Example:
                // studentScore 6, avgScore 4 and qScore 8 give 75 and 50; 75 falls in the blue
                // band, since green needs at least 85 and red is anything under 60.
                float myMainProgress = (studentScore / qScore) * 100;
                float avgMainProgress = (avgScore / qScore) * 100;
                diffText.setText(difflev);

                if (myMainProgress >= 85) {  // 对
                    hrBar.setProgressColor(R.color.circle_green);
                } else if (myMainProgress >= 60 && myMainProgress < 85) { //中
                    hrBar.setProgressColor(R.color.circle_blue);
                } else { //错的
                    hrBar.setProgressColor(R.color.circle_red);
                }
                // The bar gets the student's percentage as its main progress and the average's
                // percentage as its second value, with the average score as its label text.
                hrBar.setShowText("平均分 " + avgScore);
                hrBar.setProgressWithAnimation(myMainProgress, avgMainProgress);

                rightDesc.setText(String.valueOf(studentScore));

                // Marks the first answer to show, then creates a MyAdapter, which captures
                // answerListBeanList as just set to this row's answers. A null or empty list
                // clears the grid's adapter, so a recycled row view does not keep an earlier row's
                // grid.
                if (answerListBeanList != null && answerListBeanList.size() > 0) {
                    answerListBeanList.get(0).setShow(true);
                    myAdapter = new MockReportListenerDetailActivity.MyAdapter();
                    girdView.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                } else {
                    girdView.setAdapter(null);
                }
                // The choice list is built for every row, empty when the row produced no option.
                initChoiceAdapter();
            }
        };
        // Runs once per successful response and replaces any earlier row adapter.
        recycleView.setAdapter(universalAdapter);
        universalAdapter.notifyDataSetChanged();

    }

    /**
     * Chooses one color for either bar by the same bands as the row code: at least 85, at least
     * 60, or below 60. A null bar is skipped.
     */
    private void setHrColor(float myMainProgress, HorizontalProgressBar1 hr1, HorizontalProgressBar hrBar) {
        if (myMainProgress >= 85) {
            if (hr1 != null) {
                hr1.setProgressColor(R.color.green_88B99D);
            }
            if (hrBar != null) {
                hrBar.setProgressColor(R.color.green_88B99D);
            }
        } else if (myMainProgress >= 60) {
            if (hr1 != null) {
                hr1.setProgressColor(R.color.et_color);
            }
            if (hrBar != null) {
                hrBar.setProgressColor(R.color.et_color);
            }
        } else {
            if (hr1 != null) {
                hr1.setProgressColor(R.color.red);
            }
            if (hrBar != null) {
                hrBar.setProgressColor(R.color.red);
            }
        }
    }

    /**
     * Needs the launching intent to carry extras; qtType defaults to "1" when it is absent, and
     * titleDesc shows typeName.
     */
    private void initDate() {
        Bundle extras = getIntent().getExtras();
        appToken = extras.getString("appToken");
        pId = extras.getInt("pId");
        typeId = extras.getString("typeId");
        typeName = extras.getString("typeName");
        sogouType = extras.getString("sogouType");
        classCode = extras.getString("classCode");
        testId = extras.getString("testId");
        paperId = extras.getString("paperId");
        qtType = extras.getString("qtType", "1");

        titleDesc.setText(typeName);
    }

    private void loadReportDetail() {
        // The loading state started here is ended by getVipListenerDetailOk before it checks the
        // result.
        showLoading(true);
        detailPresenter.queryStuAppListenPaperDetail(appToken, testId, classCode, paperId, typeId, qtType);
    }

    /**
     * Ends loading first, then shows a toast for a null model or for any code other than 200; only
     * a 200 response replaces dataBeanList and rebuilds the row adapter.
     */
    @Override
    public void getVipListenerDetailOk(VipListenerDetailModel mode) {
        loadFinished(true);
        if (mode == null) {
            showToast("没有报告可加载!");
            return;
        }
        if (200 != mode.getCode()) {
            showToast(mode.getMsg());
            return;
        }
        dataBeanList = mode.getData();
        iniAdapter();
    }

    @Override
    public void getVipSpeakDetailOk(VipSpeakDetailModel mode) {

    }


    /**
     * Grid of per-question answers for one row. It keeps the list answerListBeanList held when
     * the adapter was created.
     */
    class MyAdapter extends BaseAdapter {

        /**
         * The reference is copied when the adapter is created, so later rows reassigning
         * answerListBeanList do not change this grid.
         */
        private final List<VipListenerDetailModel.DataBean.AnswerListBeanX> rowAnswers = answerListBeanList;

        @Override
        public int getCount() {
            return rowAnswers.size();
        }

        @Override
        public Object getItem(int position) {
            return rowAnswers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a cell only when no recycled view is passed in; the view's tag keeps its
         * holder, so reused cells skip the lookups.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyAdapter.GViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.activity_vip_listener_answer_item, null);
                viewHolder = new MyAdapter.GViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyAdapter.GViewHolder) convertView.getTag();
            }
            VipListenerDetailModel.DataBean.AnswerListBeanX answerListBean = rowAnswers.get(position);
            answerListBean.isShow();
            viewHolder.xhText.setText("" + answerListBean.getqXh());
            // A null student answer shows as empty text; the right answer is shown through
            // String.valueOf.
            String studentAnswer = answerListBean.getStudentAnswer();
            if (studentAnswer == null) {
                studentAnswer = "";
            }
            viewHolder.stuAnswerText.setText(studentAnswer);
            viewHolder.rightAnswerText.setText(String.valueOf(answerListBean.getRightAnswer()));
            return convertView;
        }

        /**
         * Holds the three text views of one grid cell, looked up once when the cell is inflated.
         */
        class GViewHolder {
            TextView xhText;
            TextView stuAnswerText;
            TextView rightAnswerText;

            public GViewHolder(View rootView) {
                xhText = (TextView) rootView.findViewById(R.id.xhText);
                stuAnswerText = (TextView) rootView.findViewById(R.id.stuAnswerText);
                rightAnswerText = (TextView) rootView.findViewById(R.id.rightAnswerText);
            }
        }
    }
}
