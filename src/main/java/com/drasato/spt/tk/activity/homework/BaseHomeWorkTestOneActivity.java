/*
 * Runs one homework practice session: it loads the questions for the class_zuoye_id and class_code
 * from the intent, shows them one at a time in a single reused view, and lets the student record a
 * spoken answer under a countdown. onCreate sets up views, intent data, the upload manager and the
 * AudioRecord, then asks homeWorkPresenter for questions, which arrive in getHomeTest. Tapping
 * myProgress1 toggles status between 0 and 1; starting builds the scoring JSON, opens a new pcm
 * file and lets a background thread read, encode and send the microphone audio in chunks through
 * souGouPresenter. When isStart is cleared, the thread sends a last chunk with a negated sequence
 * number, converts the pcm to wav and uploads it, and a status-2 scoring reply then posts the
 * spoken answer. Back and submit both go through the confirm dialog and updateBasePractiseStatus,
 * whose reply posts a MessageEvent and closes the screen.
 */
package com.drasato.spt.tk.activity.homework;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.speex.AudioRecordManger;
import com.example.speex.Constants;
import com.example.speex.Speex;
import com.google.gson.Gson;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUIFrameLayout;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.homework.HomeQuestionChoiceAdapter;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.CommonResutModel;
import com.drasato.spt.tk.data.model.NoFinishWork;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.SouGouParamsModel;
import com.drasato.spt.tk.data.model.homework.FinishWork;
import com.drasato.spt.tk.data.model.homework.HomeAnswerListBean;
import com.drasato.spt.tk.data.model.homework.HomeDateBean;
import com.drasato.spt.tk.data.model.homework.HomeSpeakParams;
import com.drasato.spt.tk.data.model.homework.HomeTestWork;
import com.drasato.spt.tk.data.model.readTestJsonModel.QuestionsAnswersModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.TopicJsonModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.WordModel;
import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;
import com.drasato.spt.tk.data.presenter.HomeWorkPresenter;
import com.drasato.spt.tk.data.presenter.SouGouPresenter;
import com.drasato.spt.tk.data.view.HomeWorkView;
import com.drasato.spt.tk.data.view.SouGouView;
import com.drasato.spt.tk.utils.AdvancedCountdownTimer;
import com.drasato.spt.tk.utils.FileUtils;
import com.drasato.spt.tk.utils.PcmToWavUtil;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;
import com.drasato.spt.tk.utils.recordUtil.SpeexInterface;
import com.drasato.spt.tk.view.ExitClassDialog;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础练习当前控制器和视图主要控制问题翻页和操作、 录音 答题
 */
