package com.drasato.spt.tk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnroutedScreensTest {
    private AppDriver driver;

    @After
    public void stop() {
        driver.backend.stop();
    }

    @Test
    public void probe() throws Exception {
        driver = new AppDriver();
        String[] names = {"activity.LoginActivity", "activity.RegistActivity", "activity.WeiXinLoginActivity",
                "activity.TestActivity", "activity.TestSecondActivity", "activity.TestUIActivity", "activity.AvmActivity",
                "activity.MockDetailActivity", "activity.MyHomeWorkActivity", "activity.MockReportActivity",
                "activity.homework.HomeReportActivity", "activity.readText.ReadTextActivty",
                "activity.generalExam.GeneralExmalActivity", "activity.shanghai.LoadImagesActivity",
                "activity.memeber.VipMockNewReportActivity"};
        for (String n : names) {
            try {
                driver.start(n);
                System.out.println("PROBE OK " + n + "\n" + driver.screen() + driver.newToasts() + driver.newRequests());
            } catch (Throwable e) {
                System.out.println("PROBE FAIL " + n + ": " + e);
                e.printStackTrace(System.out);
            }
        }
    }
}
