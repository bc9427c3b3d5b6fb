/*
 * Records microphone audio on a background thread, Speex-encodes it frame by frame and uploads it
 * in chunks of up to 1600 bytes through SouGouPresenter together with a reference text for
 * scoring. The record button toggles startRecord and stopRecord, and each shares the volatile
 * isStart and isConnect flags with recordRunnable. Stopping clears isStart first, which lets the
 * loop encode one last frame and send the remaining buffer with a negated sequence number before
 * it exits. Every recording resets the sequence, the buffer and the encoder in initRecord, and
 * stopRecord closes the encoder again.
 */
package com.drasato.spt.tk.activity;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.speex.Constants;
import com.example.speex.Speex;
import com.google.gson.Gson;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.SouGouParamsModel;
import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;
import com.drasato.spt.tk.data.presenter.SouGouPresenter;
import com.drasato.spt.tk.data.view.SouGouView;
import com.drasato.spt.tk.view.load.PlayWaitDialog;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TestSecondActivity extends BaseActivity implements SouGouView {
    /**
     * Both flags are written on the UI thread and read in the record loop. The loop keeps running
     * while either is true, and isConnect is cleared only after the final chunk has been sent.
     */
    private volatile boolean isStart = false;
    private volatile boolean isConnect = false;
    private int bufferSize;
    private int sequence_no = 1;
    /**
     * Holds encoded bytes until one more frame would not fit. The limit stays 1600 because the
     * buffer is only ever cleared, never flipped.
     */
    ByteBuffer buf = ByteBuffer.allocate(1600);
    private AudioRecord mRecord;
    private Thread recordThread;
    private Speex speex;
    private byte[] voiceContent;
    private PlayWaitDialog playWaitDialog;
    SouGouPresenter souGouPresenter;
    SouGouParamsModel model;
    private String jsonStr = "{\n" +
            "    \"scoretype\": \"eng_topic\",\n" +
            "\"jsonlabels\": {\n" +
            "\"lm\": [\n" +
            "        {\n" +
            "            \"answer\": 1,\n" +
            "            \"text\": \"My favorite travel. Riding a bicycle to travel is my favorite way because it is very healthy and makes me feel comfortable. On the other hand, it saves money. Hainan is the best place I want to travel by the bike. I want to ride around the island. The Hainan island has a long road around the island. When you riding on the road, you can feel the wind from the sea and it makes you very comfortable. And the smelling of the sea makes you relax. When you ride around the beach, you can see the sunset and the sun goes down at the end of the sea is the most beautiful view and the amazing view in this world. The advantage of traveling is that it makes you happy. You can make many friends on the way of the traveling. So, that's why I like travel and I like ride to travel.\"\n" +
            "        }\n" +
            " ]        }\n" +
            "}\n";
    @BindView(R.id.recordBtn)
    Button btn;
    boolean tf = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_second);
        initRecordParams();
        playWaitDialog = new PlayWaitDialog(this,R.style.ActionSheetDialogStyle);
        playWaitDialog.create();
        playWaitDialog.show();
    }

    @Override
    protected void onDestroy() {
        releaseResource();
        super.onDestroy();
    }


    /**
     * tf tracks which action comes next, so the first click starts recording and the second stops
     * it. The wait dialog shown in onCreate is dismissed on every click.
     */
    @OnClick(R.id.recordBtn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recordBtn:
                playWaitDialog.dismiss();
                if (tf) {
                    startRecord();
                    tf = false;
                    btn.setText("停止录音");
                } else {
                    stopRecord();
                    tf = true;
                    btn.setText("开始录音");

                }
                break;

            default:
                break;
        }

    }

    private void initRecordParams() {
        souGouPresenter = new SouGouPresenter(this);
        model = new SouGouParamsModel();
        model.setStart_time(String.valueOf(System.currentTimeMillis()));
        // Uses 16 kHz 16-bit PCM, and the recorder gets twice the minimum buffer size so reads are
        // less likely to overrun while encoding.
        bufferSize = AudioRecord.getMinBufferSize(16000,
                Constants.inputChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
        mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                Constants.inputChannelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        speex = new Speex();
        if (null != speex) {
            speex.init();
        }

    }

    public void initRecord() {
        isStart = true;
        isConnect = true;
        sequence_no = 1;
        if (buf != null) {
            if (buf.position() > 0) {
                buf.clear();
            }
        }
        // The encoder is initialised again here because stopRecord closes it, so each new
        // recording needs a fresh init.
        if (null != speex) {
            speex.init();
        }
        String startTime = String.valueOf(System.currentTimeMillis());
        model.setStart_time(startTime);

    }

    private void loadDate() {
        model.setSequence_no(String.valueOf(sequence_no));
        souGouPresenter.getGouDates(model,voiceContent, jsonStr);

    }

    /**
     * Runs on recordThread at urgent-audio priority. It reads one Speex frame of samples at a
     * time, encodes it and appends the bytes to buf. An error or empty read is skipped. A short
     * read is copied into a zero-filled array of frame size, and only the samples actually read
     * are passed to encode.
     */
    Runnable recordRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                android.os.Process
                        .setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    stopRecord();
                    return;
                }

                mRecord.startRecording();
                int bufferReadResult;
                // speex编码每次均是读写设定大小的数据，此处设置为可编码的帧大小
                int buflen = speex.getFrameSize();
                short[] tempBuffer = new short[buflen];

                int bgLen = speex.getFrameSize();
                while (isStart||isConnect) {
                    bufferReadResult = 0;
                    if (mRecord != null) {
                        bufferReadResult = mRecord.read(tempBuffer, 0, buflen);
                    }

                    if (bufferReadResult == AudioRecord.ERROR
                            || bufferReadResult == AudioRecord.ERROR_BAD_VALUE
                            || bufferReadResult == 0
                            || bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION)
                        continue;
                    short[] input = new short[bgLen];
                    System.arraycopy(tempBuffer, 0, input, 0, bufferReadResult);
                    byte[] encode = new byte[bgLen];
                    int len = speex.encode(input, 0, encode,
                            bufferReadResult);
                    Log.d("voice", "record>>encode"+String.valueOf(len));

                    if (len > 0) {
                        Log.d("encode", String.valueOf(encode.length));
                        // 查看byte数组是否需要添加到ByteBuffer
                        // 编码后不足1600字节，不进行发送，继续编码
                        // After stop the buffered audio goes at once, as the last chunk.
                        if (buf.position() + len > buf.limit()) {
                            startUpVoice(buf);
                            buf.clear();
                        }
                        buf.put(encode, 0, len);
                        // The first frame encoded after isStart is cleared marks the end:
                        // sequence_no is negated, so after chunks 1 to 3 the last one goes out as
                        // -4, and clearing isConnect ends the loop.
                        if (!isStart) {
                            sequence_no = 0 - sequence_no;
                            isConnect = false;
                            startUpVoice(buf);
                            buf.clear();
                        }
                    }
                }

            } catch (Exception e) {
                Log.e("record", "record thread failed", e);
                isStart = false;
                isConnect = false;
            }
        }
    };


    @Override
    public void requestSoGouSuccess(SoGouReturnParamesModel returnModel) {
        if(returnModel != null){
            Log.d("sogo",String.valueOf(returnModel.getStatus())+returnModel.getMessage());
            Log.d(">>>>>>>>>>>>>>>>>>>>>",new Gson().toJson(returnModel));
        }
    }

    /**
     * Lets the loop wind down and waits at most 500 ms for it. isConnect is left alone so the
     * final chunk can still be sent. recordThread is nulled in every path so startThread can
     * create a new one.
     */
    private void destroyRecordThread() {
        try {
            this.isStart = false;
            if (null != recordThread
                    && recordThread.isAlive()) {
                try {
                    recordThread.join(500);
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

    private void startThread() {
        if (recordThread == null) {
            recordThread = new Thread(recordRunnable);
            recordThread.start();
        }
    }

    /**
     * Sends only the bytes up to the current position by copying them from the backing array. An
     * empty buffer returns early with nothing sent and sequence_no unchanged. After a send,
     * jsonStr is emptied, so only the first request of the session carries the reference text, and
     * sequence_no moves on to the next chunk number.
     */
    private void startUpVoice(ByteBuffer buf) {
        if (buf == null) {
            return;
        }
        try {
            byte[] temp = Arrays.copyOf(buf.array(), buf.position());
            if (temp != null && temp.length >= 0 && temp.length != 0) {
                voiceContent = temp;
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDate();
        jsonStr = "";
        sequence_no++;
    }

    public void startRecord() {
        initRecord();
        try {
            startThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("record", "start record");
    }




    /**
     * Called from the UI, from onDestroy and from the record thread when the recorder failed to
     * initialise. The recorder is stopped only if it initialised, and the encoder is closed after
     * the thread has been joined.
     */
    public void stopRecord() {
        try {
            destroyRecordThread();
            if (mRecord != null
                    && mRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                mRecord.stop();
            }

            if (null != speex)
                speex.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("record", "stopRecord");
    }

    /**
     * Releases the recorder after stopping and nulls it. The loop checks mRecord for null before
     * reading.
     */
    public void releaseResource() {
        stopRecord();
        if (mRecord != null) {
            mRecord.release();
            mRecord = null;
        }

    }

}
