/*
 * Shows a homework report one question type at a time. It reads the login token from preferences
 * and the class, homework and type ids from the intent, asks the presenter for the current type's
 * report, and in getReportDetailOk copies the rows and picks one of seven row renderers by the
 * first row's type id. The renderers with play buttons share speakWordAdapter, itemModelList, one
 * isPlaying lock and per-row read flags that mark which row and clip show the playing icon.
 * playVoice sends audio to a PCM conversion thread, a cached or OSS-downloaded spx file, or
 * straight to the player, and endPlay clears the lock when a clip ends or fails. The next button
 * or a horizontal fling moves to the next type id in qTypes and reloads.
 */
package com.drasato.spt.tk.activity.homework;

import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sflin.csstextview.CSSTextView;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.homework.HomeSenctensModel;
import com.drasato.spt.tk.data.model.homework.NewHomeWorkModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportDetail;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportModel;
import com.drasato.spt.tk.data.model.vipModel.NewTypeReportItemModel;
import com.drasato.spt.tk.data.presenter.HomeNewWorkPresenter;
import com.drasato.spt.tk.data.view.HomeNewWorkView;
import com.drasato.spt.tk.utils.MyPlayRounable;
import com.drasato.spt.tk.utils.PcmToWavUtil;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;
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
 * Implements HomeNewWorkView so it can be handed to the presenter; only getReportDetailOk does
 * work here, and the other view callbacks are empty.
 */
public class NewHomeTypeReportDetailActivity extends BaseActivity implements HomeNewWorkView {

    /**
     * Header text: it shows qName from the intent at start, and then the first row's type name
     * once a report arrives.
     */
    @BindView(R.id.questionNum)
    TextView questionNum;
    /**
     * The one page inflated by createView; it is the only child the flipper is given, and it holds
     * speakWordRecyView.
     */
    private View mCurrentView;// 当前页面
    /**
     * Each renderer method replaces this adapter. The click handlers, endPlay and playError call
     * notifyDataSetChanged on it, so a renderer must have been built before any clip can start or
     * end.
     */
    private UniversalAdapter<NewTypeReportItemModel> speakWordAdapter;  //单词和短语报告适配器
    /**
     * Replaced on every bind of a choice row by initChoiceSelect, so it always belongs to the row
     * bound last.
     */
    private UniversalAdapter<NewTypeReportItemModel.QAnswersBean> choiceAdapter;  //选择适配器
    @BindView(R.id.btnNewSubmit)
    Button btnNewSubmit;


    // 定义动画，向左向右切换的动画效果
    private Animation leftInAnimation, leftOutAnimation, rightInAnimation,
            rightOutAnimation;
    // 手势识别
    private GestureDetector mGestureDetector;
    /**
     * Position of qType inside qTypes. initDate sets it, nextQuestion moves it forward and
     * lastQuestion moves it back. It stays 0 when qType is not in the list.
     */
    private int index = 0;
    @BindView(R.id.setBtn)
    Button setBtn;
    /**
     * Type ids from the intent extra qTypeIds split on '&', in page order; for example "1&3&6"
     * gives three pages.
     */
    private String[] qTypes;
    /**
     * Type id sent with each report request: first the intent's qType, later qTypes[index].
     */
    private String qType;
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    /**
     * Rows of the current report. The list object is created once in onCreate and refilled in
     * place by getReportDetailOk; the adapters and resetVoiceParams all work on this same object.
     */
    private List<NewTypeReportItemModel> itemModelList;
    private HomeNewWorkPresenter workPresenter; //presenter层
    private String class_code;
    private String class_zuoye_id;
    private String appToken;
    private String homeWorkId;
    private String typeQType = "1";
    /**
     * Nested list of the choice row being bound; it is set in initItemSelectAdapter's convert just
     * before initChoiceSelect reads it.
     */
    private RecyclerView selectRecycleView;
    private String qName;
    private Context mContext;
    private   LayoutInflater inflater;
    /**
     * Id of the row whose clip was started last, compared with each row's curId when icons are
     * drawn; it is empty until the first click, so no row shows a playing icon before then.
     */
    private String curId = "";
    /**
     * Options of the choice row being bound; reassigned on each bind and handed to the new
     * choiceAdapter.
     */
    private List<NewTypeReportItemModel.QAnswersBean> qNewAnswersBeans;  //选择题
    private RecyclerView speakWordRecyView;
    private PcmToWavUtil pcmToWavUtil;  //播放pcm


    /**
     * Order matters here. ButterKnife.bind must run before the bound views are touched. createView
     * must run before any touch reaches dispatchTouchEvent, because it builds mGestureDetector,
     * and before a report arrives, because it finds speakWordRecyView. initDate must fill in the
     * token, ids and qType before loadDate sends them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_type_home_detail);
        ButterKnife.bind(this);
        mContext=this;

        setBtn.setVisibility(View.GONE);

        itemModelList = new ArrayList<>();

        btnNewSubmit.setVisibility(View.VISIBLE);

        questionNum.setVisibility(View.VISIBLE);

        qNewAnswersBeans=new ArrayList<>();

        // The presenter is built with this activity as its HomeNewWorkView and registered with the
        // base activity.
        workPresenter=new HomeNewWorkPresenter(this);
        addPresents(workPresenter);

        //创建当前要显示的这一页的View
        createView();
        initOsManager();
        initMediaPlay();
        initDate();
        loadDate();
    }
    /**
     * ossManager is assigned by initOsManager. downPath is the PCM source handed to the conversion
     * task, and playUrl is the last source given to the player.
     */
    private OssManager ossManager;
    private String downPath;
    private String playUrl;

