/*
 * Exercises the wallet screens against the test server and reads and changes its tables directly
 * through reflection. rows() copies a table's rows under the server's lock. The copied list holds
 * the live row maps, so setBalance and markPaid change server data in place. Payment is played by
 * the test: a Robolectric shadow replaces Alipay's payV2, a proxy around the WeChat API records
 * the request, and markPaid does the server's crediting in both cases. Withdrawal runs from
 * account binding through the amount form to the details screen, then back to the main activity.
 */
package com.obdalor.doupai;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obdalor.doupai.activity.AgreeMentActivity;
import com.obdalor.doupai.activity.MainActivity;
import com.obdalor.doupai.activity.MyWallet;
import com.obdalor.doupai.activity.TiXianActivity;
import com.obdalor.doupai.activity.TiXianDetailsActivity;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.DouPaiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet — balance and top-up options, top-up, withdrawal, recharge agreement. */
public class WalletTest extends AppTest {

    /** Signs in, opens MyFragMent's settings menu and picks the wallet; waits for the top-up options. */
    private static MyWallet openWallet(String mobile) {
        return openWallet(startSignedIn(mobile));
    }

    private static MyWallet openWallet(MainActivity main) {
        // The settings button opens a popup window. The shadow application keeps the latest one,
        // and its mywallet item starts the wallet.
        main.findViewById(R.id.set).performClick();
        shadowOf((Application) context()).getLatestPopupWindow().getContentView().findViewById(R.id.mywallet).performClick();
        MyWallet wallet = follow();
        RecyclerView grid = wallet.findViewById(R.id.listview);
        // Returns only once the option grid has children, so option() can read them.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return wallet;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static CheckBox option(MyWallet wallet, int i) {
        // Reads the CheckBox of the i-th laid-out child; indexes 0 to 3 are the four options.
        return ((RecyclerView) wallet.findViewById(R.id.listview)).getChildAt(i).findViewById(R.id.money);
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The server's rows of a table (read or changed under the server's lock). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(String table) {
        try {
            // db is private on the server and table(String) is private on its class, so both are
            // reached through reflection.
            Field f = DouPaiServer.class.getDeclaredField("db");
            f.setAccessible(true);
            Object db = f.get(server());
            Method m = db.getClass().getDeclaredMethod("table", String.class);
            m.setAccessible(true);
            // The lock is the server object itself, so the copy doesn't overlap the server's own
            // changes under that lock. setBalance and markPaid call this while already holding the
            // same lock, which works because Java monitors are reentrant.
            synchronized (server()) {
                // Only the list is new; its entries are the table's own row maps, so writes to
                // them reach the server.
                return new ArrayList<>(((Map<Long, Map<String, Object>>) m.invoke(db, table)).values());
            }
        } catch (ReflectiveOperationException e) {
            // Wrapped as unchecked so that callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    static Map<String, Object> user(String mobile) {
        // Optional.get throws NoSuchElementException when no user has that mobile.
        return rows("users").stream().filter(u -> mobile.equals(u.get("mobile"))).findFirst().get();
    }

    private static Map<String, Object> lastRecharge(String mobile) {
        Object id = user(mobile).get("id");
        List<Map<String, Object>> mine = new ArrayList<>();
        // Keeps the table's values() order, and the last entry in that order is taken as the
        // latest recharge.
        rows("recharges").stream().filter(o -> id.equals(o.get("user_id"))).forEach(mine::add);
        // When the user has no recharge, get(-1) throws.
        return mine.get(mine.size() - 1);
    }

    static void setBalance(String mobile, long gold, long profit) {
        synchronized (server()) {
            // Stored as long values, matching the Long values the assertions read back.
            user(mobile).put("gold", gold);
            user(mobile).put("profit", profit);
        }
    }

    /** What the payment service would do on payment: the order is paid and its gold credited (test code alone). */
    private static void markPaid(Map<String, Object> order) {
        synchronized (server()) {
            // 2 is the paid status that topUpWithAlipayPaid checks for; the unpaid order in
            // topUpWithAlipayUnpaid stays at 1.
            order.put("status", 2L);
            Map<String, Object> u = rows("users").stream().filter(x -> x.get("id").equals(order.get("user_id"))).findFirst().get();
            // The gold is set to the order's gold_count_new, not added to: with a zero balance and
            // the 680 option, the wallet then reads 680.
            u.put("gold", order.get("gold_count_new"));
        }
    }

    @Test
    public void walletShowsBalanceAndTopUpOptions() {
        MainActivity main = startSignedIn("13920000001");
        // Set before the wallet opens, so its first load shows 30 and 150.
        setBalance("13920000001", 30, 150);
        MyWallet wallet = openWallet(main);
        waitFor(() -> "30".equals(text(wallet, R.id.doubi)));
        assertEquals("150", text(wallet, R.id.doumi));
        List<String> options = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            options.add(option(wallet, i).getText().toString());
        }
        // Four fixed options. The first is preselected, and a click moves the single selection.
        assertEquals("[60, 120, 300, 680]", options.toString());
        assertTrue(option(wallet, 0).isChecked());
        option(wallet, 2).performClick();
        waitFor(() -> !option(wallet, 0).isChecked());
        assertTrue(option(wallet, 2).isChecked());
    }

