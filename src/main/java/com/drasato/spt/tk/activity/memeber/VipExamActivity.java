/*
 * Runs a timed spoken-English mock exam one question at a time. A paper is created and its
 * questions are fetched through VipTestExamPresenter, and then showDates fills a single reused
 * view and starts a chain of audio prompts, countdowns and, for speaking items, microphone
 * recording. The integer status drives that chain through setParamsOnVoiceFinish, MyCount.onFinish
 * and initViewByTimes. Speech is Speex-encoded on one worker thread, sent in packets through
 * souGouPresenter and written to a .spx file, which ossManager uploads before the answer is
 * pushed, while listening answers are pushed directly. Many recording fields are static because
 * the static record runnable shares them.
 */
package com.drasato.spt.tk.activity.memeber;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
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
import com.example.speex.Constants;
import com.example.speex.Speex;
import com.google.gson.Gson;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUIFrameLayout;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.vip.VipQuestionChoiceAdapter;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.ListenAnswerListBean;
import com.drasato.spt.tk.data.model.MockParamesModel;
import com.drasato.spt.tk.data.model.SouGouParamsModel;
import com.drasato.spt.tk.data.model.VipMockParams;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.QuestionsAnswersModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.TopicJsonModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.UpSpeakModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.WordModel;
import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.DatePapeger;
import com.drasato.spt.tk.data.model.vipModel.QListBean;
import com.drasato.spt.tk.data.model.vipModel.TrayVoiceModel;
import com.drasato.spt.tk.data.model.vipModel.VipMockModel;
import com.drasato.spt.tk.data.model.vipModel.VipPapegerModel;
import com.drasato.spt.tk.data.model.vipModel.VquestionAnswerWebVosBean;
import com.drasato.spt.tk.data.presenter.SouGouPresenter;
import com.drasato.spt.tk.data.presenter.VipTestExamPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.SouGouView;
import com.drasato.spt.tk.data.view.VipTestExamView;
import com.drasato.spt.tk.utils.AdvancedCountdownTimer;
import com.drasato.spt.tk.utils.FileUtils;
import com.drasato.spt.tk.utils.PcmToWavUtil;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;
import com.drasato.spt.tk.view.RingProgressBar;
import com.drasato.spt.tk.view.listview.MyListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * SPT 摸考
 */

public class VipExamActivity extends BaseActivity implements VipTestExamView, SouGouView {

    private static final String TAG = "MockNewExamActivity";
    //---------------录音相关的参数戒指---------------------//
    private static OssManager ossManager; //oss上传工具
    /**
     * Created once in initRecordParams and released in releaseResource; the record task reaches it
     * without holding the activity.
     */
    private static AudioRecord mRecord;
    /**
     * isStart stays true while the mic should keep capturing, and isConnect stays true until the
     * final packet has been sent. The record loop runs while either is true. Both are volatile
     * because the worker thread reads what the UI thread writes.
     */
    private static volatile boolean isStart, isConnect;
    private static FileOutputStream spxOs;
    /**
     * Scoring JSON for the current speaking item, built by jointJson and emptied by startUpRecord
     * after the first packet.
     */
    private static String jsonStr = "";
    /**
     * Packet number sent with each chunk. It is reset to 1 for each recording and negated on the
     * last packet, so 5 is sent as -5.
     */
    private static int sequence_no = 1;
    /**
     * Holds encoded speex frames. When the next frame would not fit, the filled part is written to
     * the .spx file and sent as one packet.
     */
    static ByteBuffer buf;
    /**
     * Final scoring result of the current recording. It is null after a capture failure, and then
     * upSpeakAnswer sends a null scoring JSON.
     */
    private SoGouReturnParamesModel soGoReturnParams; //搜狗返回的参数
    //---------------录音相关的参数戒指---------------------//


    private List<VquestionAnswerWebVosBean> vosBeanList;
    /**
     * Items of the current question, replaced on each getReadQuestionTime call; upListenerAnswer
     * reads the chosen answers from it.
     */
    private List<QListBean> qList;
    private String versionValue;
    private int bufferSize;
    private String classCode;
    private String testId;
    private static Gson gson;

    @BindView(R.id.titleDesc)
    TextView tileDesc;

    @BindView(R.id.backLayout)
    UUILinearLayout backLayout;

    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    private View mCurrentView;

    private Animation leftInAnimation, leftOutAnimation, rightInAnimation, rightOutAnimation;
    private GestureDetector mGestureDetector;

    @BindView(R.id.showtimeBtn)
    Button showtimeBtn;


    @BindView(R.id.showtimeBtn1)
    Button showtimeBtn1;
    @BindView(R.id.progressExamLayout1)
    UUIFrameLayout progressExamLayout;

    @BindView(R.id.myProgress1)
    RingProgressBar myProgress1;

    Context mContext;
    private LayoutInflater inflater;
    private String appToken; //token
    //-----01布局相关的参数&控件
    private RelativeLayout readUiLayout;
    private TextView firstTitle;
    private TextView secondTitle;
    private TextView threeTitle;
    private String questionType; //题目类型  1为听力选择题，2为口语题
    private String tId = "-1"; //题目评分类型
    private TextView questionRecord_title; //题目内容
    @BindView(R.id.recordIcon)
    ImageView recordIcon;
    private MyListView choiceListView;

    private VipQuestionChoiceAdapter vipChoiceAdapter; //选择题listivew适配器
    //------01参数
    private int pId; //试卷id
    /**
     * Set once in initRecordParams and reported in every aLog string.
     */
    private long currentTime; //搜狗时间戳
    /**
     * Questions of the paper, indexed by index; an empty list means nothing has loaded yet.
     */
    private List<DatePapeger> datePapegetList; //试卷题目list

    /**
     * Result of getReadQuestionTime: [0] is the reading time and [1] is the answer time, both in
     * seconds.
     */
    private int[] readTimes;


    private UpSpeakModel model; //oss上的参数

    private VipTestExamPresenter examPresenter; //摸考提交答案类
    private List<ListenAnswerListBean> listenAnswerListBean; //听力选项list
    private String playUrl = ""; //播放链接
    private String sogoSend; //搜狗传送参数
    /**
     * Seconds for the next countdown; MyCount gets limitTime * 1000 ms. When
     * setParamsOnVoiceFinish leaves it at 0, no countdown starts and the flow waits.
     */
    private int limitTime = 0; //录音/选择时间
    static SouGouParamsModel sougouParmas; //搜狗传送参数
    //录音相关组件
    private boolean isReadSecond = false;

    private Runnable recordRunnable; //录音线程
    static PcmToWavUtil pcmToWavUtil;
    private static String pcmFileName = "";
    private static SouGouPresenter souGouPresenter;
    private static Speex speex;
    private VipMockParams vipMockParams;
    /**
     * Single-thread pool, so recordings run one after another and a new record task waits until
     * the previous loop has ended.
     */
    private ThreadPoolExecutor poolExecutor; //线程
    private ThreadPoolExecutor linkPoolExecutor; //网络线程
    private static byte[] voiceContent; //语音内容
    List<ListenAnswerListBean> answerDates;
    private static int requestCount = 0; //请求次数
    private AssetFileDescriptor fileDescriptor;


