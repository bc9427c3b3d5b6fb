/*
 * Runs the microphone check that gates the exam and then hands over to the chosen exam screen.
 * onCreate reads the extras and wires the buttons; a tap on the try-voice button records on a
 * worker thread, returns the verdict to the UI thread and, if a voice was heard, asks the
 * presenter to confirm the check. getTryVoiceOk sets micChecked, which startExam requires before
 * it opens the exam screen and closes this one. Every way the check can end re-enables the
 * try-voice button: no voice, a backend answer, or setError.
 */
package com.drasato.spt.tk.activity;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.GzExample.GzExampleActivity;
import com.drasato.spt.tk.activity.GzExample.GzGkExampleActivity;
import com.drasato.spt.tk.activity.memeber.VipExamActivity;
import com.drasato.spt.tk.activity.shanghai.ShangHaiExampleActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.TrayVoiceModel;
import com.drasato.spt.tk.data.model.vipModel.VipMockModel;
import com.drasato.spt.tk.data.model.vipModel.VipPapegerModel;
import com.drasato.spt.tk.data.presenter.VipTestExamPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.VipTestExamView;
import com.drasato.spt.tk.utils.PreferencesUtil;

/**
 * The screen before an exam: the student checks the microphone with a short recording (a voice
 * must be heard, then the backend confirms the check through goTryVoice), and then opens the exam
 * that the extra "jumType" names: "0" the general mock exam, "1" the city exam, "2" the member
 * exam, "3" the senior exam of province 23, "4" the senior exam of province 4. "mockName" is
 * handed on; a missing jumType opens the general exam.
 */
public class MockTestActivity extends BaseActivity implements VipTestExamView {
    /** Length of the microphone check. */
    private static final int CHECK_MILLIS = 2000;
    /**
     * Recording is 16 kHz mono 16-bit PCM, so with CHECK_MILLIS the check reads 16000 * 2000 /
     * 1000 = 32000 samples.
     */
    private static final int SAMPLE_RATE = 16000;
    /** 20 ms frames; one frame this loud (RMS) counts as a voice, as for the scorer. */
    private static final int FRAME = 320;
    /**
     * Compared against the RMS of raw 16-bit sample values, whose magnitude is at most 32768.
     */
    private static final int VOICED_RMS = 400;

