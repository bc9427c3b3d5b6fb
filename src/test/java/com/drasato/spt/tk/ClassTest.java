/*
 * Drives the class screens end to end through AppDriver. Each test launches the app, logs a seeded
 * student in through the login form and taps views by their id names. It then checks both what the
 * top screen shows and what the backend's user record holds under classCodes. The helpers depend
 * on order: openJoinScreen starts from the home tab, apply fills the form on whichever join screen
 * is on top, and fillSchoolAndIdCard works only after an apply has opened the school and ID card
 * overlay.
 */
package com.drasato.spt.tk;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.spt.tk.activity.JoinClassOneActivity;
import com.drasato.spt.tk.activity.JoinClassTwoActivity;
import com.drasato.spt.tk.activity.JoinIndexClassOneActivity;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.activity.MyClassActivty;
import com.drasato.spt.tk.fragment.mock.MockNewFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My classes and leaving one, joining a class, the contest sign-up. Drawn as
 * AppStart draws (native graphics), so that the class list lays out every row it holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassTest {
    /**
     * A new driver is built for every test by start, and it owns the backend that stop shuts down.
     */
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver().launch();
    }

    @After
    public void stop() {
        // JUnit runs this even when the test throws, so the backend started by the driver is
        // stopped after every test.
        driver.backend.stop();
    }

    /** Logs in through the form and closes the advert that follows. */
    private void login(String phone) throws Exception {
        // Both student phones used here log in with the same password.
        driver.type("userEdit", phone).type("passEdit", "123456").click("newLoginBtn");
        // Tapping showDialogLayout closes the advert, so later clicks reach the home screen under
        // it.
        driver.click("showDialogLayout");
    }

    private String classes(String phone) {
        // Reads classCodes straight from the backend record as JSON text, so tests compare whole
        // arrays, order included, such as ["C101","C102"]. A missing field gives the string
        // "null".
        return String.valueOf(driver.backend.users.byPhone(phone).get("classCodes"));
    }

    /** From the home tab to the join screen, through the class list. */
    private void openJoinScreen() throws Exception {
        // Goes through the class list, whose add layout leads to the join screen. The assertion
        // makes a wrong route fail here rather than at a later typed field.
        driver.click("joinClassBtn").click("addClassLayout");
        assertEquals(JoinClassOneActivity.class, driver.top().getClass());
    }

    private void apply(String teacherPhone, String code) throws Exception {
        // Only fills in and submits the form; the caller checks the result, which may be a screen,
        // a toast or the overlay.
        driver.type("phoneEdit", teacherPhone).type("requestCodeEdit", code).click("joinClassBtn");
    }

    /** Picks row n of the list dialog that is on top (the area and school pickers). */
    private void pick(int n) throws Exception {
        // Takes the last window as the dialog on top. If that window holds no ListView, findList
        // returns null and the next line throws.
        List<View> windows = driver.windows();
        ListView list = findList(windows.get(windows.size() - 1));
        // getChildAt counts laid-out children, so n matches adapter position n only while the list
        // is scrolled to its top.
        list.performItemClick(list.getChildAt(n), n, list.getAdapter().getItemId(n));
        // Settles the app so that what the pick sets off is done before the caller goes on.
        driver.settle();
    }

    /** The texts shown by the top screen only (the screens below it stay attached). */
    private String topTexts() {
        StringBuilder out = new StringBuilder();
        // Starts from the top activity's decor view, so texts of the activities below it are left
        // out.
        texts(driver.top().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, so a whole hidden
        // subtree is dropped at once.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            // Buttons and EditTexts are TextViews too, so their texts are collected as well, one
            // per line in tree order.
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree holds none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The overlay: area, school and ID card, then OK (which saves them and applies again). */
    private void fillSchoolAndIdCard(int area, int school, String idCard) throws Exception {
        // Each selector opens a list dialog that pick chooses from. Indices 0 and 0 take the first
        // area and the first school the lists offer.
        driver.click("selectArea");
        pick(area);
        driver.click("selectSchool");
        pick(school);
        // The ID number is typed into the field with id nameEdit.
        driver.type("nameEdit", idCard).click("okBtn");
    }

    @Test
    public void classListShowsTheStoredClassesAndLeavingOneEmptiesIt() throws Exception {
        // Opens the student's own class list, checks one stored class with its member count, then
        // leaves it and checks the empty-list text.
        login("13800000001");
        driver.click("tab_mine").click("classLayout");
        assertEquals(MyClassActivty.class, driver.top().getClass());
        String screen = topTexts();
        assertTrue(screen.contains("Class 1, Grade 8"));
        assertTrue(screen.contains("Oak Road Middle School"));
        assertTrue(screen.contains("Ms Zhang"));
        assertTrue(screen.contains("2 人"));

        // The exit icon opens a confirmation, and okExitBtn confirms it.
        driver.click("exitClassImg").click("okExitBtn");
        assertEquals("退出班级成功", ShadowToast.getTextOfLatestToast());
        // The backend record is read back so the test checks the stored data, not only the screen.
        assertEquals("[]", classes("13800000001"));
        assertFalse(topTexts().contains("Class 1, Grade 8"));
        assertTrue(topTexts().contains("暂无班级"));
    }

    @Test
    public void joiningWithTheTeachersPhoneAndCodeAddsTheClassToTheList() throws Exception {
        login("13800000001");
        openJoinScreen();
        apply("13900000102", "OAK102");
        assertEquals(JoinClassTwoActivity.class, driver.top().getClass());
        // The new class code is appended after the one already stored.
        assertEquals("[\"C101\",\"C102\"]", classes("13800000001"));

        // Going home brings the advert up again, and it must be closed before MainActivity is on
        // top.
        driver.click("goIndexBtn");
        driver.click("showDialogLayout");
        assertEquals(MainActivity.class, driver.top().getClass());
        driver.click("joinClassBtn");
        String screen = topTexts();
        assertTrue(screen.contains("Class 1, Grade 8"));
        assertTrue(screen.contains("Class 2, Grade 8"));
        assertTrue(screen.contains("Mr Chen"));
    }

    @Test
    public void wrongInvitationCodeShowsTheMessageAndJoinsNothing() throws Exception {
        login("13800000001");
        openJoinScreen();
        // A code made only of spaces gets its own message, distinct from the unknown-code one. In
        // both cases the join screen stays open and classCodes is unchanged.
        apply("13900000102", "   ");
        assertEquals("请输入申请码", ShadowToast.getTextOfLatestToast());
        apply("13900000102", "NOPE99");
        assertEquals("申请码不存在,请向老师确认", ShadowToast.getTextOfLatestToast());
        assertEquals(JoinClassOneActivity.class, driver.top().getClass());
        assertEquals("[\"C101\"]", classes("13800000001"));
    }

    @Test
    public void alreadyInTheClassAnswersThreeAndClosesTheJoinScreen() throws Exception {
        login("13800000001");
        openJoinScreen();
        // Applying to a class the student already belongs to shows the toast, returns to the class
        // list and stores no duplicate code.
        apply("13900000101", "OAK101");
        assertEquals("你已经在这个班级中了", ShadowToast.getTextOfLatestToast());
        assertEquals(MyClassActivty.class, driver.top().getClass());
        assertEquals("[\"C101\"]", classes("13800000001"));
    }

    @Test
    public void studentWithoutSchoolGivesSchoolAndIdCardThenJoins() throws Exception {
        // This student has no school and no classes yet, so the apply opens the school and ID card
        // overlay instead of joining.
        login("13800000003");
        openJoinScreen();
        apply("13900000102", "OAK102");
        assertTrue(driver.view("nameEdit").isShown());
        assertEquals("[]", classes("13800000003"));

        // The first ID number is refused with a toast and the overlay stays open. The corrected
        // number is then typed into the same field and OK is tapped again.
        fillSchoolAndIdCard(0, 0, "110101200603150028");
        assertEquals("输入的身份证不合法！", ShadowToast.getTextOfLatestToast());
        driver.type("nameEdit", "110101200603150029").click("okBtn");

        assertEquals(JoinClassTwoActivity.class, driver.top().getClass());
        // The school and ID number end up on the student's record along with the class.
        JsonObject student = driver.backend.users.byPhone("13800000003");
        assertEquals("Oak Road Middle School", student.get("school").getAsString());
        assertEquals("110101200603150029", student.get("idCard").getAsString());
        assertEquals("[\"C102\"]", classes("13800000003"));
    }

    @Test
    public void contestSignUpJoinsTheContestClassAndOpensTheMockTab() throws Exception {
        login("13800000001");
        // downShowLayout on the home screen opens the contest sign-up screen.
        driver.click("downShowLayout");
        assertEquals(JoinIndexClassOneActivity.class, driver.top().getClass());
        apply("13900000201", "CUP2019");
        fillSchoolAndIdCard(0, 0, "110105200506120018");

        // After the overlay is confirmed, the contest join goes back home rather than to the
        // success screen.
        assertEquals(MainActivity.class, driver.top().getClass());
        assertEquals("[\"C101\",\"C201\"]", classes("13800000001"));
        boolean mockShown = false;
        // A visible MockNewFragment among the home activity's fragments shows that the sign-up
        // switched home to that tab.
        for (Fragment f : ((AppCompatActivity) driver.top()).getSupportFragmentManager().getFragments()) {
            mockShown |= f instanceof MockNewFragment && f.isVisible();
        }
        assertTrue(mockShown);
    }
}
