/*
 * Reads login preferences into a request model, asks the presenter for the paper, then hands the
 * part count to the inherited exam runner. For each part showPart fills the texts and queues the
 * part's instruction audio followed by, per question, reading time, audio plays and an answer step
 * carrying its scoring JSON. Each answer reaches submit, which fills the shared request model and
 * sends it; upSpeakSuccess then calls answerSaved whatever code comes back.
 */
package com.drasato.spt.tk.activity.shanghai;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.SpokenExamActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.homework.NewHomeUpModel;
import com.drasato.spt.tk.data.model.shanhai.ShangHaiGkExamItem;
import com.drasato.spt.tk.data.model.shanhai.ShangHaiGkExamModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.presenter.shanghai.ShanghaiExampleGkPresenter;
import com.drasato.spt.tk.data.view.shanghai.ShangHaiExampleGzView;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.view.RingProgressBar;

import java.util.List;

/**
 * The senior exam of province 23 (MockTestActivity, jumType "3"), modelled on the sibling exam
 * screens: loads the paper (login preferences paperId) through ShanghaiExampleGkPresenter and runs
 * it part by part (SpokenExamActivity): the part's instructions, then for each question its
 * reading time, its audio (readNum times) and the recorded answer, sent with submitTestAnswer.
 */