    /**
     * False until the first onResume, so the load started in onCreate is not repeated; later
     * resumes restart the current question.
     */
    private boolean isRun = false; //是否刷新当前界面
    private MediaPlayer jumMediaplay;
    private int answerQuestionTime = 0; //回答时间
    private String speakScore = "";
    private MyCount counter;

    MediaPlayer mediaPlayer;
    /**
     * The listening path goes 0 → 1 (content replays) → 2 (answer countdown). The speaking path
     * goes 3 (reading countdown) → 5 (content replays) → 4 (recording).
     */
    private int status = 0; //当前录音状态 0-选择题  4-录音  5-读题
    /**
     * The current element of datePapegetList, set by showDates and read by every later step of the
     * chain.
     */
    private DatePapeger datePapeger;
    private int index = 0; //当前题目的下标


    //----需要处理的boolean 和int------//
    private int is_end = 0; //是否为最后一题 0-不是  1-是
    /**
     * Loaded from getQuestionNum for each question and counted down each time the content audio is
     * played.
     */
    private int readNum = 1; //读题次数
    private boolean isHasSecond = false; //是否有二阶题干
    private String defaultTimeStr = "指导语时间"; //指导语时间间隔
    private int readQuestionTime = 0; //阅读时间
    private MaterialDialog mMaterialDialog;
    private int isReadTm = 0; //是否读第二题干
    private int topicTime = 0; //话题类答题时间
    private int isReadTx = 0; //是否读题型指导语

    private boolean isReload = false; //是否加载中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. ButterKnife.bind must run before createView and initTitle touch bound
        // views, and the models must exist before loadParams fills them. createPager comes last so
        // that the server callbacks find the lists, players and recorder ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mk_new_example_layout);
        mContext = this;
        versionValue = StringUtil.getVersionName(mContext);
        examPresenter = new VipTestExamPresenter(this);
        ButterKnife.bind(this);
        mockName = getIntent().getStringExtra("mockName");
        vosBeanList = new ArrayList<>();
        qList = new ArrayList<>();
        gson = new Gson();
        model = new UpSpeakModel();
        initOssManager();
        // 1500 bytes is the packet size limit the record loop checks before appending each encoded
        // frame.
        buf = ByteBuffer.allocate(1500);
        poolExecutor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        answerDates = new ArrayList<>();
        souGouPresenter = new SouGouPresenter(this);
        addPresents(souGouPresenter, examPresenter);
        vipChoiceAdapter = new VipQuestionChoiceAdapter(mContext);
        mockParamesModel = new MockParamesModel();
        vipMockParams = new VipMockParams();
        createView();
        initTitle();
        loadParams();
        listenAnswerListBean = new ArrayList<>();

