/*
 * Runs one spoken mock exam on top of SpokenExamActivity. onCreate reads the login preferences
 * into a reusable GzUpModel and asks GzGkExamplePresenter for the paper, and getExampleSuccess
 * passes the part count to startParts. showPart fills in a part's title, prompts, guide, video and
 * picture, and queues its audio, reading time and answer steps in order. submit fills the shared
 * GzUpModel and sends it through pushGzhouTestAnswer; upSpeakAnswerSuccess then calls
 * answerSaved(). The status and progress hooks drive the countdown button and the ring.
 */
package com.drasato.spt.tk.activity.GzExample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.SpokenExamActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.gzexmple.GzGkDateBean;
import com.drasato.spt.tk.data.model.gzexmple.GzGkModel;
import com.drasato.spt.tk.data.model.gzexmple.GzGkQuestionItem;
import com.drasato.spt.tk.data.model.gzexmple.GzUpModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.presenter.gzGkExample.GzGkExamplePresenter;
import com.drasato.spt.tk.data.view.gzExample.GzGkExampleView;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.view.RingProgressBar;

import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The senior exam of province 4 (MockTestActivity, jumType "4"), modelled on GzExampleActivity:
 * loads the paper (login preferences paperId) through GzGkExamplePresenter and runs it part by
 * part (SpokenExamActivity): the part's video to watch (imitation reading), its guide, reading
 * time, the question's audio, and each answer recorded and sent with pushGdongGKTestAnswer.
 * resetBtn starts the current part again.
 */
public class GzGkExampleActivity extends SpokenExamActivity<GzGkQuestionItem> implements GzGkExampleView {

    ViewFlipper viewFlipper;
    TextView titleDesc;
    Button resetBtn;
    TextView guidText;
    JCVideoPlayerStandard videoplayer;
    ImageView questionImg;
    RingProgressBar myProgress1;
    Button showtimeBtn1;
    ImageView qVideoImg;

