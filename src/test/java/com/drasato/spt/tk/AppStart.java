package com.drasato.spt.tk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (not a test): starts the backend stand-in and the app from its manifest,
 * then runs the steps given in -Dsteps, separated by ';':
 * type:ID=TEXT, click:ID, tap:ID (a touch on its middle), item:ID=N, tab:N, back, wait, time:MS (let MS of device time pass),
 * swipe:ID=left|right, long:ID=N (long press on row N), shot:FILE.png, layout (each shown view's
 * place and size, and what AppDriver.faults finds), and expire (the backend
 * forgets every login token, as after a restart, so the next request answers code 201).
 * -Dstart=activity.SomeActivity starts that screen instead of the launcher; -Dqualifiers=w360dp-h740dp
 * gives the device's screen.
 * After each step it prints the current screen, toasts, the requests the backend got and the SMS
 * the backend would have sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        if (!System.getProperty("qualifiers", "").isEmpty()) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        AppDriver driver = new AppDriver();
        String start = System.getProperty("start", "");
        if (start.isEmpty()) {
            driver.launch();
        } else {
            driver.start(start);
        }
        print(driver, "start" + (start.isEmpty() ? "" : " " + start));
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            try {
                run(driver, step);
            } catch (Exception e) {
                System.out.println("!! step failed: " + step + ": " + e);
            }
            print(driver, step);
        }
        driver.backend.stop();
    }

    private void run(AppDriver driver, String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        int eq = arg.indexOf('=');
        String key = eq < 0 ? arg : arg.substring(0, eq);
        String value = eq < 0 ? "" : arg.substring(eq + 1);
        switch (verb) {
            case "type":
                driver.type(key, value);
                break;
            case "click":
                driver.click(key);
                break;
            case "tap":
                driver.tap(key);
                break;
            case "item":
                driver.item(key, Integer.parseInt(value));
                break;
            case "long":
                driver.longClick(key, Integer.parseInt(value));
                break;
            case "tab":
                driver.tab(Integer.parseInt(arg));
                break;
            case "back":
                driver.back();
                break;
            case "wait":
                driver.settle();
                break;
            case "time":
                driver.time(Long.parseLong(arg));
                break;
            case "swipe":
                driver.swipe(key, !"right".equals(value));
                break;
            case "expire":
                driver.backend.users.expireTokens();
                break;
            case "layout":
                List<View> windows = driver.windows();
                layout(driver, windows.get(windows.size() - 1), "  ");
                System.out.println("  faults: " + driver.faults());
                break;
            case "shot":
                shot(driver, arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + verb);
        }
    }

    private void shot(AppDriver driver, String file) throws Exception {
        List<View> windows = driver.windows();
        View root = windows.get(windows.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private void layout(AppDriver driver, View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + driver.idName(v) + v.getClass().getSimpleName() + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                layout(driver, ((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private void print(AppDriver driver, String step) throws Exception {
        System.out.println();
        System.out.println(">> " + step);
        System.out.print(driver.screen());
        for (String toast : driver.newToasts()) {
            System.out.println("  toast: " + toast);
        }
        for (String request : driver.newRequests()) {
            System.out.println("  backend got: " + request);
        }
        synchronized (driver.backend.outbox) {
            for (String sms : driver.backend.outbox) {
                System.out.println("  sms outbox: " + sms);
            }
            driver.backend.outbox.clear();
        }
    }
}