        datePapegetList = new ArrayList<>();
        pcmToWavUtil = new PcmToWavUtil();
        initRecordParams();
        initMediaPlay();
        createPager();
        initJumpMediaPlay();
    }

    private void initJumpMediaPlay() {
        // Prepares the short di.mp3 asset cue played after a spoken answer is submitted.
        // Completion and error both call jumNextPage, so a failed cue still moves the exam on. If
        // openFd throws, fileDescriptor stays null and playEndVoice skips the cue.
        jumMediaplay = new MediaPlayer();
        try {
            fileDescriptor = getAssets().openFd("di.mp3");
            jumMediaplay.setAudioStreamType(AudioManager.STREAM_MUSIC);
            jumMediaplay.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            jumMediaplay.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        jumMediaplay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                jumNextPage();
            }
        });
        jumMediaplay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                jumNextPage();
                return true;
            }
        });
    }

    /**
     * 创建试卷
     */
    private void createPager() {
        // The loading indicator stays up until oprationTestSuccess or getVipTestSuccess calls
        // loadFinished; a successful create goes on to getPaperDates.
        showLoading(true);
        examPresenter.createUserAnswerInfo(appToken, MyConfig.pId);
    }

    /**
     * 获取详细试题
     */
    private void getPaperDates() {
        // The questions arrive in getVipTestSuccess.
        examPresenter.getPaperQuestion(appToken, MyConfig.pId);
    }

    //创建试题显示UI
    private void createView() {
        // One item view is inflated once and reused for every question, and showDates only
        // rewrites its widgets.
        inflater = LayoutInflater.from(this);
        mCurrentView = inflater.inflate(R.layout.activity_home_example_item, null);
        //--01参数
        choiceListView = (MyListView) mCurrentView.findViewById(R.id.choiceListView);
        readUiLayout = (RelativeLayout) mCurrentView.findViewById(R.id.readUiLayout);
        questionRecord_title = (TextView) mCurrentView.findViewById(R.id.questionRecord_title);
        questionRecord_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        firstTitle = (TextView) mCurrentView.findViewById(R.id.firstTitle);
        secondTitle = (TextView) mCurrentView.findViewById(R.id.secondTitle);
        threeTitle = (TextView) mCurrentView.findViewById(R.id.threeTitle);
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);
        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.right_out);
        // The detector is fed from dispatchTouchEvent, so flings anywhere on the screen can switch
        // questions.
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        viewFlipper.addView(mCurrentView);
        choiceListView.setAdapter(vipChoiceAdapter);
    }

    private void initMediaPlay() {
        // One player serves all prompt and question audio. play() resets it and prepares it
        // asynchronously, and onPrepared starts it. Completion and error both lead to
        // setParamsOnVoiceFinish, so an unplayable URL still advances the status chain.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setParamsOnVoiceFinish(); //播放完毕，设置相关参数
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getApplicationContext(), "播放错误！", Toast.LENGTH_SHORT).show();
                setParamsOnVoiceFinish();
                return true;
            }
        });
    }

    /**
     * 播放结束音频
     */
    private void playEndVoice() {
        // Without the cue asset no completion callback would fire, so the next page is shown
        // directly.
        if (fileDescriptor == null) {
            jumNextPage();
            return;
        }
        try {
            jumMediaplay.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放
     */
    private void play() {
        if (mediaPlayer == null) {
            showToast("还未初始化播放器");
            return;
        }
        try {
            // reset is required before setting a new source, because the same player is reused for
            // every clip.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化oss
     */
    private void initOssManager() {
        // Both upload outcomes lead to upSpeakAnswer, so the answer record is pushed whether or
        // not the audio file reached storage.
        ossManager = OssManager.getInstance().init(mContext, "http://oss-cn-beijing.aliyuncs.com/", Config.bucketName, Config.accessKeyId, Config.accessKeySecret);
        ossManager.setUpListener(new OssManager.UpListener() {
            @Override
            public void finishedUp() {
                upSpeakAnswer();
            }

            @Override
            public void failUp() {
                upSpeakAnswer();
            }
        });
    }

    /**
     * * 播放完成时设置
     */
    private void setParamsOnVoiceFinish() {
        // Called whenever a clip ends, fails or is skipped, and picks the next step from status.
        // For statuses 0 and 3, the first call tries the second-stage prompt and a later call
        // starts the reading countdown; a readQuestionTime of 0 leaves the flow waiting.
        if (status == 0) {
            if (!isReadSecond) {
                playSecondContentVoice(); //判断是否有二阶题干
                return;
            }
            limitTime = readQuestionTime;//设置进度
        } else if (status == 1) {
            // With getQuestionNum 2, MyCount.onFinish lowers readNum to 1 and plays once. This
            // branch lowers it to 0 and plays again, and the next completion switches to status 2
            // with an answerQuestionTime countdown: two plays in all.
            if(readNum ==0){
                status = 2;
                limitTime = answerQuestionTime;//设置进度
            }else{
                readNum --;
                playContentVoice();
                Log.d("readNum",String.valueOf(readNum));
            }
        } else if (status == 3) {
            if (!isReadSecond) {
                playSecondContentVoice();
                return;
            }
            limitTime = readQuestionTime;//设置进度
        } else if (status == 5) {
            // Status 5 plays the content readNum times, so 2 gives two plays, and at 0 it switches
            // to recording (status 4).
            if(readNum !=0){
                readNum --;
                playContentVoice();
                Log.d("readNum",String.valueOf(readNum));
                return;
            }
            limitTime = answerQuestionTime;//设置进度
            status = 4;
            limitTime = answerQuestionTime;
            // A background thread waits one second, and then startRecord and initCountTime run on
            // the UI thread. The return below skips the generic countdown, which would otherwise
            // start a second timer.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startRecord();
                            initCountTime();
                        }
                    });
                }
            }).start();
            return;
        }
        if (limitTime == 0) {
            return; //停在原地(暂停)
        }
        initCountTime();
    }

    // 是否有第二题干
    private boolean isHaveSecondAudio() {
        // True only when the question asks for its second-stage prompt and that prompt names a
        // .wav or .mp3 file; any other name counts as no audio.
        if (datePapeger == null) {
            return false;
        }
        String isReadTmAudio = datePapeger.getTmZdAudio(); //获取语音
        int isReadTm = datePapeger.getIsReadTmAudio(); //是否读题干
        return (isReadTm == 1 && isReadTmAudio != null && !"".equals(isReadTmAudio) && (isReadTmAudio.contains(".wav") || isReadTmAudio.contains(".mp3")));
    }


    /**
     * 获取阅读时间 (时间间隔)
     *
     * @return 阅读时间间隔   [0]阅读时间间隔   [1]回答时间间隔
     */
    private int[] getReadQuestionTime() {
        // Sums answerTime and contentTime over all items of the current question. Null or empty
        // strings count as 0, while non-numeric text makes parseInt throw. For example, items with
        // contentTime "5" and "" and answerTime "10" and "20" give {5, 30}. The method also
        // replaces the field qList, which showDates relies on.
        if (datePapegetList == null || datePapegetList.size() == 0) {
            return null;
        }
        if (datePapeger == null) {
            return null;
        }
        qList = datePapeger.getQList(); //获取题目list
        int[] times = new int[2];
        int answerTime = 0; //回答时间
        int contentTime = 0;//阅读时间
        //获取回答时间，阅读时间
        for (QListBean bean : qList) {
            String answerTimess = bean.getAnswerTime();
            int answerTimeCount = (answerTimess == null || "".equals(answerTimess)) ? 0 : Integer.parseInt(answerTimess);
            answerTime += answerTimeCount;
            String contentsss = bean.getContentTime();
            int contentsCount = (contentsss == null || "".equals(contentsss)) ? 0 : Integer.parseInt(contentsss);
            contentTime += contentsCount;
        }
        //判断是否情景对话(复合句翻译)
        if ("2".equals(questionType) && topicTime != 0) {
            if (qList != null && qList.size() > 0) {
                QListBean bean = qList.get(0);
                if (bean != null) {
                    String topicTimes = bean.getContentTime();
                    int topicTimeCount = (topicTimes == null || "".equals(topicTimes)) ? 0 : Integer.parseInt(topicTimes);
                    times[0] = topicTimeCount;
                }
            }
        } else {
            times[0] = contentTime; //阅读时间
        }
        times[1] = answerTime; //回答时间
        return times;
    }

    private void freeMemobery1() {
        // Lighter cleanup for onPause. It ends the record loop by clearing both flags, deletes the
        // recorded files, stops playback and cancels the countdown. The players and recorder are
        // kept, so onResume can restart the current question.
        isStart = false;
        isConnect = false;
        try {
            FileUtils.delAllFile(MyConfig.FLOADER_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
            if (jumMediaplay != null) {
                if (jumMediaplay.isPlaying()) {
                    jumMediaplay.stop();
                }
            }

            if (counter != null) {
                counter.cancel();
                counter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void freeMemobery() {
        // Full teardown for onDestroy. It releases both players, closes the asset descriptor and
        // .spx stream, releases the recorder, shuts down the record pool and drops the static
        // buffer, presenter and voice data, which would otherwise outlive the activity.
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
                jumMediaplay.release();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
            if (spxOs != null) {
                spxOs.close();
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
        if (souGouPresenter != null) {
            souGouPresenter.destory();
            souGouPresenter = null;
        }
        if (voiceContent != null) {
            voiceContent = null;
        }
    }

    private void loadParams() {
        // Copies the login values stored in preferences into the three request models; model,
        // mockParamesModel and vipMockParams must already exist.
        classCode = PreferencesUtil.readPreferences(mContext, "login", "class_code");
        testId = PreferencesUtil.readPreferences(mContext, "login", "test_id");
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        model.setAppToken(appToken);
        model.setClass_code(classCode);
        model.setTest_id(testId);
        mockParamesModel.setTest_id(testId);
        mockParamesModel.setClass_code(classCode);
        mockParamesModel.setAppToken(appToken);
        vipMockParams.setAppToken(appToken);
        vipMockParams.setpId(String.valueOf(MyConfig.pId));
    }


    private void initTitle() {
        if (mockName != null && !"".equals(mockName)) {
            tileDesc.setText(mockName);
        } else {
            tileDesc.setText("SPT英语口语评测系统");
        }
    }

    @OnClick({R.id.backBtn})
    public void onClick(View v) {
        // Bound by ButterKnife. The back button shows the exit confirmation instead of leaving at
        // once.
        switch (v.getId()) {
            case R.id.backBtn: {
                showAdvView();

            }
            break;
        }
    }


    @Override
    public void upListener(CreatePaperModel model) {
        // Called after an answer push succeeds. The end cue's completion listener then moves on to
        // the next question or the finish dialog.
        loadFinished(true);
        playEndVoice(); //播放完毕
        Log.d("upSuccess", "上传口语答案成功");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch reaches the gesture detector first and normal dispatch still continues, so
        // list clicks keep working.
        mGestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    private void initRes() {
        // Stops any running countdown before a new question; limitTime 0 means nothing starts
        // until a later step sets a time.
        if (counter != null) {
            counter.cancel();
        }
        limitTime = 0;
    }

    /**
     * 展示试卷数据
     */
    private void showDates() {
        // Resets the per-question flags and reads timing and prompt settings for the question at
        // index. It fills the shared view as a listening item (status 0) or a speaking item
        // (status 3). It then plays the type-instruction audio, or calls setParamsOnVoiceFinish
        // directly when there is none or isReadTx is not 1.
        isReadTm = 0;
        isReadTx = 0;
        isReadSecond = false; //第二阶段题干
        datePapeger = datePapegetList.get(index);

        isReadTx = datePapeger.getIsReadTxAudio(); //是否读题型指导语
        isReadTm = datePapeger.getIsReadTmAudio(); //读题

        if (datePapeger == null) {
            return;
        }
        String qtScoreType = datePapeger.getQtScoreType(); //获取评分类型
        // Any score type containing "listen" is a choice item, and every other type is recorded
        // speech.
        if (qtScoreType.contains("listen")) {
            questionType = "1";

        } else {
            questionType = "2";
        }
        //获取题目阅读时间...
        readTimes = getReadQuestionTime();
        isHasSecond = false;

        if (readTimes != null) {
            if (readTimes.length > 0) {
                readQuestionTime = readTimes[0];
                answerQuestionTime = readTimes[1];
            }
        }
        initRes();

        readNum = datePapeger.getQuestionNum();
        //设置阅读准备时间
        showtimeBtn1.setText("读题中...");

        if ("1".equals(questionType)) {
            showtimeBtn1.setVisibility(View.GONE);
            progressExamLayout.setVisibility(View.GONE);
            status = 0;
        } else if ("2".equals(questionType)) {
            showtimeBtn1.setVisibility(View.VISIBLE);
            status = 3;
            progressExamLayout.setVisibility(View.VISIBLE);
            // The ring restarts from 0 for the reading countdown.
            myProgress1.setProgress(0);
            recordIcon.setImageResource(R.drawable.example_record);
        }
        String tmZdMsg = "";
        tmZdMsg = datePapeger.getTmZdMsg();

        if (tmZdMsg != null && !"".equals(tmZdMsg)) {
            // The question guidance is appended after a blank line, so type guidance "A" and
            // question guidance "B" show as "  A\n\n  B".
            tmZdMsg = "\n\n  " + tmZdMsg;
        } else {
            tmZdMsg = "";
        }
        firstTitle.setText("第 " + datePapeger.getTxIndexName() + " 部分  " + datePapeger.getTxName());
        String txZdMsg = datePapeger.getTxZdMsg();
        if (txZdMsg == null || "".equals(txZdMsg)) {
            txZdMsg = "";
            secondTitle.setVisibility(View.GONE);
        } else {
            secondTitle.setVisibility(View.VISIBLE);
        }
        if (tmZdMsg == null) {
            tmZdMsg = "";
        }

        secondTitle.setText("  " + txZdMsg + tmZdMsg); //  第一行

        //获取详细题目
        if (qList == null || qList.size() == 0) {
            showToast("没有考试题目可加载");
            return;
        }
        tId = "-1";
        //获取当前题目参数
        tId = datePapeger.getQtScoreType();
        if ("2".equals(questionType)) {
            //非听力
            QListBean bean = qList.get(0);
            if (bean != null) {
                readUiLayout.setVisibility(View.VISIBLE);
                choiceListView.setVisibility(View.GONE);

                questionRecord_title.setText(bean.getContent());
            }
            jointJson(tId, bean);
            speakScore = String.valueOf(bean.getqScore());
        } else if ("1".equals(questionType)) {
            //听力题
            readUiLayout.setVisibility(View.GONE);
            choiceListView.setVisibility(View.VISIBLE);
            if (vosBeanList != null && vosBeanList.size() > 0) {
                vosBeanList.clear();
            }
            if (qList != null && qList.size() > 0) {
                // Flattens every item's options into one list and tags each option with its item
                // number and text. Only the first option of each item shows the item title, and no
                // option does for listen_answer.
                for (QListBean bean : qList) {
                    List<VquestionAnswerWebVosBean> vosBeanList1 = bean.getVquestionAnswerWebVos();
                    if (vosBeanList1 != null && vosBeanList1.size() > 0) {
                        for (int i = 0; i < vosBeanList1.size(); i++) {
                            VquestionAnswerWebVosBean bean1 = vosBeanList1.get(i);
                            bean1.setQuestionXh(String.valueOf(bean.getQXh()));
                            bean1.setQuestionTitle(bean.getQuestionText());
                            if (i == 0 && !"listen_answer".equals(tId)) {
                                bean1.setShowTitle(true);
                            } else {
                                bean1.setShowTitle(false);
                            }
                            vosBeanList.add(bean1);
                        }
                    }
                }
                vipChoiceAdapter.setDate(vosBeanList, qList);
            }
        }

        // playUrl is set even when the instruction is skipped; the next play overwrites it.
        playUrl = MyConfig.voiceUrl + datePapeger.getTxZdAudio(); //阶段1，判断当前题干
        if (datePapeger.getTxZdAudio() != null && !"".equals(datePapeger.getTxZdAudio()) && isReadTx == 1) {
            //播放语音
            play();
        } else {
            setParamsOnVoiceFinish();
        }
    }


    //上一题
    public void lastQuestion() {
        // showDates runs before the flip, so the reused view already holds the new content. The
        // one view is removed and re-added so the flipper can animate it in with the right-side
        // animations.
        if (index > 0) {
            isReadSecond = false; //第二阶段题干
            index--;
            showDates();
            viewFlipper.removeAllViews();
            viewFlipper.addView(mCurrentView);
            viewFlipper.setInAnimation(rightInAnimation);
            viewFlipper.setOutAnimation(rightOutAnimation);
            viewFlipper.showPrevious();
        }
    }

    public void nextQuestion() {//下一题 viewFlipper
        // Does nothing on the last question; jumNextPage handles that case with the finish dialog.
        if (index < datePapegetList.size() - 1) {
            isReadSecond = false; //第二阶段题干
            index++;
            showDates(); //展示数据
            viewFlipper.removeAllViews();
            viewFlipper.addView(mCurrentView);
            viewFlipper.setInAnimation(leftInAnimation);
            viewFlipper.setOutAnimation(leftOutAnimation);
            viewFlipper.showNext();
        }
    }


    @Override
    public void setError(HttpException e) {
        super.setError(e);
    }

    /**
     * 拼接Json
     */
    private void jointJson(String qt, QListBean bean) {
        // Builds the scoring request JSON for one speaking item from its score type and stores it
        // in jsonStr and sogoSend. Word and sentence types use WordModel, eng_pqan carries the key
        // answer and question text, and eng_topic carries the parse text as one answer. For any
        // other type jsonStr keeps its previous value, which is empty after a sent recording.
        if (bean == null) {
            return;
        }
        WordModel wordModel;
        WordModel.JsonlabelsBean jsonlabelsBean;
        QuestionsAnswersModel answersModel;
        QuestionsAnswersModel.JsonlabelsBean labelsBeen;
        QuestionsAnswersModel.JsonlabelsBean.LmBean lmBean;
        QuestionsAnswersModel.JsonlabelsBean.KeyBean keyBean;
        if ("eng_wrd".equals(qt)) {
            //-----------单词评测json----------------//
            wordModel = new WordModel();
            wordModel.setScoretype("eng_wrd");
            jsonlabelsBean = new WordModel.JsonlabelsBean();
            jsonlabelsBean.setRefText("");
            wordModel.setJsonlabels(jsonlabelsBean);
            jsonStr = gson.toJson(wordModel);

        } else if ("eng_snt".equals(qt) || "eng_snt".equals(qt)) {
            //-----------句子评测json----------------//
            wordModel = new WordModel();
            wordModel.setScoretype("eng_snt");
            jsonlabelsBean = new WordModel.JsonlabelsBean();
            jsonlabelsBean.setRefText(String.valueOf(bean.getTxIndex()));
            wordModel.setJsonlabels(jsonlabelsBean);
            jsonStr = gson.toJson(wordModel);
        } else if ("eng_chp".equals(qt)) {
            //---------------朗读评测---------------//
            wordModel = new WordModel();
            wordModel.setScoretype("eng_chp");
            jsonlabelsBean = new WordModel.JsonlabelsBean();
            jsonlabelsBean.setRefText(bean.getContent());
            wordModel.setJsonlabels(jsonlabelsBean);
            jsonStr = gson.toJson(wordModel);
        } else if ("eng_pqan".equals(qt)) {
            //---------------老的题型 情景应答---------------//
            answersModel = new QuestionsAnswersModel();
            answersModel.setScoretype("eng_pqan");
            labelsBeen = new QuestionsAnswersModel.JsonlabelsBean();
            List<QuestionsAnswersModel.JsonlabelsBean.LmBean> lmBeanList = new ArrayList<>();
            List<QuestionsAnswersModel.JsonlabelsBean.KeyBean> keyBeanList = new ArrayList<>();
            lmBean = new QuestionsAnswersModel.JsonlabelsBean.LmBean();
            keyBean = new QuestionsAnswersModel.JsonlabelsBean.KeyBean();
            keyBean.setText(bean.getContentKey());
            keyBeanList.add(keyBean);
            labelsBeen.setQuest_ans(bean.getQuestionText());
            labelsBeen.setKey(keyBeanList);
            labelsBeen.setLm(lmBeanList);
            answersModel.setJsonlabels(labelsBeen);
            jsonStr = gson.toJson(answersModel);
        } else if ("eng_topic".equals(qt)) {
            //---------------情景对话---------------//
            TopicJsonModel topicJsonModel = new TopicJsonModel();
            TopicJsonModel.JsonlabelsBean labelsBean = new TopicJsonModel.JsonlabelsBean();
            TopicJsonModel.JsonlabelsBean.LmBean lmBean1 = new TopicJsonModel.JsonlabelsBean.LmBean();
            lmBean1.setAnswer(1);
            lmBean1.setText(bean.getParseText());
            List<TopicJsonModel.JsonlabelsBean.LmBean> lmBeanList = new ArrayList<>();
            lmBeanList.add(lmBean1);
            labelsBean.setLm(lmBeanList);
            topicJsonModel.setScoretype("eng_topic");
            topicJsonModel.setJsonlabels(labelsBean);
            jsonStr = gson.toJson(topicJsonModel);
        }
        sogoSend = jsonStr;
        model.setSogouScoreType(qt);
        Log.d("jsonStr", jsonStr);
    }

    /**
     * 播放阶段1的内容
     */
    private void playContentVoice() {
        // Plays the question's own content audio. It takes the question-level URL first and
        // otherwise the first item's. When neither has one, setParamsOnVoiceFinish runs at once so
        // the readNum counting still advances. An empty item list or a null first item returns
        // without continuing the flow.
        if (datePapeger == null) {
            return;
        }
        String contentUrl;
        if (datePapeger.getContentUrl() != null && !"".equals(datePapeger.getContentUrl())) {
            contentUrl = "";
            if (datePapeger.getContentUrl() != null && !"".equals(datePapeger.getContentUrl())) {
                contentUrl = datePapeger.getContentUrl();
            }
            if ("".equals(contentUrl) || contentUrl == null) {
                //没有阶段1

                setParamsOnVoiceFinish();
                return;
            }
            playUrl = MyConfig.voiceUrl + contentUrl;
        } else {
            List<QListBean> listBeanList = datePapeger.getQList();
            if (listBeanList == null || listBeanList.size() == 0) {
                return;
            }
            if (listBeanList.get(0) == null) {
                return;
            }
            contentUrl = "";
            if (listBeanList.get(0).getContentUrl() != null && !"".equals(listBeanList.get(0).getContentUrl())) {
                contentUrl = listBeanList.get(0).getContentUrl();
            }
            if ("".equals(contentUrl) || contentUrl == null) {
                //没有阶段1
                setParamsOnVoiceFinish();
                return;
            }

            playUrl = MyConfig.voiceUrl + contentUrl;
        }

        play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All players, the recorder, the pool and the static recording state are released here.
        freeMemobery();
    }

    @Override
    protected void onResume() {
        // While the finish dialog is showing, nothing is restarted. On later resumes the current
        // question replays from its start, or the paper is recreated when no questions were
        // loaded.
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mMaterialDialog != null) {
            if (mMaterialDialog.isShowing()) {
                return;
            }
        }
        if (isRun) {
            if (myProgress1 != null) {
                myProgress1.setProgress(0);
            }
            if (datePapegetList != null && datePapegetList.size() > 0) {
                showDates();
            } else {
                createPager();
            }
        }
        isRun = true;
    }

    /**
     * 创建录音文件
     */
    private void createFile() {
        // Opens a new .spx file named after the current millisecond time. pcmFileName is reused by
        // changeWav and upSpeakAnswer to build lsAudio/<name>.spx, so it must stay unchanged until
        // the answer is pushed.
        File file = new File(MyConfig.FLOADER_PATH);
        if (!file.exists()) {
            // mkdir creates only the last directory level of FLOADER_PATH.
            file.mkdir();
        }
        pcmFileName = String.valueOf(System.currentTimeMillis());
        File spxFile = new File(MyConfig.FLOADER_PATH + "/" + pcmFileName + ".spx");
        try {
            spxFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any stream left from an earlier recording is closed before it is replaced.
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
     * 开始进度条读秒
     */
    private void initCountTime() {
        // Replaces any running timer with one lasting limitTime seconds that ticks every second,
        // so limitTime 30 gives 30000 ms. The label is updated immediately with the full count.
        if (counter != null) {
            counter.cancel();
            counter = null;
        }
        counter = new MyCount(limitTime * 1000, 1000);
        initViewByTimes(String.valueOf(limitTime)); //刷新当前按钮
        counter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the keep-screen-on flag set in onResume. Cleanup is skipped while the finish
        // dialog is shown, so finishing is not disturbed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mMaterialDialog != null) {
            if (mMaterialDialog.isShowing()) {
                return;
            }
        }
        freeMemobery1();
    }

    /**
     * 跳到下一页
     */
    private void jumNextPage() {
        // After the last question the finish dialog appears instead of a page change.
        if (index < datePapegetList.size() - 1) {
            nextQuestion();
        } else {
            showIndeterminateProgressDialog();
        }
    }

    /**
     * 播放二阶段句子
     */
    private void playSecondContentVoice() {
        // Marks the second stage as tried first, so the setParamsOnVoiceFinish calls below move on
        // instead of coming back here. The prompt plays only when isReadTm is 1 and the name
        // contains .wav or .mp3. A null datePapeger returns without continuing.
        isReadSecond = true;
        if (datePapeger == null) {
            return;
        }

        String isReadTmAudio = "";
        if (datePapeger.getTmZdAudio() != null && !"".equals(datePapeger.getTmZdAudio()) && isReadTm == 1) {
            isReadTmAudio = "";
            if (datePapeger.getTmZdAudio() != null || !"".equals(datePapeger.getTmZdAudio())) {
                isReadTmAudio = datePapeger.getTmZdAudio(); //获取语音
            }
            if ("".equals(isReadTmAudio) || isReadTmAudio == null) {
                setParamsOnVoiceFinish();
            } else if (!(isReadTmAudio.contains(".wav") || isReadTmAudio.contains(".mp3"))) {
                setParamsOnVoiceFinish();
            } else {
                playUrl = MyConfig.voiceUrl + isReadTmAudio;
                play();
            }
        } else {
            setParamsOnVoiceFinish();
        }
    }

    /**
     * 进度条
     *
     * @param times 录音时间或者选择题时间
     */
    private void progressBarCount(String times) {
        // Turns the remaining seconds into the percentage elapsed. For example, limitTime 30 with
        // 12 seconds left gives (30 - 12) * 100 / 30 = 60. A remainder above limitTime would go
        // negative and is clamped to 0.
        int current = (times != null && !"".equals(times)) ? Integer.parseInt(times) : 0; //剩余时间
        if (limitTime == 0) {
            return;
        }
        if (3 == status || 4 == status) {
            int currentProgress = (limitTime - current) * 100 / limitTime;
            if (currentProgress < 0) {
                currentProgress = 0;
            }
            myProgress1.setProgress(currentProgress);
        }
    }

    /**
     * 考试完成时弹出的自定义对话框
     */
    private void showIndeterminateProgressDialog() {
        // Shown after the last question. Pressing the button posts a MessageEvent with code 400
        // through EventBus and finishes the activity. While the dialog is visible, onPause and
        // onResume skip their cleanup and restarts.
        mMaterialDialog = new MaterialDialog.Builder(this)
                .title("考试已经结束")
                .titleGravity(GravityEnum.CENTER)

                .negativeText("确定")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mMaterialDialog.dismiss();
                        //发送给主界面
                        MessageEvent event = new MessageEvent();
                        event.setCode("400");
                        EventBus.getDefault().post(event);
                        finish();
                    }
                })
                .build();

        mMaterialDialog.show();
    }

    /**
     * 计时器
     */
    class MyCount extends AdvancedCountdownTimer {

        /**
         * The timer reads and changes the activity's status. onFinish advances the chain, and
         * onTick relabels the button and moves the ring.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setMillisInfuture(long millisInFuture) {
            // Takes seconds and converts them to milliseconds, so 30 becomes 30000.
            super.setMillisInfuture(millisInFuture * 1000);
        }

        @Override
        public void onFinish() {
            Log.d("MockNewExamActivity", String.valueOf(status));
            // At status 2 the listening answers are pushed. At status 0 the content playback
            // starts with status 1, and at status 3 the content replays start with status 5. At
            // status 4 capture stops and the loading indicator covers the wait for the final
            // scoring reply, upload and push.
            if (2 == status) {
                //选择题作答结束，提交答案
                if (myProgress1 != null) {
                    myProgress1.setProgress(100);
                }
                upListenerAnswer();
            } else if (status == 0) {
                status = 1;
                if (readNum > 0) {
                    readNum--;
                }
                playContentVoice();
            } else if (3 == status) {
                if (myProgress1 != null) {
                    myProgress1.setProgress(100);
                    showtimeBtn1.setText("读题中...");
                }
                status = 5;
                setParamsOnVoiceFinish();

            } else if (status == 4) {
                //录音结束
                if (myProgress1 != null) {
                    myProgress1.setProgress(100);
                }
                // Clearing isStart ends capture, but isConnect stays true until the loop has sent
                // the last packet.
                isStart = false;
                if (!isFinishing()) {
                    showLoading(true);
                }
            } else if (status == 5) {

            }

        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            // Converts the milliseconds left into a whole-second count for the label. 125000 ms
            // splits into minute 2 and second 5, which are folded back into 125.
            long seconds = millisUntilFinished / 1000;
            String recordTimes;

            long hour = seconds / 3600;
            long minute = (seconds - hour * 3600) / 60;
            long second = seconds - hour * 3600 - minute * 60;

            String minuteStr = "";
            String secondStr = "";
            if (minute < 10) {
                minuteStr = "0" + minute;
            } else {
                minuteStr = "" + minute;
            }
            second = minute * 60 + second;
            secondStr = second + "";

            recordTimes = secondStr;
            Log.d("recordTimes", recordTimes);
            initViewByTimes(recordTimes); //刷新当前请求
        }
    }

    /**
     * 根据时间设置界面参数
     *
     * @param recordTimes 录音时间
     *
     */
    private void initViewByTimes(String recordTimes) {
        // Sets the label from status. Only the speaking stages 3 and 4 move the ring, because
        // progressExamLayout is hidden for listening items.
        if (status == 0) {
            showtimeBtn1.setText("读题中.....");
        } else if (status == 2) {
            showtimeBtn1.setText("录音中.....");
        } else if (status == 3) {
            showtimeBtn1.setText("读题中.....");
        } else if (status == 4) {
            showtimeBtn1.setText("录音中.....");
        }

        if (status == 3 || status == 4) {
            progressBarCount(recordTimes);
        }
    }

    /**
     * 口语作答提交
     */
    private void upSpeakAnswer() {
        // Pushes a speaking answer (type 2) after the upload attempt. The question number, score
        // type and first item id come from the current question, aText points at the uploaded
        // file, and the final scoring result is sent as JSON, or null when there is none.
        if (datePapeger != null) {
            vipMockParams.setCurrentIndex(String.valueOf(datePapeger.getqXh()));
            vipMockParams.setSysScoreType(datePapeger.getQtScoreType());
            List<QListBean> listBeanList = datePapeger.getQList();
            if (listBeanList != null && listBeanList.size() > 0) {
                QListBean bean = listBeanList.get(0);
                vipMockParams.setqId(String.valueOf(bean.getqId()));
            }
        }
        // aLog is a comma-separated list of key:value pairs: client type, version name, device id,
        // the start time from initRecordParams and the scoring JSON sent.
        vipMockParams.setaLog("" +
                "type:android," +
                "version:" + versionValue + "," +
                "imeiNo:" + sougouParmas.getImei_no() + "," +
                "currentTime:" + currentTime + "," +
                "sogouSend:" + sogoSend);
        vipMockParams.setaText("lsAudio/" + pcmFileName + ".spx");
        vipMockParams.setqScore((speakScore != null && !"".equals(speakScore)) ? speakScore : "0");
        //最后一题标识
        if (index == datePapegetList.size() - 1) {
            is_end = 1;
        } else {
            is_end = 0;
        }
        if (index == 0) {
            vipMockParams.setIsFirst(1);
        } else {
            vipMockParams.setIsFirst(0);
        }
        vipMockParams.setIsEnd(is_end);
        String sougoJson = null;
        if (soGoReturnParams != null) {
            sougoJson = gson.toJson(soGoReturnParams);
        }
        examPresenter.pushAnswer(vipMockParams, sougoJson, 2);
    }

    /**
     * 听力作答上传
     */
    private void upListenerAnswer() {
        // Pushes the listening answers (type 1). For each item whose answer is not "-1", the first
        // selected option with the same qId is kept, and the list is sent as JSON. When nothing
        // qualifies the JSON is empty and setAnswerResultJson is not called in this run.
        if (vipMockParams == null) {
            return;
        }
        is_end = 0;
        if (index == datePapegetList.size() - 1) {
            is_end = 1;
        }
        if (index == 0) {
            vipMockParams.setIsFirst(1);
        } else {
            vipMockParams.setIsFirst(0);
        }
        vipMockParams.setIsEnd(is_end);
        List<VquestionAnswerWebVosBean> newVosBeans = new ArrayList<>();
        //过滤没选择题目的选择
        for (QListBean bean1 : qList) {
            String answer = bean1.getAnswer();
            if ("-1".equals(answer)) {
                continue;
            }
            for (VquestionAnswerWebVosBean bean : vosBeanList) {
                if (bean1.getqId() == bean.getqId()) {
                    if (bean.isSeleted()) {
                        newVosBeans.add(bean);
                        break;
                    }
                }
            }
        }
        String newJson = "";
        if (newVosBeans.size() > 0) {
            newJson = gson.toJson(newVosBeans);
            Log.d("listener>>>>", newJson);
            vipMockParams.setAnswerResultJson(newJson);
        }
        showLoading(true);
        examPresenter.pushAnswer(vipMockParams, newJson, 1);
    }


    /**
     * Capture-and-encode loop for one recording, run on poolExecutor. It holds the activity weakly
     * and returns early if the activity is gone.
     */
    private static class MyRecordRounable implements Runnable {

        WeakReference<VipExamActivity> mThreadActivityRef;

        public MyRecordRounable(VipExamActivity activity) {
            mThreadActivityRef = new WeakReference<VipExamActivity>(activity);
        }

        @Override
        public void run() {
            if (mThreadActivityRef == null) {
                return;
            }
            final VipExamActivity activity = mThreadActivityRef.get();
            if (activity == null) {
                return;
            }
            Log.d("runnable>>>>>>>>>>", ">>>>>>>>>>>>>>>>");
            try { //设置高优先级
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                // If the recorder failed to initialise, the encoder is closed and nothing is
                // recorded.
                if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {  //检测AudioRecord状态，若未初始化则return
                    stopRecord();
                    return;
                }
                mRecord.startRecording();

                // Both the read size and the encoded byte array are sized to the encoder's frame
                // size.
                int frameSize = speex.getFrameSize();
                final short[] buffer = new short[frameSize];
                int encFrameSize = speex.getFrameSize();
                while (isStart || isConnect) { //录音或发送未结束时继续
                    //从MIC保存数据到缓冲区
                    if (mRecord != null) {
                        int bufferRead = mRecord.read(buffer, 0, buffer.length);
                        // Reads returning 0, -1, -2 or -3 are skipped and the loop reads again.
                        if (bufferRead != -3 && bufferRead != -2 && bufferRead != 0 && bufferRead != -1) {
                            final short[] encFrame = new short[encFrameSize];
                            // encFrame starts zeroed, so a short read is padded, and encode is
                            // told how many samples were actually read.
                            System.arraycopy(buffer, 0, encFrame, 0, bufferRead);
                            byte[] encodeData = new byte[encFrameSize];
                            int encSize = speex.encode(encFrame, 0, encodeData, bufferRead);
                            if (encSize > 0) {
                                Log.d(TAG, String.valueOf(encodeData.length));
                                // A frame that would overflow the 1500-byte buffer triggers a
                                // send. If capture has already stopped, this is the final packet:
                                // its number is negated, so 7 is sent as -7, and isConnect is
                                // cleared so the loop ends.
                                if (buf.position() + encSize > buf.limit()) {
                                    Log.d("debug", "test444444444444444444444444444444444444");
                                    if (!isStart) { //所有语音包发送完毕
                                        sequence_no = 0 - sequence_no;
                                        isConnect = false;
                                    }
                                    // The filled part of the buffer is written and sent, then the
                                    // buffer is cleared and takes the frame that did not fit.
                                    spxOs.write(buf.array(), 0, buf.position());
                                    startUpRecord();
                                    buf.clear();
                                    Log.d("debug", "test5555555555555555555555555555555555");
                                    buf.put(encodeData, 0, encSize);
                                    continue;
                                }
                                buf.put(encodeData, 0, encSize);
                            }
                        }
                    }
                }
                // The mic stops and the encoder closes here, while the .spx file is closed and
                // uploaded later, when the final scoring reply arrives.
                stopRecord();
            } catch (Exception e) {
                // On any failure the scoring result is dropped, and the partial .spx file is still
                // closed and uploaded on the UI thread, so the answer is pushed with a null
                // scoring JSON.
                e.printStackTrace();
                stopRecord();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            activity.soGoReturnParams = null;
                            activity.changeWav();
                        }
                    }
                });
            }
        }

    }

    /**
     * Splits each 16-bit sample into two bytes with the low byte first, so 0x1234 becomes 0x34,
     * 0x12; the output is twice the input length.
     */
    private static byte[] toByteArray(short[] src) {
        int count = src.length;
        byte[] dest = new byte[count << 1];
        for (int i = 0; i < count; i++) {
            dest[i * 2] = (byte) src[i];
            dest[i * 2 + 1] = (byte) (src[i] >> 8);
        }
        Log.d("decode", "" + dest.length);
        return dest;
    }

    /**
     * Sends a copy of the filled part of the buffer as one packet. It then clears jsonStr, so the scoring JSON
     * goes only with the first packet, and advances sequence_no.
     */
    private static void startUpRecord() {
        if (buf == null) {
            return;
        }
        try {
            if (buf.array().length < 0) {
                return;
            }
            if (buf.array().length == 0) {
                return;
            }
            // Only the bytes up to position are copied, so leftover data from earlier packets is
            // not sent.
            voiceContent = Arrays.copyOf(buf.array(), buf.position());
        } catch (Exception e) {
            e.printStackTrace();
        }
        upSouGou();
        jsonStr = "";
        // After the final negation the increment gives a value like -6 from -7, and initRecord
        // resets it to 1 before the next recording.
        sequence_no++;
    }

    //发送搜狗
    private static void upSouGou() {
        // The packet goes out with its number and the current jsonStr, which is non-empty only for
        // the first packet.
        sougouParmas.setSequence_no(String.valueOf(sequence_no));
        souGouPresenter.getGouDates(sougouParmas, voiceContent, jsonStr);
    }

    /**
     * 初始化录音参数
     */
    private void initRecordParams() {
        // Sets up the recorder at 16000 Hz with 16-bit PCM and the minimum buffer size, plus the
        // Speex encoder. Each recording later sets its own start_time in initRecord.
        sougouParmas = new SouGouParamsModel();
        currentTime = System.currentTimeMillis();
        sougouParmas.setStart_time(String.valueOf(currentTime));
        //获取缓冲区大小
        bufferSize = AudioRecord.getMinBufferSize(16000, Constants.inputChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
        //创建AudioRecord对象
        mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, Constants.inputChannelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        speex = new Speex();
        if (speex != null) {
            speex.init();
        }
        String imei = StringUtil.getIMEI();
        // The device id is sent only when one could be read.
        if (imei != null && !"".equals(imei)) {
            sougouParmas.setImei_no(imei);
        }
    }

    /**
     * 初始化录音机
     */
    public void initRecord() {
        // Prepares the shared state for a new recording. Both loop flags are turned on, packet
        // numbering returns to 1, the buffer is cleared and the encoder is re-initialised, because
        // stopRecord closes it after each recording.
        isStart = true;
        isConnect = true;
        sequence_no = 1;
        if (isReload) {
            isReload = false;
        }
        MyConfig.sogoFlag = null;
        if (buf != null) {
            if (buf.position() > 0) {
                buf.clear();
            }
        }
        if (speex == null) {
        } else {
            speex.init();
        }
        sougouParmas.setStart_time(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 停止录音
     */
    public static void stopRecord() {
        // Stops capture only when the recorder is initialised, and closes the encoder. It is
        // static so the record task can call it, and it does not release mRecord, so recording can
        // start again.
        try {
            if (mRecord != null) {
                if (mRecord.getState() == AudioRecord.STATE_INITIALIZED) { //已初始化时停止录音
                    mRecord.stop();
                }
            }
            if (speex != null) {
                speex.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "stopRecord");
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        // The order is: reset the upload position, open a new .spx file, reset the flags and
        // encoder, then queue the record task. The file must be open before the task writes to
        // spxOs.
        if (ossManager != null) {
            ossManager.setPosition(0); //恢复文件位置
        }
        createFile(); //创建文件
        initRecord(); //初始化录音管理类
        try {
            startThread(); //开始录音
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "start record");
    }


    /**
     * 停止录音线程
     */
    private void destroyRecordThread() {
        try {
            // The loop still runs until isConnect is cleared after the final packet.
            isStart = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startThread() {
        // The task is queued behind any recording still running on the single pool thread.
        recordRunnable = new MyRecordRounable(this);
        poolExecutor.execute(recordRunnable);
    }

    /**
     * 关闭spx文件并上传oss
     */
    private void changeWav() {
        // Closes the .spx stream so every written packet is on disk, then uploads it under
        // lsAudio/ with the same name; both completion and failure continue in upSpeakAnswer.
        if (spxOs != null) {
            try {
                spxOs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ossManager.upload("lsAudio/" + pcmFileName + ".spx", MyConfig.FLOADER_PATH + "/" + pcmFileName + ".spx");
    }

    /*
     * 释放资源
     */
    public void releaseResource() {
        // Stops capture and then releases the recorder, so no recording is possible afterwards
        // until initRecordParams creates a new AudioRecord.
        destroyRecordThread(); //停止录音线程
        stopRecord();
        if (mRecord != null) {
            mRecord.release();//释放资源
            mRecord = null;
        }
    }

    @Override
    public void requestSoGouSuccess(SoGouReturnParamesModel soGoReturnParams) {
        // Handles each scoring reply. A reply whose user_data idx is 0 or more, or one with no
        // user_data (so idx stays 0), counts as intermediate and is ignored. A negative idx marks
        // the final result, which is stored before the .spx file is closed and uploaded. While
        // isReload is true every reply is dropped.
        if (soGoReturnParams != null) {
            Log.d("newSogo", gson.toJson(soGoReturnParams));
            int idx = 0;
            if (soGoReturnParams.getUser_data() != null) {
                idx = soGoReturnParams.getUser_data().getIdx();
            }
            if ((idx >= 0) && !isReload) {
            } else {
                if (isReload) {
                    return;
                }
                this.soGoReturnParams = soGoReturnParams;
                MyConfig.sogoFlag = null; //搜狗传值标识位
                voiceContent = null; //清空语音数据
                changeWav();
            }
        }
    }

    @Override
    public void oprationTestSuccess(CreatePaperModel model) {
        // Any code other than 200 ends loading with an error toast, and only success goes on to
        // fetch the questions.
        if (200 != model.getCode()) {
            loadFinished(true);
            showToast("创建试卷失败");
            return;
        }
        getPaperDates();
    }

    @Override
    public void getVipTestSuccess(VipPapegerModel papegerModel) {
        // Only a load into an empty list stores the returned questions and then shows the question
        // at index.
        loadFinished(true);
        if (papegerModel == null) {
            showToast("加载试卷失败");
            return;
        }
        VipPapegerModel.DataBeanX dataBeanX = papegerModel.getData();
        if (dataBeanX == null) {
            showToast("加载试卷失败");
            return;
        }
        if (datePapegetList != null && datePapegetList.size() > 0) {
            datePapegetList.clear();
            return;
        } else {
            datePapegetList = dataBeanX.getData();
        }
        if (datePapegetList == null || datePapegetList.size() == 0) {
            showToast("加载试卷失败");
            return;
        }
        //显示
        showDates();
    }

    @Override
    public void getTestReportOk(VipReportModel testDateModel) {

    }

    @Override
    public void getVipNoEndTestSuccess(VipMockModel vipMockModel) {

    }

    @Override
    public void getVipEndTestSuccess(VipMockModel vipMockModel) {

    }

    @Override
    public void getTryVoiceOk(TrayVoiceModel trayVoiceModel) {

    }

    /**
     * 左右滑动监听
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only horizontal flings count: horizontal travel must exceed vertical travel and 100
            // px. Right-to-left goes to the next question and left-to-right to the previous one,
            // both only when MyConfig.isScroll is true, and the fling is consumed either way.
            if (datePapegetList == null || datePapegetList.size() == 0) {
                Toast.makeText(mContext, "当前没有可显示的试题", Toast.LENGTH_SHORT).show();
                return false;
            }
            float abs = Math.abs(e1.getX() - e2.getX());
            float abs1 = Math.abs(e1.getY() - e2.getY());
            if (abs > abs1) {
                if (abs > 100 && Math.abs(velocityX) > 0) {
                    if (e1.getX() > e2.getX()) {
                        //下一页
                        if (MyConfig.isScroll) {
                            nextQuestion();
                        }
                    } else {
                        if (MyConfig.isScroll) { //是否可滑屏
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
     * Paper title from the intent extra mockName; initTitle falls back to a fixed title when it is
     * null or empty.
     */
    private String mockName;
    private MockParamesModel mockParamesModel;
    //返回提示
    private View mView;
    private ViewGroup parentView;

    private void showAdvView() {
        // Any attached copy is removed first, because a view can have only one parent. The overlay
        // is built on first use and added full-screen to the root view.
        closeAdvView();
        if (mView == null) {
            initAdvView();
        }
        if (mView == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        parentView.addView(mView, params);
    }

    private void initAdvView() {
        // Builds the exit confirmation, where OK finishes the activity and cancel only removes the
        // overlay. It needs both the back button and a root view, otherwise mView stays null and
        // showAdvView does nothing.
        View backBtnVier = findViewById(R.id.backBtn);
        if (backBtnVier == null) {
            return;
        }
        parentView = findRootView();
        if (parentView == null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_exit_exam_layout, null);
        final Button okBtn = (Button) mView.findViewById(R.id.okBtn);
        final Button cancelBtn = (Button) mView.findViewById(R.id.cancleBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdvView();
                finish();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdvView();
            }
        });
    }

    private void closeAdvView() {
        // Removal happens only while the overlay is attached, so calling this repeatedly is
        // harmless.
        if (mView != null && mView.getParent() != null) {
            if (parentView != null) {
                parentView.removeView(mView);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key-down is consumed here to show the exit overlay instead of being passed on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                showAdvView();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public String getCurrentIndex() {

        // For example, pId 12 at index 3 gives "12&3".
        return MyConfig.pId + "&" + index;
    }
}
