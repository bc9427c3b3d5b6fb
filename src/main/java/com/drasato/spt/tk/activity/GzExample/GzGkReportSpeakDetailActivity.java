/*
 * Shows a per-question report for a spoken-answer test. onCreate reads the intent extras and asks
 * the presenter for the paper detail. getReportDetailSuccess then feeds the returned items into a
 * RecyclerView adapter, whose rows draw score bars, difficulty and reference text. Each row offers
 * up to three play buttons: the student's recording, the analysis audio and the reference audio.
 * Taps go through playVoice, which streams a URL to the shared WlPlayer, fetches an .spx file
 * through OssManager, or runs a .pcm file through a one-thread pool before playing. currentViewMap
 * and playModel share the play/pause icon state, so only the most recently tapped button shows the
 * pause icon.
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
import com.drasato.spt.tk.data.model.gzexmple.GzGkModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.presenter.gzGkExample.GzGkExamplePresenter;
import com.drasato.spt.tk.data.view.gzExample.GzGkExampleView;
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

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Of the presenter callbacks declared by GzGkExampleView, only getReportDetailSuccess has a body
 * in this screen.
 */
public class GzGkReportSpeakDetailActivity extends BaseActivity implements GzGkExampleView {


    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private Context mContext;
    /**
     * Request parameters are copied from the intent by initDate. sogouType also decides in convert
     * whether the three sub-score bars are shown.
     */
    private String appToken, typeId, testId, typeName, classCode, paperId, qtType, sogouType;
    private String TAG = "VipReportSpeakDetailActivity";
    private String errorUrl = "http://kkkkkkkkkk";

    private int pId;
    private GzGkExamplePresenter gzExamplePresenter;
    private OssManager ossManager;
    private List<VipSpeakDetailModel.DataBean> dataBeanList;
    /**
     * playUrl holds the last path handed to the player. downPath is the .pcm URL given to the play
     * thread. currentImgPath is what showAdvView enlarges.
     */
    private String currentImgPath, playUrl, downPath;
    private ImageView currentClickImg;
    /**
     * Each instance of this screen creates its own player in onCreate.
     */
    private WlPlayer wlPlayer;
    /**
     * The button model of the clip most recently tapped. The player error, download failure and
     * play-thread error callbacks all reset its icon and flag.
     */
    PlayModel playModel;
    private PcmToWavUtil pcmToWavUtil;
    private ThreadPoolExecutor poolExecutor;
    private MyPlayRounable playRunnable;
    /**
     * Overwritten by convert on every bind, and kept so onDestroy can release the video players.
     */
    private JCVideoPlayerStandard1 curVideoplayer;

    UniversalAdapter<VipSpeakDetailModel.DataBean> universalAdapter;

    /**
     * Keyed by question number plus "stu", "answer" or "voiceAnswer". Each entry keeps the icon
     * ImageView of one play button and whether that button is playing.
     */
    private Map<String, PlayModel> currentViewMap;