    private String jumType;
    private String mockName;
    /**
     * Becomes true only on a backend code 200 and is never cleared, so a later failed check leaves
     * the exam open.
     */
    private boolean micChecked;
    private Button tryVoiceBtn;
    private TextView voiceResult;
    private VipTestExamPresenter examPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_layout);
        jumType = getIntent().getStringExtra("jumType");
        mockName = getIntent().getStringExtra("mockName");
        examPresenter = new VipTestExamPresenter(this);
        addPresents(examPresenter);
        ((TextView) findViewById(R.id.titleDesc)).setText(mockName == null || "".equals(mockName) ? "模拟考试" : mockName);
        ((TextView) findViewById(R.id.voiceHint)).setText("考试前请先试音：点击“试音”后对着麦克风说一句话");
        voiceResult = (TextView) findViewById(R.id.voiceResult);
        tryVoiceBtn = (Button) findViewById(R.id.tryVoiceBtn);
        tryVoiceBtn.setText("试音");
        Button startExamBtn = (Button) findViewById(R.id.startExamBtn);
        startExamBtn.setText("开始考试");
        tryVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkMicrophone();
            }
        });
        startExamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExam();
            }
        });
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /** Records CHECK_MILLIS off the main thread, then reports whether a voice was heard. */
    private void checkMicrophone() {
        // Disabled so a second tap cannot start another recording while one runs.
        tryVoiceBtn.setEnabled(false);
        voiceResult.setText("录音中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean heard = recordAndListen();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The recording takes up to two seconds, and the screen may be closing by
                        // then, so the views and the request are skipped.
                        if (isFinishing()) {
                            return;
                        }
                        if (heard) {
                            voiceResult.setText("已听到声音，正在确认...");
                            // The button stays disabled until getTryVoiceOk or setError answers
                            // this request.
                            examPresenter.goTryVoice(PreferencesUtil.readPreferences(MockTestActivity.this, "login", "appToken"), paperId());
                        } else {
                            tryVoiceBtn.setEnabled(true);
                            voiceResult.setText("没有听到声音，请检查麦克风后重新试音");
                        }
                    }
                });
            }
        }).start();
    }

    /** True when one 20 ms frame of the recording reaches VOICED_RMS. */
    private boolean recordAndListen() {
        // At least FRAME * 2 = 640 bytes, so one whole frame of 16-bit samples fits in the buffer.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), FRAME * 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            // A recorder that could not be set up counts as silence; the finally block still
            // releases it.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            short[] frame = new short[FRAME];
            // Steps by one frame, so the loop runs at most 32000 / 320 = 100 times.
            for (int read = 0; read < SAMPLE_RATE * CHECK_MILLIS / 1000; read += FRAME) {
                // A short read or a negative error code ends the check as silent rather than
                // judging a partial frame.
                if (record.read(frame, 0, FRAME) < FRAME) {
                    return false;
                }
                double sum = 0;
                for (short s : frame) {
                    // Each sample is widened to double before squaring, so a whole frame of loud
                    // samples cannot overflow the sum.
                    sum += (double) s * s;
                }
                // The first loud frame ends the check early; for example, a frame of samples that
                // are all +400 or -400 gives an RMS of exactly 400, which counts as a voice.
                if (Math.sqrt(sum / FRAME) >= VOICED_RMS) {
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // Runs on every return, including the early ones inside the try block.
            record.release();
        }
    }

    /** The paper the exam will load: the member exam's from MyConfig, the others' from the login preferences. */
    private String paperId() {
        // The member exam ("2") takes its paper from MyConfig.pId; every other jumType, including
        // a missing one, reads it from the login preferences.
        return "2".equals(jumType) ? String.valueOf(MyConfig.pId) : PreferencesUtil.readPreferences(this, "login", "paperId");
    }

    @Override
    public void getTryVoiceOk(TrayVoiceModel model) {
        tryVoiceBtn.setEnabled(true);
        // Only code 200 passes; any other code shows the model's message, and a null model shows a
        // generic failure.
        if (model != null && model.getCode() == 200) {
            micChecked = true;
            voiceResult.setText("试音成功，可以开始考试");
        } else {
            voiceResult.setText(model == null ? "试音失败" : model.getMsg());
        }
    }

    @Override
    public void setError(HttpException e) {
        // The check can be retried after a network error.
        super.setError(e);
        tryVoiceBtn.setEnabled(true);
    }

    private void startExam() {
        // The exam opens only after a successful check.
        if (!micChecked) {
            showToast("请先试音");
            return;
        }
        Class<?> exam;
        if ("1".equals(jumType)) {
            exam = GzExampleActivity.class;
        } else if ("2".equals(jumType)) {
            exam = VipExamActivity.class;
        } else if ("3".equals(jumType)) {
            exam = ShangHaiExampleActivity.class;
        } else if ("4".equals(jumType)) {
            exam = GzGkExampleActivity.class;
        } else {
            exam = MockNewExamActivity.class;
        }
        Intent intent = new Intent(this, exam);
        intent.putExtra("mockName", mockName);
        startActivity(intent);
        // This screen is closed, so leaving the exam does not return to the check.
        finish();
    }

    /**
     * This screen only makes the try-voice request, so the remaining callbacks of the view
     * interface do nothing.
     */
    @Override
    public void getVipTestSuccess(VipPapegerModel model) {
    }

    @Override
    public void getVipNoEndTestSuccess(VipMockModel model) {
    }

    @Override
    public void getVipEndTestSuccess(VipMockModel model) {
    }

    @Override
    public void getTestReportOk(VipReportModel model) {
    }

    @Override
    public void oprationTestSuccess(CreatePaperModel model) {
    }

    @Override
    public void upListener(CreatePaperModel model) {
    }
}
