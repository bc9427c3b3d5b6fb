/*
 * Shows a detailed spoken-test report. The screen reads request parameters from its launch extras,
 * asks GzExamplePresenter for per-question results, and renders each question in a RecyclerView
 * with score bars, prompt text or image, reference answer and playback buttons. Tapping a playback
 * button records that button's PlayModel in the shared playModel field and hands the audio to
 * playVoice. playVoice converts PCM on a single-thread pool, plays a cached WAV or downloads SPX
 * files through OssManager, or passes other URLs straight to WlPlayer, which starts as soon as it
 * reports prepared. currentViewMap keeps one PlayModel per question and button so restoreImg can
 * put every playing icon back before a new one starts. Tapping the prompt image overlays a
 * zoomable copy on the root view until it is tapped again.
 */
package com.drasato.spt.tk.activity.GzExample;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.gzexmple.GzQuestionsDemo;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.presenter.gzExample.GzExamplePresenter;
import com.drasato.spt.tk.data.view.gzExample.GzExampleView;
import com.drasato.spt.tk.data.view.recycleView.MyLinearLayoutManager;
import com.drasato.spt.tk.utils.MyPlayRounable;
import com.drasato.spt.tk.utils.NumberUtils;
import com.drasato.spt.tk.utils.PcmToWavUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;
import com.drasato.spt.tk.view.progress.HorizontalProgressBar;
import com.drasato.spt.tk.view.progress.HorizontalProgressBar1;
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

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Implements GzExampleView so the presenter can deliver results back to this screen; only
 * getReportDetailSuccess does anything here, and the other three callbacks are empty.
 */
public class GzReportSpeakDetailActivity extends BaseActivity implements GzExampleView{

    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Rebuilt by iniAdapter whenever new data arrives, because each adapter is created around the
     * dataBeanList reference current at that moment.
     */
    UniversalAdapter<VipSpeakDetailModel.DataBean> universalAdapter;
    private String TAG = "VipReportSpeakDetailActivity";
    private List<VipSpeakDetailModel.DataBean> dataBeanList;
    private String typeId;
    private String testId;
    private String typeName;
    private String appToken;
    private int pId;
    private GzExamplePresenter gzExamplePresenter;
    private Context mContext;
    private String sogouType;
    private String classCode;
    private String paperId;

    private OssManager ossManager;
    private String playUrl;
    private String errorUrl = "http://kkkkkkkkkk";
    /**
     * Each instance of this screen creates its own player in onCreate and stops it in onDestroy.
     */
    private WlPlayer wlPlayer;            //封装的播放器
    private ThreadPoolExecutor poolExecutor;
    private PcmToWavUtil pcmToWavUtil;

    private String currentImgPath;

    /**
     * PlayModel of the button tapped most recently; the player error, download failure and PCM
     * error callbacks reset its icon, so click handlers set it before calling playVoice.
     */
    PlayModel playModel;