    /**
     * 初始化OSS下载管理器
     */
    private void initOsManager() {
        //单例模式初始化
        ossManager = OssManager.getInstance().init(mContext, "http://oss-cn-beijing.aliyuncs.com/", Config.bucketName
                , Config.accessKeyId, Config.accessKeySecret);
        // The shared OssManager is initialised with the endpoint and the bucket and keys from
        // Config. downSuccess hands the downloaded file path to the player, and the prepared
        // listener in initMediaPlay then starts playback.
        ossManager.setDownFileListener(new OssManager.DownFileListener() {
            @Override
            public void downSuccess(String path) {
                playUrl = path;
                wlPlayer.playNext(playUrl);
                Log.d("OssManager","spx下载成功");
            }

            // On a failed download playModel is cleared when it is non-null, and the row read
            // flags and isPlaying are reset on the UI thread, as on a player error.
            @Override
            public void downFaile() {
                if(playModel!=null){
                    playModel.setPlaying(false);
                }
                NewHomeTypeReportDetailActivity.this.runOnUiThread(endPlay);
                Log.d("OssManager","spx下载失败");
            }
        });
    }
    /**
     * Each instance of this screen gets its own player from initMediaPlay, and onDestroy stops
     * it.
     */
    private WlPlayer wlPlayer;
    /**
     * Run on the UI thread when a clip ends, fails or can't be downloaded: clears the rows' read
     * flags and isPlaying, which re-enables the play buttons.
     */
    private final Runnable endPlay = new Runnable() {
        @Override
        public void run() {
            if (itemModelList != null && itemModelList.size() > 0) {
                resetVoiceParams();
            }
            speakWordAdapter.notifyDataSetChanged();
            isPlaying = false;
        }
    };
    /**
     * The latest PCM task; startPlayThread creates a new one for each .pcm request.
     */
    private MyPlayRounable playRunnable;
    /**
     * Single-worker pool created in initMediaPlay; onDestroy calls shutdown, which lets tasks
     * already queued finish but refuses new ones.
     */
    private ThreadPoolExecutor poolExecutor;
    /**
     * The lock shared by all play buttons: each click handler refuses a new clip while it is true
     * and sets it after starting one; only endPlay and the playError runnable clear it.
     */
    private boolean isPlaying;
    /**
     * The null checks cover a screen that is destroyed before initMediaPlay has assigned the
     * player and the pool.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onDestroy() {
        super.onDestroy();
        if (wlPlayer != null) {
            wlPlayer.stop();
        }
        if (poolExecutor != null) {
            poolExecutor.shutdown();
        }
    }

    /**
     * 初始化音频播放器
     */
    private void initMediaPlay() {
            // Core and maximum size of 1 with an unbounded queue make PCM tasks run one after
            // another, in submission order, on a single thread; the one-second keep-alive affects
            // no thread, since core threads do not time out by default.
            poolExecutor = new ThreadPoolExecutor(
                    1,
                    1,
                    1,
                    TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>());
        pcmToWavUtil = new PcmToWavUtil();
            wlPlayer = new WlPlayer();
        // The volume callback only logs the dB value.
        wlPlayer.setWlOnValumeDBListener(new WlOnValumeDBListener() {
            @Override
            public void onDbValue(int db) {
                MyLog.d(String.valueOf(db));
            }
        });
        // Playback begins only when the player reports that it is prepared; every playNext call in
        // this class relies on this listener to start the audio.
        wlPlayer.setWlOnParparedListener(new WlOnParparedListener() {
            @Override
            public void onParpared() {
                MyLog.d("准备好了,可以播放音频了....");
                wlPlayer.start();
            }
        });
        // Errors and completion both post endPlay through runOnUiThread, because endPlay calls
        // notifyDataSetChanged, which has to run on the UI thread.
        wlPlayer.setWlOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int code, final String msg) {
                NewHomeTypeReportDetailActivity.this.runOnUiThread(endPlay);
            }
        });
        wlPlayer.setWlOnCompleteListener(new WlOnCompleteListener() {
            @Override
            public void onComplete() {
                MyLog.d( "播放完毕!");
                NewHomeTypeReportDetailActivity.this.runOnUiThread(endPlay);
            }
        });
    }
    /**
     * Holds a button, a playing flag and a sentence string; getPlayImage and setPlayImage read and
     * write the same button field as getPlayBtn and setPlayBtn.
     */
    class PlayModel{
        private Button playBtn;
        private boolean isPlaying;
        private String senStr;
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
    private PlayModel playModel;
    /**
     * Chooses a route by file type. A path containing ".pcm" goes to the single-thread PCM task. A
     * name containing ".spx" plays the cached SD_PATH + "/" + name + ".wav" if it exists, and
     * otherwise asks OssManager to download the file. Anything else goes to the player as a URL.
     * Callers pass MyConfig.voiceUrl plus the relative path as voicePath and the bare relative
     * path as voiceName, so the spx test and the cache file use the relative name: "a/b.spx" looks
     * for SD_PATH + "/a/b.spx.wav".
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void playVoice(String voicePath,String voiceName){
          if(voicePath != null && !"".equals(voicePath)) {

              // The .pcm test checks the full path, while the .spx test below checks only
              // voiceName.
              if(voicePath.contains(".pcm")){
                  downPath=voicePath;
                  startPlayThread(); //播放线程
              } else if(voiceName.contains(".spx")){
                  //检测缓存，如果有则播放
                  File file = new File(MyConfig.SD_PATH+"/"+voiceName+".wav");
                  if (file.exists()){
                      playUrl = file.getAbsolutePath();
                      wlPlayer.playNext(playUrl);
                  } else if(ossManager!=null){
                      ossManager.downSpxFile(voiceName);
                  }
              } else {
                                         // Any other path, such as a .wav or .mp3 one, is played
                                         // from the composed URL as it is.
                                         playUrl=voicePath;
                                     wlPlayer.playNext(playUrl);
            }
          }else {
              Toast.makeText(mContext,"播放资源为空!",Toast.LENGTH_SHORT).show();
          }

    }

    /**
     * Wraps downPath in a MyPlayRounable and queues it on the single worker thread. complete plays
     * the converted path that the task reports, and playError does endPlay's clean-up inline on
     * the UI thread.
     */
    private void startPlayThread(){
        playRunnable=new MyPlayRounable(NewHomeTypeReportDetailActivity.this,downPath);
        poolExecutor.execute(playRunnable);
        playRunnable.setChangeListener(new MyPlayRounable.ChangeListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void complete(String pcmPath) {
                wlPlayer.playNext(pcmPath);
            }
            @Override
            public void playError() {
                 NewHomeTypeReportDetailActivity.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         // The same clean-up as endPlay: clear every row's read flags, redraw, and
                         // release the lock.
                         if(itemModelList!=null&&itemModelList.size()>0){
                             resetVoiceParams();
                         }
                         speakWordAdapter.notifyDataSetChanged();
                         isPlaying=false;
                     }
                 });
            }
        });

    }



    /***
     * 字词看句子
     */
    private void initTalkWordAdapter() {
        // Type 3 rows: the word, the full text, British and American phonetics with their clips,
        // and the student's recording; the answer audio stays hidden. Every bind recomputes the
        // icons from the row's read flags and curId, so the notifyDataSetChanged after a click is
        // what moves the playing icon.
        speakWordAdapter = new UniversalAdapter<NewTypeReportItemModel>(this, itemModelList, R.layout.activity_talk_word) {
            @Override
            public void convert(ViewHolder holder,final NewTypeReportItemModel itemModel) {
                if (itemModel != null) {
                    CSSTextView homeText = (CSSTextView) holder.getView(R.id.homeTex);
                    TextView contentText = (TextView) holder.getView(R.id.contentText);
                    TextView enFlg = holder.getTextView(R.id.enFlg);
                    TextView usFlg = holder.getTextView(R.id.usFlg);
                    TextView parseText = holder.getTextView(R.id.parseText);
                    LinearLayout enVoiceLayout = (LinearLayout) holder.getView(R.id.enVoiceLayout);
                    LinearLayout usVoiceLayout = (LinearLayout) holder.getView(R.id.usVoiceLayout);
                    LinearLayout stuVoiceLayout = (LinearLayout) holder.getView(R.id.stuVoiceLayout);
                    LinearLayout answerVoiceLayout = (LinearLayout)holder. getView(R.id.answerVoiceLayout);
                    ImageView stuBtn = (ImageView) holder.getView(R.id.stuBtn);
                    ImageView answerBtn = (ImageView) holder.getView(R.id.answerBtn);
                    ImageButton anmicVoiceBtn= (ImageButton) holder.getView(R.id.anmicVoiceBtn);
                    ImageButton engVoiceBtn= (ImageButton) holder.getView(R.id.engVoiceBtn);

                    answerVoiceLayout.setVisibility(View.INVISIBLE);//控制显示
                    Map<Integer,String> goldWrongMap = new HashMap<>();
                    String studentSound = itemModel.getStudentSound(); //学生答案
                    String engSound = itemModel.getEngSound();
                    String amSound = itemModel.getAmSound();
                    //设置数据
                      /* 播放学生声音 */
                    if (stuVoiceLayout.getVisibility() == View.VISIBLE) {
                        // The playing icon needs both the row's readStu flag and curId equal to
                        // this row's id; every other state shows the play icon.
                        if (itemModel.isReadStu()&&curId.equals(itemModel.getCurId())) {
                                    stuBtn.setImageResource(R.drawable.new_type_big_playing_icon);
                                } else {
                                    stuBtn.setImageResource(R.drawable.new_type_big_play_icon);
                                }
                            }

                    //设置英音美音播放
                            if(usVoiceLayout.getVisibility()==View.VISIBLE){
                                if (itemModel.isReadUs()&&curId.equals(itemModel.getCurId())) {
                                    anmicVoiceBtn.setImageResource(R.drawable.new_type_playing);
                                } else {
                                    anmicVoiceBtn.setImageResource(R.drawable.new_type_play);
                                }
                            }
                            if(enVoiceLayout.getVisibility()==View.VISIBLE){
                                if (itemModel.isReadEn()&&curId.equals(itemModel.getCurId())) {
                                    engVoiceBtn.setImageResource(R.drawable.new_type_playing);
                                } else {
                                    engVoiceBtn.setImageResource(R.drawable.new_type_play);
                                }
                            }

                    String wordText = itemModel.getWordText();  //过程中全部文本

                    // Both phonetic layouts are forced visible here, after the icon checks above
                    // have read their visibility.
                    enVoiceLayout.setVisibility(View.VISIBLE);
                    usVoiceLayout.setVisibility(View.VISIBLE);
                    String engPhonetic = "";
                    // doWayHtmlStr may throw; a failure leaves the empty string, which shows the
                    // no-phonetic placeholder. A non-empty result is parsed as HTML, so markup in
                    // the phonetic is rendered.
                    try {
                        engPhonetic = StringUtil.doWayHtmlStr(itemModel.getEngAppWord());
                    } catch (Exception e) {
                    }
                    if(engPhonetic!=null&&!"".equals(engPhonetic)){
                          enFlg.setText(Html.fromHtml(engPhonetic));
                    }else {
                        enFlg.setText("暂无音标");
                    }

                    String amPhonetic = "";
                    try {
                        amPhonetic = StringUtil.doWayHtmlStr(itemModel.getAmAppWord());
                    } catch (Exception e) {
                    }
                    if(amPhonetic!=null&&!"".equals(amPhonetic)){
                        usFlg.setText(Html.fromHtml(amPhonetic));
                    }else {
                        usFlg.setText("暂无音标");
                    }
                    String keyWord = itemModel.getWord();
                    // A null word or a null text shows "--".
                    String showWord = (keyWord == null ? "--" : keyWord);
                    homeText.setText(showWord);
                    contentText.setText(wordText == null ? "--" : wordText);
                    //英音
                    enVoiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Every play handler follows the same steps: refuse while a clip
                            // plays; reject a path without a .wav, .mp3, .pcm or .spx part; make
                            // this row current; clear all rows' flags; set this clip's flag; start
                            // playback; take the lock; redraw. For example, clicking British audio
                            // on row "2" while nothing plays sets curId to "2" and readEn on that
                            // row only.
                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }
                            final String voicePath=itemModel.getEngSound();

                            // contains is used, so the extension may appear anywhere in the path;
                            // "x.mp3?v" passes, for example.
                            if (voicePath==null||"".equals(voicePath)||!(voicePath.contains(".wav")||voicePath.contains(".mp3")||voicePath.contains(".pcm")
                                    ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }
                            curId=itemModel.getCurId();
                            // resetVoiceParams runs before the new flag is set, so afterwards at
                            // most one flag on one row is true.
                            resetVoiceParams();
                            itemModel.setReadEn(true);
                            itemModel.setReadUs(false);
                            itemModel.setReadStu(false);
                            playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                            isPlaying=true;
                            speakWordAdapter.notifyDataSetChanged();
                        }
                    });
                    //美音
                    usVoiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }
                            // Same flow as the British clip, but it uses amSound and sets readUs.
                            final String voicePath=itemModel.getAmSound();

                            if (voicePath==null||"".equals(voicePath)||!(voicePath.contains(".wav")||voicePath.contains(".mp3")||voicePath.contains(".pcm")
                                    ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }
                            curId=itemModel.getCurId();
                            resetVoiceParams();
                            itemModel.setReadEn(false);
                            itemModel.setReadUs(true);
                            itemModel.setReadStu(false);
                            playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                            isPlaying=true;
                            speakWordAdapter.notifyDataSetChanged();
                        }
                    });
                    //学生
                    stuVoiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }
                            // Same flow for the student's recording taken from studentSound,
                            // setting readStu.
                            final String voicePath=itemModel.getStudentSound();
                            if (voicePath==null||"".equals(voicePath)||
                                    !(voicePath.contains(".wav")||voicePath.contains(".mp3")||voicePath.contains(".pcm")
                                            ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }
                            curId=itemModel.getCurId();
                            resetVoiceParams();
                            itemModel.setReadEn(false);
                            itemModel.setReadUs(false);
                            itemModel.setReadStu(true);
                            playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                            isPlaying=true;
                            speakWordAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }

        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        speakWordRecyView.setLayoutManager(linearLayoutManager);
        speakWordRecyView.setAdapter(speakWordAdapter);
    }


    /**
     * 字词句
     */
    private void initTalkWordSntAdapter() {
        // Type 4 rows: the student's reading rebuilt from the JSON word list in appWord, with
        // failing words in red, plus the content text, the student's recording and the
        // right-answer clip; the phonetic layouts are hidden.
        speakWordAdapter = new UniversalAdapter<NewTypeReportItemModel>(this, itemModelList, R.layout.activity_talk_word) {
            @Override
            public void convert(ViewHolder holder,final NewTypeReportItemModel itemModel) {
                if (itemModel != null) {
                    CSSTextView homeText = (CSSTextView) holder.getView(R.id.homeTex);
                    TextView contentText = (TextView) holder.getView(R.id.contentText);
                    TextView enFlg = holder.getTextView(R.id.enFlg);
                    TextView usFlg = holder.getTextView(R.id.usFlg);
                    TextView parseText = holder.getTextView(R.id.parseText);
                    LinearLayout enVoiceLayout = (LinearLayout) holder.getView(R.id.enVoiceLayout);
                    LinearLayout usVoiceLayout = (LinearLayout) holder.getView(R.id.usVoiceLayout);
                    LinearLayout stuVoiceLayout = (LinearLayout) holder.getView(R.id.stuVoiceLayout);
                    LinearLayout answerVoiceLayout = (LinearLayout)holder. getView(R.id.answerVoiceLayout);
                    ImageView stuBtn = (ImageView) holder.getView(R.id.stuBtn);
                    ImageView answerBtn = (ImageView) holder.getView(R.id.answerBtn);
                    ImageButton anmicVoiceBtn= (ImageButton) holder.getView(R.id.anmicVoiceBtn);
                    ImageButton engVoiceBtn= (ImageButton) holder.getView(R.id.engVoiceBtn);
                    answerVoiceLayout.setVisibility(View.INVISIBLE);//控制显示
                   //设置数据
                    Map<Integer,String> goldWrongMap = new HashMap<>();
                    String wordText = "";
                    // The answer layout is set invisible and then visible again, so for this type
                    // the answer button always shows.
                    answerVoiceLayout.setVisibility(View.VISIBLE);
                    String studentSound = itemModel.getStudentSound(); //学生答案
                    String engSound = itemModel.getEngSound(); //英音
                    String amSound = itemModel.getAmSound(); //美音
                    String rightAnswer = itemModel.getRightAnswer(); //正确答案
                    /* 播放学生声音 */
                    if (stuVoiceLayout.getVisibility() == View.VISIBLE) {
                        if (itemModel.isReadStu()&&curId.equals(itemModel.getCurId())) {
                            stuBtn.setImageResource(R.drawable.new_type_big_playing_icon);
                        } else {
                            stuBtn.setImageResource(R.drawable.new_type_big_play_icon);
                        }
                    }
                    if (answerVoiceLayout.getVisibility() == View.VISIBLE) {
                      if (itemModel.isReadAnser()&&curId.equals(itemModel.getCurId())) {
                            answerBtn.setImageResource(R.drawable.new_type_big_playing_icon);
                        } else {
                            answerBtn.setImageResource(R.drawable.new_type_big_play_icon);
                        }
                    }
                    String contentTextValue = itemModel.getContentText();
                    enVoiceLayout.setVisibility(View.GONE);
                    usVoiceLayout.setVisibility(View.GONE);


                    String appWord = itemModel.getAppWord();
                    if(appWord!=null&&!"".equals(appWord)){
                        // appWord is parsed as a JSON array of HomeSenctensModel; malformed JSON
                        // makes Gson throw, and nothing here catches it.
                        List<HomeSenctensModel> sentencetemp= new Gson().fromJson(appWord,new TypeToken<List<HomeSenctensModel>>(){}.getType());
                        if(sentencetemp!=null&&sentencetemp.size()>0){
                            StringBuffer buffer=new StringBuffer();

                            for (int i = 0; i < sentencetemp.size(); i++) {
                                HomeSenctensModel s=sentencetemp.get(i);
                             if(s!=null){
                                String speakWord = s.getWord();
                                if(speakWord!=null&&!"".equals(speakWord)){
                                    buffer.append(speakWord);
                                    // Scores below 60 count as failing. Words are joined with
                                    // nothing between them, so any spaces come from the words
                                    // themselves.
                                    float meanScore=s.getScore();

                                    if(meanScore<60){ //不及格
                                        // The key is the position where the word was just
                                        // appended to the text built so far. For example, "go"(80)
                                        // then "to"(50) builds "goto" and puts {2:"to"}. Each
                                        // copy of a repeated failing word gets its own key.
                                        goldWrongMap.put(buffer.length()-speakWord.length(),speakWord);
                                    }
                                }
                             }
                            }
                            wordText =  buffer.toString(); //读过程
                        }
                    }
                    // With failing words, the plain text is set first and then each failing word
                    // is coloured at its recorded start offset; each map entry names its own
                    // position, so iteration order does not matter. With no failures the text is
                    // shown plain, and with no text the source phrase is shown in red.
                    if(goldWrongMap.size()>0){ //有错误的就设置高亮
                        homeText.setText(wordText+"");
                        for (Map.Entry<Integer, String> entry : goldWrongMap.entrySet()) {
                            homeText.setTextArrColor(entry.getValue(), getResources().getColor(R.color.red_e92f2f),entry.getKey());
                        }
                   }else if(wordText!=null&&!"".equals(wordText)){
                        homeText.setText(wordText);
                    }else {
                        String sntWord = itemModel.getSourcePhrase();
                         String showWord = (sntWord == null ? "--" : sntWord);
                         homeText.setText(Html.fromHtml("<font color='#e92f2f'>" + showWord + "</font>")); //设置默认高亮
                    }
                    contentText.setText(contentTextValue == null ? "--" : contentTextValue);
                    //学生
                    stuVoiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // The student clip for this type comes from studentAnswer, not
                            // studentSound as in type 3.
                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }

                            final String voicePath=itemModel.getStudentAnswer();

                            if (voicePath==null||"".equals(voicePath)||!(voicePath.contains(".wav")||voicePath.contains(".mp3")
                                    ||voicePath.contains(".pcm")
                                    ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }
                            curId=itemModel.getCurId();
                            resetVoiceParams();
                            itemModel.setReadAnser(false);
                            itemModel.setReadStu(true);
                            playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                            isPlaying=true;
                            speakWordAdapter.notifyDataSetChanged();

                        }
                    });
                    //正确答案
                     answerVoiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The right-answer clip sets readAnser; readEn and readUs are not
                            // touched because resetVoiceParams has just cleared them.
                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }
                            final String voicePath=itemModel.getRightAnswer();
                            if (voicePath==null||"".equals(voicePath)||!(voicePath.contains(".wav")||voicePath.contains(".mp3")
                                    ||voicePath.contains(".pcm")
                                    ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }
                            curId=itemModel.getCurId();
                            resetVoiceParams();
                            itemModel.setReadStu(false);
                            itemModel.setReadAnser(true);
                            playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                            isPlaying=true;
                            speakWordAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        speakWordRecyView.setLayoutManager(linearLayoutManager);
        speakWordRecyView.setAdapter(speakWordAdapter);
    }

    /***
     * 读音标
     */
    private void initSpeakWordAdapter() {
        // Type 1 rows: the word, both phonetics, the comment as the analysis, and clip buttons for
        // British, American and student audio; the American and answer layouts are set invisible
        // on each bind.
        speakWordAdapter = new UniversalAdapter<NewTypeReportItemModel>(this, itemModelList, R.layout.activity_speak_word) {
            @Override
            public void convert(ViewHolder holder,final NewTypeReportItemModel itemModel) {
                if (itemModel != null) {
                    CSSTextView homeText = (CSSTextView) holder.getView(R.id.homeTex);
                    TextView enFlg = holder.getTextView(R.id.enFlg);
                    TextView usFlg = holder.getTextView(R.id.usFlg);
                    TextView parseText = holder.getTextView(R.id.parseText);
                    LinearLayout enVoiceLayout = (LinearLayout) holder.getView(R.id.enVoiceLayout);
                    LinearLayout usVoiceLayout = (LinearLayout) holder.getView(R.id.usVoiceLayout);
                    LinearLayout answerVoiceLayout = (LinearLayout) holder.getView(R.id.answerVoiceLayout);
                    LinearLayout stuVoiceLayout = (LinearLayout) holder.getView(R.id.stuVoiceLayout);
                    ImageView stuBtn = (ImageView) holder.getView(R.id.stuBtn);
                    ImageButton usImgBtn = (ImageButton) holder.getView(R.id.usImgBtn);
                    ImageButton enImgBtn = (ImageButton) holder.getView(R.id.enImgBtn);
                    usVoiceLayout.setVisibility(View.INVISIBLE);//控制显示
                    answerVoiceLayout.setVisibility(View.INVISIBLE);//控制显示
                    //设置数据
                    homeText.setText(String.valueOf(itemModel.getWord()));
                    String engPhonetic = "";
                    try {
                        engPhonetic = StringUtil.doWayHtmlStr(itemModel.getEngAppWord());
                    } catch (Exception e) {
                    }
                    if(engPhonetic!=null&&!"".equals(engPhonetic)){
                        enFlg.setText(Html.fromHtml(engPhonetic));
                    }else {
                        enFlg.setText("暂无音标");
                    }
                    String studentSound = itemModel.getStudentSound();
                    String engSound = itemModel.getEngSound(); //英音
                    String amSound = itemModel.getAmSound(); //美音
                    String amPhonetic = "";

                      /* 播放学生声音 */
                    if (stuVoiceLayout.getVisibility() == View.VISIBLE) {
                        if (itemModel.isReadStu()&&curId.equals(itemModel.getCurId())) {
                           stuBtn.setImageResource(R.drawable.new_type_big_playing_icon);
                        } else {
                           stuBtn.setImageResource(R.drawable.new_type_big_play_icon);
                        }
                    }
                    //播放英音美音
                    if (usVoiceLayout.getVisibility() == View.VISIBLE) {
                        if (itemModel.isReadUs()&&curId.equals(itemModel.getCurId())) {
                            usImgBtn.setImageResource(R.drawable.new_type_playing);
                        } else {
                            usImgBtn.setImageResource(R.drawable.new_type_play);
                        }
                    }
                     if (enVoiceLayout.getVisibility() == View.VISIBLE) {
                        if (itemModel.isReadEn()&&curId.equals(itemModel.getCurId())) {
                            enImgBtn.setImageResource(R.drawable.new_type_playing);
                        } else {
                            enImgBtn.setImageResource(R.drawable.new_type_play);
                        }
                    }
                    try {
                        amPhonetic = StringUtil.doWayHtmlStr(itemModel.getAmAppWord());
                    } catch (Exception e) {
                    }
                    if(amPhonetic!=null&&!"".equals(amPhonetic)){
                        usFlg.setText(Html.fromHtml(amPhonetic));
                    }else {
                        usFlg.setText("暂无音标");
                    }
                    String comment = itemModel.getComment(); //设置解析
                     // A null or empty comment shows the no-analysis placeholder.
                     parseText.setText(comment == null || "".equals(comment) ? "暂无解析" : comment);

                    enVoiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }
                            final String voicePath=itemModel.getEngSound();
                            if (voicePath==null||"".equals(voicePath)||!(voicePath.contains(".wav")||voicePath.contains(".mp3")||voicePath.contains(".pcm")
                                    ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }
                            curId=itemModel.getCurId();
                            resetVoiceParams();
                            itemModel.setReadEn(true);
                            itemModel.setReadUs(false);
                            itemModel.setReadStu(false);
                            playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                            isPlaying=true;
                            speakWordAdapter.notifyDataSetChanged();
                        }
                    });
                    usVoiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }
                            final String voicePath=itemModel.getAmSound();

                            if (voicePath==null||"".equals(voicePath)||!(voicePath.contains(".wav")||voicePath.contains(".mp3")||voicePath.contains(".pcm")
                                    ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }
                            curId=itemModel.getCurId();
                            resetVoiceParams();
                            itemModel.setReadEn(false);
                            itemModel.setReadUs(true);
                            itemModel.setReadStu(false);
                            playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                            isPlaying=true;
                            speakWordAdapter.notifyDataSetChanged();
                        }
                    });
                    stuVoiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }
                            final String voicePath=itemModel.getStudentSound();

                            if (voicePath==null||"".equals(voicePath)||!(voicePath.contains(".wav")||voicePath.contains(".mp3")||voicePath.contains(".pcm")
                                    ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }
                            curId=itemModel.getCurId();
                            resetVoiceParams();
                            itemModel.setReadEn(false);
                            itemModel.setReadUs(false);
                            itemModel.setReadStu(true);
                            playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                            isPlaying=true;
                            speakWordAdapter.notifyDataSetChanged();
                        }
                    });

                    // The answer layout gets a listener that does nothing, so tapping it plays
                    // nothing.
                    answerVoiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

                }
            }

        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        speakWordRecyView.setLayoutManager(linearLayoutManager);
        speakWordRecyView.setAdapter(speakWordAdapter);
    }

    /**
     * 重置了所有语音控制参数
     */
    private void resetVoiceParams(){
        // Clears all four read flags on every row. Click handlers call it before setting one flag,
        // and endPlay and playError call it when a clip stops, which turns every icon back to play
        // on the next redraw. An empty list leaves nothing to do.
        for(NewTypeReportItemModel model:itemModelList){
            model.setReadStu(false);
            model.setReadUs(false);
            model.setReadEn(false);
            model.setReadAnser(false);
        }
    }

   //句辨音
    private void initSpeakSentAdapter() {
        // Type 2 rows: the student's reading with failing words in red (the same offset scheme as
        // type 4), the comment as analysis, the student's recording from studentAnswer, and a
        // right-answer button that shows only when rightAnswer names a playable file.
        speakWordAdapter = new UniversalAdapter<NewTypeReportItemModel>(this, itemModelList, R.layout.activity_speak_word) {
            @Override
            public void convert(ViewHolder holder, final NewTypeReportItemModel itemModel) {
                if (itemModel != null) {
                    CSSTextView homeText = (CSSTextView) holder.getView(R.id.homeTex);
                    TextView enFlg = holder.getTextView(R.id.enFlg);
                    TextView usFlg = holder.getTextView(R.id.usFlg);
                    TextView parseText = holder.getTextView(R.id.parseText);
                    LinearLayout enVoiceLayout = (LinearLayout) holder.getView(R.id.enVoiceLayout);
                    LinearLayout usVoiceLayout = (LinearLayout) holder.getView(R.id.usVoiceLayout);
                    LinearLayout stuVoiceLayout = (LinearLayout) holder.getView(R.id.stuVoiceLayout);
                    LinearLayout answerVoiceLayout = (LinearLayout) holder.getView(R.id.answerVoiceLayout);

                    ImageView stuBtn = (ImageView) holder.getView(R.id.stuBtn);
                    ImageView answerBtn = (ImageView) holder.getView(R.id.answerBtn);
                    usVoiceLayout.setVisibility(View.INVISIBLE);//控制显示
                    Map<Integer,String> goldWrongMap = new HashMap<>();
                    //设置数据
                    homeText.setText(String.valueOf(itemModel.getWord()));

                    String studentSound = itemModel.getStudentAnswer();
                    String answerSound = itemModel.getRightAnswer();
                    String sntWord = itemModel.getSourcePhrase();
                    /* 播放学生声音 */
                    if (stuVoiceLayout.getVisibility() == View.VISIBLE) {
                        if (itemModel.isReadStu()&&curId.equals(itemModel.getCurId())){
                            stuBtn.setImageResource(R.drawable.new_type_big_playing_icon);
                        } else {
                            stuBtn.setImageResource(R.drawable.new_type_big_play_icon);
                        }
                    }
                    // The answer button is shown only when rightAnswer passes the same extension
                    // test that its click handler applies, so a visible button always has a path
                    // to try.
                    if(answerSound==null||"".equals(answerSound)||!(answerSound.contains(".wav")||answerSound.contains(".mp3")||answerSound.contains(".pcm")
                            ||answerSound.contains(".spx"))){

                        answerVoiceLayout.setVisibility(View.INVISIBLE);//控制显示
                    }else {
                        answerVoiceLayout.setVisibility(View.VISIBLE);//控制显示
                    }
                    //设置详解
                    if (answerVoiceLayout.getVisibility() == View.VISIBLE) {
                        if (itemModel.isReadAnser()&&curId.equals(itemModel.getCurId())) {
                            answerBtn.setImageResource(R.drawable.new_type_big_playing_icon);
                        } else {
                            answerBtn.setImageResource(R.drawable.new_type_big_play_icon);
                        }
                    }
                    // homeText was given the word above; the rebuilt reading or the source phrase
                    // below replaces it.
                    String appWord = itemModel.getAppWord();
                    String wordText = "";
                    if(appWord!=null&&!"".equals(appWord)){
                        List<HomeSenctensModel> sentencetemp=new Gson().fromJson(appWord,new TypeToken<List<HomeSenctensModel>>(){}.getType());
                        if(sentencetemp!=null&&sentencetemp.size()>0){
                            StringBuffer buffer=new StringBuffer();

                            for (int i = 0; i < sentencetemp.size(); i++) {
                                HomeSenctensModel s=sentencetemp.get(i);
                                if(s!=null){
                                    String speakWord = s.getWord();
                                    if(speakWord!=null&&!"".equals(speakWord)){
                                        buffer.append(speakWord);
                                        float meanScore=s.getScore();

                                        if(meanScore<60){ //不及格
                                            // Keyed by the start offset of the word in the joined
                                            // text, as in initTalkWordSntAdapter.
                                            goldWrongMap.put(buffer.length()-speakWord.length(),speakWord);
                                        }
                                    }
                                }
                            }
                            wordText =  buffer.toString(); //读过程
                        }
                    }
                    if(goldWrongMap.size()>0){ //有错误的就设置高亮
                        homeText.setText(wordText+"");
                        for (Map.Entry<Integer, String> entry : goldWrongMap.entrySet()) {
                            homeText.setTextArrColor(entry.getValue(), getResources().getColor(R.color.red_e92f2f),entry.getKey());
                        }
                    }else if(wordText!=null&&!"".equals(wordText)){
                        homeText.setText(wordText);
                    }else {
                        // Fallback when appWord gives no text: the source phrase is shown in red.
                        // A null phrase shows "--".
                        homeText.setText(Html.fromHtml("<font color='#e92f2f'>" + (sntWord == null ? "--" : sntWord) + "</font>")); //设置默认高亮
                    }
                    // For this type the phonetic texts and layouts are hidden; the INVISIBLE set
                    // on usVoiceLayout above becomes GONE here.
                    enFlg.setVisibility(View.GONE);
                    usFlg.setVisibility(View.GONE);
                    enVoiceLayout.setVisibility(View.GONE);
                    usVoiceLayout.setVisibility(View.GONE);
                    String comment = itemModel.getComment(); //设置解析
                    parseText.setText(comment == null || "".equals(comment) ? "暂无解析" : comment);

                    stuVoiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }
                            final String voicePath=itemModel.getStudentAnswer();
                            if (voicePath==null||"".equals(voicePath)||!(voicePath.contains(".wav")||voicePath.contains(".mp3")||voicePath.contains(".pcm")
                                    ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }
                            curId=itemModel.getCurId();
                            resetVoiceParams();
                            itemModel.setReadEn(false);
                            itemModel.setReadUs(false);
                            itemModel.setReadStu(true);
                            playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                            isPlaying=true;
                            speakWordAdapter.notifyDataSetChanged();
                        }
                    });
                    answerVoiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }
                            final String voicePath=itemModel.getRightAnswer();
                            if(voicePath==null||"".equals(voicePath)||!(voicePath.contains(".wav")||voicePath.contains(".mp3")||voicePath.contains(".pcm")
                                    ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }

                            curId=itemModel.getCurId();
                            resetVoiceParams();
                            itemModel.setReadEn(false);
                            itemModel.setReadUs(false);
                            itemModel.setReadStu(false);
                            itemModel.setReadAnser(true);
                            playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                            isPlaying=true;
                            speakWordAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }

        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        speakWordRecyView.setLayoutManager(linearLayoutManager);
        speakWordRecyView.setAdapter(speakWordAdapter);
    }




    /***
     * 倾听辨句
     */
    private void initListenerOrSpeak() {
        // Type 5 rows: the source sentence, the student's answer (red when it differs from the
        // source), the textParse analysis, and one button that plays sourceSound.
        speakWordAdapter = new UniversalAdapter<NewTypeReportItemModel>(this, itemModelList, R.layout.activity_listener_speak) {
            @Override
            public void convert(ViewHolder holder, final NewTypeReportItemModel itemModel) {
                if (itemModel != null) {
                    TextView homeText = (TextView) holder.getView(R.id.homeTex);
                    TextView parseText = holder.getTextView(R.id.parseText);
                    ImageButton rightPlayBtn = (ImageButton) holder.getView(R.id.rightPlay);
                    CSSTextView myAnswerText = (CSSTextView) holder.getView(R.id.myAnserText);
                    //设置数据
                    String word = itemModel.getSourcePhrase();
                    String comment = itemModel.getTextParse() ; //设置解析
                    String studentAnswer = itemModel.getStudentAnswer();
                    String rightAnswerStr = (word == null ? "--" : word);
                    String commentStr = (comment == null ? "暂无解析" : comment);
                    // With no student answer, the source sentence wrapped in red markup is shown
                    // instead.
                    String myAnswerStr = (studentAnswer == null || "".equals(studentAnswer) ? "<font color=#e92f2f>" + rightAnswerStr + "</font>" : studentAnswer); //没有答案就将原句设置为红色

                    //高亮处理原文和答案的内容
                    if (rightAnswerStr != null && myAnswerStr != null) {
                        if (!rightAnswerStr.replace(" ", "").equals(myAnswerStr.replace(" ", ""))){
                            myAnswerStr = "<font color=#e92f2f>" + myAnswerStr  + "</font>";
                        }
                    }
                    if (rightPlayBtn.getVisibility() == View.VISIBLE) {
                        if (itemModel.isReadAnser()&&curId.equals(itemModel.getCurId())) {
                            rightPlayBtn.setImageResource(R.drawable.new_type_playing);
                        } else {
                            rightPlayBtn.setImageResource(R.drawable.new_type_play);
                        }
                    }

                    String str4HtmlShow = "";
                    homeText.setText(rightAnswerStr);
                    // If doWayHtmlStr throws or returns empty, the markup string is set as plain
                    // text without HTML parsing.
                    try {
                        str4HtmlShow = StringUtil.doWayHtmlStr(myAnswerStr);
                    } catch (Exception e) {
                    }
                    if (str4HtmlShow != null && !"".equals(str4HtmlShow)){
                        myAnswerText.setText(Html.fromHtml(str4HtmlShow));
                    }else {
                        myAnswerText.setText(myAnswerStr);
                    }
                    parseText.setText(commentStr);
                    rightPlayBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }
                            // Plays sourceSound and sets readAnser, the flag that rightPlayBtn's
                            // icon reads.
                            final String voicePath=itemModel.getSourceSound();
                            if (voicePath==null||"".equals(voicePath)||!(voicePath.contains(".wav")||voicePath.contains(".mp3")||voicePath.contains(".pcm")
                                    ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }

                                curId=itemModel.getCurId();
                                resetVoiceParams();
                                itemModel.setReadEn(false);
                                itemModel.setReadUs(false);
                                itemModel.setReadStu(false);
                                itemModel.setReadAnser(true);
                                playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                                isPlaying=true;
                                speakWordAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }

        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        speakWordRecyView.setLayoutManager(linearLayoutManager);
        speakWordRecyView.setAdapter(speakWordAdapter);
    }

    /***
     * 填空
     */
    private void initFillWordAdapter() {

        // Type 6 rows: the score rate as a percentage, the source text with the right answers
        // filled into its blanks, and the same text with the student's answers. Answers arrive
        // '#'-separated, and each non-empty piece replaces the next '_' as underlined grey HTML
        // padded with spaces. This type has no audio.
        speakWordAdapter = new UniversalAdapter<NewTypeReportItemModel>(this, itemModelList, R.layout.activity_fill_word) {
            @Override
            public void convert(ViewHolder holder, NewTypeReportItemModel model) {
                if (model != null) {

                    CSSTextView rightAnswerText = (CSSTextView) holder.getView(R.id.rightAnserText);
                    CSSTextView myAnswerText = (CSSTextView) holder.getView(R.id.myAnserText);
                    TextView scoreRate= holder.getTextView(R.id.scoreRate); //分数
                    //设置数据
                    String sourcePhrase = model.getSourcePhrase(); //原文档
                    String rightParse = model.getRightParse() ; //填空的原文答案
                    model.getqScore();
                    model.getScoreRate();
                    // A score rate of 85, for example, shows "85%" over "正确率" on a second line.
                    scoreRate.setText(model.getScoreRate()+"%\n正确率");
                    String studentAnswer = model.getStudentAnswer();
                    String [] studentAnswerStrArr = null ;
                    String [] rightAnswerStrArr = null ;
                    //正确答案
                    if (rightParse != null && !"".equals(rightParse)){
                        // A '#' after index 0 gets a trailing space appended, because String.split
                        // drops trailing empty strings: "1cat#" would split to ["1cat"], but
                        // "1cat# " splits to ["1cat", " "], which keeps the last blank counted.
                        // Text with no '#' leaves the array null, and then the right-answer view
                        // is not set.
                        if(rightParse.lastIndexOf("#") > 0){
                            rightParse = rightParse +" ";
                        }
                        if(rightParse.contains("#")){
                            rightAnswerStrArr = rightParse.split("#");
                        }
                    }
                    //学生答案
                    if (studentAnswer != null && !"".equals(studentAnswer)){
                        if(studentAnswer.lastIndexOf("#") > 0){
                            studentAnswer = studentAnswer +" ";
                        }
                        if(studentAnswer.contains("#")){
                            studentAnswerStrArr = studentAnswer.split("#");
                        }
                    }

                    if(sourcePhrase != null && !"".equals(sourcePhrase)){
                        StringBuilder rightAnswerStr = new StringBuilder(sourcePhrase); //原文和正确答案
                        int blankIndex = 0;
                        if (rightAnswerStrArr != null&&rightAnswerStrArr.length>0) {
                            for (int f = 0; f < rightAnswerStrArr.length; f++) {
                                String anserStr = rightAnswerStrArr[f];
                                // Each right-answer piece loses its first character through
                                // substring(1) before it is inserted. For example, source "I _ a
                                // _" with rightParse "1am#2cat" gives the pieces "1am" and "2cat
                                // ", and fills "am" and then "cat " into the two blanks.
                                if (!"".equals(anserStr)&& !" ".equals(anserStr)) {
                                    anserStr = "         " + "<u><font color='#737577'>"+anserStr.substring(1,anserStr.length()) + "</font></u>" +"        " ;
                                    // blankIndex moves only for empty pieces. After a replacement
                                    // the filled '_' is gone, so searching from the same start
                                    // finds the next blank. The text needs at least one '_' for
                                    // each non-empty piece, because a missing blank gives -1 and
                                    // replace then throws.
                                    int blankPos = rightAnswerStr.indexOf("_",blankIndex);
                                    rightAnswerStr = rightAnswerStr.replace(blankPos,blankPos+1,anserStr);
                                }else {
                                    // An empty or single-space piece leaves its blank as '_' and
                                    // moves the search start just past it.
                                    blankIndex = rightAnswerStr.indexOf("_",blankIndex)+1;
                                }
                            }
                            rightAnswerText.setText(Html.fromHtml(rightAnswerStr+""));
                        }
                    }

                    // When the student answer has no '#', the plain source text is shown and
                    // binding stops here.
                    if(studentAnswerStrArr == null ||studentAnswerStrArr.length == 0){
                        myAnswerText.setText(sourcePhrase);
                        return;
                    }
                    StringBuilder studentAnswerStr = new StringBuilder(sourcePhrase);
                    if (studentAnswerStrArr != null&&studentAnswerStrArr.length>0) {
                        int blankIndex = 0;
                        for (int i = 0; i < studentAnswerStrArr.length; i++) {
                            String anserStr = studentAnswerStrArr[i];
                            // Student pieces go in whole, without the substring(1) trim used for
                            // right answers; "am#cat", for example, inserts "am" and "cat ".
                            if (!"".equals(anserStr)&&!" ".equals(anserStr)) {
                                anserStr = "         " + "<u><font color='#737577'>"+studentAnswerStrArr[i] + "</font></u>" +"        " ;
                                int blankPos = studentAnswerStr.indexOf("_",blankIndex);
                                studentAnswerStr = studentAnswerStr.replace(blankPos,blankPos+1,anserStr);
                            }else {
                                blankIndex = studentAnswerStr.indexOf("_",blankIndex)+1;
                            }
                        }
                    }

                    myAnswerText.setText(Html.fromHtml(studentAnswerStr+""));
                     }
            }

        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        speakWordRecyView.setLayoutManager(linearLayoutManager);
        speakWordRecyView.setAdapter(speakWordAdapter);
    }


    /**
     * 7和21
     */
    private void initItemSelectAdapter() {
        // Rows for types 7 and 21: each row holds a nested list of its options, which
        // initChoiceSelect rebuilds on every bind. Type 7 also shows a button that plays
        // contentAudio; type 21 hides it.
        speakWordAdapter = new UniversalAdapter<NewTypeReportItemModel>(this, itemModelList, R.layout.activity_choice_select_layout) {
            @Override
            public void convert(ViewHolder holder,final NewTypeReportItemModel itemModel) {
                if (itemModel != null) {

                    ImageView playSelectVoiceImg = (ImageView) holder.getView(R.id.palySelectVoiceImg);
                    // selectRecycleView and qNewAnswersBeans are fields that are set here for the
                    // row being bound and read by initChoiceSelect straight after, so these steps
                    // must stay in this order.
                    selectRecycleView = holder.getRecycleView(R.id.selectRecycleView);
                     //qNewAnswers
                    qNewAnswersBeans = itemModel.getqAnswers();
                    // The button's visibility follows the activity's current qType string, not the
                    // row's typeId.
                    if("21".equals(qType)){
                        playSelectVoiceImg.setVisibility(View.INVISIBLE);
                    }else if("7".equals(qType)){
                        playSelectVoiceImg.setVisibility(View.VISIBLE);
                    }
                    initChoiceSelect();


                    if (playSelectVoiceImg.getVisibility() ==View.VISIBLE) {
                       if (itemModel.isReadAnser()&&curId.equals(itemModel.getCurId())) {
                            playSelectVoiceImg.setImageResource(R.drawable.new_type_playing);
                        } else {
                            playSelectVoiceImg.setImageResource(R.drawable.new_type_play);
                        }
                    }
                    playSelectVoiceImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(isPlaying){
                                showToast("正在播放,请稍等...");
                                return;
                            }
                            // Plays the question audio and sets readAnser, which drives this
                            // button's icon.
                            final String voicePath=itemModel.getContentAudio();

                            if (voicePath==null||"".equals(voicePath)||!(voicePath.contains(".wav")||voicePath.contains(".mp3")||voicePath.contains(".pcm")
                                    ||voicePath.contains(".spx"))){
                                showToast("暂无音频");
                                return;
                            }
                            curId=itemModel.getCurId();
                            resetVoiceParams();
                            itemModel.setReadEn(false);
                            itemModel.setReadUs(false);
                            itemModel.setReadStu(false);
                            itemModel.setReadAnser(true);
                            playVoice(MyConfig.voiceUrl+voicePath,voicePath);
                            isPlaying=true;
                            speakWordAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }

        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        speakWordRecyView.setLayoutManager(linearLayoutManager);
        speakWordRecyView.setAdapter(speakWordAdapter);

    }

    /**
     * Builds a new adapter over the bound row's options, as prepared by getReportDetailOk, and
     * attaches it to that row's nested list. The first option carries the question title and the
     * last option carries the analysis, so only those two show their layouts.
     */
    private void initChoiceSelect(){
        choiceAdapter = new UniversalAdapter<NewTypeReportItemModel.QAnswersBean>(this,qNewAnswersBeans,R.layout.activity_new_type_choice) {
            @Override
            public void convert(ViewHolder holder, NewTypeReportItemModel.QAnswersBean itemModel) {
                if (itemModel != null) {
                    RelativeLayout selectTitleLayout = (RelativeLayout) holder.getView(R.id.selectTitleLayout);
                    TextView questionTitle = holder.getTextView(R.id.questionTitle);
                    TextView choiceSelect = holder.getTextView(R.id.choiceSelect);
                    TextView parseText = holder.getTextView(R.id.parseText);
                    ImageView palyVoiceImg = holder.getImgView(R.id.palyVoiceImg);
                    palyVoiceImg.setVisibility(View.INVISIBLE);
                    ImageView selectImg = holder.getImgView(R.id.selectImg);
                    LinearLayout parseLayout = (LinearLayout) holder.getView(R.id.parseLayout);
                    //设置数据

                    boolean showTitle = itemModel.isShowTitle();
                    boolean showParseText = itemModel.isShowParseText();

                    String questionContent =  itemModel.getqContent();
                    String textParse = itemModel.getTextParse();
                    String studentAnswer = itemModel.getStudentAnswer();
                    String flagC =itemModel.getAFlag();
                    selectImg.setVisibility(View.VISIBLE);
                      int isTrue = itemModel.getIsTrue();

                    String aContent = itemModel.getaFlag() + ". " + itemModel.getaContent();
                     String showAContent = (aContent == null ? "" : aContent);
                    String showQuestionContent = (questionContent == null ? "--" : questionContent);
                    String showParseTextStr = (textParse == null ? "暂无解析" : textParse);

                    choiceSelect.setText(showAContent);
                    questionTitle.setText(showQuestionContent);
                    parseText.setText(showParseTextStr);
                    if (showTitle){
                        selectTitleLayout.setVisibility(View.VISIBLE);
                    }else {
                        selectTitleLayout.setVisibility(View.GONE);
                    }
                    if (showParseText){
                        parseLayout.setVisibility(View.VISIBLE);
                    }else {
                        parseLayout.setVisibility(View.GONE);
                    }

                    // The image is hidden and the text colour reset before the checks, because a
                    // recycled row still carries the previous option's state.
                    selectImg.setVisibility(View.INVISIBLE);
                    choiceSelect.setTextColor(mContext.getResources().getColor(R.color.black));
                    // There are three cases. If the student picked this option, it shows the right
                    // icon in the main colour or the wrong icon in red, depending on isTrue. If
                    // another option was picked, this one has no icon and the main colour marks it
                    // only if it is correct. With no answer, the correct option gets the no-answer
                    // icon in the main colour. "Picked" means studentAnswer equals this option's
                    // flag: answer "B" matches only the option whose flag is "B".
                    if(studentAnswer!=null&&!"".equals(studentAnswer)){ //答案不为空判断
                        if(studentAnswer.equals(flagC)){ //学生选了此项
                            if(1 == isTrue){ //正确
                                  selectImg.setImageResource(R.drawable.new_type_right);
                                  choiceSelect.setTextColor(mContext.getResources().getColor(R.color.main_color));
                            }else {
                                selectImg.setImageResource(R.drawable.new_type_wrong);
                                choiceSelect.setTextColor(mContext.getResources().getColor(R.color.red_ef2222));
                            }
                            selectImg.setVisibility(View.VISIBLE);
                        }else {
                            selectImg.setVisibility(View.INVISIBLE);
                            if(1==isTrue){
                                choiceSelect.setTextColor(mContext.getResources().getColor(R.color.main_color));
                            }else {
                                choiceSelect.setTextColor(mContext.getResources().getColor(R.color.black));
                            }
                        }
                    }else {
                        //未作答时标出正确答案
                          if(1==isTrue) { //正确
                              selectImg.setVisibility(View.VISIBLE);
                              choiceSelect.setTextColor(mContext.getResources().getColor(R.color.main_color));
                          } else {
                              selectImg.setVisibility(View.INVISIBLE);
                              choiceSelect.setTextColor(mContext.getResources().getColor(R.color.black));
                          }
                          // The no-answer image is set on every option, but it is visible only on
                          // the correct one.
                          selectImg.setImageResource(R.drawable.new_type_no_answer);
                    }

                }
            }

        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        selectRecycleView.setLayoutManager(linearLayoutManager);
        selectRecycleView.setAdapter(choiceAdapter);

    }

    /**
     * 加载网络数据
     */
    private void loadDate() {
        // Shows the loading state and requests the report for the current qType; getReportDetailOk
        // ends the loading state.
        super.showLoading(true);

       workPresenter.getReadWordDetail( appToken,class_zuoye_id,homeWorkId,qType);
    }


    /**
     * 创建当前要显示的这一页的View
     */
    private void createView() {
        //创建当前View
        inflater = LayoutInflater.from(this);
        // Inflated without a parent; the flipper becomes its parent when the view is added below.
        mCurrentView = inflater.inflate(R.layout.activity_new_type_detail_view_page,null);
        speakWordRecyView = (RecyclerView)mCurrentView.findViewById(R.id.speakWordRecyView);
        // 载入动画
        leftInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.left_out);
        rightInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.right_out);
        // 手势识别
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        // This view is the flipper's only child, here and in every later page switch, which
        // removes all views and adds it back.
        viewFlipper.addView(mCurrentView);
    }

    //获取答案解析回传结果
    @Override
    public void getReportDetailOk(NewHomeReportDetail detail) {

        // Loading ends before any check, so a null detail also clears the loading state.
        super.loadFinished(true);

        if(detail==null){
            showToast("加载报告详情失败");
            return;
        }

        // The list is cleared in place, not replaced, because the renderers are built over this
        // same list object.
        if(itemModelList!=null&&itemModelList.size()>0){
            itemModelList.clear();
        }

        List<NewTypeReportItemModel> modelsList = detail.getData();
        // The first row's typeId picks the renderer for the whole page. An empty or missing list
        // leaves curQType at 0, which matches no case and builds no adapter.
        int curQType = 0;
      if(modelsList!=null&&modelsList.size()>0){
          NewTypeReportItemModel itemModel = modelsList.get(0);
          if(itemModel!=null){
            String typeName = itemModel.getTypeName();
            questionNum.setText(String.valueOf(typeName));
          }
          curQType  = itemModel.getTypeId();
      }


        // Each source row is copied field by field into a new model whose curId is its index as a
        // string ("0", "1", ...), the value the icon checks compare with the activity's curId.
        for (int i=0;modelsList!=null&&i<modelsList.size();i++){

            NewTypeReportItemModel itemModel = new NewTypeReportItemModel();

            NewTypeReportItemModel itemSource = modelsList.get(i);
            itemModel.setTypeId(itemSource.getTypeId());
            itemModel.setTypeName(itemSource.getTypeName());
            itemModel.setComment(itemSource.getComment());
            itemModel.setContentText(itemSource.getContentText());
            itemModel.setContentAudio(itemSource.getContentAudio());
            itemModel.setTextParse(itemSource.getTextParse());
            itemModel.setStudentAnswer(itemSource.getStudentAnswer());
            itemModel.setIsRight(itemSource.getIsRight());

            itemModel.setSourcePhrase(itemSource.getSourcePhrase());
            itemModel.setRightParse(itemSource.getRightParse());
            itemModel.setqScore(itemSource.getqScore());
            itemModel.setStudentScore(itemSource.getStudentScore());
            itemModel.setScoreRate(itemSource.getScoreRate());
            itemModel.setSourceSound(itemSource.getSourceSound());
            itemModel.setAppWord(itemSource.getAppWord());
            itemModel.setRightAnswer(itemSource.getRightAnswer());
            itemModel.setWordText(itemSource.getWordText());
            itemModel.setWord(itemSource.getWord());
            itemModel.setEngAppWord(itemSource.getEngAppWord());
            itemModel.setAmAppWord(itemSource.getAmAppWord());
            itemModel.setEngSound(itemSource.getEngSound());
            itemModel.setAmSound(itemSource.getAmSound());
            itemModel.setStudentSound(itemSource.getStudentSound());
            itemModel.setWordParse(itemSource.getWordParse());
            List<NewTypeReportItemModel.QAnswersBean> qAnswers = itemSource.getqAnswers();
            itemModel.setqAnswers(qAnswers);
            itemModel.setCurId(String.valueOf(i));
            itemModel.setEngSound(itemSource.getEngSound());
            itemModel.setAmSound(itemSource.getAmSound());
            itemModelList.add(itemModel);
        }
           // For types 7 and 21, each row's options are replaced with copies that carry the row's
           // student answer and audio. The first copy also takes the row's contentText as its
           // title, and the last takes the row's textParse as its analysis. The copies' curIds
           // count options across all rows starting at 1: rows with 3 and 2 options get "1" to
           // "5". A one-option row gets both the title and the analysis.
           if(curQType==21||curQType==7){ //选择题单独处理,先设置isShowParseText 和isShowTitle
               if(qNewAnswersBeans!=null&&qNewAnswersBeans.size()>0){
                     qNewAnswersBeans.clear();
               }
               if(itemModelList!=null&&itemModelList.size()>0){  //这里还得备份一份数据
                   int paperAnswerNum=0;
                   for (int z = 0; z <itemModelList.size(); z++) {
                      NewTypeReportItemModel  itemModel = itemModelList.get(z);
                       // This local list shadows the field of the same name; the field itself was
                       // only cleared above.
                       List<NewTypeReportItemModel.QAnswersBean> qNewAnswersBeans = itemModel.getqAnswers();
                       if(qNewAnswersBeans!=null&&qNewAnswersBeans.size()>0){
                           List<NewTypeReportItemModel.QAnswersBean> answersBeanList = new ArrayList<>();
                           for (int i = 0; i <qNewAnswersBeans.size(); i++) {
                               paperAnswerNum++;
                               NewTypeReportItemModel.QAnswersBean answersBean = qNewAnswersBeans.get(i);
                              NewTypeReportItemModel.QAnswersBean backAnswersBean = new NewTypeReportItemModel.QAnswersBean();
                               backAnswersBean.setaFlag(answersBean.getaFlag());
                                backAnswersBean.setAContent(answersBean.getaContent());
                               backAnswersBean.setaImg(answersBean.getaImg());
                               backAnswersBean.setIsTrue(answersBean.getIsTrue());
                               backAnswersBean.setShowParseText(answersBean.isShowParseText());
                               backAnswersBean.setqContent(answersBean.getqContent());
                               backAnswersBean.setTextParse(answersBean.getTextParse());
                               // Every copy carries the row's studentAnswer so that
                               // initChoiceSelect can compare it option by option.
                               backAnswersBean.setStudentAnswer(itemModel.getStudentAnswer());
                               backAnswersBean.setCurId(String.valueOf(paperAnswerNum));
                               backAnswersBean.setContentAudio(itemModel.getContentAudio());
                               if(i==0){
                                   backAnswersBean.setShowTitle(true);
                                   backAnswersBean.setqContent(itemModel.getContentText());
                               }
                               if(i==qNewAnswersBeans.size()-1){
                                   backAnswersBean.setShowParseText(true);
                                   backAnswersBean.setTextParse(itemModel.getTextParse());
                               }
                               answersBeanList.add(backAnswersBean);
                           }
                           itemModel.setqAnswers(answersBeanList); //重新设置多一层ansersBean
                       }

                   }

               }


               // Choice types return here, so the switch below is skipped.
               initItemSelectAdapter();
               return;
           }

        // Any other type id leaves the current adapter in place.
        switch (curQType){

            case 1:    // "读单词"

                initSpeakWordAdapter();

                break;

            case 2:   //"句测辨音"

                initSpeakSentAdapter();
                break;

            case  3:    //字词看句子
               // Only type 3 sets the list visible explicitly.
               speakWordRecyView.setVisibility(View.VISIBLE);
                initTalkWordAdapter();

                break;

            case  4:      //字词句
                 initTalkWordSntAdapter();

                break;
            case 5:    //看图倾听辨句
                initListenerOrSpeak();
                break;
            case 6:     //填空
                initFillWordAdapter();
                break;

        }


    }






    //接收活动触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector first and is then dispatched as usual, so
        // flings are detected even over the list while the list still gets its events.
        mGestureDetector.onTouchEvent(ev);	// 把触摸事件交给GestureDetector解析
        return super.dispatchTouchEvent(ev);
    }
    //定义手势识别
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         1， 参数 e1：第1个ACTION_DOWN MotionEvent
         2， 参数 e2：最后一个ACTION_MOVE MotionEvent
         3， 参数 velocityX：X轴上的移动速度，像素/秒
         4， 参数 velocityY：Y轴上的移动速度，像素/秒

         */

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // A fling counts as a page turn only when horizontal travel exceeds vertical travel
            // and is more than 100 pixels; it then calls nextQuestion if MyConfig.isScroll is set,
            // and returns true. For example, 150 px across and 40 px down qualifies, while 80 px
            // across does not.
            if(qTypes!=null&&qTypes.length!=0){
                // 判断Y轴抖动大小，过滤手抖动误差
                float gesturesX=Math.abs(e1.getX() - e2.getX());
                float gesturesY=Math.abs(e1.getY() - e2.getY());
                if (gesturesX > gesturesY) {
                    // 解析X轴移动大小（解决上下滑误差）
                    if (gesturesX > 100
                            && Math.abs(velocityX) > 0) {
                        if (e1.getX() > e2.getX()) { //左滑
                            if ( MyConfig.isScroll) {
                                nextQuestion();
                            }
                        } else { //右滑
                            if ( MyConfig.isScroll) {
                                nextQuestion();
                            }


                        }
                        return true;
                    }
                }
            }else {
                // An empty type list shows a toast instead.
                Toast.makeText(mContext, "当前没有可显示的试题", Toast.LENGTH_SHORT).show();
            }
            return false;


        }

    }

    /**
     * Steps index back by one and replays the flipper with the right-side animations, without
     * changing qType or reloading; at index 0 it only shows a toast.
     */
    public void lastQuestion() {
        if (index != 0) {

            index--;

            viewFlipper.removeAllViews();
            // 添加当前的视图到ViewFlipper
            viewFlipper.addView(mCurrentView);
            // 动画开始执行
            viewFlipper.setInAnimation(rightInAnimation);
            viewFlipper.setOutAnimation(rightOutAnimation);
            viewFlipper.showPrevious();
        } else {
            ToastUtils.show(mContext, "已经滑动到了第一题");

        }

    }

    /**
     * 下一题
     */
    public void nextQuestion() {
        // 如果当前视图是最后一个视图
        if (index == qTypes.length - 1 || index <= -2) {
            // Reached when index is already at the last position of qTypes.
            ToastUtils.show(mContext, "已经切换到最后一题");

            return;

        }

        // After the bounds check, index moves forward, qType takes the new id and a new report is
        // requested; the flipper is then reset to its single page and played with the left
        // animations. For example, qTypes ["1", "3", "6"] at index 1 moves to index 2 and requests
        // type "6"; from index 2 the last-question toast shows instead.
        index++;
        if (qTypes != null && qTypes.length != 0) {
            qType = qTypes[index];
            loadDate();
            viewFlipper.removeAllViews();
            // 添加当前的视图到ViewFlipper
            viewFlipper.addView(mCurrentView);
            // 动画开始执行
            viewFlipper.setInAnimation(leftInAnimation);
            viewFlipper.setOutAnimation(leftOutAnimation);
            viewFlipper.showNext();

        } else {
            super.showToast("没有报告可加载");
        }

    }


    /**
     * The remaining HomeNewWorkView callbacks have no work on this screen and are left empty.
     */
    @Override
    public void getDateSuccess(NewHomeWorkModel model) {

    }




    @Override
    public void upHomeWorkSuccess(CreatePaperModel model) {

    }

    @Override
    public void upAnswerSuccess(CreatePaperModel model) {

    }

    @Override
    public void getReportOk(NewHomeReportModel model) {

    }






    /**
     * Receives both buttons' clicks through the binder's debouncing listeners: back closes the
     * screen, and the submit button moves to the next type.
     */
    @OnClick({R.id.backBtn,R.id.btnNewSubmit})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backBtn:
                finish();
                break;
            case R.id.btnNewSubmit:
                nextQuestion();
                break;
        }
    }






    /**
     * Reads the token saved under the "login" preferences and the ids from the intent, then finds
     * qType's position in qTypes. For example, qTypeIds "1&3&6" with qType "3" gives index 1, and
     * a qType not in the list leaves index 0. The qTypeIds extra must be present, because split is
     * called on it directly.
     */
    private void initDate() {
        appToken =  PreferencesUtil.readPreferences(mContext, "login", "appToken");
        class_code=getIntent().getStringExtra("class_code");
        class_zuoye_id=getIntent().getStringExtra("class_zuoye_id");
        homeWorkId=getIntent().getStringExtra("homeWorkId");
        qType=getIntent().getStringExtra("qType");
         qName=getIntent().getStringExtra("qName");
        String qTypeIds=getIntent().getStringExtra("qTypeIds");
        qTypes=qTypeIds.split("&");
        if(qTypes!=null&&qTypes.length>0){
            for (int i = 0; i < qTypes.length; i++) {
                if(qTypes[i].equals(qType)){
                    index=i;
                    break;
                }
            }
        }
        // qName serves as the title until a report supplies the type name.
        questionNum.setText(qName);
    }

}
