/*
 * Shows a per-question report for one spoken-exam section. It reads request parameters from the
 * launching intent, asks VipExamDetailPresenter for the details, and renders each question in a
 * RecyclerView with scores, colored progress bars, reference text and up to three audio buttons
 * laid out by sogouType. Each audio click marks its PlayModel as playing, resets any other playing
 * icon, and passes the path to playVoice. playVoice takes one of three routes: a pcm runnable on a
 * single-thread executor, a cached or downloaded spx-derived wav file, or direct playback by
 * WlPlayer. Error and download-failure callbacks restore the last clicked PlayModel's icon.
 */
package com.drasato.spt.tk.activity.memeber;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.drasato.spt.tk.utils.MyPlayRounable;
import com.drasato.spt.tk.utils.PcmToWavUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;
import com.drasato.spt.tk.view.progress.HorizontalProgressBar;
import com.drasato.spt.tk.view.progress.HorizontalProgressBar1;
import com.dorrolix.myplayer.listener.WlOnCompleteListener;
import com.dorrolix.myplayer.listener.WlOnErrorListener;
import com.dorrolix.myplayer.listener.WlOnParparedListener;
import com.dorrolix.myplayer.listener.WlOnValumeDBListener;
import com.dorrolix.myplayer.log.MyLog;
import com.dorrolix.myplayer.player.WlPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 千人千面试卷报告题目明细3
 */
public class MockReportSpeakDetailActivity extends BaseActivity implements VipExampleDetailView {


    /**
     * Created with this activity as its view, so the detail result comes back through
     * getVipSpeakDetailOk.
     */
    private VipExamDetailPresenter detailPresenter;
    /**
     * Each instance of this activity creates its own player in onCreate, and onDestroy stops and
     * clears it.
     */
    private WlPlayer wlPlayer;
    /**
     * The ImageView of the most recently clicked audio control; each click switches its icon to
     * pause.
     */
    private ImageView currentClickImg;
    private String TAG = "VipReportSpeakDetailActivity";
    /**
     * Holds three PlayModel entries per question, keyed by qXh plus "stu", "answer" or "newAduio";
     * restoreImg walks all values to reset playing icons.
     */
    private Map<String, PlayModel> currentViewMap;

    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;


    /**
     * Replaced by a new instance every time iniAdapter runs.
     */
    UniversalAdapter<VipSpeakDetailModel.DataBean> universalAdapter;

    /**
     * Starts as an empty list in onCreate and is replaced by the response list in
     * getVipSpeakDetailOk.
     */
    private List<VipSpeakDetailModel.DataBean> dataBeanList;
    /**
     * This field through paperId, together with pId and qtType, is copied from intent extras in
     * initDate; appToken, testId, classCode, paperId, typeId and qtType form the detail request.
     */
    private String appToken;
    private String typeId;
    private String testId;
    private String typeName;
    /**
     * Fixed for the life of the screen, so every row takes the same layout branch in convert.
     */
    private String sogouType;
    private String classCode;
    private String paperId;
    private Context mContext;
    /**
     * Last local path or URL handed to wlPlayer.playNext, whether from a cached wav, a finished
     * download or the plain-URL branch.
     */
    private String playUrl;