    private View mView;
    private ViewGroup parentView;
    /**
     * Keyed by the question's getqXh value followed by "stu", "answer" or "voiceAnswer"; for
     * example, a getqXh of 3 gives the reference-answer button the key "3answer".
     */
    private Map<String,PlayModel> currentViewMap;
    private String qtType;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_report_detail);
        // Must run before initDate, which writes to titleDesc, and before the RecyclerView setup
        // below, because both views are null until bound.
        ButterKnife.bind(this);
        dataBeanList = new ArrayList<>();
        mContext = this;
        gzExamplePresenter = new GzExamplePresenter(this);
        currentViewMap = new HashMap<String, PlayModel>();

        final MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycleView.setLayoutManager(manager);
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);

        initOsManager();
        // The adapter is first attached with an empty list; getReportDetailSuccess later replaces
        // it once results arrive.
        iniAdapter();
        // initDate has to run before loadVipDeatilDate, because the query reads appToken, testId,
        // classCode, paperId, typeId and qtType, which only initDate fills in from the extras.
        initDate();
        addPresents(gzExamplePresenter);
        loadVipDeatilDate();

        // One core and one maximum thread over an unbounded queue, so PCM conversion tasks run one
        // at a time in the order they are submitted.
        poolExecutor = new ThreadPoolExecutor(1,1,1, TimeUnit.SECONDS,new LinkedBlockingDeque<Runnable>());
        pcmToWavUtil = new PcmToWavUtil();


        // Created within onCreate, so wlPlayer exists before any tap can reach playVoice, since
        // taps are handled on the main thread after onCreate returns.
        wlPlayer = new WlPlayer();
        // 分贝值回调(音量大小回调) 一般使用与播放音频可视化
        wlPlayer.setWlOnValumeDBListener(new WlOnValumeDBListener() {
            @Override
            public void onDbValue(int db) {
                MyLog.d(String.valueOf(db));
            }
        });
        // 播放过程中的错误监听
        wlPlayer.setWlOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int code, String msg) {

                // Posted to the main thread so the icon change happens there, whichever thread
                // reports the error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // playModel is still null until the first playback button is tapped.
                        if(playModel!=null){
                            playModel.setPlaying(false);
                            playModel.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                        }
                    }
                });
            }
        });


        // 播放器准备工作完成时的监听
        wlPlayer.setWlOnParparedListener(new WlOnParparedListener() {
            @Override
            public void onParpared() {
                MyLog.d("准备好了,可以播放音频了....");
                // None of the play paths in this class call start themselves; playback begins here
                // once preparing finishes after playNext.
                wlPlayer.start();
            }
        });

        // 音频播放完毕回调
        wlPlayer.setWlOnCompleteListener(new WlOnCompleteListener() {
            @Override
            public void onComplete() {
                MyLog.d("播放完毕!");
            }
        });

    }

    /**
     * 初始化Ossmanager
     */
    private void initOsManager(){
        // The listener set below is how a finished SPX download reaches the player: downSuccess
        // stores the local path in playUrl and plays it.
        ossManager = OssManager.getInstance().init(mContext, "http://oss-cn-beijing.aliyuncs.com/",
                Config.bucketName, Config.accessKeyId, Config.accessKeySecret);
        ossManager.setDownFileListener(new OssManager.DownFileListener() {
            @Override
            public void downSuccess(String filepath) {
                playUrl = filepath;
                wlPlayer.playNext(playUrl);
                Log.d("OssManager","spx下载成功");
            }

            @Override
            public void downFaile() {
                // A failed download resets the tapped button to the play icon, because otherwise
                // it would keep showing pause with nothing playing.
                if(playModel!=null){
                    playModel.setPlaying(false);
                    playModel.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                }
                Log.d("OssManager","spx下载失败");
            }
        });
    }

    private void iniAdapter(){
        universalAdapter = new UniversalAdapter<VipSpeakDetailModel.DataBean>(mContext,dataBeanList,R.layout.activity_vip_topic_item) {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void convert(ViewHolder holder, final VipSpeakDetailModel.DataBean dataBean) {

                if(dataBean == null){
                    return;
                }

                RelativeLayout progressLayout1 = (RelativeLayout) holder.getView(R.id.progressLayout1);
                RelativeLayout progressLayout2 = (RelativeLayout) holder.getView(R.id.progressLayout2);
                RelativeLayout  progressLayout3 = (RelativeLayout) holder.getView(R.id.progressLayout3);
                HorizontalProgressBar  hProgress = (HorizontalProgressBar) holder.getHpBarView(R.id.hProgress);
                LinearLayout voiceLayout = (LinearLayout) holder.getView(R.id.voiceLayout);
                ImageView voiceImg = (ImageView) holder.getView(R.id.voiceImg);
                voiceLayout.setVisibility(View.VISIBLE);

                HorizontalProgressBar1 hProgress1 = (HorizontalProgressBar1) holder.getHpBarView1(R.id.hProgress1);
                HorizontalProgressBar1 hProgress2= (HorizontalProgressBar1) holder.getHpBarView1(R.id.hProgress2);
                HorizontalProgressBar1 hProgress3 = (HorizontalProgressBar1) holder.getHpBarView1(R.id.hProgress3);
                TextView diffText = holder.getTextView(R.id.diffText);
                ImageView qImg = holder.getImgView(R.id.qImg);
                TextView tmText = holder.getTextView(R.id.tmText);
                TextView rightDesc = holder.getTextView(R.id.rightDesc);
                TextView rightDesc1 = holder.getTextView(R.id.rightDesc1);
                TextView rightDesc2 = holder.getTextView(R.id.rightDesc2);
                TextView rightDesc3 = holder.getTextView(R.id.rightDesc3);

                LinearLayout commentLayout = (LinearLayout) holder.getView(R.id.commentLayout);
                TextView commentText = (TextView) holder.getTextView(R.id.commentText);
                String speakContent = dataBean.getComment();
                commentText.setText(speakContent==null?"":speakContent);

                LinearLayout referenceAnswer = (LinearLayout) holder.getView(R.id.referenceAnswer);
                LinearLayout keyPointLayout = (LinearLayout) holder.getView(R.id.keyPointLayout);
                TextView referenceContentText = holder.getTextView(R.id.referenceContentText);
                TextView keyContentText = holder.getTextView(R.id.keyContentText);

                //平均分
                float avgScore = dataBean.getAvgScore();
                //满分
                float getqScore= dataBean.getqScore();
                //回答音频
                String contentAnswerAudio = dataBean.getContentAnswerAudio();

                // Each sub-score arrives as a string; null or empty counts as 0, and anything else
                // goes through Float.parseFloat, which throws NumberFormatException on non-numeric
                // text.
                float studentScore = (dataBean.getStudentScore()!=null&& !"".equals(dataBean.getStudentScore()))?
                        Float.parseFloat(dataBean.getStudentScore()):0;

                float accuracyScore = (dataBean.getAccuracyScore()!=null&& !"".equals(dataBean.getAccuracyScore()))?
                        Float.parseFloat(dataBean.getAccuracyScore()):0;

                float fluencyScore = (dataBean.getFluencyScore()!=null&& !"".equals(dataBean.getFluencyScore()))?
                        Float.parseFloat(dataBean.getFluencyScore()):0;

                float integrityScore = (dataBean.getIntegrityScore()!=null&& !"".equals(dataBean.getIntegrityScore()))?
                        Float.parseFloat(dataBean.getIntegrityScore()):0;

                // Both values are percentages of the question's full score; for example, a student
                // score of 8 on a 10-point question gives myScore1 = 80. myScore scales the
                // average the same way and is then formatted by StringUtil.changeFormatNum.
                float myScore1 = (studentScore/getqScore*100);
                float myScore= StringUtil.changeFormatNum(avgScore/getqScore*100);

                String contentImg = "";
                String parseText = dataBean.getContent();
                String noSpitParseText =  dataBean.getParseText();
                String contentKeys = dataBean.getContentKeys();
                ImageView stuAnswerImg = holder.getImgView(R.id.stuAnswerImg);
                ImageView answerImg = holder.getImgView(R.id.answerImg);

                // A PlayModel is created only when its key is absent, so the first ImageView bound
                // for a question stays with its key when rows are rebound; while the map is still
                // empty, all three are added without checking.
                if(currentViewMap != null && currentViewMap.size()>0){

                    //学生回答
                    if(currentViewMap.get(dataBean.getqXh()+"stu") == null){

                        PlayModel playModelStu = new PlayModel();
                        playModelStu.setPlayImage(stuAnswerImg);
                        currentViewMap.put(dataBean.getqXh()+"stu",playModelStu);
                    }
                    //解析回答
                    if(currentViewMap.get(dataBean.getqXh()+"answer") == null){

                        PlayModel playAnswer = new PlayModel();
                        playAnswer.setPlayImage(answerImg);
                        currentViewMap.put(dataBean.getqXh()+"answer",playAnswer);
                    }
                    //语音播放
                    if(currentViewMap.get(dataBean.getqXh()+"voiceAnswer") == null){

                        PlayModel playModelVoiceAnswer = new PlayModel();
                        playModelVoiceAnswer.setPlayImage(voiceImg);
                        currentViewMap.put(dataBean.getqXh()+"voiceAnswer",playModelVoiceAnswer);
                    }

                }else{

                    //学生回答
                    PlayModel playModelStu = new PlayModel();
                    playModelStu.setPlayImage(stuAnswerImg);
                    currentViewMap.put(dataBean.getqXh()+"stu",playModelStu);

                    //解析回答
                    PlayModel playAnswer = new PlayModel();
                    playAnswer.setPlayImage(answerImg);
                    currentViewMap.put(dataBean.getqXh()+"answer",playAnswer);

                    //语音播放
                    PlayModel playModelVoiceAnswer = new PlayModel();
                    playModelVoiceAnswer.setPlayImage(voiceImg);
                    currentViewMap.put(dataBean.getqXh()+"voiceAnswer",playModelVoiceAnswer);
                }


                //contentAnswerAudio
                if(contentAnswerAudio==null||"".equals(contentAnswerAudio)||(!contentAnswerAudio.contains(".wav")&&!contentAnswerAudio.contains(".mp3"))){

                    // The voice button is hidden when the audio name is null, empty, or contains
                    // neither ".wav" nor ".mp3"; for example, "ans.spx" hides it while "ans.mp3"
                    // shows it.
                    voiceLayout.setVisibility(View.GONE);
                }else{

                    voiceLayout.setVisibility(View.VISIBLE);
                }

                LinearLayout stuAnswerLayout = (LinearLayout) holder.getView(R.id.stuAnswerLayout);
                LinearLayout answerLayout = (LinearLayout) holder.getView(R.id.answerLayout);

                //学生回答
                stuAnswerLayout.setOnClickListener(new View.OnClickListener() {

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        String stuAnswer = dataBean.getStudentAnswer();
                        if(stuAnswer!= null&& !"".equals(stuAnswer)){

                            // Set before restoreImg and before the icon change, so that the
                            // failure callbacks know which button to reset.
                            playModel =  currentViewMap.get(dataBean.getqXh()+"stu");

                            // restoreImg must run before setPlaying(true); otherwise the button
                            // just tapped would count as playing and be switched straight back to
                            // the play icon.
                            restoreImg();

                            currentClickImg = playModel.getPlayImage();
                            currentClickImg.setImageResource(R.drawable.vip_pause_icon);

                            playModel.setPlaying(true);

                            // The full URL is the server name prefixed with MyConfig.voiceUrl,
                            // while the bare name is what playVoice checks for ".spx" and uses as
                            // the cache and download name.
                            playVoice(MyConfig.voiceUrl+stuAnswer,stuAnswer);

                        }else{
                            showToast("音频解析中敬请期待");
                        }
                    }
                });

                //解析回答
                answerLayout.setOnClickListener(new View.OnClickListener() {

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        String paUrl = dataBean.getParseUrl();
                        if(paUrl!= null&& !"".equals(paUrl)){

                            // Same sequence as the student-answer button, using the "answer" key
                            // and the parse audio.
                            playModel =  currentViewMap.get(dataBean.getqXh()+"answer");

                            restoreImg();

                            currentClickImg = playModel.getPlayImage();
                            currentClickImg.setImageResource(R.drawable.vip_pause_icon);

                            playModel.setPlaying(true);

                            playVoice(MyConfig.voiceUrl+paUrl,paUrl);

                        }else{
                            showToast("音频解析中敬请期待");
                        }

                    }
                });

                //语音播放
                voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        String contentAnswerAudio = dataBean.getContentAnswerAudio();
                        // Only null or empty is rejected here; the ".wav"/".mp3" check above only
                        // decides whether the button is visible.
                        if(contentAnswerAudio != null&& !"".equals(contentAnswerAudio)){


                            // Same sequence as the other two buttons, using the "voiceAnswer" key.
                            playModel =  currentViewMap.get(dataBean.getqXh()+"voiceAnswer");

                            restoreImg();

                            currentClickImg = playModel.getPlayImage();
                            currentClickImg.setImageResource(R.drawable.vip_pause_icon);

                            playModel.setPlaying(true);

                            playVoice(MyConfig.voiceUrl+contentAnswerAudio,contentAnswerAudio);

                        }else{
                            showToast("音频解析中敬请期待");
                        }

                    }
                });

                String questionText = dataBean.getQuestionText()==null?"":dataBean.getQuestionText();//文本
                String questionUrl1 = dataBean.getContentImg()==null?"":dataBean.getContentImg();//图片
                // With neither prompt text nor image, the key-point block is hidden; when both
                // exist, the image wins and the text view is hidden.
                if("".equals(questionText)&&"".equals(questionUrl1)){
                    keyPointLayout.setVisibility(View.GONE);

                }else{

                    keyPointLayout.setVisibility(View.VISIBLE);
                    if(!"".equals(questionUrl1)){

                        keyContentText.setVisibility(View.GONE);
                        qImg.setVisibility(View.VISIBLE);
                        contentImg = questionUrl1;
                        // Prompt images use the same MyConfig.voiceUrl prefix as the audio files.
                        Glide.with(GzReportSpeakDetailActivity.this).load(MyConfig.voiceUrl+contentImg).into(qImg);

                    }else if(!"".equals(questionText)){

                        keyContentText.setVisibility(View.VISIBLE);
                        qImg.setVisibility(View.GONE);
                        keyContentText.setText(StringUtil.remoSpitStr(questionText));

                    }

                }

                // contentImg stays empty unless an image was chosen above, and showAdvView ignores
                // an empty path, so tapping the image view of a text-only prompt opens nothing.
                final String qContentImg = contentImg;
                qImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentImgPath =qContentImg;
                        showAdvView();
                    }
                });




                // The reference block is shown when either the parse text or the content keys are
                // non-empty.
                if((parseText!=null&&!"".equals(parseText))||(contentKeys!=null&&!"".equals(contentKeys))){

                    referenceAnswer.setVisibility(View.VISIBLE);
                }else{

                    referenceAnswer.setVisibility(View.GONE);
                }
                // If both are present, the text becomes parseText, a newline, then contentKeys; if
                // only parseText is present, it is used alone; if parseText is missing,
                // contentKeys is used even when it is itself null.
                String parserC = parseText;
                if(parseText!=null&&!"".equals(parseText)){
                    if(contentKeys!=null&&!"".equals(contentKeys)){

                        parserC = parseText+"\n"+contentKeys;
                    }

                }else {

                    parserC = contentKeys;
                }
                referenceContentText.setText(StringUtil.remoSpitStr(parserC));


                // indexName was filled by getReportDetailSuccess from the item's position,
                // starting at 1.
                tmText.setText("第"+dataBean.getIndexName()+"题");

                //难易程度
                String diff =  dataBean.getDifficulty();
                // "A" maps to easy, "B" to medium and "C" to hard; any other value, null included,
                // also shows the easy label.
                String diffTextR = "A".equals(diff)?"易":("B".equals(diff)?"中":("C".equals(diff)?"难":"易"));
                diffText.setText(diffTextR);

                // Bands shared by all four bars are 85 and above, 60 up to 85, and below 60; for
                // example, an accuracyScore of 72.5 lands in the middle band. The completeness bar
                // below uses its own color resources for the same bands.
                if(accuracyScore >=85){
                    hProgress1.setProgressColor(R.color.circle_green);
                }else if(accuracyScore >=60 && accuracyScore < 85){
                    hProgress1.setProgressColor(R.color.circle_blue);
                }else{
                    hProgress1.setProgressColor(R.color.circle_red);
                }
                hProgress1.setProgressWithAnimation(accuracyScore);
                rightDesc1.setText(String.valueOf(accuracyScore));

                if(integrityScore >=85){
                    hProgress2.setProgressColor(R.color.green_88B99D);
                }else if(integrityScore >=60 && integrityScore < 85){
                    hProgress2.setProgressColor(R.color.et_color);
                }else{
                    hProgress2.setProgressColor(R.color.red);
                }
                hProgress2.setProgressWithAnimation(integrityScore);
                rightDesc2.setText(String.valueOf(integrityScore));


                if(fluencyScore >=85){
                    hProgress3.setProgressColor(R.color.circle_green);
                }else if(fluencyScore >=60 && fluencyScore < 85){
                    hProgress3.setProgressColor(R.color.circle_blue);
                }else{
                    hProgress3.setProgressColor(R.color.circle_red);
                }
                hProgress3.setProgressWithAnimation(fluencyScore);
                rightDesc3.setText(String.valueOf(fluencyScore));


                if(myScore1 >=85 ){
                    hProgress.setProgressColor(R.color.circle_green);
                }else if(myScore1 >=60 && myScore1 < 85){
                    hProgress.setProgressColor(R.color.circle_blue);
                }else{
                    hProgress.setProgressColor(R.color.circle_red);
                }
                hProgress.setShowText("平均分 "+avgScore);
                // The bar is driven by the student's percentage, with the formatted average
                // percentage passed as a second value; the label beside it shows the raw student
                // score, not the percentage.
                hProgress.setProgressWithAnimation(myScore1,myScore);
                rightDesc.setText(String.valueOf(studentScore));



                // The three sub-score bars appear only when sogouType is "eng_chp"; every other
                // type, null included, hides them.
                if("eng_chp".equals(sogouType)){
                    progressLayout1.setVisibility(View.VISIBLE);
                    progressLayout2.setVisibility(View.VISIBLE);
                    progressLayout3.setVisibility(View.VISIBLE);
                }else{

                    progressLayout1.setVisibility(View.GONE);
                    progressLayout2.setVisibility(View.GONE);
                    progressLayout3.setVisibility(View.GONE);
                }


            }
        };
        recycleView.setAdapter(universalAdapter);
        universalAdapter.notifyDataSetChanged();
    }

    /**
     * 显示图片
     */
    private void showAdvView() {

        // A null or empty path returns before anything is built or shown.
        if(currentImgPath==null||"".equals(currentImgPath)){
            return;
        }
        // The field is rewritten to the full URL; each image tap first resets it from the row's
        // bare name, so the prefix is added once per tap.
        currentImgPath = MyConfig.voiceUrl+currentImgPath;
        // Any overlay already shown is removed before a new one is built, so repeated taps do not
        // stack overlays.
        closeAdvView();
        initAdvView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        parentView.addView(mView, layoutParams);
    }

    private ImageView currentClickImg;
    /**
     * 初始化大图布局
     */
    private void initAdvView() {

        // The overlay is inflated without a parent and later added by showAdvView to the view
        // returned by findRootView.
        parentView = findRootView();
        if (parentView == null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_big_img_layout, null);
        PhotoView photoView = (PhotoView) mView.findViewById(R.id.bigPhotoView);
        RelativeLayout showDialogLayout = (RelativeLayout) mView.findViewById(R.id.showDialogLayout);
        // currentImgPath already carries the MyConfig.voiceUrl prefix at this point.
        Glide.with(this).load(currentImgPath).into(photoView);
        // Tapping either the photo or the surrounding layout closes the overlay.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                closeAdvView();
            }
        });
        showDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAdvView();
            }
        });
    }


    /**
     * 关闭大图
     */
    private void closeAdvView() {
        // Does nothing when no overlay was ever built or it is already detached; mView itself is
        // kept until the next initAdvView replaces it.
        if (mView != null) {
            if (mView.getParent() != null && parentView != null) {
                parentView.removeView(mView);
            }
        }
    }
    /**
     * Pairs a playback button's icon with whether that button is marked as playing; the flag
     * changes only in the click handlers, restoreImg and the failure callbacks, and playback
     * completion only logs.
     */
    class PlayModel{
        private boolean isPlaying;
        private ImageView playImage;

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public ImageView getPlayImage() {
            return playImage;
        }

        public void setPlayImage(ImageView playImage) {
            this.playImage = playImage;
        }
    }

    /**
     * 设置播放状态为未播放
     */
    private void restoreImg(){

        // Resets every entry flagged as playing to the play icon and clears its flag, leaving the
        // other entries untouched.
        if(currentViewMap == null ||currentViewMap.size() == 0){
            return;
        }
        for (Map.Entry<String,PlayModel> entry:currentViewMap.entrySet()){
            PlayModel model = entry.getValue();
            if(model!= null){
                if(model.isPlaying()){
                    ImageView imageView = model.getPlayImage();
                    imageView.setImageResource(R.drawable.vip_play_icon);
                    model.setPlaying(false);
                }
            }
        }

    }


    /**
     * 加载详情数据
     */
    private void loadVipDeatilDate(){
        // The loading indicator shown here is ended by loadFinished in getReportDetailSuccess.
        showLoading(true);
        gzExamplePresenter.queryGzhouAppSpokenPaperDetail(appToken,testId,classCode,paperId,typeId,qtType);
    }


    /**
     * 初始化传递的数据
     */
    private void initDate(){
        Bundle bundle =  getIntent().getExtras();
        appToken =  bundle.getString("appToken");
        pId =  bundle.getInt("pId");
        typeId =  bundle.getString("typeId");
        testId =  bundle.getString("testId");
        typeName =  bundle.getString("typeName");
        sogouType= bundle.getString("sogouType");
        classCode= bundle.getString("classCode");//班级Id
        paperId = bundle.getString("paperId");
        // qtType falls back to "1" when the extra is absent, while the other strings come back
        // null and pId comes back 0.
        qtType = bundle.getString("qtType","1");

        titleDesc.setText(typeName);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁播放器资源
        if(wlPlayer!=null ){
            wlPlayer.stop();
        }
        if(poolExecutor!=null){
            // shutdown rejects new PCM tasks but lets a queued or running one finish.
            poolExecutor.shutdown();
        }
        if(ossManager!=null){
            // Clearing the download listener keeps a download that finishes later from calling
            // playNext on this screen's player.
            ossManager.setDownFileListener(null);
        }
    }

    @Override
    public void getExampleSuccess(GzQuestionsDemo gzQuestionsDemo) {

    }


    @Override
    public void getReportDetailSuccess(VipSpeakDetailModel vipReportDetailModel) {


        // Called before any check, so the loading state ends on every outcome, including failures.
        loadFinished(true);
        if(vipReportDetailModel==null){
            showToast("网络连接异常");
            return;
        }
        // Any code other than 200 shows the server message; appending "" turns a null message into
        // the text "null".
        if(200!=vipReportDetailModel.getCode()){
            showToast(vipReportDetailModel.getMsg()+"");
            return;
        }
        // The field now points to a new list object, which the current adapter does not hold.
        dataBeanList =  vipReportDetailModel.getData();

        if(dataBeanList == null || dataBeanList.size() == 0){
            showToast("没有报告可展示");
            return;
        }

        for (int k=0;k<dataBeanList.size();k++){

            VipSpeakDetailModel.DataBean dataBean = dataBeanList.get(k);
            // Numbers items from 1 in list order; NumberUtils.convertNumStr turns k+1 into the
            // label used in the question title.
            dataBean.setIndexName(NumberUtils.convertNumStr(k+1));
        }

        // A fresh adapter is needed because the old one still holds the previous list object.
        iniAdapter();
    }



    @Override
    public void upSpeakAnswerSuccess(CreatePaperModel vipReportDetailModel) {

    }

    @Override
    public void getReportSuccess(VipReportModel vipReportModel) {

    }


    @OnClick(R.id.backBtn)
    public void onClick(View view) {

        if(view.getId() == R.id.backBtn){

            finish();
        }
    }

    private MyPlayRounable playRunnable;
    /**
     * Set by playVoice immediately before startPlayThread, which reads it when building the
     * runnable.
     */
    private String downPath;

    private void startPlayThread(){
        // Each call builds a new runnable for the current downPath; because the pool has a single
        // thread, a second tap queues behind the first rather than running in parallel.
        playRunnable = new MyPlayRounable(this,downPath);

        playRunnable.setChangeListener(new MyPlayRounable.ChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void complete(String remotePcmPath1) {
                // The converted file path goes to the player, and the prepared listener then
                // starts it.
                wlPlayer.playNext(remotePcmPath1);
            }

            @Override
            public void playError() {

                // Like the player error callback, this is posted to the main thread because it
                // changes an ImageView.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(playModel!=null){
                            playModel.setPlaying(false);
                            playModel.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                        }
                    }
                });
            }
        });
        poolExecutor.execute(playRunnable);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void playVoice(String filePath,String fileName){

        if(filePath== null||"".equals(filePath)){
            Toast.makeText(mContext,"播放资源为空!",Toast.LENGTH_SHORT).show();
            return;
        }

        //播放pcm转化格式
        if(filePath.contains(".pcm")){

            // Any full path containing ".pcm" is converted on the worker thread; downPath must be
            // set before startPlayThread reads it.
            downPath = filePath;
            //开启线程
            startPlayThread();
        }else{

            //播放spxwav转化格式
            if(fileName.contains(".spx")){

                // The cache file is the SPX name plus ".wav" under MyConfig.SD_PATH; for example,
                // "a1.spx" looks for SD_PATH/a1.spx.wav. If the file exists it plays at once;
                // otherwise the download result arrives later through the listener set in
                // initOsManager.
                File tempPath1 = new File(MyConfig.SD_PATH+"/"+fileName+".wav");
                if(tempPath1.exists()){
                    playUrl = tempPath1.getAbsolutePath();
                    wlPlayer.playNext(playUrl);
                }else{
                    if(ossManager!=null){
                        ossManager.downSpxFile(fileName);
                    }

                }

            }else{

                //播放正常的音频
                playUrl = filePath;
                // Every other format is played directly from its full URL.
                wlPlayer.playNext(playUrl);
            }
        }
    }

}
