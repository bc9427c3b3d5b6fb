/*
 * Robolectric UI tests of the member exam flow. Each test builds a fresh AppDriver, passes it
 * speech.wav through mic() and launches it, then works the screens through view-id names and
 * checks the screens' content. VipApi and StorageApi read what the driver's backend stored:
 * sittings, per-question scores and uploaded audio. The private helpers count adapter rows,
 * collect row names from the results tabs, and read the text an ArcProgress draws through
 * reflection.
 */
package com.drasato.spt.tk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.spt.tk.activity.MockTestActivity;
import com.drasato.spt.tk.activity.memeber.EndVipMockActivity;
import com.drasato.spt.tk.activity.memeber.PersonMemberActivity;
import com.drasato.spt.tk.activity.memeber.VipExamActivity;
import com.drasato.spt.tk.activity.memeber.VipMockActivity;
import com.drasato.spt.tk.activity.memeber.VipMockReportActivity;
import com.drasato.spt.tk.activity.memeber.VipReportListenerDetailActivity;
import com.drasato.spt.tk.activity.memeber.VipReportSpeakDetailActivity;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.StorageApi;
import server.VipApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The member (VIP) exams. 13800000002, whom these tests make a member, has finished
 * papers 603 (65%, in May) and 602 (30%, in June) in the seed and has 601 left; 13800000001 is no member.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * A relative File resolves against the JVM working directory, so the tests expect to run from
     * the module root.
     */
    private static final File SPEECH = new File("src/test/resources/speech.wav");
    private static final String MEMBER = "13800000002";
    private static final String NON_MEMBER = "13800000001";
    /**
     * Replaced in start() before every test, so no screen or backend state carries over from one
     * test to the next.
     */
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
        driver.mic(SPEECH);
        driver.launch();
    }

    @After
    public void stop() {
        // JUnit runs @After even when the test failed, so the backend is stopped on every path.
        driver.backend.stop();
    }

    /** The unfinished papers are listed; a non-member who taps one is sent to the membership screen. */
    @Test
    public void nonMemberSeesThePapersAndIsSentToMembership() throws Exception {
        logInAndOpenVip(NON_MEMBER);
        // All three papers are listed, because only the member has finished sittings in the seed.
        assertEquals(3, rows("vipMockRecycle"));
        assertTrue(driver.texts().contains("Member paper 3: seasons"));
        assertEquals("开通会员", driver.text("oprationDesc"));

        driver.item("vipMockRecycle", 0);
        assertEquals(PersonMemberActivity.class, driver.top().getClass());
        driver.back();
        driver.click("openMemberLayout");
        assertEquals(PersonMemberActivity.class, driver.top().getClass());
        // The backend log shows that neither tap created an answer record for the non-member.
        assertFalse(driver.backend.log.toString().contains("createUserAnswerInfo"));
    }

    /** The member's list leaves out the papers they finished. */
    @Test
    public void memberListLeavesOutFinishedPapers() throws Exception {
        logInAndOpenVip(MEMBER);
        // Only 601 is left; 602 and 603 are finished in the seed.
        assertEquals(1, rows("vipMockRecycle"));
        assertTrue(driver.texts().contains("Member paper 1: school life"));
        assertEquals("查看报告", driver.text("oprationDesc"));
    }

    /** The member takes paper 601 to the end; the choices are scored against the keys, the recordings by the scorer. */
    @Test
    public void memberTakesAPaperToTheEnd() throws Exception {
        logInAndOpenVip(MEMBER);
        driver.item("vipMockRecycle", 0);
        assertEquals(MockTestActivity.class, driver.top().getClass());
        assertEquals("Member paper 1: school life", driver.text("titleDesc"));
        driver.click("tryVoiceBtn").click("startExamBtn");
        assertEquals(VipExamActivity.class, driver.top().getClass());

        choose(0);  // question 1: A, the key
        choose(3);  // question 2: A, not the key (B)
        // This waits in simulated one-second steps for the end-of-exam text, for at most 90 steps.
        // If the exam ends after 40 seconds, the loop stops after 40 calls; if it never ends, the
        // loop stops anyway and the next click or assertion fails.
        for (int i = 0; i < 90 && !driver.texts().contains("考试已经结束"); i++) {
            driver.time(1000);
        }
        // Pressing the dialog's negative button returns to the paper list, which is now empty
        // because 601 counts as finished.
        driver.click("md_buttonDefaultNegative");
        assertEquals(VipMockActivity.class, driver.top().getClass());
        assertEquals(0, rows("vipMockRecycle"));

        // Index 2 is the new sitting, after the member's two seeded ones.
        VipApi.Sitting sitting = VipApi.of(driver.backend).finishedOf(MEMBER).get(2);
        assertEquals(601, sitting.pId());
        assertEquals(2.0, sitting.answers.get("60101").score, 0);
        assertEquals(0.0, sitting.answers.get("60102").score, 0);
        for (String spoken : new String[]{"60201", "60301"}) {
            VipApi.Answer answer = sitting.answers.get(spoken);
            assertTrue(spoken + " rated " + answer.overall, answer.overall > 30);
            // The score is overall scaled to 4 points and rounded to one decimal. For overall 78:
            // 4*78/10 = 31.2, rounded to 31, then 31/10.0 gives 3.1.
            assertEquals(Math.round(4 * answer.overall / 10) / 10.0, answer.score, 0);
            // Each recording must have been uploaded under the key the answer stores.
            assertNotNull(StorageApi.of(driver.backend).get(answer.audio));
        }
    }

    /** The results by date and by score, and deleting one. */
    @Test
    public void resultsByDateAndByScoreAndDelete() throws Exception {
        logInAndOpenVip(MEMBER);
        driver.click("openMemberLayout");
        assertEquals(EndVipMockActivity.class, driver.top().getClass());
        // Tab 0 sorts by date, newest first: 602 (June) comes before 603 (May), so the first arc
        // shows 602's 30.
        assertEquals(list("Member paper 2: my weekend", "Member paper 3: seasons"), names(0));
        assertEquals("30.0", arcText(0, 0));
        driver.tab(1);
        // Tab 1 sorts by score, highest first: 603 (65) comes before 602 (30).
        assertEquals(list("Member paper 3: seasons", "Member paper 2: my weekend"), names(1));
        assertEquals("65.0", arcText(1, 0));

        // Row 1 of the score tab is 602. The long click opens the delete prompt, and eixtText
        // confirms it.
        recycler(1).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        driver.settle();
        driver.click("eixtText");
        assertEquals(list("Member paper 3: seasons"), names(1));
        // The deletion also reaches the backend, not only the list.
        assertEquals(1, VipApi.of(driver.backend).finishedOf(MEMBER).size());

        // The deleted paper can be taken again.
        driver.back();
        driver.back();
        driver.click("vipMockLayout");
        // Back on the paper list, the deleted 602 shows up again next to 601.
        assertEquals(2, rows("vipMockRecycle"));
    }

    /** The report of paper 603 and its listening and speaking details. */
    @Test
    public void reportAndItsDetails() throws Exception {
        logInAndOpenVip(MEMBER);
        driver.click("openMemberLayout").tab(1);
        // Row 0 of the score tab is 603.
        recycler(1).findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.settle();
        assertEquals(VipMockReportActivity.class, driver.top().getClass());
        // 65% of 8 points is 0.65*8 = 5.2, hence "5.2/8.0".
        assertEquals("5.2/8.0", field(driver.top().findViewById(R.id.arc_progress2), "mShowText"));
        String report = driver.texts();
        assertTrue(report.contains("Han Meimei"));
        assertTrue(report.contains("听力部分") && report.contains("口语部分"));

        driver.item("recycleView", 1);
        assertEquals(VipReportListenerDetailActivity.class, driver.top().getClass());
        String listening = driver.texts();
        assertTrue(listening.contains("Autumn. It is cool"));
        assertTrue(listening.contains("2.0"));
        driver.back();

        driver.item("recycleView", 3);
        assertEquals(VipReportSpeakDetailActivity.class, driver.top().getClass());
        assertEquals("3.2", driver.text("rightDesc"));
        assertEquals("78.0", driver.text("rightDesc1"));
    }

    private void logInAndOpenVip(String phone) throws Exception {
        // Only the member phone is made a member before logging in; the non-member logs in as
        // seeded.
        if (phone.equals(MEMBER)) {
            driver.member(MEMBER);
        }
        driver.login(phone);
        driver.click("vipMockLayout");
        assertEquals(VipMockActivity.class, driver.top().getClass());
    }

    /** Taps option row n of the listening page. */
    private void choose(int n) throws Exception {
        ViewGroup choices = (ViewGroup) driver.view("choiceListView");
        choices.getChildAt(n).findViewById(R.id.itemLayout).performClick();
        driver.settle();
    }

    /** Rows of a list of the top screen (also while its empty state hides it). */
    private int rows(String list) {
        // The view id is looked up from its name at run time, so callers pass plain id names such
        // as "vipMockRecycle".
        int id = driver.app().getResources().getIdentifier(list, "id", driver.app().getPackageName());
        // This counts the adapter's items rather than the laid-out children, so hidden or
        // off-screen rows count too.
        return ((RecyclerView) driver.top().findViewById(id)).getAdapter().getItemCount();
    }

    /** The result list of tab n of the results screen. */
    private RecyclerView recycler(int tab) {
        EndVipMockActivity screen = (EndVipMockActivity) driver.top();
        // This relies on the fragment manager listing the tab fragments in tab order.
        View page = screen.getSupportFragmentManager().getFragments().get(tab).getView();
        return (RecyclerView) page.findViewById(R.id.myRecycleView);
    }

    private List<String> names(int tab) {
        RecyclerView list = recycler(tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // every row must fit on screen.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            names.add(String.valueOf(((TextView) row.findViewById(R.id.exampleNameText)).getText()));
        }
        return names;
    }

    private String arcText(int tab, int row) throws Exception {
        return field(recycler(tab).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.arc_progress2), "mShowText");
    }

    private static List<String> list(String... names) {
        List<String> list = new ArrayList<>();
        for (String n : names) {
            list.add(n);
        }
        return list;
    }

    /** The text an ArcProgress draws (it has no getter). */
    private static String field(View arc, String name) throws Exception {
        // getDeclaredField only finds fields declared on ArcProgress itself; a missing name throws
        // NoSuchFieldException.
        Field f = ArcProgress.class.getDeclaredField(name);
        f.setAccessible(true);
        // A field that is still null comes back as the string "null".
        return String.valueOf(f.get(arc));
    }
}
