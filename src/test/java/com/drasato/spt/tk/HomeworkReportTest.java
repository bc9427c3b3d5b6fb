/*
 * Runs a homework through its recording or answer screens, then opens the reports and checks their
 * numbers against the answers the backend stored. The driver's microphone is fed from a WAV file,
 * or silence for some steps. The mic source and runtime permissions are set before launch so the
 * app sees them from its start, then the student logs in and opens the homework tab. Recording
 * helpers count backend requests first and wait for those counts to grow, so each step waits for
 * the work it causes. answers reads a homework's stored answers keyed by question id.
 */
package com.drasato.spt.tk;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasato.spt.tk.activity.homework.BaseHomeWorkTestOneActivity;
import com.drasato.spt.tk.activity.homework.HomeNewReportActivity;
import com.drasato.spt.tk.activity.homework.HomeReportDetailActivity;
import com.drasato.spt.tk.activity.homework.NewHomeTypeReportActivity;
import com.drasato.spt.tk.activity.homework.NewHomeTypeReportDetailActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import server.CheckHomeworkApi;
import server.HomeworkApi;
import server.StorageApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework report and its redo, a question's detail with playback, the checked-homework report. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkReportTest {
    /**
     * A new driver is built for every test; its backend is stopped in stop.
     */
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
        // The recorder hears this file until a test switches to silence.
        driver.mic(new File("src/test/resources/speech.wav"));
        // Granted before launch so the app's permission checks pass without a prompt.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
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
    public void reportShowsTheStoredScoresAndARedoReplacesThem() throws Exception {
        // Item 0 opens the sentence homework. Both sentences are recorded, with a swipe to the
        // second, so the report has two rows.
        driver.item("myRecycleView", 0);
        recordTypeZero();
        driver.swipe("viewFlipper", true);
        recordTypeZero();
        driver.click("btnSubmit").click("okExitBtn");
        driver.click("lookDetailText");
        assertEquals(HomeNewReportActivity.class, driver.top().getClass());
        // Scores come from the backend rather than the screen, so each row is checked against what
        // was actually stored.
        double first = answers("5001").get("7001").get("overall_sogou").getAsDouble();
        double second = answers("5001").get("7002").get("overall_sogou").getAsDouble();
        assertTrue(driver.texts().contains("#statusText 准时"));
        // Row n of the overview is expected to show question n in stored order: 7001 first, then
        // 7002.
        assertEquals(rate(first), rowRate(0));
        assertEquals(rate(second), rowRate(1));

        // Redo the first sentence in silence: its new score replaces the old one in the report.
        driver.mic(AppDriver.silence());
        // The mic was switched before resetBtn, so the redone sentence hears silence.
        driver.click("resetBtn");
        assertEquals(BaseHomeWorkTestOneActivity.class, driver.top().getClass());
        recordTypeZero();
        driver.click("btnSubmit").click("okExitBtn");
        assertEquals(HomeNewReportActivity.class, driver.top().getClass());
        double redone = answers("5001").get("7001").get("overall_sogou").getAsDouble();
        // With a delta of 1.0, this fails unless the redone score differs from the first by more
        // than one point.
        assertNotEquals(first, redone, 1.0);
        assertEquals(rate(redone), rowRate(0));
        // Only the redone row changes; the second row keeps its first score.
        assertEquals(rate(second), rowRate(1));
    }

    @Test
    public void detailPlaysTheStudentsRecordingFromTheStorage() throws Exception {
        // Item 2 is the follow-reading homework: its first sentence and then readList row 2 are
        // recorded.
        driver.item("myRecycleView", 2);
        recordTypeTwo();
        driver.item("readList", 2);
        recordTypeTwo();
        driver.click("btnSubmit").click("okBtn");
        // Tab 1 lists the ended homework, where the report link is.
        driver.tab(1);
        driver.click("lookDetailText").click("jumpClickBtn");
        assertEquals(HomeReportDetailActivity.class, driver.top().getClass());
        assertTrue(driver.texts().contains("My sister likes to sing in the morning."));

        // The stored answer's key names the clip in storage. The trailing space in the request
        // match stops a longer key from matching.
        String key = answers("5003").get("7201").get("student_answer").getAsString();
        driver.click("studentAnswerBtn");
        assertTrue(driver.newRequests().contains("GET oss/" + key + " "));
        // The fetched clip is written under the app's SD path as key.wav. A file longer than 44
        // bytes holds audio beyond the WAV header.
        File wav = new File(MyConfig.SD_PATH, key + ".wav");
        assertTrue(wav.length() > 44);
        // While it plays, the screen refuses a second clip; once the player reports the end, it plays again.
        driver.click("studentAnswerBtn");
        assertEquals("有音频在播放请稍等...", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // Advances the clock by the clip's length plus half a second. The bytes after the 44-byte
        // header divided by 32 give milliseconds (16 kHz, 16-bit, mono): 96044 bytes gives 96000 /
        // 32 = 3000 ms, plus 500.
        driver.time((wav.length() - 44) / 32 + 500);
        driver.click("studentAnswerBtn");
        // An unchanged toast count shows that this tap started playback instead of being refused.
        assertEquals(toasts, ShadowToast.shownToastCount());

        driver.swipe("viewFlipper", true);
        assertTrue(driver.texts().contains("The children are reading in the park."));
    }

    @Test
    public void sentenceRecordingIsUploadedUnderTheKeyItsAnswerNames() throws Exception {
        driver.item("myRecycleView", 0);
        recordTypeZero();
        final String key = answers("5001").get("7001").get("student_answer").getAsString();
        // Polls until storage holds an object under the key that the stored answer names.
        driver.waitUntil("no upload " + key, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StorageApi.of(driver.backend).get(key) != null;
            }
        });
        byte[] wav = StorageApi.of(driver.backend).get(key);
        // A WAV file begins with the ASCII bytes RIFF.
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // About three seconds of 16 kHz speech.
        assertTrue(wav.length > 16000 * 2 * 2);
    }

    @Test
    public void checkedHomeworkReportShowsEachTypeAndItsAnswers() throws Exception {
        // Item 3 is the checked homework: a recorded read-aloud question, then a choice, then a
        // typed word.
        driver.item("myRecycleView", 3);
        driver.click("recordBtn");
        driver.waitUntil("no answer to 8101", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers("5004").containsKey("8101");
            }
        });
        driver.click("nextBtn").item("choiceListView", 0).click("nextBtn");
        driver.type("editText", "library").click("nextBtn").click("okExitBtn");
        driver.tab(1);
        driver.click("lookDetailText");
        assertEquals(NewHomeTypeReportActivity.class, driver.top().getClass());
        CheckHomeworkApi check = CheckHomeworkApi.of(driver.backend);
        // The expected rate is total[0] over total[1], rounded to one decimal of a percent: 7 over
        // 9 gives round(777.7) / 10 = 77.8%.
        double[] total = check.total(student(), check.paper("304"), "5004");
        String texts = driver.texts();
        assertTrue(texts.contains("#scoreRate " + Math.round(total[0] / total[1] * 1000) / 10.0 + "%"));
        assertTrue(texts.contains("#questionTypeText Read the sentence"));
        assertTrue(texts.contains("#completeText 已完成"));

        driver.item("questionTypeRecycle", 0);
        assertEquals(NewHomeTypeReportDetailActivity.class, driver.top().getClass());
        String sound = answers("5004").get("8101").get("studentSound").getAsString();
        // Drains earlier requests so the next check sees only the fetch started by the tap.
        driver.newRequests();
        driver.click("stuVoiceLayout");
        assertTrue(driver.newRequests().contains("GET oss/" + sound + " "));
        // Each btnNewSubmit moves to the next question: first the chosen option, then the typed
        // answer at a full rate.
        driver.click("btnNewSubmit");
        assertTrue(driver.texts().contains("#choiceSelect A. At the library"));
        driver.click("btnNewSubmit");
        assertTrue(driver.texts().contains("#scoreRate 100.0% 正确率"));
    }

    @Test
    public void reportOfAnotherClassesHomeworkIsRefused() throws Exception {
        // Opens the report directly for a class the student is not in. Only the failure toast
        // appears, with no detail button.
        driver.start(new Intent(driver.app(), HomeNewReportActivity.class).putExtra("class_code", "C102")
                .putExtra("class_zuoye_id", "5101").putExtra("workType", "0"));
        assertEquals("报告数据加载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(driver.texts().contains("#jumpClickBtn"));
    }

    /** The rate row n of the report's overview shows. */
    private String rowRate(int n) throws Exception {
        RecyclerView list = (RecyclerView) driver.view("recycleView");
        // Scrolling and idling the main looper make the RecyclerView bind row n. Without that,
        // findViewHolderForAdapterPosition returns null for an off-screen row and the next line
        // throws.
        list.scrollToPosition(n);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(n).itemView;
        return String.valueOf(((TextView) row.findViewById(R.id.diffcuText)).getText());
    }

    /** The rate the overview shows for a spoken question's overall score (out of 100). */
    private static String rate(double overall) {
        // Divides by 100, narrows to float and scales back before formatting with one decimal, so
        // an overall score of 68 becomes "68.0%".
        return new DecimalFormat("##0.0").format((float) (overall / 100) * 100.0F) + "%";
    }

    /** The sentence screen: tap the ring, speak, tap again, wait for the stored answer. */
    private void recordTypeZero() throws Exception {
        // The upload count is taken before the first tap, so the final wait looks for exactly one
        // new stored answer.
        int uploads = driver.count("getSpeakZuoyeAnswer");
        driver.click("myProgress1");
        // Waits for two more index.sa requests, so some speech has been sent before the second tap
        // stops recording.
        driver.waitFor("index.sa", driver.count("index.sa") + 2);
        driver.click("myProgress1");
        driver.waitFor("getSpeakZuoyeAnswer", uploads + 1);
    }

    /** The follow-reading screen: let the prompt play out, record, stop, wait for the stored answer. */
    private void recordTypeTwo() throws Exception {
        // Four seconds of main-looper time let the prompt finish before recording starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int uploads = driver.count("getSpeakZuoyeAnswer");
        driver.click("textReadBtn");
        driver.waitFor("index.sa", driver.count("index.sa") + 2);
        driver.click("textReadingLayout");
        driver.waitFor("getSpeakZuoyeAnswer", uploads + 1);
    }

    private JsonObject student() {
        return driver.backend.users.byPhone("13800000001");
    }

    private Map<String, JsonObject> answers(String classZuoyeId) {
        return HomeworkApi.of(driver.backend).answers(student(), classZuoyeId);
    }
}
