/*
 * Shows a report of spoken-answer questions in a list and plays each question's recordings.
 * onCreate reads the intent extras and asks the presenter for the report; getVipSpeakDetailOk then
 * rebuilds the adapter over the returned items. Each bound row registers up to three PlayModel
 * entries in currentViewMap, keyed by question number plus a suffix, and its click handlers mark
 * one entry as playing before passing the audio to playVoice. playVoice sends pcm files to a
 * single-thread executor, spx files to a cached wav or an OSS download, and anything else straight
 * to WlPlayer. WlPlayer's prepared callback starts playback, while its error callback and the
 * download-failure callback put the play icon back.
 */
package com.drasato.spt.tk.activity.shanghai;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.drasato.spt.tk.data.model.vipModel.VipListenerDetailModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.presenter.VipExamDetailPresenter;
import com.drasato.spt.tk.data.view.VipExampleDetailView;
import com.drasato.spt.tk.data.view.recycleView.MyLinearLayoutManager;
import com.drasato.spt.tk.utils.MyPlayRounable;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ShangHaiReportSpeakDetailActivity extends BaseActivity  implements VipExampleDetailView {

    private String TAG = "VipReportSpeakDetailActivity";
    @BindView(R.id.titleDesc)
    TextView titleDesc;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Only iniAdapter assigns this, so it is the adapter built over the dataBeanList current at
     * that call.
     */
    UniversalAdapter<VipSpeakDetailModel.DataBean> universalAdapter;


    /**
     * Starts empty and is later replaced by the presenter result rather than filled in place,
     * which is why a new adapter has to be built.
     */
    private List<VipSpeakDetailModel.DataBean> dataBeanList;
    private Context mContext;
    private WlPlayer wlPlayer;

    private VipExamDetailPresenter detailPresenter;

    /**
     * Filled from intent extras in initDate; sogouType decides which score and reference sections
     * each row shows.
     */
    private String testId, typeId, typeName, appToken, sogouType, classCode, paperId, qtType;
    private int pId;

    /**
     * Source url of a pcm recording, read by startPlayThread when it creates the play task.
     */
    private String downPath;

    private PcmToWavUtil pcmToWavUtil;


    private OssManager ossManager;

    /**
     * Last source handed to WlPlayer: a local wav path, a downloaded file url or a direct remote
     * url.
     */
    private String playUrl;

    private String errorUrl = "http://kkkkkkkkkk";
    /**
     * Image of the row button clicked most recently; it is switched to the pause icon when its
     * audio is requested.
     */
    private ImageView currentClickImg;

    /**
     * One core thread, one maximum thread and an unbounded deque, so pcm play tasks queue up and
     * run one after another in submission order.
     */
    private ThreadPoolExecutor poolExecutor;
    private MyPlayRounable playRunnable;
    /**
     * Keyed by question number plus stu, answer or newAduio; each value holds one play button's
     * image and playing flag so restoreImg can reset them.
     */
    private Map<String, PlayModel> currentViewMap;

    /**
     * Entry of the button clicked last; the error and download-failure callbacks reset its icon.
     */
    PlayModel playModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_report_detail);
        // Binding must come before anything below touches titleDesc or recycleView.
        ButterKnife.bind(this);

        dataBeanList = new ArrayList<>();

        // Set before initOsManager and iniAdapter, which both pass it on.
        mContext = this;
        currentViewMap = new HashMap<>();
        detailPresenter = new VipExamDetailPresenter(this);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        initOsManager();
        // Binds an adapter over the still-empty list; the real rows arrive later through
        // getVipSpeakDetailOk.
        iniAdapter();
        // Must run before the request below because it fills appToken, testId and the other query
        // arguments.
        initDate();
        loadVipDeatilDate();
        /**
         * 初始化
         */
        poolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

        pcmToWavUtil = new PcmToWavUtil();
        // Created after initOsManager; the download listener reads this field only when a download
        // finishes.
        wlPlayer = new WlPlayer();
        wlPlayer.setWlOnValumeDBListener(new WlOnValumeDBListener() {
            @Override
            public void onDbValue(int db) {
                MyLog.d(String.valueOf(db));
            }
        });
        wlPlayer.setWlOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int code, final String msg) {
                // View changes are posted to the UI thread because this callback may arrive on the
                // player's own thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playModel != null) {
                            playModel.setPlaying(false);
                            playModel.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                        }
                    }
                });
            }
        });

        wlPlayer.setWlOnParparedListener(new WlOnParparedListener() {
            @Override
            public void onParpared() {
                MyLog.d("准备好了,可以播放音频了....");
                // playNext only prepares a source; playback begins here once preparation reports
                // ready, for every path in playVoice.
                wlPlayer.start();
            }
        });

        wlPlayer.setWlOnCompleteListener(new WlOnCompleteListener() {
            @Override
            public void onComplete() {
                // Completion only logs, so the pause icon stays until another button is clicked or
                // an error arrives.
                MyLog.d("播放完毕!");
            }
        });
    }

    /**
     * 初始化
     */
    private void initOsManager() {
        String endPoint = "http://oss-cn-beijing.aliyuncs.com/";
        String bucketName = Config.bucketName;
        String accessKeyId = Config.accessKeyId;
        String accessKeySecret = Config.accessKeySecret;
        // Needs mContext, so onCreate must assign it first; bucket and credentials come from
        // Config.
        ossManager = OssManager.getInstance().init(mContext, endPoint, bucketName, accessKeyId, accessKeySecret);

        ossManager.setDownFileListener(new OssManager.DownFileListener() {
            @Override
            public void downSuccess(String url) {
                // A finished spx download is played from the returned url.
                playUrl = url;
                wlPlayer.playNext(playUrl);
                Log.d("OssManager", "spx下载成功");
            }

            @Override
            public void downFaile() {
                // Resets the clicked button so it does not keep showing pause after a failed
                // download.
                if (playModel != null) {
                    playModel.setPlaying(false);
                    playModel.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                }


                Log.d("OssManager", "spx下载失败");
            }
        });
    }

    private void iniAdapter() {
        universalAdapter = new UniversalAdapter<VipSpeakDetailModel.DataBean>(mContext, dataBeanList, R.layout.activity_vip_topic_item) {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void convert(ViewHolder holder, VipSpeakDetailModel.DataBean dataBean) {

                // A null item returns early and leaves the row's views as they were last bound.
                if (dataBean == null) {
                    return;
                }

                RelativeLayout layout1 = (RelativeLayout) holder.getView(R.id.progressLayout1);
                RelativeLayout layout2 = (RelativeLayout) holder.getView(R.id.progressLayout2);
                RelativeLayout layout3 = (RelativeLayout) holder.getView(R.id.progressLayout3);
                HorizontalProgressBar horizontalProgressBar = holder.getHpBarView(R.id.hProgress);

                HorizontalProgressBar1 progressLayout1 = holder.getHpBarView1(R.id.hProgress1);
                HorizontalProgressBar1 progressLayout2 = holder.getHpBarView1(R.id.hProgress2);
                HorizontalProgressBar1 progressLayout3 = holder.getHpBarView1(R.id.hProgress3);


                TextView diffText = holder.getTextView(R.id.diffText);

                LinearLayout commnetLayout = (LinearLayout) holder.getView(R.id.commentLayout);
                TextView coment = holder.getTextView(R.id.commentText);
                String comment = dataBean.getComment();
                coment.setText(comment == null ? "" : comment);


                TextView tnText = holder.getTextView(R.id.tmText);
                TextView rightDesc = holder.getTextView(R.id.rightDesc);

                TextView rightDesc1 = holder.getTextView(R.id.rightDesc1);
                TextView rightDesc2 = holder.getTextView(R.id.rightDesc2);
                TextView rightDesc3 = holder.getTextView(R.id.rightDesc3);
                final ImageView newAudioImg = holder.getImgView(R.id.newAudioImg);
                LinearLayout referenceTitleLayout = (LinearLayout) holder.getView(R.id.referenceAnswer);
                TextView referenceContent = holder.getTextView(R.id.referenceContentText);
                TextView keyword = holder.getTextView(R.id.keyContentText);


                float avgScore = dataBean.getAvgScore();
                float score = dataBean.getqScore();


                // Missing or empty score strings count as 0; a non-numeric string makes
                // Float.parseFloat throw NumberFormatException.
                float studentScore = 0;
                if (dataBean.getStudentScore() != null && !"".equals(dataBean.getStudentScore())) {
                    studentScore = Float.parseFloat(dataBean.getStudentScore());
                }
                float accuracyScore = 0;
                if (dataBean.getAccuracyScore() != null && !"".equals(dataBean.getAccuracyScore())) {
                    accuracyScore = Float.parseFloat(dataBean.getAccuracyScore());
                }

                float fluencyScore = 0;
                if (dataBean.getFluencyScore() != null && !"".equals(dataBean.getFluencyScore())) {
                    fluencyScore = Float.parseFloat(dataBean.getFluencyScore());
                }
                float integrityScore = 0;
                if (dataBean.getIntegrityScore() != null && !"".equals(dataBean.getIntegrityScore())) {
                    integrityScore = Float.parseFloat(dataBean.getIntegrityScore());
                }

                // Percent of the question's full score: studentScore 8 of qScore 10 gives 80,
                // which lands in the middle color band below. Because this is float division, a
                // qScore of 0 yields Infinity, or NaN when studentScore is also 0, instead of
                // throwing.
                float stuSocre = (studentScore / score) * 100;
                // The average is scaled the same way and passed through StringUtil.changeFormatNum
                // before it goes to the total bar with the student's percent.
                float averScore = StringUtil.changeFormatNum(avgScore / score * 100);
                String answerAudio = dataBean.getContentAnswerAudio();
                String content = dataBean.getContent();

                String parseText = dataBean.getParseText();

                String contentAnswerText = dataBean.getContentAnswerText();

                String contentKeys = dataBean.getContentKeys();

                final ImageView stuAnswerImg = holder.getImgView(R.id.stuAnswerImg);
                final ImageView answerImg = holder.getImgView(R.id.answerImg);

                String qImage = dataBean.getContentImg();
                ImageView imageView = (ImageView) holder.getView(R.id.qImg);
                // Images load relative to MyConfig.voiceUrl; rows without one hide the view so a
                // recycled row does not keep an old image.
                if (qImage != null && !"".equals(qImage)) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(MyConfig.voiceUrl+qImage).into(imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                // Both branches add an entry only for keys that are absent. Existing entries are
                // kept, so each key keeps the image view from the row that first bound it.
                if (currentViewMap == null || currentViewMap.size() <= 0) {
                    PlayModel playModel2 = new PlayModel();
                    playModel2.setPlayImage(stuAnswerImg);
                    currentViewMap.put(dataBean.getqXh() + "stu", playModel2);

                    PlayModel playModel1 = new PlayModel();
                    playModel1.setPlayImage(answerImg);
                    currentViewMap.put(dataBean.getqXh() + "answer", playModel1);

                    PlayModel playModel3 = new PlayModel();
                    playModel3.setPlayImage(newAudioImg);
                    currentViewMap.put(dataBean.getqXh() + "newAduio", playModel3);
                } else {
                    if (currentViewMap.get(dataBean.getqXh() + "stu") == null) {
                        PlayModel playModel2 = new PlayModel();
                        playModel2.setPlayImage(stuAnswerImg);
                        currentViewMap.put(dataBean.getqXh() + "stu", playModel2);
                    }

                    if (currentViewMap.get(dataBean.getqXh() + "answer") == null) {
                        PlayModel playModel1 = new PlayModel();
                        playModel1.setPlayImage(answerImg);
                        currentViewMap.put(dataBean.getqXh() + "answer", playModel1);
                    }

                    if (currentViewMap.get(dataBean.getqXh() + "newAduio") == null) {
                        PlayModel playModel3 = new PlayModel();
                        playModel3.setPlayImage(newAudioImg);
                        currentViewMap.put(dataBean.getqXh() + "newAduio", playModel3);
                    }
                }


                LinearLayout stuAnswerLayout = (LinearLayout) holder.getView(R.id.stuAnswerLayout);
                LinearLayout answerLayout = (LinearLayout) holder.getView(R.id.answerLayout);

                // Plays the student's own recording; a missing path only shows a toast.
                stuAnswerLayout.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        String studentAnswer = dataBean.getStudentAnswer();
                        if (studentAnswer != null && !"".equals(studentAnswer)) {
                            // restoreImg runs after this entry is picked but before it is flagged.
                            // Every playing button is reset, and this one ends on the pause icon
                            // even if it was already playing.
                            playModel = currentViewMap.get(dataBean.getqXh() + "stu");
                            restoreImg();
                            currentClickImg = playModel.getPlayImage();
                            currentClickImg.setImageResource(R.drawable.vip_pause_icon);
                            playModel.setPlaying(true);
                            playVoice(MyConfig.voiceUrl + studentAnswer, studentAnswer);
                        } else {
                            showToast("音频解析中敬请期待");
                        }
                    }
                });


                // Plays the stored content answer audio; the sogouType branch below makes this
                // button visible for eng_pqan and hides it for eng_topic, eng_chp and eng_snt.
                newAudioImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String contentAnswerAudio = dataBean.getContentAnswerAudio();

                        if (contentAnswerAudio != null && !"".equals(contentAnswerAudio)) {
                            playModel = currentViewMap.get(dataBean.getqXh() + "newAduio");
                            restoreImg();
                            currentClickImg = playModel.getPlayImage();
                            currentClickImg.setImageResource(R.drawable.vip_pause_icon);
                            playModel.setPlaying(true);
                            playVoice(MyConfig.voiceUrl + contentAnswerAudio, contentAnswerAudio);
                        } else {
                            showToast("音频解析中敬请期待");
                        }
                    }
                });

                // Plays the parse audio taken from getParseUrl.
                answerLayout.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        String parseUrl = dataBean.getParseUrl();
                        if (parseUrl != null && !"".equals(parseUrl)) {
                            playModel = currentViewMap.get(dataBean.getqXh() + "answer");
                            restoreImg();
                            currentClickImg = playModel.getPlayImage();
                            currentClickImg.setImageResource(R.drawable.vip_pause_icon);
                            playModel.setPlaying(true);
                            playVoice(MyConfig.voiceUrl + parseUrl, parseUrl);
                        } else {
                            showToast("音频解析中敬请期待");
                        }
                    }
                });

                String keywords = "";
                if (contentKeys != null && !"".equals(contentKeys)) {

                    // Keys separated by ## are shown one per line: a##b becomes a and b on two
                    // lines.
                    if (contentKeys.contains("##")) {
                        keywords = contentKeys.replaceAll("##", "\n");
                    } else {
                        keywords = contentKeys;
                    }
                }

                String content1 = "";
                // Question text gets a trailing newline so keywords appended for eng_pqan start on
                // their own line.
                if (content != null && !"".equals(content)) {
                    content1 = content + "\n";
                }


                // eng_topic and eng_pqan show the reference answer and hide the three sub-score
                // bars; eng_chp and eng_snt show the bars and hide the reference. Any other type
                // leaves visibility as the layout or a recycled row had it.
                if ("eng_topic".equals(sogouType)) {
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                    referenceTitleLayout.setVisibility(View.VISIBLE);
                    keyword.setVisibility(View.VISIBLE);
                    keyword.setText(content1 == null ? "" : content1);
                    referenceContent.setText(parseText == null ? "" : parseText);
                    newAudioImg.setVisibility(View.GONE);
                } else if ("eng_pqan".equals(sogouType)) {
                    newAudioImg.setVisibility(View.VISIBLE);
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                    referenceTitleLayout.setVisibility(View.VISIBLE);
                    keyword.setVisibility(View.VISIBLE);
                    keyword.setText(dataBean.getQuestionText() == null ? "" : dataBean.getQuestionText());
                    content1 = content1 + keywords;
                    // Stored answer text wins; otherwise the reference shows the question text
                    // followed by the keywords.
                    if (contentAnswerText!=null&&!"".equals(contentAnswerText)) {
                        referenceContent.setText(contentAnswerText);
                    }else {
                        referenceContent.setText(content1 == null ? "" : content1);
                    }
                }
                else if ("eng_chp".equals(sogouType)) {
                    newAudioImg.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.VISIBLE);
                    referenceTitleLayout.setVisibility(View.GONE);
                    keyword.setText(content1);
                } else if ("eng_snt".equals(sogouType)) {
                    newAudioImg.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.VISIBLE);
                    referenceTitleLayout.setVisibility(View.GONE);
                    keyword.setText(content1);
                }
                tnText.setText("第" + dataBean.getIndexName() + "题");
                String difficulty = dataBean.getDifficulty();
                String difficuText = "";
                // A, B and C map to the easy, medium and hard labels; any other value, null
                // included, shows easy.
                if ("A".equals(difficulty)) {
                    difficuText = "易";
                } else if ("B".equals(difficulty)) {
                    difficuText = "中";
                } else if ("C".equals(difficulty)) {
                    difficuText = "难";
                } else {
                    difficuText = "易";
                }
                diffText.setText(difficuText);

                // Each sub-score is colored by bands: 85 and above, 60 up to 85, and below 60.
                // Unlike the total, the raw value goes to the bar and text, not a percent of
                // qScore.
                if (accuracyScore >= 85) {
                    progressLayout1.setProgressColor(R.color.circle_green);
                } else if (accuracyScore >= 60 && accuracyScore < 85) {
                    progressLayout1.setProgressColor(R.color.circle_blue);
                } else {
                    progressLayout1.setProgressColor(R.color.circle_red);
                }

                progressLayout1.setProgressWithAnimation(accuracyScore);
                rightDesc1.setText(String.valueOf(accuracyScore));


                // Integrity uses its own color resources for the same three bands.
                if (integrityScore >= 85) {
                    progressLayout2.setProgressColor(R.color.green_88B99D);
                } else if (integrityScore >= 60 && integrityScore < 85) {
                    progressLayout2.setProgressColor(R.color.et_color);
                } else {
                    progressLayout2.setProgressColor(R.color.red);
                }
                progressLayout2.setProgressWithAnimation(integrityScore);
                rightDesc2.setText(String.valueOf(integrityScore));


                if (fluencyScore >= 85) {
                    progressLayout3.setProgressColor(R.color.circle_green);
                } else if (fluencyScore >= 60 && fluencyScore < 85) {
                    progressLayout3.setProgressColor(R.color.circle_blue);
                } else {
                    progressLayout3.setProgressColor(R.color.circle_red);
                }
                progressLayout3.setProgressWithAnimation(fluencyScore);
                rightDesc3.setText(String.valueOf(fluencyScore));

                // The total is colored and drawn from the percent stuSocre, while the text beside
                // it shows the raw studentScore.
                if (stuSocre >= 85) {
                    horizontalProgressBar.setProgressColor(R.color.circle_green);
                } else if (stuSocre >= 60 && stuSocre < 85) {
                    horizontalProgressBar.setProgressColor(R.color.circle_blue);
                } else {
                    horizontalProgressBar.setProgressColor(R.color.circle_red);
                }
                horizontalProgressBar.setShowText("平均分 " + avgScore);
                horizontalProgressBar.setProgressWithAnimation(stuSocre, averScore);
                rightDesc.setText(String.valueOf(studentScore));
            }
        };
        // Setting a new adapter replaces any earlier one, so every row is rebuilt from the current
        // dataBeanList.
        recycleView.setAdapter(universalAdapter);
        universalAdapter.notifyDataSetChanged();
    }


    private void restoreImg() {
        // Resets each entry still flagged as playing, so right after a click at most one button
        // shows pause.
        if (currentViewMap == null || currentViewMap.size() == 0) {
            return;
        }

        Iterator<Map.Entry<String, PlayModel>> iterator = currentViewMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, PlayModel> next = iterator.next();
            PlayModel value = next.getValue();

            if (value != null && value.isPlaying()) {
                value.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                value.setPlaying(false);
            }
        }
    }


    private void loadVipDeatilDate() {
        showLoading(true);
        // Arguments come from initDate; the result arrives through getVipSpeakDetailOk.
        detailPresenter.queryStuAppSpokenPaperDetail(appToken, testId, classCode, paperId, typeId, qtType);
    }

    private void initDate() {
        // The starting intent must carry extras: getExtras returns null otherwise and the next
        // line would throw.
        Bundle bundle = getIntent().getExtras();
        appToken = bundle.getString("appToken");
        pId = bundle.getInt("pId");
        typeId = bundle.getString("typeId");
        testId = bundle.getString("testId");
        typeName = bundle.getString("typeName");
        sogouType = bundle.getString("sogouType");
        classCode = bundle.getString("classCode");
        paperId = bundle.getString("paperId");
        // qtType defaults to 1 when the extra is absent.
        qtType = bundle.getString("qtType", "1");

        titleDesc.setText(typeName);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback; shutdown stops new pcm tasks from being accepted but lets queued and
        // running ones finish without interruption.
        if (wlPlayer != null)
            wlPlayer.stop();
        if (poolExecutor != null)
            poolExecutor.shutdown();
    }

    /**
     * Also reached through the generated binder's debouncing listener on the back button.
     */
    @OnClick({R.id.backBtn})
    public void onClick(View view) {
        if (view.getId() == R.id.backBtn) {
            //返回
            finish();
        }
    }


    /**
     * This screen shows only speaking results, so listening results are ignored.
     */
    @Override
    public void getVipListenerDetailOk(VipListenerDetailModel model) {
    }

    @Override
    public void getVipSpeakDetailOk(VipSpeakDetailModel model) {
        // Loading ends before any early return, so every outcome clears it.
        loadFinished(true);

        if (model == null) {
            showToast("网络连接异常");
            return;
        }

        // Any code other than 200 shows the server message; String.valueOf turns a null message
        // into the text null.
        if (200 != model.getCode()) {
            showToast(String.valueOf(model.getMsg()));
            return;
        }

        // The field is replaced, not the adapter's own list, so the adapter has to be rebuilt
        // below. When the new list is empty, the early return leaves the adapter bound earlier on
        // screen.
        dataBeanList = model.getData();

        if (dataBeanList == null || dataBeanList.size() == 0) {
            showToast("没有报告可展示");
            return;
        }

        iniAdapter();

    }

    private void startPlayThread() {
        // Reads downPath, so playVoice sets it just before calling here; each call creates a fresh
        // task.
        playRunnable = new MyPlayRounable(ShangHaiReportSpeakDetailActivity.this, downPath);

        playRunnable.setChangeListener(new MyPlayRounable.ChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void complete(String url) {
                // The task hands back a url, which WlPlayer prepares and then starts in its
                // prepared callback.
                wlPlayer.playNext(url);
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
        // Queued on the single-thread executor, so it runs after any earlier task has finished.
        poolExecutor.execute(playRunnable);
    }

    /**
     * 播放
     * pcm 交给播放线程处理；spx 先找本地 wav，没有则从 OSS 下载；其它直接播放
     *
     * @param url
     * @param name
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void playVoice(String url, String name) {
        if (url == null || "".equals(url)) {
            Toast.makeText(mContext, "播放资源为空!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The pcm check looks at the full url, while the spx check and the cache file name use
        // name, the path without MyConfig.voiceUrl.
        if (url.contains(".pcm")) {
            downPath = url;
            startPlayThread();

        } else if (name.contains(".spx")) {
            // The cached wav sits under MyConfig.SD_PATH and is named after the spx path plus
            // .wav: for name a.spx it is SD_PATH/a.spx.wav.
            File file = new File(MyConfig.SD_PATH + "/" + name + ".wav");
            if (file.exists()) {
                playUrl = file.getAbsolutePath();
                wlPlayer.playNext(playUrl);
            } else {
                // The download result arrives through the listener set in initOsManager, which
                // either plays the file or resets the icon.
                if (ossManager != null)
                    ossManager.downSpxFile(name);
            }
        } else {
            playUrl = url;
            wlPlayer.playNext(playUrl);
        }
    }


    /**
     * Per-button state: the image to switch between the play and pause icons, and whether that
     * button's audio was the last one requested.
     */
    class PlayModel {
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
}
