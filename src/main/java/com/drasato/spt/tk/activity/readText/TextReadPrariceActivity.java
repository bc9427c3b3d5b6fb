/*
 * Lists the text's sentences in a grouped list where every sentence is a header row and only the
 * group at index expanded gets one child row holding the play, record and score controls. onCreate
 * wires header clicks to move that open index, then starts loading; getWordListOk replaces the
 * sentences in place and rebinds everything. The status field and curViewHolder are shared between
 * child binding and the recorder callbacks, so progress and status text reach the open row without
 * a rebind. While a recording runs, the open sentence cannot be changed.
 */
package com.drasato.spt.tk.activity.readText;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sflin.csstextview.CSSTextView;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.homework.HomeSenctensModel;
import com.drasato.spt.tk.data.model.readTest.WordListModel;
import com.drasato.spt.tk.data.view.recycleView.MyLinearLayoutManager;
import com.drasato.spt.tk.view.RingProgressBar1;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Passage follow-read (extras textMaterialId, textTitle): the passage of the text sentence by
 * sentence, one sentence open at a time. For the open sentence the student plays the model
 * reading from the text's downloaded material, records the sentence, plays it back and sees the
 * scores the backend stored (overall, accuracy, integrity, fluency; words under 60 in red).
 */
public class TextReadPrariceActivity extends BaseFollowReadActivity {

    /**
     * Filled in place (clear then addAll) so the adapter always reads this same list instance.
     */
    private final List<WordListModel.DataBean> sentences = new ArrayList<>();
    /** The open sentence (-1: none). */
    private int expanded = 0;
    /**
     * Text for the open row's status line, kept here so a rebind shows the same text; reset from
     * statusOf when the open sentence changes or the list reloads, unless a recording is running.
     */
    private String status = "点击开始录音";
    private SentenceAdapter adapter;
    /**
     * Holder from the latest child bind; with at most one child in the list this is the open
     * sentence's row. It stays null until the first child is bound, which is why onRecordProgress
     * and showStatus check it.
     */
    private BaseViewHolder curViewHolder;

    @Override
    protected int layoutId() {
        return R.layout.activity_read_text_layout;
    }

    @Override
    protected String readType() {
        return "3";
    }