    /**
     * Order matters here. ButterKnife must bind before recycleView is configured. initDate must
     * fill the request fields before loadVipDeatilDate sends them. wlPlayer is created after
     * initOsManager and the adapter are set up, which works because their callbacks only read the
     * field when a download finishes or a button is tapped.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_report_detail);
        ButterKnife.bind(this);
        dataBeanList = new ArrayList<>();
        mContext = this;
        gzExamplePresenter = new GzGkExamplePresenter(this);
        currentViewMap = new HashMap<>();

        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycleView.setLayoutManager(manager);
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        initOsManager();
        iniAdapter();
        initDate();
        addPresents(gzExamplePresenter);
        loadVipDeatilDate();
        // One core thread, one maximum thread and an unbounded deque. So .pcm play jobs run one at
        // a time in submission order, and extra jobs wait in the queue instead of being rejected.
        poolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        pcmToWavUtil = new PcmToWavUtil();
        wlPlayer = new WlPlayer();


        wlPlayer.setWlOnValumeDBListener(new WlOnValumeDBListener() {
            @Override
            public void onDbValue(int i) {
                MyLog.d(String.valueOf(i));
            }
        });
        wlPlayer.setWlOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int code, String msg) {
                // The icon reset touches views, so it is posted to the UI thread whatever thread
                // the player reports the error on.
                GzGkReportSpeakDetailActivity.this.runOnUiThread(new Runnable() {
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
        // Playback starts as soon as the player reports a prepared source, so each playNext call
        // needs no separate start.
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
            }
        });


    }

    /**
     * Configures the shared OssManager and its download listener. A successful .spx download plays
     * the returned local path; a failure resets the tapped button's icon.
     */
    private void initOsManager() {
        ossManager = OssManager.getInstance().init(mContext, "http://oss-cn-beijing.aliyuncs.com/",
                Config.bucketName,
                Config.accessKeyId,
                Config.accessKeySecret);
        ossManager.setDownFileListener(new OssManager.DownFileListener() {
            @Override
            public void downSuccess(String path) {
                // Stored in playUrl so the field always holds whatever the player was last asked
                // to play.
                playUrl = path;
                wlPlayer.playNext(playUrl);
                Log.d("OssManager", "spx下载成功");

            }

            @Override
            public void downFaile() {
                // Resets whichever button model is current when the failure arrives, which may be
                // a button tapped after the download began.
                if (playModel != null) {
                    playModel.setPlaying(false);
                    playModel.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                }
                Log.d("OssManager", "spx下载失败");
            }
        });
    }