public class ShangHaiExampleActivity extends SpokenExamActivity<ShangHaiGkExamItem.QuestionListBean>
        implements ShangHaiExampleGzView {

    private TextView partTitle;
    private TextView partMsg;
    private TextView questionContent;
    private ImageView questionImg;
    private Button showtimeBtn1;
    private RingProgressBar myProgress1;
    private ShanghaiExampleGkPresenter examplePresenter;
    private List<ShangHaiGkExamItem> parts;
    private ShangHaiGkExamItem currentPart;
    /**
     * One request model reused for every answer: login fields are set once in onCreate and the
     * per-question fields are overwritten by each submit.
     */
    private final NewHomeUpModel paramsMode = new NewHomeUpModel();
    private String versionValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanghai_example_layout);
        partTitle = (TextView) findViewById(R.id.partTitle);
        partMsg = (TextView) findViewById(R.id.partMsg);
        questionContent = (TextView) findViewById(R.id.questionContent);
        questionImg = (ImageView) findViewById(R.id.questionImg);
        showtimeBtn1 = (Button) findViewById(R.id.showtimeBtn1);
        myProgress1 = (RingProgressBar) findViewById(R.id.myProgress1);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askExit();
            }
        });
        String mockName = getIntent().getStringExtra("mockName");
        ((TextView) findViewById(R.id.titleDesc)).setText(mockName == null ? "" : mockName);
        // Kept for the log line sent with each answer.
        versionValue = StringUtil.getVersionName(this);
        String appToken = PreferencesUtil.readPreferences(this, "login", "appToken");
        String paperId = PreferencesUtil.readPreferences(this, "login", "paperId");
        paramsMode.setAppToken(appToken);
        paramsMode.setClassCode(PreferencesUtil.readPreferences(this, "login", "class_code"));
        paramsMode.setTestId(PreferencesUtil.readPreferences(this, "login", "test_id"));
        paramsMode.setPaperId(paperId);
        examplePresenter = new ShanghaiExampleGkPresenter(this);
        addPresents(examplePresenter);
        showLoading(true);
        // Paired with loadFinished in getExampleSuccess.
        examplePresenter.queryTestQuestion(appToken, paperId);
    }

    @Override
    public void getExampleSuccess(ShangHaiGkExamModel model) {
        loadFinished(true);
        if (model == null || model.getData() == null || model.getData().size() == 0) {
            // The server message is shown when present and non-empty, else a default text.
            showToast(model == null || model.getMsg() == null || "".equals(model.getMsg()) ? "没有试题可加载" : model.getMsg());
            return;
        }
        parts = model.getData();
        // parts must be set before startParts, since showPart reads from it.
        startParts(parts.size());
    }

    @Override
    protected void showPart(int index) {
        currentPart = parts.get(index);
        partTitle.setText(currentPart.getTypeIndex() + "  " + text(currentPart.getTypeName()));
        partMsg.setText(text(currentPart.getTxMsg()));
        // Queued ahead of the question steps that the loop below adds.
        queuePlay(currentPart.getTxMsgAudio(), "音频播放中...");
        List<ShangHaiGkExamItem.QuestionListBean> items = currentPart.getQuestionList();
        StringBuilder questions = new StringBuilder();
        String image = null;
        // A null question list skips the loop, so the part shows only its instructions.
        for (int i = 0; items != null && i < items.size(); i++) {
            ShangHaiGkExamItem.QuestionListBean item = items.get(i);
            // Only the first non-empty image is kept, e.g. if questions 2 and 3 both have one,
            // question 2's is shown.
            if (image == null && item.getContentImg() != null && !"".equals(item.getContentImg())) {
                image = item.getContentImg();
            }
            // The topic gets its own line only when it is not null.
            String topic = item.getTopic() == null ? "" : item.getTopic() + "\n";
            questions.append(item.getqIndex()).append(". ").append(topic).append(text(item.getContent())).append('\n');
            queueRead(item.getContentTime(), "阅题中...");
            // At least one play: readNum 0 or below still plays once, readNum 2 plays twice.
            for (int n = 0; n < Math.max(1, item.getReadNum()); n++) {
                queuePlay(item.getContentAudio(), "音频播放中...");
            }
            String scoreType = currentPart.getQtScoreType();
            // Answers of score type eng_topic are scored against the parse text, all others
            // against the content; the content key is passed in both cases.
            queueAnswer(item, item.getAnswerTime(), scoringJson(scoreType,
                    "eng_topic".equals(scoreType) ? item.getParseText() : item.getContent(), item.getContentKey()));
        }
        // trim drops the newline left after the last question.
        questionContent.setText(questions.toString().trim());
        if (image != null) {
            questionImg.setVisibility(View.VISIBLE);
            // The image path is relative and is appended to MyConfig.voiceUrl.
            Glide.with(this).load(MyConfig.voiceUrl + image).into(questionImg);
        } else {
            questionImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void submit(ShangHaiGkExamItem.QuestionListBean item, String audioKey, String sogouResultJson,
                          String sogouSend, boolean last) {
        paramsMode.setqId(String.valueOf(item.getqId()));
        paramsMode.setqScore(String.valueOf(item.getqScore()));
        paramsMode.setQtScoreType(currentPart.getQtScoreType());
        // Marked "1" only for the answer flagged last, else "0".
        paramsMode.setIsEnd(last ? "1" : "0");
        paramsMode.setStudentAnswer(audioKey);
        // Log line holds platform, app version, current time in milliseconds and the sogouSend
        // value.
        paramsMode.setaLog("type:android,version:" + versionValue + ",currentTime:" + System.currentTimeMillis()
                + ",sogouSend:" + sogouSend);
        // The presenter's second argument goes out as spokenAnswerJson.
        examplePresenter.submitTestAnswer(paramsMode, sogouResultJson);
    }

    @Override
    public void upSpeakSuccess(CreatePaperModel model) {
        // A non-200 code only shows the message; a null model shows nothing, and in both cases the
        // exam moves on through answerSaved.
        if (model != null && model.getCode() != 200) {
            showToast(model.getMsg());
        }
        answerSaved();
    }

    @Override
    protected void showStatus(String text, int secondsLeft) {
        // A negative count means the step has no timer, so only the text shows; otherwise e.g.
        // "阅题中..." with 12 left reads "阅题中... 12秒".
        showtimeBtn1.setText(secondsLeft < 0 ? text : text + " " + secondsLeft + "秒");
    }

    @Override
    protected void showProgress(int percent) {
        myProgress1.setProgress(percent);
    }

    private static String text(String value) {
        // Null becomes empty so views never show the text "null".
        return value == null ? "" : value;
    }
}
