/*
 * Runs a checked homework paper: it loads every question type, flattens them into one list and
 * shows one question at a time in one of three layouts chosen by kindOf. Choice and fill-in
 * answers go up from nextQuestion. Spoken answers take the path startAnswer, RecordRunnable on its
 * own thread, sendChunk, requestSoGouSuccess, the storage upload and upSpeakAnswer.
 * upAnswerSuccess adds the qId to answered and, when nextAfterUp is set, calls advance, which
 * moves on or opens the submit dialog. The record thread and the UI thread share isStart, buf,
 * spxOs, sequence_no and jsonStr.
 */
package com.drasato.spt.tk.activity.homework;

import android.content.Context;
import android.database.DataSetObserver;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.speex.Constants;
import com.example.speex.Speex;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.homework.HomeWorkChoiceAdapter;
import com.drasato.spt.tk.adapter.homework.NewWriteModel;
import com.drasato.spt.tk.adapter.homework.WriteHomeWorkChoiceAdapter;
import com.drasato.spt.tk.adapter.homework.WriteNewHomeWorkChoiceAdapter;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.SouGouParamsModel;
import com.drasato.spt.tk.data.model.homework.NewAnswerListBean;
import com.drasato.spt.tk.data.model.homework.NewHomeUpModel;
import com.drasato.spt.tk.data.model.homework.NewHomeWorkModel;
import com.drasato.spt.tk.data.model.readTestJsonModel.WordModel;
import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportDetail;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportModel;
import com.drasato.spt.tk.data.presenter.HomeNewWorkPresenter;
import com.drasato.spt.tk.data.presenter.SouGouPresenter;
import com.drasato.spt.tk.data.view.HomeNewWorkView;
import com.drasato.spt.tk.data.view.SouGouView;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.utils.ossUtil.OssManager;
import com.drasato.spt.tk.view.ExitClassDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checked homework (work type 3, extra homeWorkId): the paper's questions one at a time, grouped by
 * type (getQuestionList). A type with a scoring type is read aloud: the recording goes through
 * AudioRecord and Speex to the scoring service (SouGouPresenter) in chunks, the .spx file to the
 * storage (OssManager), and the scored answer to submitCheckQuestionAnswer. A choice question
 * sends the picked letter, a fill-in question the words of its blanks joined by ','. After the last
 * question submitCheckHomework ends the homework; its message gives the score, and "200" is
 * posted. Leaving posts "300".
 */
public class NewTypeHomeWorkActivity extends BaseActivity implements HomeNewWorkView, SouGouView {
    private static final String TAG = "NewTypeHomeWork";
    /**
     * The three layouts kindOf can choose; they decide which views showQuestion shows and how
     * nextQuestion gathers the answer.
     */
    private static final int SPEAK = 0;
    private static final int CHOICE = 1;
    private static final int FILL = 2;

    private Context mContext;
    private TextView questionNum;
    private TextView questionNumTxt;
    private TextView guideText;
    private TextView questionText;
    private TextView recordStatus;
    private TextView scoreText;
    private TextView pickedText;
    private Button recordBtn;
    private Button nextBtn;
    private View speakLayout;
    private ListView choiceListView;
    private ListView fillListView;
    private ListView writeListView;
    private HomeWorkChoiceAdapter choiceAdapter;
    private WriteNewHomeWorkChoiceAdapter fillAdapter;
    private WriteHomeWorkChoiceAdapter writeAdapter;

    private HomeNewWorkPresenter workPresenter;
    private SouGouPresenter souGouPresenter;
    private OssManager ossManager;
    private ExitClassDialog subjectTestDialog;
    private final Gson gson = new Gson();

    private String appToken;
    private String homeWorkId;
    private String class_code;
    private String class_zuoye_id;
    /** Every question of the paper, in order, with its type's fields copied onto it. */
    private final List<NewHomeWorkModel.DataBean.QuestionListBean> questions = new ArrayList<>();
    /** The qIds whose answer the server has stored. */
    private final Set<Integer> answered = new HashSet<>();
    /**
     * 0-based position in questions; upAnswerSuccess and upSpeakAnswer use it to find the question
     * being answered.
     */
    private int index = 0;
    /** "1" submits the homework, "0" leaves it. */
    private String submitStr = "1";
    /** Whether the answer on its way moves on to the next question once stored. */
    private boolean nextAfterUp;

