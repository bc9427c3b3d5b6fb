/*
 * Shows one question of a homework report at a time and plays its recorded and reference audio.
 * onCreate builds the candidate pages, players and state, reads the question index from the intent
 * and asks HomeWorkReportPresenter for that question. getReportReponseSuccess hands the data to
 * createView, which picks a page by question and score type, fills its adapters and swaps the page
 * into the ViewFlipper. The reset button and horizontal flings change num and reload. MediaPlayer
 * plays the question-and-answer and topic buttons, while WlPlayer plays word and sentence items,
 * whose read flags mark the playing item and are cleared by WlPlayer's callbacks.
 */
package com.drasato.spt.tk.activity.homework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sflin.csstextview.CSSTextView;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.adapter.homework.ListenerChoiceAdapter;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.homework.AudioModel;
import com.drasato.spt.tk.data.model.homework.HomeAnalyzeModel;
import com.drasato.spt.tk.data.model.homework.HomeAzDateBean;
import com.drasato.spt.tk.data.model.homework.HomeReportDate;
import com.drasato.spt.tk.data.model.homework.HomeSenctensModel;
import com.drasato.spt.tk.data.model.homework.ListenInfoBean;
import com.drasato.spt.tk.data.model.homework.ListenListBean;
import com.drasato.spt.tk.data.model.homework.LstZuoyeParseListBean;
import com.drasato.spt.tk.data.model.homework.StudentSpeakParse;
import com.drasato.spt.tk.data.presenter.HomeWorkReportPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.HomeReportView;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.utils.MyPlayRounable;
import com.drasato.spt.tk.utils.PcmToWavUtil;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;
import com.drasato.spt.tk.view.listview.MyListView;
import com.dorrolix.myplayer.listener.WlOnCompleteListener;
import com.dorrolix.myplayer.listener.WlOnErrorListener;
import com.dorrolix.myplayer.listener.WlOnParparedListener;
import com.dorrolix.myplayer.listener.WlOnValumeDBListener;
import com.dorrolix.myplayer.log.MyLog;
import com.dorrolix.myplayer.player.WlPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's HomeReportView: the presenter reports back through
 * getReportReponseSuccess, getReportSuccess and setError.
 */