public class BaseHomeWorkTestOneActivity extends BaseActivity implements HomeWorkView, SouGouView {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that, so nothing may touch these
     * views earlier.
     */
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.setBtn)
    Button setBtn;
    @BindView(R.id.showtimeBtn)
    Button showtimeBtn;
    @BindView(R.id.myProgress1)
    RingProgressBar myProgress1;
    @BindView(R.id.progressExamLayout1)
    UUIFrameLayout progressExamLayout1;
    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.questionNumTxt)
    TextView questionNumTxt;
    @BindView(R.id.recordIcon)
    ImageView recordIcon;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;


    private LayoutInflater inflater;
    private View mCurrentView;     //当前题目的View
    private HomeQuestionChoiceAdapter questionChoiceAdapter; //选择题目选项适配器
    private MyListView choiceListView; //选项List
    private Animation rightInAnimation, rightOutAnimation, leftInAnimation, leftOutAnimation;//定义切换题目动画标志
    private GestureDetector mGestureDetector; //手势监听
    private Context mContext;
    /**
     * Zero-based position in homeDateBeans of the question shown; initDate seeds it from zuoye_num
     * minus one, and lastQuestion and nextQuestion move it by one.
     */
    private int index = 0;
    private String appToken;  //登录用户Token
    private String class_zuoye_id; //题目 课后作业ID
    private String zuoye_num; //作业题号
    private String class_code; //班级标识符
    private List<HomeDateBean> homeDateBeans; //当前题目集合
    private int totalNum; //试题总数
    /**
     * startAnswer sets it to 1, while stopAnswer and MyCount.onFinish set it back to 0; onClick
     * picks start or stop from it.
     */
    private int status = 0; //答案状态 {0: "开始回答问题", 1: "回答问题中"}
    private MyCount counter; //时间计数器
    /**
     * Answer time in seconds: MyCount runs for limitTime*1000 ms and progressBarCount divides by
     * it, so it must stay above zero.
     */
    private int limitTime = 10; //出题时间
    private List<HomeAnswerListBean> answer_list;
    private HomeSpeakParams speakParam;
    private HomeWorkPresenter homeWorkPresenter;
    private SouGouPresenter souGouPresenter;
    private SouGouParamsModel sougouParmas; //搜狗口语评测接口请求参数
    private SoGouReturnParamesModel soGoReturnParams; //搜狗评测接口返回实体类
    private OssManager ossManager; //OSS上传管理类
    private Speex speex;
    private String defaultTimeStr = "指导语时间";
    private String TAG = "BaseHomeTest";
    private String wavFileName = ""; //wav 音频文件名
    private String pcmFileName = ""; //pcm 音频文件名
    private FileOutputStream pcmOs;  //pcm 音频文件流
    private volatile Thread recordThread = null;   // 录音的线程
    /**
     * isStart marks an active recording; isConnect stays true after isStart is cleared until the
     * thread has sent the final chunk, so the loop keeps reading the tail.
     */
    private volatile boolean isStart = false;   // 录音机标志
    private AudioRecord mRecord;
    private int bufferSize;            // 最小缓冲区
    private volatile boolean isConnect = false;     // 通信线程标志
    /**
     * Counts chunks sent in the current recording: initRecord resets it to 1, startUpRecord adds 1
     * after each send, and the thread negates it just before the final send.
     */
    private volatile int sequence_no = 1;          //流顺序号  从1开始
    /**
     * Shared by the record thread and initRecord, which both lock on it; its 1600-byte capacity is
     * the most one chunk can carry.
     */
    private ByteBuffer buf = ByteBuffer.allocate(1600);//初始化大小 用于存放录音数据 ，录完一次 清除一次
    private byte[] voiceContent; //录音数据流
    private String jsonStr = "";
    private String submitStr = "1"; //提交作业标识符 1 为提交 0 为不提交
    private SpeexInterface speexInterface = SpeexInterface.getInstance();
    /**
     * Created once per activity instance at field initialization; the record loop passes it to
     * processIn and processOut for every frame.
     */
    private long speexHandle = speexInterface.createSpeex();
    private ExitClassDialog subjectTestDialog; //提交确认

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_home_work_test_layout);
        // Must come right after setContentView, since every @BindView field used below is null
        // until then.
        ButterKnife.bind(this);

        mContext = this;
        subjectTestDialog = new ExitClassDialog(mContext, new WeakReference<>((BaseActivity)this), "是否确定提交本次作业?");
        progressExamLayout1.setVisibility(View.VISIBLE);

        homeDateBeans = new ArrayList<>();
        answer_list = new ArrayList<>();
        homeWorkPresenter = new HomeWorkPresenter(this);
        souGouPresenter = new SouGouPresenter(this);
        addPresents(homeWorkPresenter, souGouPresenter);

        questionNum.setVisibility(View.VISIBLE);
        //初始化试图
        createView();
        // Fills appToken, the class ids and index before loadBaseHomeTest sends them; createView
        // above must already have run because setQuestionDate writes into choiceListView when the
        // questions arrive.
        initDate();
        initOssManager();

        // Creates sougouParmas and mRecord, which startRecord and the record thread rely on later.
        initRecordParams();

        btnSubmit.setVisibility(View.VISIBLE);
        setBtn.setVisibility(View.GONE);

        //加载试题
        loadBaseHomeTest();

        initDialogListener();

    }

    /**
     * okBtn dismisses and sends the status update; whether that means submitting or leaving is
     * fixed by submitStr at the moment showDialog was called.
     */
    private void initDialogListener(){
        subjectTestDialog.setOnBtnClickListener(new ExitClassDialog.OnBtnClickListener() {
            @Override
            public void cancleBtn() {
                subjectTestDialog.dimiss();
            }

            @Override
            public void okBtn() {
                subjectTestDialog.dimiss();
                subjectHomewTest();
            }

            @Override
            public void dialogCancle() {

            }
        });
    }

    /**
     * Sends index+1 as the one-based question number reached, with submitStr as the submit flag;
     * the reply is handled in upZuoyeStausSuccess.
     */
    private void subjectHomewTest() {
        homeWorkPresenter.updateBasePractiseStatus(appToken, class_code, String.valueOf(index + 1), class_zuoye_id, submitStr);
    }

    //初始化OSSManager
    private void initOssManager() {
        // Credentials come from Config; changeWav uploads each finished wav through this instance
        // under the lsAudio/ prefix.
        ossManager = OssManager.getInstance().init(mContext,
                "http://oss-cn-beijing.aliyuncs.com/",
                Config.bucketName, Config.accessKeyId,
                Config.accessKeySecret);
    }

    /**
     * Only one question view is ever inflated; moving between questions refills it and re-adds it
     * to viewFlipper instead of building new pages.
     */
    private void createView() {
        inflater = LayoutInflater.from(this);
        mCurrentView = inflater.inflate(R.layout.activity_home_test_item, null);

        //初始化选项控件
        choiceListView = (MyListView) mCurrentView.findViewById(R.id.choiceListView);

        //初始化切换题目动画
        leftInAnimation = AnimationUtils.loadAnimation(BaseHomeWorkTestOneActivity.this, R.anim.left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(BaseHomeWorkTestOneActivity.this, R.anim.left_out);
        rightInAnimation = AnimationUtils.loadAnimation(BaseHomeWorkTestOneActivity.this, R.anim.right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(BaseHomeWorkTestOneActivity.this, R.anim.right_out);
        //初始化手势监听
        mGestureDetector = new GestureDetector(BaseHomeWorkTestOneActivity.this, new MyGestureListener());
        viewFlipper.addView(mCurrentView);

    }

    //初始化传递过来的参数
    private void initDate() {
            class_zuoye_id = getIntent().getStringExtra("class_zuoye_id");
            zuoye_num = getIntent().getStringExtra("zuoye_num");
            class_code = getIntent().getStringExtra("class_code");
            appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");

            speakParam = new HomeSpeakParams();
            speakParam.setAppToken(appToken);
            speakParam.setClass_zuoye_id(class_zuoye_id);
            speakParam.setClass_code(class_code);

        // zuoye_num is one-based: "3" gives index 2, while null, empty, "0" or negative values
        // give 0. A non-numeric value makes parseInt throw NumberFormatException.
        if (zuoye_num == null || "".equals(zuoye_num)) {
            index = 0; //题目自增ID
        } else {
            index = Integer.parseInt(zuoye_num) - 1;
            if (index < 0) {
                index = 0;
            }
        }
    }

    //初始化录音参数
    private void initRecordParams() {
        sougouParmas = new SouGouParamsModel();
        sougouParmas.setStart_time(String.valueOf(System.currentTimeMillis()));
        // 16 kHz mono-or-stereo per Constants, 16-bit PCM; this minimum size also sets the length
        // of the short buffer and the read count in recordRunnable.
        bufferSize = AudioRecord.getMinBufferSize(16000,
                Constants.inputChannelConfig,
                AudioFormat.ENCODING_PCM_16BIT);
        mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                16000,
                Constants.inputChannelConfig,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize);

        speex = new Speex();
        if (speex != null) {
            speex.init();
        }

        // imei_no is set only when non-empty; otherwise the request parameters carry none.
        String imei_no = StringUtil.getIMEI();
        if ((imei_no != null) && !"".equals(imei_no)) {
            sougouParmas.setImei_no(imei_no);
        }

    }

    /**
     * Order matters: createFile opens the pcm stream the loop writes to, and initRecord sets the
     * flags and empties buf before the thread, new or already running, reads again.
     */
    public void startRecord() {
        createFile();
        initRecord();
        try {
            startThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "start record");
    }

    private void startThread() {
        // A thread is started only when none is running. Later recordings reuse the same loop,
        // which wakes up when initRecord sets the flags again.
        if (recordThread == null) {
            recordThread = new Thread(recordRunnable);
            recordThread.start();
        }
    }

    /**
     * One loop serves every recording: it idles while both flags are clear and reads while either
     * is set, so the audio after isStart is cleared is still sent.
     */
    Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // -19 is Android's urgent-audio thread priority, which helps reads keep pace with
                // the microphone.
                android.os.Process.setThreadPriority(-19);

                // If the AudioRecord did not initialize, stopRecord runs and the thread exits
                // without reading anything.
                if (mRecord.getState() != mRecord.STATE_INITIALIZED) {
                    stopRecord();
                    return;
                }
                mRecord.startRecording();

//                短整型的缓冲区
                short[] mPCMBuffer;
                int readSize = speex.getFrameSize();

                mPCMBuffer = new short[bufferSize];
                readSize = speex.getFrameSize();
                while (true) {
                    //未在录音时线程保持空转，等待下一次录音
                    if ((!isStart && !isConnect) || null == mRecord) {
                        // Released by onDestroy: the thread ends; else it waits without burning a core.
                        if (null == mRecord) return;
                        Thread.sleep(10);
                        continue;
                    }
                    // Reads up to bufferSize 16-bit samples; len counts samples, not bytes.
                    int len = mRecord.read(mPCMBuffer, 0, bufferSize);
                    // Error codes and empty reads skip the frame without touching the pcm file or
                    // buf.
                    if (len == AudioRecord.ERROR_INVALID_OPERATION ||
                            len == AudioRecord.ERROR_BAD_VALUE ||
                            len == AudioRecord.ERROR ||
                            len == 0) {
                        continue;
                    }
                    // Each sample becomes two bytes, so len samples write len*2 bytes; for
                    // example, 320 samples write 640 bytes.
                    if (pcmOs != null) pcmOs.write(toByteArray(mPCMBuffer), 0, len * 2);

                    // processIn takes the raw samples and processOut returns whatever encoded
                    // bytes are ready; the length check below skips an empty result.
                    speexInterface.processIn(speexHandle, mPCMBuffer, len);
                    byte[] resultByte = speexInterface.processOut(speexHandle, true);
                    int resultLen = resultByte.length;

                    //获取当前长度是否大于长度阈值，大于则发送并置零，否则置length
                    synchronized (buf) {
                        // Locked on buf because initRecord clears it from the UI thread while this
                        // loop fills it.
                        if ((resultLen > 0) && (resultByte != null)) {
                            // Flushes when the incoming frame would push the position past the limit;
                            // the frame then starts the next chunk.
                            if ((buf.position() + resultLen) > buf.limit()) {
                                //上次停止后，又开始录音
                                if (isStart) {
                                    // Example: buf holds 1580 bytes and a 40-byte frame arrives;
                                    // 1620 exceeds the 1600 limit, so the 1580 bytes go out as one
                                    // chunk and the 40 bytes start the next.
                                    if (sequence_no == 0) {
                                        startUpRecord(buf);
                                        buf.clear();
                                    } else {
                                        startUpRecord(buf);
                                        buf.clear();
                                    }
                                    buf.put(resultByte, 0, resultLen);

                                } else {
                                    //立即停止 结束服务
                                    sequence_no = 0 - sequence_no;
                                    // With the negation above this marks the end: the final chunk
                                    // carries the negative number, for example 5 becomes -5, and
                                    // clearing isConnect returns the loop to idling afterwards.
                                    isConnect = false;
                                    startUpRecord(buf);
                                    buf.clear();
                                    // Runs after the final chunk is sent, so the wav is built from
                                    // a pcm file that has received all of the recording's samples.
                                    changeWav();
                                }

                            } else {
                                buf.put(resultByte, 0, resultLen);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends the record thread; it is logged and a later recording starts a new one.
                e.printStackTrace();
                recordThread = null;
                return;
            }
        }
    };


    /**
     * Converts the whole array, not just the samples read, to little-endian bytes, low byte first.
     * For -2 (0xFFFE) it writes 0xFE then 0xFF; the caller writes only the first len*2 bytes.
     */
    private byte[] toByteArray(short[] src) {
        int count = src.length;
        byte[] dest = new byte[count << 1];
        for (int i = 0; i < count; i++) {
            dest[i * 2] = (byte) src[i];
            dest[i * 2 + 1] = (byte) (src[i] >> 8);
        }
        Log.d("decode", dest.length + "");
        return dest;
    }

    /**
     * Closes the pcm stream on the UI thread, builds a wav with the recording's own name and
     * uploads it under lsAudio/. upSpeakAnswer reports that same path, so wavFileName must stay
     * unchanged until the answer is posted.
     */
    private void changeWav() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pcmOs != null) {
                    try {
                        pcmOs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG, wavFileName + "pcm>" + MyConfig.FLOADER_PATH + "/" + pcmFileName);
                new PcmToWavUtil().makePCMFileToWAVFile(MyConfig.FLOADER_PATH + "/" + pcmFileName,
                        MyConfig.FLOADER_PATH + "/" + wavFileName,
                        false);
                Log.d(TAG, "转码成功");
                ossManager.upload("lsAudio/" + wavFileName, MyConfig.FLOADER_PATH + "/" + wavFileName);
            }
        });
    }

    /**
     * Sends a copy of the bytes of buf up to its position, then advances the sequence number.
     */
    private void startUpRecord(ByteBuffer buf) {
        if(buf == null) {
            return;
        }
        // Copies bytes 0 to position-1 of the backing array; after 1580 bytes were put, a
        // 1580-byte array is sent. An empty buffer returns before sending, so sequence_no does not
        // advance.
        byte[] voiceBytes = Arrays.copyOf(buf.array(), buf.position());
        if (voiceBytes == null) {
            return;
        }
        try {
            if (voiceBytes.length < 0 ) {
                return;
            }
            if (voiceBytes.length == 0) {
                return;
            }
            voiceContent = voiceBytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        upSouGou();
        // Clearing jsonStr after the send means only the first chunk of each recording carries the
        // scoring JSON that jointJson built.
        jsonStr = "";
        //更新流序号
        sequence_no = sequence_no + 1;
    }

    /**
     * Sends the current sequence number, the chunk in voiceContent and jsonStr together in one
     * presenter call.
     */
    private void upSouGou() {
        //android端上传文件使用的序列号，从1开始
        sougouParmas.setSequence_no(String.valueOf(sequence_no));
        souGouPresenter.getGouDates(sougouParmas, voiceContent, jsonStr);
        Log.d(TAG, new Gson().toJson(sougouParmas) + "||" +jsonStr);
    }


    /**
     * Stops capture only when the AudioRecord is initialized and closes the speex codec, which
     * initRecord reopens with init; failures are logged, not thrown.
     */
    public void stopRecord() {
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
        Log.d(TAG, "stopRecord");
    }

    /**
     * Runs on the UI thread while the record thread may already be looping; setting both flags
     * wakes the idle loop, and buf is emptied under its lock so no bytes from an earlier recording
     * reach the first chunk. start_time is refreshed for each recording.
     */
    public void initRecord() {
        isStart = true;
        isConnect = true;
        sequence_no = 1;
        synchronized (buf) {
            if(buf != null && buf.position() > 0) {
                buf.clear();
            }
        }
        if(speex != null) {
            speex.init();
        }
        String start_time = String.valueOf(System.currentTimeMillis());
        sougouParmas.setStart_time(start_time);
    }

    /**
     * Fills jsonStr from the first answer_list entry. eng_wrd, eng_snt and eng_chp use its
     * zuoye_content as reference text, eng_pqan pairs that with content_keys, and eng_topic sends
     * parse_text with answer 1. Any other type leaves jsonStr as it was, and a missing entry shows
     * a toast and returns.
     */
    private void jointJson(String sogou_score_type, HomeDateBean dateBean) {
        List<HomeAnswerListBean> answerListBeans = dateBean.getAnswer_list();
        if(answerListBeans == null || answerListBeans.size() == 0) {
            showToast("没有获取到作业试题内容");
            return;
        }
        HomeAnswerListBean answerListBean = answerListBeans.get(0);
        if(answerListBean == null) {
            showToast("没有获取到作业试题内容");
            return;
        }

        Gson gson = new Gson();
        if("eng_wrd".equals(sogou_score_type)) {
            WordModel wordModel = new WordModel();
            wordModel.setScoretype(sogou_score_type);

            WordModel.JsonlabelsBean jsonlabelsBean = new WordModel.JsonlabelsBean();
            jsonlabelsBean.setRefText(answerListBean.getZuoye_content());

            wordModel.setJsonlabels(jsonlabelsBean);
            jsonStr = gson.toJson(wordModel);

        }else if("eng_snt".equals(sogou_score_type)) {

            WordModel wordModel = new WordModel();
            wordModel.setScoretype(sogou_score_type);

            WordModel.JsonlabelsBean jsonlabelsBean = new WordModel.JsonlabelsBean();
            jsonlabelsBean.setRefText(answerListBean.getZuoye_content());

            wordModel.setJsonlabels(jsonlabelsBean);
            jsonStr = gson.toJson(wordModel);

        }else if("eng_chp".equals(sogou_score_type)) {


            WordModel wordModel = new WordModel();
            wordModel.setScoretype("eng_chp");

            WordModel.JsonlabelsBean jsonlabelsBean = new WordModel.JsonlabelsBean();
            jsonlabelsBean.setRefText(answerListBean.getZuoye_content());

            wordModel.setJsonlabels(jsonlabelsBean);
            jsonStr = gson.toJson(wordModel);
        }
        else if("eng_pqan".equals(sogou_score_type)) {
            QuestionsAnswersModel obj = new QuestionsAnswersModel();
            obj.setScoretype("eng_pqan");
            QuestionsAnswersModel.JsonlabelsBean labelsBean = new QuestionsAnswersModel.JsonlabelsBean();

            List<QuestionsAnswersModel.JsonlabelsBean.LmBean> lmBean = new ArrayList<>();

            List<QuestionsAnswersModel.JsonlabelsBean.KeyBean> keyList = new ArrayList<>();
            QuestionsAnswersModel.JsonlabelsBean.KeyBean keyBean = new QuestionsAnswersModel.JsonlabelsBean.KeyBean();
            keyBean.setText(answerListBean.getContent_keys());
            keyList.add(keyBean);
            labelsBean.setQuest_ans(answerListBean.getZuoye_content());
            labelsBean.setKey(keyList);
            labelsBean.setLm(lmBean);

            obj.setJsonlabels(labelsBean);
            jsonStr = gson.toJson(obj);
        }

        else if("eng_topic".equals(sogou_score_type)) {

            TopicJsonModel topicJsonModel = new TopicJsonModel();

            TopicJsonModel.JsonlabelsBean jsonlabelsBean = new TopicJsonModel.JsonlabelsBean();
            TopicJsonModel.JsonlabelsBean.LmBean lmBean = new TopicJsonModel.JsonlabelsBean.LmBean();
            lmBean.setAnswer(1);
            lmBean.setText(answerListBean.getParse_text());

            List<TopicJsonModel.JsonlabelsBean.LmBean> lmBeanList =  new ArrayList<>();
            lmBeanList.add(lmBean);
            jsonlabelsBean.setLm(lmBeanList);

            topicJsonModel.setScoretype("eng_topic");
            topicJsonModel.setJsonlabels(jsonlabelsBean);
            jsonStr = gson.toJson(topicJsonModel);
        }
        Log.d("sogo", jsonStr);
    }

    /**
     * Each recording gets fresh wav and pcm names from the current time in milliseconds. The
     * previous pcm stream is closed before a new one opens, and FileOutputStream starts the pcm
     * file empty.
     */
    private void createFile() {
        File file = new File(MyConfig.FLOADER_PATH);
        if (!file.exists()) file.mkdir();

        wavFileName = System.currentTimeMillis() + ".wav";
        pcmFileName = System.currentTimeMillis() + ".pcm";
        File wavFile = new File(MyConfig.FLOADER_PATH + "/" + wavFileName);
        if (!wavFile.exists()) {
            try {
                wavFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File pcmFile = new File(MyConfig.FLOADER_PATH + "/" + pcmFileName);
        if (!pcmFile.exists()) {
            try {
                pcmFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        closePcmOs();
        try {
            pcmOs = new FileOutputStream(pcmFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void closePcmOs() {
        if (pcmOs != null) {
            try {
                pcmOs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //销毁资源
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //删除音频文件
        FileUtils.delAllFile(MyConfig.FLOADER_PATH);

        // Cancelling the timer keeps onTick and onFinish from updating views after the screen is
        // gone.
        if (counter != null) {
            counter.cancel();
            counter = null;
        }

        //销毁录音资源
        releaseResource();
        closePcmOs();

        AudioRecordManger.getmInstance().releaseResource();

        // viewFlipper is nulled last, so anything running after destroy must not use it.
        if (viewFlipper != null) {
            viewFlipper.removeAllViews();
            viewFlipper = null;
        }
    }

    /**
     * Clears isStart, stops recording, then releases mRecord and sets it to null; the record loop
     * returns when it sees mRecord null.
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
     * Waits 500 ms before interrupting, but only when the thread is RUNNABLE; in every path
     * recordThread ends null, so a later startThread creates a new thread.
     */
    private void destroyRecordThread() {
        try {
            isStart = false;
            if (null != recordThread && Thread.State.RUNNABLE == recordThread.getState()) {
                try {
                    Thread.sleep(500);
                    recordThread.interrupt();
                } catch (Exception e) {
                    recordThread = null;
                }
            }
            recordThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recordThread = null;
        }
    }

    /**
     * The loading indicator shown here is hidden again at the start of getHomeTest.
     */
    private void loadBaseHomeTest() {
        showLoading(true);
        //自动加载
        Log.d("homeTest", "class_zuoye_id>" + class_zuoye_id + "|class_code>" + class_code );
        homeWorkPresenter.studentZuoyeQuestion(appToken, class_zuoye_id, class_code);
    }

    @Override
    public void getHomeTest(HomeTestWork body) {
        loadFinished(true);
        // Only result "1" with a non-empty data list shows a question; a null data list leaves
        // homeDateBeans null, which onClick, onFling and startInit treat like an empty one.
        // totalNum is taken from that list.
        if (answer_list != null && answer_list.size() > 0) {
            answer_list.clear();
        }
        if (body == null) {
            return;
        }
        if (!"1".equals(body.getResult())) {
            showToast(body.getMsg());
            return;
        }
        homeDateBeans = body.getData();
        if (homeDateBeans == null || homeDateBeans.size() == 0) {
            showToast("该作业下没有练习题");
            return;
        }


        totalNum = homeDateBeans.size();

        setQuestionDate(homeDateBeans);

    }

    @Override
    public void getEndZuoye(FinishWork body) {

    }

    @Override
    public void getNotEndZuoye(NoFinishWork body) {

    }

    @Override
    public void upListenerSuccess(CommonResutModel model) {

    }

    /**
     * Result "0" shows the server message, and any other result counts as success; loading is
     * hidden in every path.
     */
    @Override
    public void upSpeakSuccess(RegistModel body) {
        if(body == null) {
            showToast("网络出现异常");
            loadFinished(true);
            return;
        }
        if("0".equals(body.getResult())) {
            showToast(body.getMsg());
        }

        loadFinished(true);
        Log.d("upSuccess", "上传口语答案成功");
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

        // Listeners receive code 200 after a submit and 300 after leaving without submitting; the
        // screen then closes.
        MessageEvent event = new MessageEvent();
        if("1".equals(submitStr)) {
            event.setCode("200");
        }else if("0".equals(submitStr)){
            event.setCode("300");
        }
        EventBus.getDefault().post(event);

        finish();
    }

    //上传口语答案
    private void upSpeakAnswer() {
        // Posts as one JSON body the question id and is_end set by initParams, the uploaded wav
        // path and the latest scoring result.
        if(speakParam == null) {
            return;
        }
        showLoading(true);
        speakParam.setSpeak_audio_url("lsAudio/"+ wavFileName);
        speakParam.setSpeakAnswer(soGoReturnParams);
        String speakJson = new Gson().toJson(speakParam);
        Log.d("upSpeakJson", "lsAudio/" + wavFileName);
        homeWorkPresenter.getSpeakZuoyeAnswer(speakJson);
    }




    //设置页面试题数据
    private void setQuestionDate(List<HomeDateBean> homeDateBeans) {
        // Reads homeDateBeans[index] directly, so callers must keep index within the list; a new
        // adapter over that question's answer_list replaces the old one, and index 0 of 5 shows
        // "1/5".
        HomeDateBean homeDateBean = homeDateBeans.get(index);
        if (homeDateBean == null) {
            showToast("该作业下没有练习题");
            return;
        }
        questionNum.setText(homeDateBean.getTname());
        answer_list = homeDateBean.getAnswer_list();
        questionChoiceAdapter = new HomeQuestionChoiceAdapter(mContext, answer_list);
        choiceListView.setAdapter(questionChoiceAdapter);
        //设置试题序号
        questionNumTxt.setText(index + 1 + "/" + totalNum);

        String speakParamJson = new Gson().toJson(speakParam);
    }

    /**
     * stopAnswer and MyCount.onFinish both call this, so the answer later posted by upSpeakAnswer
     * carries the question_id of the question that was recorded, with is_end "0".
     */
    private void initParams() {
        HomeDateBean homeDateBean = homeDateBeans.get(index);
        if (homeDateBean == null) {
            showToast("该作业下没有练习题");
            return;
        }
        speakParam.setIs_end("0");

        speakParam.setQuestion_id(homeDateBean.getQuestion_id());

    }

    /**
     * Takes the score type of the current question and has jointJson fill jsonStr before recording
     * starts.
     */
    private void startInit() {
        if(homeDateBeans == null || homeDateBeans.size() == 0) {
            showToast("试题信息出现异常");
            return;
        }
        // 试题答案
        HomeDateBean homeDateBean = homeDateBeans.get(index);
        if(homeDateBean == null) {
            showToast("该作业下没有练习题");
            return;
        }
        String sogou_score_type = homeDateBean.getSogou_score_type();
        jointJson(sogou_score_type, homeDateBean);
    }

    /**
     * Back and submit differ only in submitStr; with no questions loaded, back simply closes while
     * submit and the record ring show a toast.
     */
    @OnClick({R.id.myProgress1, R.id.backBtn, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn: {
                if(homeDateBeans == null || homeDateBeans.size() == 0) {
                    finish();
                    return;
                }

                submitStr = "0";

                showDialog();
                break;
            }
            case R.id.btnSubmit: {
                if(homeDateBeans == null || homeDateBeans.size() == 0) {
                    showToast("没有作业题目");
                    return;
                }
                submitStr = "1";

                showDialog();
                break;
            }
            case R.id.myProgress1: {
                if(homeDateBeans == null || homeDateBeans.size() == 0) {
                    showToast("没有作业题目");
                    return;
                }

                if(status == 0) {
                    startAnswer();
                }else if(1 == status){
                    stopAnswer();
                }

                break;
            }
        }
    }

    private void showDialog(){
        String desc = "";
        if("0".equals(submitStr)) {
            desc = "您的作业还没有提交,是否确定退出作业?";
        }else if("1".equals(submitStr)) {
            desc = "是否确定提交本次作业?";
        }
        subjectTestDialog.setShowDesc(desc);
        subjectTestDialog.showExitDialog();;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles back on ACTION_DOWN and returns true, so the default back handling never runs
        // and the dialog decides whether to leave.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(homeDateBeans == null || homeDateBeans.size() == 0) {
                finish();
                return true;
            }

            submitStr = "0";
            showDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    //开启录音，答题,状态切换，监听，倒计时器
    private void startAnswer() {
        // Order: state, timer, views, then startInit before startRecord so that the first chunk
        // carries this question's scoring JSON.
        status = 1;
        // 每1秒回调一次
        counter = new MyCount(limitTime * 1000, 1000);

        initRes("答题中.....", R.drawable.voice_start);
        initViewByTimes(String.valueOf(limitTime));
        //开始进度更新
        counter.start();
        startInit();
        startRecord();

    }


    //关闭录音，答题,状态切换，监听，倒计时器
    private void stopAnswer() {
        // Does nothing before any answer has started. Clearing isStart does not halt the thread at
        // once: the remaining audio goes out with the end marker at the next buffer overflow.
        if (counter == null) {
            return;
        }

        isStart = false;


        status = 0;
        myProgress1.setProgress(0);
        showtimeBtn.setText(defaultTimeStr);
        //停止倒计时
        counter.cancel();

        initRes(defaultTimeStr, R.drawable.stop_record_icon);


        Log.d(TAG, "暂停提交答案");
        initParams();
    }

    //搜狗返回评测状态
    @Override
    public void requestSoGouSuccess(SoGouReturnParamesModel soGouReturnParamesModel) {
        // Every reply replaces soGoReturnParams, but only status 2 triggers the answer upload;
        // other replies are just stored.
        if (soGouReturnParamesModel != null) {
            soGoReturnParams = soGouReturnParamesModel;
            Gson gson = new Gson();
            String str = gson.toJson(soGouReturnParamesModel);
            if (2 == soGoReturnParams.getStatus())  { // 评测结束
                //上传口语答案
                upSpeakAnswer();
                Log.d(TAG, "搜狗评分成功已成上传口语答案....");
            }

        }
    }


    //倒计时控件
    class MyCount extends AdvancedCountdownTimer {
        /**
         * Created per answer in startAnswer with one tick per second, so a 10-second limit gives
         * about ten onTick calls before onFinish.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            // The hour and minute split recombines as minute*60+second, so the value passed on is
            // the whole remaining seconds; 7400 ms gives "7".
            long hour = (millisUntilFinished / 1000) / 3600;
            long minute = ((millisUntilFinished / 1000) - hour * 3600) / 60;
            long second = ((millisUntilFinished / 1000) - hour * 3600 - minute * 60);
            String minuteString = null;
            if (minute < 10) {
                minuteString = "0" + minute;
            } else {
                minuteString = minute + "";
            }
            String secondString = "" + (minute * 60 + second);
            initViewByTimes(secondString);
        }

        @Override
        public void onFinish() {

            // Ends the answer like stopAnswer but leaves the ring full at 100; clearing isStart
            // lets the record thread send its last chunk.
            initParams();
            myProgress1.setProgress(100);
            status = 0;
            showtimeBtn.setText(defaultTimeStr);
            recordIcon.setImageResource(R.drawable.stop_record_icon);
            isStart = false;
        }
    }


    //根据剩余秒数更新进度
    private void initViewByTimes(String seconds) {
        progressBarCount(seconds);
    }

    /**
     * Progress is the elapsed share in percent with integer division: limitTime 10 and 7 seconds
     * left give (10-7)*100/10 = 30. An empty string counts as 0 left, giving 100.
     */
    private void progressBarCount(String seconds) {
        int second = 0;
        if (seconds != null && !"".equals(seconds)) {
            second = Integer.parseInt(seconds);
        }

        //设置进度条
        myProgress1.setProgress((limitTime - second) * 100 / limitTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector first, so swipes are seen even over child
        // views, and is then dispatched as usual.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            if(homeDateBeans == null || homeDateBeans.size() == 0) {
                Toast.makeText(mContext, "当前没有可显示的试题", Toast.LENGTH_SHORT).show();
                return false;
            }
            // A swipe counts only when it is mostly horizontal and longer than 100 px: dx 150 with
            // dy 40 qualifies, dx 80 does not. Right-to-left goes to the next question.
            float x = Math.abs(e1.getX() - e2.getX());
            float y = Math.abs(e1.getY() - e2.getY());
            if (x > y) {
                if (x > 100.0F
                        && Math.abs(velocityX) > 0.0F) {
                    if (e1.getX() > e2.getX()) {
                        //向左滑动
                        nextQuestion();
                    } else {
                        //向右滑动
                        lastQuestion();
                    }
                    return true;
                }
            }
            return false;

        }

    }

    //初始化按钮图片 和 文字内容
    private void initRes(String btnText, int imgId) {
        // Resets the ring to 0; a failure to set the image is shown as a toast instead of
        // crashing.
        myProgress1.setProgress(0);
        showtimeBtn.setText(btnText);
        try {
            recordIcon.setImageResource(imgId);
        } catch (Exception e) {
            showToast(e.getMessage() + "");
        }
    }


    //跳转到上一题
    public void lastQuestion() {
        // Any answer in progress is stopped before index changes, so the recording stays tied to
        // its own question. The single view is removed and re-added so showPrevious has a page to
        // animate.
        if (index != 0) {
            stopAnswer();
            index--;
            setQuestionDate(homeDateBeans);
            viewFlipper.removeAllViews();
            viewFlipper.addView(mCurrentView);
            //设置View切换的动画
            viewFlipper.setInAnimation(rightInAnimation);
            viewFlipper.setOutAnimation(rightOutAnimation);
            //上一个页面
            viewFlipper.showPrevious();

        } else {
            ToastUtils.show(mContext, "已经滑动到了第一题");
        }

    }

    //跳转到下一题
    public void nextQuestion() {

        // Stops at index size-1; with 5 questions, index 4 shows the last-question toast.
        if (index != homeDateBeans.size() - 1 && index > -2) {
            stopAnswer();
            index++;

            setQuestionDate(homeDateBeans);
            viewFlipper.removeAllViews();
            viewFlipper.addView(mCurrentView);
            //设置View切换的动画
            viewFlipper.setInAnimation(leftInAnimation);
            viewFlipper.setOutAnimation(leftOutAnimation);
            //下一个页面
            viewFlipper.showNext();

        } else {
            ToastUtils.show(mContext, "已经滑动到了最后一题");
        }

    }
}
