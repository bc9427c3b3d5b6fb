/*
 * Shows a student's mock exam report: a score ring, three skill bars against class averages, a
 * summary paragraph, a per-answer list with audio playback, and a two-series chart of per-type
 * score rates. onCreate binds views, creates empty lists, styles the chart, creates the presenter
 * and the player, sets up the adapter, and reads the ids and token. onResume then sends both
 * requests through MockReportPresenter. The presenter answers through getReportSuccess, which
 * fills the header and rebuilds questionsModels, and through getSubjectsSuccess, which rebuilds
 * the chart series. Every list row shares one MediaPlayer and the currentImgView field, so a new
 * clip replaces the previous one and its icon is reset.
 */
package com.drasato.spt.tk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chat.MPChartHelper;
import com.sflin.csstextview.CSSTextView;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.AnswerListBean;
import com.drasato.spt.tk.data.model.ListenAnswerListBean;
import com.drasato.spt.tk.data.model.MockReportStaticModel;
import com.drasato.spt.tk.data.model.MockReportSubjects;
import com.drasato.spt.tk.data.model.QlistBean;
import com.drasato.spt.tk.data.model.QuestionsModel;
import com.drasato.spt.tk.data.presenter.MockReportPresenter;
import com.drasato.spt.tk.data.view.MockReportView;
import com.drasato.spt.tk.data.view.recycleView.FullyLinearLayoutManager;
import com.drasato.spt.tk.utils.MyBarChart;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.progressUtil.CirclePercentBar;
import com.drasato.spt.tk.utils.progressUtil.ProgressViewTest1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockReportActivity  extends BaseActivity implements MockReportView{



    @BindView(R.id.backLayout)
    UUILinearLayout backLayout;
    @BindView(R.id.titleDesc)
    TextView tileDesc;
    @BindView(R.id.circle_bar)
    CirclePercentBar circleBar;
    @BindView(R.id.textDesc)
    CSSTextView textDesc;
    @BindView(R.id.resetBtn)
    Button resetBtn;
    @BindView(R.id.accuracyProgress)
    ProgressViewTest1 accuracyProgress;
    @BindView(R.id.fluentProgress)
    ProgressViewTest1 fluentProgress;
    @BindView(R.id.completionProgress)
    ProgressViewTest1 completionProgress;
    @BindView(R.id.chart1)
    MyBarChart mChart;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;

    protected Typeface mTfRegular;
    protected Typeface mTfLight;
    private MockReportPresenter reportPresenter;
    /**
     * Legend labels for the two bar series: the student's score rate and the average score rate.
     */
    private String bartilte1="个人得分率";
    private String bartitle2="平均得分率";
    private Context mContext;
    private MPChartHelper mpChartHelper;
    private List<MockReportSubjects.DataBean> dataBeanList;
    /**
     * Maps each x index to its subject-type title for the axis labels. Padding indices map to an
     * empty string.
     */
    private Map<Integer,String> titlsMaps;
    private List<Integer> xAxisValue;//对应标题的x
    /**
     * yAxisValue1 and yAxisValue2 are index-aligned with xAxisValue and hold the student's rate
     * and the overall rate, each multiplied by 100.
     */
    private List<Float> yAxisValue1;
    private List<Float> yAxisValue2;
    /**
     * downScore is the student's overall score and totalScore the exam's full score. Their ratio
     * drives the score ring.
     */
    private float downScore;
    private float totalScore;
    private String appToken;
    private String test_id;
    private String class_code;
    private String paper_id;
    private String username;

    /**
     * Set from the report response. onClick treats null as "report not loaded yet" and ignores the
     * retake button.
     */
    MockReportStaticModel.StudentTestBean testBean;
    private MockReportStaticModel.ClassTestBean classTestBean;
    private int progressViewWidth;
    private UniversalAdapter<QuestionsModel> mAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Full URL of the next clip, built as MyConfig.voiceUrl plus a row's audio path just before
     * each play call.
     */
    private String playUrl="";
    /**
     * Icon of the row whose clip was last started. It is reset to the idle icon on completion, on
     * error, or when another clip starts.
     */
    private ImageView currentImgView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_report);
        // Must come before any use of the annotated fields, including initBarChatStyle and
        // initRecyAdapter below.
        ButterKnife.bind(this);
        mContext=this;
        mpChartHelper=new MPChartHelper();
        titlsMaps=new HashMap<>();
        xAxisValue=new ArrayList<>();
        yAxisValue1=new ArrayList<>();
        yAxisValue2=new ArrayList<>();
        // Created before initRecyAdapter because the adapter is built over this exact list
        // instance, which getReportSuccess later refills in place.
        questionsModels=new ArrayList<>();
        initBarChatStyle();
        reportPresenter=new MockReportPresenter(this);
        addPresents(reportPresenter);

        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        initMediaPlay();
        initRecyAdapter();
        initTitle();
        // Reads the intent and preferences here so appToken, test_id, class_code and paper_id are
        // set before onResume sends the first requests.
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning to this screen reloads the report and
        // the chart. Their callbacks clear and rebuild the lists each time.
        loadDate();
        loadSubjectsDates();
    }

    /**
     * Sets up the shared player once: playback starts as soon as async preparation finishes, and
     * on completion or error the active row's icon is restored. onError returns true to mark the
     * error as handled, so the completion listener is not called as well.
     */
    private void initMediaPlay() {
        mediaPlayer =new MediaPlayer();
        try {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(currentImgView!=null){
                        currentImgView.setImageResource(R.drawable.stu_answer_icon);
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(getApplicationContext(), "播放错误！", Toast.LENGTH_SHORT).show();
                    if(currentImgView!=null){
                        currentImgView.setImageResource(R.drawable.stu_answer_icon);
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the shared player on playUrl. reset discards any clip that is playing or preparing,
     * and prepareAsync hands over to the prepared listener, which starts playback. Exceptions from
     * setup are only logged.
     */
    private void play() {
        if(null == mediaPlayer) {
            showToast("还未初始化播放器");
            return;
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();

            SystemClock.sleep(2000);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    List<QuestionsModel> questionsModels;
    /**
     * Sets up the answer list inside the scroll view. The layout manager cannot scroll and nested
     * scrolling is off, so the outer NestedScrollView scrolls the whole report. The adapter reads
     * questionsModels directly, so it shows whatever getReportSuccess puts there after
     * notifyDataSetChanged.
     */
    private void initRecyAdapter() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setIsCan(false);//设置recycleView不能滑动
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);//启动嵌套滚动,scrollview中套recycleView是必须的
        recycleView.setLayoutManager(layoutManager);
        mAdapter = new UniversalAdapter<QuestionsModel>(mContext, questionsModels, R.layout.activity_reprt_item) {

            @Override
            public void convert(final ViewHolder viewHolder, QuestionsModel qlistBeans) {

                if(qlistBeans==null){
                    return;
                }

                // Only one row in the whole report has isFirst set, so the column title row
                // appears once at the top. The else branch is needed because recycled rows can
                // come in with the title visible.
                if(!qlistBeans.isFirst()){
                    viewHolder.getView(R.id.titleLayout).setVisibility(View.GONE);
                }else{
                    viewHolder.getView(R.id.titleLayout).setVisibility(View.VISIBLE);
                }
                viewHolder.getTextView(R.id.xhText).setText(qlistBeans.getSmallXh());
                viewHolder.getTextView(R.id.questionType).setText(qlistBeans.getTname());
                String s = StringUtil.changeDiff(qlistBeans.getDifficulty());
                viewHolder.getTextView(R.id.diffcuText).setText(s);
                final String gradingState = qlistBeans.getGradingState();
                final String parseAudio = qlistBeans.getParse_audio();
                final String stuAnswer = qlistBeans.getStudent_answer();
                // Rows with no reference audio are shown as choice questions with text answers.
                // Otherwise both answers are shown as play icons.
                if(parseAudio ==null || "".equals(parseAudio)){
                    //选择题
                    viewHolder.getView(R.id.rightAnswIcon).setVisibility(View.GONE);
                    viewHolder.getView(R.id.rightAnswText).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.stuAnswerIcon).setVisibility(View.GONE);
                    viewHolder.getView(R.id.stuAnswText).setVisibility(View.VISIBLE);
                    viewHolder.getTextView(R.id.stuAnswText).setText(qlistBeans.getStudent_answer()==null?"":qlistBeans.getStudent_answer());
                    viewHolder.getTextView(R.id.rightAnswText).setText(qlistBeans.getRightSelect());
                }else{
                    viewHolder.getView(R.id.rightAnswIcon).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.rightAnswText).setVisibility(View.GONE);
                    viewHolder.getView(R.id.stuAnswerIcon).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.stuAnswText).setVisibility(View.GONE);

                }
                // A right choice that is null, empty, or not a substring of "ABC" marks a graded
                // item. "ABC".contains("") is true, which is why the empty check comes first,
                // while "A" or "BC" count as choices. For a graded item the score shows only when
                // gradingState is "2" or "-99", otherwise the grading-in-progress text. Each icon
                // stays visible only for a .wav or .mp3 path, and INVISIBLE keeps its layout
                // space.
                if(qlistBeans.getRightSelect() ==null || "".equals(qlistBeans.getRightSelect())|| !"ABC".contains(qlistBeans.getRightSelect())){
                    if("2".equals(gradingState)||"-99".equals(gradingState)){
                        viewHolder.getTextView(R.id.scoreText).setText(qlistBeans.getOverall_sogou());
                    }else{
                        viewHolder.getTextView(R.id.scoreText).setText("评分中...");
                    }
                    //听说题
                    if(parseAudio !=null && !"".equals(parseAudio)&&(parseAudio.contains(".wav") || parseAudio.contains(".mp3"))){
                        viewHolder.getView(R.id.rightAnswIcon).setVisibility(View.VISIBLE);

                    }else{
                        viewHolder.getView(R.id.rightAnswIcon).setVisibility(View.INVISIBLE);
                    }

                    if(stuAnswer !=null && !"".equals(stuAnswer)&&(stuAnswer.contains(".wav") || stuAnswer.contains(".mp3"))){
                        viewHolder.getView(R.id.stuAnswerIcon).setVisibility(View.VISIBLE);

                    }else{
                        viewHolder.getView(R.id.stuAnswerIcon).setVisibility(View.INVISIBLE);
                    }
                }else{
                    viewHolder.getTextView(R.id.scoreText).setText(qlistBeans.getOverall_sogou());

                }
                // Both icon listeners are reassigned on every bind, so a recycled row plays the
                // paths of its current item, captured in the final locals above.
                viewHolder.getView(R.id.rightAnswIcon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previously active icon is reset before the new one is marked, so at
                        // most one row shows the playing icon.
                        if(currentImgView!=null){
                            currentImgView.setImageResource(R.drawable.stu_answer_icon);
                        }
                        // Plain concatenation with no separator added, so the stored path must fit
                        // directly onto voiceUrl.
                        playUrl= MyConfig.voiceUrl+parseAudio;
                        play();
                        viewHolder.getImgView(R.id.rightAnswIcon).setImageResource(R.drawable.voice_play_icon);
                        currentImgView=viewHolder.getImgView(R.id.rightAnswIcon);
                    }
                });
                viewHolder.getView(R.id.stuAnswerIcon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the reference icon, using the student's recorded answer
                        // path.
                        playUrl= MyConfig.voiceUrl+stuAnswer;
                        play();
                        if(currentImgView!=null){
                            currentImgView.setImageResource(R.drawable.stu_answer_icon);
                        }
                        viewHolder.getImgView(R.id.stuAnswerIcon).setImageResource(R.drawable.voice_play_icon);
                        currentImgView=viewHolder.getImgView(R.id.stuAnswerIcon);
                    }
                });
            }
        };
        recycleView.setAdapter(mAdapter);

    }

    @Override
    protected void onDestroy() {
        // Listeners are removed and the player is released so its callbacks can no longer touch
        // this activity's views. Nulling the field makes a later play call show the
        // not-initialised toast instead of using a released player.
        super.onDestroy();
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

    private void initTitle() {
        tileDesc.setText("考试报告");

    }
   /**
    * Handles both bound buttons. Retake does nothing until a report has loaded. After that it
    * writes class_code and test_id into the "login" preferences, opens MockTestActivity with
    * jumType "0", and finishes this screen.
    */
   @OnClick({R.id.backBtn,R.id.resetBtn})
   public void onClick(View v){
       switch (v.getId()) {
           case R.id.backBtn:
               finish();
               break;
           case R.id.resetBtn:
               if(testBean==null){
                   return;
               }
               //重新考试
               PreferencesUtil.writePreferences(mContext, "login", "class_code", class_code);
               PreferencesUtil.writePreferences(mContext, "login", "test_id", test_id);
               Intent intent=new Intent(mContext,MockTestActivity.class);
               intent.putExtra("jumType","0");//重考
               startActivity(intent);
               finish();
               break;


      }
   }

    /**
     * A non-String value throws ClassCastException. An absent key, or no extras at all, just
     * leaves its field null.
     */
    private void initDate() {
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        class_code = (String) extras.get("class_code");
        test_id= (String) extras.get("test_id");
        paper_id= (String) extras.get("paper_id");
        Log.d("MockReportActivity","class_code="+class_code+"|test_id="+test_id+"|paper_id="+paper_id);
        // Both values come from the "login" preferences. username may be absent, and
        // getReportSuccess then leaves the name out of the summary and skips its highlight.
        appToken= PreferencesUtil.readPreferences(mContext,"login","appToken");
        username= PreferencesUtil.readPreferences(mContext,"login","realName");
    }

    /**
     * Turns on the loading indicator, then asks for the report for this test and class. The result
     * arrives in getReportSuccess.
     */
    private void loadDate(){
        showLoading(true);
        reportPresenter.testReport(appToken,test_id,class_code);
    }


    /**
     * Asks for the per-type score rates for the chart. The result arrives in getSubjectsSuccess,
     * and no loading indicator is shown for it.
     */
    private void loadSubjectsDates(){
        reportPresenter.studentBaoTotal(appToken,test_id,paper_id);
    }

    @Override
    public void getReportSuccess(MockReportStaticModel model) {
        if (model != null) {
            testBean=model.getStudent_test();
            downScore=testBean.getOverall_sogou();
            totalScore=model.getAllScore();
            // Retake is shown only when pass_status is 1. Any other value hides it.
            if (testBean.getPass_status()==1) {
                resetBtn.setVisibility(View.VISIBLE);
            } else {
                resetBtn.setVisibility(View.GONE);
            }
            // Percentage for the ring. For example, downScore 45 and totalScore 60 give 45 / 60 *
            // 100 = 75.
            float downProgress = downScore / totalScore * 1.0f * 100;
            circleBar.setPercentData(downProgress, new DecelerateInterpolator(), downScore, totalScore);

            MockReportStaticModel.ClassTestBean classTest=model.getClass_test();
            float avg_accuracy_class=classTest.getAvg_accuracy_class();//准确度
            float avg_fluency_class=classTest.getAvg_fluency_class();//流利度
            float avg_integrity_class=classTest.getAvg_integrity_class();//完整度
            float accuracy_sogou = testBean.getAccuracy_sogou();
            float fluency_sogou = testBean.getFluency_sogou();
            float integrity_sogou = testBean.getIntegrity_sogou();
            String tip1="";//准确度
            String tip2="";//流利度
            String tip3="";//完整度
            // Each skill compares the student's value with the class average and picks a higher,
            // equal or lower sentence fragment. Equality uses exact float comparison, so 80.0 vs
            // 80.01 counts as lower.
            if (accuracy_sogou > avg_accuracy_class) {
                //high
                tip1="准确度高于平均值,";
            } else if(accuracy_sogou == avg_accuracy_class){
                tip1="准确度等于平均值,";
            } else {
                //low
                tip1="准确度低于平均值,";
            }
            if (fluency_sogou > avg_fluency_class) {
                //high
                tip2="流利度高于平均值,";
            } else if(fluency_sogou == avg_fluency_class){
                tip2="流利度等于平均值,";
            } else {
                //low
                tip2="流利度低于平均值,";
            }
            if (integrity_sogou > avg_integrity_class) {
                //high
                tip3="完成度高于平均值,";
            }else if(integrity_sogou == avg_integrity_class){
                tip3="完成度等于平均值,";
            } else {
                //low
                tip3="完成度低于平均值,";
            }
            //流利度
            fluentProgress.setMaxCount(100);
            // Each bar has a fixed maximum of 100 and gets the student's value, the class average
            // and the label for the average.
            fluentProgress.setCurrentCount(fluency_sogou,avg_fluency_class,"平均流利度");
            //准确度
            accuracyProgress.setMaxCount(100);
            accuracyProgress.setCurrentCount(accuracy_sogou,avg_accuracy_class,"平均准确度");

            //完整度
            completionProgress.setMaxCount(100);
            completionProgress.setCurrentCount(integrity_sogou,avg_integrity_class,"平均完整度");

            // transcend_percent is truncated to int. 63.7 becomes "63%", while any value below 1,
            // such as 0.8, gives 0, leaves transcend_per null, and drops the "surpassed N% of
            // students" clause.
            String transcend_per=null;
            if((int)model.getTranscend_percent()!=0) {
                transcend_per = (int) model.getTranscend_percent() + "%";
            }
            // Rank is than_count plus one, so a than_count of 4 gives "5".
            String rankPersion = (model.getThan_count()+1) + "";

            StringBuffer contentBuffer=new StringBuffer();
            if(username!=null&&!"".equals(username)) {
                contentBuffer.append(username);
            }
            contentBuffer.append("同学,");
            contentBuffer.append("你本次听口模考成绩为");
            // downScore is a float, so a score of 45 is appended as "45.0". That matches the
            // String.valueOf(downScore) text passed to the highlight calls below.
            contentBuffer.append(downScore);
            contentBuffer.append("分,");
            if(transcend_per !=null){
                contentBuffer.append("超过了参加模考");
                contentBuffer.append(transcend_per);
                contentBuffer.append("的学生,");
            }
            contentBuffer.append("在模考中,排名" +rankPersion + "。");
            contentBuffer.append("其中,");
            contentBuffer.append(tip1);
            contentBuffer.append(tip2);
            contentBuffer.append(tip3);
            contentBuffer.append("请继续努力，希望下次考出更好的成绩,不断超越自己");
            String content=contentBuffer.toString();
            textDesc.setText(content);
            if (username!=null&&!"".equals(username)) {
                // Highlights are given by text value: the name, score, percent and rank are
                // colored with main_color and set to size 18.
                textDesc.setTextArrColor(username, getResources().getColor(R.color.main_color));
                textDesc.setTextArrSize(username, 18);
            }
            textDesc.setTextArrColor(String.valueOf(downScore), getResources().getColor(R.color.main_color));
            textDesc.setTextArrSize(String.valueOf(downScore), 18);
            textDesc.setTextArrColor(String.valueOf(transcend_per), getResources().getColor(R.color.main_color));
            textDesc.setTextArrSize(String.valueOf(transcend_per), 18);
            textDesc.setTextArrColor(String.valueOf(rankPersion), getResources().getColor(R.color.main_color));
            textDesc.setTextArrSize(String.valueOf(rankPersion), 18);
            List<QlistBean> qlistBeans=model.getQlist();
            //recycleView
            if(qlistBeans != null && qlistBeans.size()>0){
                boolean firstIn=false;
                questionsModels.clear();
                for (int i=0;i<qlistBeans.size();i++) {
                    QlistBean qlistBean = qlistBeans.get(i);
                    String difficulty = qlistBean.getDifficulty();
                    String tname = qlistBean.getTname();
                    List<AnswerListBean> answer_list = qlistBean.getAnswer_list();
                    if(answer_list == null || answer_list.size()==0){
                        continue;
                    }
                    for (int j=0;j<answer_list.size();j++) {
                        AnswerListBean answerListBean = answer_list.get(j);
                        QuestionsModel questionsModel= new QuestionsModel();
                        questionsModel.setStudent_answer(answerListBean.getStudent_answer());
                        questionsModel.setParse_audio(answerListBean.getParse_audio());
                        questionsModel.setOverall_sogou(answerListBean.getOverall_sogou());
                        questionsModel.setDifficulty(difficulty);
                        questionsModel.setSmallXh(String.valueOf(answerListBean.getSmallXh()));
                        questionsModel.setTname(tname);
                        questionsModel.setGradingState(answerListBean.getGradingState());


                        List<ListenAnswerListBean> listen_answer_list = answerListBean.getListen_answer_list();
                        if(j==0 && !firstIn){
                            questionsModel.setFirst(true);
                            firstIn=true;
                        }else{
                            questionsModel.setFirst(false);
                        }
                        // The right choice is the xh of the first listen answer marked correct. If
                        // none is marked, rightSelect stays unset, and the adapter then treats the
                        // row as a graded item.
                        if(listen_answer_list != null && listen_answer_list.size()>0){
                            for (ListenAnswerListBean  listenAnswerBean: listen_answer_list) {
                                if(listenAnswerBean.isCorrect()){
                                    questionsModel.setRightSelect(listenAnswerBean.getXh());
                                    break;

                                }
                            }
                        }
                        questionsModels.add(questionsModel);
                    }


                }

                // The list is refreshed on the UI thread after a 500 ms wait on a background
                // thread. The refresh is skipped if no rows were built.
                loadFinished(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(questionsModels!=null && questionsModels.size()>0) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                }).start();
            }

        }else{
            // A null model still ends the loading state.
            loadFinished(true);
        }
    }

    @Override
    public void getSubjectsSuccess(MockReportSubjects mockReportSubjects) {

        if(mockReportSubjects!=null){
            dataBeanList = mockReportSubjects.getData();
            if(dataBeanList!=null && dataBeanList.size()>0){
                // The four collections are cleared together so their indices stay aligned. An
                // empty or null response clears nothing and leaves the previous chart in place.
                xAxisValue.clear();
                titlsMaps.clear();
                yAxisValue1.clear();
                yAxisValue2.clear();
                //数据值x轴对应的值
                for (int i = 0; i < dataBeanList.size(); i++) {
                    MockReportSubjects.DataBean dataBean = dataBeanList.get(i);
                    // A null entry is skipped but its index is still used up, so entries 0 and 2
                    // with 1 null give x values 0 and 2.
                    if(dataBean==null){
                        continue;
                    }
                    xAxisValue.add(i);
                    titlsMaps.put(i,dataBean.getType_name());

                    // Rates are multiplied by 100 for display, so 0.85 becomes 85.
                    yAxisValue1.add(dataBean.getSingle_socre()*100f);
                    yAxisValue2.add(dataBean.getAll_socre()*100f);
                }
                // With one to four real bars, three placeholder bars are appended after the last x
                // value, each with a blank title and zero values. Two subjects give x values 0..4
                // and four give 0..6. Five or more subjects get no padding.
                if(xAxisValue!=null && xAxisValue.size()<5 && xAxisValue.size()>0){
                    // Padding starts after the last real x value, not after the list size, so a
                    // gap left by a skipped entry does not cause overlapping indices.
                    int start=xAxisValue.get(xAxisValue.size()-1)+1;
                    int maxIndex=start+2;
                    for (int i = start; i <=maxIndex; i++) {

                        xAxisValue.add(i);
                        titlsMaps.put(i,"");

                        yAxisValue1.add(0f);
                        yAxisValue2.add(0f);
                    }
                }

                drawBarDate();


            }
        }
    }

    /**
     * Hands the aligned x and y series, both legend labels and the index-to-title map to
     * MPChartHelper.setTwoBarChart, which draws on mChart.
     */
    private void drawBarDate() {

             mpChartHelper.setTwoBarChart(dataBeanList,mChart,xAxisValue ,yAxisValue1, yAxisValue2,bartilte1,bartitle2,titlsMaps);//标题顺序与值对应的顺序一致

    }



    /**
     * 初始化柱状图的样式
     */

    private void initBarChatStyle() {


        mChart.getLegend().setTextColor(getResources().getColor(R.color.color_blue));//charts 图例的颜色

        mChart.getXAxis().setTextColor(getResources().getColor(R.color.color_blue));//x轴文本颜色
        mChart.getAxisLeft().setGridColor(getResources().getColor(R.color.color_blue));//y轴网格线颜色
        mChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.color_blue));//y轴线的颜色
        mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_blue));//y轴值的文本颜色
        mChart.getXAxis().setTextSize(13);//X的文本字体大小
        mChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.color_blue));//X轴线颜色
        // The chart shows this text until drawBarDate supplies data.
        mChart.setNoDataText("没有数据可显示");
    }

}
