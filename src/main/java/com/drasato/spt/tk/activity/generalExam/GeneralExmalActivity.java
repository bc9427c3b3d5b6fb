/*
 * Exam screen that asks the presenter for a question list when it is created and builds its
 * question page once a non-empty list comes back. The order is onCreate, then loadExamDates, then
 * the presenter callback getExamDates, then createView. createView inflates one page, puts it into
 * the ViewFlipper and sets up the gesture detector, the slide animations and a short sound player.
 * Horizontal flings move a shared index through the list with nextQuestion and lastQuestion. Both
 * methods keep that index inside the list and slide the same page back in.
 */
package com.drasato.spt.tk.activity.generalExam;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUIFrameLayout;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.QuestionChoiceAdapter;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.generalExam.ExamMainDate;
import com.drasato.spt.tk.data.model.generalExam.GeneralExamModel;
import com.drasato.spt.tk.data.presenter.generalExam.GeneralExamPresenter;
import com.drasato.spt.tk.data.view.generalExam.GeneralExampleView;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.RingProgressBar;
import com.drasato.spt.tk.view.listview.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeneralExmalActivity extends BaseActivity implements GeneralExampleView {
    @BindView(R.id.backLayout)
    UUILinearLayout backLayout;
    @BindView(R.id.titleDesc)
    TextView tileDesc;
    @BindView(R.id.showtimeBtn)
    Button showtimeBtn;
    @BindView(R.id.showtimeBtn1)
    Button showtimeBtn1;
    @BindView(R.id.progressExamLayout1)
    UUIFrameLayout progressExamLayout;
    @BindView(R.id.myProgress1)
    RingProgressBar myProgress1;//环形进度条
    @BindView(R.id.recordIcon)
    ImageView recordIcon;

    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    private Context mContext;
    private Animation leftInAnimation;
    private Animation leftOutAnimation;
    private Animation rightInAnimation;
    private Animation rightOutAnimation;
    private View mCurrentView;
    private QuestionChoiceAdapter choiceAdapter;
    private LayoutInflater inflater;
    private GestureDetector mGestureDetector;//手势识别器
    private GeneralExamPresenter examPresenter;
    private List<ExamMainDate> examMainDateList;
    /**
     * Short-sound player, built and prepared in initJumpMediaPlay. It stays null until createView
     * runs.
     */
    private MediaPlayer jumMediaplay;
    AssetFileDescriptor fileDescriptor;
    /**
     * Position of the current question in examMainDateList. The navigation methods keep it between
     * 0 and size minus 1.
     */
    private int index = 0;
    private String appToken, pId;
    private TextView questionRecord_title, firstTitle, secondTitle, threeTitle;
    /**
     * Reset to false on every move to another question.
     */
    private boolean isReadSecond = false;
    private MyListView choiceListView;
    private RelativeLayout readUiLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mk_new_example_layout);
        mContext = GeneralExmalActivity.this;
        examPresenter = new GeneralExamPresenter(this);
        // The presenter is built before the views are bound, but its request is only sent at the
        // end of onCreate, once the list, token and pId are ready.
        addPresents(examPresenter);
        ButterKnife.bind(this);
        examMainDateList = new ArrayList<>();
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        // A missing "pId" extra becomes the string "-1", and it is still sent to the presenter.
        pId = String.valueOf(getIntent().getIntExtra("pId", -1));
        loadExamDates();

    }

    private void loadExamDates() {
        // The loading state started here is ended by loadFinished, the first call in getExamDates.
        showLoading();
        examPresenter.getTestQuestion(appToken,pId);
    }

    /**
     * 动态创建view的父容器并添加到主的容器中
     */
    private void createView() {
        inflater = LayoutInflater.from(this);
        // A single page is inflated, and every question is shown in it. The title and list fields
        // below all point into this one view.
        mCurrentView = inflater.inflate(R.layout.activity_home_example_item, null);
        choiceListView = (MyListView) mCurrentView.findViewById(R.id.choiceListView);
        readUiLayout = (RelativeLayout) mCurrentView.findViewById(R.id.readUiLayout);
        questionRecord_title = (TextView) mCurrentView.findViewById(R.id.questionRecord_title);
        // Lets a long question title scroll inside its TextView rather than being cut off.
        questionRecord_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        firstTitle = (TextView) mCurrentView.findViewById(R.id.firstTitle);
        secondTitle = (TextView) mCurrentView.findViewById(R.id.secondTitle);
        threeTitle = (TextView) mCurrentView.findViewById(R.id.threeTitle);
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);
        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.right_out);
        mGestureDetector = new GestureDetector(this, new MyGestureListener());//创建手势识别者
        viewFlipper.addView(mCurrentView);
        choiceListView.setAdapter(choiceAdapter);
        // The sound player is set up only after a non-empty question list has arrived, not in
        // onCreate.
        initJumpMediaPlay();
    }

    private void initJumpMediaPlay() {
        jumMediaplay = new MediaPlayer();
        try {
            fileDescriptor = getAssets().openFd("di.mp3");
            jumMediaplay.setAudioStreamType(AudioManager.STREAM_MUSIC);
            jumMediaplay.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // prepare runs synchronously. If the asset cannot be opened or read, the IOException
            // is only printed, and the player remains unprepared.
            jumMediaplay.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        jumMediaplay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        jumMediaplay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * 快速滑动后手指离开屏幕时触发，水平滑动时切换试题
         *
         * @param e1        第一次按下的位置
         * @param e2        离屏前的最后一个位置
         * @param velocityX x轴方向的滑动速度
         * @param velocityY y轴方向的滑动速度
         * @return 是否处理了水平滑动
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // With no questions loaded, a fling only shows a toast and is not consumed.
            if (examMainDateList == null || examMainDateList.size() == 0) {
                Toast.makeText(mContext, "当前没有可显示的试题", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                float oldX = e1.getX();
                float oldY = e1.getY();
                float newX = e2.getX();
                float newY = e2.getY();
                //判断是竖直滑动还是水平滑动
                float x = Math.abs(oldX - newX);
                float y = Math.abs(oldY - newY);
                float distanceX = 100;//x轴方向上的最小位移
                //横向滑动
                if (x > y) {
                    // A horizontal fling must travel more than 100 pixels; with x = 150 it
                    // qualifies. Any non-zero horizontal speed is enough.
                    if (x > distanceX && Math.abs(velocityX) > 0) {
                        //实现向左滑动
                        if (e1.getX() > e2.getX()) {
                            // A right-to-left fling moves forward only while MyConfig.isScroll is
                            // true, but the fling is reported as handled either way.
                            if (MyConfig.isScroll == true) {
                                nextQuestion();
                            }
                            //实现向右滑动
                        } else {
                            if (MyConfig.isScroll == true) {
                                lastQuestion();
                            }
                        }
                        return true;
                    }
                } else {
                    return false;
                }
                // Reached when a horizontal fling is 100 pixels or shorter, so such flings are not
                // consumed.
                return false;
            }
        }
    }

    /**
     * 回答上一题问题（向右滑动）
     */
    public void lastQuestion() {
        // At the first question (index 0) nothing happens, so the index cannot go below zero.
        if (index > 0) {
            isReadSecond = false;
            index--;
            showDates();
            // The flipper is emptied and given back the same page, so it always holds exactly one
            // child. Only the right-side animations differ from nextQuestion.
            viewFlipper.removeAllViews();
            viewFlipper.addView(mCurrentView);
            viewFlipper.setInAnimation(rightInAnimation);
            viewFlipper.setOutAnimation(rightOutAnimation);
            viewFlipper.showPrevious();
        }
    }

    /**
     * 回答下一题问题（向左滑动）
     */
    public void nextQuestion() {
        // At the last question (index equal to size minus 1) nothing happens, which keeps the
        // index inside the list.
        if (index < examMainDateList.size() - 1) {
            isReadSecond = false;
            index++;
            showDates();
            viewFlipper.removeAllViews();
            viewFlipper.addView(mCurrentView);
            viewFlipper.setInAnimation(leftInAnimation);
            viewFlipper.setOutAnimation(leftOutAnimation);
            viewFlipper.showNext();
        }
    }

    private void showDates() {
        // Fetches the entry at the current index, and shows a toast if that entry is null.
        ExamMainDate examMainDate = examMainDateList.get(index);
        if (examMainDate == null) {
            showToast("没有试题可加载");
            return;
        }
    }

    @Override
    public void getExamDates(GeneralExamModel generalExamModel) {
        // Runs before any check, so every return path below also ends the loading state.
        loadFinished(true);
        if (generalExamModel == null) {
            showToast("没有试题可加载");return;
        }
        GeneralExamModel.DataBeanX dataBeanX = generalExamModel.getData();
        if (dataBeanX == null){
            showToast("没有试题可加载");return;
        }
        // The list replaces the empty one made in onCreate. A null or empty result keeps
        // createView from running, so the flipper stays empty.
        examMainDateList = dataBeanX.getData();
        if (examMainDateList == null || examMainDateList.size() == 0){
            showToast("没有试题可加载");return;
        }
        // This is the only place createView is called.
        createView();

    }
}
