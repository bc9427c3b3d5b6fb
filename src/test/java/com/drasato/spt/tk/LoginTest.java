/*
 * Drives the whole app under Robolectric through an AppDriver that is launched fresh before each
 * test, and stops that driver's backend after each test. The tests cover password login, the
 * advert that follows it, the home screen's tabs and pages, restart with a stored login, logout,
 * and the overlay shown once tokens expire. Tests that need the home screen go through
 * loginAndCloseAdvert. Tests that expect the form to stay open call login directly.
 */
package com.drasato.spt.tk;

import com.drasato.spt.tk.activity.AccountLoginActivity;
import com.drasato.spt.tk.activity.AvmActivity;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.fragment.homeWork.HomeWorkFragment;
import com.drasato.spt.tk.fragment.mock.MockNewFragment;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start, password login, the home screen and its advert, logout, forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Assigned by start before every test. stop reads its backend, so it relies on launch having
     * returned.
     */
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver().launch();
    }

    @After
    public void stop() {
        driver.backend.stop();
    }

    private void login(String phone, String password) throws Exception {
        // The calls are chained, so the button is pressed only after both fields are filled.
        driver.type("userEdit", phone).type("passEdit", password).click("newLoginBtn");
    }

    /** Logs in and closes the advert that the backend answers. */
    private void loginAndCloseAdvert() throws Exception {
        login("13800000001", "123456");
        // A correct login lands on the advert screen, not on the home screen. Clicking
        // showDialogLayout closes it, which every home-screen check here needs.
        assertEquals(AvmActivity.class, driver.top().getClass());
        driver.click("showDialogLayout");
    }

    @Test
    public void passwordLoginOpensTheHomeScreenFilledFromTheBackend() throws Exception {
        loginAndCloseAdvert();
        assertEquals(MainActivity.class, driver.top().getClass());
        assertTrue(driver.texts().contains("Li Lei"));
        assertTrue(driver.texts().contains("Class 1, Grade 8"));
        assertTrue(driver.texts().contains("spring speaking contest opens"));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStaysOnTheForm() throws Exception {
        login("13800000001", "654321");
        // A rejected password must leave the form on top, with the toast as the only feedback.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(AccountLoginActivity.class, driver.top().getClass());
    }

    @Test
    public void emptyFieldIsCheckedBeforeAnyRequest() throws Exception {
        login("13800000001", "");
        assertEquals("用户名或密码不能为空!", ShadowToast.getTextOfLatestToast());
        // An empty password must be caught in the app itself: an empty newRequests shows that
        // nothing reached the backend.
        assertTrue(driver.newRequests().isEmpty());
    }

    @Test
    public void tabsAndJumpsShowHomeworkAndMockPages() throws Exception {
        loginAndCloseAdvert();
        driver.click("homeWorkLayout");
        assertTrue(visible(HomeWorkFragment.class));
        driver.click("tab_index").click("mockLaout");
        assertTrue(visible(MockNewFragment.class));
        // A rotation recreates the home screen on its first tab, over the pages it restores.
        driver.stack.get(driver.stack.size() - 1).recreate();
        // settle lets the recreated activity finish restoring its fragments before the next click
        // and check.
        driver.settle();
        driver.click("showDialogLayout");
        assertFalse(visible(MockNewFragment.class));
    }

    private boolean visible(Class<? extends Fragment> type) {
        // Only fragments that are both of the type and visible count, because the home screen
        // keeps its other tab pages in the same manager. The cast assumes that the top activity is
        // an AppCompatActivity.
        for (Fragment f : ((AppCompatActivity) driver.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void restartWithStoredLoginOpensTheHomeScreenAndLogoutEndsIt() throws Exception {
        loginAndCloseAdvert();
        // A relaunch with the stored login still shows the advert first, so it is closed before
        // the home screen is checked.
        driver.launch().click("showDialogLayout");
        assertEquals(MainActivity.class, driver.top().getClass());
        driver.click("tab_mine").click("exitLoginBtn").click("eixtText");
        assertEquals(AccountLoginActivity.class, driver.top().getClass());
        // A further launch after logout must open the form, which shows that the stored login was
        // dropped.
        driver.launch();
        assertEquals(AccountLoginActivity.class, driver.top().getClass());
    }

    @Test
    public void lostLoginOverlayLeadsBackToTheLoginForm() throws Exception {
        loginAndCloseAdvert();
        // The tokens are expired on the backend only, so the app still holds its stored one when
        // it is launched again.
        driver.backend.users.expireTokens();
        driver.launch();
        assertTrue(driver.texts().contains("登录已失效,请重新登录"));
        driver.click("confirmBtn");
        assertEquals(AccountLoginActivity.class, driver.top().getClass());
    }
}
