/*
 * Runs the listening homework and the checked homework from the homework tab, answering by picking
 * list rows, typing text and recording. Each test checks the submit toast, the ended tab, or the
 * per-question answers the backend stored, with their scores. Each test gets its own driver, with
 * speech fed to the recorder and the homework tab open.
 */
package com.drasato.spt.tk;

import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.activity.homework.HomePraticeActivity;
import com.drasato.spt.tk.activity.homework.NewTypeHomeWorkActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import server.HomeworkApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The listening homework (work type 1) and the checked homework (work type 3). */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTypesTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
        driver.mic(new File("src/test/resources/speech.wav"));
        driver.launch();
        driver.login("13800000001");
        driver.click("tab_homework");
    }

    @After
    public void stop() {
        driver.backend.stop();
    }

    @Test
    public void listeningHomeworkIsScoredAndEnded() throws Exception {
        // Item 1 is the listening homework. Rows 0 and 1 are the right answers to its two
        // questions, hence 2 of 2.
        driver.item("myRecycleView", 1);
        assertEquals(HomePraticeActivity.class, driver.top().getClass());
        driver.item("choiceListView", 0).click("nextBtn").item("choiceListView", 1);
        driver.click("btnSubmit").click("okExitBtn");
        assertEquals("提交成功,得分 2/2", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, driver.top().getClass());
        driver.tab(1);
        // The ended tab shows the full score.
        assertTrue(driver.texts().contains("#scoreText 100.0"));
    }

    @Test
    public void wrongListeningAnswerScoresLowerThanTheRightOne() throws Exception {
        driver.item("myRecycleView", 1);
        // Question 1: A is right; question 2: C is wrong (B is right).
        driver.item("choiceListView", 0).click("nextBtn").item("choiceListView", 2);
        // The screen echoes the chosen letter before submit.
        assertTrue(driver.texts().contains("你的答案: C"));
        driver.click("btnSubmit").click("okExitBtn");
        assertEquals("提交成功,得分 1/2", ShadowToast.getTextOfLatestToast());
        Map<String, JsonObject> answers = answers("5002");
        // Scores are stored per question as strings: 1 for the right answer, 0 for the wrong one.
        assertEquals("1", answers.get("7101").get("score").getAsString());
        assertEquals("0", answers.get("7102").get("score").getAsString());
        assertEquals("C", answers.get("7102").get("student_answer").getAsString());
    }

    @Test
    public void checkedHomeworkIsRecordedAnsweredAndEnded() throws Exception {
        driver.item("myRecycleView", 3);
        assertEquals(NewTypeHomeWorkActivity.class, driver.top().getClass());
        recordAndWait();
        JsonObject spoken = answers("5004").get("8101");
        // The recording is stored under a key starting with lsAudio/, and the screen shows its
        // overall score printed as a float.
        assertTrue(spoken.get("studentSound").getAsString().startsWith("lsAudio/"));
        assertTrue(driver.texts().contains("#scoreText 总分 " + spoken.get("overall_sogou").getAsFloat()));
        driver.click("nextBtn").item("choiceListView", 0).click("nextBtn");
        driver.type("editText", "library").click("nextBtn").click("okExitBtn");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("作业已提交,得分 "));
        assertEquals(MainActivity.class, driver.top().getClass());
        driver.tab(1);
        assertTrue(driver.texts().contains("Unit 3 Checked homework"));
    }

    @Test
    public void wrongCheckedAnswersScoreLowerThanRightOnes() throws Exception {
        driver.item("myRecycleView", 3);
        driver.click("nextBtn");
        // Next is refused until an answer is recorded, and on the choice question until an option
        // is picked.
        assertEquals("请先录音作答", ShadowToast.getTextOfLatestToast());
        recordAndWait();
        driver.click("nextBtn").click("nextBtn");
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        // Row 1 is a wrong choice and scores 0. The typed answer, with a capital letter and a
        // trailing space, still gets the full 10 points.
        driver.item("choiceListView", 1).click("nextBtn");
        driver.type("editText", "Library ").click("nextBtn");
        Map<String, JsonObject> answers = answers("5004");
        assertEquals(0.0, answers.get("8201").get("studentScore").getAsDouble(), 0.0);
        assertEquals(10.0, answers.get("8301").get("studentScore").getAsDouble(), 0.0);
    }

    @Test
    public void writtenAnswerIsStoredAsTyped() throws Exception {
        driver.item("myRecycleView", 3);
        recordAndWait();
        driver.click("nextBtn").item("choiceListView", 0).click("nextBtn");
        driver.type("editText", "books & library").click("nextBtn");
        // Text with an ampersand and spaces is stored exactly as typed.
        assertEquals("books & library", answers("5004").get("8301").get("studentAnswer").getAsString());
    }

    /** Records the read-aloud question until its answer time is up and its answer is stored. */
    private void recordAndWait() throws Exception {
        // Recording is not stopped by a tap. The wait lasts until the answer time runs out and
        // question 8101 has a stored answer.
        driver.click("recordBtn");
        driver.waitUntil("no answer to 8101", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers("5004").containsKey("8101");
            }
        });
    }

    private Map<String, JsonObject> answers(String classZuoyeId) {
        JsonObject student = driver.backend.users.byPhone("13800000001");
        return HomeworkApi.of(driver.backend).answers(student, classZuoyeId);
    }
}