    @Override
    protected String scoreType() {
        return MyConfig.SNT_CODE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in the inherited field before any load; a null or empty id stops the screen
        // before loading.
        textMaterialId = getIntent().getStringExtra("textMaterialId");
        String textTitle = getIntent().getStringExtra("textTitle");
        ((TextView) findViewById(R.id.textTitle)).setText(String.valueOf(textTitle));
        TextView questionNum = (TextView) findViewById(R.id.questionNum);
        questionNum.setVisibility(View.VISIBLE);
        questionNum.setText("短文跟读");
        findViewById(R.id.setBtn).setVisibility(View.GONE);
        findViewById(R.id.btnSubmit).setVisibility(View.GONE);
        findViewById(R.id.textTitleLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView readList = (RecyclerView) findViewById(R.id.readList);
        readList.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new SentenceAdapter();
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter a, BaseViewHolder holder, int groupPosition) {
                // Switching is refused while recording, so the recorder keeps writing to the row
                // it started on.
                if (isRecording()) {
                    showToast("正在答题!");
                    return;
                }
                // Tapping the already open sentence does nothing, so a sentence cannot be closed,
                // only replaced by another.
                if (expanded != groupPosition) {
                    stopPlaying();
                    expanded = groupPosition;
                    status = statusOf(sentences.get(groupPosition));
                    // A full rebind is needed because getChildrenCount depends on expanded, so
                    // both the old and new groups change shape.
                    adapter.notifyDataChanged();
                }
            }
        });
        readList.setAdapter(adapter);
        // Checked after the adapter is attached so the empty list is still in place when loading
        // is skipped.
        if (textMaterialId == null || "".equals(textMaterialId)) {
            showToast("网络连接异常");
            return;
        }
        showLoading(true);
        loadReport();
    }

    @Override
    public void getWordListOk(WordListModel model) {
        // Cleared first so the loading indicator goes away on the empty branch too.
        loadFinished(true);
        if (model == null || model.getData() == null || model.getData().isEmpty()) {
            showToast("没有可跟读的短文");
            return;
        }
        sentences.clear();
        sentences.addAll(model.getData());
        // The open index survives a reload, e.g. after saving sentence 3 of 5 it stays open; if
        // the new list is shorter, e.g. index 4 with 3 sentences, it falls back to the first.
        if (expanded >= sentences.size()) {
            expanded = 0;
        }
        // During a recording the status line belongs to the recorder, so the reload must not
        // overwrite it.
        if (!isRecording()) {
            status = statusOf(sentences.get(expanded));
        }
        adapter.notifyDataChanged();
    }

    private static String statusOf(WordListModel.DataBean sentence) {
        // Only gradingState 2 counts as scored, e.g. state 2 with overall 78.5 gives "得分 78.5";
        // any other state gives the record prompt.
        return sentence.getGradingState() == 2 ? "得分 " + sentence.getOverallSogou() : "点击开始录音";
    }

    private boolean hasRecording(WordListModel.DataBean sentence) {
        // A sentence counts as recorded if this session holds a local file under its tcId in
        // wavMap or the backend returned a non-empty audio URL; this decides whether re-record and
        // play-mine buttons appear.
        return wavMap.containsKey(sentence.getTcId())
                || (sentence.getFrrAudioUrl() != null && !"".equals(sentence.getFrrAudioUrl()));
    }

    @Override
    protected void onRecordingChanged(boolean recording) {
        // Rebinding swaps the record button for the recording layout and back, and hides the model
        // play button while recording.
        adapter.notifyDataChanged();
    }

    @Override
    protected void onRecordProgress(int percent) {
        if (curViewHolder != null) {
            ((RingProgressBar1) curViewHolder.get(R.id.textMyProgress1)).setProgress(percent);
        }
    }

    @Override
    protected void showStatus(String text) {
        status = text;
        if (curViewHolder != null) {
            ((TextView) curViewHolder.get(R.id.textStatusDesc)).setText(text);
        }
    }

    /** Colour for a score: red under 60, blue under 85, else green. */
    private int colorOf(float score) {
        // Thresholds are strict: 59.9 is red, 60 and 84.9 are blue, 85 is green.
        int id = score < 60 ? R.color.red_ef2222 : score < 85 ? R.color.blue_0B7AFF : R.color.green_88B99D;
        return getResources().getColor(id);
    }

    /** Each sentence is a group: its text as the header, its controls as the one child when open. */
    private class SentenceAdapter extends GroupedRecyclerViewAdapter {

        SentenceAdapter() {
            super(TextReadPrariceActivity.this);
        }

        @Override
        public int getGroupCount() {
            return sentences.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Only the open group has a child; any other index, including one no group has, yields
            // none.
            return groupPosition == expanded ? 1 : 0;
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.activity_read_parent_layout;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.activity_read_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            WordListModel.DataBean sentence = sentences.get(groupPosition);
            holder.get(R.id.usernameText).setVisibility(View.GONE);
            TextView parentText = holder.get(R.id.parentText);
            parentText.setText(String.valueOf(sentence.getContent()));
            // Header colour is the only mark in the list of which sentence is open.
            parentText.setTextColor(getResources().getColor(groupPosition == expanded ? R.color.black : R.color.read_text_un_selete));
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindChildViewHolder(final BaseViewHolder holder, int groupPosition, int childPosition) {
            final WordListModel.DataBean sentence = sentences.get(groupPosition);
            // Remembered so recorder callbacks can reach this row directly.
            curViewHolder = holder;
            // Shown 1-based, e.g. group 2 of 5 reads "3" and "/5".
            holder.setText(R.id.curTextDesc, String.valueOf(groupPosition + 1));
            holder.setText(R.id.totalTextDesc, "/" + sentences.size());
            showSentence((CSSTextView) holder.get(R.id.questText), sentence);
            String explain = sentence.getContentExplain();
            TextView translateText = holder.get(R.id.translateText);
            // The translation line is hidden when the explanation is null or empty.
            translateText.setVisibility(explain == null || "".equals(explain) ? View.GONE : View.VISIBLE);
            translateText.setText(explain);
            holder.get(R.id.startPlaying).setVisibility(View.GONE);
            // The word-list adapter's views in this shared row are not used here.
            holder.get(R.id.payBtn).setVisibility(View.GONE);
            holder.get(R.id.scoreShowLayout).setVisibility(View.GONE);

            // Button set by state: recording shows only the recording layout and keeps the model
            // button's space as INVISIBLE; not recording and never recorded shows the read button;
            // recorded shows re-read and play-mine; the stop button needs playback running and no
            // recording.
            boolean recording = isRecording();
            boolean recorded = hasRecording(sentence);
            holder.get(R.id.startPlayBtn).setVisibility(recording ? View.INVISIBLE : View.VISIBLE);
            holder.get(R.id.textReadBtn).setVisibility(!recording && !recorded ? View.VISIBLE : View.GONE);
            holder.get(R.id.textReadingLayout).setVisibility(recording ? View.VISIBLE : View.GONE);
            holder.get(R.id.textRightReadBtn).setVisibility(!recording && recorded ? View.VISIBLE : View.GONE);
            holder.get(R.id.textRightPlayBtn).setVisibility(!recording && recorded ? View.VISIBLE : View.GONE);
            holder.get(R.id.textPlayBtn).setVisibility(View.GONE);
            holder.get(R.id.textStopPlay).setVisibility(!recording && isPlaying ? View.VISIBLE : View.GONE);
            ((TextView) holder.get(R.id.textStatusDesc)).setText(status);

            // Scores only show for gradingState 2; otherwise showScore blanks the three texts.
            boolean scored = sentence.getGradingState() == 2;
            holder.get(R.id.textScoreShowLayout).setVisibility(scored ? View.VISIBLE : View.GONE);
            showScore((TextView) holder.get(R.id.accuracyValue), "准确度 ", scored, sentence.getAccuracySogou());
            showScore((TextView) holder.get(R.id.completeValue), "完整度 ", scored, sentence.getIntegritySogou());
            showScore((TextView) holder.get(R.id.fluentValue), "流利度 ", scored, sentence.getFluencySogou());
            float overall = sentence.getOverallSogou();
            holder.get(R.id.stu_expression_icon).setVisibility(scored ? View.VISIBLE : View.GONE);
            if (scored) {
                // Same bands as colorOf, e.g. overall 72 picks the calm icon and 59 the weeping
                // one.
                holder.setBackgroundRes(R.id.stu_expression_icon, overall < 60 ? R.drawable.word_weeping_icon
                        : overall < 85 ? R.drawable.word_calm_icon : R.drawable.word_happy_icon);
            }

            // Each listener captures the sentence of this bind; the next rebind installs new ones.
            holder.get(R.id.startPlayBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playModel(sentence);
                    // Rebind so the stop button follows the new isPlaying value.
                    adapter.notifyDataChanged();
                }
            });
            View.OnClickListener record = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No rebind here: onRecordingChanged redraws the row once recording state
                    // changes.
                    startRecord(sentence);
                }
            };
            holder.get(R.id.textReadBtn).setOnClickListener(record);
            holder.get(R.id.textRightReadBtn).setOnClickListener(record);
            holder.get(R.id.textReadingLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopRecord();
                }
            });
            holder.get(R.id.textRightPlayBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playMine(sentence);
                    adapter.notifyDataChanged();
                }
            });
            holder.get(R.id.textStopPlay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlaying();
                    adapter.notifyDataChanged();
                }
            });
        }

        private void showScore(TextView view, String label, boolean scored, float value) {
            // The float is appended as is, e.g. label plus 92.0f gives "准确度 92.0"; unscored rows
            // get empty text in a neutral colour.
            view.setText(scored ? label + value : "");
            view.setTextColor(scored ? colorOf(value) : getResources().getColor(R.color.black_4a4a4a));
        }

        /** The sentence, with the words the backend scored under 60 in red. */
        private void showSentence(CSSTextView view, WordListModel.DataBean sentence) {
            // String.valueOf turns a null content into the text "null", which is also the string
            // searched below.
            String content = String.valueOf(sentence.getContent());
            view.setText(content);
            // Only scored sentences with word data get colouring; others keep plain text.
            if (sentence.getGradingState() != 2 || sentence.getAppWord() == null || "".equals(sentence.getAppWord())) {
                return;
            }
            List<HomeSenctensModel> words;
            try {
                // appWord is parsed as a JSON array of word entries; malformed JSON throws, and
                // the sentence then stays unstyled.
                words = new Gson().fromJson(sentence.getAppWord(), new TypeToken<List<HomeSenctensModel>>() {
                }.getType());
            } catch (RuntimeException e) {
                return;
            }
            if (words == null) {
                return;
            }
            int from = 0;
            for (HomeSenctensModel word : words) {
                String text = word == null || word.getWord() == null ? "" : word.getWord().trim();
                if (text.isEmpty()) {
                    continue;
                }
                int at = content.indexOf(text, from);
                // A word not found after from is skipped and from stays put, so later words can
                // still match.
                if (at < 0) {
                    continue;
                }
                if (word.getScore() < 60) {
                    // The match position is passed along with the word, so the colour lands on
                    // this occurrence rather than an earlier one.
                    view.setTextArrColor(text, getResources().getColor(R.color.red_e92f2f), at);
                }
                // Advanced for every matched word, coloured or not, so a passing word still uses
                // up its occurrence.
                from = at + text.length();
            }
        }
    }
}
