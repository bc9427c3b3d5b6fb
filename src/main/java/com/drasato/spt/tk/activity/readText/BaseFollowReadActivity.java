package com.drasato.spt.tk.activity.readText;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.example.speex.Constants;
import com.example.speex.Speex;
import com.google.gson.Gson;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.SouGouParamsModel;
import com.drasato.spt.tk.data.model.readTest.GradeModel;
import com.drasato.spt.tk.data.model.readTest.PunchClockModel;
import com.drasato.spt.tk.data.model.readTest.ReadDates;
import com.drasato.spt.tk.data.model.readTest.ReadReturnDate;
import com.drasato.spt.tk.data.model.readTest.ReadTypeModel;
import com.drasato.spt.tk.data.model.readTest.UnitModel;
import com.drasato.spt.tk.data.model.readTest.WordListModel;
import com.drasato.spt.tk.data.model.readTest.WordParamsModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.WordModel;
import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;
import com.drasato.spt.tk.data.presenter.ReadTextPresenter;
import com.drasato.spt.tk.data.presenter.SouGouPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.ReadTextView;
import com.drasato.spt.tk.data.view.SouGouView;
import com.drasato.spt.tk.utils.AdvancedCountdownTimer;
import com.drasato.spt.tk.utils.PcmToWavUtil;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The follow-read path shared by the word and the passage screens, the same as the homework
 * read-along screen's: the microphone (AudioRecord, 16 kHz mono 16-bit) is encoded with Speex on a
 * worker thread, every 1500 bytes of Speex frames go to the scorer (SouGouPresenter, the reference
 * text and score type in the first chunk; what is left when the student stops, or the time limit
 * ends the recording, goes as the last chunk, numbered negative), the frames are written
 * to a .spx file and the decoded audio to a .pcm file (turned into a .wav to play back). When the
 * scorer answers the last chunk, the .spx is uploaded (OssManager, key lsAudio/&lt;time&gt;.spx) and
 * the read is saved with followRead/saveReport.html (the scoring answer as postData); then the
 * screen reloads the contents (queryContentReport) to show the scores the backend stored.
 */
public abstract class BaseFollowReadActivity extends BaseActivity implements SouGouView, ReadTextView {

    private static final String TAG = "FollowRead";
    /** Bytes of Speex frames sent to the scorer at a time (60 frames of 25 bytes). */
    private static final int CHUNK_BYTES = 1500;
    /** Recording limit in seconds when a content has no timeOut. */
    private static final int DEFAULT_LIMIT = 15;

    protected String appToken;
    protected String textMaterialId;
    protected ReadTextPresenter readPresenter;
    private SouGouPresenter souGouPresenter;
    private final Gson gson = new Gson();

    private AudioRecord mRecord;
    private Speex speex;
    private ThreadPoolExecutor recordExecutor;
    /** True while the student records; isConnect stays true until the loop has sent the last chunk. */
    private volatile boolean isStart;
    private volatile boolean isConnect;
    /** False from the start of a recording until its read is saved (or failed). */
    private boolean isUpFinish = true;
    private MyCount counter;

    private WordListModel.DataBean recordingItem;
    private SouGouParamsModel sougouParams;
    /** Scoring request (score type and reference text), sent with the first chunk only. */
    private volatile String jsonStr;
    private String sogouSend;
    private long currentTime;
    private String fileName;
    private FileOutputStream pcmOs;
    private FileOutputStream spxOs;
    private SoGouReturnParamesModel lastScore;
    /** The student's recordings made here, as WAV files, by content id (tcId). */
    protected final Map<Integer, String> wavMap = new HashMap<>();

    private OssManager ossManager;
    private PcmToWavUtil pcmToWavUtil;
    private MediaPlayer mediaPlayer;
    protected boolean isPlaying;

    /** The screen's layout, set before anything else. */
    protected abstract int layoutId();

    /** "1" for words, "3" for the passage (saveReport and queryContentReport type). */
    protected abstract String readType();

    /** Score type for the scorer: MyConfig.WORD_CODE or MyConfig.SNT_CODE. */
    protected abstract String scoreType();

    /** The recording started (true) or stopped (false); waiting for the score follows a stop. */
    protected abstract void onRecordingChanged(boolean recording);

    /** Share of the recording time used, 0 to 100. */
    protected abstract void onRecordProgress(int percent);

