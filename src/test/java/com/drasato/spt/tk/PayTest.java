/*
 * Robolectric tests of buying a membership. Before each test the student 13800000001 logs in
 * through the login form, closes the advert and opens the membership screen. The test then drives
 * the order screen by view ids and checks three things: the latest toast, the top activity, and
 * the orders the backend recorded in that user's record. buySecondGoods and onlyOrder are the
 * shared steps. The Alipay test also replaces the JVM-wide ProxySelector, and the after hook puts
 * it back before stopping the backend.
 */
package com.drasato.spt.tk;

import android.content.Intent;
import android.widget.TextView;

import com.drasato.spt.tk.activity.memeber.PayOrderActivity;
import com.drasato.spt.tk.activity.memeber.PersonMemberActivity;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The JVM-wide default, captured when the test instance is built so that stop() can restore it
     * after the Alipay test swaps it. Without that, later tests in the same JVM would keep routing
     * through the replacement.
     */
    private final ProxySelector proxySelector = ProxySelector.getDefault();
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver().launch();
        driver.type("userEdit", "13800000001").type("passEdit", "123456").click("newLoginBtn");
        // the advert shown after login, closed by a tap
        driver.click("showDialogLayout").click("tab_mine").click("memberLayout");
        // Every test begins on the membership screen, and each purchase step below starts from
        // there.
        assertEquals(PersonMemberActivity.class, driver.top().getClass());
    }

    @After
    public void stop() {
        ProxySelector.setDefault(proxySelector);
        driver.backend.stop();
    }

    /** Picks the second goods (VIP 3 months, 57.0 at 0.9) and goes on to the order screen. */
    private void buySecondGoods() throws Exception {
        // Row 1 is the second goods. Its 57.0 at a rate of 0.9 gives 57.0 × 0.9 = 51.3, the price
        // the order screen must show.
        driver.item("memberItemRecycle", 1).click("buyBtn");
        assertEquals(PayOrderActivity.class, driver.top().getClass());
        assertEquals("VIP 3 months", ((TextView) driver.view("orderDesc")).getText().toString());
        assertEquals("￥51.3", ((TextView) driver.view("orderPrice")).getText().toString());
    }

    private JsonObject onlyOrder() {
        // Orders are kept in the backend's user record for the phone. The array is absent until a
        // pay attempt posts one, as payingNeedsAPayType checks.
        JsonArray orders = driver.backend.users.byPhone("13800000001").getAsJsonArray("orders");
        // Each caller has made exactly one pay attempt, so any second order fails the test here.
        assertEquals(1, orders.size());
        return orders.get(0).getAsJsonObject();
    }

    @Test
    public void weChatPayIsAnsweredAsCancelled() throws Exception {
        buySecondGoods();
        driver.click("wxZfLayout").click("payBtn");

        assertEquals("支付被取消", ShadowToast.getTextOfLatestToast());
        assertEquals(PayOrderActivity.class, driver.top().getClass());
        JsonObject order = onlyOrder();
        assertEquals("VIP-03", order.get("goodNo").getAsString());
        // payType 0 is the WeChat choice (the Alipay test stores 1), and status stays 0 in both
        // unpaid cases.
        assertEquals("0", order.get("payType").getAsString());
        assertEquals("0", order.get("status").getAsString());
    }

    @Test
    public void alipayIsAnsweredAsNotPaid() throws Exception {
        // The device has been up for a while (the Alipay SDK takes a call within 3 s of the clock's
        // start for a repeat) and reaches no server but the backend stand-in (none of Alipay's).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!"127.0.0.1".equals(uri.getHost())) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
                }
                return proxySelector.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        buySecondGoods();
        driver.click("zfbLayout");
        // Taken before tapping pay so that the wait below counts only toasts caused by this tap.
        // For example, with 3 toasts shown before, it waits until 5 have been shown.
        final int toasts = ShadowToast.shownToastCount();
        driver.click("payBtn");
        // PayTask.pay runs on a thread of the app's: wait for its answer (a toast, then the receiver's).
        driver.waitUntil("no answer from PayTask.pay", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() >= toasts + 2;
            }
        });

        // The latest toast is the second of the two, the one the receiver shows.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(PayOrderActivity.class, driver.top().getClass());
        JsonObject order = onlyOrder();
        assertEquals("1", order.get("payType").getAsString());
        assertEquals("0", order.get("status").getAsString());
    }

    @Test
    public void aPaidResultClosesTheOrderScreen() throws Exception {
        buySecondGoods();
        driver.click("wxZfLayout");
        // The paid answer comes from this test, never from the app's stand-ins.
        driver.app().sendBroadcast(new Intent(PayOrderActivity.BROADCAST_ACTION_SUCCESS));
        // Lets the activity handle the broadcast before the checks run.
        driver.settle();

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PersonMemberActivity.class, driver.top().getClass());
        // The broadcast alone leaves the stored membership flag at 0.
        assertEquals("0", PreferencesUtil.readPreferences(driver.app(), "login", "isMember"));
    }

    @Test
    public void payingNeedsAPayType() throws Exception {
        buySecondGoods();
        // No pay type has been chosen yet.
        driver.click("payBtn");

        assertEquals("请选择支付方式!", ShadowToast.getTextOfLatestToast());
        // Nothing was posted: the user record has no orders array at all, not even an empty one.
        assertFalse(driver.backend.users.byPhone("13800000001").has("orders"));
    }

    @Test
    public void buyingNeedsTheAgreement() throws Exception {
        // One tap on agreeLayout leaves the agreement unaccepted, so buyBtn only shows a toast and
        // the membership screen stays on top.
        driver.click("agreeLayout").click("buyBtn");

        assertEquals("请先同意购买协议", ShadowToast.getTextOfLatestToast());
        assertEquals(PersonMemberActivity.class, driver.top().getClass());
    }
}