    // Recording: one take at a time, read by recordThread.
    private volatile boolean isStart = false;
    /**
     * Kept so onDestroy can wait for the take to end before closing Speex.
     */
    private Thread recordThread;
    private Speex speex;
    private SouGouParamsModel sougouParmas;
    private String imei;
    /** The scoring request JSON; sent with the first chunk of a take only. */
    private String jsonStr = "";
    /**
     * Keeps the request JSON for the log in upSpeakAnswer after jsonStr has been cleared.
     */
    private String sogoSend = "";
    /**
     * 1-based number of the next chunk of the current take; startAnswer resets it.
     */
    private int sequence_no = 1;
    /**
     * Gathers encoded frames until the next frame would pass 1500 bytes, then sendChunk sends
     * them.
     */
    private final ByteBuffer buf = ByteBuffer.allocate(1500);
    /**
     * The current take's file; every chunk is written to it as it is sent.
     */
    private FileOutputStream spxOs;
    private String spxName = "";
    /**
     * The final scoring answer of the last take; null until one is scored, and upSpeakAnswer does
     * nothing without it.
     */
    private SoGouReturnParamesModel soGoReturnParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_type_home_work);
        mContext = this;
        questionNum = (TextView) findViewById(R.id.questionNum);
        questionNumTxt = (TextView) findViewById(R.id.questionNumTxt);
        guideText = (TextView) findViewById(R.id.guideText);
        questionText = (TextView) findViewById(R.id.questionText);
        recordStatus = (TextView) findViewById(R.id.recordStatus);
        scoreText = (TextView) findViewById(R.id.scoreText);
        pickedText = (TextView) findViewById(R.id.pickedText);
        recordBtn = (Button) findViewById(R.id.recordBtn);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        speakLayout = findViewById(R.id.speakLayout);
        choiceListView = (ListView) findViewById(R.id.choiceListView);
        fillListView = (ListView) findViewById(R.id.fillListView);
        writeListView = (ListView) findViewById(R.id.writeListView);

        choiceAdapter = new HomeWorkChoiceAdapter(mContext);
        choiceListView.setAdapter(choiceAdapter);
        // The adapter redraws after every pick: the picked letter is shown under the options.
        choiceAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Guards against a data change before the questions have arrived.
                String letter = questions.isEmpty() ? null : pickedLetter(questions.get(index));
                pickedText.setText(letter == null ? "未作答" : "你的答案: " + letter);
            }
        });
        // A row picked as a whole (not on its option layout) picks the option as the adapter does.
        choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                row.findViewById(R.id.itemLayout).performClick();
            }
        });
        fillAdapter = new WriteNewHomeWorkChoiceAdapter(mContext);
        fillListView.setAdapter(fillAdapter);
        writeAdapter = new WriteHomeWorkChoiceAdapter(mContext);
        writeListView.setAdapter(writeAdapter);

        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickView(view);
            }
        };
        // One listener serves the three buttons; onClickView tells them apart by view id.
        for (int id : new int[]{R.id.backBtn, R.id.recordBtn, R.id.nextBtn}) {
            findViewById(id).setOnClickListener(clicks);
        }

        workPresenter = new HomeNewWorkPresenter(this);
        souGouPresenter = new SouGouPresenter(this);
        addPresents(workPresenter, souGouPresenter);
        initDialog();
        initOssManager();
        // Speex is set up here once, and startAnswer calls init again for each take.
        initRecordParams();

        homeWorkId = getIntent().getStringExtra("homeWorkId");
        class_code = getIntent().getStringExtra("class_code");
        class_zuoye_id = getIntent().getStringExtra("class_zuoye_id");
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");

        showLoading(true);
        // The presenter hands its two arguments on in this order (homeworkId, appToken).
        workPresenter.getQuestionList(homeWorkId, appToken);
    }

    private void initDialog() {
        subjectTestDialog = new ExitClassDialog(mContext, new WeakReference<AppCompatActivity>(this), "");
        subjectTestDialog.setOnBtnClickListener(new ExitClassDialog.OnBtnClickListener() {
            @Override
            public void dialogCancle() {
            }

            @Override
            public void okBtn() {
                subjectTestDialog.dimiss();
                if ("1".equals(submitStr)) {
                    showLoading(true);
                    // The presenter hands its arguments on in this order (classCode, appToken,
                    // homeworkId, classZuoyeId).
                    workPresenter.submitCheckHomework(class_code, appToken, homeWorkId, class_zuoye_id);
                } else {
                    // Leaving sends nothing to the server; it posts "300" and closes.
                    postAndFinish("300");
                }
            }

            @Override
            public void cancleBtn() {
                subjectTestDialog.dimiss();
            }
        });
    }

    private void initOssManager() {
        ossManager = OssManager.getInstance().init(mContext, "http://oss-cn-beijing.aliyuncs.com/",
                Config.bucketName, Config.accessKeyId, Config.accessKeySecret);
        // The answer goes up whether or not the recording reached the storage.
        ossManager.setUpListener(new OssManager.UpListener() {
            @Override
            public void finishedUp() {
                upSpeakAnswer();
            }

            @Override
            public void failUp() {
                upSpeakAnswer();
            }
        });
    }

    private void initRecordParams() {
        sougouParmas = new SouGouParamsModel();
        imei = StringUtil.getIMEI();
        // The device id goes into the scoring parameters only when it is non-empty.
        if (imei != null && !"".equals(imei)) {
            sougouParmas.setImei_no(imei);
        }
        speex = new Speex();
        speex.init();
    }

    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                leave();
                break;
            case R.id.recordBtn:
                // A second click clears isStart; the record loop sees it after its current read
                // and sends the last chunk.
                if (isStart) {
                    isStart = false;
                } else {
                    startAnswer();
                }
                break;
            case R.id.nextBtn:
                nextQuestion();
                break;
            default:
                break;
        }
    }

    private void leave() {
        // With nothing loaded the activity closes without the dialog.
        if (questions.isEmpty()) {
            finish();
            return;
        }
        submitStr = "0";
        subjectTestDialog.setShowDesc("您的作业还没有提交,是否确定退出作业?");
        subjectTestDialog.showExitDialog();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key-down is consumed and routed to leave(), so leaving goes through the dialog
        // once questions are loaded.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            leave();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void getDateSuccess(NewHomeWorkModel model) {
        loadFinished(true);
        if (model == null) {
            showToast("网络出现异常");
            return;
        }
        // Any code other than 200 is an error whose message is shown.
        if (model.getCode() != 200) {
            showToast(model.getMsg());
            return;
        }
        questions.clear();
        if (model.getData() != null) {
            for (NewHomeWorkModel.DataBean type : model.getData()) {
                if (type.getQuestionList() == null) {
                    continue;
                }
                for (NewHomeWorkModel.DataBean.QuestionListBean q : type.getQuestionList()) {
                    // Copies the type's fields onto each question, so later steps read one flat
                    // list without the type group.
                    q.setTypeName(type.getTypeName());
                    q.setqType(type.getqType());
                    q.setSogoType(type.getSogoType());
                    q.setqTypeXh(type.getqTypeXh());
                    q.setAnswerTime(type.getAnswerTime());
                    q.setTypeGuid(type.getTypeGuid());
                    List<NewAnswerListBean> options = q.getAnswerList();
                    for (int i = 0; options != null && i < options.size(); i++) {
                        // Each option gets its question's id and a title of question number and
                        // text, e.g. qXh 3 gives "3. " plus the text; only the first option shows
                        // it.
                        options.get(i).setQuestion_id(String.valueOf(q.getqId()));
                        options.get(i).setQuestionTitle(q.getqXh() + ". " + q.getContentText());
                        options.get(i).setShowTitle(i == 0);
                    }
                    questions.add(q);
                }
            }
        }
        if (questions.isEmpty()) {
            showToast("该作业下没有练习题");
            return;
        }
        // Every fresh load starts again at the first question.
        index = 0;
        showQuestion();
    }

    private static int kindOf(NewHomeWorkModel.DataBean.QuestionListBean q) {
        // A non-empty scoring type makes the question spoken even if it has options; otherwise
        // options mean choice and none mean fill-in.
        if (q.getSogoType() != null && !"".equals(q.getSogoType())) {
            return SPEAK;
        }
        return q.getAnswerList() != null && !q.getAnswerList().isEmpty() ? CHOICE : FILL;
    }

    private void showQuestion() {
        NewHomeWorkModel.DataBean.QuestionListBean q = questions.get(index);
        int kind = kindOf(q);
        questionNum.setText(q.getTypeName());
        questionNumTxt.setText((index + 1) + "/" + questions.size());
        guideText.setText(q.getTypeGuid());
        // On the last question the button reads Submit; nextQuestion still stores the answer
        // first, then advance opens the dialog.
        nextBtn.setText(index == questions.size() - 1 ? "Submit" : "Next");
        speakLayout.setVisibility(kind == SPEAK ? View.VISIBLE : View.GONE);
        choiceListView.setVisibility(kind == CHOICE ? View.VISIBLE : View.GONE);
        pickedText.setVisibility(kind == CHOICE ? View.VISIBLE : View.GONE);
        fillListView.setVisibility(kind == FILL ? View.VISIBLE : View.GONE);
        writeListView.setVisibility(kind == FILL ? View.VISIBLE : View.GONE);
        if (kind == SPEAK) {
            questionText.setText(q.getContentText());
            recordBtn.setText("录音");
            // A spoken question already stored by the server shows as answered when revisited.
            recordStatus.setText(answered.contains(q.getqId()) ? "已作答" : "");
            scoreText.setText("");
        } else if (kind == CHOICE) {
            choiceAdapter.setDate(q.getAnswerList());
        } else {
            fillAdapter.setDate(Collections.singletonList(q));
            // One field per blank, as the fill-in view marks them ('_' after the first letter).
            List<NewWriteModel> blanks = new ArrayList<>();
            String text = q.getContentText() == null ? "" : q.getContentText();
            // Each '_' after the first character adds one field, e.g. "He _ to _" gives fields (1)
            // and (2).
            for (int at = text.indexOf('_'); at > 0; at = text.indexOf('_', at + 1)) {
                NewWriteModel blank = new NewWriteModel();
                blank.setqId(String.valueOf(q.getqId()));
                blank.setqCode(q.getqCode());
                blank.setXhText("(" + (blanks.size() + 1) + ")");
                blank.setRightAnswer("");
                blanks.add(blank);
            }
            writeAdapter.setDate(blanks);
        }
    }

    private void nextQuestion() {
        if (questions.isEmpty()) {
            return;
        }
        // Moving on mid-take is refused, since the take still belongs to this question.
        if (isStart) {
            showToast("请先结束录音");
            return;
        }
        NewHomeWorkModel.DataBean.QuestionListBean q = questions.get(index);
        int kind = kindOf(q);
        if (kind == SPEAK) {
            // A spoken answer is uploaded right after scoring, so moving on only checks that the
            // server stored it.
            if (!answered.contains(q.getqId())) {
                showToast("请先录音作答");
                return;
            }
            advance();
            return;
        }
        // A null from either helper means the question is not answered yet.
        String answer = kind == CHOICE ? pickedLetter(q) : filledWords();
        if (answer == null) {
            showToast(kind == CHOICE ? "请选择答案" : "请填写答案");
            return;
        }
        NewHomeUpModel up = upModel(q);
        up.setStudentAnswer(answer);
        // Tells upAnswerSuccess to move on once the server stores this answer.
        nextAfterUp = true;
        showLoading(true);
        workPresenter.upAnswer(up);
    }

    /** The letter of the picked option, or null when none is picked. */
    private String pickedLetter(NewHomeWorkModel.DataBean.QuestionListBean q) {
        for (NewAnswerListBean option : q.getAnswerList()) {
            if (option.isSeleted()) {
                return option.getaFlag();
            }
        }
        return null;
    }

    /** The words in the blanks joined by ',', or null when one is empty. */
    private String filledWords() {
        StringBuilder words = new StringBuilder();
        // Reads each row's text field in order, e.g. "go" and "went" give "go,went"; an empty
        // field or no rows at all gives null.
        for (int i = 0; i < writeListView.getChildCount(); i++) {
            EditText edit = (EditText) writeListView.getChildAt(i).findViewById(R.id.editText);
            String word = edit.getText().toString().trim();
            if (word.isEmpty()) {
                return null;
            }
            words.append(i == 0 ? "" : ",").append(word);
        }
        return words.length() == 0 ? null : words.toString();
    }

    private NewHomeUpModel upModel(NewHomeWorkModel.DataBean.QuestionListBean q) {
        NewHomeUpModel up = new NewHomeUpModel();
        up.setAppToken(appToken);
        up.setClassCode(class_code);
        up.setHomeworkId(homeWorkId);
        up.setClassZuoyeId(class_zuoye_id);
        // The answer is marked as ending the paper only on the last question.
        up.setIsEnd(index == questions.size() - 1 ? "1" : "0");
        up.setqType(String.valueOf(q.getqType()));
        up.setSogoType(q.getSogoType());
        up.setqId(String.valueOf(q.getqId()));
        up.setContent(q.getContentText());
        // These fields are filled only for spoken answers; other kinds send them empty.
        up.setAnswerJson("");
        up.setSogouLog("");
        up.setOverallSogou("");
        return up;
    }

    private void advance() {
        // Moves to the next question, or on the last one opens the submit dialog.
        if (index < questions.size() - 1) {
            index++;
            showQuestion();
            return;
        }
        submitStr = "1";
        subjectTestDialog.setShowDesc("是否确定提交本次作业?");
        subjectTestDialog.showExitDialog();
    }

    // ------------------------------------------------------------------ recording

    /**
     * Starts a take of the question on screen. It ends when the button is clicked again or when
     * the type's answer time has been recorded.
     */
    private void startAnswer() {
        NewHomeWorkModel.DataBean.QuestionListBean q = questions.get(index);
        WordModel wordModel = new WordModel();
        wordModel.setScoretype(q.getSogoType());
        WordModel.JsonlabelsBean labels = new WordModel.JsonlabelsBean();
        labels.setRefText(q.getContentText());
        wordModel.setJsonlabels(labels);
        // Both fields hold the same request: jsonStr is cleared after the first chunk, while
        // sogoSend is kept for the log.
        sogoSend = gson.toJson(wordModel);
        jsonStr = sogoSend;
        File dir = new File(MyConfig.FLOADER_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named by the current time in milliseconds; the same name becomes the storage
        // path later.
        spxName = System.currentTimeMillis() + ".spx";
        try {
            spxOs = new FileOutputStream(new File(dir, spxName));
        } catch (IOException e) {
            showToast("无法保存录音");
            return;
        }
        sougouParmas.setStart_time(String.valueOf(System.currentTimeMillis()));
        // Resets the chunk number, buffer, last result and encoder so nothing carries over from an
        // earlier take.
        sequence_no = 1;
        buf.clear();
        soGoReturnParams = null;
        speex.init();
        // A type without a positive answer time gets 10 seconds; at 16000 samples per second that
        // caps the take at 160000 samples.
        int seconds = q.getAnswerTime() > 0 ? q.getAnswerTime() : 10;
        // Set before the thread starts so its loop runs from the first pass.
        isStart = true;
        recordThread = new Thread(new RecordRunnable(seconds * 16000L));
        recordThread.start();
        recordBtn.setText("停止录音");
        recordStatus.setText("录音中...(最长" + seconds + "秒)");
        scoreText.setText("");
    }

    /** Reads the mic until stopped or maxSamples are read; Speex frames go out in chunks. */
    private class RecordRunnable implements Runnable {
        private final long maxSamples;

        RecordRunnable(long maxSamples) {
            this.maxSamples = maxSamples;
        }

        @Override
        public void run() {
            // The record buffer is the device minimum, but never below 640 bytes.
            int bufferSize = AudioRecord.getMinBufferSize(16000, Constants.inputChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, Constants.inputChannelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 640));
            try {
                // Thrown so the catch shows the failure and the finally still closes the file and
                // releases the recorder.
                if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new IOException("the recorder did not start");
                }
                record.startRecording();
                // One read fills one Speex frame; the encoded bytes are added to buf.
                int frame = speex.getFrameSize();
                short[] pcm = new short[frame];
                byte[] encoded = new byte[frame];
                long samples = 0;
                while (isStart && samples < maxSamples) {
                    int read = record.read(pcm, 0, frame);
                    if (read < 0) {
                        throw new IOException("mic read " + read);
                    }
                    samples += read;
                    // A read of zero samples is not encoded and adds nothing.
                    int bytes = read == 0 ? 0 : speex.encode(pcm, 0, encoded, read);
                    if (bytes <= 0) {
                        continue;
                    }
                    // Sends what is held before it would overflow, e.g. 1480 bytes held plus a
                    // 40-byte frame sends the 1480 first.
                    if (buf.position() + bytes > buf.limit()) {
                        sendChunk(false);
                    }
                    buf.put(encoded, 0, bytes);
                }
                record.stop();
                // The last chunk goes out even when the buffer is empty, since only its answer
                // carries the score.
                sendChunk(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordBtn.setText("录音");
                        recordStatus.setText("正在评分中...");
                    }
                });
            } catch (final Exception e) {
                Log.d(TAG, "record: " + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordBtn.setText("录音");
                        recordStatus.setText("录音失败");
                    }
                });
            } finally {
                try {
                    spxOs.close();
                } catch (IOException ignored) {
                }
                // Cleared on every exit, so the record button and nextQuestion see the take as
                // over.
                isStart = false;
                record.release();
            }
        }
    }

    /** Sends what the buffer holds as the next chunk (the last one numbered negative). */
    private void sendChunk(boolean last) throws IOException {
        // Copies only the filled part of the buffer, then clears it for the next frames.
        byte[] voice = Arrays.copyOf(buf.array(), buf.position());
        buf.clear();
        // The file gets the same bytes the scoring service gets.
        spxOs.write(voice);
        if (last) {
            spxOs.close();
        }
        // The last chunk's number is sent negative, e.g. a third and last chunk sends "-3".
        sougouParmas.setSequence_no(String.valueOf(last ? -sequence_no : sequence_no));
        souGouPresenter.getGouDates(sougouParmas, voice, jsonStr);
        // Cleared so the request JSON goes with the first chunk only.
        jsonStr = "";
        sequence_no++;
    }

    @Override
    public void requestSoGouSuccess(SoGouReturnParamesModel model) {
        // Only the answer to a take's last chunk carries the result.
        if (model == null || model.getUser_data() == null || model.getUser_data().getIdx() >= 0) {
            return;
        }
        // Only status 2 with a result counts as a score; anything else shows the service's
        // message.
        if (model.getStatus() != 2 || model.getResult() == null) {
            recordStatus.setText("评分失败");
            showToast(model.getMessage());
            return;
        }
        // Kept for upSpeakAnswer, which runs once the upload finishes or fails.
        soGoReturnParams = model;
        JsonObject result = scores(model);
        scoreText.setText("总分 " + result.get("overall") + "  准确 " + result.get("accuracy") + "  流利 "
                + result.get("fluency") + "  完整 " + result.get("integrity"));
        recordStatus.setText("正在上传...");
        // The storage listener calls upSpeakAnswer when this upload ends, whether it succeeds or
        // fails.
        ossManager.upload("lsAudio/" + spxName, MyConfig.FLOADER_PATH + "/" + spxName);
    }

    /** The result of a scoring answer as JSON: overall, accuracy, fluency, integrity, words. */
    private JsonObject scores(SoGouReturnParamesModel model) {
        // Turns the model back into a JSON tree and takes its "result" object, so the scores are
        // read by key name.
        return gson.toJsonTree(model).getAsJsonObject().getAsJsonObject("result");
    }

    private void upSpeakAnswer() {
        if (soGoReturnParams == null || questions.isEmpty()) {
            return;
        }
        NewHomeWorkModel.DataBean.QuestionListBean q = questions.get(index);
        NewHomeUpModel up = upModel(q);
        // The stored answer is the recording's storage path, with the full scoring answer and the
        // overall score beside it.
        up.setStudentAnswer("lsAudio/" + spxName);
        up.setAnswerJson(gson.toJson(soGoReturnParams));
        up.setOverallSogou(scores(soGoReturnParams).get("overall").getAsString());
        up.setSogouLog("type:android,imeiNo:" + imei + ",currentTime:" + sougouParmas.getStart_time()
                + ",sogouSend:" + sogoSend);
        // A spoken answer keeps the question on screen; upAnswerSuccess only marks it answered.
        nextAfterUp = false;
        showLoading(true);
        workPresenter.upAnswer(up);
    }

    @Override
    public void upAnswerSuccess(CreatePaperModel model) {
        loadFinished(true);
        if (model == null || model.getCode() != 200) {
            showToast(model == null ? "网络出现异常" : model.getMsg());
            return;
        }
        // The qId is taken from the question on screen, which is the one whose answer just went
        // up.
        answered.add(questions.get(index).getqId());
        if (nextAfterUp) {
            advance();
        } else {
            recordStatus.setText("已作答");
        }
    }

    @Override
    public void upHomeWorkSuccess(CreatePaperModel model) {
        loadFinished(true);
        if (model == null || model.getCode() != 200) {
            showToast(model == null ? "网络出现异常" : model.getMsg());
            return;
        }
        // The message names the score the server gave.
        showToast(model.getMsg());
        // Posting "200" tells listeners the homework was submitted.
        postAndFinish("200");
    }

    private void postAndFinish(String code) {
        MessageEvent event = new MessageEvent();
        event.setCode(code);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void getReportOk(NewHomeReportModel model) {
    }

    @Override
    public void getReportDetailOk(NewHomeReportDetail model) {
    }

    @Override
    protected void onDestroy() {
        // Stops the record loop, then waits up to a second for the thread so Speex is not closed
        // while it still encodes.
        isStart = false;
        if (recordThread != null) {
            try {
                recordThread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        speex.close();
        super.onDestroy();
    }
}
