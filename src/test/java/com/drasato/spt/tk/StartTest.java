/*
 * A single Robolectric test: a fresh app with no stored login opens on the account login form,
 * with the phone field and login button shown.
 */
package com.drasato.spt.tk;

import com.drasato.spt.tk.activity.AccountLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver driver;

    @After
    public void stop() {
        // Stops the backend the driver started with launch.
        driver.backend.stop();
    }

    @Test
    public void startWithoutStoredLoginShowsTheLoginForm() throws Exception {
        driver = new AppDriver().launch();
        assertEquals(AccountLoginActivity.class, driver.top().getClass());
        assertTrue(driver.view("userEdit").isShown());
        assertTrue(driver.view("newLoginBtn").isShown());
    }
}