    private TextView partTitle;
    private TextView partMsg;
    private TextView questionContent;
    private GzGkExamplePresenter examplePresenter;
    private List<GzGkDateBean> parts;
    private GzGkDateBean currentPart;
    private String appToken;
    private String paperId;
    /**
     * One GzUpModel serves every answer: token, class, test and paper ids are set once here, and
     * submit() overwrites the per-question fields before each send.
     */
    private final GzUpModel paramsMode = new GzUpModel();
    private String versionValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gz_gk_example_layout);
        partTitle = (TextView) findViewById(R.id.partTitle);
        partMsg = (TextView) findViewById(R.id.partMsg);
        questionContent = (TextView) findViewById(R.id.questionContent);
        // resetBtn's label is set in code, and a click restarts the current part.
        resetBtn.setText("重做本题");
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartPart();
            }
        });
        qVideoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image over the video starts the player.
                videoplayer.startVideo();
            }
        });
        versionValue = StringUtil.getVersionName(this);
        String mockName = getIntent().getStringExtra("mockName");
        titleDesc.setText(mockName == null ? "" : mockName);
        appToken = PreferencesUtil.readPreferences(this, "login", "appToken");
        paperId = PreferencesUtil.readPreferences(this, "login", "paperId");
        paramsMode.setAppToken(appToken);
        paramsMode.setClassCode(PreferencesUtil.readPreferences(this, "login", "class_code"));
        paramsMode.setTestId(PreferencesUtil.readPreferences(this, "login", "test_id"));
        paramsMode.setPaperId(paperId);
        examplePresenter = new GzGkExamplePresenter(this);
        addPresents(examplePresenter);
        // loadFinished(true) in getExampleSuccess closes this loading state.
        showLoading(true);
        examplePresenter.getGzQuestions(appToken, paperId);
    }

    @Override
    public void getExampleSuccess(GzGkModel model) {
        // The loading state closes first, even when the paper turns out empty.
        loadFinished(true);
        if (model == null || model.getData() == null || model.getData().size() == 0) {
            // Missing or empty paper: the server's msg is shown when there is one, otherwise a
            // fixed text, and no part starts.
            showToast(model == null || model.getMsg() == null || "".equals(model.getMsg()) ? "没有试题可加载" : model.getMsg());
            return;
        }
        parts = model.getData();
        // showPart(index) reads parts.get(index), so the count given here bounds the indexes.
        startParts(parts.size());
    }

    @Override
    protected void showPart(int index) {
        currentPart = parts.get(index);
        partTitle.setText(text(currentPart.getTxXhName()) + "  " + text(currentPart.getTypeName()));
        partMsg.setText(text(currentPart.getTxMsg()) + (currentPart.getTmMsg() == null ? "" : "\n" + currentPart.getTmMsg()));
        // The part intro audio and title audio are queued only when their flags equal 1, ahead of
        // every question step.
        if (currentPart.getIsReadTx() == 1) {
            queuePlay(currentPart.getTxMsgAudio(), "音频播放中...");
        }
        if (currentPart.getIsReadTm() == 1) {
            queuePlay(currentPart.getTmMsgAudio(), "音频播放中...");
        }
        List<GzGkQuestionItem> items = currentPart.getQuestionList();
        String video = currentPart.getqContentVideo();
        StringBuilder questions = new StringBuilder();
        String guide = "";
        String image = null;
        for (int i = 0; items != null && i < items.size(); i++) {
            GzGkQuestionItem item = items.get(i);
            // The part's own video wins. Otherwise the first item with a non-empty video is used,
            // since later items are checked only while video is still empty.
            if (video == null || "".equals(video)) {
                video = item.getqContentVideo();
            }
            if (image == null && item.getqContentImg() != null && !"".equals(item.getqContentImg())) {
                image = item.getqContentImg();
            }
            // A number such as '2. ' is prefixed only when the part has more than one item.
            questions.append(items.size() > 1 ? item.getqXh() + ". " : "").append(text(item.getqContent())).append('\n');
            // Every guide voice is queued, but the guide text shown is that of the last item with
            // isGuide 1.
            if (item.getIsGuide() == 1) {
                guide = text(item.getGuildeText());
                queuePlay(item.getGuildeVoice(), "音频播放中...");
            }
            queueRead(item.getContentTime(), "阅题中...");
            // Each question audio is queued readNum times, at least once: readNum 0 queues it
            // once, readNum 2 twice.
            for (int n = 0; n < Math.max(1, currentPart.getReadNum()); n++) {
                queuePlay(item.getqContentAudio(), "音频播放中...");
            }
            // For eng_topic scoring the reference text is the item's qMakings, and for other score
            // types its qContent. This text and the key go into the scoring JSON queued with the
            // answer step.
            String scoreType = currentPart.getSogouType();
            queueAnswer(item, item.getAnswerTime(), scoringJson(scoreType,
                    "eng_topic".equals(scoreType) ? item.getqMakings() : item.getqContent(), item.getqContentKey()));
        }
        questionContent.setText(questions.toString().trim());
        guidText.setText(guide);
        guidText.setVisibility("".equals(guide) ? View.GONE : View.VISIBLE);
        // Relative video and image paths are prefixed with MyConfig.voiceUrl.
        if (video != null && !"".equals(video)) {
            videoplayer.setUp(MyConfig.voiceUrl + video, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, text(currentPart.getTypeName()));
            videoplayer.setVisibility(View.VISIBLE);
            qVideoImg.setVisibility(View.VISIBLE);
        } else {
            videoplayer.setVisibility(View.GONE);
            qVideoImg.setVisibility(View.GONE);
        }
        if (image != null) {
            questionImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(MyConfig.voiceUrl + image).into(questionImg);
        } else {
            questionImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void submit(GzGkQuestionItem item, String audioKey, String sogouResultJson, String sogouSend, boolean last) {
        // qCode and the score type come from the part, the rest from the item; isEnd is '1' only
        // for the last answer.
        paramsMode.setqCode(currentPart.getQCode());
        paramsMode.setCurrentIndex(String.valueOf(item.getqXh()));
        paramsMode.setqId(String.valueOf(item.getqId()));
        paramsMode.setqScore(String.valueOf(item.getqScore()));
        paramsMode.setQtScoreType(currentPart.getSogouType());
        paramsMode.setIsEnd(last ? "1" : "0");
        paramsMode.setStudentAnswer(audioKey);
        // aLog packs the app version, the send time in ms and the sogouSend text into one string.
        paramsMode.setaLog("type:android,version:" + versionValue + ",currentTime:" + System.currentTimeMillis()
                + ",sogouSend:" + sogouSend);
        examplePresenter.pushGzhouTestAnswer(paramsMode, sogouResultJson);
    }

    @Override
    public void upSpeakAnswerSuccess(CreatePaperModel model) {
        // A non-200 code only shows the message; answerSaved() runs in every case, including a
        // null model.
        if (model != null && model.getCode() != 200) {
            showToast(model.getMsg());
        }
        answerSaved();
    }

    @Override
    protected void showStatus(String text, int secondsLeft) {
        // A negative secondsLeft means no countdown, so only the text shows. Otherwise the seconds
        // follow the text, for example 12 gives the text, a space, 12 and the unit suffix.
        showtimeBtn1.setText(secondsLeft < 0 ? text : text + " " + secondsLeft + "秒");
    }

    @Override
    protected void showProgress(int percent) {
        myProgress1.setProgress(percent);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public void onClick(View view) {
        // Only the back button is handled; askExit() decides whether to leave.
        if (view.getId() == R.id.backBtn) {
            askExit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any JCVideoPlayer video when the screen is paused.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void getReportSuccess(VipReportModel models) {
    }

    @Override
    public void getReportDetailSuccess(VipSpeakDetailModel models) {
    }
}
