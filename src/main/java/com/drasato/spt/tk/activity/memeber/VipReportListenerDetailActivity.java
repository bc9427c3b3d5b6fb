/*
 * Shows a listening-section report. The launching intent's extras give the token and the paper and
 * type ids used to ask the presenter for details, and getVipListenerDetailOk puts the returned
 * items into a vertical list. Binding each item fills shared fields with that item's rows: the
 * flattened options of its questions go into a fresh choice list adapter, and its answer rows feed
 * a grid through MyAdapter. Score bars are colored by the student's share of the full score, and
 * onCreate must bind views and read extras before the request is sent.
 */
package com.drasato.spt.tk.activity.memeber;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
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
 * VIP report detail screen for the listening section.
 */

public class VipReportListenerDetailActivity extends BaseActivity implements VipExampleDetailView {
    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate and set to null again by
     * its unbind.
     */
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private Context mContext;
    private VipExamDetailPresenter detailPresenter;
    private String appToken;
    private int pId;
    private int typeId;
    private String typeName;
    private String sogouType;
    /**
     * All item data of the report
     **/
    private List<VipListenerDetailModel.DataBean> dataBeanList;
    /**
     * Answer rows of the item currently being bound
     **/
    private List<VipListenerDetailModel.DataBean.AnswerListBeanX> answerListBeanList;

    /**
     * All options of the questions of the item currently being bound
     **/
    private List<VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean> allAnswerListBeanList;


    /**
     * Adapter of the outer list, rebuilt by iniAdapter on every successful response.
     */
    UniversalAdapter<VipListenerDetailModel.DataBean> universalAdapter;

    /**
     * Replaced by initChoiceAdapter each time an outer item is bound.
     */
    UniversalAdapter<VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean> choiceAdapter;
    /**
     * Points at the view of the item bound most recently; each bind overwrites it.
     */
    private RecyclerView choiceRecycle;