    /**
     * Its download listener finishes the spx route that playVoice starts with downSpxFile.
     */
    private OssManager ossManager;
    private String errorUrl = "http://kkkkkkkkkk";
    private int pId;
    private String qtType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_report_detail);
        ButterKnife.bind(this);
        dataBeanList = new ArrayList<>();
        // Must be set before initOsManager and iniAdapter, which both pass mContext on.
        mContext = this;
        currentViewMap = new HashMap<>();
        detailPresenter = new VipExamDetailPresenter(this);
        MyLinearLayoutManager gridLayoutManager = new MyLinearLayoutManager(this);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        // initDate must run before loadVipDeatilDate because the request reads the fields it
        // fills; iniAdapter runs first so the list has an empty adapter before any response.
        initOsManager();
        iniAdapter();
        initDate();
        loadVipDeatilDate();

        //播放
        poolExecutor = new ThreadPoolExecutor(1,
                1,
                1,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
        pcmToWavUtil = new PcmToWavUtil();
        // The player and executor are created after the request is sent, but they are used only
        // when an audio button is clicked.
        wlPlayer = new WlPlayer();
        wlPlayer.setWlOnValumeDBListener(new WlOnValumeDBListener() {
            @Override
            public void onDbValue(int db) {
                MyLog.d(String.valueOf(db));
            }
        });
        // The error callback posts to the UI thread because it changes an ImageView, and it resets
        // only the PlayModel clicked last.
        wlPlayer.setWlOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playModel != null) {
                            playModel.setPlaying(false);
                            playModel.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                        }
                    }
                });
            }
        });
        // playNext only prepares the source; playback actually starts here, and the null check
        // covers a callback arriving after onDestroy cleared the field.
        wlPlayer.setWlOnParparedListener(new WlOnParparedListener() {
            @Override
            public void onParpared() {
                MyLog.d("准备好了,可以播放音频了....");
                if (wlPlayer != null) {
                    wlPlayer.start();
                }
            }
        });
        wlPlayer.setWlOnCompleteListener(new WlOnCompleteListener() {
            @Override
            public void onComplete() {
                MyLog.d("播放完毕!");
            }
        });
    }

    /**
     * Configures the OssManager singleton's endpoint and bucket from Config, then registers the
     * listener that carries on playback after an spx download.
     */
    private void initOsManager() {
        ossManager = OssManager.getInstance().init(
                mContext,
                "http://oss-cn-beijing.aliyuncs.com/",
                Config.bucketName,
                Config.accessKeyId,
                Config.accessKeySecret);
        ossManager.setDownFileListener(new OssManager.DownFileListener() {
            @Override
            public void downSuccess(String filePath) {
                // The received path is stored as playUrl and played straight away.
                playUrl = filePath;
                if (wlPlayer != null) {
                    wlPlayer.playNext(playUrl);
                }
                Log.d("OssManager", "spx下载成功");
            }

            @Override
            public void downFaile() {
                // A failed download leaves nothing to play, so the clicked control's icon goes
                // back to play.
                if (playModel != null) {
                    playModel.setPlaying(false);
                    playModel.getPlayImage().setImageResource(R.drawable.vip_play_icon);

                }
                Log.d("OssManager", "spx下载失败");
            }
        });
    }

    /**
     * Builds a new adapter over whatever list dataBeanList holds now; calling it again after the
     * response swaps the list rebinds the RecyclerView to the new data.
     */
    private void iniAdapter() {
        universalAdapter = new UniversalAdapter<VipSpeakDetailModel.DataBean>(mContext, dataBeanList, R.layout.activity_vip_topic_item) {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void convert(ViewHolder holder, final VipSpeakDetailModel.DataBean dataBean) {
                // A null row is left unbound.
                if (dataBean == null) {
                    return;
                }
                RelativeLayout progressLayout1 = (RelativeLayout) holder.getView(R.id.progressLayout1);
                RelativeLayout progressLayout2 = (RelativeLayout) holder.getView(R.id.progressLayout2);
                RelativeLayout progressLayout3 = (RelativeLayout) holder.getView(R.id.progressLayout3);
                HorizontalProgressBar hProgress = holder.getHpBarView(R.id.hProgress);
                final ImageView newAudioImg = holder.getImgView(R.id.newAudioImg);//新音频
                HorizontalProgressBar1 hProgress1 = holder.getHpBarView1(R.id.hProgress1);
                HorizontalProgressBar1 hProgress2 = holder.getHpBarView1(R.id.hProgress2);
                HorizontalProgressBar1 hProgress3 = holder.getHpBarView1(R.id.hProgress3);
                TextView diffText = holder.getTextView(R.id.diffText);//难度系数
                LinearLayout commentLayout = (LinearLayout) holder.getView(R.id.commentLayout);
                TextView commentText = holder.getTextView(R.id.commentText);//批注

                String strComment = dataBean.getComment();
                commentText.setText(strComment == null ? "" : strComment);
                TextView rightDesc = holder.getTextView(R.id.rightDesc);
                TextView rightDesc1 = holder.getTextView(R.id.rightDesc1);
                TextView rightDesc2 = holder.getTextView(R.id.rightDesc2);
                TextView rightDesc3 = holder.getTextView(R.id.rightDesc3);
                TextView tmText = holder.getTextView(R.id.tmText);
                LinearLayout referenceAnswer = (LinearLayout) holder.getView(R.id.referenceAnswer);//参考答案

                TextView referenceContentText = holder.getTextView(R.id.referenceContentText);
                TextView keyContentText = holder.getTextView(R.id.keyContentText);
                float avgScore = (float) dataBean.getAvgScore();
                float qScore = (float) dataBean.getqScore();
                float studentScore = 0.00f;
                // Each score string counts as 0 when null or empty and is otherwise parsed as a
                // float.
                if (dataBean.getStudentScore() != null && !"".equals(dataBean.getStudentScore())) {
                    studentScore = Float.parseFloat(dataBean.getStudentScore());
                }
                float accuracyScore = 0.00f;
                if (dataBean.getAccuracyScore() != null && !"".equals(dataBean.getAccuracyScore())) {
                    accuracyScore = Float.parseFloat(dataBean.getAccuracyScore());
                }
                float fluencyScore = 0.00f;
                if (dataBean.getFluencyScore() != null && !"".equals(dataBean.getFluencyScore())) {
                    fluencyScore = Float.parseFloat(dataBean.getFluencyScore());
                }
                float integrityScore = 0.00f;
                if (dataBean.getIntegrityScore() != null && !"".equals(dataBean.getIntegrityScore())) {
                    integrityScore = Float.parseFloat(dataBean.getIntegrityScore());
                }
                // Converts the raw score to a percentage of the question's full mark, e.g.
                // studentScore 6 and qScore 8 give 75.
                float score = (float) ((studentScore / qScore)) * 100;
                // The class average as a percentage, e.g. avgScore 4 and qScore 8 give 50 before
                // formatting by StringUtil.changeFormatNum.
                float avScore = StringUtil.changeFormatNum((avgScore / qScore) * 100);
                final String strStuAudio = dataBean.getContentAnswerText();//学生文本
                final String strAccAudio = dataBean.getContentAnswerAudio();//正确音频
                final String strRightContent = dataBean.getContent();//学生答案
                String contentCore = dataBean.getParseText();//标准答案
                String strKey = dataBean.getContentKeys();//关键词
                ImageView stuAnswerImg = holder.getImgView(R.id.stuAnswerImg);
                ImageView answerImg = holder.getImgView(R.id.answerImg);

                // An entry is created only when its key is absent. Each bind then points the
                // entries at this row's ImageViews. The empty-map
                // branch puts the same three entries.
                if (currentViewMap != null && currentViewMap.size() > 0) {
                    if (currentViewMap.get(dataBean.getqXh() + "stu") == null) {
                        PlayModel p = new PlayModel();
                        p.setPlayImage(stuAnswerImg);
                        currentViewMap.put(dataBean.getqXh() + "stu", p);
                    }
                    if (currentViewMap.get(dataBean.getqXh() + "answer") == null) {
                        PlayModel p = new PlayModel();
                        p.setPlayImage(answerImg);
                        currentViewMap.put(dataBean.getqXh() + "answer", p);
                    }
                    if (currentViewMap.get(dataBean.getqXh() + "newAduio") == null) {
                        PlayModel p = new PlayModel();
                        p.setPlayImage(newAudioImg);
                        currentViewMap.put(dataBean.getqXh() + "newAduio", p);
                    }
                } else {
                    PlayModel p = new PlayModel();
                    p.setPlayImage(stuAnswerImg);
                    currentViewMap.put(dataBean.getqXh() + "stu", p);

                    PlayModel p1 = new PlayModel();
                    p1.setPlayImage(answerImg);

                    currentViewMap.put(dataBean.getqXh() + "answer", p1);

                    PlayModel p2 = new PlayModel();
                    p2.setPlayImage(newAudioImg);
                    currentViewMap.put(dataBean.getqXh() + "newAduio", p2);
                }
                // RecyclerView reuses holders while map entries outlive them, so without these
                // reassignments an entry could still point at an ImageView now showing another
                // question.
                currentViewMap.get(dataBean.getqXh() + "stu").setPlayImage(stuAnswerImg);
                currentViewMap.get(dataBean.getqXh() + "answer").setPlayImage(answerImg);
                currentViewMap.get(dataBean.getqXh() + "newAduio").setPlayImage(newAudioImg);
                LinearLayout stuAnswerLayout = (LinearLayout) holder.getView(R.id.stuAnswerLayout);//文本
                LinearLayout answerLayout = (LinearLayout) holder.getView(R.id.answerLayout);//正确读音
                //学生回答
                stuAnswerLayout.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        // studentAnswer is both the name appended to MyConfig.voiceUrl and the spx
                        // name that playVoice checks.
                        String studentAnswer = dataBean.getStudentAnswer();
                        if (studentAnswer == null || "".equals(studentAnswer)) {
                            showToast("音频解析中敬请期待");
                            return;
                        }

                        playModel = currentViewMap.get(dataBean.getqXh() + "stu");
                        restoreImg();//还原, 还原前一个播放控件
                        //保存对象
                        currentClickImg = playModel.getPlayImage();
                        currentClickImg.setImageResource(R.drawable.vip_pause_icon);
                        playModel.setPlaying(true);
                        playVoice(MyConfig.voiceUrl + studentAnswer, studentAnswer);
                    }
                });
                //正确答案
                newAudioImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String contentItem = dataBean.getContentAnswerAudio();
                        if (contentItem == null || "".equals(contentItem)) {
                            showToast("音频解析中敬请期待");
                            return;
                        }
                        playModel = currentViewMap.get(dataBean.getqXh() + "newAduio");
                        restoreImg();//还原, 还原前一个播放控件
                        //保存对象
                        currentClickImg = playModel.getPlayImage();
                        currentClickImg.setImageResource(R.drawable.vip_pause_icon);
                        playModel.setPlaying(true);
                        playVoice(MyConfig.voiceUrl + contentItem, contentItem);
                    }
                });
                //AI读音
                answerLayout.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        String strEnd = dataBean.getParseUrl();
                        if (strEnd == null || "".equals(strEnd)) {
                            showToast("音频解析中敬请期待");
                            return;
                        }
                        playModel = currentViewMap.get(dataBean.getqXh() + "answer");

                        restoreImg();//还原, 还原前一个播放控件
                        //保存对象
                        currentClickImg = playModel.getPlayImage();
                        currentClickImg.setImageResource(R.drawable.vip_pause_icon);
                        playModel.setPlaying(true);
                        playVoice(MyConfig.voiceUrl + strEnd, strEnd);
                    }
                });
                //spkDesc内容
                if ("eng_topic".equals(sogouType)) {//话题讨论
                    progressLayout1.setVisibility(View.GONE);
                    progressLayout2.setVisibility(View.GONE);
                    progressLayout3.setVisibility(View.GONE);
                    referenceAnswer.setVisibility(View.VISIBLE);
                    keyContentText.setVisibility(View.VISIBLE);
                    //key content
                    keyContentText.setText(strRightContent == null ? "" : strRightContent);
                    referenceContentText.setText(contentCore == null ? "" : contentCore);
                    newAudioImg.setVisibility(View.GONE);
                } else if ("eng_pqan".equals(sogouType)) {//问答
                    newAudioImg.setVisibility(View.VISIBLE);
                    progressLayout1.setVisibility(View.GONE);
                    progressLayout2.setVisibility(View.GONE);
                    progressLayout3.setVisibility(View.GONE);
                    referenceAnswer.setVisibility(View.VISIBLE);
                    keyContentText.setVisibility(View.VISIBLE);
                    //key content
                    keyContentText.setText(dataBean.getQuestionText() == null ? "" : dataBean.getQuestionText());
                    String strKeyContent = "";
                    // Joins content and keywords on a new line, e.g. content "A" and keys "B" give
                    // "A" then "B" on two lines.
                    strKeyContent = (strRightContent + "\n" + strKey);
                    // The combined text is shown only when contentAnswerText is non-empty;
                    // otherwise the reference shows contentAnswerText itself, null or empty.
                    if (strStuAudio != null && !"".equals(strStuAudio)) {
                        referenceContentText.setText(strKeyContent == null ? "" : strKeyContent);
                    } else {
                        referenceContentText.setText(strStuAudio);
                    }
                } else if ("eng_chp".equals(sogouType)) {//选词造句
                    newAudioImg.setVisibility(View.GONE);
                    progressLayout1.setVisibility(View.VISIBLE);
                    progressLayout2.setVisibility(View.VISIBLE);
                    progressLayout3.setVisibility(View.VISIBLE);
                    referenceAnswer.setVisibility(View.GONE);
                    keyContentText.setText(strRightContent);
                }
                tmText.setText("第" + dataBean.getIndexName() + "题");
                String diff = dataBean.getDifficulty();
                // A, B and C map to three difficulty labels, and any other value, null included,
                // gets the same label as A.
                diffText.setText("A".equals(diff) ? "易" : "B".equals(diff) ? "中" : "C".equals(diff) ? "难" : "易");
                //更新ACC
                if (accuracyScore >= 85) {
                    hProgress1.setProgressColor(R.color.circle_green);
                } else if (accuracyScore >= 60 && accuracyScore < 85) {
                    hProgress1.setProgressColor(R.color.circle_blue);
                } else {
                    hProgress1.setProgressColor(R.color.circle_red);
                }
                hProgress1.setProgressWithAnimation(accuracyScore);
                rightDesc1.setText(String.valueOf(accuracyScore));

                //更新INT
                if (integrityScore >= 85) {
                    hProgress2.setProgressColor(R.color.green_88B99D);
                } else if (integrityScore >= 60 && integrityScore < 85) {
                    hProgress2.setProgressColor(R.color.et_color);
                } else {
                    hProgress2.setProgressColor(R.color.red);
                }
                hProgress2.setProgressWithAnimation(integrityScore);
                rightDesc2.setText(String.valueOf(integrityScore));

                //更新FLU
                if (fluencyScore >= 85) {
                    hProgress3.setProgressColor(R.color.circle_green);
                } else if (fluencyScore >= 60 && fluencyScore < 85) {
                    hProgress3.setProgressColor(R.color.circle_blue);
                } else {
                    hProgress3.setProgressColor(R.color.circle_red);
                }
                hProgress3.setProgressWithAnimation(fluencyScore);
                rightDesc3.setText(String.valueOf(fluencyScore));


                //更新主要进度条数据
                if (score >= 85) {
                    hProgress.setProgressColor(R.color.circle_green);
                } else if (score >= 60 && score < 85) {
                    hProgress.setProgressColor(R.color.circle_blue);
                } else {
                    hProgress.setProgressColor(R.color.circle_red);
                }
                hProgress.setShowText("平均分 " + avgScore);
                // The bar receives both the student's percentage and the average percentage, while
                // the label shows the unscaled avgScore.
                hProgress.setProgressWithAnimation(score, avScore);
                // The text beside the main bar shows the raw studentScore, not the percentage.
                rightDesc.setText(String.valueOf(studentScore));
            }
        };
        recycleView.setAdapter(universalAdapter);
        universalAdapter.notifyDataSetChanged();
    }

    /**
     * Only icons and flags change here; stopping or switching audio is left to the playVoice call
     * that follows each reset.
     */
    private void restoreImg() {
        if (currentViewMap == null || currentViewMap.size() == 0) {
            return;
        }
        for (Map.Entry<String, PlayModel> entry : currentViewMap.entrySet()) {
            PlayModel value = entry.getValue();
            if (value != null && value.isPlaying()) {
                value.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                value.setPlaying(false);
            }
        }


    }

    /**
     * showLoading here is paired with loadFinished at the start of getVipSpeakDetailOk, which runs
     * before any early return.
     */
    private void loadVipDeatilDate() {
        showLoading(true);
        detailPresenter.queryStuAppSpokenPaperDetail(appToken, testId, classCode, paperId, typeId, qtType);

    }


    /**
     * Every value comes from the launching intent's extras; qtType defaults to "1" when that extra
     * is absent.
     */
    private void initDate() {
        Bundle extras = getIntent().getExtras();
        appToken = extras.getString("appToken");
        pId = extras.getInt("pId");
        typeId = extras.getString("typeId");
        testId = extras.getString("testId");
        typeName = extras.getString("typeName");
        sogouType = extras.getString("sogouType");
        classCode = extras.getString("classCode");
        paperId = extras.getString("paperId");
        qtType = extras.getString("qtType", "1");
        titleDesc.setText(typeName);
    }


    /**
     * shutdownNow interrupts a running pcm runnable and discards any queued ones before the player
     * is stopped.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (poolExecutor != null) {
            poolExecutor.shutdownNow();
        }
        if (wlPlayer != null) {
            wlPlayer.stop();
            wlPlayer = null;
        }
    }

    /**
     * Reached through the ViewBinder's debounced listener; backBtn is the only id handled.
     */
    @OnClick(R.id.backBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    /**
     * A null model, a code other than 200, or an empty data list each show a toast and leave the
     * current adapter in place.
     */
    @Override
    public void getVipSpeakDetailOk(VipSpeakDetailModel vipSpeakDetailModel) {
        loadFinished(true);
        if (vipSpeakDetailModel == null) {
            showToast("网络连接异常");
            return;
        }
        if (200 != vipSpeakDetailModel.getCode()) {
            showToast(String.valueOf(vipSpeakDetailModel.getMsg()));
            return;
        }
        dataBeanList = vipSpeakDetailModel.getData();
        if (dataBeanList == null || dataBeanList.size() == 0) {
            showToast("没有报告可展示");
            return;
        }
        // Rebuilds the adapter around the list just taken from the response.
        iniAdapter();
    }

    /**
     * This screen takes no action on listening-detail results.
     */
    @Override
    public void getVipListenerDetailOk(VipListenerDetailModel vipListenerDetailModel) {

    }

    /**
     * The PlayModel of the last clicked audio control, shared by the click handlers, the player
     * error listener, the download-failure callback and playError.
     */
    PlayModel playModel;

    /**
     * Pairs a row's play ImageView with a playing flag; restoreImg uses the flag to find which
     * icons to reset.
     */
    class PlayModel {
        private boolean isPlaying;
        private ImageView playImage;

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public ImageView getPlayImage() {
            return playImage;
        }

        public void setPlayImage(ImageView playImage) {
            this.playImage = playImage;
        }
    }

    /**
     * One core and one maximum thread over an unbounded deque, so pcm runnables run one at a time
     * in submission order and extra ones queue instead of being rejected.
     */
    private ThreadPoolExecutor poolExecutor;
    private PcmToWavUtil pcmToWavUtil;
    /**
     * Set by playVoice just before startPlayThread, which reads it when building the runnable.
     */
    private String downPath;
    private MyPlayRounable playRunnable;

    /**
     * Each call builds a fresh MyPlayRounable for the current downPath and queues it on the
     * single-thread executor.
     */
    private void startPlayThread() {
        playRunnable = new MyPlayRounable(this,
                downPath);
        playRunnable.setChangeListener(new MyPlayRounable.ChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void complete(String path) {
                //停续播放
                if (wlPlayer != null) {
                    // The path reported by the runnable is passed to the player, whose prepared
                    // listener then starts playback.
                    wlPlayer.playNext(path);
                }

            }

            @Override
            public void playError() {
                // Posted to the UI thread because it changes the clicked control's icon.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playModel != null) {
                            playModel.setPlaying(false);
                            playModel.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                        }
                    }
                });

            }
        });
        poolExecutor.execute(playRunnable);
    }

    /**
     * Chooses the playback route by file type, e.g. spxName "a.spx" not matching ".pcm" looks for
     * MyConfig.SD_PATH + "/a.spx.wav".
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void playVoice(String downPath, String spxName) {
        if (downPath == null || "".equals(downPath)) {
            Toast.makeText(mContext, "播放资源为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The pcm test checks the full downPath, while the spx test below checks only spxName.
        if (downPath.contains(".pcm")) {//使用pcmPlayer工具播放pcm
            this.downPath = downPath;
            startPlayThread();
        } else if (spxName.contains(".spx")) {//如果音频是新的spx单独处理
            File file = new File(MyConfig.SD_PATH + "/" + spxName + ".wav");
            if (file.exists()) {
                playUrl = file.getAbsolutePath();
                // A wav already on storage is played directly without downloading.
                wlPlayer.playNext(playUrl);
            } else {
                if (ossManager != null) {
                    // On a cache miss playback continues in the OssManager listener's downSuccess,
                    // or the icon resets in downFaile.
                    ossManager.downSpxFile(spxName);
                }
            }
        } else {//音频使用内置的正常播放
            // Any other name is treated as a playable URL and handed to the player unchanged.
            playUrl = downPath;
            wlPlayer.playNext(playUrl);
        }
    }
}
