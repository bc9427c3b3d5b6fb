package com.drasato.spt.tk.activity;

import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.SouGouParamsModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.QuestionsAnswersModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.TopicJsonModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.WordModel;
import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;
import com.drasato.spt.tk.data.presenter.SouGouPresenter;
import com.drasato.spt.tk.data.view.SouGouView;
import com.drasato.spt.tk.utils.AdvancedCountdownTimer;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;
import com.example.speex.Speex;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The run of the regional spoken exams (ShangHaiExampleActivity, GzGkExampleActivity), modelled
 * on GzExampleActivity: the paper's parts are shown one after another, and each part's steps run
 * in order: audio plays, reading time counts down, and each answer is recorded after the start
 * tone for its answer time, streamed in Speex chunks to the scoring service, uploaded to storage
 * as lsAudio/&lt;millis&gt;.spx and handed to the screen to submit. After the last part the end
 * dialog posts "400" and closes the screen. Leaving the screen stops the current part; coming
 * back starts it again.
 *
 * @param <I> the paper's question item
 */
public abstract class SpokenExamActivity<I> extends BaseActivity implements SouGouView {
    private static final String TAG = "SpokenExam";
    private static final int SAMPLE_RATE = 16000;
    /** Encoded bytes sent to the scoring service per chunk (60 Speex frames, 1.2 s). */
    private static final int CHUNK_BYTES = 1500;
    /** Reading or answer time when the paper gives none, in seconds. */
    private static final int DEFAULT_SECONDS = 15;

    private static final int PLAY = 0;
    private static final int READ = 1;
    private static final int ANSWER = 2;

    /** One step of a part: play an audio, count reading time down, or record an answer. */
    private static class Step<I> {
        final int kind;
        final String audio;
        final String label;
        final int seconds;
        final I item;
        final String scoringJson;

        Step(int kind, String audio, String label, int seconds, I item, String scoringJson) {
            this.kind = kind;
            this.audio = audio;
            this.label = label;
            this.seconds = seconds;
            this.item = item;
            this.scoringJson = scoringJson;
        }
    }

    protected final Gson gson = new Gson();
    private final LinkedList<Step<I>> steps = new LinkedList<>();
    private int part;
    private int partCount;
    private boolean started;
    private boolean paused;
    private MediaPlayer player;
    private MediaPlayer tone;
    private Countdown counter;
    private MaterialDialog endDialog;
    private View exitView;
    private ViewGroup exitParent;