    @Test
    public void topUpWithAlipayUnpaid() {
        MyWallet wallet = openWallet("13920000002");
        option(wallet, 1).performClick();
        wallet.findViewById(R.id.deter).performClick();
        // Without a shadow the Alipay call ends in the cancel toast, the order stays unpaid, and
        // the gold stays at 0.
        waitForToast("取消充值");
        Map<String, Object> order = lastRecharge("13920000002");
        // The 120 option makes an order with cash 12, just as the 680 option in topUpWithWeChat
        // gives 68.
        assertEquals(12L, order.get("cash"));
        assertEquals(2L, order.get("type"));
        assertEquals(1L, order.get("status"));
        assertEquals("0", text(wallet, R.id.doubi));
        assertEquals(0L, user("13920000002").get("gold"));
    }

    /** Stands in for a paid Alipay answer; the payment service's side (order paid, gold credited) is done here too. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            // Keeps the value of out_trade_no when the order string starts with it, so
            // out_trade_no=A1&x=y gives A1. Otherwise the whole string is kept, no order matches,
            // and get() throws.
            String no = orderInfo.replaceFirst("^out_trade_no=([^&]*).*", "$1");
            // The crediting happens before the answer returns, as it would have by then after a
            // real payment.
            markPaid(rows("recharges").stream().filter(o -> no.equals(o.get("order_no"))).findFirst().get());
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void topUpWithAlipayPaid() {
        MyWallet wallet = openWallet("13920000003");
        // Uses the preselected 60 option, so the balance goes from 0 to 60.
        wallet.findViewById(R.id.deter).performClick();
        waitForToast("充值成功");
        waitFor(() -> "60".equals(text(wallet, R.id.doubi)));
        assertEquals(2L, lastRecharge("13920000003").get("status"));
    }

    @Test
    public void topUpWithWeChat() {
        MyWallet wallet = openWallet("13920000004");
        IWXAPI real = MyAppCation.wxapi;
        List<Object> sent = new ArrayList<>();
        // The proxy forwards every call to the real API and records only the argument of sendReq.
        MyAppCation.wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (p, m, args) -> {
                    if (m.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    return m.invoke(real, args);
                });
        // Choosing WeChat shows its check and hides Alipay's.
        wallet.findViewById(R.id.wx_rel).performClick();
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.wx_check).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.zfb_check).getVisibility());
        option(wallet, 3).performClick();
        wallet.findViewById(R.id.deter).performClick();
        waitFor(() -> !sent.isEmpty());
        PayReq req = (PayReq) sent.get(0);
        assertEquals("wx_doupai_app", req.appId);
        assertEquals("1900000109", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.prepayId.startsWith("wx") && !req.nonceStr.isEmpty() && !req.timeStamp.isEmpty() && !req.sign.isEmpty());
        Map<String, Object> order = lastRecharge("13920000004");
        assertEquals(68L, order.get("cash"));
        assertEquals(1L, order.get("type"));

        // Credits the order as WeChat's service would. Then a success response (errCode 0) goes to
        // the entry activity, which finishes, and the wallet shows 680.
        markPaid(order);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        waitFor(() -> "680".equals(text(wallet, R.id.doubi)));
    }

    @Test
    public void withdrawToAlipay() {
        String mobile = "13920000005";
        MainActivity main = startSignedIn(mobile);
        // A profit of 250 is the withdrawable balance the form shows.
        setBalance(mobile, 0, 250);
        MyWallet wallet = openWallet(main);
        waitFor(() -> "250".equals(text(wallet, R.id.doumi)));
        wallet.findViewById(R.id.tixian).performClick();
        follow().findViewById(R.id.alipay).performClick();
        Activity bind = follow();
        // The name is checked before the account. Once both are filled, the binding screen
        // finishes and the form opens.
        bind.findViewById(R.id.deter).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.name)).setText("张三");
        bind.findViewById(R.id.deter).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.user)).setText("zhangsan@example.com");
        bind.findViewById(R.id.deter).performClick();
        assertTrue(bind.isFinishing());

        TiXianActivity form = follow();
        assertTrue(texts(form.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("可提钻石 : 250", "姓名 : 张三", "账号 : zhangsan@example.com")));
        form.findViewById(R.id.deter).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        EditText money = form.findViewById(R.id.money);
        // Amounts count in hundreds of profit: 3 needs 300 of the 250 and is refused, while 2
        // takes 200 and leaves the 50 checked below.
        money.setText("3");
        form.findViewById(R.id.deter).performClick();
        assertEquals("当前输入的提现金额大于余额", ShadowToast.getTextOfLatestToast());
        // A non-whole amount gets the same toast as an empty field.
        money.setText("1.5");
        form.findViewById(R.id.deter).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        money.setText("2");
        form.findViewById(R.id.deter).performClick();
        waitFor(form::isFinishing);

        TiXianDetailsActivity details = follow();
        assertEquals("¥ 2", text(details, R.id.money));
        assertEquals("zhangsan@example.com", text(details, R.id.user));
        Object id = user(mobile).get("id");
        // Found by user id; this user makes only this one withdrawal.
        Map<String, Object> w = rows("withdrawals").stream().filter(x -> id.equals(x.get("user_id"))).findFirst().get();
        assertEquals(2L, w.get("cash"));
        assertEquals("张三", w.get("alipay_user_name"));
        assertEquals("zhangsan@example.com", w.get("alipay_account"));
        assertEquals(50L, user(mobile).get("profit"));

        // Done; one back on the wallet shows the my page again.
        details.findViewById(R.id.deter).performClick();
        assertTrue(details.isFinishing());
        // Finished activities are destroyed, so the current activity checked below is one that is
        // still open.
        destroyFinished();
        wallet.findViewById(R.id.back).performClick();
        assertTrue(wallet.isFinishing());
        assertEquals(main, ActivityManager.getInstance().currentActivity());

        // The saved account now skips the binding screen.
        openWallet(main).findViewById(R.id.tixian).performClick();
        follow().findViewById(R.id.alipay).performClick();
        assertEquals("账号 : zhangsan@example.com", text((TiXianActivity) follow(), R.id.user));
    }

    @Test
    public void rechargeAgreement() {
        MyWallet wallet = openWallet("13920000006");
        wallet.findViewById(R.id.agreement).performClick();
        AgreeMentActivity agreement = follow();
        assertEquals("充值协议", text(agreement, R.id.title));
        // The body text is the pay_agreement string resource.
        assertEquals(agreement.getString(R.string.pay_agreement), text(agreement, R.id.context));
    }
}
