/*
 * Runs a listening homework: it loads the questions, shows one question at a time with its options
 * and its recording, and submits every choice together. onCreate wires the views, the dialog and
 * the player, reads the intent, then calls studentZuoyeQuestion. getHomeTest fills homeDateBeans,
 * which every later step reads at index. The shared dialog's OK button acts on submitStr, which is
 * set to "1" by submit and "0" by leaving. A submit goes through upListenerAnswer, then
 * upListenerSuccess calls updateBasePractiseStatus, and upZuoyeStausSuccess posts the event and
 * finishes.
 */
package com.drasato.spt.tk.activity.homework;

import android.content.Context;
import android.database.DataSetObserver;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.homework.HomeMockChoiceAdapter;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.CommonResutModel;
import com.drasato.spt.tk.data.model.ListenAnswerListBean;
import com.drasato.spt.tk.data.model.MockParamesModel;
import com.drasato.spt.tk.data.model.NoFinishWork;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.homework.FinishWork;
import com.drasato.spt.tk.data.model.homework.HomeAnswerListBean;
import com.drasato.spt.tk.data.model.homework.HomeDateBean;
import com.drasato.spt.tk.data.model.homework.HomeTestWork;
import com.drasato.spt.tk.data.presenter.HomeWorkPresenter;
import com.drasato.spt.tk.data.view.HomeWorkView;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.view.ExitClassDialog;
import com.drasato.spt.tk.view.listview.MyListView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Listening homework (work type 1): the homework's questions one at a time, each with its recording
 * to play and its options to choose from. Submitting sends every question's choice at once in the
 * form of the mock exam's listening answers (MockParamesModel with listenAnswer, through
 * getListenZuoyeAnswer), shows the score the server answers with, then ends the homework
 * (updateBasePractiseStatus "1") and posts "200". Leaving sends the status "0" and posts "300".
 */
public class HomePraticeActivity extends BaseActivity implements HomeWorkView {
    private static final String TAG = "HomePratice";