public class HomeReportDetailActivity extends BaseActivity implements HomeReportView {

    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.typeText)
    TextView typeText;
    @BindView(R.id.questionType)
    TextView questionType;
    @BindView(R.id.difficultyText)
    TextView difficultyText;
    @BindView(R.id.difficultyDesc)
    TextView difficultyDesc;
    @BindView(R.id.scoreLayout)
    LinearLayout scoreLayout;
    @BindView(R.id.scoreText)
    TextView scoreText;
    @BindView(R.id.scoreDesc)
    TextView scoreDesc;
    @BindView(R.id.averageScoreLayout)
    LinearLayout averageScoreLayout;
    @BindView(R.id.averageScoreText)
    TextView averageScoreText;
    @BindView(R.id.resetBtn)
    Button resetBtn;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    private LayoutInflater inflater;
    private HomeWorkReportPresenter reportPresenter;
    private Context mContext;
    /**
     * These pages are inflated once in createViews. For each loaded question, createView picks
     * listenerView, wordView, sentenceView or wordShotView as mCurrentView.
     */
    private View listenerView;
    private RecyclerView listenerRecycle;
    private View wordView;//基础单词
    private RecyclerView wordRecycleView;
    private View sentenceView;
    private RecyclerView sentenceRecycleView;
    private View wordShotView;
    private MyListView choiceListView;
    /**
     * Request parameters read in iniDate and sent on every load: class_code and class_zuoye_id
     * come from the intent, appToken from the login preferences.
     */
    private String class_code;
    private String appToken;
    private String class_zuoye_id;
    private UniversalAdapter<LstZuoyeParseListBean> commonAdapter;
    /**
     * createView replaces listBeans on each listen load. The item binding in initRecyAdapter reads
     * this field at bind time, not only the list given to the adapter.
     */
    private List<LstZuoyeParseListBean> listBeans;
    private List<ListenListBean> listenListBeen;
    private ListenerChoiceAdapter listenerChoiceAdapter;
    private UniversalAdapter<StudentSpeakParse> wordAdapter;
    private UniversalAdapter<StudentSpeakParse> senctensAdapter;
    private UniversalAdapter<AudioModel> audioAdapter;
    private TextView keyPointText;
    private TextView lineText;
    private CSSTextView questionRecord_title;
    private DonutProgress score_progress;
    private DonutProgress accuracy_progress;
    private DonutProgress complete_progress;
    private DonutProgress fluency_progress;
    private Button answerBtn;
    private LinearLayout audioLayout1;
    private Button studentAnswerBtn;
    private RecyclerView audioRecycle;
    private LinearLayout sentenceLayout;
    /**
     * Zero-based index of the question shown, sent to the presenter. iniDate sets it from the
     * 1-based intent extra, and nextQuestion and lastQuestion step it by one.
     */
    private int num = 0;

    //左右切换动画
    private Animation leftInAnimation;
    private Animation leftOutAnimation;
    private Animation rightInAnimation;
    private Animation rightOutAnimation;
    //监听屏幕左右滑动
    private GestureDetector mGestureDetector;
    /**
     * The page the last createView chose. Because it is a field, a response whose types match no
     * branch leaves the previous page in place.
     */
    private View mCurrentView;
    private OssManager ossManager;
    /**
     * stuAudioUrl and answerAudioUrl are paths appended to MyConfig.voiceUrl by the two fixed
     * buttons on the wordShotView page.
     */
    private String stuAudioUrl;
    private String answerAudioUrl;
    /**
     * The last source handed to a player. play() reads it, so it has to be set before each call.
     */
    private String playUrl;
    /**
     * Set by playVoice just before startPlayThread reads it.
     */
    private String downPath;//pcm资源地址
    private MediaPlayer mediaPlayer;

    /**
     * The MediaPlayer button showing the stop icon. The one-argument setBtnDrawable and
     * resetVoiceIcon act on it, and MediaPlayer's completion and error listeners give it back its
     * play icon.
     */
    private Button currentBtnView;//当前播放按钮
    private Map<String, PlayModel> currentViewMap;
    /**
     * Checked only in createView, when a page is added to the ViewFlipper.
     */
    private boolean isFirstLoad = true;//第一次加载


    private MyPlayRounable playRunnable;
    private PcmToWavUtil pcmToWavUtil;
    private WlPlayer wlPlayer;
    private ThreadPoolExecutor poolExecutor;//线程池(pcm转换)
    private PlayModel playModel;
    private String isNext = "0";//0.不切换 1.为下一题 2.上一题
    /**
     * Stays 0 when the "num" extra is missing.
     */
    private int totalNum;//问题总数
    private boolean isPlaying = false;
    /**
     * 1.基础单词 2.句子 3.段落
     */
    private String typeQType = "1";//默认为单词

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binder looks up each
        // @BindView id in the content view and throws for any that is missing.
        setContentView(R.layout.activity_home_report_detail);
        ButterKnife.bind(this);
        mContext = this;
        resetBtn.setText("下一题");
        resetBtn.setVisibility(View.VISIBLE);
        // These lists start empty. createView later replaces wordSpeakList, senctensSpeakList,
        // listBeans and listenListBeen with the lists from each response, while audioUrls is
        // cleared and refilled in place.
        currentViewMap = new HashMap<>();
        speakParseList = new ArrayList<>();
        listBeans = new ArrayList<>();
        listenListBeen = new ArrayList<>();
        audioUrls = new ArrayList<>();
        wordSpeakList = new ArrayList<>();
        senctensSpeakList = new ArrayList<>();
        listenerChoiceAdapter = new ListenerChoiceAdapter(mContext);


        inflater = LayoutInflater.from(this);
        reportPresenter = new HomeWorkReportPresenter(this);
        titleDesc.setText("");
        // Order matters. The players exist before any page can start playback, the pages are
        // inflated before createView picks one, and the animations are loaded before createView
        // uses them. iniDate sets num and the request parameters that loadReportDate then sends.
        initOsManager();
        initMediaPlay();
        createViews();
        initViewFlayView();
        iniDate();
        loadReportDate();
    }

    /**
     * Sets up the OssManager singleton for .spx downloads. Its listener finishes what playVoice
     * starts when no local copy of a clip exists.
     */
    private void initOsManager() {
        // The bucket and keys come from Config; the endpoint is fixed here.
        ossManager = OssManager.getInstance().init(mContext, "http://oss-cn-beijing.aliyuncs.com/", Config.bucketName, Config.accessKeyId, Config.accessKeySecret);

        ossManager.setDownFileListener(new OssManager.DownFileListener() {
            @Override
            public void downSuccess(String localFile) {
                // On success, the downloaded file becomes playUrl and goes straight to WlPlayer,
                // whose prepared callback starts it.
                playUrl = localFile;
                wlPlayer.playNext(playUrl);
                Log.d("OssManager", "spx下载成功");
            }

            @Override
            public void downFaile() {
                // On failure the tracked PlayModel, the current button icon and the list read
                // flags are reset; no toast is shown.
                if (playModel != null) {
                    playModel.setPlaying(false);
                    setBtnDrawable(R.drawable.home_voice_play);
                }
                // The list reset and adapter refresh are posted to the UI thread, because
                // notifyDataSetChanged touches views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<StudentSpeakParse> list = "1".equals(typeQType) ? wordSpeakList : senctensSpeakList;
                        if (list != null) {
                            for (StudentSpeakParse parse : list) {
                                parse.setReadAnswer(false);
                                parse.setReadStu(false);
                            }
                        }
                        UniversalAdapter<StudentSpeakParse> adapter = "1".equals(typeQType) ? wordAdapter : senctensAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                Log.d("OssManager", "spx下载失败");
            }
        });

    }

    /**
     * One AudioModel per spoken question for the question-and-answer and topic pages. createView
     * clears and refills this same list object, and audioAdapter displays it.
     */
    private List<AudioModel> audioUrls;

    /**
     * Rebuilds the vertical audio list on the wordShotView page from audioUrls each time
     * question-and-answer or topic data arrives. The layout manager is set again on each call.
     */
    private void initTopicAudioAdaper() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        audioRecycle.setLayoutManager(manager);
        // Each addItemDecoration call adds another divider. It is therefore added only while no
        // adapter exists yet, that is, on the first build, so repeated loads do not stack
        // dividers.
        if (audioAdapter == null) {
            audioRecycle.addItemDecoration(new SimpleDividerItemDecoration(this, R.drawable.small_line_divider));
        }
        audioAdapter = new UniversalAdapter<AudioModel>(mContext, audioUrls, R.layout.activity_toppic_audio_item) {
            @Override
            public void convert(ViewHolder holder, final AudioModel model) {
                if (model == null) {
                    return;
                }
                LinearLayout accuracyLayout = (LinearLayout) holder.getView(R.id.accuracyLayout);
                LinearLayout completeLayout = (LinearLayout) holder.getView(R.id.completeLayout);
                LinearLayout fluencyLayout = (LinearLayout) holder.getView(R.id.fluencyLayout);
                // The three detail rows are set INVISIBLE on every bind, so a row shows only the
                // score ring and question number. The three hidden progress values are still set
                // below.
                accuracyLayout.setVisibility(View.INVISIBLE);
                completeLayout.setVisibility(View.INVISIBLE);
                fluencyLayout.setVisibility(View.INVISIBLE);

                DonutProgress scorePro = (DonutProgress) holder.getView(R.id.scoreProgress);
                DonutProgress accuracy_pro = (DonutProgress) holder.getView(R.id.accuracyProgress);
                DonutProgress complete_pro = (DonutProgress) holder.getView(R.id.completeProgress);
                DonutProgress fluency_pro = (DonutProgress) holder.getView(R.id.fluencyProgress);
                TextView xhText = holder.getTextView(R.id.questionXh);
                scorePro.setProgress(model.getScore());
                accuracy_pro.setProgress(model.getAccuracy());
                complete_pro.setProgress(model.getComplete());
                fluency_pro.setProgress(model.getFluency());
                // getXhStr is the 1-based number assigned in createView, so the second item
                // carries "2".
                xhText.setText("问题  " + model.getXhStr());
                final Button yourAnswer = (Button) holder.getView(R.id.topicYourAnswer);
                final Button answer = (Button) holder.getView(R.id.topicAnswerBtn);
                answer.setText("音频解析");
                yourAnswer.setText("您的回答");
                // The button is shown only for a non-empty path containing .wav, .mp3, .pcm or
                // .spx anywhere in it, so "x/a.mp3" shows it and "x/a.aac" hides it. INVISIBLE
                // rather than GONE keeps the button's space in the row.
                if (model.getAnswerAudio() != null && !"".equals(model.getAnswerAudio())) {
                    if (model.getAnswerAudio().contains(".wav") || model.getAnswerAudio().contains(".mp3") ||
                            model.getAnswerAudio().contains(".pcm")||model.getAnswerAudio().contains(".spx")) {
                        answer.setVisibility(View.VISIBLE);
                    } else {
                        answer.setVisibility(View.INVISIBLE);
                    }
                } else {
                    answer.setVisibility(View.INVISIBLE);
                }
                answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previously current button gets its play icon back first. This button
                        // then becomes currentBtnView and shows the stop icon. Playback here goes
                        // through MediaPlayer, not WlPlayer.
                        resetVoiceIcon();
                        playUrl = MyConfig.voiceUrl + model.getAnswerAudio();
                        play();
                        currentBtnView = answer;
                        // The tag holds the question number of the row being played.
                        currentBtnView.setTag(model.getXhStr());
                        setBtnDrawable(R.drawable.right_test_voice_stop);
                    }
                });

                if (model.getStuAudio() != null && !"".equals(model.getStuAudio())) {
                    if (model.getStuAudio().contains(".wav") || model.getStuAudio().contains(".mp3") ||
                            model.getStuAudio().contains(".pcm") ||model.getStuAudio().contains(".spx")) {
                        yourAnswer.setVisibility(View.VISIBLE);
                    } else {
                        yourAnswer.setVisibility(View.INVISIBLE);
                    }
                } else {
                    yourAnswer.setVisibility(View.INVISIBLE);
                }

                // Same steps as the answer button, but plays the student's own recording.
                yourAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetVoiceIcon();
                        playUrl = MyConfig.voiceUrl + model.getStuAudio();
                        play();
                        currentBtnView = yourAnswer;
                        currentBtnView.setTag(model.getXhStr());
                        setBtnDrawable(R.drawable.right_test_voice_stop);
                    }
                });

            }
        };

        audioRecycle.setAdapter(audioAdapter);
    }


    /**
     * Routes a word or sentence clip to WlPlayer by its type. .pcm URLs are first converted on the
     * worker thread. .spx clips play from a local .wav if one exists and are downloaded otherwise.
     * Anything else plays straight from the URL. Callers pass MyConfig.voiceUrl plus fileName as
     * fileUrl, so the .pcm test reads the full URL and the .spx test reads the bare path.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void playVoice(String fileUrl, String fileName) {
        if (fileUrl != null && !"".equals(fileUrl)) {
            // .pcm is tested before .spx, so a path containing both takes the conversion route.
            if (fileUrl.contains(".pcm")) {
                downPath = fileUrl;
                startPlayThread();//开始线程播放
            }else if (fileName.contains(".spx")){
                //本地是否有资源
                File file = new File(MyConfig.SD_PATH +"/"+fileName+".wav");
                if (file.exists()){
                    playUrl = file.getAbsolutePath();
                    wlPlayer.playNext(playUrl);
                }else {
                    //下载
                    if (ossManager != null) {
                        // The download runs asynchronously. Playback on success, or the reset of
                        // read flags on failure, continues in the DownFileListener set in
                        // initOsManager.
                        ossManager.downSpxFile(fileName);
                    }
                }
            } else {
                playUrl = fileUrl;
                wlPlayer.playNext(playUrl);
            }
        } else {
            Toast.makeText(mContext, "播放资源为空!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives the current MediaPlayer button its play icon back. Callers run it before replacing
     * currentBtnView, so the old button does not keep the stop icon.
     */
    private void resetVoiceIcon() {
        if (currentBtnView != null) {
            setBtnDrawable(R.drawable.home_voice_play);
        }
    }

    private void setBtnDrawable(Button button, int drawableID) {
        Drawable drawable = getResources().getDrawable(drawableID);
        // setCompoundDrawables draws the drawable with whatever bounds it already has, so the
        // bounds are set to its minimum size first; without this the icon would have empty bounds.
        // The drawable goes on the left side only.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(drawable, null, null, null);
    }

    private void setBtnDrawable(int drawableID) {
        // Does nothing until some button has become current.
        if (currentBtnView == null) {
            return;
        }
        Drawable drawable = getResources().getDrawable(drawableID);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        currentBtnView.setCompoundDrawables(drawable, null, null, null);
    }

    private void initMediaPlay() {
        // One core thread, one maximum thread and an unbounded queue. Conversions therefore run
        // one at a time in submission order, and execute never rejects a task until shutdownNow in
        // onDestroy.
        poolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        pcmToWavUtil = new PcmToWavUtil();

        wlPlayer = new WlPlayer();
        // The volume callback is only logged.
        wlPlayer.setWlOnValumeDBListener(new WlOnValumeDBListener() {
            @Override
            public void onDbValue(int db) {//音频的分贝值
                MyLog.d(String.valueOf(db));
            }
        });
        // A WlPlayer error ends playback the same way completion does. Every read flag in the list
        // chosen by typeQType is cleared and its adapter refreshed on the UI thread, so the stop
        // icons revert and the next click is accepted.
        wlPlayer.setWlOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(typeQType)){
                            if (wordSpeakList != null && wordSpeakList.size() >0){
                                for (StudentSpeakParse parse:wordSpeakList){
                                    parse.setReadAnswer(false);
                                    parse.setReadStu(false);
                                }
                            }
                            wordAdapter.notifyDataSetChanged();
                        }else if ("2".equals(typeQType) || "3".equals(typeQType)){
                            if (senctensSpeakList != null && senctensSpeakList.size() >0){
                                for (StudentSpeakParse parse:senctensSpeakList){
                                    parse.setReadAnswer(false);
                                    parse.setReadStu(false);
                                }
                            }
                            senctensAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        wlPlayer.setWlOnParparedListener(new WlOnParparedListener() {
            @Override
            public void onParpared() {
                MyLog.d("准备好了,可以播放音频了....");
                // Playback starts as soon as the source is prepared, so a playNext call is all
                // that is needed to play a clip.
                wlPlayer.start();
            }
        });
        wlPlayer.setWlOnCompleteListener(new WlOnCompleteListener() {
            @Override
            public void onComplete() {
                MyLog.d("播放完毕!");
                // Same reset as the error path. The list click handlers refuse to play while any
                // flag is set, so this is what lets the next clip start.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(typeQType)){
                            if (wordSpeakList != null && wordSpeakList.size() >0){
                                for (StudentSpeakParse parse:wordSpeakList){
                                    parse.setReadAnswer(false);
                                    parse.setReadStu(false);
                                }
                            }
                            wordAdapter.notifyDataSetChanged();
                        }else if ("2".equals(typeQType) || "3".equals(typeQType)){
                            if (senctensSpeakList != null && senctensSpeakList.size() >0){
                                for (StudentSpeakParse parse:senctensSpeakList){
                                    parse.setReadAnswer(false);
                                    parse.setReadStu(false);
                                }
                            }
                            senctensAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        mediaPlayer = new MediaPlayer();
        try {
            // play() prepares asynchronously, so start is called here once preparation completes.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {// 播放
                    mp.start();// 开始播放
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {//播放完成
                    // Restores the play icon of whichever button is current when the clip ends.
                    setBtnDrawable(R.drawable.home_voice_play);

                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener. The icon is therefore reset here as well.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {// 错误监听

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    loadFinished(true);
                    Toast.makeText(getApplicationContext(), "播放错误！", Toast.LENGTH_SHORT).show();
                    setBtnDrawable(R.drawable.home_voice_play);

                    return true;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Plays playUrl through MediaPlayer, for the two fixed buttons and for the question-and-answer
     * and topic list.
     */
    private void play() {
        if (mediaPlayer == null) {
            showToast("还未初始化播放器");
            return;
        }
        try {
            // reset returns the player to idle from any earlier state, which setDataSource
            // requires. It also abandons a clip that is still playing or preparing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once, and the prepared listener starts playback. Exceptions
            // from these calls are only printed.
            mediaPlayer.prepareAsync();//开始播发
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


    /**
     * Hands the .pcm source in downPath to a new MyPlayRounable on the single worker thread. When
     * the runnable reports a .wav path, that path is played through WlPlayer.
     */
    private void startPlayThread() {
        playRunnable = new MyPlayRounable(HomeReportDetailActivity.this, downPath);
        playRunnable.setChangeListener(new MyPlayRounable.ChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void complete(String realWavPath) {
                wlPlayer.playNext(realWavPath);
            }

            @Override
            public void playError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        // With the single-thread pool, a conversion queued while another is running waits for it
        // to finish.
        poolExecutor.execute(playRunnable);
    }

    private StudentSpeakParse cuSpeakParse;


    private List<StudentSpeakParse> speakParseList;
    private List<StudentSpeakParse> wordSpeakList;
    private List<StudentSpeakParse> senctensSpeakList;

    /**
     * Holds a playing flag, a text and a button. getPlayImage and setPlayImage read and write the
     * same playBtn field as getPlayBtn and setPlayBtn.
     */
    class PlayModel {
        private boolean isPlaying;
        private String senStr;
        private Button playBtn;

        public Button getPlayBtn() {
            return playBtn;
        }

        public void setPlayBtn(Button playBtn) {
            this.playBtn = playBtn;
        }

        public String getSenStr() {
            return senStr;
        }

        public void setSenStr(String senStr) {
            this.senStr = senStr;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public Button getPlayImage() {
            return playBtn;
        }

        public void setPlayImage(Button playImage) {
            this.playBtn = playImage;
        }

    }

    /**
     * Inflates the four candidate pages once, looks up their inner views and wires the two fixed
     * audio buttons of the wordShotView page. No page is attached until createView puts one into
     * the ViewFlipper.
     */
    private void createViews() {

        //听力短篇 初始化头部
        listenerView = inflater.inflate(R.layout.activity_home_work_listen_layout, null);
        listenerRecycle = (RecyclerView) listenerView.findViewById(R.id.answerRecycle);
        choiceListView = (MyListView) listenerView.findViewById(R.id.choiceListView);
        //基础单词 初始化
        wordView = inflater.inflate(R.layout.activity_home_work_word_layout, null);
        wordRecycleView = (RecyclerView) wordView.findViewById(R.id.wordRecycleView);
        // Inflating with a null parent means the root's layout_ attributes are not applied. The
        // ViewFlipper gives the page default layout params when it is added.
        sentenceView = inflater.inflate(R.layout.activity_home_sentence, null);
        sentenceRecycleView = (RecyclerView) sentenceView.findViewById(R.id.sentenceRecycleView);


        wordShotView = inflater.inflate(R.layout.activity_home_work_short, null);
        keyPointText = (TextView) wordShotView.findViewById(R.id.keyPointText);
        lineText = (TextView) wordShotView.findViewById(R.id.lineText);
        questionRecord_title = (CSSTextView) wordShotView.findViewById(R.id.questionRecord_title);
        score_progress = (DonutProgress) wordShotView.findViewById(R.id.score_progress);
        accuracy_progress = (DonutProgress) wordShotView.findViewById(R.id.accuracy_progress);
        complete_progress = (DonutProgress) wordShotView.findViewById(R.id.complete_progress);
        fluency_progress = (DonutProgress) wordShotView.findViewById(R.id.fluency_progress);
        sentenceLayout = (LinearLayout) wordShotView.findViewById(R.id.sentenceLayout);

        audioRecycle = (RecyclerView) wordShotView.findViewById(R.id.audioRecycle);
        answerBtn = (Button) wordShotView.findViewById(R.id.answerBtn);
        studentAnswerBtn = (Button) wordShotView.findViewById(R.id.studentAnswerBtn);
        audioLayout1 = (LinearLayout) wordShotView.findViewById(R.id.audioLayout1);
        // Both fixed buttons play through MediaPlayer, using stuAudioUrl or answerAudioUrl. They
        // follow the same order as the list buttons: reset the old icon, play, then mark this
        // button current with the stop icon.
        studentAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetVoiceIcon();
                playUrl = MyConfig.voiceUrl + stuAudioUrl;
                play();
                currentBtnView = studentAnswerBtn;
                setBtnDrawable(R.drawable.right_test_voice_stop);
            }
        });

        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetVoiceIcon();
                playUrl = MyConfig.voiceUrl + answerAudioUrl;
                play();
                currentBtnView = answerBtn;
                setBtnDrawable(R.drawable.right_test_voice_stop);

            }
        });


    }

    /**
     * Builds the sentence or paragraph list over senctensSpeakList. createView calls it right
     * after replacing that list, so the adapter wraps the list just received.
     */
    private void initSenctensAdapter() {
        sentenceRecycleView.setLayoutManager(new LinearLayoutManager(this));
        senctensAdapter = new UniversalAdapter<StudentSpeakParse>(mContext, senctensSpeakList, R.layout.activity_home_new_sentence_item) {
            @Override
            public void convert(ViewHolder holder, final StudentSpeakParse model) {
                if (model == null) {
                    return;
                }
                // Colours, texts, icons and listeners are set on every bind, because RecyclerView
                // reuses holders and a value left unset would show the previous row's.
                final CSSTextView sentenceText = (CSSTextView) holder.getView(R.id.sentenceText);
                final Button studentAnswerBtn = (Button) holder.getView(R.id.studentAnswerBtn);
                final Button answerBtn = (Button) holder.getView(R.id.answerBtn);
                ArcProgress scoreProgress = (ArcProgress) holder.getView(R.id.score_progress);
                ArcProgress accuracy_progress = (ArcProgress) holder.getView(R.id.accuracy_progress);
                ArcProgress complete_progress = (ArcProgress) holder.getView(R.id.complete_progress);
                ArcProgress fluency_progress = (ArcProgress) holder.getView(R.id.fluency_progress);
                // Unfinished strokes start grey on every bind, so a red track from a reused
                // zero-score row does not carry over.
                scoreProgress.setUnfinishedStrokeColor(getResources().getColor(R.color.gray_EEEEEE));
                accuracy_progress.setUnfinishedStrokeColor(getResources().getColor(R.color.gray_EEEEEE));
                complete_progress.setUnfinishedStrokeColor(getResources().getColor(R.color.gray_EEEEEE));
                fluency_progress.setUnfinishedStrokeColor(getResources().getColor(R.color.gray_EEEEEE));
                sentenceText.setTextColor(getResources().getColor(R.color.black_333333));
                TextView parseText = (TextView) holder.getView(R.id.parseText);
                String parse = model.getParse_text();
                if (parse != null && !"".equals(parse)) {
                    parseText.setVisibility(View.VISIBLE);
                    parseText.setText(parse);
                } else {
                    parseText.setVisibility(View.GONE);
                }
                float accuracy_sogou = model.getAccuracy_sogou();
                float fluency_sogou = model.getFluency_sogou();
                float integrity_sogou = model.getIntegrity_sogou();
                float overall_sogou = model.getOverall_sogou();
                scoreProgress.setShowText(ArcProgress.formatNumTwo(overall_sogou, 1) + "%");
                scoreProgress.setProgress(overall_sogou);

                String accuracy_percent = ArcProgress.formatNumTwo(accuracy_sogou, 1);

                accuracy_progress.setProgress(accuracy_sogou);
                accuracy_progress.setShowText(accuracy_percent+"%");


                String fluency_percent = ArcProgress.formatNumTwo(fluency_sogou, 1);
                fluency_progress.setProgress(fluency_sogou);
                fluency_progress.setShowText(fluency_percent+"%");

                String integrity_percent = ArcProgress.formatNumTwo(integrity_sogou, 1);
                complete_progress.setProgress(integrity_sogou);
                complete_progress.setShowText(integrity_percent+"%");

                // Colour bands: 85 and above is green, 60 up to 85 is blue, exactly 0 turns the
                // unfinished track red, and anything else is red. A score of 72.5 gives a blue
                // ring; 0 shows an all-red ring because nothing is finished. The same bands are
                // repeated for the other three rings.
                if (overall_sogou >= 85) {
                    scoreProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_green));
                } else if (overall_sogou >= 60 && overall_sogou < 85) {
                    scoreProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_blue));
                } else if (overall_sogou == 0) {
                    scoreProgress.setUnfinishedStrokeColor(getResources().getColor(R.color.circle_red));
                } else {
                    scoreProgress.setFinishedStrokeColor(getResources().getColor(R.color.circle_red));
                }

                if (accuracy_sogou>=85){
                    accuracy_progress.setFinishedStrokeColor(getResources().getColor(R.color.circle_green));
                }else if (accuracy_sogou >=60 && accuracy_sogou<85 ){
                    accuracy_progress.setFinishedStrokeColor(getResources().getColor(R.color.circle_blue));
                }else if (accuracy_sogou ==0){
                    accuracy_progress.setUnfinishedStrokeColor(getResources().getColor(R.color.circle_red));
                }else {
                    accuracy_progress.setFinishedStrokeColor(getResources().getColor(R.color.circle_red));
                }

                if (fluency_sogou>=85){
                    fluency_progress.setFinishedStrokeColor(getResources().getColor(R.color.circle_green));
                }else if (fluency_sogou >=60 && fluency_sogou<85 ){
                    fluency_progress.setFinishedStrokeColor(getResources().getColor(R.color.circle_blue));
                }else if (fluency_sogou ==0){
                    fluency_progress.setUnfinishedStrokeColor(getResources().getColor(R.color.circle_red));
                }else {
                    fluency_progress.setFinishedStrokeColor(getResources().getColor(R.color.circle_red));
                }

                if (integrity_sogou>=85){
                    complete_progress.setFinishedStrokeColor(getResources().getColor(R.color.circle_green));
                }else if (integrity_sogou >=60 && integrity_sogou<85 ){
                    complete_progress.setFinishedStrokeColor(getResources().getColor(R.color.circle_blue));
                }else if (integrity_sogou ==0){
                    complete_progress.setUnfinishedStrokeColor(getResources().getColor(R.color.circle_red));
                }else {
                    complete_progress.setFinishedStrokeColor(getResources().getColor(R.color.circle_red));
                }


                // Paragraphs show the plain question text. For sentences there are three cases.
                // With no per-word result, the question is shown in red. With low-scored words,
                // the joined words are shown with each low word recoloured at its stored offset.
                // Otherwise the joined words are shown, or the question text if they are empty.
                if ("3".equals(typeQType)) {//段落
                    sentenceText.setText(String.valueOf(model.getQuestion_content()));
                } else {
                    if (model.isReturnNull()) {//全为空
                        sentenceText.setText(String.valueOf(model.getQuestion_content()));
                        sentenceText.setTextColor(getResources().getColor(R.color.red_e92f2f));
                    } else {
                        Map<Integer, String> errMps = model.getErrMps();
                        if (errMps != null && errMps.size() > 0) {
                            sentenceText.setText(String.valueOf(model.getCompleteWordTag()));
                            Set<Map.Entry<Integer, String>> set = errMps.entrySet();
                            for (Map.Entry<Integer, String> entry : set) {
                                // setTextArrColor gets the word, the red colour and the word's
                                // start offset from errMps, for example "day" at 4 in "goodday".
                                sentenceText.setTextArrColor(entry.getValue(), getResources().getColor(R.color.red_e92f2f), entry.getKey());
                            }
                        } else {
                            if (model.getCompleteWordTag() != null && !"".equals(model.getCompleteWordTag())) {
                                sentenceText.setText(model.getCompleteWordTag());
                            } else {
                                sentenceText.setText(String.valueOf(model.getQuestion_content()));
                            }
                        }
                    }
                }


                if (model.getStudent_answer() != null && !"".equals(model.getStudent_answer())) {
                    if (model.getStudent_answer().contains(".wav") || model.getStudent_answer().contains(".mp3") ||
                            model.getStudent_answer().contains(".pcm")||model.getStudent_answer().contains(".spx")) {
                        studentAnswerBtn.setVisibility(View.VISIBLE);
                    } else {
                        studentAnswerBtn.setVisibility(View.INVISIBLE);
                    }
                } else {
                    studentAnswerBtn.setVisibility(View.INVISIBLE);
                }

                // The icons follow the item's read flags, not the last click. A refresh after a
                // flag change therefore redraws stop or play on whichever holder now shows the
                // item.
                if (studentAnswerBtn.getVisibility() == View.VISIBLE) {
                    if (model.isReadStu()){
                        setBtnDrawable(studentAnswerBtn,R.drawable.right_test_voice_stop);
                    }else {
                        setBtnDrawable(studentAnswerBtn,R.drawable.home_voice_play);
                    }
                }

                if (answerBtn.getVisibility() == View.VISIBLE) {
                    if (model.isReadAnswer()){
                        setBtnDrawable(answerBtn,R.drawable.right_test_voice_stop);
                    }else {
                        setBtnDrawable(answerBtn,R.drawable.home_voice_play);
                    }
                }

                studentAnswerBtn.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        String audioUrl = model.getStudent_answer();
                        if (audioUrl != null && !"".equals(audioUrl)) {
                            // Only one clip may play across the list. If any item has a read flag
                            // set, the click is refused with a toast. Otherwise this item's flag
                            // is set, every other item's flags are cleared, the clip is started
                            // and the list is redrawn to show the stop icon.
                            int playNum = 0;
                            for (StudentSpeakParse parse:senctensSpeakList){
                                if (parse.isReadAnswer() || parse.isReadStu()){
                                    playNum =1;
                                    break;
                                }
                            }
                            if (playNum == 1){
                                showToast("有音频在播放请稍等...");
                                return;
                            }
                            model.setReadStu(true);
                            for (StudentSpeakParse parse:senctensSpeakList){
                                if (parse == model){
                                    continue;
                                }
                                parse.setReadStu(false);
                                parse.setReadAnswer(false);
                            }
                            // The full URL decides the .pcm route in playVoice, and the bare path
                            // names the .spx download and its local .wav.
                            playVoice(MyConfig.voiceUrl + audioUrl, audioUrl);
                            senctensAdapter.notifyDataSetChanged();
                        }else {
                            showToast("音频解析中敬请期待");
                        }
                    }
                });

                // Same visibility rule as the student button, applied to the parse audio path.
                if (model.getParse_audio() != null && !"".equals(model.getParse_audio())) {
                    if (model.getParse_audio().contains(".wav") || model.getParse_audio().contains(".mp3") ||
                            model.getParse_audio().contains(".pcm")||model.getParse_audio().contains(".spx")) {
                        answerBtn.setVisibility(View.VISIBLE);
                    } else {
                        answerBtn.setVisibility(View.INVISIBLE);
                    }
                } else {
                    answerBtn.setVisibility(View.INVISIBLE);
                }
                answerBtn.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        // Same single-clip rule as the student button, but using the parse audio
                        // and the answer flag.
                        String audioUrl = model.getParse_audio();
                        if (audioUrl != null && !"".equals(audioUrl)) {
                            int playNum = 0;
                            for (StudentSpeakParse parse:senctensSpeakList){
                                if (parse.isReadAnswer() || parse.isReadStu()){
                                    playNum =1;
                                    break;
                                }
                            }
                            if (playNum == 1){
                                showToast("有音频在播放请稍等...");
                                return;
                            }
                            model.setReadAnswer(true);
                            for (StudentSpeakParse parse:senctensSpeakList){
                                if (parse == model){
                                    continue;
                                }
                                parse.setReadStu(false);
                                parse.setReadAnswer(false);
                            }
                            playVoice(MyConfig.voiceUrl + audioUrl, audioUrl);
                            senctensAdapter.notifyDataSetChanged();
                        }else {
                            showToast("音频解析中敬请期待");
                        }
                    }
                });

            }
        };
        sentenceRecycleView.setAdapter(senctensAdapter);
    }

    //停止按钮状态
    private void restoreImg() {
        if (currentViewMap == null || currentViewMap.size() == 0) {
            return;
        }

        Set<Map.Entry<String, PlayModel>> set = currentViewMap.entrySet();
        for (Map.Entry<String, PlayModel> entry : set) {
            PlayModel model = entry.getValue();
            if (model != null && model.isPlaying()) {

                setBtnDrawable(R.drawable.home_voice_play);
                model.setPlaying(false);
            }
        }

    }

    private void changeDountBg(float num, DonutProgress scorePro) {
        if (num >= 85.0f) {
            scorePro.setFinishedStrokeColor(getResources().getColor(R.color.circle_green));
        } else if (num >= 60.0f) {
            scorePro.setFinishedStrokeColor(getResources().getColor(R.color.circle_blue));
        } else if (num < 60.0f && num > 0) {
            scorePro.setFinishedStrokeColor(getResources().getColor(R.color.circle_red));
        } else if (num == 0) {
            scorePro.setUnfinishedStrokeColor(getResources().getColor(R.color.circle_red));
        }
    }

    private void changeDountBg(float num, ArcProgress scorePro) {
        if (num >= 85.0f) {
            scorePro.setFinishedStrokeColor(getResources().getColor(R.color.circle_green));
        } else if (num >= 60.0f && num <85.0f) {
            scorePro.setFinishedStrokeColor(getResources().getColor(R.color.circle_blue));
        }else if (num == 0) {
            scorePro.setUnfinishedStrokeColor(getResources().getColor(R.color.circle_red));
        } else{
            scorePro.setFinishedStrokeColor(getResources().getColor(R.color.circle_red));
        }
    }


    /**
     * Builds the word list over wordSpeakList. createView calls it after each word load, so the
     * adapter wraps the list just received.
     */
    private void initWordAdapter() {
        wordRecycleView.setLayoutManager(new LinearLayoutManager(this));
        wordAdapter = new UniversalAdapter<StudentSpeakParse>(mContext, wordSpeakList, R.layout.word_detail_layout) {
            @Override
            public void convert(ViewHolder holder, final StudentSpeakParse model) {
                if (model == null) {
                    return;
                }
                TextView wordText = holder.getTextView(R.id.wordText);
                TextView wordTagText = (TextView) holder.getView(R.id.wordTagText);
                TextView score = holder.getTextView(R.id.scoreText);
                ImageView img = holder.getImgView(R.id.circleScoreImg);
                TextView parseText = holder.getTextView(R.id.parseText);
                parseText.setText(String.valueOf(model.getParse_text()));
                wordTagText.setVisibility(View.VISIBLE);
                final Button wordStudentAnswerBtn = (Button) holder.getView(R.id.wordStudentAnswerBtn);
                final Button wordAnswerBtn = (Button) holder.getView(R.id.wordAnswerBtn);
                // If changeHtmlStr throws, html stays empty and the row shows the placeholder text
                // instead of phonetics. The same happens when the complete tag yields an empty
                // string.
                String html = "";
                try {
                    html = StringUtil.changeHtmlStr(model.getCompleteWordTag());
                } catch (Exception e) {
                }

                if (html != null && !"".equals(html)) {
                    wordTagText.setText(Html.fromHtml(html));
                } else {
                    wordTagText.setText("暂无音标");
                }
                wordText.setText(String.valueOf(model.getQuestion_content()));
                float overall_sogou = model.getOverall_sogou();
                // The float is concatenated as it is, so a score of 72.5 shows as "评分:  72.5" and
                // a score of 80 as "评分:  80.0".
                score.setText("评分:  " + overall_sogou);
                if (model.getStudent_answer() != null && !"".equals(model.getStudent_answer())) {
                    if (model.getStudent_answer().contains(".wav") || model.getStudent_answer().contains(".mp3") ||
                            model.getStudent_answer().contains(".pcm")||model.getStudent_answer().contains(".spx")) {
                        wordStudentAnswerBtn.setVisibility(View.VISIBLE);
                    } else {
                        wordStudentAnswerBtn.setVisibility(View.INVISIBLE);
                    }
                } else {
                    wordStudentAnswerBtn.setVisibility(View.INVISIBLE);
                }


                // Circle image bands: below 60 uses read_circle_shape, 60 up to 85 uses
                // blue_circle_shape, and 85 and above uses green_circle_shape. A score of exactly
                // 60 picks blue_circle_shape.
                if (overall_sogou < 60) {
                    img.setImageResource(R.drawable.read_circle_shape);
                } else if (overall_sogou >= 60 && overall_sogou < 85) {
                    img.setImageResource(R.drawable.blue_circle_shape);
                } else if (overall_sogou >= 85) {
                    img.setImageResource(R.drawable.green_circle_shape);
                }

                if (model.getStudent_answer() != null && !"".equals(model.getStudent_answer())) {
                    if (model.getStudent_answer().contains(".wav") || model.getStudent_answer().contains(".mp3") ||
                            model.getStudent_answer().contains(".pcm")||model.getStudent_answer().contains(".spx")) {
                        wordStudentAnswerBtn.setVisibility(View.VISIBLE);
                    } else {
                        wordStudentAnswerBtn.setVisibility(View.INVISIBLE);
                    }
                } else {
                    wordStudentAnswerBtn.setVisibility(View.INVISIBLE);
                }

                if (model.getParse_audio()!= null && !"".equals(model.getParse_audio())) {
                    if (model.getParse_audio().contains(".wav") || model.getParse_audio().contains(".mp3") ||
                            model.getParse_audio().contains(".pcm")||model.getParse_audio().contains(".spx")) {
                        wordAnswerBtn.setVisibility(View.VISIBLE);
                    } else {
                        wordAnswerBtn.setVisibility(View.INVISIBLE);
                    }
                } else {
                    wordAnswerBtn.setVisibility(View.INVISIBLE);
                }


                // As in the sentence rows, the icons are taken from the item's read flags, so a
                // refresh after a click or a player callback redraws them correctly.
                if (wordStudentAnswerBtn.getVisibility() == View.VISIBLE) {
                    if (model.isReadStu()){
                        setBtnDrawable(wordStudentAnswerBtn,R.drawable.right_test_voice_stop);
                    }else {
                        setBtnDrawable(wordStudentAnswerBtn,R.drawable.home_voice_play);
                    }
                }

                if (wordAnswerBtn.getVisibility() == View.VISIBLE) {
                    if (model.isReadAnswer()){
                        setBtnDrawable(wordAnswerBtn,R.drawable.right_test_voice_stop);
                    }else {
                        setBtnDrawable(wordAnswerBtn,R.drawable.home_voice_play);
                    }
                }


                wordStudentAnswerBtn.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        String audioUrl = model.getStudent_answer();
                        if (audioUrl != null && !"".equals(audioUrl)) {

                            // Only one word clip may play at a time. If any item's flag is set,
                            // the click is refused with a toast. Otherwise only this item is
                            // marked as playing, the clip is started and the list is redrawn.
                            int playNum = 0;
                            for (StudentSpeakParse parse:wordSpeakList){
                                if (parse.isReadAnswer() || parse.isReadStu()){
                                    playNum =1;
                                    break;
                                }
                            }
                            if (playNum == 1){
                                showToast("有音频在播放请稍等...");
                                return;
                            }

                            model.setReadStu(true);
                            for (StudentSpeakParse parse:wordSpeakList){
                                if (parse == model){
                                    continue;
                                }
                                parse.setReadStu(false);
                                parse.setReadAnswer(false);
                            }
                            playVoice(MyConfig.voiceUrl + audioUrl, audioUrl);
                            wordAdapter.notifyDataSetChanged();
                        } else {
                            showToast("音频解析中敬请期待");
                        }
                    }
                });

                wordAnswerBtn.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        String audioUrl = model.getParse_audio();
                        if (audioUrl != null && !"".equals(audioUrl)) {
                            // Same single-clip rule as the student button, but marks the answer
                            // flag and plays the parse audio.
                            int playNum = 0;
                            for (StudentSpeakParse parse:wordSpeakList){
                                if (parse.isReadAnswer() || parse.isReadStu()){
                                    playNum =1;
                                    break;
                                }
                            }
                            if (playNum == 1){
                                showToast("有音频在播放请稍等...");
                                return;
                            }

                            model.setReadAnswer(true);
                            for (StudentSpeakParse parse:wordSpeakList){
                                if (parse == model){
                                    continue;
                                }
                                parse.setReadStu(false);
                                parse.setReadAnswer(false);
                            }
                            playVoice(MyConfig.voiceUrl + audioUrl, audioUrl);
                            wordAdapter.notifyDataSetChanged();
                        }else {
                            showToast("音频解析中敬请期待");
                        }
                    }
                });


            }
        };
        wordRecycleView.setAdapter(wordAdapter);
    }


    /**
     * Builds the horizontal answer list for listen questions from listBeans. Each item shows its
     * number, the correct answer and the student's answer.
     */
    private void initRecyAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listenerRecycle.setLayoutManager(manager);
        commonAdapter = new UniversalAdapter<LstZuoyeParseListBean>(mContext, listBeans, R.layout.activity_listener_item) {
            @Override
            public void convert(ViewHolder holder, LstZuoyeParseListBean model) {
                if (model == null) {
                    return;
                }
                // Only items whose smallXh equals the first item's show the left title block; with
                // smallXh values 1, 1, 2, the first two show it. The first item's smallXh must not
                // be null, since equals is called on it.
                LstZuoyeParseListBean parseListBean = listBeans.get(0);
                if (parseListBean != null) {
                    String smallXh = parseListBean.getSmallXh();
                    if (smallXh.equals(model.getSmallXh())) {
                        holder.getView(R.id.leftTitleLayout).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.leftTitleLayout).setVisibility(View.GONE);
                    }
                } else {
                    holder.getView(R.id.leftTitleLayout).setVisibility(View.GONE);
                }

                TextView xh = holder.getTextView(R.id.xhText);
                TextView answer = holder.getTextView(R.id.answer);
                TextView yourAnswer = holder.getTextView(R.id.yourAnswer);
                xh.setText(String.valueOf(model.getSmallXh()));
                answer.setText(model.getTrue_answer());
                yourAnswer.setText(model.getStudent_answer());
            }
        };
        listenerRecycle.setAdapter(commonAdapter);

    }

    /**
     * 初始化视图左右切换
     */
    private void initViewFlayView() {
        // Loads the slide animations that createView sets on the ViewFlipper, and the gesture
        // detector that dispatchTouchEvent feeds.
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);
        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.right_out);
        mGestureDetector = new GestureDetector(this, new HomeReportDetailActivity.MyGestureListener());

    }

    private void iniDate() {
        class_code = this.getIntent().getStringExtra("class_code");
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        class_zuoye_id = this.getIntent().getStringExtra("class_zuoye_id");
        // The "index" extra is 1-based and becomes the zero-based num: "3" gives 2, while "0", a
        // negative value or a missing extra gives 0. A non-numeric extra makes Integer.parseInt
        // throw NumberFormatException.
        String index = this.getIntent().getStringExtra("index");
        if (index != null && !"".equals(index)) {
            int i = Integer.parseInt(index);
            if (i < 0 || i == 0) {
                num = 0;
            } else {
                num = i - 1;
            }
        } else {
            num = 0;
        }
        // The "num" extra is the question count that nextQuestion checks against. If it is
        // missing, totalNum keeps its default of 0.
        String total = this.getIntent().getStringExtra("num");
        if (total != null && !"".equals(total)) {
            totalNum = Integer.parseInt(total);
        }
    }

    /**
     * Shows loading and requests question num. The result arrives through getReportReponseSuccess
     * or setError.
     */
    private void loadReportDate() {
        showLoading(true);
        reportPresenter.respondence(appToken, class_code, class_zuoye_id, num);
    }


    /**
     * super.onDestroy runs first. Then MediaPlayer is released, WlPlayer is stopped, and
     * shutdownNow interrupts a running conversion and drops any queued ones.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onDestroy() {
        super.onDestroy();
        reeaseMediaPlay();
        if (wlPlayer != null) {
            wlPlayer.stop();
        }
        if (poolExecutor != null) {
            poolExecutor.shutdownNow();
        }
    }

    private void reeaseMediaPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // Listeners are removed before release so none can fire on the released player.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.release();
            // Nulling the field makes play() show a toast rather than use the released player.
            mediaPlayer = null;
        }

    }

    /**
     * Bound through the ViewBinder for both buttons. The reset button, labelled as next in
     * onCreate, moves to the next question.
     */
    @OnClick({
            R.id.backBtn,
            R.id.resetBtn
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.resetBtn:
                nextQuestion();
                break;

        }
    }


    @Override
    public void getReportReponseSuccess(HomeAnalyzeModel model) {
        // A null model, a result other than "1", or null data counts as a failure. Loading ends
        // and a toast is shown, and the current page stays as it was.
        if (model == null || !"1".equals(model.getResult())) {
            loadFinished(true);
            showToast("作业报告数据加载失败");
        } else {
            HomeAzDateBean azDateBean = model.getData();
            if (azDateBean == null) {
                loadFinished(true);
                showToast("作业报告数据加载失败");
                return;
            }

            createView(azDateBean);
        }
    }


    /**
     * Chooses and fills a page from question_type and score_type. Type "1" is listening. Type "2"
     * splits by score_type into words, sentences, paragraphs, question-and-answer and topic. The
     * chosen page then replaces the ViewFlipper's content, and loading ends.
     */
    private void createView(HomeAzDateBean azBean) {

        String question_type = azBean.getQuestion_type();
        String score_type = azBean.getScore_type();
        // Every optional view is hidden first, and each branch then shows what it needs. The
        // listen branch re-shows only the average score row.
        hiddenAll(View.GONE);
        if ("1".equals(question_type)) {//听力
            mCurrentView = listenerView;
            isShowAvgScoreView(View.VISIBLE);

            //听力装填
            difficultyText.setText(azBean.getDifficulty());
            scoreText.setText(azBean.getStudent_score());
            // score_percent gets a percent sign appended, so "85" shows as "85%".
            averageScoreText.setText(azBean.getScore_percent() + "%");

            //听力短文装填
            ListenInfoBean listenInfo = azBean.getListenInfo();
            if (listenInfo != null) {
                //装填头部右边
                listBeans = listenInfo.getLstZuoyeParseList();
                // The answer list is rebuilt only when the new list has items.
                if (listBeans != null && listBeans.size() > 0) {
                    initRecyAdapter();
                }

                if (listenListBeen != null && listenListBeen.size() >0){
                    listenListBeen.clear();
                }
                listenListBeen = listenInfo.getListenList();
                if (listenListBeen !=null) {
                    if (listenListBeen != null && listenListBeen.size() > 0) {
                        choiceListView.setAdapter(listenerChoiceAdapter);
                        listenerChoiceAdapter.setQuestionItems(listenListBeen);
                    }
                }
            }

        } else if ("2".equals(question_type)) {
            if ("eng_wrd".equals(score_type)) {//单词
                mCurrentView = wordView;

                wordSpeakList = azBean.getSpeakList();
                if (wordSpeakList != null && wordSpeakList.size() > 0) {
                    // Each item with a non-empty student_answer_str gets that string as its
                    // complete tag, which the word row turns into HTML phonetics. Items without
                    // one keep their existing tag.
                    String completeTag = null;
                    for (StudentSpeakParse parse : wordSpeakList) {
                        //                单词音标
                        String audioTag = parse.getStudent_answer_str();
                        if (audioTag != null && !"".equals(audioTag)) {
                            if (audioTag != null && !"".equals(audioTag)) {
                                completeTag = audioTag;
                            }
                            parse.setCompleteWordTag(completeTag);
                        }
                    }


                    // The word adapter is rebuilt on each load so it shows the list object just
                    // received.
                    initWordAdapter();

                }
                typeQType = "1";//单词
            } else if ("eng_snt".equals(score_type)) {//短语 句子
                titleDesc.setText("短语、句子");
                mCurrentView = sentenceView;
                senctensSpeakList = azBean.getSpeakList();
                if (senctensSpeakList != null && senctensSpeakList.size() > 0) {

                    for (StudentSpeakParse parse : senctensSpeakList) {
                        String completeTag = null;
                        String audioTag = parse.getStudent_answer_str();

                        // With no per-word result, the item is marked returnNull, and its row
                        // shows the whole question in red.
                        if (audioTag == null || "".equals(audioTag)) {
                            parse.setReturnNull(true);
                        } else {
                            if (audioTag != null && !"".equals(audioTag)) {
                                Gson gson = new Gson();
                                // student_answer_str holds a JSON array of HomeSenctensModel. The
                                // TypeToken keeps the List element type that Gson needs. Text that
                                // is not valid JSON makes Gson throw, and nothing here catches it.
                                List<HomeSenctensModel> lists = gson.fromJson(audioTag, new TypeToken<List<HomeSenctensModel>>() {
                                }.getType());
                                Map<Integer, String> errMap = new HashMap<>();
                                if (lists != null && lists.size() > 0) {
                                    // Words are joined with no separator, so the offsets in errMap
                                    // refer to this joined text, which also becomes the complete
                                    // tag that the row displays.
                                    StringBuffer buffer = new StringBuffer();
                                    for (int position = 0; position < lists.size(); position++) {
                                        HomeSenctensModel senctensModel = lists.get(position);
                                        if (senctensModel != null) {
                                            String content = senctensModel.getWord();
                                            if (content != null && !"".equals(content)) {
                                                buffer.append(content);
                                                if (senctensModel.getScore() < 60) {
                                                    String temp = buffer.toString();
                                                    // The key is where the word just appended starts
                                                    // in the text built so far.
                                                    // With words "good" and "day", and "day" scored
                                                    // below 60, the buffer is "goodday" and the entry is
                                                    // 4 -> "day".
                                                    int index = 0;
                                                    if (temp != null && !"".equals(temp)) {
                                                        index = buffer.length() - content.length();
                                                    }
                                                    errMap.put(index, content);
                                                }
                                            }
                                        }
                                    }
                                    parse.setErrMps(errMap);
                                    completeTag = buffer.toString();
                                    parse.setCompleteWordTag(completeTag);

                                }
                            }
                        }


                    }
                }
                // typeQType is set before initSenctensAdapter, because the row binding reads it to
                // tell paragraphs from sentences.
                typeQType = "2";//句子
                initSenctensAdapter();
            } else if ("eng_chp".equals(score_type)) {//段落
                titleDesc.setText("段落");

                mCurrentView = sentenceView;
                senctensSpeakList = azBean.getSpeakList();
                if (senctensSpeakList != null && senctensSpeakList.size() > 0) {

                    for (StudentSpeakParse parse : senctensSpeakList) {
                        String completeTag = null;
                        String audioTag = parse.getStudent_answer_str();
                        if (audioTag == null || "".equals(audioTag)) {
                            parse.setReturnNull(true);
                        } else {
                            if (audioTag != null && !"".equals(audioTag)) {
                                Gson gson = new Gson();
                                List<HomeSenctensModel> lists = gson.fromJson(audioTag, new TypeToken<List<HomeSenctensModel>>() {
                                }.getType());
                                Map<Integer, String> errMap = new HashMap<>();
                                if (lists != null && lists.size() > 0) {
                                    StringBuffer buffer = new StringBuffer();
                                    for (int position = 0; position < lists.size(); position++) {
                                        HomeSenctensModel senctensModel = lists.get(position);
                                        if (senctensModel != null) {
                                            String content = senctensModel.getWord();
                                            if (content != null && !"".equals(content)) {
                                                buffer.append(content);
                                                if (senctensModel.getScore() < 60) {
                                                    String temp = buffer.toString();
                                                    int index = 0;
                                                    if (temp != null && !"".equals(temp)) {
                                                        // Here the key is the first place the word occurs in
                                                        // the text built so far, so a repeated word keys to
                                                        // its earliest position. For "go", "to", "go" with
                                                        // only the last one scored below 60, the buffer is
                                                        // "gotogo" and the entry is 0 -> "go".
                                                        index = buffer.toString().indexOf(content);
                                                    }
                                                    errMap.put(index, content);
                                                }
                                            }
                                        }
                                    }
                                    parse.setErrMps(errMap);
                                    completeTag = buffer.toString();
                                    parse.setCompleteWordTag(completeTag);

                                }
                            }
                        }


                    }
                }
                // Paragraph rows then show the plain question text, so the offsets gathered above
                // are stored but not used for colouring.
                typeQType = "3";//段落
                initSenctensAdapter();
            } else if ("eng_pqan".equals(score_type)) {//问答 显示学生作答
                // audioUrls is cleared in place, because audioAdapter wraps this same list object.
                if (audioUrls != null && audioUrls.size() > 0) {
                    audioUrls.clear();
                }
                keyPointText.setVisibility(View.VISIBLE);
                keyPointText.setText(azBean.getBig_question_content());
                audioRecycle.setVisibility(View.VISIBLE);
                mCurrentView = wordShotView;
                keyPointText.setVisibility(View.VISIBLE);

                StringBuffer buffer = new StringBuffer();
                List<StudentSpeakParse> speakList = azBean.getSpeakList();
                if (speakList != null && speakList.size() > 0) {
                    buffer.append("问题:");
                    // Each answer becomes an AudioModel numbered from 1 and carrying its four
                    // scores. Each question's text goes on its own line after the heading.
                    for (int a = 0; a < speakList.size(); a++) {
                        AudioModel audio = new AudioModel();
                        StudentSpeakParse azDate = speakList.get(a);
                        audio.setStuAudio(azDate.getStudent_answer());
                        audio.setAnswerAudio(azDate.getParse_audio());
                        audio.setXhStr("" + (a + 1));
                        audio.setScore(azDate.getOverall_sogou());
                        audio.setAccuracy(azDate.getAccuracy_sogou());
                        audio.setComplete(azDate.getIntegrity_sogou());
                        audio.setFluency(azDate.getFluency_sogou());
                        buffer.append(azDate.getQuestion_content() + "\n");
                        audioUrls.add(audio);
                    }

                    questionRecord_title.setText(buffer.toString());

                    if (audioUrls != null && audioUrls.size() > 0) {
                        initTopicAudioAdaper();
                    }
                }
            } else if ("eng_topic".equals(score_type)) {//话题作文 显示参考答案
                mCurrentView = wordShotView;
                if (audioUrls != null && audioUrls.size() > 0) {
                    audioUrls.clear();
                }
                audioRecycle.setVisibility(View.VISIBLE);
                mCurrentView = wordShotView;
                keyPointText.setVisibility(View.VISIBLE);

                StringBuffer buffer = new StringBuffer();
                String question = "";
                List<StudentSpeakParse> speakList = azBean.getSpeakList();
                if (speakList != null && speakList.size() > 0) {
                    buffer.append("参考答案:\n");
                    // The first item's question text is shown as the key point, and every item's
                    // parse_text fills the record title as reference answers. With an empty list,
                    // keyPointText shows an empty string.
                    question = speakList.get(0).getQuestion_content();
                    for (int a = 0; a < speakList.size(); a++) {
                        AudioModel audio = new AudioModel();
                        StudentSpeakParse azDate = speakList.get(a);
                        audio.setStuAudio(azDate.getStudent_answer());
                        audio.setAnswerAudio(azDate.getParse_audio());
                        audio.setXhStr("" + (a + 1));
                        audio.setScore(azDate.getOverall_sogou());
                        audio.setAccuracy(azDate.getAccuracy_sogou());
                        audio.setComplete(azDate.getIntegrity_sogou());
                        audio.setFluency(azDate.getFluency_sogou());
                        buffer.append(azDate.getParse_text() + "\n");
                        audioUrls.add(audio);
                    }

                    questionRecord_title.setText(buffer.toString());

                    if (audioUrls != null && audioUrls.size() > 0) {
                        initTopicAudioAdaper();
                    }
                }
                keyPointText.setText(String.valueOf(question));
            }
        }
        // This replaces any title set in the branches above, including the sentence and paragraph
        // titles.
        titleDesc.setText(azBean.getQuestion_type_name());

        if (isFirstLoad && mCurrentView != null) {
            viewFlipper.addView(mCurrentView);
            isFirstLoad = false;
        }
        // Afterwards the flipper holds only mCurrentView, which enters with the left-in animation.
        // mCurrentView must be set by now, since ViewGroup.addView throws for a null child.
        viewFlipper.removeAllViews();
        viewFlipper.addView(mCurrentView);
        viewFlipper.setInAnimation(leftInAnimation);
        viewFlipper.setOutAnimation(leftOutAnimation);
        viewFlipper.showNext();
        // Ends the loading state begun by showLoading(true) in loadReportDate.
        loadFinished(true);

    }


    @Override
    public void getReportSuccess(HomeReportDate reportDate) {

    }

    @Override
    public void setError(HttpException e) {
        super.setError(e);
    }

    /**
     * The null checks guard the views found in createViews; the other views are bound by
     * ButterKnife and exist after onCreate. The visibility argument applies only to the three
     * grouped helpers, and the rest always go GONE.
     */
    private void hiddenAll(int visibility) {
        isShowScoreView(visibility);
        isShowAvgScoreView(visibility);
        isShowDiffaultView(visibility);
        if (audioRecycle != null)
            audioRecycle.setVisibility(View.GONE);
        if (keyPointText != null)
            keyPointText.setVisibility(View.GONE);
        if (audioLayout1 != null)
            audioLayout1.setVisibility(View.GONE);
        if (sentenceLayout != null)
            sentenceLayout.setVisibility(View.GONE);
        if (lineText != null)
            lineText.setVisibility(View.GONE);
        difficultyText.setVisibility(View.GONE);
        scoreText.setVisibility(View.GONE);

    }

    public void isShowDiffaultView(int visibility) {
        difficultyDesc.setVisibility(visibility);
        difficultyText.setVisibility(visibility);
    }

    public void isShowScoreView(int visibility) {
        scoreText.setVisibility(visibility);
        scoreDesc.setVisibility(visibility);
    }

    public void isShowAvgScoreView(int visibility) {
        averageScoreLayout.setVisibility(visibility);
    }

    public void nextQuestion() {
        // Stops at the last index: with totalNum 5 and num 4, the last-question toast is shown and
        // nothing loads.
        if (num == totalNum - 1 || totalNum <= -2) {
            ToastUtils.show(mContext, "已切换到了最后一题");
            return;
        }
        num++;
        // Both players are stopped and the icon reset before the reload, so a clip from the old
        // question does not keep playing over the new page.
        if (wlPlayer != null) {
            wlPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        resetVoiceIcon();
        loadReportDate();
    }

    /**
     * 上一题
     */
    public void lastQuestion() {
        // num 0 is the first question, so only a toast is shown there.
        if (num == 0) {
            ToastUtils.show(mContext, "已经滑动到了第一题");
            return;
        }
        num--;
        if (wlPlayer != null) {
            wlPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        resetVoiceIcon();
        loadReportDate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through the gesture detector before normal dispatch. A fling is
        // therefore seen even over child lists that consume the touches, and children still
        // receive the event.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 左右滑动监听
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float velocityX, float velocityY) {
            // Both distances are absolute, so the direction is decided below from the raw start
            // and end x.
            float x = Math.abs(e1.getX() - e2.getX());
            float y = Math.abs(e1.getY() - e2.getY());
            if (x > y) {//确保斜向上滑动也是翻页效果
                // Requires more than 100 px of horizontal travel. Right-to-left sets "1" and turns
                // to the next question; left-to-right sets "2" and turns to the previous one.
                if (x > 100 && Math.abs(velocityX) > 0) {
                    // A fling from x 400 to x 250 with 20 px vertical travel gives x 150 and y 20,
                    // so it counts and goes to the next question.
                    if (e1.getX() > e2.getX()) {
                        isNext = "1";
                        nextQuestion();
                    } else {
                        isNext = "2";
                        lastQuestion();
                    }
                    // Returning true only reports the fling as handled to the detector.
                    // dispatchTouchEvent ignores this result, so views still receive the touch.
                    return true;
                }
            }
            return false;
        }
    }

    private void resetMedia() {
    }
}
