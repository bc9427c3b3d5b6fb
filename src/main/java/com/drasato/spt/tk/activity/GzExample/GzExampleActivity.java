/*
 * Runs a timed speaking exam. It loads a paper's questions, plays each question's direction and
 * prompt audio, counts down reading time, records the spoken answer as Speex-encoded chunks sent
 * for scoring, then uploads the recording file and submits the answer. For each question,
 * showDates builds a queue of steps (play audio, reading countdown, start beep), and countTime
 * takes them one at a time; media completion callbacks and MyCount.onFinish trigger the next poll.
 * Recording runs on a one-thread executor that shares static fields and the volatile
 * isStart/isConnect flags with the UI thread. The final scoring response starts the upload, the
 * upload listener submits the answer, and the submission's success plays the stop sound that moves
 * to the next step or question.
 */
package com.drasato.spt.tk.activity.GzExample;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.speex.Constants;
import com.example.speex.Speex;
import com.google.gson.Gson;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.GetMsgAdapter;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.SouGouParamsModel;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.gzexmple.CountTimeModel;
import com.drasato.spt.tk.data.model.gzexmple.GzQuestionDate;
import com.drasato.spt.tk.data.model.gzexmple.GzQuestionItem;
import com.drasato.spt.tk.data.model.gzexmple.GzQuestionsDemo;
import com.drasato.spt.tk.data.model.gzexmple.GzUpModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.QuestionsAnswersModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.TopicJsonModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.WordModel;
import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.presenter.SouGouPresenter;
import com.drasato.spt.tk.data.presenter.gzExample.GzExamplePresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.SouGouView;
import com.drasato.spt.tk.data.view.gzExample.GzExampleView;
import com.drasato.spt.tk.utils.AdvancedCountdownTimer;
import com.drasato.spt.tk.utils.FileUtils;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;
import com.drasato.spt.tk.view.RingProgressBar;
import com.drasato.spt.tk.view.listview.MyListView;
import com.dorrolix.myplayer.listener.WlOnCompleteListener;
import com.dorrolix.myplayer.listener.WlOnErrorListener;
import com.dorrolix.myplayer.listener.WlOnParparedListener;
import com.dorrolix.myplayer.log.MyLog;
import com.dorrolix.myplayer.player.WlPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GzExampleActivity extends BaseActivity implements GzExampleView, SouGouView {

    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.mockBottomLayout)
    LinearLayout mockBottomLayout;
    @BindView(R.id.showtimeBtn1)
    Button showtimeBtn1;
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.secondsText)
    TextView secondsText;
    @BindView(R.id.myProgress1)
    RingProgressBar myProgress1;
    private Context mContext;
    private GestureDetector mGestureDetector;//手势监听器
    private Animation leftInAnimation;
    private Animation leftOutAnimation;
    private Animation rightInAnimation;
    private Animation rightOutAnimation;
    private LayoutInflater inflater;//布局填充器


    private String playUrl = "";//音频路径
    private GzExamplePresenter examplePresenter;


    private String versionValue;
    private String appToken;
    private String classCode = "";
    private String testId = "";
    private String paperId = "";
    private boolean isRun = false;
    private final static int waitReadTime = 3;

    private GzQuestionsDemo mGzquestion;

    /**
     * Questions of the loaded paper. index picks the one on screen, and the last position both
     * marks is_end and ends the exam in jumNextPage.
     */
    List<GzQuestionDate> questionDates;
    private GzQuestionDate questionDate;
    private int index;
    private WlPlayer wlPlayer;
    AssetFileDescriptor startFileDescriptor;
    AssetFileDescriptor jumpFileDescriptor;
    private MediaPlayer mediaPlayer;
    private MediaPlayer jumMediaplay;
    private MediaPlayer startMediaplay;
    private MaterialDialog mMaterialDialog;
    /**
     * The single live countdown. initCountTime cancels the previous one before creating a new one,
     * so an older timer cannot also reach onFinish and poll a step.
     */
    private MyCount counter;
    /**
     * Length in seconds of the current countdown. It is set before each initCountTime, and
     * progressBarCount divides by it, returning early when it is 0.
     */
    private int limitTime = 0;
    private int status = 0;
    /**
     * Set by reload so a scoring response for the abandoned recording does not start an upload.
     * initRecord clears it when the next recording begins.
     */
    private boolean isReload = false;
    private int is_end = 0;
    /**
     * Static and volatile so the recording thread sees changes made on the UI thread. Clearing
     * isStart asks the loop to finish, and isConnect stays true until the thread has sent its
     * final chunk.
     */
    private static volatile boolean isStart;
    private static volatile boolean isConnect;
    private static AudioRecord mRecord;
    /**
     * Collects encoded frames on the recording thread until the next frame would not fit in its
     * 1500 bytes. It is then written to the file and sent as one chunk.
     */
    static ByteBuffer buf;
    static SouGouParamsModel sougouParmas;
    private static Speex speex;
    private int bufferSize;
    /**
     * Number sent with each chunk. It starts at 1, grows by one per chunk and is negated for the
     * last one, e.g. a recording whose fifth chunk is final sends it as -5.
     */
    private static int sequence_no = 1;
    /**
     * Scoring request description built by jointJson. startUpRecord empties it after each send, so
     * only a recording's first chunk carries it.
     */
    private static String jsonStr = "";
    private static FileOutputStream spxOs;
    /**
     * Timestamp base name shared by createFile, changeWav and upSpeakAnswer. The file written, the
     * object uploaded and the path submitted all derive from it, so it must not change between
     * recording and submission.
     */
    private static String pcmFileName = "";
    private String mockName;
    /**
     * Direction audio URLs for the current question. resetPlay plays them all before any step from
     * countTime runs.
     */
    private Queue<String> voiceUrlqueue;

    private int readNum;
    private GetMsgAdapter getMsgAdapter;

    private LinearLayout getMsgLayout;
    private View mView;
    private View mCurrentView;
    TextView qBigTitle;
    TextView qContent;
    private MyListView qListView;
    private ImageView photoView;
    private long currentTime;
    private TextView tmMsgTex;
    /**
     * Kind of the current step from countTime: -1 plays audio, 0 and 3 run a countdown, 1 plays
     * the start beep that leads into answering. nextQuestion sets -2 while switching questions.
     */
    private int flag;
    /**
     * Reading time in seconds for the current question, taken from its first item. 0 is replaced
     * by 15.
     */
    private int curContentReadTime;
    private boolean isReadSecond;

    private static OssManager ossManager;
    private static SouGouPresenter souGouPresenter;

    private static byte[] voiceContent;
    private String sogoSend;
    private SoGouReturnParamesModel soGoReturnParams;
    private GzQuestionItem cuItem;
    TextView questionContent;
    private Gson gson;

    private List<GzQuestionItem> items;
    /**
     * Ordered steps for the current question, filled by showDates. The end of each step polls the
     * next.
     */
    private Queue<CountTimeModel> countTime;
    private GzUpModel paramsMode;
    TextView qsmallTitle;
    private String currentImgPath;
    private View mView1;
    private ViewGroup parentView;
    private ViewGroup parentView1;
    private Runnable recordRunnable;
    private static final int BUFFER_SIZE = 1500;
    private ThreadPoolExecutor poolExecutor;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gz_example_layout);
        mContext = this;
        ButterKnife.bind(this);
        voiceUrlqueue = new LinkedList<>();
        countTime = new LinkedList<>();
        gson = new Gson();
        versionValue = StringUtil.getVersionName(mContext);
        paramsMode = new GzUpModel();
        // One worker thread, so recordings run one after another: a new runnable waits in the
        // queue until the previous recording loop has exited.
        poolExecutor = new ThreadPoolExecutor(1, 1,
                1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        // The capacity bounds each chunk sent for scoring, and the recording thread flushes
        // whenever the next frame would overflow it.
        buf = ByteBuffer.allocate(BUFFER_SIZE);
        souGouPresenter = new SouGouPresenter(this);
        getMsgAdapter = new GetMsgAdapter(mContext);
        questionDates = new ArrayList<>();
        // createView runs before any data arrives because initLoadParams and showDates write into
        // views it inflates. initRecordParams must come before any recording, since it creates the
        // static recorder, encoder and request model the thread uses.
        createView();
        initOssManager();
        initRecordParams();
        initMediaPlay();
        examplePresenter = new GzExamplePresenter(this);//题目进来接口
        addPresents(examplePresenter, souGouPresenter);
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        // Must precede loadQuestionDates, which sends the paperId read here.
        initLoadParams();
        loadQuestionDates();//加载数据
    }

    private void initLoadParams() {//获取考试信息
        mockName = getIntent().getStringExtra("mockName");
        classCode = PreferencesUtil.readPreferences(mContext, "login", "class_code");
        testId = PreferencesUtil.readPreferences(mContext, "login", "test_id");
        paperId = PreferencesUtil.readPreferences(mContext, "login", "paperId");
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        paramsMode.setAppToken(appToken);
        paramsMode.setClassCode(classCode);
        paramsMode.setTestId(testId);
        paramsMode.setpId(paperId);
        titleDesc.setText(mockName);
    }

    /**
     * Registers the shared OssManager instance with the configured bucket and keys. Both upload
     * outcomes call upSpeakAnswer, so a failed upload still submits and lets the exam continue.
     */
    private void initOssManager() {
        ossManager = OssManager.getInstance().init(mContext,
                "http://oss-cn-beijing.aliyuncs.com/",
                Config.bucketName,
                Config.accessKeyId,
                Config.accessKeySecret);
        ossManager.setUpListener(new OssManager.UpListener() {
            @Override
            public void finishedUp() {
                upSpeakAnswer();//成功后，调用上传答案接口
            }

            @Override
            public void failUp() {
                upSpeakAnswer();
            }
        });
    }


    /**
     * The presenter answers through getExampleSuccess or setError, and both clear the loading
     * state.
     */
    private void loadQuestionDates() {
        showLoading(true);
        examplePresenter.getGzQuestions(appToken, paperId);
    }


    /**
     * Each recording gets a new runnable holding only a weak reference to this activity.
     */
    private void startThread() {
        recordRunnable = new MyRecordRounable(this);
        poolExecutor.execute(recordRunnable);
    }


    /**
     * Creates a timestamp-named .spx file in the record folder for the recording thread to write
     * into. It first closes any stream left open by an earlier recording. Failures are printed and
     * not rethrown.
     */
    private void createFile() {
        File filePath = new File(MyConfig.FLOADER_PATH);
        if (!filePath.exists()) {
            filePath.mkdir();
        }

        pcmFileName = String.valueOf(System.currentTimeMillis());
        File spxFile = new File(MyConfig.FLOADER_PATH + "/" + pcmFileName + ".spx");
        try {
            spxFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (spxOs != null) {
            try {
                spxOs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            spxOs = new FileOutputStream(spxFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scoring responses arrive once per chunk. Only one whose user_data idx is negative starts the
     * upload, which pairs with the recording thread negating the number of its last chunk. A
     * response without user_data counts as idx 0 and is ignored, and isReload drops responses for
     * a recording abandoned by reload.
     */
    @Override
    public void requestSoGouSuccess(SoGouReturnParamesModel model) {
        if (model != null) {
            Log.d("newSogo", gson.toJson(model));
            int idex = 0;
            if (model.getUser_data() != null) {
                idex = model.getUser_data().getIdx();
            }
            if (idex < 0 && !isReload) {
                // Kept so upSpeakAnswer can submit the scoring result together with the answer.
                soGoReturnParams = model;
                MyConfig.sogoFlag = null;
                voiceContent = null;
                showLoading(true);
                changeWav();
            }
        }
    }


    /**
     * Closes the .spx stream so the file is complete before it is uploaded under lsAudio/ with the
     * same name that upSpeakAnswer submits. The listener set in initOssManager continues the flow
     * once the upload ends.
     */
    private void changeWav() {
        if (spxOs != null) {
            try {
                spxOs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ossManager.upload("lsAudio/" + pcmFileName + ".spx", MyConfig.FLOADER_PATH + "/" + pcmFileName + ".spx");
    }

    /**
     * Builds the scoring request for cuItem according to the question's sogouType and stores it in
     * jsonStr for the first chunk and in sogoSend for the answer log. It returns unchanged when
     * the question, type, items or current item is missing. An unknown type leaves jsonStr as it
     * was, which is empty after a previous send.
     */
    private void jointJson() {
        if (questionDate == null) return;
        String sogoType = questionDate.getSogouType();
        if (sogoType == null || "".equals(sogoType)) {
            return;
        }
        if (items == null || items.size() == 0) return;
        if (cuItem == null) return;
        String sogouType = questionDate.getSogouType();
        if ("eng_chp".equals(sogouType)) {
            //短句
            WordModel model = new WordModel();
            // Short-sentence scoring: the reference text is the item's content.
            model.setScoretype("eng_chp");
            WordModel.JsonlabelsBean jsonlabels = new WordModel.JsonlabelsBean();
            jsonlabels.setRefText(cuItem.getqContent());
            model.setJsonlabels(jsonlabels);
            jsonStr = gson.toJson(model);
        } else if ("eng_pqan".equals(sogouType)) {
            QuestionsAnswersModel model = new QuestionsAnswersModel();
            model.setScoretype("eng_pqan");
            QuestionsAnswersModel.JsonlabelsBean jsonlabels = new QuestionsAnswersModel.JsonlabelsBean();
            List<QuestionsAnswersModel.JsonlabelsBean.LmBean> lm = new ArrayList<>();
            List<QuestionsAnswersModel.JsonlabelsBean.KeyBean> keys = new ArrayList<>();
            QuestionsAnswersModel.JsonlabelsBean.LmBean lMbean = new QuestionsAnswersModel.JsonlabelsBean.LmBean();
            String key = cuItem.getqContentKey();
            // An empty key leaves the key list empty. Otherwise "##" separates keys, e.g. "by
            // bus##on foot" gives two keys, and a key without it gives one.
            if (key == null || "".equals(key)) {

            } else {
                if (key.contains("##")) {
                    String keyStrs[] = key.split("##");
                    if (keyStrs != null && keyStrs.length > 0) {
                        for (int i = 0; i < keyStrs.length; i++) {
                            QuestionsAnswersModel.JsonlabelsBean.KeyBean keyBean = new QuestionsAnswersModel.JsonlabelsBean.KeyBean();
                            keyBean.setText(keyStrs[i]);
                            keys.add(keyBean);
                        }
                    }
                } else {
                    QuestionsAnswersModel.JsonlabelsBean.KeyBean keyBean = new QuestionsAnswersModel.JsonlabelsBean.KeyBean();
                    keyBean.setText(key);
                    keys.add(keyBean);
                }
            }
            // The item's content is sent as the question-answer text. The lm list is always sent
            // empty for this type.
            jsonlabels.setQuest_ans(cuItem.getqContent());
            jsonlabels.setKey(keys);
            jsonlabels.setLm(lm);
            model.setJsonlabels(jsonlabels);
            jsonStr = gson.toJson(model);
        } else if ("eng_topic".equals(sogouType)) {
            //引导作文
            TopicJsonModel model = new TopicJsonModel();
            // Topic scoring sends one reference text, the item's makings, with answer fixed at 1.
            TopicJsonModel.JsonlabelsBean jsonlabels = new TopicJsonModel.JsonlabelsBean();
            TopicJsonModel.JsonlabelsBean.LmBean lmBean = new TopicJsonModel.JsonlabelsBean.LmBean();
            lmBean.setAnswer(1);
            lmBean.setText(cuItem.getqMakings());
            List<TopicJsonModel.JsonlabelsBean.LmBean> lmBeans = new ArrayList<>();
            lmBeans.add(lmBean);
            jsonlabels.setLm(lmBeans);
            model.setScoretype("eng_topic");
            model.setJsonlabels(jsonlabels);
            jsonStr = gson.toJson(model);
        }
        sogoSend = jsonStr;
        Log.d("jsonStr", jsonStr);
    }


    /**
     * Fills paramsMode for the current item and submits it with the uploaded file path and the
     * serialized scoring result. The presenter replies through upSpeakAnswerSuccess or setError.
     * Because it runs from the upload callbacks, it uses whatever cuItem and questionDate are
     * current when the upload ends.
     */
    private void upSpeakAnswer() {
        if (cuItem == null || questionDate == null) {
            showToast("网络出现异常");
            return;
        }
        paramsMode.setqCode(questionDate.getqCode());
        paramsMode.setCurrentIndex(String.valueOf(cuItem.getqXh()));
        paramsMode.setqId(String.valueOf(cuItem.getqId()));
        paramsMode.setqScore(String.valueOf(cuItem.getqScore()));
        paramsMode.setQtScoreType(questionDate.getSogouType());
        // is_end is 1 only for the last question, e.g. with 5 questions index 4 submits 1 and
        // indexes 0 to 3 submit 0.
        if (index == questionDates.size() - 1) {
            is_end = 1;
        } else {
            is_end = 0;
        }
        paramsMode.setIsEnd(String.valueOf(is_end));
        // Must match the object key that changeWav uploaded.
        paramsMode.setStudentAnswer("lsAudio/" + pcmFileName + ".spx");
        // currentTime is set only in initRecordParams, so the log records when the screen started,
        // not when this recording did.
        paramsMode.setaLog("type:android,version:" + versionValue
                + ",imeiNo:" + sougouParmas.getImei_no() + ",currentTime:" + currentTime +
                ",sogouSend:" + sogoSend);
        String reuturnStr = null;
        // Stays null when no final scoring response was stored, and the answer is then submitted
        // without one.
        if (soGoReturnParams != null) {
            reuturnStr = gson.toJson(soGoReturnParams);
        }
        examplePresenter.pushGzhouTestAnswer(paramsMode, reuturnStr);
    }


    /**
     * Static so the recording thread can call it without an activity reference. It passes a
     * copy of buf up to its position.
     */
    private static void startUpRecord() {
        // Returns when freeMemory has already released buf. The copy is bounded by position, so
        // only the bytes actually filled are sent.
        if (buf == null) {
            return;
        }
        try {
            if (buf.array().length < 0 || buf.array().length == 0) {
                return;
            } else {
                voiceContent = Arrays.copyOf(buf.array(), buf.position());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        upSouGou();//sendRecord
        // Later chunks of the same recording go without the request description, and the increment
        // numbers the next chunk.
        jsonStr = "";
        sequence_no++;
    }

    /**
     * Static because the recording thread reaches it through startUpRecord. It sends voiceContent
     * with the current number and jsonStr.
     */
    private static void upSouGou() {
        sougouParmas.setSequence_no(String.valueOf(sequence_no));
        souGouPresenter.getGouDates(sougouParmas, voiceContent, jsonStr);
    }

    /**
     * Resets shared state for a new recording. Both loop flags are set to true so the thread keeps
     * reading, numbering restarts at 1, leftover bytes in buf are dropped, the encoder is
     * reinitialised and the request gets a new start time. Clearing isReload lets this recording's
     * final response be accepted.
     */
    public void initRecord() {
        isStart = true;
        isConnect = true;
        sequence_no = 1;
        isReload = false;
        MyConfig.sogoFlag = null;
        if (buf != null && buf.position() > 0) {
            buf.clear();
        }
        if (speex != null) {
            speex.init();
        }
        String currentTime = String.valueOf(System.currentTimeMillis());
        sougouParmas.setStart_time(currentTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        freeMemory();
    }

    /**
     * Full teardown on destroy. It clears the loop flags, empties the record folder, releases all
     * three MediaPlayers, stops WlPlayer, cancels the countdown, releases the AudioRecord, and
     * shuts down the executor and both presenters. The static buf and souGouPresenter are set to
     * null here.
     */
    private void freeMemory() {
        isStart = false;
        isConnect = false;
        try {
            FileUtils.delAllFile(MyConfig.FLOADER_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (jumMediaplay != null) {
                jumMediaplay.setOnPreparedListener(null);
                jumMediaplay.setOnCompletionListener(null);
                jumMediaplay.setOnErrorListener(null);
                jumMediaplay.release();
                jumMediaplay = null;
            }
            if (startMediaplay != null) {
                startMediaplay.setOnPreparedListener(null);
                startMediaplay.setOnCompletionListener(null);
                startMediaplay.setOnErrorListener(null);
                startMediaplay.release();
                startMediaplay = null;
            }
            if (wlPlayer != null) {
                wlPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyConfig.sogoFlag = null;
        if (counter != null) {
            counter.cancel();
            counter = null;
        }
        releaseResource();
        if (viewFlipper != null) {
            viewFlipper.removeAllViews();
            viewFlipper = null;
        }
        if (buf != null) {
            buf.clear();
            buf = null;
        }
        if (recordRunnable != null) {
            recordRunnable = null;
        }
        if (poolExecutor != null) {
            poolExecutor.shutdown();
        }
        if (ossManager != null) {
            ossManager.setUpListener(null);
        }
        if (souGouPresenter != null) {
            souGouPresenter.destory();
            souGouPresenter = null;
        }
        if (examplePresenter != null) {
            examplePresenter.destory();
            examplePresenter = null;
        }
        if (voiceContent != null) {
            voiceContent = null;
        }
    }

    /**
     * Pause handling. It stops playback, the countdown and recording but keeps the players and
     * recorder, so onResume can restart the current question through showDates.
     */
    private void freeMemory1() {
        isStart = false;
        isConnect = false;
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (jumMediaplay != null && jumMediaplay.isPlaying()) {
                jumMediaplay.stop();
            }
            if (startMediaplay != null && startMediaplay.isPlaying()) {
                startMediaplay.stop();
            }
            if (wlPlayer != null) {
                wlPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (counter != null) {
            counter.cancel();
        }
        stopRecord();
    }

    private void newPlay() {
        wlPlayer.playNext(playUrl);
    }

    /**
     * Order matters: createFile must open spxOs and initRecord must set the loop flags before
     * startThread, because the thread writes to the stream and checks the flags as soon as it
     * runs.
     */
    public void startRecord() {
        if (ossManager != null) {
            ossManager.setPosition(0);
        }
        createFile();//create file
        initRecord();
        try {
            startThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the static recorder and encoder once per activity: 16 kHz 16-bit PCM from the
     * microphone, using the minimum buffer size for that format, and a Speex encoder whose frame
     * size sets each read. The IMEI goes into the request model only when it is available.
     */
    private void initRecordParams() {
        sougouParmas = new SouGouParamsModel();
        currentTime = System.currentTimeMillis();
        sougouParmas.setStart_time(String.valueOf(currentTime));
        bufferSize = AudioRecord.getMinBufferSize(16000, Constants.inputChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
        mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                16000, Constants.inputChannelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        speex = new Speex();
        if (speex != null) {
            speex.init();
        }
        String imei = StringUtil.getIMEI();
        if (imei != null && !"".equals(imei)) {
            sougouParmas.setImei_no(imei);
        }
    }

    /**
     * Calls stop only on an initialized recorder, since AudioRecord.stop throws
     * IllegalStateException otherwise. It closes the encoder, which initRecord reinitialises for
     * the next recording. Static so the recording thread can call it when the recorder is not
     * ready.
     */
    public static void stopRecord() {
        try {
            if (mRecord != null && mRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                mRecord.stop();
            }
            if (speex != null) {
                speex.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only clears isStart. The recording loop keeps running until isConnect also goes false.
     */
    private void destroyRecordThread() {
        try {
            try {
                isStart = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        }
    }

    /**
     * After this mRecord is null. initRecordParams, which runs only from onCreate, is the only
     * place that creates it again.
     */
    public void releaseResource() {
        destroyRecordThread();
        stopRecord();
        if (mRecord != null) {
            mRecord.release();
            mRecord = null;
        }
    }

    /**
     * An empty list shows a toast and keeps the previous questionDates. Otherwise the question at
     * the current index is shown.
     */
    @Override
    public void getExampleSuccess(GzQuestionsDemo demo) {
        loadFinished(true);
        if (demo != null) {
            mGzquestion = demo;
            List<GzQuestionDate> date = demo.getData();
            if (date == null || date.size() == 0) {
                showToast("没有试题可加载");
                return;
            }
            questionDates = demo.getData();
            showDates();
        }
    }

    /**
     * Plays the stop sound. Its completion handler moves to the next step or question, so the exam
     * continues only after the submission succeeded.
     */
    @Override
    public void upSpeakAnswerSuccess(CreatePaperModel model) {
        loadFinished(true);
        try {
            jumMediaplay.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets the screen for questionDates[index] and fills titles, directions and content by
     * aliasName. It then queues the direction audio, builds the countTime steps and starts with
     * resetPlay. An early return on a missing question, items or aliasName leaves both queues
     * empty and starts nothing.
     */
    private void showDates() {
        showtimeBtn1.setText("音频播放中...");
        secondsText.setText("");
        readNum = 1;
        if (photoView != null) {
            photoView.setVisibility(View.INVISIBLE);
        }
        if (questionDates == null || questionDates.size() == 0) return;
        questionDate = questionDates.get(index);
        if (questionDate == null) return;
        // Clearing both queues keeps steps from the previous question, or from an interrupted run
        // of this one, from playing again.
        if (voiceUrlqueue != null && voiceUrlqueue.size() > 0) {
            voiceUrlqueue.clear();
        }
        if(countTime!=null && countTime.size() > 0){
            countTime.clear();
        }

        items = questionDate.getQuestionList();
        if (items == null || items.size() == 0) return;
        String aliasName = questionDate.getAliasName();
        if (aliasName == null || "".equals(aliasName)) {
            return;
        }
        getMsgLayout.setVisibility(View.GONE);
        qBigTitle.setVisibility(View.GONE);
        qsmallTitle.setVisibility(View.GONE);
        qContent.setVisibility(View.GONE);
        questionContent.setVisibility(View.GONE);

        String txXhName = questionDate.getTxXhName();
        String typeName = questionDate.getTypeName();
        String tmMsg = questionDate.getTmMsg();


        // A number is joined to the type with two spaces, e.g. "Part A" and "Reading" give "Part A
        // Reading".
        if (txXhName == null || "".equals(txXhName)) {
            txXhName = "";
        } else {
            txXhName = txXhName + "  ";
        }
        if (typeName == null) {
            typeName = "";
        }
        if (tmMsg == null) {
            tmMsg = "";
        }
        if (tmMsg != null && !"".equals(tmMsg)) {
            tmMsg = tmMsg + "\n";
        }
        String smallTitle = txXhName + typeName;
        String conent = "";
        String txMsg = questionDate.getTxMsg();
        if (smallTitle == null) {
            smallTitle = "";
        }
        if (txMsg == null) {
            txMsg = "";
        }

        if ("imitateRead".equals(aliasName)) {
            //模仿朗读
            GzQuestionItem questionItem = items.get(0);
            // Mimic reading shows the first item's content, and tmMsg appears in its own view only
            // when it is non-empty.
            if (questionItem == null) return;
            conent = questionItem.getqContent();
            if ("".equals(tmMsg)) {
                tmMsgTex.setVisibility(View.GONE);
            } else {
                tmMsgTex.setVisibility(View.VISIBLE);
                tmMsgTex.setText(tmMsg);
            }
        } else if ("infoGain".equals(aliasName)) {
            //信息获取题
            getMsgLayout.setVisibility(View.VISIBLE);
            // The list adapter gets all items plus the alias so it can render the info-gain
            // layout.
            getMsgAdapter.setDate(items);
            String alisName = questionDate == null ? "" : questionDate.getAliasName();
            getMsgAdapter.setAlisName(alisName);
        } else if ("qAnswer".equals(aliasName)) {
            getMsgLayout.setVisibility(View.VISIBLE);
            getMsgAdapter.setDate(items);
        } else if ("askAbout".equals(aliasName)) {
            // makings are wrapped in blank lines, e.g. "ask the time" becomes "\n\nask the
            // time\n\n". They are shown only when the first item has content, and since conent
            // starts empty it holds just the makings.
            GzQuestionItem item = items.get(0);
            String makings = item.getqMakings();
            if (makings == null) {
                makings = "";
            } else {
                makings = "\n\n" + makings + "\n\n";
            }
            if (item == null) return;

            if (item.getqContent() == null || "".equals(item.getqContent())) {

            } else {
                conent += makings;
            }
            getMsgLayout.setVisibility(View.VISIBLE);
            getMsgAdapter.setDate(items);
        } else if ("transInfo".equals(aliasName)) {//转述单项大题
            GzQuestionItem item = items.get(0);
            String makings = item.getqMakings();

            if (item == null) return;
            // The image URL is the voiceUrl prefix plus the item's path. It is stored in
            // currentImgPath so the full-screen overlay can load the same picture.
            String qContentImg = item.getqContentImg();
            if (qContentImg != null && !"".equals(qContentImg)) {
                currentImgPath = MyConfig.voiceUrl + qContentImg;
                Glide.with(mContext).load(currentImgPath).into(photoView);
            }
            if (makings == null) {
                makings = "";
            }
            if (makings != null && !"".equals(makings)) {
                makings = "\n" + makings;
                conent += makings;
            }
            photoView.setVisibility(View.VISIBLE);
        }

        if (smallTitle == null || "".equals(smallTitle)) {
            qBigTitle.setVisibility(View.GONE);
        } else {
            qBigTitle.setVisibility(View.VISIBLE);
            qBigTitle.setText(smallTitle);
        }
        if (txMsg == null || "".equals(txMsg)) {
            qContent.setVisibility(View.GONE);
        } else {
            qContent.setVisibility(View.VISIBLE);
            qContent.setText(txMsg);
        }
        if (conent == null || "".equals(conent)) {
            questionContent.setVisibility(View.GONE);
        } else {
            questionContent.setVisibility(View.VISIBLE);
            questionContent.setText(conent);
        }

        // Runs before the steps are built so the direction audio is queued ahead of them and
        // resetPlay plays it first.
        playVoiceManager(questionDate);


        if (items != null && items.size() > 0) {
            // The first item's content time sets the reading countdown for every item of the
            // question, and 0 means 15 seconds.
            curContentReadTime = items.get(0).getContentTime();
            if (curContentReadTime == 0) {
                curContentReadTime = 15;
            }

            // Mimic reading builds these steps for each item: its parse audio if present, a
            // reading countdown, its content audio if present, then the start beep that leads into
            // answering. An audio name counts only when it contains .MP3 or .WAV in any case.
            if ("imitateRead".equals(questionDate.getAliasName())) {
                //imitateRead 模仿朗读
                for (int i = 0; i < items.size(); i++) {
                    String qContentAudio = items.get(i).getqContentAudio();
                    String parseAudio = items.get(i).getParseAudio();
                    GzQuestionItem item = items.get(i);
                    if (parseAudio != null && !"".equals(parseAudio) && (parseAudio.toUpperCase().contains(".MP3") || parseAudio.toUpperCase().contains(".WAV"))) {
                        for (int k = 0; k < 1; k++) {
                            CountTimeModel countTimeModel = new CountTimeModel();
                            countTimeModel.setFlag(-1);
                            countTimeModel.setTmNum("音频播放中...");
                            countTimeModel.setQuestionItem(item);
                            countTimeModel.setqContentAudio(MyConfig.voiceUrl + parseAudio);
                            countTime.offer(countTimeModel);
                        }
                    }

                    CountTimeModel timeModel = new CountTimeModel();
                    timeModel.setFlag(0);
                    timeModel.setTotalReadTimes(curContentReadTime);
                    countTime.offer(timeModel);

                    for (int m = 0; m < 1; m++) {
                        if (qContentAudio != null && !"".equals(qContentAudio) && (qContentAudio.toUpperCase().contains(".MP3") || qContentAudio.toUpperCase().contains(".WAV"))) {
                            CountTimeModel countTimeModel = new CountTimeModel();
                            countTimeModel.setFlag(-1);
                            countTimeModel.setTmNum("音频播放中...");
                            countTimeModel.setQuestionItem(item);
                            countTimeModel.setqContentAudio(MyConfig.voiceUrl + qContentAudio);
                            countTime.offer(countTimeModel);
                        }
                    }

                    CountTimeModel model = new CountTimeModel();
                    model.setQuestionItem(item);
                    model.setFlag(1);
                    countTime.offer(model);
                }
            } else if ("askAbout".equals(questionDate.getAliasName())) {
                // Takes parse audio only from the first item. Then for each item it adds content
                // audio, a reading countdown and the start beep.
                boolean isFrist = false;
                for (int i = 0; i < items.size(); i++) {
                    String qContentAudio = items.get(i).getqContentAudio();
                    String parseAudio = items.get(i).getParseAudio();
                    GzQuestionItem item = items.get(i);
                    if (!isFrist) {
                        isFrist = true;
                        if (parseAudio != null && !"".equals(parseAudio) && (parseAudio.toUpperCase().contains(".MP3") || parseAudio.toUpperCase().contains(".WAV"))) {
                            for (int k = 0; k < 1; k++) {
                                CountTimeModel countTimeModel = new CountTimeModel();
                                countTimeModel.setFlag(-1);
                                if ("infoGain".equals(questionDate.getAliasName()) || "qAnswer".equals(questionDate.getAliasName())) {
                                    countTimeModel.setTmNum("音频播放中....");
                                } else {
                                    countTimeModel.setTmNum("音频播放中...");
                                }
                                countTimeModel.setQuestionItem(item);
                                countTimeModel.setqContentAudio(MyConfig.voiceUrl + parseAudio);
                                countTime.offer(countTimeModel);
                            }
                        }
                    }

                    for (int m = 0; m < 1; m++) {
                        if (qContentAudio != null && !"".equals(qContentAudio) && (qContentAudio.toUpperCase().contains(".MP3") || qContentAudio.toUpperCase().contains(".WAV"))) {
                            CountTimeModel countTimeModel = new CountTimeModel();
                            countTimeModel.setFlag(-1);
                            countTimeModel.setTmNum("音频播放中...");
                            countTimeModel.setQuestionItem(item);
                            countTimeModel.setqContentAudio(MyConfig.voiceUrl + qContentAudio);
                            countTime.offer(countTimeModel);
                        }
                    }

                    CountTimeModel timeModel = new CountTimeModel();
                    timeModel.setFlag(0);
                    timeModel.setTotalReadTimes(curContentReadTime);
                    countTime.offer(timeModel);

                    CountTimeModel model = new CountTimeModel();
                    model.setQuestionItem(item);
                    model.setFlag(1);
                    countTime.offer(model);
                }
            } else {
                // Other types get one reading countdown before everything, then the first item's
                // parse audio, then each item's content audio followed by a start beep. E.g. two
                // items with content audio and parse audio on the first give: read, audio, audio,
                // beep, audio, beep.
                CountTimeModel timeModel = new CountTimeModel();
                timeModel.setFlag(0);
                timeModel.setTotalReadTimes(curContentReadTime);
                countTime.offer(timeModel);

                boolean isFirst = false;
                for (int i = 0; i < items.size(); i++) {
                    String qContentAudio = items.get(i).getqContentAudio();
                    String parseAudio = items.get(i).getParseAudio();
                    GzQuestionItem item = items.get(i);
                    if (!isFirst) {
                        isFirst = true;
                        if (parseAudio != null && !"".equals(parseAudio) && (parseAudio.toUpperCase().contains(".MP3") || parseAudio.toUpperCase().contains(".WAV"))) {
                            for (int k = 0; k < 1; k++) {
                                CountTimeModel countTimeModel = new CountTimeModel();
                                countTimeModel.setFlag(-1);
                                if ("infoGain".equals(questionDate.getAliasName()) || "qAnswer".equals(questionDate.getAliasName())) {
                                    countTimeModel.setTmNum("音频播放中...");
                                } else {
                                    countTimeModel.setTmNum("音频播放中...");
                                }
                                countTimeModel.setQuestionItem(item);
                                countTimeModel.setqContentAudio(MyConfig.voiceUrl + parseAudio);
                                countTime.offer(countTimeModel);
                            }
                        }
                    }
                    for (int m = 0; m < 1; m++) {
                        if (qContentAudio != null && !"".equals(qContentAudio) && (qContentAudio.toUpperCase().contains(".MP3") || qContentAudio.toUpperCase().contains(".WAV"))) {
                            CountTimeModel countTimeModel = new CountTimeModel();
                            countTimeModel.setFlag(-1);
                            countTimeModel.setTmNum("音频播放中...");
                            countTimeModel.setQuestionItem(item);
                            countTimeModel.setqContentAudio(MyConfig.voiceUrl + qContentAudio);
                            countTime.offer(countTimeModel);
                        }
                    }
                    CountTimeModel model = new CountTimeModel();
                    model.setQuestionItem(item);
                    model.setFlag(1);
                    countTime.offer(model);
                }
            }
        }

        // Plays the queued direction audio first. Only after that does resetPlay hand over to the
        // step queue.
        resetPlay();
    }

    /**
     * Queues the direction and message audio when their read flags are 1 and their names contain
     * .MP3 or .WAV. It also takes readNum from the question.
     */
    private void playVoiceManager(GzQuestionDate questionDate) {
        int isReadTx = questionDate.getIsReadTx();
        int isReadTm = questionDate.getIsReadTm();
        readNum = questionDate.getReadNum();
        String txMsgAudio = questionDate.getTxMsgAudio();
        String tmMsgAudio = questionDate.getTmMsgAudio();

        if (isReadTx == 1) {
            if (txMsgAudio != null && !"".equals(txMsgAudio) && (txMsgAudio.toUpperCase().contains(".MP3") || txMsgAudio.toUpperCase().contains(".WAV"))) {
                voiceUrlqueue.offer(MyConfig.voiceUrl + txMsgAudio);
            }
        }
        if (isReadTm == 1) {
            if (tmMsgAudio != null && !"".equals(tmMsgAudio) && (tmMsgAudio.toUpperCase().contains(".MP3") || tmMsgAudio.toUpperCase().contains(".WAV"))) {
                voiceUrlqueue.offer(MyConfig.voiceUrl + tmMsgAudio);
            }
        }
    }

    /**
     * Called after each MediaPlayer completion or error and from WlPlayer's callbacks. It plays
     * the next direction URL if one is left, otherwise it moves to the next step. Audio steps also
     * end here, and with the direction queue empty this moves on to the following step.
     */
    private void resetPlay() {
        if (voiceUrlqueue != null && voiceUrlqueue.size() > 0) {
            playUrl = voiceUrlqueue.poll();
            play();
        } else {
            countTime();
        }
    }

    /**
     * Removes the head step and sets cuItem and flag from it. Flag -1 plays the step's audio, 0
     * and 3 start a countdown whose onFinish polls again, and 1 plays the start beep whose
     * completion calls startAnswer.
     */
    private void countTime(){
        CountTimeModel model = countTime.poll();
        cuItem = model.getQuestionItem();
        flag = model.getFlag();
        if(flag == -1){
            // The ring stays full while audio plays, and progressBarCount leaves it alone for this
            // flag.
            if (myProgress1.getProgress() != 100) {
                myProgress1.setProgress(100);
            }
            showtimeBtn1.setText(model.getTmNum());
            secondsText.setText("");
            playUrl = model.getqContentAudio();
            play();
        }else if(flag == 0){
            showtimeBtn1.setText("阅题中...");
            int totalReadTimes = model.getTotalReadTimes();
            limitTime = totalReadTimes == 0 ? 15 : totalReadTimes;
            initCountTime();
        }else if(flag == 1){
            // An exception from the beep is ignored, and no further step runs from here in that
            // case.
            try {
                startMediaplay.start();
            } catch (Exception e) {
            }
        }else if(flag == 3){
            showtimeBtn1.setText("音频播放中...");
            int totalReadTimes = model.getTotalReadTimes();
            limitTime = totalReadTimes == 0 ? 15 : totalReadTimes;
            initCountTime();
        }
    }

    /**
     * Builds the scoring request for cuItem, which the beep step carries. It sets the answer
     * limit, where 0 becomes 15 seconds. After a one-second sleep on a separate thread, it starts
     * recording and the countdown together on the UI thread.
     */
    private void startAnswer() {
        showtimeBtn1.setText("答题中...");
        int answerTime = cuItem.getAnswerTime();
        jointJson();
        limitTime = answerTime == 0 ? 15 : answerTime;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startRecord();
                            initCountTime();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Inflates one question page that is reused for every question. nextQuestion and lastQuestion
     * re-add this same view to the flipper instead of creating another.
     */
    private void createView() {
        inflater = LayoutInflater.from(this);//获取一个布局填充器

        mCurrentView = inflater.inflate(R.layout.activity_gz_qyestion_item_layout, null);
        getMsgLayout = (LinearLayout) mCurrentView.findViewById(R.id.getMsgLayout);
        photoView = (ImageView) mCurrentView.findViewById(R.id.msgImg);
        questionContent = (TextView) mCurrentView.findViewById(R.id.questionContent);
        qListView = (MyListView) mCurrentView.findViewById(R.id.qListView);
        qBigTitle = (TextView) mCurrentView.findViewById(R.id.qBigTitle);
        tmMsgTex = (TextView) mCurrentView.findViewById(R.id.tmMsgTex);
        qsmallTitle = (TextView) mCurrentView.findViewById(R.id.qsmallTitle);
        qContent = (TextView) mCurrentView.findViewById(R.id.qContent);

        //加载进入动画
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        //加载出去动画
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);
        //加载进入动画
        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
        //加载出去动画
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.right_out);
        //获取手势监听器
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        // qListView gets its adapter here. showDates later only replaces the adapter's data.
        viewFlipper.addView(mCurrentView);
        qListView.setAdapter(getMsgAdapter);
        initJumpMediaPlay();
        initStartMediaPlay();

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdvView();
            }
        });


    }

    /**
     * Prepares the stop sound from assets once. Its handlers take over after an answer is
     * submitted: the next step if any remain, else the next question or the end dialog. Returning
     * true from onError keeps MediaPlayer from also calling the completion listener.
     */
    private void initJumpMediaPlay() {
        jumMediaplay = new MediaPlayer();
        try {
            jumpFileDescriptor = getAssets().openFd("stop_record_voice.mp3");
            jumMediaplay.setAudioStreamType(AudioManager.STREAM_MUSIC);
            jumMediaplay.setDataSource(jumpFileDescriptor.getFileDescriptor(), jumpFileDescriptor.getStartOffset(),
                    jumpFileDescriptor.getLength());
            jumpFileDescriptor.close();
            jumMediaplay.prepare();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        jumMediaplay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if(countTime != null && countTime.size() != 0){
                    countTime();
                }else{
                    jumNextPage();
                }
            }
        });
        jumMediaplay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if(countTime != null && countTime.size() != 0){
                    countTime();
                }else{
                    jumNextPage();
                }
                return true;
            }
        });
    }


    /**
     * Prepares the start beep once. Both completion and error lead into startAnswer, so answering
     * starts even when the beep cannot play.
     */
    private void initStartMediaPlay() {
        startMediaplay = new MediaPlayer();
        try {
            startFileDescriptor = getAssets().openFd("start_voice.mp3");
            startMediaplay.setAudioStreamType(AudioManager.STREAM_MUSIC);
            startMediaplay.setDataSource(startFileDescriptor.getFileDescriptor(), startFileDescriptor.getStartOffset(),
                    startFileDescriptor.getLength());
            startFileDescriptor.close();
            startMediaplay.prepare();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        startMediaplay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                startAnswer();
            }
        });
        startMediaplay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                startAnswer();
                return true;
            }
        });
    }

    //类比于OnTouch事件，手指触摸屏幕或离开屏幕
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //让手势监听器对屏幕触摸事件做出响应
        mGestureDetector.onTouchEvent(ev);
        // The detector sees every touch before normal dispatch, so a swipe anywhere on the screen
        // can change questions while buttons and the list still get their events.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setError(HttpException e) {
        super.setError(e);
        loadFinished(true);
    }

    /**
     * Sets up WlPlayer, whose callbacks are posted to the UI thread before resetPlay. It also sets
     * up the MediaPlayer that play() uses, which prepares asynchronously and starts itself when
     * ready.
     */
    private void initMediaPlay() {
        wlPlayer = new WlPlayer();
        wlPlayer.setWlOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetPlay();
                    }
                });
            }
        });
        wlPlayer.setWlOnParparedListener(new WlOnParparedListener() {
            @Override
            public void onParpared() {
                MyLog.d("准备好了,可以播放音频了....");
                wlPlayer.start();
            }
        });
        wlPlayer.setWlOnCompleteListener(new WlOnCompleteListener() {
            @Override
            public void onComplete() {
                MyLog.d("播放完毕!");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetPlay();
                    }
                });
            }
        });


        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                resetPlay();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                resetPlay();
                return true;
            }
        });
    }


    /**
     * While the end dialog is showing nothing is stopped, so the exam's finished state stays as it
     * is. Otherwise playback, countdown and recording stop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            return;
        } else {
            freeMemory1();
        }
    }

    /**
     * reset is needed before a new source can be set. Once prepared, the player starts itself, and
     * completion or error returns to resetPlay. An IOException is only printed, and no callback
     * follows it.
     */
    private void play() {
        if (mediaPlayer == null) {
            showToast("还未初始化播放器");
            return;
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Keeps the screen on during the exam. The first resume after onCreate only sets isRun. Later
     * resumes restart the current question from the beginning because onPause stopped its audio,
     * countdown and recording.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            return;
        }
        if (isRun) {
            if (myProgress1 != null) {
                myProgress1.setProgress(0);
            }
            if (questionDates != null && questionDates.size() > 0) {
                showDates();
            } else {
                loadQuestionDates();
            }
        }
        isRun = true;
    }


    /**
     * jumMediaplay's handlers call this once no steps remain. It moves forward or, on the last
     * question, shows the end dialog.
     */
    private void jumNextPage() {
        if (index < questionDates.size() - 1) {
            nextQuestion();
        } else {
            showIndeterminateProgressDialog();
        }
    }

    /**
     * The button posts a MessageEvent with code "400" on the default EventBus before finishing, so
     * subscribers learn that the exam ended.
     */
    private void showIndeterminateProgressDialog() {
        mMaterialDialog = new MaterialDialog.Builder(this)
                .title("考试已经结束")
                .titleGravity(GravityEnum.CENTER)
                .negativeText("确定")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mMaterialDialog.dismiss();
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setCode("400");
                        EventBus.getDefault().post(messageEvent);//通知考试结束
                        finish();
                    }
                }).build();
        mMaterialDialog.show();
    }


    /**
     * E.g. limitTime 15 gives a 15000 ms timer with 1000 ms ticks. The first progressBarCount call
     * shows "15秒" with an empty ring.
     */
    private void initCountTime() {
        if (counter != null) {
            counter.cancel();
            counter = null;
        }
        counter = new MyCount(limitTime * 1000, 1000l);
        progressBarCount(String.valueOf(limitTime));
        counter.start();
    }

    /**
     * Countdown whose onFinish acts on the flag of the current step, so flag must not change while
     * a timer runs.
     */
    class MyCount extends AdvancedCountdownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void setMillisInfuture(long millisInfuture) {
            // Scales by 1000, so callers pass seconds here rather than milliseconds.
            super.setMillisInfuture(millisInfuture * 1000);
        }

        /**
         * Countdown steps (flag 0 or 3) move on to the next step. Otherwise answering has ended:
         * clearing isStart makes the recording thread send its last chunk and stop, and the final
         * scoring response then starts the upload.
         */
        @Override
        public void onFinish() {
            //计算时间结束回调
            if (flag == 0) {
                //阅题计时
                myProgress1.setProgress(100);
                secondsText.setText(curContentReadTime + "秒");
                countTime();
            }else if (flag == 3) {
                myProgress1.setProgress(100);
                secondsText.setText(curContentReadTime + "秒");
                countTime();
            } else {
                //答题
                myProgress1.setProgress(100);
                isStart = false;
                secondsText.setText(0 + "秒");
            }
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            //计时过程显示
            long second = millisUntilFinished / 1000;
            // Whole seconds left, with hours dropped: e.g. 75400 ms gives 75 s, minute 1 and
            // second 15, which shows as "75".
            final int display_HOUR_OF_DAY = (int) (second / 3600);
            second = second - display_HOUR_OF_DAY * 3600;
            final int display_MINUTE = (int) (second / 60);
            final int display_second = (int) (second - display_MINUTE * 60);
            String minuteStr = "";
            if (display_MINUTE < 10) {
                minuteStr = "0" + display_MINUTE;
            } else {
                minuteStr = "" + display_MINUTE;
            }
            String secondStr = (display_MINUTE * 60 + display_second) + "";
            Log.d("recordTimes", secondStr);
            progressBarCount(secondStr);
        }

    }

    /**
     * During reading (flag 0) and answering (flag 1) the ring fills as time passes: temp = (limit
     * − remaining) × 100 / limit, e.g. limit 15 with 12 s left gives 20. Other flags only update
     * the seconds text.
     */
    private void progressBarCount(String seconds) {
        int time = 0;
        if (seconds != null && !"".equals(seconds)) time = Integer.parseInt(seconds);
        if (limitTime == 0) {
            return;
        }
        if (flag == 0 || flag == 1) {
            int temp = ((limitTime - time) * 100) / limitTime;
            if (temp < 0) {
                temp = 0;
            }
            myProgress1.setProgress(temp);
        }
        secondsText.setText(seconds + "秒");
    }


    /**
     * Static, holding only a weak reference, so a queued or running task does not keep the
     * activity alive. The activity is checked once at the start. After that the loop uses only the
     * static recorder, encoder and buffer.
     */
    private static class MyRecordRounable implements Runnable {
        WeakReference<GzExampleActivity> mThreadActivityRef;

        public MyRecordRounable(GzExampleActivity activity) {
            mThreadActivityRef = new WeakReference<GzExampleActivity>(activity);
        }

        @Override
        public void run() {
            if (mThreadActivityRef == null) {
                return;
            }
            if (mThreadActivityRef.get() == null) {
                return;
            }
            Log.d("runnable>>>>>>>>>>", ">>>>>>>>>>>>>>>>");
            try {
                // -19 is Process.THREAD_PRIORITY_URGENT_AUDIO, which helps reads keep up with
                // capture.
                android.os.Process.setThreadPriority(-19);
                if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    stopRecord();
                    return;
                }
                mRecord.startRecording();
                // Each read takes one encoder frame of samples. The encoded output array has the
                // same count in bytes, which must hold one encoded frame.
                int frameSize = speex.getFrameSize();
                short[] buffer = new short[frameSize];
                int encSize = speex.getFrameSize();
                // Loops until both flags are false. After isStart is cleared the thread keeps
                // reading until the next full buffer, which becomes the final chunk.
                while (isStart || isConnect) {
                    if (mRecord != null) {
                        int readSize = mRecord.read(buffer, 0, frameSize);
                        // Error codes and empty reads are skipped without encoding.
                        if (readSize != AudioRecord.ERROR_INVALID_OPERATION
                                && readSize != AudioRecord.ERROR_BAD_VALUE
                                && readSize != 0
                                && readSize != AudioRecord.ERROR) {
                            short[] enBuffer = new short[encSize];
                            System.arraycopy(buffer, 0, enBuffer, 0, readSize);
                            byte[] spxBuffer = new byte[encSize];
                            int encLength = speex.encode(enBuffer, 0, spxBuffer, readSize);
                            if (encLength > 0) {
                                // buffer full: write it to the file and send it for scoring
                                if ((buf.position() + encLength) > buf.limit()) {
                                    // Reached when adding this frame would pass the 1500-byte
                                    // limit. The frame is held back and starts the next chunk.
                                    Log.d("debug", "test444444444444444444444444444444444444");
                                    if (!isStart) {
                                        // Negating marks this as the last chunk, e.g. 5 is sent as
                                        // -5. Clearing isConnect ends the loop after this send.
                                        sequence_no = 0 - sequence_no;
                                        isConnect = false;
                                    }
                                    // Writes only the bytes up to the buffer position, so each
                                    // chunk in the file and each chunk sent holds whole frames.
                                    try {
                                        spxOs.write(buf.array(), 0, buf.position());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    startUpRecord();//sendRecord
                                    buf.clear();
                                    Log.d("debug", "test5555555555555555555555555555555555");
                                    buf.put(spxBuffer, 0, encLength);
                                    continue;
                                }
                                buf.put(spxBuffer, 0, encLength);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Advances only when a later question exists. flag is set to -2 first, a value no step uses,
     * so the ring stays unchanged until the new question's first step sets flag. The same page is
     * removed and re-added so showNext can animate it in from the left.
     */
    public void nextQuestion() {
        if (index < questionDates.size() - 1) {
            isReadSecond = false;
            flag = -2;
            index++;
            showDates();
            viewFlipper.removeAllViews();
            viewFlipper.addView(mCurrentView);
            viewFlipper.setInAnimation(leftInAnimation);
            viewFlipper.setOutAnimation(leftOutAnimation);
            viewFlipper.showNext();
        }
    }

    /**
     * Same as nextQuestion in the other direction, except flag is left unchanged and the page
     * animates in from the right.
     */
    public void lastQuestion() {
        if (index > 0) {
            isReadSecond = false;
            index--;
            showDates();
            viewFlipper.removeAllViews();
            viewFlipper.addView(mCurrentView);
            viewFlipper.setInAnimation(rightInAnimation);
            viewFlipper.setOutAnimation(rightOutAnimation);
            viewFlipper.showPrevious();
        }
    }


    /**
     * 自定义手势监听
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A fling counts only when it is mostly horizontal and longer than 100 px. With
         * minVelocity 0, any non-zero horizontal speed passes. A left swipe moves forward and a
         * right swipe moves back, and only while MyConfig.isScroll is true.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (questionDates == null || questionDates.size() == 0) {
                Toast.makeText(mContext, "当前没有可显示的试题", Toast.LENGTH_SHORT).show();
                return false;
            }
            final float verticalMinDistance = 100;
            final float minVelocity = 0;
            float mm_oldX = e1.getX();
            float mm_oldY = e1.getY();
            float mm_newX = e2.getX();
            float mm_newY = e2.getY();

            if (Math.abs(mm_oldX - mm_newX) > Math.abs(mm_oldY - mm_newY)) {
                // 水平方向
                if (Math.abs(mm_oldX - mm_newX) > verticalMinDistance && Math.abs(velocityX) > minVelocity) {
                    if (e1.getX() > e2.getX()) {
                        // 向左
                        if (MyConfig.isScroll) {
                            nextQuestion();
                        }
                    } else {
                        // 向右
                        if (MyConfig.isScroll) {
                            lastQuestion();
                        }
                    }

                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Shows the picture full screen over the root view and hides the thumbnail. Any earlier
     * overlay is removed first so it is not added twice.
     */
    private void showAdvView() {
        closeAdvView();
        initAdvView();
        photoView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        parentView.addView(mView, params);
    }

    /**
     * Builds a new overlay on each call and loads currentImgPath into a zoomable PhotoView. A tap
     * on the photo or its background closes the overlay and brings back the thumbnail.
     */
    private void initAdvView() {
        parentView = findRootView();
        if (parentView == null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_big_img_layout, null);
        PhotoView bigPhotoView = (PhotoView) mView.findViewById(R.id.bigPhotoView);
        RelativeLayout showDialogLayout = (RelativeLayout) mView.findViewById(R.id.showDialogLayout);
        Glide.with(this).load(currentImgPath).into(bigPhotoView);
        bigPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                closeAdvView();
                photoView.setVisibility(View.VISIBLE);
            }
        });

        showDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAdvView();
                photoView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void closeAdvView() {
        if (mView != null && mView.getParent() != null && parentView != null) {
            parentView.removeView(mView);
        }
    }

    /**
     * The back button does not leave directly. It opens the exit confirmation.
     */
    @OnClick({R.id.backBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                showAdvView1();
                break;
        }
    }

    /**
     * Restarts the current question from its first step and resets the ring and countdown.
     * isReload is set last so the interrupted recording's final response does not start an upload.
     * With no questions loaded it fetches them again and resets index to 0.
     */
    public void reload() {
        readNum = 1;
        isStart = false;
        status = 0;
        myProgress1.setProgress(0);
        if (counter != null) {
            counter.cancel();
            counter = null;
        }
        isReadSecond = false;
        if (questionDates != null && questionDates.size() > 0) {
            showDates();
        } else {
            loadQuestionDates();
            index = 0;
        }
        isReload = true;
    }


    /**
     * The confirmation view is inflated once and kept. It is removed before being added so it
     * never appears twice, and nothing is shown when the layout has no back button or root view.
     */
    private void showAdvView1() {
        closeAdvView1();
        if (mView1 == null) {
            initAdvView1();
        }
        if (mView1 == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        parentView1.addView(mView1, params);
    }

    /**
     * The OK button closes the overlay and finishes the activity. Cancel only closes it.
     */
    private void initAdvView1() {
        if (findViewById(R.id.backBtn) == null) {
            return;
        }
        parentView1 = findRootView();
        if (parentView1 == null) {
            return;
        }
        mView1 = LayoutInflater.from(mContext).inflate(R.layout.activity_exit_exam_layout, null);
        Button okBtn = (Button) mView1.findViewById(R.id.okBtn);
        Button cancleBtn = (Button) mView1.findViewById(R.id.cancleBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAdvView1();
                finish();
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAdvView1();
            }
        });
    }

    private void closeAdvView1() {
        if (mView1 != null && mView1.getParent() != null && parentView1 != null) {
            parentView1.removeView(mView1);
        }
    }

    /**
     * Consumes back on ACTION_DOWN so the system back key cannot close the exam. Leaving always
     * goes through the confirmation overlay.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            showAdvView1();
            return true;//消耗了该事件
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Required by the implemented view interfaces. This screen does not use report data, so both
     * methods are empty.
     */
    @Override
    public void getReportDetailSuccess(VipSpeakDetailModel model) {

    }

    @Override
    public void getReportSuccess(VipReportModel model) {

    }
}
