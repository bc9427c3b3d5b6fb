/*
 * Robolectric tests of screens and fragments that no route in the app opens. Each is started
 * directly by class name or intent, or added as a fragment to the container of the screen whose
 * code it casts to, and then checked against the test backend. Some tests log in first through the
 * form with logIn. Ended mock tests are made by posting the exam screen's answers straight to the
 * backend with OkHttp, and they are read back through MockApi. Both support and platform fragments
 * are handled by one host step that replaces whatever the container showed.
 */
package com.drasato.spt.tk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.spt.tk.activity.AccountLoginActivity;
import com.drasato.spt.tk.activity.AvmActivity;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.activity.MyClassActivty;
import com.drasato.spt.tk.fragment.IndexFragment;
import com.drasato.spt.tk.fragment.MockFragment;
import com.drasato.spt.tk.fragment.PracticeFragment;
import com.drasato.spt.tk.fragment.login.WeiXinLoginFragment;
import com.drasato.spt.tk.fragment.vipMock.VipMockNewFragment;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.MockApi;
import server.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that nothing in the app starts, started directly (fragments in the host their
 * code casts to), and what they do against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnroutedScreensTest {
    /**
     * Built before each test without launching; logIn launches it when a test needs a logged-in
     * student.
     */
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        // Stops the backend the driver started, even when the test never launched the app.
        driver.backend.stop();
    }

    @Test
    public void eachScreenOpensWithItsLayout() throws Exception {
        // Pairs of a class name relative to the activity package and a view id that must be found
        // on it. A null id means only the layout is checked.
        String[][] screens = {{"LoginActivity", "loginBtn"}, {"RegistActivity", "confirmBundleBtn"},
                {"WeiXinLoginActivity", "allowBtn"}, {"TestActivity", "testViewFlipper"}, {"TestSecondActivity", "recordBtn"},
                {"TestUIActivity", "addClassBtn"}, {"AvmActivity", "showDialogLayout"}, {"MockDetailActivity", null},
                {"MyHomeWorkActivity", "titleDesc"}, {"MockReportActivity", "circle_bar"},
                {"homework.HomeReportActivity", "homework_name"}, {"readText.ReadTextActivty", "clickBtn"},
                {"generalExam.GeneralExmalActivity", "viewFlipper"}, {"shanghai.LoadImagesActivity", "loadImgBanner"},
                {"memeber.VipMockNewReportActivity", "vlayoutRecycle"}};
        for (String[] screen : screens) {
            driver.start("activity." + screen[0]);
            // The class name is given as a suffix, so a name with a sub-package such as
            // homework.HomeReportActivity still matches.
            assertTrue(screen[0], driver.top().getClass().getName().endsWith(screen[0]));
            // The first child of the content view being shown proves the layout was inflated and
            // attached.
            assertTrue(screen[0], ((ViewGroup) driver.top().findViewById(android.R.id.content)).getChildAt(0).isShown());
            if (screen[1] != null) {
                // Called for its check; the screen passes only if the view is found.
                driver.view(screen[1]);
            }
        }

        // The member phone is needed because the VIP fragment is among those hosted below.
        driver.member("13800000002");
        logIn("13800000002");
        String[][] fragments = {{"IndexFragment", "welcome_desc"}, {"MockFragment", "loadingLayout"},
                {"PracticeFragment", "loadingLayout"}, {"MapFragment", null}, {"vipMock.VipMockNewFragment", "vp_pager"}};
        for (String[] fragment : fragments) {
            // Some fragments are support fragments and others are platform ones; host takes
            // either.
            View shown = host(Class.forName("com.drasato.spt.tk.fragment." + fragment[0]).newInstance());
            assertTrue(fragment[0], shown.isShown());
            if (fragment[1] != null) {
                driver.view(fragment[1]);
            }
        }
        driver.start("activity.AccountLoginActivity");
        // Hosted in the login screen's own account container, not the home screen's.
        host(R.id.rl_account_container, new WeiXinLoginFragment());
        driver.view("allowBtn");
    }

    @Test
    public void loginActivityLogsInAndRemembersTheAccount() throws Exception {
        driver.start("activity.LoginActivity");
        // 654321 is the wrong password for this account, so the first attempt must fail.
        driver.type("accountEdit", "13800000001").type("pwdEdit", "654321").click("loginBtn");
        assertEquals("登录失败!", driver.newToasts().get(0));
        // not remembered, so the password is not kept
        assertEquals("", PreferencesUtil.readPreferences(driver.app(), "login", "pwd"));

        // Ticking login_ck makes the app remember the account; with it the right password leads on
        // to the home or advert screen.
        driver.click("login_ck").type("pwdEdit", "123456").click("loginBtn");
        assertTrue(driver.top() instanceof MainActivity || driver.top() instanceof AvmActivity);
        assertEquals("1", PreferencesUtil.readPreferences(driver.app(), "login", "isRember"));
        driver.start("activity.LoginActivity");
        // The remembered account is filled in when the login screen opens again.
        assertEquals("13800000001", driver.text("accountEdit"));
    }

    @Test
    public void registActivityBindsTheWeChatAccountToANewNumber() throws Exception {
        // The uuId extra is the WeChat id the new number gets bound to.
        driver.start(new Intent().setClassName(driver.app(), "com.drasato.spt.tk.activity.RegistActivity")
                .putExtra("uuId", "wx-union-77"));
        driver.type("phoneEdit", "13900000077").click("getSendsBtn");
        // The last SMS the backend sent; the code is the text after ": ".
        String sms = driver.backend.outbox.get(driver.backend.outbox.size() - 1);
        driver.type("checkCodeEdit", sms.substring(sms.indexOf(": ") + 2));
        // The passwords differ by one character, so the form must refuse before any bind request
        // is made.
        driver.type("pwdEdit", "abc123").type("confirmPwdEdit", "abc124").click("confirmBundleBtn");
        assertEquals("两次输入的密码不相同!", driver.newToasts().get(0));
        assertFalse(driver.backend.log.toString().contains("bindStudentAct"));

        driver.type("confirmPwdEdit", "abc123").click("confirmBundleBtn");
        assertEquals("注册成功!", driver.newToasts().get(0));
        // The new user record carries the uuId as its unionid.
        assertEquals("wx-union-77", Users.str(driver.backend.users.byPhone("13900000077"), "unionid"));
        driver.start("activity.LoginActivity");
        // The password set at registration now logs in.
        driver.type("accountEdit", "13900000077").type("pwdEdit", "abc123").click("loginBtn");
        assertTrue(driver.top() instanceof MainActivity || driver.top() instanceof AvmActivity);
    }

    @Test
    public void weChatScreensSignInOrGoBack() throws Exception {
        driver.start("activity.WeiXinLoginActivity");
        driver.click("allowBtn");
        // Allowing goes through the backend's WeChat token endpoint and stores the student's real
        // name.
        assertTrue(driver.backend.log.toString().contains("wx/sns/oauth2/access_token"));
        assertEquals("Han Meimei", PreferencesUtil.readPreferences(driver.app(), "login", "realName"));

        driver.start("activity.AccountLoginActivity");
        host(R.id.rl_account_container, new WeiXinLoginFragment());
        // Refusing leaves the login screen on top with its form.
        driver.click("noAllowBtn");
        assertEquals(AccountLoginActivity.class, driver.top().getClass());
        driver.view("newLoginBtn");
    }

    @Test
    public void homeFragmentsShowTheStudentAndTheirHomework() throws Exception {
        logIn("13800000001");
        host(new IndexFragment());
        assertTrue(driver.text("welcome_desc").contains("Li Lei"));
        host(new PracticeFragment());
        // Five homework rows are listed for this student.
        assertEquals(5, ((RecyclerView) driver.view("mockRecycleView")).getAdapter().getItemCount());
        assertTrue(driver.texts().contains("Unit 3 Read the sentences"));
        assertTrue(driver.backend.log.toString().contains("zuoyeHomepage"));
        // IndexFragment is hosted again because PracticeFragment replaced it in the container.
        host(new IndexFragment());
        driver.click("comeClass");
        assertEquals(MyClassActivty.class, driver.top().getClass());
    }

    @Test
    public void mockFragmentListsOpenAndEndedTests() throws Exception {
        logIn("13800000011");
        // Must come before hosting, so the list already shows test 501 as ended with its score.
        endTest501();
        host(new MockFragment());
        assertTrue(driver.texts().contains("Unit 4 mock test"));
        RecyclerView list = (RecyclerView) driver.view("mockRecycleView");
        // Four tests are listed, open and ended together.
        assertEquals(4, list.getAdapter().getItemCount());
        // Scrolling to the last row and settling makes it bind, so its score text 2.0分 can be
        // found.
        list.scrollToPosition(3);
        driver.settle();
        assertTrue(driver.texts().contains("2.0分"));
        assertTrue(driver.backend.log.toString().contains("testHomepage"));
    }

    @Test
    public void mockReportShowsTheScoreComputedFromTheStoredAnswers() throws Exception {
        logIn("13800000011");
        endTest501();
        driver.start(new Intent().setClassName(driver.app(), "com.drasato.spt.tk.activity.MockReportActivity")
                .putExtra("test_id", "501").putExtra("class_code", "C301").putExtra("paper_id", "601"));
        driver.time(1000);
        String report = driver.text("textDesc");
        // The report names the student, a score of 2.0 and rank 1, from the answers posted in
        // endTest501.
        assertTrue(report, report.contains("Zhao Min") && report.contains("成绩为2.0分") && report.contains("排名1"));
        assertEquals(4, ((RecyclerView) driver.view("recycleView")).getAdapter().getItemCount());
        // per part: 2 of the listening part's 4 points, none of the reading part's 10
        IBarDataSet own = ((BarChart) driver.view("chart1")).getBarData().getDataSetByIndex(0);
        // Percent of each part's points: 2 of the listening part's 4 gives 50, 0 of the reading
        // part's 10 gives 0.
        assertEquals(50, own.getEntryForIndex(0).getY(), 0.05);
        assertEquals(0, own.getEntryForIndex(1).getY(), 0.05);

        // Test 502 was not taken: no report, the screen shows its no-network overlay.
        driver.start(new Intent().setClassName(driver.app(), "com.drasato.spt.tk.activity.MockReportActivity")
                .putExtra("test_id", "502").putExtra("class_code", "C301").putExtra("paper_id", "601"));
        driver.view("okBtn");
    }

    @Test
    public void generalExamLoadsAGeneralPaperOnly() throws Exception {
        logIn("13800000011");
        driver.start(new Intent().setClassName(driver.app(), "com.drasato.spt.tk.activity.generalExam.GeneralExmalActivity")
                .putExtra("pId", 601));
        // Paper 601 loads without a toast and asks for its questions with the stored app token.
        assertTrue(driver.newToasts().isEmpty());
        assertTrue(driver.newRequests().toString().contains("api/iStudentTest/getTestQuestion.html {appToken="));

        driver.start(new Intent().setClassName(driver.app(), "com.drasato.spt.tk.activity.generalExam.GeneralExmalActivity")
                .putExtra("pId", 611));
        // Paper 611 is not loaded; the screen only shows a toast that there are no questions.
        assertEquals("没有试题可加载", driver.newToasts().get(0));
    }

    @Test
    public void vipScreensShowTheMembersPapersAndReport() throws Exception {
        driver.member("13800000002");
        logIn("13800000002");
        host(new VipMockNewFragment());
        assertTrue(driver.texts().contains("Member paper 1: school life"));
        // Tab 1 switches to the second member paper.
        driver.item("tl_tab", 1);
        assertTrue(driver.texts().contains("Member paper 2: my weekend"));

        driver.start(new Intent().setClassName(driver.app(), "com.drasato.spt.tk.activity.memeber.VipMockNewReportActivity")
                .putExtra("pId", 603));
        // Paper 603 has a score for this member, so its report opens without a toast.
        assertTrue(driver.newToasts().isEmpty());
        assertTrue(driver.texts().contains("口语部分"));
        driver.start(new Intent().setClassName(driver.app(), "com.drasato.spt.tk.activity.memeber.VipMockNewReportActivity")
                .putExtra("pId", 601));
        // Paper 601 has no score for this member, so a toast says so.
        assertEquals("还没有这份试卷的成绩", driver.newToasts().get(0));
    }

    @Test
    public void testScreensRecordToTheScorerAndPageImages() throws Exception {
        driver.mic(new File("src/test/resources/speech.wav"));
        driver.start("activity.TestSecondActivity");
        // chunks of the recording, the last one numbered negative
        driver.click("recordBtn");
        // The request log is matched by substring: the first chunk carries sequence_no=1, and
        // after the second tap a chunk with a negative number must follow.
        driver.waitFor("sequence_no=1,", 1);
        driver.click("recordBtn");
        driver.waitFor("sequence_no=-", 1);

        driver.start("activity.shanghai.LoadImagesActivity");
        driver.click("nextImgBtn");
        // One tap on next moves the banner from page 0 to page 1.
        assertEquals(1, ((ViewPager) driver.view("loadImgBanner")).getCurrentItem());
    }

    @Test
    public void playServicePlaysThroughItsMessenger() throws Exception {
        // Created without an app around it; onBind gives the messenger that clients talk to.
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        Messenger toService = new Messenger(service.onBind(new Intent(driver.app(), PlayService.class)));
        final List<Integer> answers = new ArrayList<>();
        // Answers arrive on the main looper and only their what codes are kept, in order.
        Messenger back = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.what);
            }
        });
        // Code 200 carries the URL to play, served by the backend, and replyTo names where answers
        // go.
        Message play = Message.obtain(null, 200, driver.backend.baseUrl + "files/a.mp3");
        play.replyTo = back;
        toService.send(play);
        // The first answer, 10, is expected once 4000 ms have passed.
        driver.time(4000);
        assertEquals(10, (int) answers.get(0));
        // Code 101 is then answered with 20.
        toService.send(Message.obtain(null, 101));
        driver.settle();
        assertEquals(20, (int) answers.get(1));
        // Called by hand, because the service was built outside any binding that would end it.
        service.onDestroy();
    }

    @Test
    public void examScreenShowsTheNoNetOverlayWhenTheNetworkIsLost() throws Exception {
        logIn("13800000011");
        // Class and test are written to the login preferences before the screen starts, so they
        // are there when it is created.
        PreferencesUtil.writePreferences(driver.app(), "login", "class_code", "C301");
        PreferencesUtil.writePreferences(driver.app(), "login", "test_id", "501");
        driver.start(new Intent().setClassName(driver.app(), "com.drasato.spt.tk.activity.MockNewExamActivity")
                .putExtra("mockName", "Unit 3 mock test"));
        // driver.texts also lists view ids prefixed with #, so this proves the overlay is not
        // shown yet.
        assertFalse(driver.texts().contains("#okBtn"));
        ConnectivityManager connectivity = (ConnectivityManager) driver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the networks leaves the manager reporting none; the broadcast below tells the
        // app, and settle runs its receiver.
        shadowOf(connectivity).clearAllNetworks();
        driver.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.settle();
        driver.view("okBtn");
    }

    /** Logs the student in through the login form and closes the advert. */
    private void logIn(String phone) throws Exception {
        // Each call launches the app again, so this is used once per test, before any screen is
        // started.
        driver.launch();
        driver.login(phone);
        // The advert was closed, so the home screen is on top.
        assertEquals(MainActivity.class, driver.top().getClass());
    }

    /** Shows the fragment in the home screen's page container. */
    private View host(Object fragment) throws Exception {
        return host(R.id.main_container, fragment);
    }

    /**
     * Shows the fragment (support or platform) in the top screen's container, in place of the
     * fragments the screen showed there.
     */
    private View host(int container, Object fragment) throws Exception {
        // Assumes the top screen is an AppCompatActivity; this holds for the home and account
        // login screens used here.
        AppCompatActivity screen = (AppCompatActivity) driver.top();
        FragmentTransaction support = screen.getSupportFragmentManager().beginTransaction();
        // Every support fragment is removed, not only the one in this container, so the old pages
        // can't show through or take taps.
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            support.remove(shown);
        }
        android.app.FragmentTransaction platform = screen.getFragmentManager().beginTransaction();
        // Only the platform fragment in this container is removed.
        android.app.Fragment old = screen.getFragmentManager().findFragmentById(container);
        if (old != null) {
            platform.remove(old);
        }
        if (fragment instanceof Fragment) {
            support.add(container, (Fragment) fragment);
        } else {
            platform.add(container, (android.app.Fragment) fragment);
        }
        // Both transactions are always committed; one may be empty. The support one runs at once
        // with commitNow, and the platform one is forced through executePendingTransactions.
        support.commitNow();
        platform.commit();
        screen.getFragmentManager().executePendingTransactions();
        driver.settle();
        // Returns the added fragment's root view, which the caller checks is shown.
        return fragment instanceof Fragment ? ((Fragment) fragment).getView() : ((android.app.Fragment) fragment).getView();
    }

    /** Student 13800000011 answers test 501 as the exam screen does: one choice right, then two recordings. */
    private void endTest501() throws Exception {
        // Listening answers for questions 60111 and 60112. Only one of them is right, which is
        // worth the 2.0 asserted below.
        post("app/studentTest/getListenTestAnswer.html", "listenAnswer",
                "[{\"questionId\":\"60111\",\"id\":\"60111B\"},{\"questionId\":\"60112\",\"id\":\"60112C\"}]", "is_end", "0");
        post("app/studentTest/getSpeakTestAnswer.html", "question_id", "60121", "speak_audio_url", "none", "is_end", "0");
        // is_end 1 on the last recording ends the sitting; the earlier posts send 0.
        post("app/studentTest/getSpeakTestAnswer.html", "question_id", "60122", "speak_audio_url", "none", "is_end", "1");
        // The backend's record of the ended sitting for this student and test 501.
        MockApi.Sitting sitting = MockApi.of(driver.backend).ended(driver.backend.users.byPhone("13800000011"), 501);
        assertEquals(2.0, sitting.score(), 0);
    }

    private void post(String path, String... pairs) throws Exception {
        // Kept in insertion order, so the JSON fields come out in the order they are put.
        Map<String, String> body = new LinkedHashMap<>();
        // The app token stored at login, so a student must be logged in before posting.
        body.put("appToken", PreferencesUtil.readPreferences(driver.app(), "login", "appToken"));
        body.put("test_id", "501");
        body.put("class_code", "C301");
        // pairs alternate key and value. An odd count throws at pairs[i + 1], and a repeated key
        // replaces the earlier value.
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        RequestBody json = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
        // The response is closed without checking its status; the MockApi check in endTest501
        // catches a failed post.
        new OkHttpClient().newCall(new Request.Builder().url(driver.backend.baseUrl + path).post(json).build()).execute().close();
    }
}