    /**
     * Builds a new adapter over the current dataBeanList and attaches it. It runs once with an
     * empty list in onCreate and again after data arrives, and each call replaces the previous
     * adapter on the list.
     */
    private void iniAdapter() {
        universalAdapter = new UniversalAdapter<VipSpeakDetailModel.DataBean>(mContext, dataBeanList, R.layout.activity_vip_topic_item) {
            // Binds one report item to a row on every bind. For each check, visibility, text and
            // listeners are set for both outcomes, so a reused row does not keep values from its
            // previous item.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void convert(ViewHolder viewHolder, final VipSpeakDetailModel.DataBean dataBean) {
                if (dataBean == null) {
                    return;
                }
                RelativeLayout progressLayout1 = (RelativeLayout) viewHolder.getView(R.id.progressLayout1);
                RelativeLayout progressLayout2 = (RelativeLayout) viewHolder.getView(R.id.progressLayout2);
                RelativeLayout progressLayout3 = (RelativeLayout) viewHolder.getView(R.id.progressLayout3);
                HorizontalProgressBar hProgress = viewHolder.getHpBarView(R.id.hProgress);
                JCVideoPlayerStandard1 videoPlayer = (JCVideoPlayerStandard1) viewHolder.getView(R.id.videoplayer);
                // Ends up holding the player of the most recently bound row.
                curVideoplayer = videoPlayer;
                String sst = dataBean.getSst();
                String parseUrl = dataBean.getParseUrl();
                String contentVideo = dataBean.getContentVideo();
                String contentAnswerAudio = dataBean.getContentAnswerAudio();
                LinearLayout voiceLayout = (LinearLayout) viewHolder.getView(R.id.voiceLayout);
                ImageView voiceImg = (ImageView) viewHolder.getView(R.id.voiceImg);
                // This early VISIBLE is overridden below by the audio-format check.
                voiceLayout.setVisibility(View.VISIBLE);
                String content = dataBean.getContent();
                String contentAnswerText = dataBean.getContentAnswerText();
                if (contentAnswerText == null) {
                    contentAnswerText = "";
                }
                LinearLayout stuAnswerLayout = (LinearLayout) viewHolder.getView(R.id.stuAnswerLayout);
                LinearLayout answerLayout = (LinearLayout) viewHolder.getView(R.id.answerLayout);
                HorizontalProgressBar1 hProgress1 = viewHolder.getHpBarView1(R.id.hProgress1);
                HorizontalProgressBar1 hProgress2 = viewHolder.getHpBarView1(R.id.hProgress2);
                HorizontalProgressBar1 hProgress3 = viewHolder.getHpBarView1(R.id.hProgress3);
                TextView diffText = viewHolder.getTextView(R.id.diffText);
                ImageView qImg = viewHolder.getImgView(R.id.qImg);
                TextView tmText = viewHolder.getTextView(R.id.tmText);
                TextView rightDesc = viewHolder.getTextView(R.id.rightDesc);
                TextView rightDesc1 = viewHolder.getTextView(R.id.rightDesc1);
                TextView rightDesc2 = viewHolder.getTextView(R.id.rightDesc2);
                TextView rightDesc3 = viewHolder.getTextView(R.id.rightDesc3);
                LinearLayout commentLayout = (LinearLayout) viewHolder.getView(R.id.commentLayout);
                TextView commentText = viewHolder.getTextView(R.id.commentText);
                String comment = dataBean.getComment();
                if (comment == null) {
                    comment = "";
                }
                commentText.setText(comment);
                LinearLayout referenceAnswerLayout = (LinearLayout) viewHolder.getView(R.id.referenceAnswer);
                LinearLayout keyPointLayout = (LinearLayout) viewHolder.getView(R.id.keyPointLayout);
                TextView referenceContentText = viewHolder.getTextView(R.id.referenceContentText);
                TextView keyContentText = viewHolder.getTextView(R.id.keyContentText);
                float avgScore = dataBean.getAvgScore();
                float getqScore = dataBean.getqScore();
                dataBean.getContentAnswerAudio();
                //学生的得分
                float studentScore = 0;
                // Score fields arrive as strings. Null or empty counts as 0; any other value goes
                // through Float.parseFloat, which throws NumberFormatException on non-numeric
                // text.
                if (dataBean.getStudentScore() != null && !"".equals(dataBean.getStudentScore())) {
                    studentScore = Float.parseFloat(dataBean.getStudentScore());
                }
                //准确度
                float accuracyScore = 0;
                if (dataBean.getAccuracyScore() != null && !"".equals(dataBean.getAccuracyScore())) {
                    accuracyScore = Float.parseFloat(dataBean.getAccuracyScore());
                }
                //流畅度
                float fluencyScore = 0;
                if (dataBean.getFluencyScore() != null && !"".equals(dataBean.getFluencyScore())) {
                    fluencyScore = Float.parseFloat(dataBean.getFluencyScore());
                }
                //完整度
                float integrityScore = 0;
                if (dataBean.getIntegrityScore() != null && !"".equals(dataBean.getIntegrityScore())) {
                    integrityScore = Float.parseFloat(dataBean.getIntegrityScore());
                }
                //得分占比
                float studentPercent = (studentScore / getqScore) * 100;
                float avgPercent = (avgScore / getqScore) * 100;
                avgPercent = StringUtil.changeFormatNum(avgPercent);

                keyPointLayout.setVisibility(View.VISIBLE);
                // sst is per item. For eng_pqan and eng_topic, the key text shows, the video hides
                // and the answer text becomes the reference text. For eng_chp, the key text hides,
                // the question content becomes the reference text, and the video shows only when a
                // video path exists. Other values change none of these views.
                if ("eng_pqan".equals(sst)) {
                    videoPlayer.setVisibility(View.GONE);
                    keyContentText.setVisibility(View.VISIBLE);
                    referenceContentText.setText(contentAnswerText);
                } else if ("eng_topic".equals(sst)) {
                    videoPlayer.setVisibility(View.GONE);
                    keyContentText.setVisibility(View.VISIBLE);
                    referenceContentText.setText(contentAnswerText);
                } else if ("eng_chp".equals(sst)) {
                    if (contentVideo != null && !"".equals(contentVideo)) {
                        videoPlayer.setVisibility(View.VISIBLE);
                        String videoUrl = MyConfig.voiceUrl + contentVideo;
                        // Clears any progress saved for this URL before setUp, so the clip is set
                        // up fresh on each bind.
                        JCUtils.clearSavedProgress(mContext, videoUrl);
                        videoPlayer.setUp(videoUrl, 0, "");
                    } else {
                        videoPlayer.setVisibility(View.GONE);
                    }
                    keyContentText.setVisibility(View.GONE);
                    referenceContentText.setText(content);
                }
                final String studentAnswer = dataBean.getStudentAnswer();
                dataBean.getParseText();
                dataBean.getContentKeys();
                ImageView stuAnswerImg = viewHolder.getImgView(R.id.stuAnswerImg);
                ImageView answerImg = viewHolder.getImgView(R.id.answerImg);
                // Registers one PlayModel per button per question. An existing key keeps the
                // ImageView from its first bind; for qXh 3, the keys 3stu, 3answer and
                // 3voiceAnswer are created only on the first bind. The else branch handles an
                // empty map and adds all three unconditionally, with the same result.
                if (currentViewMap != null && currentViewMap.size() > 0) {
                    if (currentViewMap.get(dataBean.getqXh() + "stu") == null) {
                        PlayModel playModel = new PlayModel();
                        playModel.setPlayImage(stuAnswerImg);
                        currentViewMap.put(dataBean.getqXh() + "stu", playModel);
                    }
                    if (currentViewMap.get(dataBean.getqXh() + "answer") == null) {
                        PlayModel playModel = new PlayModel();
                        playModel.setPlayImage(answerImg);
                        currentViewMap.put(dataBean.getqXh() + "answer", playModel);
                    }
                    if (currentViewMap.get(dataBean.getqXh() + "voiceAnswer") == null) {
                        PlayModel playModel = new PlayModel();
                        playModel.setPlayImage(voiceImg);
                        currentViewMap.put(dataBean.getqXh() + "voiceAnswer", playModel);
                    }
                } else {
                    PlayModel playModel_Stu = new PlayModel();
                    playModel_Stu.setPlayImage(stuAnswerImg);
                    currentViewMap.put(dataBean.getqXh() + "stu", playModel_Stu);
                    PlayModel playModel_answer = new PlayModel();
                    playModel_answer.setPlayImage(answerImg);
                    currentViewMap.put(dataBean.getqXh() + "answer", playModel_answer);
                    PlayModel playModel_voiceAnswer = new PlayModel();
                    playModel_voiceAnswer.setPlayImage(voiceImg);
                    currentViewMap.put(dataBean.getqXh() + "voiceAnswer", playModel_voiceAnswer);
                }

                //展示按钮
                if (contentAnswerAudio != null && !"".equals(contentAnswerAudio) &&
                        (contentAnswerAudio.contains(".wav") ||
                                contentAnswerAudio.contains(".mp3"))) {
                    // This button and the two below stay visible only for recognised file
                    // extensions. INVISIBLE, unlike GONE, keeps their space in the row.
                    voiceLayout.setVisibility(View.VISIBLE);
                } else {
                    voiceLayout.setVisibility(View.INVISIBLE);
                }
                // The student's recording also accepts .spx, which playVoice plays from a local
                // .wav or downloads first.
                if (studentAnswer != null && !"".equals(studentAnswer) &&
                        (studentAnswer.contains(".wav") ||
                                studentAnswer.contains(".mp3") ||
                                studentAnswer.contains(".spx"))) {
                    stuAnswerLayout.setVisibility(View.VISIBLE);
                } else {
                    stuAnswerLayout.setVisibility(View.INVISIBLE);
                }
                if (parseUrl != null && !"".equals(parseUrl) &&
                        (parseUrl.contains(".wav") ||
                                parseUrl.contains(".mp3"))) {
                    answerLayout.setVisibility(View.VISIBLE);
                } else {
                    answerLayout.setVisibility(View.INVISIBLE);
                }


                // Each tap re-reads the path from dataBean and resets any playing button through
                // restoreImg. It then switches this button's model to the pause icon and makes it
                // the shared playModel that error callbacks reset. An empty path only shows a
                // toast.
                stuAnswerLayout.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View view) {
                        String studentAnswer = dataBean.getStudentAnswer();
                        if (studentAnswer != null && !"".equals(studentAnswer)) {
                            // The model comes from the map, so the icon changed is the one
                            // registered on the question's first bind.
                            playModel = currentViewMap.get(dataBean.getqXh() + "stu");
                            restoreImg();
                            currentClickImg = playModel.getPlayImage();
                            currentClickImg.setImageResource(R.drawable.vip_pause_icon);
                            playModel.setPlaying(true);
                            // The full URL is used for direct and .pcm playback. The bare name is
                            // what the .spx route needs for its local file and download.
                            playVoice(MyConfig.voiceUrl + studentAnswer, studentAnswer);
                        } else {
                            showToast("音频解析中敬请期待");
                        }
                    }
                });
                answerLayout.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View view) {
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
                voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View view) {
                        String contentAnswerAudio = dataBean.getContentAnswerAudio();
                        if (contentAnswerAudio != null && !"".equals(contentAnswerAudio)) {
                            playModel = currentViewMap.get(dataBean.getqXh() + "voiceAnswer");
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


                // Null content becomes empty text rather than a null being set on the view.
                String contentText = dataBean.getContent() == null ? "" : dataBean.getContent();

                keyPointLayout.setVisibility(View.VISIBLE);
                qImg.setVisibility(View.GONE);
                keyContentText.setText(contentText);
                referenceAnswerLayout.setVisibility(View.VISIBLE);
                // indexName is set in getReportDetailSuccess from the item's one-based position.
                tmText.setText("第" + dataBean.getIndexName() + "题");
                String difficulty = dataBean.getDifficulty();

                // A, B and C map to the easy, medium and hard labels. Any other value, including
                // null, falls back to the easy label.
                diffText.setText("A".equals(difficulty) ? "易" : "B".equals(difficulty) ? "中" : "C".equals(difficulty) ? "难" : "易");
                // Bar colour bands are 85 and above, 60 up to 85, and below 60; for example, an
                // accuracy of 72 gets circle_blue. The integrity and fluency bars below use the
                // same bands with their own colours.
                if (accuracyScore >= 85) {
                    hProgress1.setProgressColor(R.color.circle_green);
                } else if (accuracyScore >= 60 && accuracyScore < 85) {
                    hProgress1.setProgressColor(R.color.circle_blue);
                } else {
                    hProgress1.setProgressColor(R.color.circle_red);
                }

                hProgress1.setProgressWithAnimation(accuracyScore);
                rightDesc1.setText(String.valueOf(accuracyScore));

                if (integrityScore >= 85) {
                    hProgress2.setProgressColor(R.color.green_88B99D);
                } else if (integrityScore >= 60 && integrityScore < 85) {
                    hProgress2.setProgressColor(R.color.et_color);
                } else {
                    hProgress2.setProgressColor(R.color.red);
                }

                hProgress2.setProgressWithAnimation(integrityScore);
                rightDesc2.setText(String.valueOf(integrityScore));


                if (fluencyScore >= 85) {
                    hProgress3.setProgressColor(R.color.circle_green);
                } else if (fluencyScore >= 60 && fluencyScore < 85) {
                    hProgress3.setProgressColor(R.color.circle_blue);
                } else {
                    hProgress3.setProgressColor(R.color.circle_red);
                }

                hProgress3.setProgressWithAnimation(fluencyScore);
                rightDesc3.setText(String.valueOf(fluencyScore));

                // The total bar is banded on the percentage, not the raw score. 8 of 10 gives 80
                // and circle_blue, while the label beside the bar shows the raw 8.0.
                if (studentPercent >= 85) {
                    hProgress.setProgressColor(R.color.circle_green);
                } else if (studentPercent >= 60 && studentPercent < 85) {
                    hProgress.setProgressColor(R.color.circle_blue);
                } else {
                    hProgress.setProgressColor(R.color.circle_red);
                }
                hProgress.setShowText("平均分 " + avgScore);
                hProgress.setProgressWithAnimation(studentPercent, avgPercent);
                rightDesc.setText(String.valueOf(studentScore));

                //只有 eng_chp 类型展示各项进度
                if ("eng_chp".equals(sogouType)) {
                    // sogouType comes from the intent, so this choice is the same for every row,
                    // unlike sst, which is read per item.
                    progressLayout1.setVisibility(View.VISIBLE);
                    progressLayout2.setVisibility(View.VISIBLE);
                    progressLayout3.setVisibility(View.VISIBLE);
                } else {
                    progressLayout1.setVisibility(View.GONE);
                    progressLayout2.setVisibility(View.GONE);
                    progressLayout3.setVisibility(View.GONE);
                }


            }
        };
        // notifyDataSetChanged after setAdapter requests a full bind of the new adapter's rows.
        recycleView.setAdapter(universalAdapter);
        universalAdapter.notifyDataSetChanged();

    }

    /**
     * Root view that the enlarged-image overlay is added to, found by findRootView in initAdvView.
     */
    private ViewGroup parentView;

    /**
     * The current overlay, inflated again on each showAdvView.
     */
    private View mView;

    /**
     * Shows currentImgPath, prefixed with MyConfig.voiceUrl, as a full-size centred overlay. Any
     * previous overlay is removed first, so only one is attached at a time. It returns without
     * changes when the path is null or empty.
     */
    private void showAdvView() {
        if (currentImgPath == null || "".equals(currentImgPath)) {
            return;
        }
        currentImgPath = MyConfig.voiceUrl + currentImgPath;
        closeAdvView();
        initAdvView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        parentView.addView(mView, layoutParams);

    }

    /**
     * Inflates the overlay and loads the image with Glide. A tap on the photo or on the
     * surrounding layout closes it. If no root view is found, mView is left as it was.
     */
    private void initAdvView() {
        parentView = findRootView();
        if (parentView == null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_big_img_layout, null);
        PhotoView photoView = (PhotoView) mView.findViewById(R.id.bigPhotoView);
        RelativeLayout dialogLayout = (RelativeLayout) mView.findViewById(R.id.showDialogLayout);
        Glide.with(this).load(currentImgPath).into(photoView);

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                closeAdvView();
            }
        });
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAdvView();
            }
        });
    }

    /**
     * Removes the overlay only while it is attached, so a repeated close does nothing.
     */
    private void closeAdvView() {
        if (mView != null && mView.getParent() != null) {
            if (parentView != null) {
                parentView.removeView(mView);
            }
        }
    }

    /**
     * Resets every model flagged as playing back to the play icon and clears its flag. The click
     * handlers call this before marking the new button, so only the newly tapped button is left
     * flagged.
     */
    private void restoreImg() {
        if (currentViewMap == null || currentViewMap.size() == 0) {
            return;
        }
        Set<Map.Entry<String, PlayModel>> entries = currentViewMap.entrySet();
        for (Map.Entry<String, PlayModel> entry : entries) {
            PlayModel value = entry.getValue();
            if (value != null && value.isPlaying()) {
                value.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                value.setPlaying(false);
            }
        }
    }

    /**
     * 功能描述：加载报告详情数据
     */

    private void loadVipDeatilDate() {
        // The loading indicator is ended in getReportDetailSuccess through loadFinished.
        showLoading(true);
        gzExamplePresenter.queryGzhouAppSpokenPaperDetail(appToken, testId, classCode, paperId, typeId, qtType);
    }

    /**
     * 功能描述：初始化
     */
    private void initDate() {
        Bundle bundle = getIntent().getExtras();
        appToken = bundle.getString("appToken");
        pId = bundle.getInt("pId");
        typeId = bundle.getString("typeId");
        testId = bundle.getString("testId");
        typeName = bundle.getString("typeName");
        sogouType = bundle.getString("sogouType");
        classCode = bundle.getString("classCode");
        paperId = bundle.getString("paperId");
        qtType = bundle.getString("qtType", "1");

        titleDesc.setText(typeName);


    }

    /**
     * Stops audio, releases video players and interrupts the play pool with shutdownNow. It also
     * clears the OSS listener set in initOsManager, so that listener no longer points at this
     * screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wlPlayer != null) {
            wlPlayer.stop();
        }
        if (curVideoplayer != null) {
            curVideoplayer.removeAllViews();
            JCVideoPlayerStandard1.releaseAllVideos();
        }
        if (poolExecutor != null) {
            poolExecutor.shutdownNow();
        }
        if (ossManager != null) {
            ossManager.setDownFileListener(null);
        }
    }

    /**
     * The generated ViewBinder routes back-button taps here, and the button finishes the screen.
     */
    @OnClick({
            R.id.backBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }


    /**
     * Wraps downPath in a MyPlayRounable and queues it on the single-thread pool. When the
     * runnable completes with a path, that path goes to the player. On error, the tapped button's
     * icon is reset on the UI thread.
     */
    private void startPlayThread() {
        playRunnable = new MyPlayRounable(this, downPath);
        //播放线程回调
        playRunnable.setChangeListener(new MyPlayRounable.ChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void complete(String path) {
                wlPlayer.playNext(path);
            }

            @Override
            public void playError() {
                GzGkReportSpeakDetailActivity.this.runOnUiThread(new Runnable() {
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
        poolExecutor.execute(playRunnable);
    }

    /**
     * Chooses the playback route. A URL containing .pcm goes to the background thread. A name
     * containing .spx plays a cached SD_PATH/<name>.wav if one exists, otherwise it asks
     * OssManager to download the file, and the download listener plays the result. Anything else
     * is passed straight to the player. A null or empty URL shows a toast instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void playVoice(String voiceUrl, String voiceName) {
        if (voiceUrl != null && !"".equals(voiceUrl)) {
            // The .pcm test is on the full URL, while the .spx test is on the bare name; for
            // example, a.spx looks for a.spx.wav.
            if (voiceUrl.contains(".pcm")) {
                downPath = voiceUrl;
                startPlayThread();
            } else if (voiceName.contains(".spx")) {
                File file = new File(MyConfig.SD_PATH + "/" + voiceName + ".wav");
                if (file.exists()) {
                    playUrl = file.getAbsolutePath();
                    wlPlayer.playNext(playUrl);
                } else {
                    if (ossManager != null) {
                        ossManager.downSpxFile(voiceName);
                    }
                }

            } else {

                playUrl = voiceUrl;
                wlPlayer.playNext(playUrl);
            }


        } else {
            Toast.makeText(mContext, "播放资源为空!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getExampleSuccess(GzGkModel gzGkModel) {

    }

    @Override
    public void getReportSuccess(VipReportModel vipReportModel) {

    }

    /**
     * Closes the loading indicator first. It then stops with a toast on a null response, a code
     * other than 200, or an empty list. On success, each item's indexName comes from
     * NumberUtils.convertNumStr of its one-based position.
     */
    @Override
    public void getReportDetailSuccess(VipSpeakDetailModel vipReportModel) {
        loadFinished(true);
        if (vipReportModel == null) {
            showToast("网络连接异常");
            return;
        }
        int code = vipReportModel.getCode();
        if (200 != code) {

            showToast(String.valueOf(vipReportModel.getMsg()));
            return;
        }
        // Replaces the field; iniAdapter below then builds an adapter over this new list.
        dataBeanList = vipReportModel.getData();
        if (dataBeanList == null || dataBeanList.size() == 0) {
            showToast("没有报告可展示");
            return;
        }

        for (int i = 0; i < dataBeanList.size(); i++) {
            VipSpeakDetailModel.DataBean bean = dataBeanList.get(i);
            bean.setIndexName(NumberUtils.convertNumStr(i + 1));
        }

        iniAdapter();

    }

    @Override
    public void upSpeakAnswerSuccess(CreatePaperModel createPaperModel) {

    }


    /**
     * Pairs one play button's icon with a playing flag. restoreImg uses the flag to find which
     * icon to reset.
     */
    class PlayModel {
        private ImageView playImage;
        private boolean isPlaying;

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
