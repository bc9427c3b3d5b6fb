/*
 * Runs a timed mock exam, one question per page, driven by the status field. Listening goes prompt
 * audio and read countdown (0), question audio played readNum times but at least once (1), answer
 * countdown (2), then uploads the chosen options; speaking goes prompt audio and read countdown
 * (3), question audio (5), recording countdown (4). MediaPlayer completion callbacks and
 * MyCount.onFinish pass control through setParamsOnVoiceFinish. A one-thread pool Speex-encodes
 * microphone frames into the static buf and streams each full buffer to the SouGou presenter and
 * an .spx file uploaded through OssManager. Each answer upload plays a cue whose completion opens
 * the next page.
 */
package com.drasato.spt.tk.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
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
import com.bumptech.glide.Glide;
import com.example.speex.Constants;
import com.example.speex.Speex;
import com.google.gson.Gson;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUIFrameLayout;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.adapter.QuestionChoiceAdapter;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.AnswerListBean;
import com.drasato.spt.tk.data.model.CommonResutModel;
import com.drasato.spt.tk.data.model.ListenAnswerListBean;
import com.drasato.spt.tk.data.model.MockDateBean;
import com.drasato.spt.tk.data.model.MockModel;
import com.drasato.spt.tk.data.model.MockParamesModel;
import com.drasato.spt.tk.data.model.SouGouParamsModel;
import com.drasato.spt.tk.data.model.TestHomePageModel;
import com.drasato.spt.tk.data.model.TestModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.QuestionsAnswersModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.TopicJsonModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.UpSpeakModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.WordModel;
import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;
import com.drasato.spt.tk.data.presenter.SouGouPresenter;
import com.drasato.spt.tk.data.presenter.TestExamPresenter;
import com.drasato.spt.tk.data.presenter.UpExamInfoPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.SouGouView;
import com.drasato.spt.tk.data.view.TestExamView;
import com.drasato.spt.tk.data.view.UpExampleView;
import com.drasato.spt.tk.utils.AdvancedCountdownTimer;
import com.drasato.spt.tk.utils.FileUtils;
import com.drasato.spt.tk.utils.PcmToWavUtil;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;
import com.drasato.spt.tk.view.RingProgressBar;
import com.drasato.spt.tk.view.listview.MyListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MockNewExamActivity extends BaseActivity implements TestExamView, UpExampleView, SouGouView {
    private static final String TAG = "MockNewExamActivity";

    @BindView(R.id.backLayout)
    UUILinearLayout backLayout;        //返回按钮
    @BindView(R.id.titleDesc)
    TextView tileDesc;                 //标题名称
    @BindView(R.id.showtimeBtn)
    Button showtimeBtn;                //倒计时

    Context mContext;

    /**
     * Set only by showIndeterminateProgressDialog; while it is showing, onPause and onResume skip
     * their release and replay steps.
     */
    private MaterialDialog mMaterialDialog;

    /**
     * Root view that the exit overlay mView is added to; initAdvView looks it up the first time
     * the overlay is needed.
     */
    private ViewGroup parentView;        //父view

    @BindView(R.id.myProgress1)
    RingProgressBar myProgress1;    //口语题进度
    @BindView(R.id.showtimeBtn1)
    Button showtimeBtn1;              //读题和录音状态显示
    @BindView(R.id.progressExamLayout1)
    UUIFrameLayout progressExamLayout;
    @BindView(R.id.recordIcon)
    ImageView recordIcon;

    private String playUrl = "";   //音频播放地址
    /**
     * Seconds for the next countdown; initRes zeroes it for each page, setParamsOnVoiceFinish sets
     * it, and 0 means no countdown is started.
     */
    private int limitTime = 0;  //录音时间或者答题时间
    private String defaultTimeStr = "指导语时间";

    /**
     * Read and answer seconds copied from readTimes by showDates for the current page.
     */
    private int readQuestionTime = 0;
    private int answerQuestionTime = 0;
    private List<AnswerListBean> questionItemList;   //作业题列表
    private String questionType;    //试题类型
    private int[] readTimes;      //存放读题时间或者答题时间

    //听力：0=读题面 1=播放试题音频 2=答题；口语：3=读题 5=播放试题音频 4=录音
    private int status = 0;
    /**
     * Becomes "1" when the answer of the last page is uploaded and is then sent with that payload.
     */
    private String is_end = "0";  //是否了最后一题

    private QuestionChoiceAdapter choiceAdapter;

    private String questionId;

    private String classCode;  //班级id
    private String testId;     //考试id
    private String appToken;   //token

    private GestureDetector mGestureDetector;   //滑动事件

    private TextView firstTitle;

    private TextView secondTitle;

    private TextView threeTitle;

    private View mView;     //弹出框
    private LayoutInflater inflater;
    /**
     * The single page view reused for every question; showDates rewrites its widgets and each
     * swipe re-adds it to the flipper.
     */
    private View mCurrentView;
    private TextView questionRecord_title;
    private ImageView topImg;

    private Animation leftInAnimation;
    private Animation leftOutAnimation;
    private Animation rightInAnimation;
    private Animation rightOutAnimation;

    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    /**
     * Shared by prompt, question and second audio; play() resets it each time, and both its
     * completion and error lead to setParamsOnVoiceFinish.
     */
    MediaPlayer mediaPlayer;
    /**
     * jumMediaplay and jumMediaplay1 play the end cues whose completion or error advances the
     * page; startMediaplay plays the cue that precedes recording.
     */
    private MediaPlayer jumMediaplay, jumMediaplay1, startMediaplay;
    private RelativeLayout readUiLayout;

    private MyListView choiceListView;

    private TestExamPresenter testExamPresenter;

    private MockParamesModel mockParamesModel;

    private String codeRunStatus;

    /**
     * Speaking answer payload: loadParams fills the login values, jointJson the score type, and
     * upSpeakAnswer the rest before it is serialised.
     */
    private UpSpeakModel model;

    /**
     * Page at index, set by showDates and read by every playback, timing and upload step.
     */
    private MockDateBean mockBean;


    private String mockName;

    /**
     * fileDescriptor and fileDescriptor1 stay null when their asset fails to open, and
     * playEndVoice and playEndVoice1 then skip their cue.
     */
    private AssetFileDescriptor fileDescriptor, fileDescriptor1, fileDescriptor2;

    private List<MockDateBean> mockDateBeanList;

    private int topicTime = 0;

    private boolean isStartTimer = false;

    private UpExamInfoPresenter upExamInfoPresenter;
    /**
     * Flattened option rows of the current listening page, rebuilt in showDates and handed to
     * choiceAdapter; upListenerAnswer reads their isSeleted flags.
     */
    List<ListenAnswerListBean> answerDates;
    /**
     * Position in mockDateBeanList; only lastQuestion and nextQuestion change it, and they keep it
     * within 0 to size - 1.
     */
    private int index = 0;

    private boolean isReadSecond = false;   //是否已播放二次音频

    private int readNum = 1;    //读题次数控制

    /**
     * True when the page has a .wav or .mp3 content_audio to play after the prompt audio.
     */
    private boolean isHasSecond = false;

    private List<ListenAnswerListBean> listenAnswerListBean;   //听力选择题入库数据列表


    /**
     * The static recording fields below are shared with the static MyRecordRounable and the static
     * chunk methods; initRecord resets the counters and buffers for each recording.
     */
    private static AudioRecord mRecord;
    private static Speex speex;   //声音编码
    private int bufferSize;
    private static FileOutputStream spxOs;
    /**
     * Chunk number sent with each upload: 1, 2, 3 and so on while recording, made negative for the
     * final chunk.
     */
    private static int sequence_no = 1;
    private Runnable recordRunnable;
    static SouGouParamsModel sougouParmas;
    /**
     * Millisecond timestamp naming both the local .spx file and its upload key lsAudio/<name>.spx.
     */
    private static String pcmFileName = "";
    private static String wavFileName = "";
    /**
     * Copy of the JSON from jointJson, kept for upSpeakAnswer because jsonStr is emptied after the
     * first chunk.
     */
    private String sogoSend;
    /**
     * Set once in initRecordParams and reported in the sogouResult of every speaking upload.
     */
    private long currentTime;
    private String speakScore = "";
    /**
     * Volatile because the UI thread clears it while the record loop reads it; false means the
     * recording has been told to end.
     */
    private static volatile boolean isStart = false;


    private static LinkedList<byte[]> linkBytes;
    /**
     * 1500-byte accumulator of encoded frames; its filled part forms one upload chunk.
     */
    static ByteBuffer buf;
    private static Map<String, byte[]> currentMap;

    /**
     * Keeps the record loop running after isStart turns false, until the negative final chunk has
     * been sent.
     */
    private static volatile boolean isConnect = false;


    /**
     * One worker with an unbounded queue, so a new recording's runnable waits until the previous
     * loop has returned.
     */
    private ThreadPoolExecutor poolExecutor;
    /**
     * Bytes of the chunk being sent, copied out of buf by startUpRecord.
     */
    private static byte[] voiceContent;
    /**
     * Last response that ended a session in requestSoGouSuccess, sent with the speaking answer.
     */
    private SoGouReturnParamesModel soGoReturnParams;
    private static SouGouPresenter souGouPresenter;
    private static OssManager ossManager;
    private static Gson gson;

    /**
     * Scoring JSON sent with a chunk; jointJson fills it and startUpRecord empties it after each
     * send, so only the first chunk of a recording carries it.
     */
    private static String jsonStr = "";
    private static final long overTimes = 10;

    static PcmToWavUtil pcmToWavUtil;
    PowerManager.WakeLock m_wklk;
    private static int requestCount;

    private Thread recordThread;   //录音线程
    private Thread finishThread;
    /**
     * The one live countdown; initCountTime, initRes and both release paths cancel it before it is
     * replaced or dropped.
     */
    private MyCount counter;
    /**
     * False until the first onResume, so only later resumes replay the current page.
     */
    private boolean isRun = false;

    List<MockModel> mockModelList;


    /**
     * Reset to false by initRecord; requestSoGouSuccess only ends a session while it is false.
     */
    private boolean isReload = false;


    /**
     * ButterKnife.bind must run before initView, because createView and initTitle use the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mk_new_example_layout);
        mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The order matters: presenters and loadParams come before loadMockDate sends the request and
     * checks credentials, and mediaPlayer exists before any page can call play().
     */
    private void initView() {
        mockName = getIntent().getStringExtra("mockName");
        linkBytes = new LinkedList<>();
        gson = new Gson();
        model = new UpSpeakModel();

        initOssManager();

        // The buffer's 1500 bytes cap the size of each chunk sent.
        buf = ByteBuffer.allocate(1500);
        poolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        answerDates = new ArrayList<>();
        testExamPresenter = new TestExamPresenter(this);
        upExamInfoPresenter = new UpExamInfoPresenter(this);
        souGouPresenter = new SouGouPresenter(this);
        addPresents(testExamPresenter, upExamInfoPresenter, souGouPresenter);
        choiceAdapter = new QuestionChoiceAdapter(mContext);
        mockParamesModel = new MockParamesModel();

        createView();

        initTitle();

        //加载公共的传递参数
        loadParams();

        mockModelList = new ArrayList<>();
        mockDateBeanList = new ArrayList<>();

        listenAnswerListBean = new ArrayList<>();
        pcmToWavUtil = new PcmToWavUtil();
        //记录开始时间以及初始化相关录音对象和sdk对象
        initRecordParams();
        //获取播放器的初始化
        initMediaPlay();
        //提示录音退出的播放器
        initJumpMediaPlay();

        // Starts the fetch; the result arrives in getTestExamInfo, which shows the first page.
        loadMockDate();
    }

    /**
     * Inflates one question page and keeps references to its widgets; createView runs once and all
     * pages reuse this view.
     */
    private void createView() {

        inflater = LayoutInflater.from(this);
        mCurrentView = inflater.inflate(R.layout.activity_home_example_item, null);
        choiceListView = (MyListView) mCurrentView.findViewById(R.id.choiceListView);        //听力列表
        readUiLayout = (RelativeLayout) mCurrentView.findViewById(R.id.readUiLayout);      //口语题
        questionRecord_title = (TextView) mCurrentView.findViewById(R.id.questionRecord_title);
        // ScrollingMovementMethod lets a long prompt scroll inside its TextView.
        questionRecord_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        firstTitle = (TextView) mCurrentView.findViewById(R.id.firstTitle);
        secondTitle = (TextView) mCurrentView.findViewById(R.id.secondTitle);
        threeTitle = (TextView) mCurrentView.findViewById(R.id.threeTitle);
        topImg = (ImageView) mCurrentView.findViewById(R.id.topImg);

        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);

        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.right_out);

        // The detector is fed from dispatchTouchEvent, so flings are seen over any child view.
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        viewFlipper.addView(mCurrentView);
        choiceListView.setAdapter(choiceAdapter);

        // initView calls initJumpMediaPlay again later; that call releases this player and closes
        // its descriptor before rebuilding.
        initJumpMediaPlay();   //提示录音结束的音频
        //答题结束提示音
        initJumpMediaPlay1();
        //提醒开始录音的音频
        initStartMediaPlay();

    }

    /**
     * Prepares the di.mp3 cue synchronously from the APK assets; it plays after a listening upload
     * and its end or error advances the page.
     */
    private void initJumpMediaPlay1() {
        jumMediaplay1 = new MediaPlayer();
        try {
            fileDescriptor1 = getAssets().openFd("di.mp3");
            jumMediaplay1.setAudioStreamType(AudioManager.STREAM_MUSIC);
            jumMediaplay1.setDataSource(fileDescriptor1.getFileDescriptor(), fileDescriptor1.getStartOffset(),
                    fileDescriptor1.getLength());
            jumMediaplay1.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        jumMediaplay1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                jumNextPage();
            }
        });

        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener and jumNextPage runs once.
        jumMediaplay1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                jumNextPage();
                return true;
            }
        });


    }

    /**
     * Releases any earlier player and closes the earlier descriptor first, because this method
     * runs twice during initView.
     */
    private void initJumpMediaPlay() {   //提醒音频播放
        if (jumMediaplay != null) {
            jumMediaplay.release();
        }
        // Nulling the field means a failed openFd below leaves it null, which makes playEndVoice
        // skip the cue.
        closeFileDescriptor(fileDescriptor);
        fileDescriptor = null;
        jumMediaplay = new MediaPlayer();
        try {
            fileDescriptor = getAssets().openFd("stop_record_voice.mp3");
            jumMediaplay.setAudioStreamType(AudioManager.STREAM_MUSIC);
            jumMediaplay.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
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
     * Accepts null and only logs an IOException from close.
     */
    private void closeFileDescriptor(AssetFileDescriptor afd) {
        if (afd == null) {
            return;
        }
        try {
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * prepareAsync in play() leads to onPrepared, which starts playback; completion and error both
     * call setParamsOnVoiceFinish, so a broken URL still moves the page forward.
     */
    private void initMediaPlay() {   //设置播放器以及播放后的监听操作
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                setParamsOnVoiceFinish();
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

    //播放退出音频提示
    private void playEndVoice1() {
        // No descriptor means di.mp3 never opened, so the page advances without the cue.
        if (fileDescriptor1 == null) {
            jumNextPage();
            return;
        }
        try {
            jumMediaplay1.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playEndVoice() {
        // Same as playEndVoice1 but for stop_record_voice.mp3, which follows a speaking upload.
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


    //播放音频

    private void play() {
        if (mediaPlayer == null) {
            showToast("还未初始化播放器");
            return;
        }
        try {
            // reset() returns the shared player to idle so a new data source can be set even while
            // audio plays; prepareAsync then hands off to onPrepared.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            codeRunStatus = "1";
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //初始化ossManager管理器
    private void initOssManager() {
        ossManager = OssManager.getInstance().init(mContext, "http://oss-cn-beijing.aliyuncs.com/", Config.bucketName, Config.accessKeyId, Config.accessKeySecret);
        // Success and failure both post the speaking answer and delete the local .spx, so a failed
        // upload still ends the page.
        ossManager.setUpListener(new OssManager.UpListener() {


            @Override
            public void finishedUp() {
                upSpeakAnswer();
                // pcmFileName is static and still names the file just uploaded; createFile only
                // picks a new one at the next recording.
                File file = new File(MyConfig.FLOADER_PATH + "/" + pcmFileName + ".spx");
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void failUp() {
                upSpeakAnswer();
                File file = new File(MyConfig.FLOADER_PATH + "/" + pcmFileName + ".spx");
                if (file.exists()) {
                    file.delete();
                }
            }
        });
    }

    /**
     * 音频播放完成的操作
     **/

    private void setParamsOnVoiceFinish() {

        // Runs after each piece of audio ends or is skipped and chooses the next step from status.
        // Listening example with readNum 2: the read countdown's onFinish sets status 1 and
        // readNum 1 and plays; this method lowers readNum to 0 and plays again; on the next call
        // readNum is 0, so status becomes 2 and the answer countdown starts.
        if (status == 0) {    //播放题面音频

            // Prompt and second audio both finish here in status 0 or 3; isReadSecond keeps the
            // second audio from playing twice.
            if (isHasSecond && !isReadSecond) {
                playSecondContentVoice();
                return;
            } else {
                // limitTime is set only after all prompt audio, so the read countdown begins when
                // listening ends.
                limitTime = readQuestionTime;
            }
        } else if (status == 1) {  //读题多次

            if (readNum == 0) {
                status = 2;
                limitTime = answerQuestionTime;
            } else {
                readNum--;
                playContentVoice();
            }
        } else if (status == 3) {
            if (isHasSecond && !isReadSecond) {
                playSecondContentVoice();
                return;
            } else {
                if (mockBean != null) {
                    // noWait marks follow-up speaking pages made by dealDate; they get a
                    // one-second read countdown instead of readQuestionTime.
                    if (mockBean.isNoWait()) {
                        limitTime = 1;
                    } else {
                        limitTime = readQuestionTime;
                    }
                }
            }
        } else if (status == 5) {  //播放评测音频
            // Speaking example with readNum 2: two passes here play the question audio twice, and
            // the third sees 0. With readNum 0 no question audio plays and the page goes straight
            // to recording.
            if (readNum != 0) {
                readNum--;
                playContentVoice();
                Log.d("readNum", readNum + "");
                return;
            } else {
                limitTime = answerQuestionTime;
                // Status 4 is set before the start cue, so the countdown begun after it shows
                // recording text and progress.
                status = 4;
                limitTime = answerQuestionTime;
                // The return skips initCountTime here; the start cue's listeners begin recording
                // and the countdown together one second after the cue.
                startMediaplay.start();
                return;
            }

        }
        // Zero means this state has no timed step, so nothing starts and the flow waits here.
        if (limitTime == 0) {
            return;
        }
        initCountTime();
    }

    /**
     * Prepares start_voice.mp3, the cue before recording. Completion or error both sleep one
     * second on a plain thread, then call startRecord and initCountTime on the UI thread, since
     * the countdown updates views.
     */
    private void initStartMediaPlay() {
        startMediaplay = new MediaPlayer();

        try {
            fileDescriptor2 = getAssets().openFd("start_voice.mp3");
            startMediaplay.setAudioStreamType(AudioManager.STREAM_MUSIC);
            startMediaplay.setDataSource(fileDescriptor2.getFileDescriptor(), fileDescriptor2.getStartOffset(),
                    fileDescriptor2.getLength());
            startMediaplay.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        startMediaplay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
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
        });

        startMediaplay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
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

                return true;
            }
        });
    }

    //判断是否有第二次的音频的列表
    private boolean isHaveSecondAudio() {
        // Only a content_audio containing .wav or .mp3 counts; "a/b.mp3" does, "a/b" does not.
        if (mockBean == null) {
            return false;
        }

        String contentAudio = mockBean.getContent_audio();


        if (contentAudio != null && !"".equals(contentAudio)
                && (contentAudio.contains(".wav") || contentAudio.contains(".mp3"))) {
            return true;
        }
        return false;
    }

    /**
     * 获取该考题的读题时间和答题时间
     *
     * @return
     */

    private int[] getReadQuestionTime() {

        // Returns {read seconds, answer seconds}, or null when nothing is loaded; showDates then
        // keeps the previous page's times.
        if (mockDateBeanList == null || mockDateBeanList.size() == 0) {
            return null;
        }

        if (mockBean == null) {
            return null;
        }
        int topicTimeNum = 0;
        // Times are decimal strings; null or empty counts as 0, and a non-numeric value makes
        // parseInt throw.
        if (mockBean.getTopic_time() != null && !"".equals(mockBean.getTopic_time())) {
            topicTimeNum = Integer.parseInt(mockBean.getTopic_time());
        }

        List<AnswerListBean> answerList = mockBean.getAnswer_list();

        int readTime = 0;
        int answerTime = 0;

        // Sums over all answers: answer times "10" and "20" give 30, content times "5" and "" give
        // 5.
        for (AnswerListBean bean : answerList) {
            if (bean.getAnswer_time() != null && !"".equals(bean.getAnswer_time())) {
                answerTime += Integer.parseInt(bean.getAnswer_time());
            }

            if (bean.getTest_content_time() != null && !"".equals(bean.getTest_content_time())) {
                readTime += Integer.parseInt(bean.getTest_content_time());
            }

        }

        int[] times = new int[2];
        // A speaking page with a nonzero topic_time uses it as read time, so topic "15" with
        // summed content 5 gives 15.
        if ("2".equals(questionType) && topicTimeNum != 0) {          //判断是否是口语题
            times[0] = topicTimeNum;
        } else {
            times[0] = readTime;
        }

        times[1] = answerTime;

        return times;

    }

    //获取公用的参数
    private void loadParams() {
        // Reads the login preferences into both upload payloads; initView creates model and
        // mockParamesModel before calling this.
        classCode = PreferencesUtil.readPreferences(mContext, "login", "class_code");
        testId = PreferencesUtil.readPreferences(mContext, "login", "test_id");

        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");

        model.setAppToken(appToken);
        model.setClass_code(classCode);
        model.setTest_id(testId);

        mockParamesModel.setTest_id(testId);
        mockParamesModel.setClass_code(classCode);
        mockParamesModel.setAppToken(appToken);
    }

    //加载模拟考试试题
    private void loadMockDate() {

        // A missing credential stops with a toast and no request; a later onResume with an empty
        // list tries again.
        if (appToken == null || "".equals(appToken) ||
                testId == null || "".equals(testId)
                || classCode == null || "".equals(classCode)) {
            ToastUtils.show(mContext, "网络连接异常");
            return;
        }

        showLoading(true);

        testExamPresenter.getTestQuestion(appToken, testId, classCode);

    }

    private void initTitle() {
        if (mockName == null || "".equals(mockName)) {
            tileDesc.setText("SPT英语口语评测系统");
        } else {
            tileDesc.setText(mockName);
        }
    }

    @OnClick({R.id.backBtn})
    public void onClick(View v) {
        // backBtn is the only bound click and opens the exit overlay rather than leaving.
        if (v.getId() == R.id.backBtn) {
            showAdvView();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeding the detector first lets it see a fling even when a child view consumes the
        // touch.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void initRes() {

        // Cancelling here keeps the previous page's countdown from firing onFinish after the page
        // changes.
        if (counter != null) {
            counter.cancel();
        }

        // With limitTime at 0 the new page has no countdown until setParamsOnVoiceFinish sets one.
        limitTime = 0;     //录音时间或者答题时间


        showtimeBtn1.setText("读题中......");
    }


    /**
     * 获取作业 考试数据
     **/
    @Override
    public void getTestExamInfo(MockModel testModel) {
        // Result of the request from loadMockDate; a null model or a result other than "1" shows a
        // toast and stops.
        if (testModel == null) {
            ToastUtils.show(mContext, "模拟考试试题加载失败!");
            loadFinished(true);
            return;
        }

        String s = testModel.getResult();

        if (!"1".equals(s)) {
            ToastUtils.show(mContext, testModel.getMsg());
            loadFinished(true);
            return;
        }

        List<MockDateBean> data = testModel.getData();
        // An empty data list shows nothing and leaves the current page list in place.
        if (data == null || data.size() <= 0) {

        } else {
            // dealDate splits multi-answer speaking items, so index counts pages from here on, not
            // source items.
            mockDateBeanList = dealDate(data);

            if (mockDateBeanList == null || mockDateBeanList.size() == 0) {
                showToast("数据加载失败!");
                loadFinished(true);
                return;
            }

            showDates();
        }

        loadFinished(true);
    }

    private void showDates() {
        // Loads the page at index into all per-page state and widgets and then starts its audio;
        // lastQuestion, nextQuestion and onResume all go through it.
        mockBean = mockDateBeanList.get(index);


        if (mockBean == null) {
            return;
        }
        questionType = mockBean.getQuestionType();

        // Times, the second-audio flag and readNum are set before any audio starts, because
        // setParamsOnVoiceFinish may run at once below when there is no prompt audio.
        readTimes = getReadQuestionTime();
        //判断是否有二次播放的音频列表
        isHasSecond = isHaveSecondAudio();
        isReadSecond = false;
        if (readTimes != null && readTimes.length > 0) {
            readQuestionTime = readTimes[0];
            answerQuestionTime = readTimes[1];
        }

        //初始化界面的记录时间和进程
        initRes();

        // A null or empty read_num becomes 0.
        readNum = mockBean.getRead_num() == null || "".equals(mockBean.getRead_num())
                ? 0 : Integer.parseInt(mockBean.getRead_num());

        //判断试题的类型  有听力  和口语题

        if ("1".equals(questionType)) {
            // Listening hides the ring and status text and starts in status 0; speaking shows
            // them, resets the ring and starts in status 3.
            showtimeBtn1.setVisibility(View.GONE);
            progressExamLayout.setVisibility(View.GONE);
            status = 0;
        } else if ("2".equals(questionType)) {
            showtimeBtn1.setVisibility(View.VISIBLE);
            status = 3;
            progressExamLayout.setVisibility(View.VISIBLE);
            myProgress1.setProgress(0);
            recordIcon.setImageResource(R.drawable.example_record);
        }

        // Builds the header from up to three parts: top_content "A", content "B" and topic "C"
        // show "  A\n\n  B\n\n  C".
        String threeTitle = "";
        if (mockBean.getTopic() != null && !"".equals(mockBean.getTopic())) {
            threeTitle = "\n\n  " + mockBean.getTopic();
        }

        String title = "第" + StringUtil.toChinese(mockBean.getBigXh()) + "部分 " + " " + mockBean.getTname();
        firstTitle.setText(title);

        String secondTitle = "";
        if ((mockBean.getTop_content() != null && !"".equals(mockBean.getTop_content())) ||
                (threeTitle != null && !"".equals(threeTitle))) {
            secondTitle = mockBean.getTop_content();
            this.secondTitle.setVisibility(View.VISIBLE);
        } else {
            this.secondTitle.setVisibility(View.GONE);
        }
        // When top_content is null but a topic exists, the topic is shown bare, without its
        // line-break prefix.
        if (secondTitle == null) {
            secondTitle = "";
            threeTitle = mockBean.getTopic();
        }

        String fourTitle = mockBean.getContent();
        if (fourTitle == null || "".equals(fourTitle)) {
            fourTitle = "";
        } else {
            fourTitle = "\n\n  " + fourTitle;
        }

        String alias_name = mockBean.getAlias_name();
        String content_img = mockBean.getContent_img();

        // listen_table pages show a picture from voiceUrl in place of the text header.
        if ("listen_table".equals(alias_name)) {
            this.secondTitle.setVisibility(View.GONE);
            topImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(MyConfig.voiceUrl + content_img).into(topImg);
        } else {
            topImg.setVisibility(View.GONE);
            this.secondTitle.setVisibility(View.VISIBLE);
            this.secondTitle.setText("  " + secondTitle + fourTitle + threeTitle);
        }
        questionItemList = mockBean.getAnswer_list();

        // Returning here starts no audio or countdown for the page.
        if (questionItemList == null || questionItemList.size() == 0) {
            showToast("没有作业试题可加载");
            return;
        }

        tId = "-1";


        // tId selects the scoring JSON in jointJson and how prompt text and option titles are
        // shown.
        tId = mockBean.getSogou_score_type();            //根据不同的type   走不同的口子


        // Without prompt audio setParamsOnVoiceFinish runs at once, so the second audio or read
        // countdown starts directly.
        playUrl = MyConfig.voiceUrl + mockBean.getTop_content_audio();
        if (mockBean.getTop_content_audio() != null && !"".equals(mockBean.getTop_content_audio())) {

            play();
        } else {
            setParamsOnVoiceFinish();
        }

        // Speaking pages show the first answer's text as prompt, except for eng_pqan, where it
        // stays blank.
        if ("2".equals(questionType)) {
            AnswerListBean bean = questionItemList.get(0);
            if (bean != null) {
                readUiLayout.setVisibility(View.VISIBLE);
                choiceListView.setVisibility(View.GONE);
                if (!"eng_pqan".equals(tId)) {
                    questionRecord_title.setText(bean.getTest_content());
                } else {
                    questionRecord_title.setText("");
                }
            }
            // The scoring JSON is built now, before any chunk of this page's recording is sent.
            jointJson(tId, mockBean);


            speakScore = mockBean.getSpeak_score();


        } else if ("1".equals(questionType)) {
            readUiLayout.setVisibility(View.GONE);
            choiceListView.setVisibility(View.VISIBLE);
            // Cleared and refilled so the adapter holds only this page's options.
            if (answerDates != null && answerDates.size() > 0) {
                answerDates.clear();
            }

            for (AnswerListBean bean : questionItemList) {
                List<ListenAnswerListBean> listen_answer_list = bean.getListen_answer_list();

                if (listen_answer_list == null || listen_answer_list.size() <= 0) {
                } else {
                    int i = 0;
                    for (ListenAnswerListBean listenAnswerListBean : listen_answer_list) {

                        // Each option carries its question's number and text.
                        listenAnswerListBean.setQuestionXh(bean.getSmallXh());
                        listenAnswerListBean.setZuoYeCntent(bean.getTest_content());

                        // Only the first option of each question gets showTitle true, and none do
                        // for listen_answer.
                        if (i == 0) {
                            if (!"listen_answer".equals(tId)) {
                                listenAnswerListBean.setShowTitle(true);
                            } else {
                                listenAnswerListBean.setShowTitle(false);
                            }
                        } else {
                            listenAnswerListBean.setShowTitle(false);
                        }

                        answerDates.add(listenAnswerListBean);

                        i++;
                    }
                }
            }

            choiceAdapter.setDate(answerDates, questionItemList, alias_name);
        }
    }

    /**
     * 页面的滑动事件
     **/
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * A fling counts only when its horizontal distance exceeds both the vertical one and 100
         * px; right-to-left goes forward, left-to-right back, and only while MyConfig.isScroll is
         * set. A 150 px leftward fling with 20 px vertical calls nextQuestion.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mockDateBeanList == null || mockDateBeanList.size() == 0) {
                Toast.makeText(mContext, "当前没有可显示的试题", Toast.LENGTH_SHORT).show();
                return false;
            }

            float xDistance = Math.abs(e1.getX() - e2.getX());
            float yDistance = Math.abs(e1.getY() - e2.getY());

            if (xDistance <= yDistance) {
                return false;
            }

            if (Math.abs(velocityX) <= 0f || xDistance <= 100) {
                return false;
            }

            if (e1.getX() > e2.getX()) {
                if (MyConfig.isScroll) {
                    nextQuestion();
                }
            } else {
                if (MyConfig.isScroll) {
                    lastQuestion();
                }
            }
            // The fling is reported as consumed even when isScroll blocks the move.
            return true;
        }
    }

    /**
     * 向右滑动，显示上一题
     */
    public void lastQuestion() {

        // Stops at the first page.
        if (index <= 0) {
            return;
        }
        isReadSecond = false;
        index--;
        showDates();
        // The flipper holds only mCurrentView, so it is removed and re-added and the already
        // refilled page animates in from the right.
        viewFlipper.removeAllViews();
        viewFlipper.addView(mCurrentView);
        viewFlipper.setInAnimation(rightInAnimation);
        viewFlipper.setOutAnimation(rightOutAnimation);
        viewFlipper.showPrevious();
    }

    /**
     * 向左滑动，显示下一题
     */
    public void nextQuestion() {

        // Stops at the last page; jumNextPage handles the end of the exam instead.
        if (index >= mockDateBeanList.size() - 1) {
            return;
        }
        isReadSecond = false;
        index++;
        showDates();
        viewFlipper.removeAllViews();
        viewFlipper.addView(mCurrentView);
        viewFlipper.setInAnimation(leftInAnimation);
        viewFlipper.setOutAnimation(leftOutAnimation);
        viewFlipper.showNext();
    }

    /**
     * 处理数据  思路：  将answer_list.size > 1的口语题  根据answer_list.size切割数据
     */

    private List<MockDateBean> dealDate(List<MockDateBean> mockBeanList) {
        // Turns source items into pages: listening items pass through, speaking items with several
        // answers become one page per answer, and speaking items without answers or items of other
        // types are dropped. A speaking item with three answers gives three pages.
        List<MockDateBean> dealBeanList = new ArrayList<>();
        for (MockDateBean bean : mockBeanList) {
            String questionType = bean.getQuestionType();

            if ("1".equals(questionType)) {
                dealBeanList.add(bean);
            } else if ("2".equals(questionType)) {
                List<AnswerListBean> answerList = bean.getAnswer_list();
                if (answerList == null || answerList.size() == 0) {

                } else {
                    if (answerList.size() > 1) {
                        int i = 0;
                        for (AnswerListBean answerBean : answerList) {
                            // Each clone gets its own one-answer list and that answer's id as
                            // question_id, which upSpeakAnswer sends.
                            MockDateBean dealBean = (MockDateBean) bean.clone();
                            List<AnswerListBean> dealAnswerList = new ArrayList<>();
                            dealAnswerList.add(answerBean);
                            dealBean.setQuestion_id(answerBean.getId());
                            dealBean.setAnswer_list(dealAnswerList);
                            // Follow-up pages lose the prompt and second audio and are marked
                            // noWait, so only the first page of a group plays them and waits the
                            // full read time.
                            if (i > 0) {
                                dealBean.setContent_audio(null);
                                dealBean.setTop_content_audio(null);
                                dealBean.setNoWait(true);
                            }

                            // The answer's audio becomes the page's question audio, which
                            // playContentVoice prefers.
                            dealBean.setQuestionAduio(answerBean.getTest_content_audio());

                            // With istop 0 the prompt audio is cleared even on the first page.
                            if (dealBean.getIstop() == 0) {
                                dealBean.setTop_content_audio(null);
                            }
                            dealBeanList.add(dealBean);
                            i++;
                        }
                    } else {
                        if (bean.getIstop() == 0) {
                            bean.setTop_content_audio(null);
                        }

                        dealBeanList.add(bean);
                    }

                }
            }

        }
        return dealBeanList;
    }

    /**
     * 上传考题答案
     **/
    @Override
    public void upExampleSuccess(CommonResutModel commonResutModel) {
        // The di.mp3 cue plays and then advances the page whatever the server returned; a failure
        // message is only shown as a toast.
        loadFinished(true);
        playEndVoice1();
        if (commonResutModel == null) {
            showToast("网络出现异常");
            return;
        }

        String msg = commonResutModel.getMsg();

        if ("0".equals(commonResutModel.getResult()) && msg != null && !"".equals(msg)) {
            showToast(msg);
            return;
        }

        Log.d("upSuccess", "上传口语答案成功");
    }

    @Override
    public void setError(HttpException e) {
        super.setError(e);
    }

    /**
     * Score type of the current speaking page from getSogou_score_type; "-1" until showDates sets
     * it.
     */
    private String tId = "-1";

    //语音评测的拼接参数
    private void jointJson(String sogoSoreType, MockDateBean mockBean) {

        // Builds the scoring JSON for the current speaking page from its first answer. An
        // unmatched score type leaves jsonStr as it was, and sogoSend and the next chunk reuse
        // that value.
        if (mockBean == null) {
            return;
        }

        List<AnswerListBean> answerList = mockBean.getAnswer_list();

        if (answerList == null || answerList.size() == 0) {
            return;
        }

        AnswerListBean answerListBean = answerList.get(0);

        if (answerListBean == null) {
            return;
        }

        // eng_wrd sends an empty reference text.
        if ("eng_wrd".equals(sogoSoreType)) {
            WordModel wordModel = new WordModel();
            wordModel.setScoretype("eng_wrd");
            WordModel.JsonlabelsBean wordsBean = new WordModel.JsonlabelsBean();
            wordsBean.setRefText("");
            wordModel.setJsonlabels(wordsBean);
            jsonStr = gson.toJson(wordModel);
        } else if ("eng_snt".equals(sogoSoreType) || "eng_snt".equals(sogoSoreType)) {
            WordModel wordModel = new WordModel();
            wordModel.setScoretype("eng_snt");
            WordModel.JsonlabelsBean wordsBean = new WordModel.JsonlabelsBean();
            wordsBean.setRefText(mockBean.getBigXh());
            wordModel.setJsonlabels(wordsBean);
            jsonStr = gson.toJson(wordModel);
        } else if ("eng_chp".equals(sogoSoreType)) {
            WordModel wordModel = new WordModel();
            wordModel.setScoretype("eng_chp");
            WordModel.JsonlabelsBean wordsBean = new WordModel.JsonlabelsBean();
            wordsBean.setRefText(answerListBean.getTest_content());
            wordModel.setJsonlabels(wordsBean);
            jsonStr = gson.toJson(wordModel);
        } else if ("eng_pqan".equals(sogoSoreType)) {
            // eng_pqan sends the answer text as the question-answer reference, the content keys as
            // a single key entry and an empty lm list.
            QuestionsAnswersModel answerModel = new QuestionsAnswersModel();
            answerModel.setScoretype("eng_pqan");

            QuestionsAnswersModel.JsonlabelsBean lableBean = new QuestionsAnswersModel.JsonlabelsBean();

            List<QuestionsAnswersModel.JsonlabelsBean.LmBean> lmBeanList = new ArrayList<>();

            QuestionsAnswersModel.JsonlabelsBean.LmBean lmBean = new QuestionsAnswersModel.JsonlabelsBean.LmBean();

            List<QuestionsAnswersModel.JsonlabelsBean.KeyBean> keyBeanList = new ArrayList<>();

            QuestionsAnswersModel.JsonlabelsBean.KeyBean keyBean = new QuestionsAnswersModel.JsonlabelsBean.KeyBean();
            keyBean.setText(answerListBean.getContent_keys());

            keyBeanList.add(keyBean);

            lableBean.setQuest_ans(answerListBean.getTest_content());
            lableBean.setKey(keyBeanList);
            lableBean.setLm(lmBeanList);
            answerModel.setJsonlabels(lableBean);
            jsonStr = gson.toJson(answerModel);

        } else if ("eng_topic".equals(sogoSoreType)) {
            // eng_topic sends parse_text as one lm entry with answer set to 1.
            TopicJsonModel topicModel = new TopicJsonModel();
            TopicJsonModel.JsonlabelsBean jsonlabelsBean = new TopicJsonModel.JsonlabelsBean();

            TopicJsonModel.JsonlabelsBean.LmBean lmBean = new TopicJsonModel.JsonlabelsBean.LmBean();
            lmBean.setAnswer(1);
            lmBean.setText(answerListBean.getParse_text());

            List<TopicJsonModel.JsonlabelsBean.LmBean> lmBeanList = new ArrayList<>();
            lmBeanList.add(lmBean);

            jsonlabelsBean.setLm(lmBeanList);


            topicModel.setScoretype("eng_topic");
            topicModel.setJsonlabels(jsonlabelsBean);

            jsonStr = gson.toJson(topicModel);
        }
        // sogoSend keeps this JSON for upSpeakAnswer after the first chunk empties jsonStr.
        sogoSend = jsonStr;
        model.setSogouScoreType(sogoSoreType);
        Log.d("jsonStr", jsonStr);
    }


    /**
     * 开始播放答题音频
     */
    private void playContentVoice() {

        // Plays the question audio set by dealDate if there is one, else the first answer's
        // test_content_audio; with neither it calls setParamsOnVoiceFinish directly so the status
        // flow goes on.
        if (mockBean == null) {
            return;
        }

        String questionAduio;

        if ((mockBean.getQuestionAduio() != null && !"".equals(mockBean.getQuestionAduio()))) {
            questionAduio = "";

            if (mockBean.getQuestionAduio() != null && !"".equals(mockBean.getQuestionAduio())) {
                questionAduio = mockBean.getQuestionAduio();
            }

            if ("".equals(questionAduio) || questionAduio == null) {
                setParamsOnVoiceFinish();
                return;
            }
            playUrl = MyConfig.voiceUrl + questionAduio;
        } else {
            List<AnswerListBean> answerList = mockBean.getAnswer_list();

            if (answerList == null || answerList.size() == 0) {
                return;
            }

            AnswerListBean testAnswerBean = answerList.get(0);

            if (testAnswerBean == null) {
                return;
            }

            String s = "";

            if (answerList.get(0).getTest_content_audio() != null && !"".equals(answerList.get(0).getTest_content_audio())) {
                s = answerList.get(0).getTest_content_audio();
            }

            if ("".equals(s) || s == null) {
                setParamsOnVoiceFinish();
                return;
            }
            playUrl = MyConfig.voiceUrl + s;
        }
        play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        freeMemobery();
    }

    private void freeMemobery1() {
        // Pause-time stop: clearing both flags ends the record loop at its next check without a
        // final chunk, temp files are deleted, and playback and countdown stop. Players stay
        // allocated, so onResume can replay the page.
        isStart = false;
        isConnect = false;
        //清空临时目录文件

        try {
            // Deletes every file under FLOADER_PATH, including the .spx of a recording cut short.
            FileUtils.delAllFile(MyConfig.FLOADER_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            if (jumMediaplay != null && jumMediaplay.isPlaying()) {
                jumMediaplay.stop();
            }

            if (counter != null) {
                counter.cancel();
                counter = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //释放资源

    private void freeMemobery() {
        // Teardown for onDestroy: listeners are detached before each player is released, then
        // descriptors, countdown, recorder, pool and presenters are released.
        isStart = false;
        isConnect = false;
        //清空临时目录文件

        try {
            FileUtils.delAllFile(MyConfig.FLOADER_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(null);//解绑播放准备的监听
                mediaPlayer.setOnCompletionListener(null);//解绑播放结束监听
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if (jumMediaplay != null) {
                jumMediaplay.setOnPreparedListener(null);//解绑播放准备的监听
                jumMediaplay.setOnCompletionListener(null);//解绑播放结束监听
                jumMediaplay.setOnErrorListener(null);
                jumMediaplay.release();
                jumMediaplay = null;
            }

            if (jumMediaplay1 != null) {
                jumMediaplay1.setOnCompletionListener(null);
                jumMediaplay1.setOnErrorListener(null);
                jumMediaplay1.release();
                jumMediaplay1 = null;
            }

            if (startMediaplay != null) {
                startMediaplay.setOnCompletionListener(null);
                startMediaplay.setOnErrorListener(null);
                startMediaplay.release();
                startMediaplay = null;
            }

            closeFileDescriptor(fileDescriptor);
            closeFileDescriptor(fileDescriptor1);
            closeFileDescriptor(fileDescriptor2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyConfig.sogoFlag = null;

        if(counter != null){
            counter.cancel();
            counter = null;
        }

        //释放record
        releaseResource();

        if (poolExecutor != null) {
            // shutdown lets a running record task finish; its loop exits because both flags were
            // cleared above.
            poolExecutor.shutdown();
        }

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

        // souGouPresenter is static, so nulling it here drops this activity's presenter from the
        // class.
        if (souGouPresenter != null) {
            souGouPresenter.destory();
            souGouPresenter = null;
        }

        if (upExamInfoPresenter != null) {
            upExamInfoPresenter.destory();
            upExamInfoPresenter = null;
        }
        if (voiceContent != null) {
            voiceContent = null;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on while the exam is in front; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // While the end dialog is showing nothing is replayed.
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            return;
        }

        // After a pause the current page restarts from its prompt audio, or the fetch is retried
        // if no pages loaded.
        if (isRun) {  //当再次进入系统的时候  重新播放数据
            if (myProgress1 != null) {
                myProgress1.setProgress(0);
            }

            if (mockDateBeanList != null && mockDateBeanList.size() > 0) {
                showDates();
            } else {
                loadMockDate();
            }

        }

        isRun = true;
    }

    /**
     * 读题或录音用的倒计时器
     */

    private void initCountTime() {
        // Replaces any running countdown with one of limitTime seconds that ticks each second, so
        // 30 gives 30000 ms, and draws the starting value before the first tick.
        if (counter != null) {
            counter.cancel();
            counter = null;
        }
        counter = new MyCount(limitTime * 1000, 1 * 1000);
        initViewByTimes(String.valueOf(limitTime));
        counter.start();
    }

    /**
     * 读题或录音的倒计时
     */
    class MyCount extends AdvancedCountdownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void setMillisInfuture(long millisInFuture) {
            super.setMillisInfuture(millisInFuture * 1000);
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            // Remaining whole seconds are split and rejoined as minute * 60 + second, which equals
            // the remaining seconds under an hour; 125000 ms gives "125".
            long curcenTime = millisUntilFinished / 1000;
            String mMinute;

            long hour = curcenTime / 3600;
            long minute = (curcenTime - hour * 3600) / 60;
            long second = curcenTime - hour * 3600 - minute * 60;
            if (minute < 10) {
                mMinute = "0" + minute;
            } else {
                mMinute = "" + minute;
            }
            String lessenTime = minute * 60 + second + "";
            Log.d("recordTimes", lessenTime);
            initViewByTimes(lessenTime);


        }

        @Override
        public void onFinish() {
            // Moves the status flow on when a countdown ends: 2 uploads listening answers, 0
            // starts question audio, 3 switches to 5 for question audio, and 4 ends recording.
            Log.d(TAG, String.valueOf(status));

            if (2 == status) {        //听力题答题结束  提交答案
                if (myProgress1 != null) {
                    myProgress1.setProgress(100);
                }
                upListenerAnswer();
            } else if (status == 0) {  //题面读完  开始播放试题音频
                status = 1;
                // One play is counted here, so a listening page with readNum 2 plays its audio
                // twice in total and one with 0 plays it once.
                if (readNum > 0) {
                    readNum--;
                }
                playContentVoice();
            } else if (3 == status) {  //口语读题结束  播放试题音频

                if (myProgress1 != null) {
                    myProgress1.setProgress(100);

                    if (showtimeBtn1 != null) {
                        showtimeBtn1.setText("读题中...");
                    }
                }
                status = 5;      //当前处于播放试题音频状态
                setParamsOnVoiceFinish();
            } else if (status == 4) {   //倒计时结束时， 停止录音,同时更新view界面
                if (myProgress1 != null) {
                    myProgress1.setProgress(100);
                }

                // Only isStart is cleared; isConnect keeps the loop recording until buf fills once
                // more and the negative final chunk goes out.
                isStart = false;

                if (!isFinishing()) {
                    // The loading indicator stays until upSpeakExampleSuccess calls loadFinished.
                    showLoading(true);
                }
            } else {
                status = status;
            }


        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A showing end dialog leaves the session untouched while paused.
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            return;
        }
        freeMemobery1();

    }

    //下一题
    private void jumNextPage() {
        // After the last page the end-of-exam dialog opens instead of moving on.
        if (index >= mockDateBeanList.size() - 1) {
            showIndeterminateProgressDialog();
        } else {
            nextQuestion();
        }
    }

    /**
     * 播放二次的音频
     */

    private void playSecondContentVoice() {
        // isReadSecond is set first, so setParamsOnVoiceFinish does not come back here for this
        // page.
        isReadSecond = true;
        if (mockBean == null) {
            return;
        }

        String contentAudio = "";

        if (mockBean.getContent_audio() != null && !"".equals(mockBean.getContent_audio())) {
            contentAudio = mockBean.getContent_audio();

            if ((contentAudio == null && "".equals(contentAudio))) {
                contentAudio = "";
            }


            if ("".equals(contentAudio) || contentAudio == null) {
                setParamsOnVoiceFinish();
                return;
            }

            // Only .wav or .mp3 paths are played; anything else goes straight to the next step.
            if (!(contentAudio.contains(".wav") || contentAudio.contains(".mp3"))) {
                setParamsOnVoiceFinish();
                return;
            }


            playUrl = MyConfig.voiceUrl + contentAudio;

        }

        play();

    }


    private void progressBarCount(String lessenTime) {

        // lessenTime holds the remaining seconds, so re is the elapsed time and the ring fills up:
        // limit 30 with 12 left gives 18 * 100 / 30 = 60.
        int usedTime = 0;

        if (lessenTime != null && !"".equals(lessenTime)) {
            usedTime = Integer.parseInt(lessenTime);
        }

        // Guards the division below.
        if (limitTime == 0) {
            return;
        }

        if ((3 == status || status == 4)) {
            int re = limitTime - usedTime;
            int pro = re * 100 / limitTime;
            myProgress1.setProgress(pro < 0 ? 0 : pro);
        }
    }

    private void showIndeterminateProgressDialog() {
        // Confirming posts a MessageEvent with code "400" on the default EventBus and then
        // finishes the activity.
        mMaterialDialog = new MaterialDialog.Builder(this)
                .title("考试已经结束").titleGravity(GravityEnum.CENTER).negativeText("确定")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        mMaterialDialog.dismiss();
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setCode("400");
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }
                }).build();
        mMaterialDialog.show();
    }

    //设置文件view的展示

    private void initViewByTimes(String lessenTime) {

        // Statuses 1 and 5 leave the text unchanged, and the ring only moves in speaking states 3
        // and 4.
        if (status == 0) {
            showtimeBtn1.setText("读题中.....");
        } else if (status == 2) {
            showtimeBtn1.setText("录音中.....");
        } else if (status == 3) {
            showtimeBtn1.setText("读题中.....");
        } else if (status == 4) {
            showtimeBtn1.setText("录音中.....");
        }

        if (3 == status || status == 4) {
            progressBarCount(lessenTime);
        }
    }

    //上传口语答案
    private void upSpeakAnswer() {

        // Runs after the .spx upload ends. The last page sets is_end "1", the audio URL matches
        // the key used by changeWav, and an empty speak_score is sent as "0".
        if (index == mockDateBeanList.size() - 1) {
            is_end = "1";
        }

        //设置是否是最后一题

        if (model != null) {
            model.setIs_end(is_end);
            model.setQuestion_id(mockBean.getQuestion_id());
        }

        model.setSpeakAnswer(soGoReturnParams);
        // sogouResult records the device id, the time taken in initRecordParams and the scoring
        // JSON that was sent.
        model.setSogouResult("type:android,imeiNo:" + sougouParmas.getImei_no() +
                ",currentTime:" + currentTime + ",sogouSend:" + sogoSend);
        model.setSpeak_audio_url("lsAudio/" + pcmFileName + ".spx");
        model.setSpeak_score(speakScore == null || "".equals(speakScore) ? "0" : speakScore);
        String s = gson.toJson(model);
        upExamInfoPresenter.getSpeakTestAnswer(s);
    }

    //上传听力选择的答案

    private void upListenerAnswer() {

        // Rebuilds the upload list: per question either an explicit wrong entry or its first
        // selected option.
        if (listenAnswerListBean != null && listenAnswerListBean.size() > 0) {
            listenAnswerListBean.clear();
        }

        if (mockParamesModel == null) {
            return;
        }

        if (index == mockDateBeanList.size() - 1) {
            is_end = "1";
        }

        mockParamesModel.setIs_end(is_end);

        if (mockBean == null) {
            return;
        }

        if (answerDates == null || answerDates.size() == 0) {
            return;
        }

        if (questionItemList == null || questionItemList.size() == 0) {
            return;
        }

        for (AnswerListBean questionItem : questionItemList) {

            // An answer of "-1" uploads a new entry marked incorrect, carrying the score of the
            // question's first option row.
            if ("-1".equals(questionItem.getAnswer())) {
                for (ListenAnswerListBean listenBean : answerDates) {
                    String questionId = questionItem.getId();
                    if (questionId.equals(listenBean.getQuestionId())) {
                        ListenAnswerListBean listenerBean = new ListenAnswerListBean();
                        listenerBean.setQuestionId(listenBean.getQuestionId());
                        listenerBean.setCorrect(false);
                        listenerBean.setScore(listenBean.getScore());

                        listenAnswerListBean.add(listenerBean);
                        break;
                    }
                }
                continue;
            }

            // Otherwise only the first selected option of this question is sent; a question with
            // none adds nothing.
            for (ListenAnswerListBean listenBean : answerDates) {
                String questionId = questionItem.getId();
                if (questionId.equals(listenBean.getQuestionId())) {

                    if (listenBean.isSeleted()) {
                        listenAnswerListBean.add(listenBean);
                        break;
                    }
                }
            }
        }

        // With nothing to send no upload happens, so upExampleSuccess and its cue do not run for
        // this page.
        if (listenAnswerListBean == null || listenAnswerListBean.size() == 0) {
            return;
        }

        mockParamesModel.setListenAnswer(listenAnswerListBean);

        String upListenerParames = gson.toJson(mockParamesModel);
        showLoading(true);
        upExamInfoPresenter.UpTestAnswer(upListenerParames);
    }

    /**
     * 录音的前提参数设置
     */


    private void initRecordParams() {
        // Creates the one AudioRecord (16 kHz, 16-bit PCM, minimum buffer size) and Speex encoder
        // that every recording reuses; releaseResource frees the recorder on destroy.
        sougouParmas = new SouGouParamsModel();
        // Taken once per activity and sent in every upload's sogouResult.
        currentTime = System.currentTimeMillis();
        sougouParmas.setStart_time(String.valueOf(currentTime));
        bufferSize = AudioRecord.getMinBufferSize(16000, Constants.inputChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
        mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, Constants.inputChannelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        speex = new Speex();
        if (speex != null) {
            speex.init();
        }

        String deviceID = StringUtil.getIMEI();

        if (deviceID != null && !"".equals(deviceID)) {
            sougouParmas.setImei_no(deviceID);
        }


    }

    public void initRecord() {
        // Resets per-recording state: both loop flags on, numbering from 1, empty buffers, a new
        // encoder state and a new start time; any playing question audio is stopped first.
        isStart = true;
        isConnect = true;
        sequence_no = 1;
        isReload = false;

        MyConfig.sogoFlag = null;
        //清空buf

        if (buf != null && buf.position() > 0) {
            buf.clear();
        }

        //清空集合data
        if (linkBytes != null && linkBytes.size() > 0) {
            linkBytes.clear();
        }

        // init is needed because the previous loop's stopRecord closed the encoder.
        if (speex != null) {
            speex.init();
        }

        String start_time = String.valueOf(System.currentTimeMillis());

        sougouParmas.setStart_time(start_time);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            Log.d("mediaPlay>>", "录音前先停掉正在播放的音频");
        }

    }

    //关闭录音线程
    private void destroyRecordThread() {
        // Clearing isStart lets a running record loop send its final chunk and return.
        try {
            isStart = false;
            recordThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recordThread = null;
        }
    }


    private void startThread() {
        // Queues the loop on the one-worker pool; if an earlier loop is still running, this one
        // waits.
        recordRunnable = new MyRecordRounable(this);
        poolExecutor.execute(recordRunnable);
    }

    private static class MyRecordRounable implements Runnable {
        /**
         * A weak reference, so a queued or running loop does not hold the activity; the loop
         * itself uses only static fields.
         */
        WeakReference<MockNewExamActivity> mThreadActivityRef;
        int currentUpIndex = 1;

        public MyRecordRounable(MockNewExamActivity activity) {
            mThreadActivityRef = new WeakReference<MockNewExamActivity>(activity);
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

                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

                // An uninitialised recorder ends the task at once.
                if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    stopRecord();
                    return;
                }

                mRecord.startRecording();

                // Frame size in samples, used for both the read buffer and the encode buffers.
                int framsize = speex.getFrameSize();

                short[] inputAcc = new short[framsize];

                int encodeFramsize = speex.getFrameSize();

                // Runs while recording, and after that until the final chunk has been sent.
                while (isStart || isConnect) {
                    if (mRecord == null) {
                        continue;
                    }

                    // Reads up to one frame of shorts and returns how many were read.
                    int bytesRecord = mRecord.read(inputAcc, 0, framsize);

                    // 读取失败或没有数据时跳过
                    if (bytesRecord == AudioRecord.ERROR_INVALID_OPERATION ||
                            bytesRecord == AudioRecord.ERROR_BAD_VALUE ||
                            bytesRecord == 0 || bytesRecord == -1) {
                        continue;
                    }

                    short[] rawData = new short[encodeFramsize];

                    // A short read copies only bytesRecord samples; the rest of rawData stays
                    // zero.
                    System.arraycopy(inputAcc, 0, rawData, 0, bytesRecord);

                    byte[] encodeData = new byte[encodeFramsize];

                    // Only a positive encodeResult is appended to buf.
                    int encodeResult = speex.encode(rawData, 0, encodeData, bytesRecord);

                    // Encoded frames collect in buf, which holds 1500 bytes. When the next frame
                    // would overflow it, the filled part of buf is written to the .spx file and
                    // sent as one chunk, then buf is emptied and takes that frame.
                    if (encodeResult > 0) {    // 编码成功

                        // buf已满：写入文件并上传当前这一段
                        if (buf.position() + encodeResult > buf.limit()) {

                            Log.d("debug", "test444444444444444444444444444444444444");

                            // Chunks go out as 1, 2, 3 while isStart holds; after the countdown
                            // clears it, the next flush sends -4 and clears isConnect, ending the
                            // loop.
                            if (!isStart) {  // 录音已结束，序号取负标记最后一段

                                sequence_no = 0 - sequence_no;
                                isConnect = false;
                            }
                            try {
                                // Every flushed chunk is also appended to the .spx file that
                                // changeWav uploads.
                                spxOs.write(buf.array(), 0, buf.position());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            startUpRecord();

                            // buf is emptied only after startUpRecord has copied its bytes.
                            buf.clear();
                            buf.put(encodeData, 0, encodeResult);

                            Log.d("debug", "test5555555555555555555555555555555555");
                        } else {

                            buf.put(encodeData, 0, encodeResult);
                        }
                    }
                }
                // Normal exit stops the recorder and closes the encoder; initRecord re-inits the
                // encoder next time.
                stopRecord();

            } catch (Exception e) {
                e.printStackTrace();
                stopRecord();
            }


        }

    }



    /**
     * 开始存储和上传
     */
    private void changeWav() {

        // Closes the .spx so all chunks are flushed, then uploads it as lsAudio/<pcmFileName>.spx;
        // the OssManager listener then posts the answer.
        if (spxOs != null) {
            try {
                spxOs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ossManager.upload("lsAudio/" + pcmFileName + ".spx", MyConfig.FLOADER_PATH + "/" + pcmFileName + ".spx");
    }

    private static byte[] toByteArray(short[] samples) {
        // Splits each 16-bit sample low byte first: 0x1234 gives 0x34 then 0x12.
        int len = samples.length;
        byte[] data = new byte[len << 1];
        for (int i = 0; i < len; i++) {
            data[2 * i] = (byte) (samples[i]);
            data[2 * i + 1] = (byte) (samples[i] >> 8);
        }

        Log.d("decode", data.length + "");
        return data;
    }

    private static void startUpRecord() {

        // Sends the filled part of buf as one chunk, then empties jsonStr so later chunks carry no
        // scoring JSON, and advances sequence_no.
        if (buf == null) {
            return;
        }

        try {
            if (buf.array().length < 0 || buf.array().length == 0) {
                return;
            }
            // voiceContent is a copy of the filled part of buf, so the next chunk does not
            // overwrite it.
            voiceContent = Arrays.copyOf(buf.array(), buf.position());
        } catch (Exception e) {
            e.printStackTrace();
        }

        upSouGou();
        jsonStr = "";
        sequence_no++;
    }

    private static void upSouGou() {
        // The chunk number travels inside sougouParmas, so it is set before the presenter call.
        sougouParmas.setSequence_no(String.valueOf(sequence_no));
        souGouPresenter.getGouDates(sougouParmas, voiceContent, jsonStr);
    }

    private void createFile() {

        //写入文件

        File fileFolder = new File(MyConfig.FLOADER_PATH);

        // mkdir creates only the last directory level.
        if (!fileFolder.exists()) {
            fileFolder.mkdir();
        }

        // A millisecond timestamp gives each recording its own file and upload key.
        pcmFileName = String.valueOf(System.currentTimeMillis());

        File spxFile = new File(MyConfig.FLOADER_PATH + "/" + pcmFileName + ".spx");
        try {
            spxFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            spxOs = new FileOutputStream(spxFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    //开始录音

    public void startRecord() {
        // Order: ossManager position set to 0, a new .spx opened, recording state reset, then the
        // loop queued, so the loop writes to the new file from its first chunk.
        if (ossManager != null) {
            ossManager.setPosition(0);
        }

        createFile();

        initRecord();
        try {
            codeRunStatus = "2";
            startThread();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "start record");
    }

    //结束录音

    public static void stopRecord() {
        try {
            // Called from the record task and from releaseResource; only an initialised recorder
            // is stopped, and the encoder is closed either way.
            if (mRecord != null && mRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                mRecord.stop();
            }

            if (speex != null) {
                speex.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "stopRecord");
    }

    public void releaseResource() {
        //关闭录音线程
        destroyRecordThread();

        stopRecord();

        // Released only on destroy; no recording can start afterwards in this activity.
        if (mRecord != null) {
            mRecord.release();
            mRecord = null;
        }

    }

    @Override
    public void requestSoGouSuccess(SoGouReturnParamesModel soGoReturnModel) {

        // Called for each chunk response; a negative user_data idx ends the session, keeping the
        // response for upSpeakAnswer and starting the .spx upload, while other responses are only
        // logged.
        if (soGoReturnModel != null) {
            Log.d("newSogo", gson.toJson(soGoReturnModel));
            int result = 0;

            if (soGoReturnModel.getUser_data() != null) {
                result = soGoReturnModel.getUser_data().getIdx();
            }


            if (result < 0 && !isReload) {
                soGoReturnParams = soGoReturnModel;
                MyConfig.sogoFlag = null;
                voiceContent = null;
                changeWav();
            }

        }
    }

    /**
     * 口语答案上传成功
     */


    @Override
    public void upSpeakExampleSuccess(CommonResutModel commonResutModel) {

        // Plays stop_record_voice.mp3, whose completion advances the page whatever the response.
        loadFinished(true);

        playEndVoice();
        Log.d("speakUp", "口语答案上传成功");
    }


    /**
     * 展示弹出框
     */
    private void showAdvView() {
        // Removes any shown overlay first, since adding a view that already has a parent throws.
        closeAdvView();
        if (mView == null) {
            initAdvView();
        }
        if (mView == null) {
            return;
        }

        // The overlay fills the root view, centred above the page.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        parentView.addView(mView, params);
    }

    /**
     * 初始化弹出框
     */
    private void initAdvView() {
        // Without backBtn in the layout no overlay is built and showAdvView does nothing.
        if (findViewById(R.id.backBtn) == null) {
            return;
        }
        parentView = findRootView();
        if (parentView == null) return;
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_exit_exam_layout, null);
        Button okBtn = (Button) mView.findViewById(R.id.okBtn);
        Button cancleBtn = (Button) mView.findViewById(R.id.cancleBtn);
        // Confirming finishes the activity and onDestroy releases everything; cancelling only
        // removes the overlay.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdvView();
                finish();
            }
        });

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdvView();
            }
        });

    }

    /**
     * 关闭弹出框
     */
    private void closeAdvView() {
        if (mView != null && mView.getParent() != null && parentView != null) {
            parentView.removeView(mView);
        }
    }


    /**
     * Empty, so back never closes the screen directly; dispatchKeyEvent shows the exit overlay
     * instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of back is caught and consumed; ACTION_UP still reaches the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                (event.getAction() == KeyEvent.ACTION_DOWN)) {
            showAdvView();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public String getCurrentIndex() {
        // Joins testId and index with "&", so test "7" at page 3 gives "7&3".
        return testId + "&" + index;
    }

    /**
     * These view callbacks do nothing on this screen.
     */
    @Override
    public void getNoEndTestSuccess(TestModel testModel) {

    }

    @Override
    public void getEndTestSuccess(TestModel testModel) {

    }

    @Override
    public void getHomeWorkSuccess(HomeWorkModel homeworkModel) {

    }

    @Override
    public void getExamSuccess(TestHomePageModel testHomePageModel) {

    }
}
