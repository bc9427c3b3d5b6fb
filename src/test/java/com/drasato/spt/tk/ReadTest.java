/*
 * Robolectric tests of the reading-text screens against the test backend. Before each test the
 * setup feeds a WAV file to the microphone, grants the app's permissions, empties the folder of
 * downloaded texts and then launches the app. A test logs in, opens the text list, downloads the
 * free text and walks by taps to word or passage practice. Recording waits on backend request
 * counts, so a step moves on only once the app's scoring chunks and report saves have arrived. The
 * scores the backend stored are then read back through ReadApi and compared with what the screens
 * show.
 */
package com.drasato.spt.tk;

import android.Manifest;
import android.content.pm.PackageManager;

import com.drasato.spt.tk.activity.memeber.PersonMemberActivity;
import com.drasato.spt.tk.activity.readText.ReadNewTextActivty;
import com.drasato.spt.tk.activity.readText.ReadTypeListActivity;
import com.drasato.spt.tk.activity.readText.TextReadPrariceActivity;
import com.drasato.spt.tk.activity.readText.WordPraticeActivity;
import com.drasato.spt.tk.activity.readText.WorldReadListActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.utils.FileUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import server.Backend;

import server.ReadApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading texts by grade and unit, download, type list and clock-in, word and passage follow-read. */
@RunWith(RobolectricTestRunner.class)
public class ReadTest {
    /**
     * Spoken audio handed to driver.mic before launch; every recording in these tests sends this
     * file.
     */
    private static final File SPEECH = new File("src/test/resources/speech.wav");
    /** The free text "Good morning" (unit 711 of book 71, grade 7) and its contents. */
    private static final int TEXT = 7111;
    /**
     * A new driver and backend for each test, stopped again in stop().
     */
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
        driver.mic(SPEECH);
        // The student allowed the app's permissions when it first asked.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A phone without downloaded texts.
        FileUtils.delAllFile(MyConfig.READ_TEXT_FLODER);
        // Launched only after the permissions and the empty text folder are in place.
        driver.launch();
    }

    @After
    public void stop() {
        driver.backend.stop();
    }

    private void openTexts(String phone) throws Exception {
        // Works for any phone the backend knows; the non-member and member tests pass different
        // ones.
        driver.login(phone);
        // The home screen has the student's membership once their info is in.
        driver.waitFor("queryStudentInfo.html", 1);
        driver.click("ReadTextLayout");
        assertEquals(ReadNewTextActivty.class, driver.top().getClass());
    }

    /** Opens unit 1, downloads its first text and opens it. */
    private void openFreeText() throws Exception {
        // Row 0 is the unit. Its texts follow it from row 1 on, and downBtn fetches the first one.
        driver.item("rlist", 0).click("downBtn");
        // Returns once the backend has served the zip for text 7111.
        driver.waitFor("files/read/text-" + TEXT + ".zip", 1);
        // The downloaded text, now on row 1, opens its type list.
        driver.item("rlist", 1);
        assertEquals(ReadTypeListActivity.class, driver.top().getClass());
    }

    @Test
    public void freeTextIsDownloadedUnzippedAndOpensItsTypeList() throws Exception {
        openTexts("13800000001");
        String texts = driver.texts();
        assertTrue(texts.contains("Grade 7") && texts.contains("English 7A") && texts.contains("Unit 1 Hello"));
        openFreeText();
        // The zip was unpacked into a folder named after the text; its first word audio is 7111 *
        // 10 + 1 = 71111.wav.
        assertTrue(new File(MyConfig.READ_TEXT_FLODER, "text-" + TEXT + "/" + (TEXT * 10 + 1) + ".wav").isFile());
        texts = driver.texts();
        assertTrue(texts.contains("单词练习") && texts.contains("短文跟读") && texts.contains("未练习"));
        // Nothing practised yet: no clock-in.
        assertFalse(texts.contains("打卡"));
    }

    /** The first tap on a text asks for the permissions and answers once the student allows them. */
    @Test
    public void firstTapOnATextAnswersOnceThePermissionsAreAllowed() throws Exception {
        shadowOf(driver.app()).denyPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openTexts("13800000001");
        driver.item("rlist", 0);
        // Drains the toasts seen so far, so the assertion below sees only what the tap on the text
        // produced.
        driver.newToasts();
        driver.item("rlist", 1);
        // Asking for the denied permissions ended with them granted, and the tap then went on to
        // check the files.
        assertEquals(PackageManager.PERMISSION_GRANTED, driver.app().checkSelfPermission(Manifest.permission.RECORD_AUDIO));
        // Exactly one toast: the text is not downloaded, because openTexts never downloaded it.
        assertEquals(Collections.singletonList("音频文件未下载好"), driver.newToasts());
    }

    @Test
    public void memberOnlyTextSendsANonMemberToTheMembershipScreen() throws Exception {
        openTexts("13800000001");
        // Row 2 is the member-only text of unit 1.
        driver.item("rlist", 0).item("rlist", 2);
        assertEquals(PersonMemberActivity.class, driver.top().getClass());
    }

    @Test
    public void memberMayOpenAMemberOnlyTextOnceItIsDownloaded() throws Exception {
        // Marked as a member in the backend before login, so the student info fetched at login
        // carries the membership.
        driver.member("13800000002");
        openTexts("13800000002");
        driver.item("rlist", 0).item("rlist", 2);
        assertEquals(ReadNewTextActivty.class, driver.top().getClass());
        // The member stays on the text list and is told the audio is not downloaded, instead of
        // being sent to buy.
        assertEquals("音频文件未下载好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wordFollowReadShowsTheScoreTheBackendStored() throws Exception {
        openTexts("13800000001");
        openFreeText();
        driver.item("typeRecyle", 0);
        assertEquals(WorldReadListActivity.class, driver.top().getClass());
        driver.item("wordRecyle", 0);
        assertEquals(WordPraticeActivity.class, driver.top().getClass());
        assertEquals("morning", driver.text("wordText"));
        record("recordBtn", "recordingLayout");
        // reads() is keyed by content id; 71111 is the first word just recorded.
        JsonObject read = reads().get(TEXT * 10 + 1);
        // gradingState 2 is what the backend stored for a graded read, and the screen must show
        // that read's overall score.
        assertEquals(2, read.get("gradingState").getAsInt());
        float overall = read.get("overallSogou").getAsFloat();
        assertTrue(overall > 30);
        assertEquals("得分 " + overall, driver.text("wordScoreText"));
        driver.back();
        // Back on the word list, the row shows the same score without the 得分 prefix.
        assertEquals(String.valueOf(overall), driver.text("wordScore"));
    }

    @Test
    public void aScorerThatCannotBeReachedShowsTheNoNetworkPage() throws Exception {
        openTexts("13800000001");
        openFreeText();
        driver.item("typeRecyle", 0);
        driver.item("wordRecyle", 0);
        // Replaces the scoring endpoint for the rest of the test, so every chunk is answered 503.
        driver.backend.on("index.sa", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                throw new Backend.Status(503, "busy");
            }
        });
        driver.click("recordBtn");
        driver.waitUntil("no network page", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    // driver.view can throw IllegalStateException while the page is not there yet;
                    // the poll treats that as not yet and tries again.
                    return driver.view("okBtn") != null;
                } catch (IllegalStateException e) {
                    return false;
                }
            }
        });
        // Stops the recording that is still running.
        driver.click("recordingLayout");
    }

    @Test
    public void passageFollowReadShowsTheSentenceScores() throws Exception {
        openTexts("13800000001");
        openFreeText();
        driver.item("typeRecyle", 1);
        assertEquals(TextReadPrariceActivity.class, driver.top().getClass());
        assertEquals("Good morning, Miss Gao.", driver.text("questText"));
        record("textReadBtn", "textReadingLayout");
        // 7111 * 10 + 3 = 71113 is the passage read that the screen shows after one recording.
        JsonObject read = reads().get(TEXT * 10 + 3);
        // Score and accuracy shown on screen must equal the floats the backend stored, formatted
        // the same way.
        assertEquals("得分 " + read.get("overallSogou").getAsFloat(), driver.text("textStatusDesc"));
        assertEquals("准确度 " + read.get("accuracySogou").getAsFloat(), driver.text("accuracyValue"));
        assertTrue(read.get("overallSogou").getAsFloat() > 50);
    }

    @Test
    public void clockInAfterEveryPracticeStoresTheClassAndTheMeanScore() throws Exception {
        openTexts("13800000001");
        openFreeText();
        driver.item("typeRecyle", 0).item("wordRecyle", 0);
        record("recordBtn", "recordingLayout");
        // Records the second word; together with the two passage reads this makes four stored
        // reads.
        driver.click("nextBtn");
        record("recordBtn", "recordingLayout");
        driver.back().back();
        // With only the word practice done, no clock-in is offered yet.
        assertFalse(driver.texts().contains("打卡"));
        driver.item("typeRecyle", 1);
        record("textReadBtn", "textReadingLayout");
        // Row 2 of the passage list is another sentence, giving the fourth read.
        driver.item("readList", 2);
        record("textReadBtn", "textReadingLayout");
        driver.back();
        // Mean of the four stored overall scores; for example 60, 70, 80 and 90 give 300 / 4 = 75,
        // which must match signScore within 0.01.
        double sum = 0;
        for (JsonObject read : reads().values()) {
            sum += read.get("overallSogou").getAsDouble();
        }
        // The clock-in popup's row 0 is the class C101.
        driver.click("oprationDesc").item("popuWindowList", 0);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> signIns = ReadApi.of(driver.backend).signIns();
        assertEquals(1, signIns.size());
        assertEquals("C101", signIns.get(0).get("classCode").getAsString());
        assertEquals(sum / 4, signIns.get(0).get("signScore").getAsDouble(), 0.01);
    }

    // ------------------------------------------------------------------------------ helpers

    /** Taps record, speaks (the WAV, at the pace of a real microphone) for two chunks, taps stop. */
    private void record(String recordId, String stopId) throws Exception {
        // Counts are taken before the tap, so the waits below are relative; earlier recordings in
        // the same test don't satisfy them.
        int chunks = driver.count("index.sa");
        int saves = driver.count("saveReport.html");
        driver.click(recordId);
        // Two scoring chunks must reach index.sa before stopping; stopping sooner would send too
        // little speech to be graded.
        driver.waitFor("index.sa", chunks + 2);
        driver.click(stopId);
        // The stop saves one report, and the screen reads the score only after that.
        driver.waitFor("saveReport.html", saves + 1);
        driver.waitFor("queryContentReport.html", driver.count("queryContentReport.html"));
    }

    private Map<Integer, JsonObject> reads() {
        // Reads are always fetched for student 13800000001, the account every scoring test in this
        // class logs in with.
        int student = driver.backend.users.byPhone("13800000001").get("studentId").getAsInt();
        return ReadApi.of(driver.backend).reads(student, TEXT);
    }
}
