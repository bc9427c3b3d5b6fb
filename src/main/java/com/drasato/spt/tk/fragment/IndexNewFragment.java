/*
 * Runs the newer home screen. On view creation it binds the views, registers with EventBus, reads
 * the stored app token and asks IndexFragmentPresenter for the student's info. The
 * IndexFragmentView callbacks then fill the greeting, the school and class line, the gender avatar
 * and the member badge, and save sex and membership to the login preferences. Only after that does
 * it request notices, which scroll in a marquee. Clicks and EventBus messages open activities or
 * switch MainActivity's page, and onDestroyView undoes the EventBus registration.
 */
package com.drasato.spt.tk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.JoinIndexClassOneActivity;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.activity.MyClassActivty;
import com.drasato.spt.tk.activity.memeber.VipMockActivity;
import com.drasato.spt.tk.activity.readText.ReadNewTextActivty;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.model.NoticeInfo;
import com.drasato.spt.tk.data.model.StudentInfo;
import com.drasato.spt.tk.data.model.UserDaoModel;
import com.drasato.spt.tk.data.presenter.IndexFragmentPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.IndexFragmentView;
import com.drasato.spt.tk.utils.PreferencesUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class IndexNewFragment extends BaseNewFragment implements IndexFragmentView {

    @BindView(R.id.homeWorkLayout)
    RelativeLayout homeWorkLayout;

    @BindView(R.id.ReadTextLayout)
    RelativeLayout readTextLayout;

    @BindView(R.id.vipMockLayout)
    RelativeLayout vipMockLayout;

    @BindView(R.id.mockLaout)
    RelativeLayout mockLayout;

    @BindView(R.id.downShowLayout)
    LinearLayout downShowLayout;

    @BindView(R.id.downShowText)
    TextView downShowText;

    @BindView(R.id.welcomeText)
    TextView welcomeText;

    @BindView(R.id.vipIcon)
    ImageView vipIcon;

    @BindView(R.id.schoolName)
    TextView schoolName;

    @BindView(R.id.photoIcon)
    ImageView photoIcon;

    @BindView(R.id.noticeText)
    TextView noticeText;

    @BindView(R.id.noticeLayout)
    LinearLayout noticeLayout;

    @BindView(R.id.joinClassBtn)
    Button joinClassBtn;

    /**
     * Last membership flag received; 0 means non-member and any other value counts as member.
     */
    private int isMember;
    private String appToken;

    /**
     * Fixed text put into downShowText each time the view is created.
     */
    private String showText = "\"未来杯\"上海市高中阶段学生未来演说家大赛";

    private Context mContext;
    private IndexFragmentPresenter fragmentPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_new_index_layout, null);
        ButterKnife.bind(this, view);
        //注册EventBus
        EventBus.getDefault().register(this);
        mContext = getActivity();
        // The token is read once per view creation and reused by both presenter requests, so a
        // token changed later is not seen until the view is recreated.
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        // The fragment is passed in as the IndexFragmentView that the callbacks below implement;
        // it must exist before loadStuInfo runs.
        fragmentPresenter = new IndexFragmentPresenter(this);
        //设置显示字符
        downShowText.setText(showText);
        //初始化数据
        loadStuInfo();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /**
         * 无限走马灯
         */
        noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 loops the marquee forever; focus and setSelected(true) are needed
        // because a TextView scrolls its marquee only while selected or focused.
        noticeText.setMarqueeRepeatLimit(-1);
        noticeText.setFocusable(true);
        noticeText.setFocusableInTouchMode(true);
        noticeText.setSelected(true);
    }

    /**
     * EventBus 没这个方法会闪退
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // ThreadMode指定当前线程
    public void onShowMessageEvent(MessageEvent event) {
        // ThreadMode.MAIN delivers events on the main thread, so views are updated directly here.
        if (event == null)
            return;
        // Code "0001" carries the student name in msg and uses the same greeting format as
        // getStudentInfoSuccess; "0002" switches to page 2, as the mockLaout click does; other
        // codes are ignored.
        if ("0001".equals(event.getCode())) {
            String studentName = event.getMsg();
            welcomeText.setText("欢迎回来," + studentName + "同学");
        }

        if ("0002".equals(event.getCode())) {
            ((MainActivity) getActivity()).jumPage(2);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in onCreateView; without it, the next onCreateView
        // would register an object EventBus already holds, which EventBus rejects with an
        // exception.
        EventBus.getDefault().unregister(this);
    }

    private void loadNoticeINfo() {
        // Called only at the end of a getStudentInfoSuccess with non-null data, so notices are
        // requested after the student data arrives.
        fragmentPresenter.getNotifyInfo(appToken);
    }

    private void loadStuInfo() {
        // The loading indicator is shown only while the fragment is attached; the request is sent
        // either way.
        if (isAdded()) {
            showLoading(true);
        }
        fragmentPresenter.queryStudentInfo(appToken);
    }


    @OnClick({R.id.vipMockLayout, R.id.downShowLayout, R.id.mockLaout,R.id.homeWorkLayout,R.id.ReadTextLayout,R.id.joinClassBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            //点击读文本
            case R.id.ReadTextLayout:
                startActivity(new Intent(mContext, ReadNewTextActivty.class));
                break;
            //点击下方图标
            case R.id.downShowLayout:
                startActivity(new Intent(mContext, JoinIndexClassOneActivity.class));
                break;
            //点击作业管理
            case R.id.homeWorkLayout:
                ((MainActivity) getActivity()).jumPage(1);
                break;
            case R.id.joinClassBtn:
                startActivity(new Intent(mContext, MyClassActivty.class));
                break;
                //点击模拟考试
            case R.id.mockLaout:
                ((MainActivity) getActivity()).jumPage(2);
                break;
            //点击Vip模拟考试
            case R.id.vipMockLayout:
                startActivity(new Intent(mContext, VipMockActivity.class));
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getNoticeSuccess(NoticeInfo noticeInfo) {
        if (isAdded()) {
            loadFinished(true);
        }
        // A null result or an empty list hides the whole notice strip instead of showing empty
        // text.
        if (noticeInfo == null) {
            noticeLayout.setVisibility(View.GONE);
            return;
        }
        List<NoticeInfo.NoticeModel> list = noticeInfo.getData();
        if (list == null || list.size() == 0) {
            noticeLayout.setVisibility(View.GONE);
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Three spaces follow each notice to keep them apart in the scrolling text; notices "A"
        // and "B" become "A   B   ".
        for (NoticeInfo.NoticeModel info : list) {
            String notifyContent = info.getNotifyContent();
            stringBuffer.append(notifyContent).append("   ");
        }
        String content = stringBuffer.toString();
        noticeText.setText(content);
    }

    @Override
    public void setError(HttpException httpException) {
        super.setError(httpException);
        // After the base class handles the error, this ends the loading state begun in
        // loadStuInfo.
        loadFinished(true);
    }

    //获取学生信息
    @Override
    public void getStudentInfoSuccess(StudentInfo studentInfo) {
        loadFinished(true);
        // A null response or null data resets the greeting, hides the VIP icon and blanks the
        // school line, and no notice request follows.
        if (studentInfo == null) {
            welcomeText.setText("欢迎回来");
            vipIcon.setVisibility(View.INVISIBLE);
            schoolName.setText("");
            return;
        }
        StudentInfo.DataBean dataBean = studentInfo.getData();
        if (dataBean == null) {
            welcomeText.setText("欢迎回来");
            vipIcon.setVisibility(View.INVISIBLE);
            schoolName.setText("");
            return;
        }
        String className = dataBean.getClassName();
        String studentName = dataBean.getName();
        // An empty server name falls back to the locally stored UserDaoModel name when that is
        // non-empty; otherwise it becomes "", leaving nothing between the comma and the suffix.
        if (studentName == null || "".equals(studentName)) {
            //空处理
            UserDaoModel userDaoModel = DataSupport.findFirst(UserDaoModel.class);
            if (userDaoModel != null && userDaoModel.getStudentName() != null && !"".equals(userDaoModel.getStudentName())) {
                studentName = userDaoModel.getStudentName();
            }

        }
        if (studentName == null) {
            studentName = "";
        }
        String schoolAndClass;
        String schoolName = dataBean.getSchoolName();
        if (schoolName == null) {
            schoolName = "";
        }
        if (className == null) {
            className = "";
        }
        // School and class are joined with no separator, so "S" and "B" give "SB".
        schoolAndClass = schoolName + className;
        welcomeText.setText("欢迎回来," + studentName + "同学");
        this.schoolName.setText(schoolAndClass);
        //判断性别
        String sex = dataBean.getSex();
        // The raw sex value is saved before it is checked; any value other than "1" or "2" is
        // still stored, and the avatar keeps its current image.
        PreferencesUtil.writePreferences(mContext, "login", "sex", sex);
        if ("2".equals(sex)) {
            photoIcon.setImageResource(R.drawable.girl_icon);
        } else if ("1".equals(sex)) {
            photoIcon.setImageResource(R.drawable.boy_icon);
        }
        //判断是否是会员
        isMember = dataBean.getIsMember();
        // Any non-zero value counts as member, saved as "1"; zero is saved as "0".
        if (isMember == 0) {//不是会员
            vipIcon.setVisibility(View.INVISIBLE);
            PreferencesUtil.writePreferences(mContext, "login", "isMember", "0");
        } else {
            //是会员
            PreferencesUtil.writePreferences(mContext, "login", "isMember", "1");
            vipIcon.setVisibility(View.VISIBLE);
        }
        loadNoticeINfo();
    }
}
