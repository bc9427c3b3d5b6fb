/*
 * Runs a sentence read-aloud homework screen. It loads the questions for the class and assignment
 * named in the intent, shows them as expandable groups, plays each question's audio, records the
 * student reading it and shows the score. A take runs on a pool thread that reads microphone
 * frames, Speex-encodes them, writes a .pcm and a .spx file and sends the encoded bytes in
 * numbered chunks through souGouPresenter. The reply to the last chunk starts WAV conversion and
 * the .spx upload, and then the answer upload through homeWorkPresenter, whose reply fills in the
 * scores. Recording state lives in static fields that the worker thread shares and that onDestroy
 * resets.
 */
package com.drasato.spt.tk.activity.homework;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.example.speex.Constants;
import com.example.speex.Speex;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sflin.csstextview.CSSTextView;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.CommonResutModel;
import com.drasato.spt.tk.data.model.NoFinishWork;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.SouGouParamsModel;
import com.drasato.spt.tk.data.model.homework.FinishWork;
import com.drasato.spt.tk.data.model.homework.HomeAnswerListBean;
import com.drasato.spt.tk.data.model.homework.HomeDateBean;
import com.drasato.spt.tk.data.model.homework.HomeSenctensModel;
import com.drasato.spt.tk.data.model.homework.HomeSpeakParams;
import com.drasato.spt.tk.data.model.homework.HomeTestWork;
import com.drasato.spt.tk.data.model.readTest.WordListModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.WordModel;
import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;
import com.drasato.spt.tk.data.presenter.HomeWorkPresenter;
import com.drasato.spt.tk.data.presenter.SouGouPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.HomeWorkView;
import com.drasato.spt.tk.data.view.SouGouView;
import com.drasato.spt.tk.data.view.recycleView.MyLinearLayoutManager;
import com.drasato.spt.tk.utils.AdvancedCountdownTimer;
import com.drasato.spt.tk.utils.FileUtils;
import com.drasato.spt.tk.utils.PcmToWavUtil;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;
import com.drasato.spt.tk.view.RingProgressBar1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements SouGouView for replies to the scoring chunks and HomeWorkView for question, answer
 * and status replies; the presenters created in onCreate call back into these methods.
 */
public class HomeTextPrariceActivity extends BaseActivity implements SouGouView, HomeWorkView {

    private static final String TAG = "TextReadPrariceActivity";
    @BindView(R.id.readList)
    RecyclerView readList;

    private ReadExpandableAdapter expandableAdapter;
    private Context mContext;
    /**
     * Keeps the recording loop running after isStart drops, until the final chunk is flushed. Only
     * that flush and onDestroy clear it.
     */
    private static volatile boolean isConnect;
    /**
     * Static so that the static worker and stopRecord can reach it. initRecordParams creates it
     * once and every take reuses it until releaseResource releases it.
     */
    private static AudioRecord mRecord;
    /**
     * Bytes of the chunk being sent. startUpRecord copies them from buf and upSouGou passes them
     * to the presenter.
     */
    private static byte[] voiceContent;
    /**
     * Collects encoded Speex frames until the next frame would not fit, then the filled part of the
     * backing array is written and sent as one chunk.
     */
    private static ByteBuffer buf;
    /**
     * True while the student is recording. initRecord sets it; stopAnswer, MyCount.onFinish and
     * onDestroy clear it. Buttons and header taps read it to refuse playback, submission and
     * switching questions.
     */
    private static volatile boolean isStart;
    private static Speex speex;
    private int bufferSize;
    /**
     * Maps a question's tcId to the path or URL of the student's own recording. setWavMap fills it
     * from server data, and each finished take or download replaces the entry with a local file.
     * Questions with the same tcId share one entry.
     */
    private Map<Integer, String> wavMap;
    private List<WordListModel.DataBean> dataBeanList;
    private static SouGouPresenter souGouPresenter;
    private static SouGouParamsModel sougouParmas;
    private static Gson gson;
    private static int mKey = 1;
    private List<HomeDateBean> homeDateBeans;
    /**
     * Number sent with each chunk. It starts at 1 for each take and counts up, and the final chunk
     * goes out negated (see startUpRecord).
     */
    private static int sequence_no = 1;
    /**
     * Millisecond-timestamp base name for the take's .pcm and .spx files, set by createFile;
     * wavFileName names the .wav separately.
     */
    private static String pcmFileName = "";
    private static String wavFileName = "";
    private String textTitle;  //作业标题
    private String class_code; //班课编号
    private String class_zuoye_id; //作业编号
    private HomeWorkPresenter homeWorkPresenter;
    private String appToken;
    private MaterialDialog materialDialog;
    /**
     * Reference-text JSON sent with the next chunk. jointJson sets it and startUpRecord empties it
     * after each send, so later chunks of a take send an empty string.
     */
    private static String jsonStr = "";
    /**
     * Row that playback, recording and score updates write to. Every child bind reassigns it, so
     * binding another row redirects all of them.
     */
    private BaseViewHolder curViewHolder;
    private MediaPlayer mediaPlayer;
    private String playUrl;
    private static OssManager ossManager;
    private static FileOutputStream pcmOs;
    private static FileOutputStream spxOs;
    /**
     * Question that the next recording, playback and score apply to. It is set on header taps and
     * on every child bind.
     */
    private WordListModel.DataBean curModel;
    private String currentWavPath;
    private RingProgressBar1 myProgress;
    private int playType = 0; //0初始化，1句子评测播放,2单词录音播放
    //录音计时器
    private MyCount counter;
    //录音参数
    private long currentTime;
    //异步线程
    private ThreadPoolExecutor poolExecutor;
    private ThreadPoolExecutor poolExecutor1;
    private Runnable recordRunnable;
    private Runnable unZipRunnable;
    private boolean isPlaying;
    private int index = 0; //当前下标
    /**
     * Recording limit in seconds. Before each take it is replaced by the question's getTimeOut,
     * and a 0 there falls back to 15.
     */
    private int limitTime = 15;
    /**
     * Final scoring reply kept for upSpeakAnswer. It is null when the last reply's status was not
     * 2.
     */
    private SoGouReturnParamesModel soGoReturnParams;

