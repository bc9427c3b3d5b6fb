/*
 * Shows one word of the list at a time, chosen by index, and drives the inherited play and record
 * calls for it. onCreate reads the Bundle, clamps the index, takes textMaterialId from the
 * starting word and draws it; onClick routes each button to playback, recording or a move through
 * the list, and moves are refused while recording. The recorder callbacks switch the record
 * buttons and update the progress ring and status line, and getWordListOk swaps in a reloaded list
 * while keeping the position and title.
 */
package com.drasato.spt.tk.activity.readText;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.readTest.WordListModel;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.view.RingProgressBar1;

import java.util.List;

/**
 * Word follow-read: one word of the text at a time (Bundle "curModel": the WordListModel of the
 * word list with the text title, "index": the word tapped). The student listens to the model
 * reading from the text's downloaded material, records the word and gets the score the backend
 * stored for it; previous and next move through the list.
 */
public class WordPraticeActivity extends BaseFollowReadActivity implements View.OnClickListener {

    private WordListModel curModel;
    /**
     * Same list as curModel's data; both are replaced together on reload.
     */
    private List<WordListModel.DataBean> words;
    private int index;

    private TextView wordIndexText;
    private TextView wordText;
    private TextView wordExplain;
    private TextView wordScoreWord;
    private TextView wordScoreText;
    private TextView recordStatusText;
    private View recordBtn;
    private View recordingLayout;
    private View prevBtn;
    private View nextBtn;
    private RingProgressBar1 wordProgress;

    @Override
    protected int layoutId() {
        return R.layout.activity_word_pratice_layout;
    }

    @Override
    protected String readType() {
        // Returned to the base class; the passage screen returns "3".
        return "1";
    }

    @Override
    protected String scoreType() {
        return MyConfig.WORD_CODE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wordIndexText = (TextView) findViewById(R.id.wordIndexText);
        wordText = (TextView) findViewById(R.id.wordText);
        wordExplain = (TextView) findViewById(R.id.wordExplain);
        wordScoreWord = (TextView) findViewById(R.id.wordScoreWord);
        wordScoreText = (TextView) findViewById(R.id.wordScoreText);
        recordStatusText = (TextView) findViewById(R.id.recordStatusText);
        recordBtn = findViewById(R.id.recordBtn);
        recordingLayout = findViewById(R.id.recordingLayout);
        prevBtn = findViewById(R.id.prevBtn);
        nextBtn = findViewById(R.id.nextBtn);
        wordProgress = (RingProgressBar1) findViewById(R.id.wordProgress);
        for (int id : new int[]{R.id.backBtn, R.id.playWordBtn, R.id.recordBtn, R.id.recordingLayout,
                R.id.playMineBtn, R.id.prevBtn, R.id.nextBtn}) {
            findViewById(id).setOnClickListener(this);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras there is no model, and the screen closes at the check below.
        curModel = extras == null ? null : (WordListModel) extras.getSerializable("curModel");
        index = extras == null ? 0 : extras.getInt("index", 0);
        if (curModel == null || curModel.getData() == null || curModel.getData().isEmpty()) {
            showToast("没有可练习的单词");
            // Returns after finish so showWord never runs against an empty list.
            finish();
            return;
        }
        words = curModel.getData();
        // The list screen sends -1 when it could not find the word tapped.
        if (index < 0 || index >= words.size()) {
            index = 0;
        }
        // Taken once from the starting word; moving to another word does not change it.
        textMaterialId = String.valueOf(words.get(index).getTextMaterialId());
        ((TextView) findViewById(R.id.titleDesc)).setText(String.valueOf(curModel.getTextTitle()));
        recordStatusText.setText("点击开始录音");
        showWord();
    }

    private WordListModel.DataBean current() {
        return words.get(index);
    }

    private void showWord() {
        WordListModel.DataBean word = current();
        wordIndexText.setText((index + 1) + "/" + words.size());
        wordText.setText(String.valueOf(word.getContent()));
        String explain = word.getContentExplain();
        wordExplain.setText(explain == null ? "" : explain);
        // Only a scored word (gradingState 2) shows its score and its letters coloured by score.
        if (word.getGradingState() == 2) {
            wordScoreText.setText("得分 " + word.getOverallSogou());
            wordScoreWord.setText(Html.fromHtml(StringUtil.changeHtmlStr(word.getAppWord())));
        } else {
            wordScoreText.setText("未评分");
            wordScoreWord.setText("");
        }
        // Ends disable the buttons, e.g. index 0 of 3 disables previous and enables next.
        prevBtn.setEnabled(index > 0);
        nextBtn.setEnabled(index < words.size() - 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.playWordBtn) {
            playModel(current());
        } else if (id == R.id.recordBtn) {
            startRecord(current());
        } else if (id == R.id.recordingLayout) {
            stopRecord();
        } else if (id == R.id.playMineBtn) {
            playMine(current());
        } else if (id == R.id.prevBtn || id == R.id.nextBtn) {
            // Only moving is blocked while recording; play and record clicks are passed straight
            // on.
            if (isRecording()) {
                showToast("正在答题!");
                return;
            }
            // Previous subtracts one, next adds one, e.g. index 2 goes to 1 or 3; an out-of-range
            // result is ignored.
            int next = index + (id == R.id.nextBtn ? 1 : -1);
            if (next < 0 || next >= words.size()) {
                return;
            }
            // Playback is stopped before the index changes so the old word's audio does not run
            // over the new word.
            stopPlaying();
            index = next;
            recordStatusText.setText("点击开始录音");
            showWord();
        }
    }

    @Override
    protected void onRecordingChanged(boolean recording) {
        recordBtn.setVisibility(recording ? View.GONE : View.VISIBLE);
        recordingLayout.setVisibility(recording ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRecordProgress(int percent) {
        wordProgress.setProgress(percent);
    }

    @Override
    protected void showStatus(String status) {
        recordStatusText.setText(status);
    }

    /** The reloaded word list after a read was saved: the scores the backend stored. */
    @Override
    public void getWordListOk(WordListModel model) {
        loadFinished(true);
        if (model == null || model.getData() == null || model.getData().isEmpty()) {
            return;
        }
        // The title is copied from the current model so the reloaded one keeps it.
        model.setTextTitle(curModel.getTextTitle());
        curModel = model;
        words = model.getData();
        // Keeps the position but clamps it when the list shrank, e.g. index 5 with 4 words becomes
        // 3.
        if (index >= words.size()) {
            index = words.size() - 1;
        }
        showWord();
    }
}
