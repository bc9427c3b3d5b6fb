/*
 * Shows a speaking-practice report: onCreate reads the Intent extras and asks
 * VipExamDetailPresenter for the paper detail, and getVipSpeakDetailOk rebuilds the RecyclerView
 * adapter once a code-200 response with rows arrives. Each row's convert fills difficulty, score
 * bars and reference text, with sogouType choosing which sections show, and registers two audio
 * entries in currentViewMap. A click marks its entry playing and hands the audio to playVoice,
 * which routes PCM to a one-thread converter, spx to a local copy or an OSS download, and anything
 * else straight to WlPlayer.
 */
package com.drasato.spt.tk.activity.memeber;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 说口语，专项练习，考点练习获取报告DetailActivity
 */
public class VipReportSpeakDetailActivity extends BaseActivity implements VipExampleDetailView {

    private String TAG = VipReportSpeakDetailActivity.class.getSimpleName();

    private Context mContext;
    @BindView(R.id.titleDesc)
    TextView titleDesc;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Filled from the launching Intent in initDate; appToken, pId and typeId are passed unchanged
     * to the presenter query.
     */
    private String appToken;
    private int pId, typeId;
    private String typeName;
    private VipExamDetailPresenter detailPresenter;
    /**
     * Starts empty so the first adapter has a list; getVipSpeakDetailOk replaces it with the
     * server list and builds a new adapter over it.
     */
    private List<VipSpeakDetailModel.DataBean> dataBeanList;

    UniversalAdapter<VipSpeakDetailModel.DataBean> universalAdapter;
    /**
     * Image of the most recently clicked entry, taken from playModel just before its icon switches
     * to the pause drawable.
     */
    private ImageView currentClickImg;
    /**
     * Keyed by a row's getqXh value plus "stu" or "answer", so each question has one entry for the
     * student recording and one for the parse audio; for example qXh 3 gives the keys 3stu and
     * 3answer.
     */
    private Map<String, PlayModel> currentViewMap;
    /**
     * Each instance of this activity creates its own player in onCreate. onDestroy stops it.
     */
    private WlPlayer wlPlayer;
    /**
     * Last local path or URL handed to playNext.
     */
    private String playUrl;
    /**
     * Entry of the last clicked audio; the player error, conversion error and download failure
     * callbacks reset its flag and icon.
     */
    PlayModel playModel;

    /**
     * One core and one maximum thread with an unbounded queue, so PCM conversions run one at a
     * time in the order they are submitted.
     */
    private ThreadPoolExecutor poolExecutor;
    private PcmToWavUtil pcmToWavUtil;
    private MyPlayRounable playRunnable;
    /**
     * PCM source path stored by playVoice and read by startPlayThread, so it has to be set before
     * that call.
     */
    private String downPath;

    private OssManager ossManager;
    /**
     * Taken from the Intent; convert compares it with eng_topic, eng_pqan and eng_chp to decide
     * which row sections are visible.
     */
    private String sogouType;