    private SouGouPresenter souGouPresenter;
    private final SouGouParamsModel sogouParams = new SouGouParamsModel();
    /** Counts the answers begun; callbacks of an abandoned answer carry an older number. */
    private volatile int attempt;
    private volatile boolean recording;
    private Step<I> answering;
    private String fileName;
    private SoGouReturnParamesModel sogouResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        souGouPresenter = new SouGouPresenter(this);
        String imei = StringUtil.getIMEI();
        if (imei != null && !"".equals(imei)) {
            sogouParams.setImei_no(imei);
        }
    }

    /** BaseActivity keeps presenters only once a layout is set. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        addPresents(souGouPresenter);
    }

    /** Shows part index (its texts and pictures) and queues its steps with queuePlay, queueRead and queueAnswer. */
    protected abstract void showPart(int index);

    /**
     * Sends one answer: the recording's storage key, the scoring service's last answer (JSON) and
     * the scoring request sent; last is true for the paper's last answer. The screen calls
     * answerSaved() when the backend took it.
     */
    protected abstract void submit(I item, String audioKey, String sogouResultJson, String sogouSend, boolean last);

    /** Shows what the exam is doing ("答题中..."), with the seconds left when counting (else -1). */
    protected abstract void showStatus(String text, int secondsLeft);

    /** Shows the share of the current countdown that has passed, 0 to 100. */
    protected abstract void showProgress(int percent);

    /** Starts the exam at its first part; count is the number of parts. */
    protected void startParts(int count) {
        partCount = count;
        part = -1;
        started = true;
        nextPart();
    }

    /** Starts the current part again from its first step (an answer being recorded is dropped). */
    protected void restartPart() {
        if (!started || part < 0) {
            return;
        }
        halt();
        steps.clear();
        showPart(part);
        runNext();
    }

    /** Queues an audio of the paper (a file under MyConfig.voiceUrl); only .mp3 and .wav files play. */
    protected void queuePlay(String audio, String label) {
        if (audio != null && (audio.toUpperCase().contains(".MP3") || audio.toUpperCase().contains(".WAV"))) {
            steps.add(new Step<I>(PLAY, audio, label, 0, null, null));
        }
    }

    /** Queues a countdown for reading (0 seconds: the default). */
    protected void queueRead(int seconds, String label) {
        steps.add(new Step<I>(READ, null, label, seconds > 0 ? seconds : DEFAULT_SECONDS, null, null));
    }

    /** Queues the recording of an answer to item for seconds (0: the default), scored with scoringJson. */
    protected void queueAnswer(I item, int seconds, String scoringJson) {
        steps.add(new Step<I>(ANSWER, null, null, seconds > 0 ? seconds : DEFAULT_SECONDS, item, scoringJson));
    }

    /**
     * The scoring request for a text: eng_pqan (a question answered, keys split by "##"),
     * eng_topic (a topic, with its reference answer) or else a text read aloud (eng_chp).
     */
    protected String scoringJson(String scoreType, String text, String keys) {
        if ("eng_pqan".equals(scoreType)) {
            QuestionsAnswersModel model = new QuestionsAnswersModel();
            model.setScoretype("eng_pqan");
            QuestionsAnswersModel.JsonlabelsBean labels = new QuestionsAnswersModel.JsonlabelsBean();
            List<QuestionsAnswersModel.JsonlabelsBean.KeyBean> keyList = new ArrayList<>();
            if (keys != null && !"".equals(keys)) {
                for (String key : keys.split("##")) {
                    QuestionsAnswersModel.JsonlabelsBean.KeyBean keyBean = new QuestionsAnswersModel.JsonlabelsBean.KeyBean();
                    keyBean.setText(key);
                    keyList.add(keyBean);
                }
            }
            labels.setQuest_ans(text);
            labels.setKey(keyList);
            labels.setLm(new ArrayList<QuestionsAnswersModel.JsonlabelsBean.LmBean>());
            model.setJsonlabels(labels);
            return gson.toJson(model);
        }
        if ("eng_topic".equals(scoreType)) {
            TopicJsonModel model = new TopicJsonModel();
            model.setScoretype("eng_topic");
            TopicJsonModel.JsonlabelsBean labels = new TopicJsonModel.JsonlabelsBean();
            TopicJsonModel.JsonlabelsBean.LmBean lm = new TopicJsonModel.JsonlabelsBean.LmBean();
            lm.setAnswer(1);
            lm.setText(text);
            List<TopicJsonModel.JsonlabelsBean.LmBean> lms = new ArrayList<>();
            lms.add(lm);
            labels.setLm(lms);
            model.setJsonlabels(labels);
            return gson.toJson(model);
        }
        WordModel model = new WordModel();
        model.setScoretype("eng_chp");
        WordModel.JsonlabelsBean labels = new WordModel.JsonlabelsBean();
        labels.setRefText(text);
        model.setJsonlabels(labels);
        return gson.toJson(model);
    }

    private void nextPart() {
        steps.clear();
        if (part + 1 >= partCount) {
            showEndDialog();
            return;
        }
        part++;
        showPart(part);
        runNext();
    }

    private void runNext() {
        Step<I> step = steps.poll();
        if (step == null) {
            nextPart();
            return;
        }
        if (step.kind == PLAY) {
            showStatus(step.label, -1);
            play(MyConfig.voiceUrl + step.audio);
        } else if (step.kind == READ) {
            showStatus(step.label, step.seconds);
            count(step);
        } else {
            answering = step;
            showStatus("请在提示音后答题", -1);
            final int current = attempt;
            playTone("start_voice.mp3", new Runnable() {
                @Override
                public void run() {
                    if (current == attempt && !paused) {
                        startRecording();
                    }
                }
            });
        }
    }

    private void play(String url) {
        releasePlayer();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                runNext();
            }
        });
        // A broken audio does not stop the exam.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                runNext();
                return true;
            }
        });
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            Log.d(TAG, "cannot play " + url + ": " + e);
            runNext();
        }
    }

    /** Plays a tone of the app's assets, then runs then (at once when the tone cannot play). */
    private void playTone(String asset, final Runnable then) {
        releaseTone();
        AssetFileDescriptor fd = null;
        try {
            fd = getAssets().openFd(asset);
            tone = new MediaPlayer();
            tone.setAudioStreamType(AudioManager.STREAM_MUSIC);
            tone.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            tone.prepare();
        } catch (IOException e) {
            Log.d(TAG, "no tone " + asset + ": " + e);
            releaseTone();
            then.run();
            return;
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    Log.d(TAG, "cannot close " + asset + ": " + e);
                }
            }
        }
        tone.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                then.run();
            }
        });
        tone.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                then.run();
                return true;
            }
        });
        tone.start();
    }

    private void count(Step<I> step) {
        cancelCounter();
        counter = new Countdown(step);
        showProgress(0);
        counter.start();
    }

    /** The countdown of a reading step or an answer: ticks each second, then goes on. */
    private class Countdown extends AdvancedCountdownTimer {
        private final Step<I> step;

        Countdown(Step<I> step) {
            super(step.seconds * 1000L, 1000L);
            this.step = step;
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            showStatus(step.kind == READ ? step.label : "答题中...", (int) ((millisUntilFinished + 999) / 1000));
            showProgress(percent);
        }

        @Override
        public void onFinish() {
            showProgress(100);
            if (step.kind == READ) {
                runNext();
            } else {
                // The recorder sends its last chunk; the scoring service's answer to it goes on.
                recording = false;
                showStatus("正在评分...", -1);
                showLoading(true);
            }
        }
    }

    // ---- recording ----

    private void startRecording() {
        File folder = new File(MyConfig.FLOADER_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        fileName = String.valueOf(System.currentTimeMillis());
        sogouResult = null;
        sogouParams.setStart_time(fileName);
        recording = true;
        new Thread(new Recorder(attempt, new File(folder, fileName + ".spx"), answering.seconds,
                answering.scoringJson, sogouParams.getImei_no(), fileName)).start();
        count(answering);
    }

    /**
     * Records 16 kHz PCM from the microphone (at most the answer time of it), encodes it with
     * Speex into the .spx file and sends it in chunks to the scoring service; the first chunk
     * carries the scoring request, the last one (sent when recording is cleared) a negative number.
     */
    private class Recorder implements Runnable {
        private final int take;
        private final File file;
        private final int maxSamples;
        private final String scoringJson;
        private final String imei;
        private final String startTime;

        Recorder(int take, File file, int seconds, String scoringJson, String imei, String startTime) {
            this.take = take;
            this.file = file;
            this.maxSamples = seconds * SAMPLE_RATE;
            this.scoringJson = scoringJson;
            this.imei = imei;
            this.startTime = startTime;
        }

        @Override
        public void run() {
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 640);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            Speex speex = new Speex();
            speex.init();
            ByteArrayOutputStream chunk = new ByteArrayOutputStream();
            int sequence = 1;
            String json = scoringJson;
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                    record.startRecording();
                }
                short[] pcm = new short[speex.getFrameSize()];
                byte[] encoded = new byte[pcm.length];
                int samples = 0;
                while (recording && take == attempt) {
                    int read = samples < maxSamples && record.getState() == AudioRecord.STATE_INITIALIZED
                            ? record.read(pcm, 0, pcm.length) : 0;
                    if (read <= 0) {
                        Thread.sleep(10);
                        continue;
                    }
                    samples += read;
                    int length = speex.encode(pcm, 0, encoded, read);
                    if (chunk.size() + length > CHUNK_BYTES) {
                        out.write(chunk.toByteArray());
                        send(chunk.toByteArray(), sequence++, json);
                        json = "";
                        chunk.reset();
                    }
                    chunk.write(encoded, 0, length);
                }
                out.write(chunk.toByteArray());
            } catch (IOException | InterruptedException e) {
                Log.d(TAG, "recording stopped: " + e);
            } finally {
                if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                    record.stop();
                }
                record.release();
                speex.close();
            }
            send(chunk.toByteArray(), -sequence, json);
        }

        private void send(final byte[] audio, final int sequence, final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (take != attempt || souGouPresenter == null) {
                        return;
                    }
                    SouGouParamsModel params = new SouGouParamsModel();
                    params.setImei_no(imei);
                    params.setStart_time(startTime);
                    params.setSequence_no(String.valueOf(sequence));
                    souGouPresenter.getGouDates(params, audio, json);
                }
            });
        }
    }

    /** The scoring service's answer to a chunk; the answer to the last chunk ends the recording. */
    @Override
    public void requestSoGouSuccess(SoGouReturnParamesModel model) {
        if (model == null || model.getUser_data() == null || model.getUser_data().getIdx() >= 0
                || answering == null || paused) {
            return;
        }
        sogouResult = model;
        final Step<I> step = answering;
        final int current = attempt;
        final String key = "lsAudio/" + fileName + ".spx";
        OssManager ossManager = OssManager.getInstance().init(this, "http://oss-cn-beijing.aliyuncs.com/",
                Config.bucketName, Config.accessKeyId, Config.accessKeySecret);
        // A failed upload still submits the answer, so the exam goes on.
        OssManager.UpListener listener = new OssManager.UpListener() {
            @Override
            public void finishedUp() {
                submitAnswer();
            }

            @Override
            public void failUp() {
                submitAnswer();
            }

            private void submitAnswer() {
                if (current != attempt || paused) {
                    return;
                }
                submit(step.item, key, gson.toJson(sogouResult), step.scoringJson, isLastAnswer());
            }
        };
        ossManager.setUpListener(listener);
        ossManager.upload(key, MyConfig.FLOADER_PATH + "/" + fileName + ".spx");
    }

    private boolean isLastAnswer() {
        if (part < partCount - 1) {
            return false;
        }
        for (Step<I> step : steps) {
            if (step.kind == ANSWER) {
                return false;
            }
        }
        return true;
    }

    /** Called by the screen when the backend took the answer: the stop tone, then the next step. */
    protected void answerSaved() {
        loadFinished(true);
        answering = null;
        attempt++;
        new File(MyConfig.FLOADER_PATH, fileName + ".spx").delete();
        playTone("stop_record_voice.mp3", new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    runNext();
                }
            }
        });
    }

    // ---- end, leaving, coming back ----

    private void showEndDialog() {
        showStatus("考试已经结束", -1);
        endDialog = new MaterialDialog.Builder(this)
                .title("考试已经结束")
                .titleGravity(GravityEnum.CENTER)
                .negativeText("确定")
                .cancelable(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setCode("400");
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }
                }).build();
        endDialog.show();
    }

    /** Asks whether to leave the exam (the back button and the back key). */
    protected void askExit() {
        if (exitView == null) {
            exitParent = findRootView();
            if (exitParent == null) {
                return;
            }
            exitView = LayoutInflater.from(this).inflate(R.layout.activity_exit_exam_layout, null);
            exitView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeExit();
                    finish();
                }
            });
            exitView.findViewById(R.id.cancleBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeExit();
                }
            });
        }
        closeExit();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        exitParent.addView(exitView, params);
    }

    private void closeExit() {
        if (exitView != null && exitView.getParent() != null) {
            exitParent.removeView(exitView);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            askExit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (paused) {
            paused = false;
            restartPart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (started && (endDialog == null || !endDialog.isShowing()) && !isFinishing()) {
            paused = true;
            halt();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        halt();
        releaseTone();
    }

    /** Stops playing, counting and recording; the answer being recorded is dropped. */
    private void halt() {
        attempt++;
        recording = false;
        answering = null;
        cancelCounter();
        releasePlayer();
        loadFinished(true);
    }

    private void cancelCounter() {
        if (counter != null) {
            counter.cancel();
            counter = null;
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.release();
            player = null;
        }
    }

    private void releaseTone() {
        if (tone != null) {
            tone.setOnCompletionListener(null);
            tone.setOnErrorListener(null);
            tone.release();
            tone = null;
        }
    }
}