    UniversalAdapter<VipListenerDetailModel.DataBean.AnswerListBeanX> answerAdapter;
    /**
     * Like choiceRecycle, these refer only to the item bound most recently.
     */
    private GridView girdView;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_detail_listener_layout);
        // Binding must come before recycleView is configured, since the field is null until then.
        ButterKnife.bind(this);
        mContext = this;
        allAnswerListBeanList = new ArrayList<>();
        answerListBeanList = new ArrayList<>();
        detailPresenter = new VipExamDetailPresenter(this);

        addPresents(detailPresenter);

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list size itself to its content, while a fixed size tells
        // RecyclerView that adapter changes do not alter its own size.
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setHasFixedSize(true);
        // With nested scrolling off, the list passes no scroll deltas to a nested-scrolling
        // parent.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(this));
        // initDate must run first, because loadReportDetail sends the token and ids it reads.
        initDate();
        loadReportDetail();
    }

    /**
     * Also wired by the generated binder, which calls it through a debouncing listener for the
     * back button.
     */
    @OnClick(R.id.backBtn)
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        }
    }

    /**
     * Builds an adapter over a copy of allAnswerListBeanList, so later clears of that shared list
     * for other items do not change the rows it shows. It is attached only when the current item
     * supplied a choice list view.
     */
    private void initChoiceAdapter() {
        choiceAdapter = new UniversalAdapter<VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean>(
                mContext, new ArrayList<>(allAnswerListBeanList), R.layout.activity_home_mock_answer_choice_item) {
            @Override
            public void convert(ViewHolder holder, VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean bean) {
                if (bean == null) {
                    return;
                }
                CheckBox checkBox = (CheckBox) holder.getView(R.id.answerCheck);
                TextView titleText = holder.getTextView(R.id.question_title);
                TextView answerTextTag = holder.getTextView(R.id.answerTextTag);
                TextView answerText2 = holder.getTextView(R.id.answerText);
                // The options show no selection control in this report.
                checkBox.setVisibility(View.GONE);
                // Only the first option of each question shows the question title
                if (!bean.isShowTitle()) {
                    titleText.setVisibility(View.GONE);
                } else {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(bean.getqXh() + "." + bean.getQuestionTitle());
                }

                answerTextTag.setText(bean.getaXh());
                answerText2.setText(bean.getAContent());
                // Correct options are shown in the main color
                int correctFlag = bean.getIsCorrect();
                // Flags other than 0 or 1 leave the text colors unchanged.
                if (correctFlag == 0) {
                    answerTextTag.setTextColor(getResources().getColor(R.color.black));
                    answerText2.setTextColor(getResources().getColor(R.color.black));
                } else if (correctFlag == 1) {
                    answerTextTag.setTextColor(getResources().getColor(R.color.main_color));
                    answerText2.setTextColor(getResources().getColor(R.color.main_color));
                }


            }
        };

        if (choiceRecycle != null) {
            LinearLayoutManager choiceLayoutManager = new MyLinearLayoutManager(VipReportListenerDetailActivity.this);
            choiceRecycle.setLayoutManager(choiceLayoutManager);
            choiceRecycle.setAdapter(choiceAdapter);
            choiceAdapter.notifyDataSetChanged();

        }


    }

    /**
     * Creates the outer list adapter over dataBeanList. Its convert runs for each item as it is
     * bound and uses the fields answerListBeanList, allAnswerListBeanList, choiceRecycle and
     * girdView as scratch state for that item, so the inner adapters must be built within the same
     * call.
     */
    private void iniAdapter() {
        universalAdapter = new UniversalAdapter<VipListenerDetailModel.DataBean>(mContext, dataBeanList, R.layout.activity_vip_listener_item) {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void convert(ViewHolder holder, VipListenerDetailModel.DataBean bean) {
                if (bean == null) {
                    return;
                }
                VipListenerDetailModel.DataBean.QuestionCodeBean questionCode = bean.getQuestionCode();
                TextView keyContentText = holder.getTextView(R.id.keyContentText);
                if (questionCode != null)
                    keyContentText.setText(String.valueOf(questionCode.getRemarks()));

                // The grid adapter takes this field's rows when it is created, so the field must
                // hold this item's rows before the adapter is built below.
                answerListBeanList = bean.getAnswerList();
                List<VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean> questionList = null;
                if (questionCode != null)
                    questionList = questionCode.getQuestionList();

                choiceRecycle = holder.getRecycleView(R.id.choiceRecycle);
                girdView = holder.getGirdView(R.id.answerGirdView);

                // The shared option list is cleared so that options of the previously bound item
                // do not carry into this one; the earlier choice adapter keeps its own copy.
                if (allAnswerListBeanList != null && allAnswerListBeanList.size() > 0) {
                    allAnswerListBeanList.clear();
                }
                if (questionList != null && questionList.size() > 0) {
                    // Flattens the options of all questions into one list in question order. For
                    // example, two questions with 4 and 3 options give 7 rows; the first and fifth
                    // are flagged to show their question title, and every row carries its
                    // question's text and number.
                    for (VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean questionListBean : questionList) {
                        List<VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean> answerLists = questionListBean.getAnswerList();
                        if (answerLists != null && answerLists.size() > 0) {
                            for (int i = 0; i < answerLists.size(); i++) {
                                VipListenerDetailModel.DataBean.QuestionCodeBean.QuestionListBean.AnswerListBean answerListBean = answerLists.get(i);
                                if (i == 0) {
                                    answerListBean.setShowTitle(true);
                                }
                                answerListBean.setQuestionTitle(questionListBean.getQuestionText());
                                answerListBean.setqXh(questionListBean.getqXh());
                                allAnswerListBeanList.add(answerListBean);
                            }
                        }

                    }
                }

                HorizontalProgressBar horizontalProgressBar = holder.getHpBarView(R.id.hProgress);
                TextView diffText = holder.getTextView(R.id.diffText);
                TextView tmText = holder.getTextView(R.id.tmText);
                TextView rightDesc = holder.getTextView(R.id.rightDesc);
                tmText.setText("\u7b2c" + bean.getIndexName() + "\u9898");

                // Difficulty codes A, B and C map to three labels; any other code, null included,
                // gets the same label as A.
                String d = bean.getDifficulty();
                String diffCul = "";
                if ("A".equals(d)) {
                    diffCul = "\u6613";
                } else if ("B".equals(d)) {
                    diffCul = "\u4e2d";
                } else if ("C".equals(d)) {
                    diffCul = "\u96be";
                } else {
                    diffCul = "\u6613";
                }
                float qScore = bean.getqScore();
                float avgScore = bean.getAvgScore();
                float rightSorce = bean.getStudentScore();
                // Student score as a percent of the full score: 9 of 10 gives 90 and a green bar,
                // 7 gives 70 and et_color, 5 gives 50 and red. A full score of 0 gives Infinity,
                // which is green, or NaN when the student also scored 0, which fails every
                // comparison and gives red.
                float rig = (rightSorce / qScore) * 100;
                diffText.setText(diffCul);

                if (rig >= 85) {
                    horizontalProgressBar.setProgressColor(R.color.green_88B99D);
                } else if (rig >= 60 && rig < 85) {
                    horizontalProgressBar.setProgressColor(R.color.et_color);
                } else {
                    horizontalProgressBar.setProgressColor(R.color.red);
                }
                horizontalProgressBar.setShowText("\u5e73\u5747\u5206 " + avgScore);
                // Average score as a percentage of the full score
                float avgRig = (avgScore / qScore) * 100;
                // The student's percent is the first argument and the average percent the second;
                // with a full score of 10 and an average of 6 the second is 60.
                horizontalProgressBar.setProgressWithAnimation(rig, avgRig);
                rightDesc.setText(String.valueOf(rightSorce));
                // Marks the first answer row as shown, then builds a grid adapter over the current
                // answerListBeanList. A null or empty list clears the grid instead.
                if (answerListBeanList != null && answerListBeanList.size() > 0) {
                    answerListBeanList.get(0).setShow(true);
                    myAdapter = new MyAdapter();
                    girdView.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                } else {
                    girdView.setAdapter(null);
                }

                // The choice list is rebuilt for every item, empty when the item produced no
                // option.
                if (allAnswerListBeanList != null) {
                    initChoiceAdapter();
                }

            }
        };
        recycleView.setAdapter(universalAdapter);
        universalAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same thresholds as the item binding (85 and above, 60 and above, below 60) to
     * either of two bar types, skipping a null bar; for example, 60 picks et_color for both.
     */
    private void setHrColor(float percentage, HorizontalProgressBar1 horizontalProgressBar1, HorizontalProgressBar horizontalProgressBar) {
        if (percentage >= 85) {
            if (horizontalProgressBar1 != null) {
                horizontalProgressBar1.setProgressColor(R.color.green_88B99D);
            }

            if (horizontalProgressBar != null) {
                horizontalProgressBar.setProgressColor(R.color.green_88B99D);
            }

        } else if (percentage >= 60) {
            if (horizontalProgressBar1 != null) {
                horizontalProgressBar1.setProgressColor(R.color.et_color);
            }

            if (horizontalProgressBar != null) {
                horizontalProgressBar.setProgressColor(R.color.et_color);
            }

        } else {
            if (horizontalProgressBar1 != null) {
                horizontalProgressBar1.setProgressColor(R.color.red);
            }

            if (horizontalProgressBar != null) {
                horizontalProgressBar.setProgressColor(R.color.red);
            }

        }
    }

    /**
     * Reads the launch extras and shows typeName as the title; the intent must carry extras, and
     * getInt gives 0 for a missing key.
     */
    private void initDate() {
        Bundle bundle = getIntent().getExtras();
        appToken = bundle.getString("appToken");
        pId = bundle.getInt("pId");
        typeId = bundle.getInt("typeId");
        typeName = bundle.getString("typeName");
        sogouType = bundle.getString("sogouType");
        titleDesc.setText(typeName);
    }

    /**
     * Shows a loading state and asks the presenter; the result arrives in getVipListenerDetailOk,
     * which ends the loading state.
     */
    private void loadReportDetail() {
        showLoading(true);
        detailPresenter.queryAppListenPaperDetail(appToken, pId, typeId);
    }

    /**
     * The listening screen takes no action on a speaking result.
     */
    @Override
    public void getVipSpeakDetailOk(VipSpeakDetailModel bean) {

    }

    @Override
    public void getVipListenerDetailOk(VipListenerDetailModel bean) {
        // Loading ends before any check, so it also stops on null and error responses.
        loadFinished(true);
        if (bean == null) {
            showToast("\u6ca1\u6709\u62a5\u544a\u53ef\u52a0\u8f7d!");
            return;
        }
        int code = bean.getCode();
        // Any code but 200 shows the server message and leaves the list as it was.
        if (200 != code) {
            showToast(bean.getMsg());
            return;
        }
        dataBeanList = bean.getData();

        // Each successful response builds a new outer adapter over the new items.
        iniAdapter();
    }

    /**
     * Row count and contents come from the answer rows held in answerListBeanList when this
     * adapter was created.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Holds the same list object as the field, so when the field later moves to another item's
         * rows, this grid keeps its own item's rows.
         */
        private final List<VipListenerDetailModel.DataBean.AnswerListBeanX> rows = answerListBeanList;

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled cell and its holder from the tag, and inflates and tags a new cell
         * only when none is given.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            GViewHolder gViewHolder;
            if (view == null) {
                view = View.inflate(VipReportListenerDetailActivity.this.getApplicationContext(), R.layout.activity_vip_listener_answer_item, null);
                gViewHolder = new GViewHolder(view);
                view.setTag(gViewHolder);
            } else {
                gViewHolder = (GViewHolder) view.getTag();
            }
            VipListenerDetailModel.DataBean.AnswerListBeanX answerListBeanX = rows.get(position);
            answerListBeanX.isShow();
            gViewHolder.xhText.setText(String.valueOf(answerListBeanX.getqXh()));
            gViewHolder.stuAnswerText.setText(String.valueOf(answerListBeanX.getStudentAnswer()));
            gViewHolder.rightAnswerText.setText(String.valueOf(answerListBeanX.getRightAnswer()));

            return view;
        }

        /**
         * Caches the three text views of one grid cell so that findViewById runs only when a cell
         * is inflated.
         */
        class GViewHolder {
            TextView xhText, stuAnswerText, rightAnswerText;

            public GViewHolder(View itemView) {
                xhText = (TextView) itemView.findViewById(R.id.xhText);
                stuAnswerText = (TextView) itemView.findViewById(R.id.stuAnswerText);
                rightAnswerText = (TextView) itemView.findViewById(R.id.rightAnswerText);

            }
        }
    }
}
