package com.drasato.spt.tk;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.spt.tk.activity.GzExample.GzExampleActivity;
import com.drasato.spt.tk.activity.GzExample.GzGkExampleActivity;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.activity.MockNewExamActivity;
import com.drasato.spt.tk.activity.MockTestActivity;
import com.drasato.spt.tk.activity.shanghai.ShangHaiExampleActivity;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.MockApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The mock exam lists, and a mock exam taken to the end from the app's start by a
 * student of each region (jumType 0, 1, 3 and 4), listening and speaking.
 */
@RunWith(RobolectricTestRunner.class)
public class MockTest {
    private static final File SPEECH = new File("src/test/resources/speech.wav");
    private AppDriver driver;

    @After
    public void stop() {
        driver.backend.stop();
    }

    private void loginToMockTab(String phone, File mic) throws Exception {
        driver = new AppDriver();
        driver.mic(mic);
        driver.launch();
        driver.login(phone);
        driver.click("tab_mock");
    }

    /** Opens the first open test, checks the microphone and starts the exam. */
    private void startFirstTest(Class<?> exam) throws Exception {
        driver.click("completeBtn");
        assertEquals(MockTestActivity.class, driver.top().getClass());
        driver.click("tryVoiceBtn").click("startExamBtn");
        assertEquals(exam, driver.top().getClass());
    }

    /** Lets the exam run half a second of device time at a time until it ends, then closes it ("400"). */
    private void finishExam() throws Exception {
        for (int i = 0; i < 240 && !driver.texts().contains("md_title 考试已经结束"); i++) {
            driver.time(500);
        }
        driver.click("md_buttonDefaultNegative");
        assertEquals(MainActivity.class, driver.top().getClass());
    }

    private MockApi.Sitting ended(String phone, int testId) {
        MockApi.Sitting sitting = MockApi.of(driver.backend).ended(driver.backend.users.byPhone(phone), testId);
        assertNotNull("test " + testId + " ended", sitting);
        return sitting;
    }

    /** The ended tab shows the test with the score the backend computed. */
    private void assertEndedTabShows(String testName, MockApi.Sitting sitting) throws Exception {
        driver.tab(1);
        assertTrue(driver.texts().contains(testName));
        assertEquals(ArcProgress.formatNumTwo(sitting.score(), 1), ((TextView) driver.view("scoreText")).getText().toString());
    }

    @Test
    public void generalExamScoresTheChoiceByItsKeyAndTheRecordingsAndMovesToTheEndedTab() throws Exception {
        loginToMockTab("13800000011", SPEECH);
        assertEquals(2, ((RecyclerView) driver.view("myRecycleView")).getAdapter().getItemCount());
        startFirstTest(MockNewExamActivity.class);
        // The first question's second option ("Coffee", its key); the second question is left open.
        ListView options = (ListView) driver.view("choiceListView");
        options.getChildAt(1).findViewById(R.id.itemLayout).performClick();
        finishExam();

        MockApi.Sitting sitting = ended("13800000011", 501);
        assertEquals(2.0, sitting.answers.get("60111").score, 0);
        assertEquals(0.0, sitting.answers.get("60112").score, 0);
        assertTrue(sitting.answers.get("60121").score > 2.5 && sitting.answers.get("60122").score > 2.5);
        // "400" refreshed the open list: only the other test is left.
        assertEquals(1, ((RecyclerView) driver.view("myRecycleView")).getAdapter().getItemCount());
        assertEndedTabShows("Unit 3 mock test", sitting);
    }

    /** A regional exam: every answer is a recording, stored and rated; the test ends with the last one. */
    private void regionExam(String phone, Class<?> exam, int testId, String testName) throws Exception {
        loginToMockTab(phone, SPEECH);
        startFirstTest(exam);
        finishExam();
        MockApi.Sitting sitting = ended(phone, testId);
        assertEquals(3, sitting.answers.size());
        for (MockApi.Answer answer : sitting.answers.values()) {
            assertNotNull(answer.audio);
            assertTrue(answer.item.id + " scored " + answer.score, answer.score > 0);
        }
        assertEquals(0, ((RecyclerView) driver.view("myRecycleView")).getAdapter().getItemCount());
        assertEndedTabShows(testName, sitting);
    }

    @Test
    public void cityExamOfProvince4City763() throws Exception {
        regionExam("13800000012", GzExampleActivity.class, 511, "City speaking test 1");
    }

    @Test
    public void seniorExamOfProvince23() throws Exception {
        regionExam("13800000013", ShangHaiExampleActivity.class, 521, "Senior oral test 1");
    }

    @Test
    public void seniorExamOfProvince4() throws Exception {
        regionExam("13800000014", GzGkExampleActivity.class, 531, "Senior listening and speaking test 1");
    }

    @Test
    public void theExamStaysLockedUntilTheMicrophoneIsHeard() throws Exception {
        File silence = File.createTempFile("silence", ".wav");
        silence.deleteOnExit();
        Files.write(silence.toPath(), new byte[44 + 64000]);
        loginToMockTab("13800000011", silence);
        driver.click("completeBtn").click("startExamBtn");
        assertEquals("请先试音", ShadowToast.getTextOfLatestToast());
        driver.click("tryVoiceBtn");
        // The check records two seconds of the (silent) microphone.
        for (int i = 0; i < 50 && !driver.texts().contains("没有听到声音"); i++) {
            driver.time(100);
        }
        driver.click("startExamBtn");
        assertEquals("请先试音", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.texts().contains("没有听到声音"));
        assertEquals(MockTestActivity.class, driver.top().getClass());
        assertFalse(driver.backend.log.toString().contains("goTryVoice"));
    }
}