    private String errorUrl = "http://kkkkkkkkkk";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_report_detail);
        // Binding has to happen before recycleView is configured below, because ButterKnife is
        // what assigns titleDesc and recycleView.
        ButterKnife.bind(this);
        dataBeanList = new ArrayList<>();
        mContext = this;
        // The map must exist before iniAdapter, whose convert writes entries into it.
        currentViewMap = new HashMap<>();
        detailPresenter = new VipExamDetailPresenter(this);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);

        initOsManager();
        iniAdapter();
        // initDate must run before loadVipDeatilDate because the query reads appToken, pId and
        // typeId, which initDate sets.
        initDate();
        loadVipDeatilDate();

        poolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        pcmToWavUtil = new PcmToWavUtil();

        //播放器配置
        wlPlayer = new WlPlayer();
        // The player is built after the query starts; the click handlers and download callback
        // that use it only run on later events, after onCreate has returned.
        wlPlayer.setWlOnValumeDBListener(new WlOnValumeDBListener() {
            @Override
            public void onDbValue(int db) {
                MyLog.d(String.valueOf(db));
            }
        });
        //注意：播放状态回调不在主线程，所以如果需要修改UI需要切到主线程操作
        wlPlayer.setWlOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int code, String msg) {
                // Switches to the UI thread before touching the ImageView, and resets only the
                // last clicked entry.
                VipReportSpeakDetailActivity.this.runOnUiThread(new Runnable() {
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
                // Playback begins as soon as the player reports it is prepared, so callers only
                // need playNext.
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
     * Registers the download listener that completes the spx branch of playVoice: a successful
     * download passes the local file to playNext, a failed one puts the clicked entry back to the
     * play icon.
     */
    private void initOsManager() {
        ossManager = OssManager.getInstance().init(mContext, "http://oss-cn-beijing.aliyuncs.com/", Config.bucketName,
                Config.accessKeyId, Config.accessKeySecret);
        ossManager.setDownFileListener(new OssManager.DownFileListener() {
            @Override
            public void downSuccess(String filePath) {
                playUrl = filePath;
                wlPlayer.playNext(playUrl);
                Log.d("OssManager", "spx下载成功");
            }

            @Override
            public void downFaile() {
                if (playModel != null) {
                    playModel.setPlaying(false);
                    playModel.getPlayImage().setImageResource(R.drawable.vip_play_icon);
                }
                Log.d("OssManager", "spx下载失败");
            }
        });
    }

    /**
     * Builds a fresh UniversalAdapter over the current dataBeanList; it runs once from onCreate
     * with the empty list and again from getVipSpeakDetailOk with the loaded one.
     */
    private void iniAdapter() {
        universalAdapter = new UniversalAdapter<VipSpeakDetailModel.DataBean>(mContext, dataBeanList, R.layout.activity_vip_topic_item) {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void convert(ViewHolder holder, final VipSpeakDetailModel.DataBean dataBean) {
                // A null row returns before any view is touched.
                if (null == dataBean) {
                    return;
                }

                RelativeLayout progressLayout1 = (RelativeLayout) holder.getView(R.id.progressLayout1);
                RelativeLayout progressLayout2 = (RelativeLayout) holder.getView(R.id.progressLayout2);
                RelativeLayout progressLayout3 = (RelativeLayout) holder.getView(R.id.progressLayout3);

                HorizontalProgressBar horizontalProgressBar0 = holder.getHpBarView(R.id.hProgress);
                HorizontalProgressBar1 horizontalProgressBar1 = holder.getHpBarView1(R.id.hProgress1);
                HorizontalProgressBar1 horizontalProgressBar2 = holder.getHpBarView1(R.id.hProgress2);
                HorizontalProgressBar1 horizontalProgressBar3 = holder.getHpBarView1(R.id.hProgress3);

                TextView diffText = holder.getTextView(R.id.diffText);
                TextView tmText = holder.getTextView(R.id.tmText);
                TextView rightDescText = holder.getTextView(R.id.rightDesc);
                TextView accuracyDescText = holder.getTextView(R.id.rightDesc1);
                TextView fluencyDescText = holder.getTextView(R.id.rightDesc2);
                TextView publishDescText = holder.getTextView(R.id.rightDesc3);

                LinearLayout commentLayout = (LinearLayout) holder.getView(R.id.commentLayout);
                TextView commentText = holder.getTextView(R.id.commentText);
                String commentStr = dataBean.getComment();
                commentText.setText(commentStr == null ? "" : commentStr);


                LinearLayout referenceAnswerLayout = (LinearLayout) holder.getView(R.id.referenceAnswer);
                TextView referenceContentText = holder.getTextView(R.id.referenceContentText);
                TextView keyContentText = holder.getTextView(R.id.keyContentText);
                LinearLayout answerLayout = (LinearLayout) holder.getView(R.id.answerLayout);
                LinearLayout stuAnswerLayout = (LinearLayout) holder.getView(R.id.stuAnswerLayout);

                float avgScore = dataBean.getAvgScore(); // 平均分
                float qScore = dataBean.getqScore(); //满分
                float studentscore = 0;
                // A null or empty score string counts as 0; any other text goes through
                // Float.valueOf, which throws NumberFormatException if it is not numeric, and the
                // same rule holds for the three scores below.
                if (dataBean.getStudentScore() != null && !"".equals(dataBean.getStudentScore())) {
                    studentscore = Float.valueOf(dataBean.getStudentScore());
                }

                float accuracyScore = 0;
                if (dataBean.getAccuracyScore() != null && !"".equals(dataBean.getAccuracyScore())) {
                    accuracyScore = Float.valueOf(dataBean.getAccuracyScore());
                }

                float fluencyScore = 0;
                if (dataBean.getFluencyScore() != null && !"".equals(dataBean.getFluencyScore())) {
                    fluencyScore = Float.valueOf(dataBean.getFluencyScore());
                }

                float integrityScore = 0;
                if (dataBean.getIntegrityScore() != null && !"".equals(dataBean.getIntegrityScore())) {
                    integrityScore = Float.valueOf(dataBean.getIntegrityScore());
                }

                // Both values are percentages of qScore, which has to be nonzero for them to be
                // finite; for example studentScore "6", avgScore 6.4 and qScore 8 give mScore 75
                // and yScore 80, and yScore then passes through changeFormatNum.
                float mScore = (float) (studentscore / qScore) * 100;
                float yScore = (float) (avgScore / qScore) * 100;
                yScore = StringUtil.changeFormatNum(yScore);
                final ImageView stuAnswerImg = holder.getImgView(R.id.stuAnswerImg);
                final ImageView answerImg = holder.getImgView(R.id.answerImg);
                // An entry is created only when its key is absent. Each bind then points the
                // entries at this row's ImageViews.
                if (currentViewMap != null && currentViewMap.size() > 0) {
                    if (currentViewMap.get(dataBean.getqXh() + "stu") == null) {
                        PlayModel pm = new PlayModel();
                        pm.setPlayImage(stuAnswerImg);
                        currentViewMap.put(dataBean.getqXh() + "stu", pm);

                    }
                    if (currentViewMap.get(dataBean.getqXh() + "answer") == null) {
                        PlayModel pm = new PlayModel();
                        pm.setPlayImage(answerImg);
                        currentViewMap.put(dataBean.getqXh() + "answer", pm);
                    }
                } else {
                    PlayModel pm = new PlayModel();
                    pm.setPlayImage(stuAnswerImg);
                    currentViewMap.put(dataBean.getqXh() + "stu", pm);

                    PlayModel pmanswer = new PlayModel();
                    pmanswer.setPlayImage(answerImg);
                    currentViewMap.put(dataBean.getqXh() + "answer", pmanswer);
                }
                currentViewMap.get(dataBean.getqXh() + "stu").setPlayImage(stuAnswerImg);
                currentViewMap.get(dataBean.getqXh() + "answer").setPlayImage(answerImg);

                // Listeners are set again on every bind, replacing the ones from the row this view
                // showed before, and each captures this row's dataBean.
                stuAnswerLayout.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        String url = dataBean.getStudentAnswer();
                        if (url != null && !"".equals(url)) {
                            // restoreImg clears every playing entry before this one is marked, so
                            // afterwards the clicked entry is the only one flagged; marking first
                            // would let restoreImg clear the new flag as well.
                            playModel = currentViewMap.get(dataBean.getqXh() + "stu");
                            restoreImg();
                            currentClickImg = playModel.getPlayImage();
                            currentClickImg.setImageResource(R.drawable.vip_pause_icon);
                            playModel.setPlaying(true);

                            //放到DeatilActivity中进行播放
                            playVoice(MyConfig.voiceUrl + url, url);
                        } else {
                            // An empty student-answer path shows a toast instead of playing.
                            showToast("音频解析中敬请期待");
                        }

                    }
                });


                answerLayout.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        // Same flow as the student answer, using the parse audio and this
                        // question's answer entry.
                        String parseUrl = dataBean.getParseUrl();
                        if (parseUrl != null && !"".equals(parseUrl)) {
                            playModel = currentViewMap.get(dataBean.getqXh() + "answer");
                            restoreImg();
                            currentClickImg = playModel.getPlayImage();
                            currentClickImg.setImageResource(R.drawable.vip_pause_icon);
                            playModel.setPlaying(true);

                            //放到DeatilActivity中进行播放
                            playVoice(MyConfig.voiceUrl + parseUrl, parseUrl);
                        } else {
                            showToast("音频解析中敬请期待");
                        }

                    }
                });


                // eng_topic and eng_pqan hide the three score bars and show the reference answer,
                // eng_chp does the opposite, and any other sogouType leaves visibility as the view
                // already has it.
                if ("eng_topic".equals(sogouType)) {
                    progressLayout1.setVisibility(View.GONE);
                    progressLayout2.setVisibility(View.GONE);
                    progressLayout3.setVisibility(View.GONE);
                    referenceAnswerLayout.setVisibility(View.VISIBLE);
                } else if ("eng_pqan".equals(sogouType)) {
                    progressLayout1.setVisibility(View.GONE);
                    progressLayout2.setVisibility(View.GONE);
                    progressLayout3.setVisibility(View.GONE);
                    referenceAnswerLayout.setVisibility(View.VISIBLE);
                } else if ("eng_chp".equals(sogouType)) {
                    progressLayout1.setVisibility(View.VISIBLE);
                    progressLayout2.setVisibility(View.VISIBLE);
                    progressLayout3.setVisibility(View.VISIBLE);
                    referenceAnswerLayout.setVisibility(View.GONE);
                    referenceAnswerLayout.setVisibility(View.GONE);
                }


                // The question label wraps getIndexName in the numbering text.
                tmText.setText("第" + dataBean.getIndexName() + "题");
                String hand = dataBean.getDifficulty();
                // A, B and C map to the three difficulty labels; any other value, null included,
                // falls back to the label used for A.
                diffText.setText("A".equals(hand) ? "易"
                        : "B".equals(hand) ? "中" : "C".equals(hand) ? "难" : "易");


                // For eng_pqan the key text is the content and the reference joins the question
                // text and content keys on two lines; every other type shows the parse text and
                // the content.
                if ("eng_pqan".equals(sogouType)) {
                    keyContentText.setText(dataBean.getContent() == null ? "" : dataBean.getContent());
                    String referenceStr = dataBean.getQuestionText() + "\n" + dataBean.getContentKeys();
                    referenceContentText.setText(referenceStr == null ? "" : referenceStr);
                } else {
                    referenceContentText.setText(String.valueOf(dataBean.getParseText()));
                    keyContentText.setText(String.valueOf(dataBean.getContent()));
                }


                // Every bar uses the same colour thresholds: 85 and above, 60 up to 85, and below
                // 60; for example an accuracyScore of 72.5 takes the middle branch.
                if (accuracyScore >= 85) {
                    horizontalProgressBar1.setProgressColor(R.color.circle_green);
                } else if (accuracyScore >= 60 && accuracyScore < 85) {
                    horizontalProgressBar1.setProgressColor(R.color.circle_blue);
                } else {
                    horizontalProgressBar1.setProgressColor(R.color.circle_red);
                }
                horizontalProgressBar1.setProgressWithAnimation(accuracyScore);
                accuracyDescText.setText(String.valueOf(accuracyScore));

                // The second bar and the rightDesc2 text show integrityScore.
                if (integrityScore >= 85) {
                    horizontalProgressBar2.setProgressColor(R.color.circle_green);
                } else if (integrityScore >= 60 && integrityScore < 85) {
                    horizontalProgressBar2.setProgressColor(R.color.circle_blue);
                } else {
                    horizontalProgressBar2.setProgressColor(R.color.circle_red);
                }
                horizontalProgressBar2.setProgressWithAnimation(integrityScore);
                fluencyDescText.setText(String.valueOf(integrityScore));


                // The third bar and the rightDesc3 text show fluencyScore.
                if (fluencyScore >= 85) {
                    horizontalProgressBar3.setProgressColor(R.color.circle_green);
                } else if (fluencyScore >= 60 && fluencyScore < 85) {
                    horizontalProgressBar3.setProgressColor(R.color.circle_blue);
                } else {
                    horizontalProgressBar3.setProgressColor(R.color.circle_red);
                }
                horizontalProgressBar3.setProgressWithAnimation(fluencyScore);
                publishDescText.setText(String.valueOf(fluencyScore));


                // The main bar is coloured by the percentage mScore rather than by the raw student
                // score.
                if (mScore >= 85) {
                    horizontalProgressBar0.setProgressColor(R.color.circle_green);
                } else if (mScore >= 60 && mScore < 85) {
                    horizontalProgressBar0.setProgressColor(R.color.circle_blue);
                } else {
                    horizontalProgressBar0.setProgressColor(R.color.circle_red);
                }

                horizontalProgressBar0.setShowText("平均分 " + avgScore);
                // Draws the student percentage with the average percentage yScore as the second
                // value, while the label above shows the raw average.
                horizontalProgressBar0.setProgressWithAnimation(mScore, yScore);

                // The text beside the main bar shows the raw score, not the percentage.
                rightDescText.setText(String.valueOf(studentscore));
            }
        };
        recycleView.setAdapter(universalAdapter);
        universalAdapter.notifyDataSetChanged();
    }


    /**
     * Colours one or both bars with the same 85 and 60 thresholds used in convert but other colour
     * ids; a null bar is skipped.
     */
    private void setHrColor(float score, HorizontalProgressBar1 hr1, HorizontalProgressBar hr2) {
        if (score >= 85) {
            if (null != hr1) {
                hr1.setProgressColor(R.color.green_88B99D);
            }
            if (null != hr2) {

                hr2.setProgressColor(R.color.green_88B99D);
            }
        } else if (score >= 60) {
            if (null != hr1) {
                hr1.setProgressColor(R.color.et_color);
            }
            if (null != hr2) {
                hr2.setProgressColor(R.color.et_color);
            }
        } else {
            if (null != hr1) {
                hr1.setProgressColor(R.color.red);
            }
            if (null != hr2) {
                hr2.setProgressColor(R.color.red);
            }
        }
    }

    /**
     * Counts entries flagged as playing and stops once the count passes 1, so it returns 0, 1 or
     * 2, and 2 means more than one entry is flagged.
     */
    private int getPlayingCount() {
        int count = 0;
        if (currentViewMap != null && currentViewMap.size() > 0) {
            for (Map.Entry<String, PlayModel> entry : currentViewMap.entrySet()) {
                PlayModel pm = entry.getValue();
                if (pm != null && pm.isPlaying()) {
                    if (++count > 1) {
                        break;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Puts every playing entry back to the play icon and clears its flag; entries that are not
     * playing are left as they are.
     */
    private void restoreImg() {
        if (currentViewMap != null && currentViewMap.size() != 0) {
            for (Map.Entry<String, PlayModel> entry : currentViewMap.entrySet()) {
                PlayModel pm = entry.getValue();
                if (pm != null && pm.isPlaying()) {
                    ImageView iv = pm.getPlayImage();
                    iv.setImageResource(R.drawable.vip_play_icon);
                    pm.setPlaying(false);
                }
            }
        }

    }


    /**
     * Shows the loading state before the query; getVipSpeakDetailOk ends it whatever the result.
     */
    private void loadVipDeatilDate() {
        showLoading(true);
        detailPresenter.queryAppSpokenPaperDetail(appToken, pId, typeId);
    }

    /**
     * Expects the launching Intent to carry extras; if getExtras returned null the first getString
     * would throw NullPointerException, and a missing int key reads as 0.
     */
    private void initDate() {
        Bundle bundle = getIntent().getExtras();
        appToken = bundle.getString("appToken");
        pId = (int) bundle.getInt("pId");
        typeId = bundle.getInt("typeId");
        typeName = bundle.getString("typeName");
        sogouType = bundle.getString("sogouType");
        titleDesc.setText(typeName);

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDestroy() {
        // Stopping here keeps the player from continuing after the screen closes.
        super.onDestroy();

        if (wlPlayer != null) {
            wlPlayer.stop();
        }
        // shutdownNow interrupts a running PCM conversion and drops any queued ones.
        if (poolExecutor != null) {
            poolExecutor.shutdownNow();
        }
        // Removes this activity's listener from the OssManager it was registered on in
        // initOsManager.
        if (ossManager != null) {
            ossManager.setDownFileListener(null);
        }
    }

    /**
     * Wired by the ViewBinder through a debouncing listener; the back button is the only id
     * handled, and it finishes the activity.
     */
    @OnClick({R.id.backBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    @Override
    public void getVipSpeakDetailOk(VipSpeakDetailModel vipSpeakDetailModel) {
        // loadFinished runs first so the loading state ends on every outcome, early returns
        // included.
        loadFinished(true);
        if (null == vipSpeakDetailModel) {
            showToast("网络连接异常");
            return;
        }

        // Any code other than 200 shows the server message and keeps the list already shown.
        if (200 != vipSpeakDetailModel.getCode()) {
            showToast(String.valueOf(vipSpeakDetailModel.getMsg()));
            return;
        }

        dataBeanList = vipSpeakDetailModel.getData();

        if (null == dataBeanList || dataBeanList.size() == 0) {
            showToast("没有报告可展示");
            return;
        }

        // A new adapter is built because dataBeanList now refers to the server list, not the one
        // handed to the previous adapter.
        iniAdapter();

    }

    @Override
    public void getVipListenerDetailOk(VipListenerDetailModel vipListenerDetailModel) {

    }

    /**
     * Pairs one audio's playing flag with the ImageView that shows its play or pause icon; convert
     * keeps the image current for recycled rows.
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

    /**
     * Wraps the stored downPath in a MyPlayRounable and queues it on the single worker; on
     * completion the produced WAV path goes to playNext, and on error the clicked entry is reset
     * on the UI thread.
     */
    private void startPlayThread() {
        playRunnable = new MyPlayRounable(VipReportSpeakDetailActivity.this, downPath);
        playRunnable.setChangeListener(new MyPlayRounable.ChangeListener() {


            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void complete(String wavPath) {
                wlPlayer.playNext(wavPath);
            }

            @Override
            public void playError() {
                VipReportSpeakDetailActivity.this.runOnUiThread(new Runnable() {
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
     * downPath is the full URL and fileName the bare server path; the PCM test runs on the URL and
     * the spx test on the name.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void playVoice(String downPath, String fileName) {
        //.pcm格式单独处理播放
        //.spx格式oss下载
        //正常格式直接播放
        if (null != downPath && !"".equals(downPath)) {
            if (downPath.contains(".pcm")) {
                this.downPath = downPath;//要下载的新的PCM文件的路径
                startPlayThread();
            } else {
                if (fileName.contains(".spx")) {
                    // A local copy is looked up as SD_PATH/fileName.wav; if it exists it plays
                    // with no download, otherwise the listener from initOsManager plays the file
                    // once the download succeeds.
                    File dwwAmrFile = new File(MyConfig.SD_PATH + "/" + fileName + ".wav");
                    if (dwwAmrFile.exists()) {
                        playUrl = dwwAmrFile.getAbsolutePath();
                        wlPlayer.playNext(playUrl);
                    } else {
                        if (ossManager != null) {
                            ossManager.downSpxFile(fileName);
                        }
                    }
                } else {
                    playUrl = downPath;
                    wlPlayer.playNext(playUrl);
                }
            }

        } else {
            Toast.makeText(mContext, "播放资源为空!", Toast.LENGTH_SHORT).show();
        }
    }

}