    private TextView questionNum;
    private TextView questionNumTxt;
    private Button playBtn;
    private TextView pickedText;
    private HomeMockChoiceAdapter choiceAdapter;
    private Context mContext;
    private HomeWorkPresenter homeWorkPresenter;
    /**
     * Starts empty so the empty checks in back, submit, play and showPicked hold until getHomeTest
     * replaces it with the server's list.
     */
    private List<HomeDateBean> homeDateBeans = new ArrayList<>();
    /**
     * 0-based position of the question on screen, seeded from the zuoye_num extra and clamped once
     * the questions arrive.
     */
    private int index = 0;
    private String appToken;
    private String class_zuoye_id;
    private String class_code;
    /** "1" submits the homework, "0" leaves it unfinished. */
    private String submitStr = "1";
    private ExitClassDialog subjectTestDialog;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pratice_layout);
        mContext = this;
        questionNum = (TextView) findViewById(R.id.questionNum);
        questionNumTxt = (TextView) findViewById(R.id.questionNumTxt);
        playBtn = (Button) findViewById(R.id.playBtn);
        pickedText = (TextView) findViewById(R.id.pickedText);
        MyListView choiceListView = (MyListView) findViewById(R.id.choiceListView);
        choiceAdapter = new HomeMockChoiceAdapter(mContext);
        choiceListView.setAdapter(choiceAdapter);
        // The adapter redraws after every pick: the picked letter is shown under the options.
        choiceAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showPicked();
            }
        });
        // A row picked as a whole (not on its option layout) picks the option as the adapter does.
        choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                row.findViewById(R.id.itemLayout).performClick();
            }
        });

        // One listener serves all five buttons; onClickView tells them apart by view id.
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickView(view);
            }
        };
        for (int id : new int[]{R.id.backBtn, R.id.playBtn, R.id.lastBtn, R.id.nextBtn, R.id.btnSubmit}) {
            findViewById(id).setOnClickListener(clicks);
        }

        homeWorkPresenter = new HomeWorkPresenter(this);
        addPresents(homeWorkPresenter);
        initDialog();
        initMediaPlay();
        // Must run before the request below, since it supplies appToken, class_zuoye_id and
        // class_code.
        initDate();

        // The loading view stays up until getHomeTest calls loadFinished.
        showLoading(true);
        homeWorkPresenter.studentZuoyeQuestion(appToken, class_zuoye_id, class_code);
    }

    private void initDate() {
        class_zuoye_id = getIntent().getStringExtra("class_zuoye_id");
        class_code = getIntent().getStringExtra("class_code");
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        // zuoye_num is the 1-based question the student got to; none or "0" starts at the first.
        String zuoye_num = getIntent().getStringExtra("zuoye_num");
        try {
            // For example "3" gives index 2, and "0" gives max(0, -1) = 0; a null or non-numeric
            // extra throws NumberFormatException and falls to 0.
            index = Math.max(0, Integer.parseInt(zuoye_num) - 1);
        } catch (NumberFormatException e) {
            index = 0;
        }
    }

    private void initDialog() {
        // A single dialog serves both submitting and leaving; its text is set just before each
        // show.
        subjectTestDialog = new ExitClassDialog(mContext, new WeakReference<AppCompatActivity>(this), "");
        subjectTestDialog.setOnBtnClickListener(new ExitClassDialog.OnBtnClickListener() {
            @Override
            public void dialogCancle() {
            }

            @Override
            public void okBtn() {
                subjectTestDialog.dimiss();
                if ("1".equals(submitStr)) {
                    upListenerAnswer();
                } else {
                    // Reports the question reached as a 1-based number, e.g. index 4 sends "5",
                    // with status "0"; upZuoyeStausSuccess then posts "300".
                    homeWorkPresenter.updateBasePractiseStatus(appToken, class_code, String.valueOf(index + 1), class_zuoye_id, "0");
                }
            }

            @Override
            public void cancleBtn() {
                subjectTestDialog.dimiss();
            }
        });
    }

    private void initMediaPlay() {
        // One player for the whole activity; playQuestionVoice resets it before each source.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only once prepareAsync has finished, so preparing never blocks
                // the UI thread.
                mp.start();
                playBtn.setText("正在播放");
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playBtn.setText("播放");
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playBtn.setText("播放");
                showToast("音频播放失败");
                // Returning true marks the error handled, so the completion listener is not also
                // called.
                return true;
            }
        });
    }

    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                leave();
                break;
            case R.id.playBtn:
                playQuestionVoice();
                break;
            case R.id.lastBtn:
                if (index > 0) {
                    index--;
                    showQuestion();
                } else {
                    ToastUtils.show(mContext, "已经是第一题");
                }
                break;
            case R.id.nextBtn:
                // With an empty list, size() - 1 is -1, so index 0 never passes and only the toast
                // shows.
                if (index < homeDateBeans.size() - 1) {
                    index++;
                    showQuestion();
                } else {
                    ToastUtils.show(mContext, "已经是最后一题");
                }
                break;
            case R.id.btnSubmit:
                // The dialog is not offered before any question has loaded.
                if (homeDateBeans.isEmpty()) {
                    showToast("没有作业题目");
                    return;
                }
                submitStr = "1";
                subjectTestDialog.setShowDesc("是否确定提交本次作业?");
                subjectTestDialog.showExitDialog();
                break;
            default:
                break;
        }
    }

    private void leave() {
        // With nothing loaded there is no progress to report, so the activity closes without the
        // dialog.
        if (homeDateBeans.isEmpty()) {
            finish();
            return;
        }
        submitStr = "0";
        subjectTestDialog.setShowDesc("您的作业还没有提交,是否确定退出作业?");
        subjectTestDialog.showExitDialog();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key-down is consumed and routed to leave(), so leaving goes through the dialog
        // once questions are loaded.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            leave();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void getHomeTest(HomeTestWork body) {
        loadFinished(true);
        // A null body stands for a failed request; homeDateBeans keeps its earlier content on
        // every early return.
        if (body == null) {
            showToast("网络出现异常");
            return;
        }
        if (!"1".equals(body.getResult())) {
            showToast(body.getMsg());
            return;
        }
        if (body.getData() == null || body.getData().isEmpty()) {
            showToast("该作业下没有练习题");
            return;
        }
        homeDateBeans = body.getData();
        for (HomeDateBean bean : homeDateBeans) {
            // A null answer list becomes empty, so showQuestion, showPicked and upListenerAnswer
            // can loop over it without null checks.
            if (bean.getAnswer_list() == null) {
                bean.setAnswer_list(new ArrayList<HomeAnswerListBean>());
            }
            for (HomeAnswerListBean answer : bean.getAnswer_list()) {
                List<ListenAnswerListBean> options = answer.getListen_answer_list();
                if (options == null) {
                    continue;
                }
                for (int i = 0; i < options.size(); i++) {
                    ListenAnswerListBean option = options.get(i);
                    // An option belongs to its answer entry; the first one shows the question.
                    option.setQuestionId(answer.getId());
                    option.setQuestionXh(answer.getQuestion_xh());
                    option.setZuoYeCntent(answer.getZuoye_content());
                    option.setShowTitle(i == 0);
                    // A choice stored earlier is shown picked again.
                    if (option.getXh() != null && option.getXh().equals(answer.getStudent_answer())) {
                        option.setSeleted(true);
                        answer.setAnswer("0");
                    }
                }
            }
        }
        // Keeps a resumed position in range, e.g. zuoye_num "12" with 10 questions gives index 9.
        index = Math.min(index, homeDateBeans.size() - 1);
        showQuestion();
    }

    private void showQuestion() {
        HomeDateBean bean = homeDateBeans.get(index);
        questionNum.setText(bean.getTopic());
        questionNumTxt.setText((index + 1) + "/" + homeDateBeans.size());
        // Flattens the options of every answer entry of the question into one list; the first
        // option of each entry shows its title, as set in getHomeTest.
        List<ListenAnswerListBean> options = new ArrayList<>();
        for (HomeAnswerListBean answer : bean.getAnswer_list()) {
            if (answer.getListen_answer_list() != null) {
                options.addAll(answer.getListen_answer_list());
            }
        }
        choiceAdapter.setDate(options, bean.getAnswer_list());
        // Stops the previous question's audio when switching and resets the button text.
        stopVoice();
    }

    private void showPicked() {
        // Joins the letters of every selected option with spaces, e.g. A and C picked gives "A C".
        StringBuilder picked = new StringBuilder();
        if (!homeDateBeans.isEmpty()) {
            for (HomeAnswerListBean answer : homeDateBeans.get(index).getAnswer_list()) {
                for (ListenAnswerListBean option : answer.getListen_answer_list() == null
                        ? new ArrayList<ListenAnswerListBean>() : answer.getListen_answer_list()) {
                    if (option.isSeleted()) {
                        picked.append(picked.length() == 0 ? "" : " ").append(option.getXh());
                    }
                }
            }
        }
        pickedText.setText(picked.length() == 0 ? "未作答" : "你的答案: " + picked);
    }

    private void playQuestionVoice() {
        if (homeDateBeans.isEmpty()) {
            return;
        }
        String audio = homeDateBeans.get(index).getContent_audio();
        if (audio == null || "".equals(audio)) {
            showToast("本题没有音频");
            return;
        }
        try {
            // reset returns the player to the idle state, so setDataSource is allowed after an
            // earlier play or error.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(MyConfig.voiceUrl + audio);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.d(TAG, "play " + audio + ": " + e);
            showToast("音频播放失败");
        }
    }

    private void stopVoice() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        playBtn.setText("播放");
    }

    /**
     * Sends one entry per question: the picked option, or for a question left open a copy of its
     * first option's question id marked wrong (as the mock exam does).
     */
    private void upListenerAnswer() {
        // One entry per answer entry that has options; entries without options send nothing.
        List<ListenAnswerListBean> listenAnswer = new ArrayList<>();
        for (HomeDateBean bean : homeDateBeans) {
            for (HomeAnswerListBean answer : bean.getAnswer_list()) {
                List<ListenAnswerListBean> options = answer.getListen_answer_list();
                if (options == null || options.isEmpty()) {
                    continue;
                }
                ListenAnswerListBean picked = null;
                // An answer marked "-1" is sent as unanswered even if an option is selected.
                if (!"-1".equals(answer.getAnswer())) {
                    for (ListenAnswerListBean option : options) {
                        if (option.isSeleted()) {
                            picked = option;
                            break;
                        }
                    }
                }
                if (picked == null) {
                    // The placeholder carries the question id and the first option's score, marked
                    // not correct.
                    picked = new ListenAnswerListBean();
                    picked.setQuestionId(answer.getId());
                    picked.setCorrect(false);
                    picked.setScore(options.get(0).getScore());
                }
                listenAnswer.add(picked);
            }
        }
        MockParamesModel params = new MockParamesModel();
        params.setAppToken(appToken);
        params.setClass_zuoye_id(class_zuoye_id);
        params.setClass_code(class_code);
        params.setIs_end("1");
        params.setListenAnswer(listenAnswer);
        showLoading(true);
        // The whole answer set goes up as one JSON body built by Gson.
        homeWorkPresenter.UpTestAnswer(new Gson().toJson(params));
    }

    @Override
    public void upListenerSuccess(CommonResutModel model) {
        loadFinished(true);
        if (model == null) {
            showToast("网络出现异常");
            return;
        }
        // The message names the score the server gave.
        showToast(model.getMsg());
        if (!"1".equals(model.getResult())) {
            return;
        }
        // Reports every question as reached, e.g. 10 questions sends "10", with status "1".
        homeWorkPresenter.updateBasePractiseStatus(appToken, class_code, String.valueOf(homeDateBeans.size()), class_zuoye_id, "1");
    }

    @Override
    public void upZuoyeStausSuccess(RegistModel body) {
        if (body == null) {
            showToast("网络连接异常");
            return;
        }
        if (!"1".equals(body.getResult())) {
            showToast(body.getMsg());
            return;
        }
        MessageEvent event = new MessageEvent();
        // The event code follows the path taken: "200" after submitting, "300" after leaving.
        event.setCode("1".equals(submitStr) ? "200" : "300");
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void getEndZuoye(FinishWork finishWork) {
    }

    @Override
    public void getNotEndZuoye(NoFinishWork finishWork) {
    }

    @Override
    public void upSpeakSuccess(RegistModel registModel) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so nothing touches the released player.
            mediaPlayer = null;
        }
    }
}
