package com.drasato.spt.tk;

import com.drasato.spt.tk.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The screens within a few touches of the start, on a phone of 360 by 740 dp, walked by touch. It
 * shares the other tests' sandbox (the native Speex library loads once a JVM); AppStart, with
 * native graphics and -Dqualifiers, draws the same screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {
    private AppDriver driver;

    @After
    public void stop() {
        driver.backend.stop();
    }

    @Test
    public void everyControlNearTheStartHasRoomAndTakesATouch() throws Exception {
        driver = new AppDriver().launch();
        check();
        driver.tap("smsLoginText");
        check();
        driver.back();
        driver.type("userEdit", "13800000001").type("passEdit", "123456").tap("newLoginBtn");
        check();
        driver.tap("showDialogLayout");
        assertEquals(MainActivity.class, driver.top().getClass());
        check();
        for (String way : new String[]{"ReadTextLayout", "vipMockLayout", "downShowLayout", "joinClassBtn"}) {
            driver.tap(way);
            check();
            driver.back();
        }
        driver.tap("tab_homework");
        check();
        driver.tap("completeBtn");
        check();
        driver.back();
        check();
        driver.tap("okExitBtn");
        assertEquals(MainActivity.class, driver.top().getClass());
        driver.tap("tab_mock");
        check();
        driver.tap("tab_mine");
        check();
        for (String way : new String[]{"modifyPassLayout", "classLayout", "memberLayout", "personLayout"}) {
            driver.tap(way);
            check();
            driver.back();
        }
        driver.tap("exitLoginBtn");
        check();
    }

    private void check() throws Exception {
        assertEquals(Collections.emptyList(), driver.faults());
    }
}