    /**
     * Answer payload built up over a take. initDate sets the ids, the record buttons set the
     * answer text and question id, and upSpeakAnswer adds the result, audio key and diagnostics.
     */
    private HomeSpeakParams speakParam;

    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.setBtn)
    Button setBtn;
    @BindView(R.id.textTitle)
    TextView tileView;
    @BindView(R.id.textTitleLayout)
    LinearLayout textTitleLayout;


    /**
     * Root view that the confirmation overlay mView is added to and removed from.
     */
    private ViewGroup parentView;
    private View mView;

    //homeWork
    private List<HomeAnswerListBean> answer_list;

    private String submitStr = "1";//0退出作业,1是提交作业
    private String versionValue;
    private PcmToWavUtil pcmToWavUtil;
    private String textMaterialId;

    /**
     * False from initRecord until upSpeakSuccess runs or setError sees code 4005. While false,
     * header clicks are refused.
     */
    private boolean isUpFinish = true; //上传云端音频文件是否完成

    /**
     * Set-up order matters. The recorder, OSS manager, player and adapter must exist before
     * initDate and loadBaseHomeTest run, because the question reply expands the first group, which
     * binds a child row and starts question playback.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_text_layout);
        //重新设置view
        questionNum.setVisibility(View.VISIBLE);
        questionNum.setText("句子跟读");
        setBtn.setVisibility(View.GONE);
        textTitleLayout.setVisibility(View.GONE);
        ButterKnife.bind(this);
        mContext = this;
        dataBeanList = new ArrayList<>();
        wavMap = new HashMap<>();
        gson = new Gson();
        homeDateBeans = new ArrayList<>();
        answer_list = new ArrayList<>();
        souGouPresenter = new SouGouPresenter(this);
        versionValue = StringUtil.getVersionName(mContext);
        // Single-thread pool with an unbounded queue, so a new take's loop starts only after the
        // previous take's loop has returned.
        poolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        poolExecutor1 = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        // Chunk size for each scoring upload is at most this 1500-byte capacity.
        buf = ByteBuffer.allocate(1500);
        pcmToWavUtil = new PcmToWavUtil();
        homeWorkPresenter = new HomeWorkPresenter(this);
        addPresents(souGouPresenter, homeWorkPresenter);
        readList.setLayoutManager(new MyLinearLayoutManager(this));
        initRecordParams();
        btnSubmit.setText("");
        btnSubmit.setBackgroundResource(R.drawable.submit_icon);
        btnSubmit.setVisibility(View.VISIBLE);
        initOssManager();
        initMediaPlay();
        initAdapter();
        initDate();
        loadBaseHomeTest();

        // Both callbacks post to the UI thread before touching views. On success, the current
        // playUrl is played as question audio (playType 1); on error, the spinner is hidden and a
        // toast is shown.
        FileUtils.setUnzipistener(new FileUtils.Unzipistener() {
            @Override
            public void unzipSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFinished(true);
                        curViewHolder.get(R.id.startPlayBtn).setVisibility(View.GONE);
                        curViewHolder.get(R.id.startPlaying).setVisibility(View.VISIBLE);
                        playType = 1;
                        isPlaying = true;
                        play();
                    }
                });
            }

            @Override
            public void unzipError(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFinished(true);
                        showToast("音频文件不存在");
                    }
                });
            }
        });
    }

    /**
     * 加载中...
     */
    private void loadingDialog(String content) {
        // The dialog is built only once. Later calls show it again with the text from the first
        // call, since its content is not updated here.
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(this)
                    .content(content)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .canceledOnTouchOutside(false)
                    .show();
        }
        materialDialog.show();
    }

    //获取所有题目
    private void loadBaseHomeTest() {
        // The reply arrives in getHomeTest, which hides this spinner. initDate must already have
        // read class_zuoye_id and class_code.
        showLoading(true);
        Log.d("homeTest", "class_zuoye_id>" + class_zuoye_id + "|class_code>" + class_code);
        homeWorkPresenter.studentZuoyeQuestion(appToken, class_zuoye_id, class_code);
    }

    /**
     * Reads the assignment ids and title from the launching intent. A missing title extra stays
     * null and then shows as "null" through String.valueOf.
     */
    private void initDate() {
        class_zuoye_id = getIntent().getStringExtra("class_zuoye_id");
        class_code = getIntent().getStringExtra("class_code");
        textTitle = getIntent().getStringExtra("textTitle");
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        tileView.setText(String.valueOf(textTitle));
        // speakParam carries the token and ids into every later answer upload.
        speakParam = new HomeSpeakParams();
        speakParam.setAppToken(appToken);
        speakParam.setClass_zuoye_id(class_zuoye_id);
        speakParam.setClass_code(class_code);
    }

    //initMediaPlay
    private void initMediaPlay() {
        // One player serves both question audio (playType 1) and the student's recording (playType
        // 2). Its listeners restore the buttons in curViewHolder for whichever kind was playing.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // play() only prepares asynchronously, so playback actually starts here once the
                // source is ready.
                mp.start();
                isPlaying = true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
                if (curViewHolder != null) {
                    if (playType == 2) {
                        //句子播放
                        curViewHolder.get(R.id.textReadBtn).setVisibility(View.GONE);
                        curViewHolder.get(R.id.textReadingLayout).setVisibility(View.GONE);
                        curViewHolder.get(R.id.textPlayBtn).setVisibility(View.VISIBLE);
                        curViewHolder.get(R.id.textRightReadBtn).setVisibility(View.VISIBLE);
                        curViewHolder.get(R.id.textRightPlayBtn).setVisibility(View.GONE);
                        curViewHolder.get(R.id.textStopPlay).setVisibility(View.GONE);
                        ((TextView) curViewHolder.get(R.id.textStatusDesc)).setText("点击播放");
                    } else if (playType == 1) {
                        //题目播放
                        curViewHolder.get(R.id.startPlayBtn).setVisibility(View.VISIBLE);
                        curViewHolder.get(R.id.startPlaying).setVisibility(View.GONE);
                    }
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isPlaying = false;
                Toast.makeText(getApplicationContext(), "音频解析准备中,敬请期待！", Toast.LENGTH_SHORT).show();
                if (curViewHolder != null) {
                    if (playType == 2) {
                        //句子播放
                        curViewHolder.get(R.id.textReadBtn).setVisibility(View.GONE);
                        curViewHolder.get(R.id.textReadingLayout).setVisibility(View.GONE);
                        curViewHolder.get(R.id.textPlayBtn).setVisibility(View.VISIBLE);
                        curViewHolder.get(R.id.textRightReadBtn).setVisibility(View.VISIBLE);
                        curViewHolder.get(R.id.textRightPlayBtn).setVisibility(View.GONE);
                        curViewHolder.get(R.id.textStopPlay).setVisibility(View.GONE);
                        ((TextView) curViewHolder.get(R.id.textStatusDesc)).setText("点击播放");
                    } else if (playType == 1) {
                        //题目播放
                        curViewHolder.get(R.id.startPlayBtn).setVisibility(View.VISIBLE);
                        curViewHolder.get(R.id.startPlaying).setVisibility(View.GONE);
                    }
                }
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            }
        });
    }

    /**
     * Starts the countdown and the recording together. For example, limitTime 15 gives a 15000 ms
     * timer that ticks every 500 ms. initViewByTimes(0) empties the ring first.
     */
    private void startAnswer() {
        counter = new MyCount(limitTime * 1000, 500L);
        initViewByTimes(0);
        counter.start();
        startRecord();
    }

    /**
     * 获取所有题目
     */
    @Override
    public void getHomeTest(HomeTestWork homeTestWork) {
        // Turns the question list into one DataBean per question, built only from its first
        // answer. Each bean gets a single ChildEnty copy, so every group has exactly one child
        // row.
        loadFinished(true);
        if (answer_list != null) {
            if (answer_list.size() > 0) {
                answer_list.clear();
            }
        }
        if (homeTestWork == null) return;
        // Only result "1" counts as success; any other result just shows the server message.
        if ("1".equals(homeTestWork.getResult())) {
            homeDateBeans = homeTestWork.getData();
            // A local counter, not the index field. It numbers converted questions from 0 and
            // becomes each bean's curIndex, which subjectHomewTest later sends 1-based.
            int index = 0;
            for (HomeDateBean homeDateBean : homeDateBeans) {
                WordListModel.DataBean dataBean = new WordListModel.DataBean();
                List<WordListModel.DataBean.ChildEnty> list = new ArrayList<>();
                WordListModel.DataBean.ChildEnty childEnty = new WordListModel.DataBean.ChildEnty();
                //将DataBean转换为childentylist
                List<HomeAnswerListBean> homeAnswerListBeans = homeDateBean.getAnswer_list();
                if (homeAnswerListBeans != null && homeAnswerListBeans.size() != 0) {
                    HomeAnswerListBean homeParseListBean = homeAnswerListBeans.get(0);
                    dataBean.setName(homeParseListBean.getZuoye_content());
                    dataBean.setContentExplain(homeParseListBean.getParse_text());
                    dataBean.setAppWord(homeParseListBean.getAppWord());
                    dataBean.setOverallSogou((float) homeParseListBean.getOverall_sogou());
                    dataBean.setAccuracySogou((float) homeParseListBean.getAccuracy_sogou());
                    dataBean.setContent(homeParseListBean.getZuoye_content());
                    dataBean.setFluencySogou((float) homeParseListBean.getFluency_sogou());
                    dataBean.setFrrAudioUrl(homeParseListBean.getStudent_answer());
                    dataBean.setGradingState(homeParseListBean.getGradingState());
                    dataBean.setTcAudioUrl(homeParseListBean.getParse_audio());
                    dataBean.setIntegritySogou((float) homeParseListBean.getIntegrity_sogou());
                    // A null id maps to tcId 0. A non-numeric id throws NumberFormatException out
                    // of this callback.
                    dataBean.setTcId(homeParseListBean.getId() != null ? Integer.parseInt(homeParseListBean.getId()) : 0);
                    dataBean.setTextMaterialId(homeDateBean.getZuoye_id());
                    dataBean.setQuestionId(homeDateBean.getQuestion_id());
                    dataBean.setCurIndex(index);

                    childEnty.setAppWord(homeParseListBean.getAppWord());
                    childEnty.setOverallSogou((float) homeParseListBean.getOverall_sogou());
                    childEnty.setAccuracySogou((float) homeParseListBean.getAccuracy_sogou());
                    childEnty.setContent(homeParseListBean.getZuoye_content());
                    childEnty.setFluencySogou((float) homeParseListBean.getFluency_sogou());
                    childEnty.setFrrAudioUrl(homeParseListBean.getStudent_answer());
                    childEnty.setGradingState(homeParseListBean.getGradingState());
                    childEnty.setTcAudioUrl(homeParseListBean.getParse_audio());
                    childEnty.setIntegritySogou((float) homeParseListBean.getIntegrity_sogou());
                    childEnty.setTcId(homeParseListBean.getId() != null ? Integer.parseInt(homeParseListBean.getId()) : 0);
                    childEnty.setTextMaterialId(homeDateBean.getZuoye_id());
                    childEnty.setQuestionId(homeDateBean.getQuestion_id());
                    list.add(childEnty);
                    dataBean.setChildEntyList(list);
                    dataBeanList.add(dataBean);
                    index++;
                } else {
                    // A question with no answers stops the whole conversion. Beans added so far
                    // stay in dataBeanList, but the list is neither expanded nor refreshed.
                    showToast("没有作业可加载");
                    return;
                }
            }
            if (dataBeanList == null || dataBeanList.size() == 0) {
                showToast("没有练习题目可加载");
            } else {
                // The first group starts highlighted and marked first, so its first bind can skip
                // auto-play if it is already graded (see onBindChildViewHolder).
                dataBeanList.get(0).setFirst(true);
                dataBeanList.get(0).setClicked(true);
                // wavMap must be filled before expanding, because binding the child reads it to
                // decide whether to show the replay button.
                setWavMap();
                curModel = dataBeanList.get(0);
                expandableAdapter.expandGroup(0); //第一次加载
                expandableAdapter.notifyDataSetChanged();
            }
        } else {
            showToast(homeTestWork.getMsg());
        }
    }

    /**
     * 传给服务器音频
     */
    @Override
    public void upSpeakSuccess(RegistModel registModel) {
        // Handles the reply to the upload started by upSpeakAnswer. The dialog is dismissed and
        // header taps are unlocked before any check, so even a failed reply frees the screen.
        String questionId = registModel != null ? registModel.getQuestionId() : null;
        Log.d("questionId", String.valueOf(questionId));
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.cancel();
        }
        isUpFinish = true;
        if (registModel == null) {
            showToast("网络连接异常,请重新做本题");
            return;
        }
        if ("0".equals(registModel.getResult())) {
            showToast("网络连接异常,请重新做本题");
            return;
        }
        //显示网络请求结果
        if (questionId == null || "".equals(questionId)) {
            return;
        }
        // isUpFinish is already set above, so every return ends the upload. homeDateBeans only guards here;
        // scores are written to curModel.
        if (homeDateBeans == null || homeDateBeans.size() == 0) return;
        HomeDateBean homeDateBean = homeDateBeans.get(index);
        if (homeDateBean == null) return;
        RegistModel.DataBean dataBean = registModel.getData();
        // Scores are applied only when gradingState is 2. For example, overall 72 with accuracy 58
        // gives the calm icon and a red accuracy value through updateShowDate; doSnt then marks
        // the weak words.
        int flg = dataBean.getGradingState();
        if (flg == 2) {
            float overall = (float) dataBean.getOverall_sogou();
            float fluency = (float) dataBean.getFluency_sogou();
            float integrity = (float) dataBean.getIntegrity_sogou();
            float accuracy = (float) dataBean.getAccuracy_sogou();
            curModel.setGradingState(flg);
            curModel.setOverallSogou(overall);
            curModel.setAppWord(dataBean.getAppWord());
            curModel.setAccuracySogou(accuracy);
            curModel.setFluencySogou(fluency);
            curModel.setIntegritySogou(integrity);
            updateShowDate(fluency, integrity, accuracy, overall);
            doSnt();
        }
    }

    /**
     * 上传做题状态
     */
    @Override
    public void upZuoyeStausSuccess(RegistModel registModel) {
        // Reply to subjectHomewTest. On result "1" it posts a MessageEvent with code "300" on the
        // default EventBus and closes the screen; otherwise it shows the server message and stays.
        if (registModel == null) {
            showToast("网络连接异常");
            return;
        }
        if (!"1".equals(registModel.getResult())) {
            showToast(registModel.getMsg());
        } else {
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setCode("300");
            EventBus.getDefault().post(messageEvent);
            finish();
        }
    }

    /**
     * 录音时间更新进度条
     */
    private void initViewByTimes(int factor) {
        progressBarCount(factor);
    }

    //进度条计算
    private void progressBarCount(int factor) {
        // Caps the value at 100 so an overshooting tick still just fills the ring. myProgress is
        // null until a record button assigns it.
        if (factor > 100) {
            factor = 100;
        }
        if (myProgress != null) {
            myProgress.setProgress(factor);
        }
    }

    /**
     * 录音相关参数
     */
    private void initRecordParams() {
        initSogoParmas();
        // Uses the smallest buffer the device accepts for 16 kHz 16-bit PCM. The worker reads from
        // it one Speex frame at a time.
        bufferSize = AudioRecord.getMinBufferSize(16000,
                Constants.inputChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // Created once here and reused for every take until onDestroy releases it.
        mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                16000, Constants.inputChannelConfig, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize);
        speex = new Speex();
        if (speex != null) {
            speex.init();
        }
    }

    private void initSogoParmas() {
        // Fresh params for each take. start_time and currentTime both take the current
        // millisecond, and imei_no is set only when a non-empty IMEI is available.
        sougouParmas = new SouGouParamsModel();
        currentTime = System.currentTimeMillis();
        sougouParmas.setStart_time(String.valueOf(currentTime));
        String imei = StringUtil.getIMEI();
        if (imei != null && !"".equals(imei)) {
            sougouParmas.setImei_no(imei);
            Log.d("imgNo", imei);
        }
    }

    //开始录音
    public void startRecord() {
        // The order is required. createFile opens the streams the worker writes to, and initRecord
        // sets isStart and isConnect before the worker tests them; otherwise its loop would end at
        // once.
        createFile();
        initRecord();
        try {
            startThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "start record");
    }

    /**
     * 搜狗评分返回结果
     */
    @Override
    public void requestSoGouSuccess(SoGouReturnParamesModel soGoReturnParamesModel) {
        if (soGoReturnParamesModel != null) {
            Log.d("newSogo", gson.toJson(soGoReturnParamesModel));
            // A missing user_data gives flg 0. Only replies whose idx is below zero finish the
            // take; all others are just logged.
            int flg = soGoReturnParamesModel.getUser_data() != null ? soGoReturnParamesModel.getUser_data().getIdx() : 0;
            if (flg < 0) {
                // Status 2 keeps the reply for the answer upload. Any other status still ends the
                // take, but the upload then carries a null result.
                if (soGoReturnParamesModel.getStatus() == 2) {
                    soGoReturnParams = soGoReturnParamesModel;
                    MyConfig.sogoFlag = null;
                    voiceContent = null;
                } else {
                    showToast("搜狗评分失败!");
                    soGoReturnParams = null;
                }
                changeWav();
            }

        }
    }

    /**
     * Finishes a take. It closes both files, writes the .wav from the .pcm and starts the .spx
     * upload, whose listener then calls upSpeakAnswer. It also points curModel's wavMap entry at
     * the local WAV, so replay needs no download.
     */
    private void changeWav() {
        if (pcmOs != null) {
            try {
                pcmOs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (spxOs != null) {
            try {
                spxOs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        pcmToWavUtil.makePCMFileToWAVFile(MyConfig.FLOADER_PATH + "/" + pcmFileName + ".pcm", MyConfig.FLOADER_PATH + "/" + wavFileName + ".wav", false);
        Log.d(TAG, "转码成功");
        // The object key uses pcmFileName, and upSpeakAnswer sends the same key as
        // speak_audio_url.
        ossManager.upload("lsAudio/" + pcmFileName + ".spx", MyConfig.FLOADER_PATH + "/" + pcmFileName + ".spx");
        currentWavPath = MyConfig.FLOADER_PATH + "/" + wavFileName + ".wav";
        if (curModel != null) {
            wavMap.put(curModel.getTcId(), currentWavPath);
        }
    }

    /**
     * 开启录音线程
     */
    private void startThread() {
        // Each take gets a new runnable that holds only a weak reference to the activity. The
        // single-thread pool runs it after any earlier take has finished.
        recordRunnable = new MyRecordRounable(this);
        poolExecutor.execute(recordRunnable);
    }

    /**
     * Resets the static state for a take. isUpFinish false locks the headers until the answer
     * upload ends. buf is cleared because the final flush leaves one frame in it (see the worker).
     */
    public void initRecord(){
        isStart = true;
        isConnect = true;
        sequence_no = 1;
        mKey = 1;
        isUpFinish = false;
        MyConfig.sogoFlag = null;
        if (buf != null && buf.position() > 0) {
            buf.clear();
        }
        //sougoparam
        initSogoParmas();
    }

    //创建文件
    private void createFile() {
        // mkdir creates only the last folder level, so the parent of FLOADER_PATH must already
        // exist.
        File dir = new File(MyConfig.FLOADER_PATH);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The two names come from separate currentTimeMillis calls and can differ by a
        // millisecond, so the .wav and .pcm names are tracked apart.
        wavFileName = String.valueOf(System.currentTimeMillis());
        pcmFileName = String.valueOf(System.currentTimeMillis());
        File wavFile = new File(MyConfig.FLOADER_PATH + "/" + wavFileName + ".wav");
        try {
            wavFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File pcmFile = new File(MyConfig.FLOADER_PATH + "/" + pcmFileName + ".pcm");
        File spxFile = new File(MyConfig.FLOADER_PATH + "/" + pcmFileName + ".spx");
        try {
            pcmFile.createNewFile();
            spxFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Opening a stream truncates any file with that name. Both streams stay open for the
            // worker until changeWav or onDestroy closes them.
            pcmOs = new FileOutputStream(pcmFile);
            spxOs = new FileOutputStream(spxFile);
            if (ossManager != null) {
                ossManager.setPosition(0);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the filled part of the backing array, then bumps sequence_no. For the final chunk, for
     * example, -7 becomes -6, which is reset at the next initRecord.
     */
    private static void startUpRecord() {
        if (buf == null) return;
        try {
            if (buf.array().length < 0 || buf.array().length == 0) {
                return;
            }
            // Copies only the filled bytes. For example, position 1480 gives a 1480-byte chunk
            // rather than the whole 1500-byte array.
            voiceContent = Arrays.copyOf(buf.array(), buf.position());
        } catch (Exception e) {
            e.printStackTrace();
        }
        upSouGou();//评分上传
        jsonStr = "";
        sequence_no++;
    }

    private static void upSouGou() {
        // Stamps the current sequence number onto the shared params just before sending. jsonStr
        // goes along with it and is empty after a take's first chunk.
        sougouParmas.setSequence_no(String.valueOf(sequence_no));
        Log.d("upSogo", new Gson().toJson(sougouParmas) + "||voiceContent=" + voiceContent.length + "||jsonStr=" + jsonStr);
        souGouPresenter.getGouDates(sougouParmas, voiceContent, jsonStr);
    }

    //ossManager
    private void initOssManager() {
        ossManager = OssManager.getInstance().init(mContext, "http://oss-cn-beijing.aliyuncs.com/",
                Config.bucketName, Config.accessKeyId, Config.accessKeySecret);
        // The listeners here drive two flows. A finished download of a student's .spx recording
        // caches and plays the resulting file. The upload of a take's .spx, whether it succeeds or
        // fails, goes on to upSpeakAnswer.
        ossManager.setDownFileListener(new OssManager.DownFileListener() {
            @Override
            public void downSuccess(String filePath) {
                loadFinished(true);
                currentWavPath = filePath;
                if (curModel != null) {
                    wavMap.put(curModel.getTcId(), currentWavPath);
                }
                playUrl = currentWavPath;
                play();
                Log.d("OsManager", "文件下载成功!");
            }

            @Override
            public void downFaile() {
                loadFinished(true);
                showToast("音频解析准备中,敬请期待!");
                Log.d("OsManager", "文件下载失败!");
            }
        });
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

    private void upSpeakAnswer(){
        // Sends the whole speakParam as one JSON string. sogouResult packs the IMEI, the take's
        // start time and the reference JSON from jointJson into a single text value.
        if (speakParam == null) return;
        speakParam.setSpeakAnswer(soGoReturnParams);
        speakParam.setSpeak_audio_url("lsAudio/" + pcmFileName + ".spx");
        speakParam.setSogouResult("type:android,imeiNo:" + sougouParmas.getImei_no() + ",currentTime:" + currentTime + ",sogouSend:" + sogoSend);
        String curParams = gson.toJson(speakParam);
        Log.d("upSpeakJson", "length=" + curParams.length());
        homeWorkPresenter.getSpeakZuoyeAnswer(curParams);
    }

    /***停止录音答题*/
    private void stopAnswer() {
        // Does nothing before the first take, while counter is null. Clearing isStart does not end
        // the loop at once: the loop keeps reading until buf next fills, then sends that chunk as
        // the final one. The dialog stays until upSpeakSuccess or a 4005 error.
        if (counter == null) return;
        isStart = false;
        myProgress.setProgress(0);
        counter.cancel();
        String aa = "正在评分中...";
        loadingDialog(aa);
    }

    /**
     * 发送搜狗，录音拼接json
     */
    private String sogoSend;
    /**
     * Builds the scoring request with score type "eng_snt" and the question content as reference
     * text. sogoSend keeps a copy for the diagnostics string, since jsonStr is emptied after
     * sending.
     */
    private void jointJson(WordListModel.DataBean dataBean) {
        WordModel wordModel = new WordModel();
        wordModel.setScoretype("eng_snt");
        WordModel.JsonlabelsBean jsonlabelsBean = new WordModel.JsonlabelsBean();
        jsonlabelsBean.setRefText(dataBean.getContent());
        wordModel.setJsonlabels(jsonlabelsBean);
        jsonStr = gson.toJson(wordModel);
        sogoSend = jsonStr;
    }

    /**
     * short数组按低位在前转换为byte数组
     */
    private static byte[] toByteArray(short[] shorts) {
        // Little-endian: each sample becomes its low byte, then its high byte. For example, 0x1234
        // gives 0x34, 0x12 and -2 gives 0xFE, 0xFF. The output is twice as long as the input.
        int size = shorts.length;
        byte[] buf = new byte[size * 2];
        for (int i = 0; i < size; ++i) {
            buf[i * 2] = (byte) (shorts[i]);
            buf[i * 2 + 1] = (byte) (shorts[i] >> 8);
        }
        Log.d("decode", "" + buf.length);
        return buf;
    }

    public static void stopRecord() {
        try {
            // Stops only when the recorder's state is 1 (STATE_INITIALIZED); exceptions from stop
            // are printed and swallowed. The worker also calls this when its loop ends.
            if (mRecord != null && mRecord.getState() == 1) {
                mRecord.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放语音
    private void play() {
        // reset() returns the player to idle, so a new source can be set from any state. An empty
        // playUrl stops here with a toast.
        if (mediaPlayer == null) return;
        mediaPlayer.reset();
        if (playUrl == null || "".equals(playUrl)) {
            showToast("音频解析准备中,敬请期待");
            return;
        }
        try {
            // isPlaying is set before preparing, so the record buttons refuse during the async
            // prepare.
            isPlaying = true;
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseAudio() {
        // Stops only an active playback but always clears isPlaying, so a pending prepare no
        // longer blocks recording.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        isPlaying = false;
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        expandableAdapter = new ReadExpandableAdapter();
        // A header tap is refused while recording or while an upload is pending. Otherwise it
        // stops any playback, then either opens the tapped group or, if it is already open,
        // replays its question audio.
        expandableAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                if (isStart || !isUpFinish) {
                    showToast("正在答题!");
                    return;
                }
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    // curModel follows the tapped group even when it is already open, so the
                    // replay below uses it.
                    curModel = dataBeanList.get(groupPosition);
                }
                if (isPlaying) {
                    isPlaying = false;
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    // Restores the buttons of the row last used, chosen by what was playing.
                    if (playType == 2) {
                        //句子播放
                        curViewHolder.get(R.id.textReadBtn).setVisibility(View.GONE);
                        curViewHolder.get(R.id.textReadingLayout).setVisibility(View.GONE);
                        curViewHolder.get(R.id.textPlayBtn).setVisibility(View.VISIBLE);
                        curViewHolder.get(R.id.textRightReadBtn).setVisibility(View.VISIBLE);
                        curViewHolder.get(R.id.textRightPlayBtn).setVisibility(View.GONE);
                        curViewHolder.get(R.id.textStopPlay).setVisibility(View.GONE);
                        ((TextView) curViewHolder.get(R.id.textStatusDesc)).setText("点击播放");
                    } else if (playType == 1) {
                        //题目播放
                        curViewHolder.get(R.id.startPlayBtn).setVisibility(View.VISIBLE);
                        curViewHolder.get(R.id.startPlaying).setVisibility(View.GONE);
                    }
                }
                // Opening a group closes every other group and moves the highlight to it.
                // Expanding then binds its child row, which sets curViewHolder and plays the
                // question audio.
                if (!((ReadExpandableAdapter) adapter).isExpand(groupPosition)) {
                    closeAllExa();
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        // This local hides the field; only the clicked flags change here.
                        WordListModel.DataBean curModel = dataBeanList.get(groupPosition);
                        if (curModel != null && !curModel.isClicked()) {
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                if (dataBeanList.get(i).isClicked()) {
                                    dataBeanList.get(i).setClicked(false);
                                }
                            }
                            curModel.setClicked(true);
                            ((ReadExpandableAdapter) adapter).notifyDataSetChanged();
                        }
                    }
                    ((ReadExpandableAdapter) adapter).expandGroup(groupPosition, true);
                } else {
                    //播放音频
                    if (curModel != null) {
                        playQuestionVoice();
                    }
                }
            }
        });
        expandableAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {

            }
        });
        readList.setAdapter(expandableAdapter);
    }

    /**
     * 获取当前音频url
     */
    private void getCurWavPath() {
        // Leaves currentWavPath unchanged when the map is empty. A tcId with no entry gives null,
        // which callers treat as having no recording.
        if (curModel != null && (wavMap != null && wavMap.size() > 0)) {
            currentWavPath = wavMap.get(curModel.getTcId());
        }
    }

    /**
     * 设置所有wav文件路径
     */
    private void setWavMap() {
        // For each question, a server .wav or .mp3 path gets the MyConfig.voiceUrl prefix, a .spx
        // path is kept as is for clickPlay to resolve, and a missing path becomes "". For example,
        // "a/1.mp3" becomes voiceUrl + "a/1.mp3".
        for (int i = 0; i < dataBeanList.size(); i++) {
            WordListModel.DataBean dataBean = dataBeanList.get(i);
            String path = null;
            if (dataBean != null) {
                if (dataBean.getFrrAudioUrl() != null && !"".equals(dataBean.getFrrAudioUrl())) {
                    path = dataBean.getFrrAudioUrl();
                }
            }
            if (path != null && !"".equals(path)) {
                if (path.contains(".wav") || path.contains(".mp3")) {
                    path = MyConfig.voiceUrl + path;
                } else if (path.contains(".spx")) {
                }
            } else {
                path = "";
            }
            wavMap.put(dataBean.getTcId(), path);
        }
    }

    private void closeAllExa() {
        // Collapses each expanded group with its removal animation.
        if (dataBeanList == null || dataBeanList.size() == 0) return;
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (dataBeanList.get(i).isExpand()) {
                dataBeanList.get(i).setExpand(false);
                expandableAdapter.collapseGroup(i, true);
            }
        }
    }

    @OnClick({R.id.backBtn, R.id.btnSubmit})
    public void onClick(View view) {
        // Back asks for confirmation when questions are loaded and finishes at once otherwise.
        // Submit is refused when there are no questions or while recording. Both set submitStr for
        // subjectHomewTest before showing the prompt.
        switch (view.getId()) {
            case R.id.backBtn:
                if (homeDateBeans == null || homeDateBeans.size() == 0) {
                    finish();
                } else {
                    submitStr = "0";
                    showAdvView();
                }
                break;
            case R.id.btnSubmit:
                if (homeDateBeans == null || homeDateBeans.size() == 0) {
                    showToast("没有作业题目");
                    return;
                }
                if (isStart) {
                    showToast("正在答题中,请稍后提交...");
                    return;
                }
                submitStr = "1";
                showAdvView();
                break;
        }
    }

    /**
     * 显示评分结果
     */
    private void updateShowDate(float fluency, float integrity, float accuracy, float overAll) {
        // Shows the score block in curViewHolder and colors each value with getColor. The face
        // icon follows overall: below 60 weeping, below 85 calm, otherwise happy; for example,
        // 85.0 gives happy.
        if (curViewHolder == null) return;
        curViewHolder.get(R.id.textScoreShowLayout).setVisibility(View.VISIBLE);
        int fluencyColor = getColor(fluency);
        int integrityColor = getColor(integrity);
        int accuracyColor = getColor(accuracy);
        if (curViewHolder != null) {
            TextView accuracyView = (TextView) curViewHolder.get(R.id.accuracyValue);
            TextView completeView = (TextView) curViewHolder.get(R.id.completeValue);
            TextView fluencyView = (TextView) curViewHolder.get(R.id.fluentValue);
            accuracyView.setText(String.valueOf(accuracy));
            completeView.setText(String.valueOf(integrity));
            fluencyView.setText(String.valueOf(fluency));
            accuracyView.setTextColor(accuracyColor != 0 ? getResources().getColor(accuracyColor) : getResources().getColor(R.color.black_4a4a4a));
            completeView.setTextColor(integrityColor != 0 ? getResources().getColor(integrityColor) : getResources().getColor(R.color.black_4a4a4a));
            fluencyView.setTextColor(fluencyColor != 0 ? getResources().getColor(fluencyColor) : getResources().getColor(R.color.black_4a4a4a));
        }
        if (overAll < 60) {
            curViewHolder.setBackgroundRes(R.id.stu_expression_icon, R.drawable.word_weeping_icon);
        } else if (overAll < 85) {
            curViewHolder.setBackgroundRes(R.id.stu_expression_icon, R.drawable.word_calm_icon);
        } else {
            curViewHolder.setBackgroundRes(R.id.stu_expression_icon, R.drawable.word_happy_icon);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key press is handled like the back button and consumed. Other keys, and the back
        // key's release, pass through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (homeDateBeans == null || homeDateBeans.size() == 0) {
                finish();
            } else {
                submitStr = "0";
                showAdvView();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 句子评测
     */
    private void doSnt() {
        // Parses appWord as a list of scored words and marks those below 60. Words are joined
        // without separators, and each weak word is keyed by where it starts in the joined text.
        // For example, "I" at 90 and then "am" at 40 give "Iam" and {1:"am"}. An empty appWord
        // sets returnNull and skips the display update.
        if (curModel == null) return;
        String appWord = curModel.getAppWord();
        if (appWord == null || "".equals(appWord)) {
            curModel.setReturnNull(true);
        } else {
            if (appWord != null && !"".equals(appWord)) {
                Gson gson = new Gson();
                List<HomeSenctensModel> senctensModelList = gson.fromJson(appWord, new TypeToken<List<HomeSenctensModel>>() {
                }.getType());
                int lastIndex = 0;
                HomeSenctensModel senctensModel = null;
                Map<Integer, String> errMaps = new HashMap<>();
                if (senctensModelList != null && senctensModelList.size() > 0) {
                    StringBuffer tagSb = new StringBuffer();
                    for (int i = 0; i < senctensModelList.size(); i++) {
                        senctensModel = senctensModelList.get(i);
                        if (senctensModel == null) {
                            continue;
                        }
                        String word = senctensModel.getWord();
                        if (word == null || "".equals(word)) {
                            continue;
                        }
                        // A word containing "*" ends the method at once, without storing the marks
                        // or updating the text.
                        if (word.contains("*")) {
                            return;
                        }
                        tagSb.append(word);
                        if (senctensModel.getScore() < 60) {
                            if (tagSb.toString() == null || "".equals(tagSb.toString())) {
                                lastIndex = 0;
                            } else {
                                String ss = tagSb.toString();
                                // The word was just appended, so lastIndexOf returns its start,
                                // ss.length() - word.length(), even if the same word appeared
                                // earlier.
                                lastIndex = ss.lastIndexOf(word);
                            }
                            errMaps.put(lastIndex, word);
                        }
                    }
                    // errMps is stored even when it is empty, and setQuestionDescText then falls
                    // back to the plain content.
                    curModel.setErrMps(errMaps);
                    curModel.setCompleteWordTag(tagSb.toString());
                }
            }
            setQuestionDescText();
        }
    }


    @Override
    public void setError(HttpException e) {
        super.setError(e);
        // Only code 4005 ends the pending upload state; for any other code, the dialog and
        // isUpFinish stay as they were.
        if (e.code() == 4005) {
            if (materialDialog != null && materialDialog.isShowing()) {
                materialDialog.cancel();
            }
            isUpFinish = true;
        }
    }

    /**
     * 设置句子评分下划线
     */
    private void setQuestionDescText() {
        // With weak words, the row shows the joined text from doSnt and paints each word red at
        // its stored offset. Without them, it shows the original content. Nothing changes when
        // returnNull is set.
        if (!curModel.isReturnNull()) {
            Map<Integer, String> errMps = curModel.getErrMps();
            if (errMps != null && errMps.size() > 0) {
                CSSTextView questionTextView = (CSSTextView) curViewHolder.get(R.id.questText);
                questionTextView.setText(String.valueOf(curModel.getCompleteWordTag()));
                Set<Map.Entry<Integer, String>> objectsSet = errMps.entrySet();
                for (Map.Entry<Integer, String> entry : objectsSet) {
                    questionTextView.setTextArrColor(entry.getValue(), getResources().getColor(R.color.red_e92f2f), entry.getKey());
                }
            } else {
                CSSTextView questionTextView = (CSSTextView) curViewHolder.get(R.id.questText);
                questionTextView.setText(String.valueOf(curModel.getContent()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The static recording state outlives this instance, so it is reset here. The codec is
        // closed and every file under FLOADER_PATH is deleted. The timer, recorder and player are
        // stopped and released, the presenter is destroyed, the streams are closed and both pools
        // are shut down.
        super.onDestroy();
        if (speex != null) {
            speex.close();
        }
        try {
            FileUtils.delAllFile(MyConfig.FLOADER_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (counter != null) {
            counter.cancel();
            counter = null;
        }
        releaseResource();
        MyConfig.sogoFlag = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer = null;
        }
        mRecord = null;
        isStart = false;
        isConnect = false;
        speex = null;
        sequence_no = 1;
        voiceContent = null;
        jsonStr = "";
        if (souGouPresenter != null) {
            souGouPresenter.destory();
            souGouPresenter = null;
        }
        sougouParmas = null;
        wavFileName = "";
        pcmFileName = "";
        if (pcmOs != null) {
            try {
                pcmOs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            pcmOs = null;
        }
        if (spxOs != null) {
            try {
                spxOs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            spxOs = null;
        }
        if (poolExecutor != null) {
            poolExecutor.shutdown();
        }
        if (poolExecutor1 != null) {
            poolExecutor1.shutdown();
        }
        ossManager = null;
    }

    // 用完AudioRecord记得要release 释放资源
    public void releaseResource() {
        // 最后停止录制 和 AudioRecord至空
        stopRecord();
        // stopRecord runs first, so the recorder is stopped before it is released.
        if (mRecord != null) {
            mRecord.release();
            mRecord = null;
        }
    }

    /**
     * Plays the question audio from MyConfig.voiceUrl plus the bean's tcAudioUrl and switches
     * curViewHolder to its playing animation. The completion or error listener switches it back.
     */
    private void playQuestionVoice() {
        if (curModel != null) {
            String path = curModel.getTcAudioUrl();
            playUrl = MyConfig.voiceUrl + path;
            curViewHolder.get(R.id.startPlayBtn).setVisibility(View.GONE);
            curViewHolder.get(R.id.startPlaying).setVisibility(View.VISIBLE);
            playType = 1;
            isPlaying = true;
            play();
        }
    }

    /**
     * Removes any earlier overlay, builds a new one and adds it full screen, centred, over the
     * root view. When initAdvView returns early, nothing new is built.
     */
    private void showAdvView() {
        closeAdvView();
        initAdvView();
        if (mView == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        parentView.addView(mView, params);
    }

    private void initAdvView() {
        String desTitle = "";
        // The prompt follows submitStr: "0" asks to confirm leaving and "1" asks to confirm
        // submitting.
        if ("0".equals(submitStr)) {
            desTitle = " \n是否确定退出作业? ";
        } else if ("1".equals(submitStr)) {
            desTitle = "\n是否确定提交本次作业?";
        }
        if (findViewById(R.id.backBtn) == null) {
            return;
        }
        parentView = findRootView();
        if (parentView == null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_exit_exam_layout, null);
        Button okBtn = (Button) mView.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) mView.findViewById(R.id.cancleBtn);
        cancelBtn.setText("继续做题~");
        TextView dialogDesc = (TextView) mView.findViewById(R.id.dialogDesc);
        dialogDesc.setText(desTitle);
        // Both exit ("0") and submit ("1") send the status; upZuoyeStausSuccess closes the screen.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAdvView();
                subjectHomewTest();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAdvView();
            }
        });
    }

    private void closeAdvView() {
        // Removes the overlay only while it is attached, so repeated calls do nothing.
        if (mView != null && null != mView.getParent()) {
            if (parentView == null) return;
            parentView.removeView(mView);
        }
    }

    //0退出作业,1是提交作业
    private void subjectHomewTest() {
        // Sends the 1-based position of the current question (curIndex 2 sends "3"), or "1" when
        // none is selected, with submitStr as the leave/submit flag. The reply arrives in
        // upZuoyeStausSuccess.
        String questionId = curModel != null ? String.valueOf(curModel.getCurIndex() + 1) : "1";
        homeWorkPresenter.updateBasePractiseStatus(appToken, class_code, questionId, class_zuoye_id, submitStr);
    }

    /**
     * 根据不同的正确率添加颜色
     */
    private int getColor(float dataAccuracy) {
        // Returns a color resource: below 60 red, below 85 blue, otherwise green. For example,
        // 59.9 gives red, 60 blue and 85 green.
        int colorId = 0;
        if (dataAccuracy < 60) {
            colorId = R.color.red_ef2222;
        } else if (dataAccuracy < 85) {
            colorId = R.color.blue_0B7AFF;
        } else {
            colorId = R.color.green_88B99D;
        }
        return colorId;
    }

    /**
     * 获取已完成试题
     *
     * @param finishWork
     */
    @Override
    public void getEndZuoye(FinishWork finishWork) {

    }

    /**
     * 获取未完成试题
     *
     * @param noFinishWork
     */
    @Override
    public void getNotEndZuoye(NoFinishWork noFinishWork) {

    }

    /**
     * 音频文件上传成功
     */
    @Override
    public void upListenerSuccess(CommonResutModel commonResutModel) {

    }

    /**
     * Groups are the questions in dataBeanList, each with a header row and, while expanded, one
     * child row per ChildEnty. The expand flag lives on the bean, so it survives rebinding.
     */
    class ReadExpandableAdapter extends GroupedRecyclerViewAdapter {
        public ReadExpandableAdapter() {
            super(HomeTextPrariceActivity.this.context);
            mContext = HomeTextPrariceActivity.this.context;
        }

        @Override
        public int getGroupCount() {
            return dataBeanList == null ? 0 : dataBeanList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Zero while collapsed. An expanded group reports its child list size, which
            // getHomeTest makes 1.
            return isExpand(groupPosition) ? (dataBeanList.get(groupPosition).getChildEntyList() != null ? dataBeanList.get(groupPosition).getChildEntyList().size() : 0) : 0;
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.activity_read_parent_layout;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.activity_read_child;
        }

        public boolean isExpand(int groupPosition) {
            return dataBeanList.get(groupPosition).isExpand();
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            //创建父试图
            WordListModel.DataBean dataBean = dataBeanList.get(groupPosition);
            // The clicked question is drawn in black and the rest in the unselected color. The
            // username label is hidden when the bean has no name.
            if (dataBean != null) {
                String name = dataBean.getName();
                if (name == null || "".equals(name)) {
                    holder.get(R.id.usernameText).setVisibility(View.GONE);
                } else {
                    name += "  :  ";
                    holder.get(R.id.usernameText).setVisibility(View.VISIBLE);
                }
                TextView parentTextView = (TextView) holder.get(R.id.parentText);
                if (dataBean.isClicked()) {
                    parentTextView.setTextColor(getResources().getColor(R.color.black));
                } else {
                    parentTextView.setTextColor(getResources().getColor(R.color.read_text_un_selete));
                }
                parentTextView.setText(dataBean.getContent());
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        /**
         * Binding has side effects. It points curModel and curViewHolder at this row, resets the
         * record and play buttons, redraws stored scores and starts the question audio.
         */
        @Override
        public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {
            //赋值子试图
            curModel = dataBeanList.get(groupPosition);
            if (curModel == null) return;
            holder.setText(R.id.questText, curModel.getContent());
            holder.setText(R.id.curTextDesc, String.valueOf(groupPosition + 1));
            holder.setText(R.id.totalTextDesc, "/" + String.valueOf(dataBeanList.size()));
            final ImageButton textReadBtn = (ImageButton) holder.get(R.id.textReadBtn);
            final FrameLayout textReadingLayout = (FrameLayout) holder.get(R.id.textReadingLayout);
            final ImageButton textPlayBtn = (ImageButton) holder.get(R.id.textPlayBtn);
            final ImageButton textRightReadBtn = (ImageButton) holder.get(R.id.textRightReadBtn);
            final ImageButton textStopPlay = (ImageButton) holder.get(R.id.textStopPlay);
            final ImageButton textRightPlayBtn = (ImageButton) holder.get(R.id.textRightPlayBtn);
            GifImageView startPlaying = (GifImageView) holder.get(R.id.startPlaying);
            Button startPlayBtn = (Button) holder.get(R.id.startPlayBtn);
            final RingProgressBar1 textMyProgress = (RingProgressBar1) holder.get(R.id.textMyProgress1);
            TextView textStatusDesc = (TextView) holder.get(R.id.textStatusDesc);
            final TextView translateText = (TextView) holder.get(R.id.translateText); //翻译
            //loadStatus
            curViewHolder = holder;
            curViewHolder.get(R.id.textReadBtn).setVisibility(View.VISIBLE);
            curViewHolder.get(R.id.textReadingLayout).setVisibility(View.GONE);
            curViewHolder.get(R.id.textPlayBtn).setVisibility(View.GONE);
            curViewHolder.get(R.id.textRightReadBtn).setVisibility(View.GONE);
            curViewHolder.get(R.id.textStopPlay).setVisibility(View.GONE);
            ((TextView) holder.get(R.id.textStatusDesc)).setText("点击开始录音");
            // The replay button shows only when wavMap has a path for this question.
            if (curModel != null) {
                getCurWavPath();
                if (currentWavPath == null || "".equals(currentWavPath)) {
                    (holder.get(R.id.textRightPlayBtn)).setVisibility(View.GONE);
                } else {
                    (holder.get(R.id.textRightPlayBtn)).setVisibility(View.VISIBLE);
                }
                String contentExplain = curModel.getContentExplain();
                if (contentExplain == null || "".equals(contentExplain)) {
                    translateText.setVisibility(View.GONE);
                } else {
                    translateText.setVisibility(View.VISIBLE);
                }
                translateText.setText(contentExplain);
                if (curModel == null || "".equals(curModel.getTcAudioUrl())) {
                    startPlayBtn.setVisibility(View.INVISIBLE);
                } else {
                    startPlayBtn.setVisibility(View.VISIBLE);
                }
                View textScoreLayout = holder.get(R.id.textScoreShowLayout);
                float fluencySogou = curModel.getFluencySogou();
                float integritySogou = curModel.getIntegritySogou();
                float accuracySogou = curModel.getAccuracySogou();
                float overallSogou = curModel.getOverallSogou();
                // Stored scores (gradingState 2) are redrawn here, including the red weak-word
                // marks from doSnt.
                if (curModel.getGradingState() == 2) {
                    updateShowDate(fluencySogou, integritySogou, accuracySogou, overallSogou);
                    //显示下划线
                    doSnt();
                } else {
                    textScoreLayout.setVisibility(View.GONE);
                }
                List<WordListModel.DataBean.ChildEnty> childEntyList = curModel.getChildEntyList();
                if (childEntyList == null || childEntyList.size() == 0) {
                    showToast("没有可加载的练习题");
                    return;
                }
                // Only the first bind of the first group can skip auto-play, and only when it is
                // already graded. Every later bind, including rebinding the same group, plays the
                // question audio.
                if (curModel.isFirst()) {
                    if(curModel.getGradingState() != 2){
                        playQuestionVoice();
                    }
                    dataBeanList.get(groupPosition).setFirst(false);
                } else {
                    playQuestionVoice();
                }
            }

            // Stops only the student's recording (playType 2); question audio is not affected.
            textStopPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //暂停播放
                    if (playType == 2) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            isPlaying = false;
                            //句子播放
                            curViewHolder.get(R.id.textReadBtn).setVisibility(View.GONE);
                            curViewHolder.get(R.id.textReadingLayout).setVisibility(View.GONE);
                            curViewHolder.get(R.id.textPlayBtn).setVisibility(View.VISIBLE);
                            curViewHolder.get(R.id.textRightReadBtn).setVisibility(View.VISIBLE);
                            curViewHolder.get(R.id.textRightPlayBtn).setVisibility(View.GONE);
                            curViewHolder.get(R.id.textStopPlay).setVisibility(View.GONE);
                            ((TextView) holder.get(R.id.textStatusDesc)).setText("点击播放");
                        }
                    }
                }
            });
            // Refused while recording. It stops a playing recording first, then replays the
            // question audio.
            holder.get(R.id.startPlayBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isStart) {
                        showToast("正在答题!");
                        return;
                    }
                    if (playType == 2) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            isPlaying = false;
                            //句子播放
                            curViewHolder.get(R.id.textReadBtn).setVisibility(View.GONE);
                            curViewHolder.get(R.id.textReadingLayout).setVisibility(View.GONE);
                            curViewHolder.get(R.id.textPlayBtn).setVisibility(View.VISIBLE);
                            curViewHolder.get(R.id.textRightReadBtn).setVisibility(View.VISIBLE);
                            curViewHolder.get(R.id.textRightPlayBtn).setVisibility(View.GONE);
                            curViewHolder.get(R.id.textStopPlay).setVisibility(View.GONE);
                            ((TextView) holder.get(R.id.textStatusDesc)).setText("点击播放");
                        }
                    }
                    playQuestionVoice();
                }
            });
            // Starts a take and is refused while audio plays. The timer and worker start before
            // jointJson sets jsonStr, which goes out with the first chunk once buf reaches its
            // 1500-byte limit.
            holder.get(R.id.textReadBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isPlaying) {
                        showToast("正在播放音频");
                        return;
                    }
                    textReadBtn.setVisibility(View.GONE);
                    textReadingLayout.setVisibility(View.VISIBLE);
                    textPlayBtn.setVisibility(View.GONE);
                    textRightReadBtn.setVisibility(View.GONE);
                    textStopPlay.setVisibility(View.GONE);
                    textRightPlayBtn.setVisibility(View.GONE);
                    //中断播放
                    releaseAudio();
                    if (curModel != null) {
                        limitTime = curModel.getTimeOut();
                    }
                    if (limitTime == 0) {
                        limitTime = 15;
                    }
                    myProgress = textMyProgress;
                    startAnswer();
                    ((TextView) holder.get(R.id.textStatusDesc)).setText("点击停止录音");
                    curViewHolder = holder;
                    jointJson(curModel);
                    // speakParam gets the answer text and question id now, so upSpeakAnswer can
                    // send them after the upload. Only this button sets sogouScoreType.
                    speakParam.setAnswerWord(curModel.getContent());
                    speakParam.setQuestion_id(curModel.getQuestionId());
                    speakParam.setSogouScoreType("eng_snt");
                }
            });
            // Plays the student's recording of this question. It stops question audio first if it
            // is playing, shows the stop button and passes the path to clickPlay.
            holder.get(R.id.textPlayBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getCurWavPath();
                    if (currentWavPath == null || "".equals(currentWavPath)) {
                        showToast("音频解析准备中,敬请期待!");
                        return;
                    }
                    if (isPlaying) {
                        if (playType == 1) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                isPlaying = false;
                                curViewHolder.get(R.id.startPlayBtn).setVisibility(View.VISIBLE);
                                curViewHolder.get(R.id.startPlaying).setVisibility(View.GONE);
                            }
                        }
                    }
                    textReadingLayout.setVisibility(View.GONE);
                    textPlayBtn.setVisibility(View.GONE);
                    textReadBtn.setVisibility(View.GONE);
                    textRightReadBtn.setVisibility(View.VISIBLE);
                    textStopPlay.setVisibility(View.VISIBLE);
                    textRightPlayBtn.setVisibility(View.GONE);
                    playUrl = currentWavPath;
                    playType = 2;//表示录音播放
                    ((TextView) holder.get(R.id.textStatusDesc)).setText("正在播放");
                    // 播放
                    clickPlay();
                }
            });
            // Re-records with the same steps as textReadBtn, but it is also refused while
            // recording and does not set sogouScoreType.
            textRightReadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isPlaying) {
                        showToast("正在播放音频");
                        return;
                    }
                    if (isStart) {
                        showToast("正在答题");
                        return;
                    }
                    textReadBtn.setVisibility(View.GONE);
                    textReadingLayout.setVisibility(View.VISIBLE);
                    textPlayBtn.setVisibility(View.GONE);
                    textRightReadBtn.setVisibility(View.GONE);
                    textStopPlay.setVisibility(View.GONE);
                    textRightPlayBtn.setVisibility(View.GONE);
                    //中断播放
                    releaseAudio();
                    if (curModel != null) {
                        limitTime = curModel.getTimeOut();
                    }
                    if (limitTime == 0) {
                        limitTime = 15;
                    }
                    myProgress = textMyProgress;
                    startAnswer();
                    ((TextView) holder.get(R.id.textStatusDesc)).setText("点击停止录音");
                    curViewHolder = holder;
                    jointJson(curModel);
                    speakParam.setAnswerWord(curModel.getContent());
                    speakParam.setQuestion_id(curModel.getQuestionId());
                }
            });
            // Same as textPlayBtn, but refused while recording.
            textRightPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isStart) {
                        showToast("正在答题!");
                        return;
                    }
                    getCurWavPath();
                    if (currentWavPath == null || "".equals(currentWavPath)) {
                        showToast("音频解析准备中,敬请期待!");
                        return;
                    }
                    if (isPlaying) {
                        if (playType == 1) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                isPlaying = false;
                                curViewHolder.get(R.id.startPlayBtn).setVisibility(View.VISIBLE);
                                curViewHolder.get(R.id.startPlaying).setVisibility(View.GONE);
                            }
                        }
                    }
                    textReadingLayout.setVisibility(View.GONE);
                    textPlayBtn.setVisibility(View.GONE);
                    textReadBtn.setVisibility(View.GONE);
                    textRightReadBtn.setVisibility(View.VISIBLE);
                    textStopPlay.setVisibility(View.VISIBLE);
                    textRightPlayBtn.setVisibility(View.GONE);

                    playUrl = currentWavPath;
                    playType = 2;//表示录音播放
                    ((TextView) holder.get(R.id.textStatusDesc)).setText("正在播放");
                    // 播放
                    clickPlay();
                }
            });
            // Tapping during recording ends the take early: the buttons go back to the record
            // state and stopAnswer clears isStart.
            textReadingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textReadBtn.setVisibility(View.VISIBLE);
                    textReadingLayout.setVisibility(View.GONE);
                    textPlayBtn.setVisibility(View.GONE);
                    textRightReadBtn.setVisibility(View.GONE);
                    textRightPlayBtn.setVisibility(View.VISIBLE);
                    textStopPlay.setVisibility(View.GONE);
                    ((TextView) holder.get(R.id.textStatusDesc)).setText("点击开始录音");
                    stopAnswer();
                }
            });
        }

        private void clickPlay() {
            // A .spx path that also contains .wav plays directly. A plain .spx key is looked up as
            // SD_PATH/<key>.wav; for example, "x/1.spx" checks SD_PATH + "/x/1.spx.wav". A local
            // hit is cached in wavMap and played. Otherwise ossManager.downSpxFile fetches it, and
            // the downSuccess listener plays the result. Any other path plays directly.
            if (currentWavPath.contains(".spx")) {
                if (currentWavPath.contains(".wav")) {
                    playUrl = currentWavPath;
                    play();
                } else {
                    File file = new File(MyConfig.SD_PATH + "/" + currentWavPath + ".wav");
                    if (file.exists()) {
                        currentWavPath = file.getAbsolutePath();
                        if (curModel != null) {
                            wavMap.put(curModel.getTcId(), currentWavPath);
                        }
                        playUrl = currentWavPath;
                        play();
                    } else {
                        if (ossManager != null) {
                            ossManager.downSpxFile(currentWavPath);
                        }
                    }
                }
            } else {
                playUrl = currentWavPath;
                play();
            }

        }

        public void expandGroup(int groupPosition) {
            expandGroup(groupPosition, false);
        }

        /**
         * The flag is set before notifying, because getChildrenCount reads it. With animate, an
         * insert notification goes out for that group; otherwise the whole list is refreshed.
         */
        public void expandGroup(int groupPosition, boolean animate) {
            dataBeanList.get(groupPosition).setExpand(true);

            if (animate) {
                notifyChildrenInserted(groupPosition);
            } else {
                notifyDataChanged();
            }
        }

        public void collapseGroup(int groupPosition) {
            collapseGroup(groupPosition, false);
        }

        /**
         * Mirrors expandGroup: the flag is cleared first, then either a removal notification for
         * that group or a full refresh.
         */
        public void collapseGroup(int groupPosition, boolean animate) {
            dataBeanList.get(groupPosition).setExpand(false);

            if (animate) {
                notifyChildrenRemoved(groupPosition);
            } else {
                notifyDataChanged();
            }
        }
    }

    /**
     * Countdown for one take. Each tick advances the ring, and running out ends the take like the
     * stop button, but without the scoring dialog.
     */
    class MyCount extends AdvancedCountdownTimer {

        public MyCount(long futureTime, long interval) {
            super(futureTime, interval);
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            // percent goes straight to progressBarCount, which caps it at 100.
            initViewByTimes(percent);
        }

        /**
         * Clearing isStart lets the worker send its next full chunk as the final one, and the row
         * returns to the record state.
         */
        @Override
        public void onFinish() {

            if (myProgress != null) {
                myProgress.setProgress(100);
            }
            //界面还原
            isStart = false;
            curViewHolder.get(R.id.textReadBtn).setVisibility(View.VISIBLE);
            curViewHolder.get(R.id.textReadingLayout).setVisibility(View.GONE);
            curViewHolder.get(R.id.textPlayBtn).setVisibility(View.GONE);
            curViewHolder.get(R.id.textRightReadBtn).setVisibility(View.GONE);
            curViewHolder.get(R.id.textStopPlay).setVisibility(View.GONE);
            curViewHolder.get(R.id.textRightPlayBtn).setVisibility(View.VISIBLE);
            ((TextView) curViewHolder.get(R.id.textStatusDesc)).setText("点击开始录音");
        }
    }

    /**
     * Recording worker. It is static and holds a weak reference, and it works only through the
     * static fields.
     */
    private static class MyRecordRounable implements Runnable{
        // 使用弱引用避免Activity泄露
        WeakReference<HomeTextPrariceActivity> mThreadActivityRef;
        public MyRecordRounable(HomeTextPrariceActivity activity) {
            mThreadActivityRef = new WeakReference<HomeTextPrariceActivity>(activity);
        }
        @Override
        public void run(){
            try{
                if (mThreadActivityRef == null) {
                    return;
                }
                if (mThreadActivityRef.get() == null) {
                    return;
                }
                Log.d("runnable>>>>>>>>>>", ">>>>>>>>>>>>>>>>");
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                // If the recorder failed to initialize, the take ends without reading; isStart
                // stays set until the timer or the stop button clears it.
                if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    stopRecord();
                    return;
                }
                //开始录音
                mRecord.startRecording();
                // Each read takes one Speex frame of getFrameSize() samples, and the encoded frame
                // array uses the same size in bytes.
                int BUFFER_FRAME_SIZE = speex.getFrameSize();
                final short[] buffer = new short[BUFFER_FRAME_SIZE];
                // Speex 缓存，使用其最大的缓存
                final int Speex_BUFFER_FRAME_SIZE = speex.getFrameSize();
                // Runs while recording, then keeps going after isStart drops until the final flush
                // clears isConnect.
                while (isStart || isConnect) {
                    if (mRecord != null) {
                        // r is the number of samples read. Error codes, 0 and -1 are skipped.
                        int r = mRecord.read(buffer, 0, BUFFER_FRAME_SIZE);
                        // 读取到的音频码流大小
                        if (r != AudioRecord.ERROR_INVALID_OPERATION
                                && r != AudioRecord.ERROR_BAD_VALUE && r != 0 && r != -1) {
                            // 声明缓存内容为读取到的内容，其他地方补零
                            final short[] Speex_BUFFER_PART = new short[Speex_BUFFER_FRAME_SIZE];
                            // A short read leaves the rest of the frame as zeros.
                            System.arraycopy(buffer, 0, Speex_BUFFER_PART, 0, r);
                            // Speex 编码
                            byte[] Speex_BUFFER_FRAME = new byte[Speex_BUFFER_FRAME_SIZE];
                            // b is the number of encoded bytes; a frame with 0 or fewer is
                            // dropped.
                            int b = speex.encode(Speex_BUFFER_PART, 0,
                                    Speex_BUFFER_FRAME, r);

                            if (b > 0) {

                                Log.d(TAG, String.valueOf(Speex_BUFFER_FRAME.length) + "count==" + b);
                                Log.d("voice", "record>>" + Speex_BUFFER_FRAME);
                                short[] decodedData = new short[speex.getFrameSize()];
                                // The encoded frame is decoded again and the result is written to
                                // the .pcm file, so the .pcm, and later the .wav, hold the codec's
                                // output rather than the raw microphone samples.
                                int s = speex.decode(Speex_BUFFER_FRAME,
                                        decodedData, Speex_BUFFER_FRAME.length);
                                Log.d("debug", "test111111111111111111111111111");
                                if (s > 0) {
                                    if (decodedData.length > 0) {
                                        pcmOs.write(toByteArray(decodedData));
                                    }
                                }
                                Log.d("debug", "test2222222222222222222222222222222222");
                                // Flushes when this frame would overflow buf. For example,
                                // position 1480 plus b 38 gives 1518 > 1500, so those 1480 bytes
                                // are written to the .spx file and sent first, and this frame
                                // starts the next chunk.
                                if (buf.position() + b > buf.limit()) {
                                    Log.d("debug", "test444444444444444444444444444444444444");
                                    // If recording has stopped, this flush is the final one. The
                                    // .pcm is closed, sequence_no is negated and isConnect is
                                    // cleared, so the loop ends after the frame below goes into
                                    // buf.
                                    if (!isStart) {
                                        if (pcmOs != null) {
                                            pcmOs.close();
                                        }
                                        sequence_no = 0 - sequence_no;
                                        isConnect = false;
                                    }
                                    spxOs.write(buf.array(), 0, buf.position());
                                    startUpRecord();
                                    buf.clear();
                                }
                                buf.put(Speex_BUFFER_FRAME, 0, b);
                            }
                        }
                    }
                }
                // Stops the recorder after the final chunk. Any exception also ends the loop and
                // is only printed.
                stopRecord();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
