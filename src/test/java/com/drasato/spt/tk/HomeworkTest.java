/*
 * Checks the homework tab's lists and the two spoken homework kinds. The driver feeds the recorder
 * from a speech file or from silence, and each recording step waits for the requests it causes.
 * The scores the backend stored per question are compared with what the screens show and with each
 * other. Each test gets its own driver, logged in as the same student, with the homework tab open;
 * its backend is stopped afterwards.
 */
package com.drasato.spt.tk;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.activity.homework.BaseHomeWorkTestOneActivity;
import com.drasato.spt.tk.activity.homework.HomeTextPrariceActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import server.HomeworkApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework lists, a sentence homework (type 0) and a follow-reading homework (type 2). */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
    /**
     * The recorder hears this file unless a test switches to silence.
     */
    private static final File SPEECH = new File("src/test/resources/speech.wav");
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
        driver.mic(SPEECH);
        // The student allowed the app's permissions when it first asked.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.launch();
        driver.login("13800000001");
        driver.click("tab_homework");
    }

    @After
    public void stop() {
        driver.backend.stop();
    }

    @Test
    public void listsShowTheHomeworkOfTheStudentsClassesOnly() throws Exception {
        RecyclerView list = (RecyclerView) driver.view("myRecycleView");
        // Four homework items come from the student's classes, and the Unit 4 one, which belongs
        // to no class of the student, must not show.
        assertEquals(4, list.getAdapter().getItemCount());
        String texts = driver.texts();
        assertTrue(texts.contains("Unit 3 Read the sentences"));
        assertTrue(texts.contains("作业完成度:0/2"));
        assertFalse(texts.contains("Unit 4"));
        driver.tab(1);
        // Switching to the ended tab requests endZuoye.html, and with nothing ended it shows the
        // empty text.
        assertTrue(driver.newRequests().toString().contains("endZuoye.html"));
        assertTrue(driver.texts().contains("暂无数据"));
    }

    @Test
    public void sentenceHomeworkRecordsEachSentenceAndEndsWithItsScore() throws Exception {
        driver.item("myRecycleView", 0);
        assertEquals(BaseHomeWorkTestOneActivity.class, driver.top().getClass());
        recordTypeZero();
        driver.swipe("viewFlipper", true);
        assertTrue(driver.texts().contains("We play football after school on Friday."));
        recordTypeZero();
        Map<String, JsonObject> answers = answers("5001");
        // One stored answer per sentence, keyed by question id.
        assertEquals(2, answers.size());
        double first = answers.get("7001").get("overall_sogou").getAsDouble();
        double second = answers.get("7002").get("overall_sogou").getAsDouble();
        assertTrue(first > 50 && second > 50);

        driver.click("btnSubmit").click("okExitBtn");
        // "200" takes the home screen to the ended tab, with the mean of the two scores.
        assertEquals(MainActivity.class, driver.top().getClass());
        String texts = driver.texts();
        assertTrue(texts.contains("Unit 3 Read the sentences"));
        // The ended tab shows the mean rounded to one decimal: scores of 80 and 91 give round(85.5
        // * 10) / 10.0 = 85.5.
        assertTrue(texts.contains(String.valueOf(Math.round((first + second) / 2 * 10) / 10.0)));
    }

    @Test
    public void followReadingShowsTheScoresOfEachSentenceAndEnds() throws Exception {
        driver.item("myRecycleView", 2);
        assertEquals(HomeTextPrariceActivity.class, driver.top().getClass());
        recordTypeTwo();
        JsonObject first = answers("5003").get("7201");
        assertEquals(2, first.get("gradingState").getAsInt());
        // The shown accuracy must equal the stored value printed as a float, so 87.5 must appear
        // as "87.5".
        assertEquals(String.valueOf(first.get("accuracy_sogou").getAsFloat()), driver.text("accuracyValue"));
        assertTrue(first.get("overall_sogou").getAsDouble() > 50);

        // readList row 2 selects the next sentence to record.
        driver.item("readList", 2);
        recordTypeTwo();
        assertEquals(2, answers("5003").size());
        driver.click("btnSubmit").click("okBtn");
        assertEquals(MainActivity.class, driver.top().getClass());
        driver.tab(1);
        assertTrue(driver.texts().contains("Unit 3 Follow the reading"));
    }

    @Test
    public void silentRecordingGetsALowScoreNotAnError() throws Exception {
        driver.mic(AppDriver.silence());
        driver.item("myRecycleView", 2);
        recordTypeTwo();
        JsonObject answer = answers("5003").get("7201");
        assertEquals(2, answer.get("gradingState").getAsInt());
        // Silence is still graded, at exactly 0, and the screen shows 0.0 with no scoring-failure
        // toast.
        assertEquals(0.0, answer.get("overall_sogou").getAsDouble(), 0.0);
        assertEquals("0.0", driver.text("accuracyValue"));
        assertFalse("搜狗评分失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void speechScoresHigherThanSilence() throws Exception {
        driver.item("myRecycleView", 0);
        recordTypeZero();
        driver.swipe("viewFlipper", true);
        driver.mic(AppDriver.silence());
        recordTypeZero();
        Map<String, JsonObject> answers = answers("5001");
        double spoken = answers.get("7001").get("overall_sogou").getAsDouble();
        double silent = answers.get("7002").get("overall_sogou").getAsDouble();
        // Speech must beat silence by more than 40 points; on failure the message shows both
        // scores.
        assertTrue(spoken + " > " + silent, spoken > silent + 40);
    }

    /** The type 0 screen: tap the ring, speak about three seconds, tap again, wait for the upload. */
    private void recordTypeZero() throws Exception {
        // Counts are taken before tapping, so the waits below look only for new requests.
        int chunks = driver.count("index.sa");
        int uploads = driver.count("getSpeakZuoyeAnswer");
        driver.click("myProgress1");
        driver.waitFor("index.sa", chunks + 2);
        driver.click("myProgress1");
        driver.waitFor("getSpeakZuoyeAnswer", uploads + 1);
    }

    /** The type 2 screen: let the sentence's prompt play out, record, stop, wait for the scores. */
    private void recordTypeTwo() throws Exception {
        // Idles long enough for the sentence's prompt to finish before the record button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int chunks = driver.count("index.sa");
        int uploads = driver.count("getSpeakZuoyeAnswer");
        driver.click("textReadBtn");
        driver.waitFor("index.sa", chunks + 2);
        driver.click("textReadingLayout");
        driver.waitFor("getSpeakZuoyeAnswer", uploads + 1);
    }

    private Map<String, JsonObject> answers(String classZuoyeId) {
        JsonObject student = driver.backend.users.byPhone("13800000001");
        return HomeworkApi.of(driver.backend).answers(student, classZuoyeId);
    }
}
