/*
 * Builds a finished sitting of a mock test in one of two ways: takenEarlier posts answers straight
 * to the in-test backend in the shape each region's exam screen uses, and sit takes the exam
 * through the app. The tests then open the report from the mock tab's ended list and compare it
 * with MockApi's record of that sitting. assertReportShows recomputes the score text and the
 * per-part rates from the paper and the stored answers. The other helpers check redo, the detail
 * screens and playback of the stored recording. Each test creates its own driver, and stop shuts
 * down that driver's backend.
 */
package com.drasato.spt.tk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.widget.ListView;

import com.drasato.spt.tk.activity.GzExample.GzExampleActivity;
import com.drasato.spt.tk.activity.GzExample.GzGkExampleActivity;
import com.drasato.spt.tk.activity.GzExample.GzGkReportActivity;
import com.drasato.spt.tk.activity.GzExample.GzGkReportSpeakDetailActivity;
import com.drasato.spt.tk.activity.GzExample.GzReportActivity;
import com.drasato.spt.tk.activity.GzExample.GzReportSpeakDetailActivity;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.activity.MockNewExamActivity;
import com.drasato.spt.tk.activity.MockNewReportActivity;
import com.drasato.spt.tk.activity.MockTestActivity;
import com.drasato.spt.tk.activity.memeber.MockReportListenerDetailActivity;
import com.drasato.spt.tk.activity.memeber.MockReportSpeakDetailActivity;
import com.drasato.spt.tk.activity.shanghai.ShangHaiExampleActivity;
import com.drasato.spt.tk.activity.shanghai.ShangHaiReportActivity;
import com.drasato.spt.tk.activity.shanghai.ShangHaiReportSpeakDetailActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.example.speex.Speex;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.MockApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A mock test's report (each region has its own report screen), redo through the
 * app, and the report's details with the recordings played back. The earlier sitting of a test is
 * sent to the backend as the exam screens send it (MockTest takes the exams themselves through the
 * app); redo takes the exam again through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MockReportTest {
    /**
     * Used twice: as the driver's microphone input, and, Speex-encoded by spx, as the recording
     * uploaded for earlier sittings. The path is relative to the working directory.
     */
    private static final File SPEECH = new File("src/test/resources/speech.wav");
    private AppDriver driver;

    @After
    public void stop() {
        driver.backend.stop();
    }

    /** A driver whose microphone reads speech.wav. */
    private void device() throws Exception {
        driver = new AppDriver();
        // Recordings the app makes while this driver runs read their sound from speech.wav.
        driver.mic(SPEECH);
    }

    /** Starts the app, logs the student in through the form and opens the mock tab. */
    private void login(String phone) throws Exception {
        // Called at the end of takenEarlier, after every answer is on the backend, so the lists
        // the app loads already contain the ended sitting.
        driver.launch();
        driver.login(phone);
        driver.click("tab_mock");
    }

    /**
     * Logs the student in after an earlier sitting of the test: the answers sent to the backend as
     * the exam screens send them, each recording (speech.wav in Speex) uploaded to the storage
     * first, listening items with the options given (by item id; others left open).
     */
    private MockApi.Sitting takenEarlier(String phone, int testId, Map<String, String> choices) throws Exception {
        // A new driver and backend for each sitting. Everything before login(phone) talks to the
        // backend over HTTP and bypasses the app.
        device();
        MockApi mock = MockApi.of(driver.backend);
        JsonObject user = driver.backend.users.byPhone(phone);
        JsonObject test = mock.test(testId);
        JsonObject paper = mock.paper(test.get("paperId").getAsInt());
        String form = paper.get("form").getAsString();
        List<MockApi.Item> items = MockApi.items(paper);
        // The token comes from the backend's user store rather than the form, and every body
        // carries it as appToken.
        String token = driver.backend.users.login(user);
        // Encoded once, then uploaded under a separate key for each speaking item.
        byte[] recording = spx();
        for (MockApi.Item item : items) {
            // Compared by identity with the paper's last item, so with three items only the third
            // body sends the end flag as "1".
            boolean end = item == items.get(items.size() - 1);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("appToken", token);
            // The general form uses snake_case keys and sends no item id here. The other forms use
            // camelCase, send qId, and name the paper id paperId for shanghai and pId for the
            // rest.
            if ("general".equals(form)) {
                body.put("test_id", testId);
                body.put("class_code", test.get("classCode").getAsString());
                body.put("is_end", end ? "1" : "0");
            } else {
                body.put("testId", testId);
                body.put("classCode", test.get("classCode").getAsString());
                body.put("shanghai".equals(form) ? "paperId" : "pId", test.get("paperId").getAsInt());
                body.put("qId", item.id);
                body.put("isEnd", end ? "1" : "0");
            }
            // An item with a key is treated as listening. It posts an option only when choices
            // names its id, and it never uploads audio. With an empty map every listening item is
            // skipped, and if the last item is one of them no end flag is sent.
            if (item.key != null) {
                if (choices.containsKey(item.id)) {
                    Map<String, String> option = new LinkedHashMap<>();
                    option.put("questionId", item.id);
                    option.put("id", choices.get(item.id));
                    // A one-element list of {questionId, id}. For example, choices {60111: 60111A}
                    // sends questionId 60111 with id 60111A.
                    body.put("listenAnswer", Collections.singletonList(option));
                    post("app/studentTest/getListenTestAnswer.html", body);
                }
                continue;
            }
            // The recording is PUT under oss/ plus this key on the same backend before the answer
            // naming the key is posted, so the answer refers to stored audio.
            String key = "lsAudio/earlier" + item.id + ".spx";
            new OkHttpClient().newCall(new Request.Builder().url(driver.backend.baseUrl + "oss/" + key)
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), recording)).build()).execute().close();
            if ("general".equals(form)) {
                body.put("question_id", item.id);
                body.put("speak_audio_url", key);
                post("app/studentTest/getSpeakTestAnswer.html", body);
            } else {
                body.put("studentAnswer", key);
                // gz and shanghai each have their own path. Any other non-general form goes to the
                // senior path.
                post("gz".equals(form) ? "api/iGzStudentTest/pushGzhouTestAnswer.html" : "shanghai".equals(form)
                        ? "api/iShangHaiTest/submitTestAnswer.html" : "api/iGdongGKStudentTest/pushGdongGKTestAnswer.html", body);
            }
        }
        // The backend's record of the finished sitting, whose scores the tests compare with what
        // the screens show.
        MockApi.Sitting sitting = mock.ended(user, testId);
        assertNotNull(sitting);
        login(phone);
        return sitting;
    }

    private void post(String path, Map<String, Object> body) throws Exception {
        // Gson serialises the LinkedHashMap in insertion order and keeps ints as JSON numbers. The
        // response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(driver.backend.baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build()).execute().close();
    }

    /** speech.wav as the recorders store it: Speex frames back to back. */
    private static byte[] spx() throws Exception {
        byte[] wav = Files.readAllBytes(SPEECH.toPath());
        // Skips 44 bytes, the size of a canonical WAV header, and reads the rest as little-endian
        // 16-bit samples. An odd trailing byte is dropped.
        ShortBuffer pcm = ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        short[] samples = new short[pcm.remaining()];
        pcm.get(samples);
        Speex speex = new Speex();
        speex.init();
        // Leaves room for one frame beyond the whole frames, at 25 bytes per frame. For example, a
        // frame size of 160 and 16000 samples give (100 + 1) * 25 = 2525 bytes.
        byte[] encoded = new byte[(samples.length / speex.getFrameSize() + 1) * 25];
        // encode returns the number of bytes written, and the copy below trims the buffer to that
        // length.
        int length = speex.encode(samples, 0, encoded, samples.length);
        speex.close();
        return Arrays.copyOf(encoded, length);
    }

    /**
     * From the pre-exam screen: checks the microphone, takes the exam (a general exam's first
     * question answered with this option, -1 none) and closes it at its end; the ended sitting.
     */
    private MockApi.Sitting sit(String phone, int testId, Class<?> exam, int option) throws Exception {
        // The pre-exam screen must already be on top. The microphone check is clicked before
        // start, because start waits for it.
        assertEquals(MockTestActivity.class, driver.top().getClass());
        driver.click("tryVoiceBtn").click("startExamBtn");
        assertEquals(exam, driver.top().getClass());
        // option is the row index in choiceListView, so 1 picks the second row. A negative option
        // leaves the question open.
        if (option >= 0) {
            ListView options = (ListView) driver.view("choiceListView");
            options.getChildAt(option).findViewById(R.id.itemLayout).performClick();
        }
        // Advances device time in 500 ms steps until the end dialog's title appears, giving up
        // after 240 steps (two minutes). On timeout the loop ends quietly, and the click or
        // assertion that follows fails.
        for (int i = 0; i < 240 && !driver.texts().contains("md_title 考试已经结束"); i++) {
            driver.time(500);
        }
        // The dialog's negative button closes the exam and returns to the main screen.
        driver.click("md_buttonDefaultNegative");
        assertEquals(MainActivity.class, driver.top().getClass());
        MockApi.Sitting sitting = MockApi.of(driver.backend).ended(driver.backend.users.byPhone(phone), testId);
        assertNotNull(sitting);
        return sitting;
    }

    /** The ended tab's first test opens its report. */
    private void openReport(Class<?> report) throws Exception {
        // tab(1) is the ended list. lookDetailText opens the first test's report, and the class of
        // that report depends on the test's region.
        driver.tab(1);
        driver.click("lookDetailText");
        assertEquals(report, driver.top().getClass());
    }

    /**
     * The report shows the sitting's score out of the paper's and draws, per part of the paper, the
     * student's score rate (the only student of the class, so also the mean) as the pair of bars.
     */
    private void assertReportShows(MockApi.Sitting sitting) throws Exception {
        JsonObject paper = MockApi.of(driver.backend).paper(sitting.test.get("paperId").getAsInt());
        // Both numbers go through the same ArcProgress.formatNumTwo(…, 1) the screen can use, so
        // the check does not depend on how that method rounds.
        assertEquals(ArcProgress.formatNumTwo(sitting.score(), 1) + "/" + ArcProgress.formatNumTwo(MockApi.fullScore(paper), 1),
                arcText());
        // Each part maps to {student's points, full points}. Parts keep the order in which their
        // first item appears in the paper, and that order must match the order of the bars.
        Map<String, double[]> parts = new LinkedHashMap<>();
        for (MockApi.Item item : MockApi.items(paper)) {
            if (!parts.containsKey(item.type)) {
                parts.put(item.type, new double[2]);
            }
            MockApi.Answer answer = sitting.answers.get(item.id);
            // A missing answer adds no points, but its full score still counts. For example, one
            // item scored 2 and one left open, each out of 2, give 2 / 4 = 50%.
            parts.get(item.type)[0] += answer == null ? 0 : answer.score;
            parts.get(item.type)[1] += item.fullScore;
        }
        // Bar i is compared with the i-th part. The 0.05 tolerance absorbs float bars against
        // double rates.
        IBarDataSet own = ((BarChart) driver.view("chart1")).getBarData().getDataSetByIndex(0);
        IBarDataSet mean = ((BarChart) driver.view("chart1")).getBarData().getDataSetByIndex(1);
        int i = 0;
        for (double[] part : parts.values()) {
            assertEquals(part[0] / part[1] * 100, own.getEntryForIndex(i).getY(), 0.05);
            assertEquals(part[0] / part[1] * 100, mean.getEntryForIndex(i).getY(), 0.05);
            i++;
        }
    }

    private String arcText() throws Exception {
        // The text drawn in the arc is kept only in the private mShowText field, so it is read by
        // reflection. If the field is renamed, getDeclaredField throws NoSuchFieldException.
        Field text = ArcProgress.class.getDeclaredField("mShowText");
        text.setAccessible(true);
        return (String) text.get(driver.view("arc_progress2"));
    }

    /** Redo reopens the pre-exam screen of the test, whose start opens the region's exam screen. */
    private void assertRedoOpens(Class<?> exam, String testName) throws Exception {
        // Redo must reopen the pre-exam screen of the same test, checked by its title, before
        // start is tried.
        driver.click("resetBtn");
        assertEquals(MockTestActivity.class, driver.top().getClass());
        assertEquals(testName, driver.text("titleDesc"));
        driver.click("tryVoiceBtn").click("startExamBtn");
        assertEquals(exam, driver.top().getClass());
    }

    /** Tapping the first row's recording downloads it from the storage and plays it. */
    private void assertPlaysRecording(MockApi.Answer answer) throws Exception {
        // The tap makes the app fetch the recording from storage. waitFor holds the test until one
        // GET for the answer's key has reached the backend.
        driver.click("stuAnswerLayout");
        driver.waitFor("GET oss/" + answer.audio, 1);
        // The download is kept as the key plus .wav under MyConfig.SD_PATH. More than 44 bytes
        // means there is audio beyond the header.
        File wav = new File(MyConfig.SD_PATH, answer.audio + ".wav");
        assertTrue(wav.length() > 44);
        // The driver's opened list holds the data sources handed to media players, so this path
        // being in it shows that playback began.
        assertTrue(driver.opened.contains(DataSource.toDataSource(wav.getAbsolutePath())));
    }

    // ---- report and redo ----

    @Test
    public void generalReportShowsTheStoredScoresAndRedoReplacesThem() throws Exception {
        // Option 60111A is a wrong choice for 60111, which the first sitting scores as 0 below.
        MockApi.Sitting first = takenEarlier("13800000011", 501, Collections.singletonMap("60111", "60111A"));
        openReport(MockNewReportActivity.class);
        assertReportShows(first);
        assertEquals("Zhao Min", driver.text("stu_name"));
        assertEquals("超过了100%的学生", driver.text("pmDesc"));

        // Redo through the app, this time with the right option ("Coffee"): the new sitting
        // replaces the earlier one.
        driver.click("resetBtn");
        // Row 1 is the second option. The new sitting scores 2 on 60111, against the earlier 0.
        MockApi.Sitting second = sit("13800000011", 501, MockNewExamActivity.class, 1);
        assertEquals(0.0, first.answers.get("60111").score, 0);
        assertEquals(2.0, second.answers.get("60111").score, 0);
        // The totals differ, so the ended tab's score can only match the second sitting if that
        // sitting replaced the first.
        assertNotEquals(first.score(), second.score(), 0.01);
        assertEquals(ArcProgress.formatNumTwo(second.score(), 1), driver.tab(1).text("scoreText"));
        openReport(MockNewReportActivity.class);
        assertReportShows(second);
    }

    @Test
    public void cityReportShowsTheStoredScoresAndRedoOpensTheCityExam() throws Exception {
        MockApi.Sitting sitting = takenEarlier("13800000012", 511, Collections.<String, String>emptyMap());
        openReport(GzReportActivity.class);
        assertReportShows(sitting);
        assertEquals("超过了100%的学生", driver.text("pmDesc"));
        assertRedoOpens(GzExampleActivity.class, "City speaking test 1");
    }

    @Test
    public void shanghaiReportShowsTheStoredScoresAndRedoOpensItsExam() throws Exception {
        MockApi.Sitting sitting = takenEarlier("13800000013", 521, Collections.<String, String>emptyMap());
        openReport(ShangHaiReportActivity.class);
        assertReportShows(sitting);
        assertRedoOpens(ShangHaiExampleActivity.class, "Senior oral test 1");
    }

    @Test
    public void seniorReportShowsTheStoredScoresAndRedoOpensItsExam() throws Exception {
        MockApi.Sitting sitting = takenEarlier("13800000014", 531, Collections.<String, String>emptyMap());
        openReport(GzGkReportActivity.class);
        assertReportShows(sitting);
        assertEquals("超过了100%的学生", driver.text("pmDesc"));
        assertRedoOpens(GzGkExampleActivity.class, "Senior listening and speaking test 1");
    }

    @Test
    public void aClosedTestsReportOffersNoRedo() throws Exception {
        takenEarlier("13800000013", 521, Collections.<String, String>emptyMap());
        // The backend's test record gets an endTime in the past before the report is opened.
        MockApi.of(driver.backend).test(521).addProperty("endTime", "2020-01-01 00:00:00");
        openReport(ShangHaiReportActivity.class);
        // The texts dump lists views by id, so an absent "#resetBtn" means the report shows no
        // redo button.
        assertFalse(driver.texts().contains("#resetBtn"));
    }

    @Test
    public void theReportOfATestNotYetTakenSaysSo() throws Exception {
        // No sitting is posted, so the backend has no result for test 511.
        driver = new AppDriver();
        driver.launch();
        driver.type("userEdit", "13800000012").type("passEdit", "123456").click("newLoginBtn");
        // Started directly by intent with the extras the report reads, since the ended tab has no
        // row for this test.
        driver.start(new Intent(driver.app(), GzReportActivity.class).putExtra("test_id", "511")
                .putExtra("class_code", "C302").putExtra("paper_id", "611").putExtra("pId", 611));
        assertEquals("还没有这场考试的成绩", ShadowToast.getTextOfLatestToast());
        // With no result, redo does nothing and the report stays on top.
        driver.click("resetBtn");
        assertEquals(GzReportActivity.class, driver.top().getClass());
    }

    // ---- details ----

    @Test
    public void generalDetailsShowTheChoicesAndPlayTheRecording() throws Exception {
        // Here B is the key, which matches rightAnswerText B below, so 60111 scores 2.
        MockApi.Sitting sitting = takenEarlier("13800000011", 501, Collections.singletonMap("60111", "60111B"));
        openReport(MockNewReportActivity.class);
        driver.item("recycleView", 1);
        assertEquals(MockReportListenerDetailActivity.class, driver.top().getClass());
        String texts = driver.texts();
        assertTrue(texts.contains("#question_title 1.What does the man want to drink?"));
        // Each row's fields are nested under its number. Question 2 was left open, so its row has
        // no stuAnswerText line.
        assertTrue(texts.contains("#xhText 1\n  #stuAnswerText B\n  #rightAnswerText B"));
        assertTrue(texts.contains("#xhText 2\n  #rightAnswerText A"));
        // The part's score: the right choice, the other question left open.
        assertEquals(2.0, sitting.answers.get("60111").score, 0);
        assertEquals("2.0", driver.text("rightDesc"));

        driver.back().item("recycleView", 3);
        assertEquals(MockReportSpeakDetailActivity.class, driver.top().getClass());
        MockApi.Answer answer = sitting.answers.get("60121");
        // The screen shows score and accuracy as floats, so the doubles are cast before
        // String.valueOf. For example, 3.25 prints as "3.25".
        assertEquals(String.valueOf((float) answer.score), driver.text("rightDesc"));
        assertEquals(String.valueOf((float) answer.accuracy), driver.text("rightDesc1"));
        assertPlaysRecording(answer);
    }

    @Test
    public void cityDetailShowsTheKeysAndPlaysTheRecording() throws Exception {
        MockApi.Sitting sitting = takenEarlier("13800000012", 511, Collections.<String, String>emptyMap());
        openReport(GzReportActivity.class);
        // In the city report, row 2 opens the speaking detail whose answer is 61102.
        driver.item("recycleView", 2);
        assertEquals(GzReportSpeakDetailActivity.class, driver.top().getClass());
        assertTrue(driver.texts().contains("#keyContentText Where is Tom going this weekend?"));
        assertTrue(driver.texts().contains("#referenceContentText the museum museum"));
        MockApi.Answer answer = sitting.answers.get("61102");
        assertEquals(String.valueOf((float) answer.score), driver.text("rightDesc"));
        assertPlaysRecording(answer);
    }

    @Test
    public void shanghaiDetailPlaysTheRecording() throws Exception {
        MockApi.Sitting sitting = takenEarlier("13800000013", 521, Collections.<String, String>emptyMap());
        openReport(ShangHaiReportActivity.class);
        driver.item("recycleView", 1);
        assertEquals(ShangHaiReportSpeakDetailActivity.class, driver.top().getClass());
        MockApi.Answer answer = sitting.answers.get("62101");
        assertEquals(String.valueOf((float) answer.score), driver.text("rightDesc"));
        assertTrue(driver.texts().contains("Learning a language takes time and patience."));
        assertPlaysRecording(answer);
    }

    @Test
    public void seniorDetailPlaysTheVideoAndTheRecording() throws Exception {
        MockApi.Sitting sitting = takenEarlier("13800000014", 531, Collections.<String, String>emptyMap());
        openReport(GzGkReportActivity.class);
        driver.item("recycleView", 1);
        assertEquals(GzGkReportSpeakDetailActivity.class, driver.top().getClass());
        MockApi.Answer answer = sitting.answers.get("63101");
        assertEquals(String.valueOf((float) answer.score), driver.text("rightDesc"));
        assertPlaysRecording(answer);

        // The question's video: the player asks before playing over the mobile network.
        driver.click("start");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        // The device's display gives the player's view its surface (none comes on the JVM); the
        // player prepares the video on its own thread.
        JCMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // Declared final so that the polling callback below can read its state.
        final JCVideoPlayer player = (JCVideoPlayer) driver.view("videoplayer");
        // Polls until the player reports the playing state, and fails with the message if it never
        // does.
        driver.waitUntil("the video does not play", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING;
            }
        });
        // The player opens the video at MyConfig.voiceUrl followed by the file name.
        assertTrue(driver.opened.contains(DataSource.toDataSource(MyConfig.voiceUrl + "gk_video.mp4")));
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        // Leaving the screen releases the video (its timers would keep the device busy).
        driver.back();
        // After leaving the screen, the player must be back in its normal state.
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }
}