    /** A status line for the student ("正在评分中..." etc.). */
    protected abstract void showStatus(String status);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        appToken = PreferencesUtil.readPreferences(this, "login", "appToken");
        readPresenter = new ReadTextPresenter(this);
        souGouPresenter = new SouGouPresenter(this);
        addPresents(readPresenter, souGouPresenter);
        pcmToWavUtil = new PcmToWavUtil();
        // One recording at a time: a second one waits until the first loop has ended.
        recordExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        initRecordParams();
        initMediaPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // OssManager is shared: the screen in front owns its listeners.
        initOssManager();
    }

    /** Loads the contents of this screen's type with the student's scores. */
    protected void loadReport() {
        readPresenter.queryContentReport(readType(), appToken, textMaterialId);
    }

    private void initRecordParams() {
        int bufferSize = AudioRecord.getMinBufferSize(16000, Constants.inputChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
        mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, Constants.inputChannelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        speex = new Speex();
        speex.init();
    }

    private void initOssManager() {
        ossManager = OssManager.getInstance().init(this, "http://oss-cn-beijing.aliyuncs.com/",
                Config.bucketName, Config.accessKeyId, Config.accessKeySecret);
        // The read is saved whether or not the upload worked; the backend refuses it without audio.
        ossManager.setUpListener(new OssManager.UpListener() {
            @Override
            public void finishedUp() {
                saveReport();
            }

            @Override
            public void failUp() {
                saveReport();
            }
        });
        ossManager.setDownFileListener(new OssManager.DownFileListener() {
            @Override
            public void downSuccess(String filePath) {
                play(filePath);
            }

            @Override
            public void downFaile() {
                isPlaying = false;
                showToast("音频解析准备中,敬请期待!");
            }
        });
    }

    private void initMediaPlay() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isPlaying = false;
                showToast("音频解析准备中,敬请期待！");
                return true;
            }
        });
    }

    // ------------------------------------------------------------------------------ playing

    /** Plays the model reading of the content from the unzipped material of the text. */
    protected void playModel(WordListModel.DataBean item) {
        if (isStart) {
            showToast("正在答题!");
            return;
        }
        String folder = MyConfig.currentFileName == null ? "" : MyConfig.currentFileName.replaceAll("(?i)\\.zip$", "");
        File file = new File(MyConfig.READ_TEXT_FLODER + "/" + folder, String.valueOf(item.getTcAudioUrl()));
        if (folder.isEmpty() || !file.isFile()) {
            showToast("音频文件不存在");
            return;
        }
        play(file.getAbsolutePath());
    }

    /** Plays the student's recording of the content: the one made here, else the stored one. */
    protected void playMine(WordListModel.DataBean item) {
        if (isStart) {
            showToast("正在答题!");
            return;
        }
        String wav = wavMap.get(item.getTcId());
        if (wav != null && new File(wav).isFile()) {
            play(wav);
        } else if (item.getFrrAudioUrl() != null && !"".equals(item.getFrrAudioUrl())) {
            isPlaying = true;
            ossManager.downSpxFile(item.getFrrAudioUrl());
        } else {
            showToast("还没有录音");
        }
    }

    private void play(String path) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.reset();
        try {
            isPlaying = true;
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            isPlaying = false;
            showToast("音频文件不存在");
        }
    }

    protected void stopPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        isPlaying = false;
    }

    // ---------------------------------------------------------------------------- recording

    /** Starts recording the student reading the content (playing is stopped first). */
    protected void startRecord(WordListModel.DataBean item) {
        if (isStart || isConnect || !isUpFinish) {
            showToast("正在答题!");
            return;
        }
        if (item == null || mRecord == null || mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            showToast("录音初始化失败");
            return;
        }
        stopPlaying();
        if (!createFiles()) {
            showToast("录音文件创建失败");
            return;
        }
        recordingItem = item;
        lastScore = null;
        currentTime = System.currentTimeMillis();
        sougouParams = new SouGouParamsModel();
        sougouParams.setStart_time(String.valueOf(currentTime));
        String imei = StringUtil.getIMEI();
        if (imei != null && !"".equals(imei)) {
            sougouParams.setImei_no(imei);
        }
        WordModel wordModel = new WordModel();
        wordModel.setScoretype(scoreType());
        WordModel.JsonlabelsBean labels = new WordModel.JsonlabelsBean();
        labels.setRefText(item.getContent());
        wordModel.setJsonlabels(labels);
        jsonStr = gson.toJson(wordModel);
        sogouSend = jsonStr;
        isStart = true;
        isConnect = true;
        isUpFinish = false;
        int limit = item.getTimeOut() > 0 ? item.getTimeOut() : DEFAULT_LIMIT;
        counter = new MyCount(limit * 1000L, 500L);
        onRecordProgress(0);
        counter.start();
        onRecordingChanged(true);
        showStatus("点击停止录音");
        recordExecutor.execute(new RecordLoop(this, mRecord, speex, pcmOs, spxOs));
    }

    /** Ends the recording: the loop sends what is left as the last chunk, then the score comes. */
    protected void stopRecord() {
        if (!isStart) {
            return;
        }
        isStart = false;
        if (counter != null) {
            counter.cancel();
        }
        onRecordProgress(0);
        onRecordingChanged(false);
        showStatus("正在评分中...");
    }

    protected boolean isRecording() {
        return isStart;
    }

    /** UI thread: the loop ended the recording itself; a failed one frees the screen for the next read. */
    private void onLoopStopped(boolean failed) {
        if (counter != null) {
            counter.cancel();
        }
        onRecordProgress(0);
        onRecordingChanged(false);
        if (failed) {
            isUpFinish = true;
            showStatus("录音失败,请重新读");
        } else {
            showStatus("正在评分中...");
        }
    }

    private boolean createFiles() {
        File dir = new File(MyConfig.FLOADER_PATH);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        fileName = String.valueOf(System.currentTimeMillis());
        try {
            pcmOs = new FileOutputStream(new File(dir, fileName + ".pcm"));
            spxOs = new FileOutputStream(new File(dir, fileName + ".spx"));
        } catch (IOException e) {
            return false;
        }
        if (ossManager != null) {
            ossManager.setPosition(0);
        }
        return true;
    }

    /** Called by the loop (worker thread) for each chunk, sequence negative on the last. */
    private void sendChunk(int sequence, byte[] voice) {
        String json = jsonStr;
        jsonStr = "";
        sougouParams.setSequence_no(String.valueOf(sequence));
        souGouPresenter.getGouDates(sougouParams, voice, json);
    }

    @Override
    public void requestSoGouSuccess(SoGouReturnParamesModel model) {
        if (model == null || model.getUser_data() == null || model.getUser_data().getIdx() >= 0) {
            return;
        }
        // The answer to the last chunk: status 2 is a finished score.
        if (model.getStatus() == 2) {
            lastScore = model;
        } else {
            lastScore = null;
            showToast("搜狗评分失败!");
        }
        String pcm = MyConfig.FLOADER_PATH + "/" + fileName + ".pcm";
        String wav = MyConfig.FLOADER_PATH + "/" + fileName + ".wav";
        if (pcmToWavUtil.makePCMFileToWAVFile(pcm, wav, false) && recordingItem != null) {
            wavMap.put(recordingItem.getTcId(), wav);
        }
        ossManager.upload(audioKey(), MyConfig.FLOADER_PATH + "/" + fileName + ".spx");
    }

    private String audioKey() {
        return "lsAudio/" + fileName + ".spx";
    }

    private void saveReport() {
        if (recordingItem == null) {
            isUpFinish = true;
            return;
        }
        WordParamsModel params = new WordParamsModel();
        params.setAppToken(appToken);
        params.setTextMaterialId(textMaterialId);
        params.setTextContentId(recordingItem.getQuestionId());
        params.setAudioUrl(audioKey());
        params.setContent(recordingItem.getContent());
        params.setPostData(lastScore == null ? "" : gson.toJson(lastScore));
        params.setSogoLog("type:android,imeiNo:" + sougouParams.getImei_no() + ",currentTime:" + currentTime
                + ",sogouSend:" + sogouSend);
        params.setType(readType());
        readPresenter.saveReport(params);
    }

    @Override
    public void getUpAnswerOk(ReadReturnDate model) {
        isUpFinish = true;
        if (model == null) {
            showStatus("网络连接异常,请重新读");
            return;
        }
        if (model.getCode() != 200) {
            showStatus(String.valueOf(model.getMsg()));
            showToast(model.getMsg());
            return;
        }
        showStatus("评分完成");
        loadReport();
    }

    @Override
    public void setError(HttpException e) {
        // A failed save (ReadTextPresenter maps it to 4005) frees the screen for the next read.
        if (e.code() == 4005) {
            isUpFinish = true;
            showStatus("保存失败,请重新读");
        }
        super.setError(e);
    }

    /**
     * The recording loop: reads the microphone frame by frame, encodes each frame, writes the
     * decoded audio and the frames to the files and sends the frames in chunks. It holds the
     * activity weakly, so a loop left after the screen closed stops.
     */
    private static class RecordLoop implements Runnable {
        private final WeakReference<BaseFollowReadActivity> ref;
        private final AudioRecord record;
        private final Speex speex;
        private final FileOutputStream pcmOs;
        private final FileOutputStream spxOs;

        RecordLoop(BaseFollowReadActivity activity, AudioRecord record, Speex speex,
                   FileOutputStream pcmOs, FileOutputStream spxOs) {
            this.ref = new WeakReference<>(activity);
            this.record = record;
            this.speex = speex;
            this.pcmOs = pcmOs;
            this.spxOs = spxOs;
        }

        @Override
        public void run() {
            final BaseFollowReadActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            int frameSize = speex.getFrameSize();
            short[] pcm = new short[frameSize];
            byte[] encoded = new byte[frameSize];
            short[] decoded = new short[frameSize];
            ByteBuffer buf = ByteBuffer.allocate(CHUNK_BYTES);
            int sequence = 1;
            try {
                record.startRecording();
                while (true) {
                    if (!activity.isStart) {
                        // Stopped: what is left is the last chunk; the files are complete before
                        // its answer comes.
                        byte[] chunk = Arrays.copyOf(buf.array(), buf.position());
                        spxOs.write(chunk);
                        pcmOs.close();
                        spxOs.close();
                        activity.isConnect = false;
                        // A screen closed while recording sends nothing more.
                        if (!activity.isFinishing()) {
                            activity.sendChunk(-sequence, chunk);
                        }
                        break;
                    }
                    int r = record.read(pcm, 0, frameSize);
                    if (r < 0) {
                        Log.d(TAG, "microphone error " + r);
                        activity.isStart = false;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.onLoopStopped(false);
                            }
                        });
                        continue;
                    }
                    if (r == 0) {
                        continue;
                    }
                    if (r < frameSize) {
                        Arrays.fill(pcm, r, frameSize, (short) 0);
                    }
                    int b = speex.encode(pcm, 0, encoded, r);
                    if (b <= 0) {
                        continue;
                    }
                    if (speex.decode(encoded, decoded, b) > 0) {
                        pcmOs.write(toByteArray(decoded));
                    }
                    if (buf.position() + b > buf.limit()) {
                        byte[] chunk = Arrays.copyOf(buf.array(), buf.position());
                        spxOs.write(chunk);
                        buf.clear();
                        activity.sendChunk(sequence++, chunk);
                    }
                    buf.put(encoded, 0, b);
                }
            } catch (IOException | RuntimeException e) {
                Log.d(TAG, "recording failed", e);
                activity.isStart = false;
                activity.isConnect = false;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.onLoopStopped(true);
                    }
                });
            } finally {
                try {
                    record.stop();
                } catch (RuntimeException e) {
                    Log.d(TAG, "stop failed", e);
                }
                try {
                    pcmOs.close();
                    spxOs.close();
                } catch (IOException e) {
                    Log.d(TAG, "close failed", e);
                }
            }
        }

        /** Little-endian 16-bit samples. */
        private static byte[] toByteArray(short[] shorts) {
            byte[] bytes = new byte[shorts.length * 2];
            for (int i = 0; i < shorts.length; i++) {
                bytes[i * 2] = (byte) shorts[i];
                bytes[i * 2 + 1] = (byte) (shorts[i] >> 8);
            }
            return bytes;
        }
    }

    /** The recording time limit: ticks move the ring, the end stops the recording. */
    private class MyCount extends AdvancedCountdownTimer {
        MyCount(long futureTime, long interval) {
            super(futureTime, interval);
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            onRecordProgress(Math.min(percent, 100));
        }

        @Override
        public void onFinish() {
            onRecordProgress(100);
            stopRecord();
        }
    }

    @Override
    protected void onDestroy() {
        isStart = false;
        isConnect = false;
        if (counter != null) {
            counter.cancel();
        }
        recordExecutor.shutdown();
        try {
            recordExecutor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (mRecord != null) {
            mRecord.release();
            mRecord = null;
        }
        if (speex != null) {
            speex.close();
            speex = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------ ReadTextView, not used here

    @Override
    public void getGradeSuccess(GradeModel model) {
    }

    @Override
    public void getAllReadText(ReadDates readDates) {
    }

    @Override
    public void getUnitDatesOk(UnitModel model) {
    }

    @Override
    public void getReadTypeOk(ReadTypeModel model) {
    }

    @Override
    public void pushColokOk(PunchClockModel colokReturnModel) {
    }
}
