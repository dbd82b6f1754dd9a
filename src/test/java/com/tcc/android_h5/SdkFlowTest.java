/*
 * Plays the page's SDK calls (init, login, logout, pay, role reports) against the SDK server held
 * by GameRun and checks what the app does with each answer: the JavaScript callback the page gets,
 * the static JYSDKConfig and LoadConfig values, the stored last user, toasts, dialogs and started
 * screens. Every test starts the game first, and config entries are set before startGame except
 * where a value, such as a user id, exists only later.
 */
package com.tcc.android_h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypublictoolslib.config.LoadConfig;
import com.galmeren.jypublictoolslib.utils.LocalDataStore;
import com.galmeren.jysdklib.callback.CallbackManager;
import com.galmeren.jysdklib.ui.activity.SdkLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SdkFlowTest extends GameRun {
    /**
     * The role_id matches ROLE's, so the order and the role reports name the same character.
     */
    private static final String ORDER = "{\"cp_order_sn\":\"cp-1\",\"product_id\":\"p1\",\"product_price\":6,\"role_id\":\"r1\"}";
    /**
     * Each role report in roleReportsReachServerAndVipIsGreeted is checked for this role_name.
     */
    private static final String ROLE = "{\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":3,\"role_server_id\":\"s1\",\"role_server_name\":\"一区\"}";

    @Test
    public void initFillsConfigFromServer() throws Exception {
        setConfig("init", "h5_url", "\"https://game.example/h5\"");
        setConfig("init", "work_order_url", "\"https://service.example/order\"");
        startGame();
        init();
        assertEquals("https://game.example/h5", JYSDKConfig.h5_url);
        assertEquals("https://service.example/order", LoadConfig.JY_WORK_ORDER_URL);
        // Without login_switch in the init config the channel stays "0";
        // channelOneReusesStoredUserElseOpensLogin sets login_switch to 1 and expects "1".
        assertEquals("0", LoadConfig.JY_CHANNEL);
    }

    @Test
    public void initRefusedOrUnreachableAnswersZero() throws Exception {
        // A top-level project_id that differs from the one the app sends makes the server's init
        // answer a failure, so the page is told '0'.
        setConfig(null, "project_id", "\"other\"");
        startGame();
        pageCalls("init", null, "backGameInit('0')");
        // With the server stopped the same call gets no answer at all and must also end in '0'.
        server.stop();
        pageCalls("init", null, "backGameInit('0')");
    }

    @Test
    public void phoneLoginAnswersPageAndKeepsUser() throws Exception {
        startGame();
        init();
        pageCalls("login", null, null);
        // Peeks rather than pops, so the started login screen stays queued.
        Intent screen = shadowOf(main).peekNextStartedActivity();
        assertEquals(SdkLoginActivity.class.getName(), screen.getComponent().getClassName());
        // The server registers a phone it does not know on this sign-in and only accepts a code of
        // exactly six digits.
        submitLogin("13800000001", "secret1", "123456");
        waitFor(() -> page.getLastEvaluatedJavascript().startsWith("backGameLogin"));
        // The userId must be all digits and the token may hold only word characters and hyphens,
        // which a UUID token satisfies.
        assertTrue(page.getLastEvaluatedJavascript().matches("backGameLogin\\(\\{\"status\":\"1\",\"userId\":\"\\d+\",\"token\":\"[-\\w]+\"}\\)"));
        assertTrue(JYSDKConfig.IS_LOGIN);
        // The token handed to the page is the same one kept for the stored last user.
        assertEquals(JYSDKConfig.Token, LocalDataStore.getLastLoginUser().getAccess_token());
    }

    @Test
    public void refusedLoginAnswersStatusZeroWithToast() throws Exception {
        startGame();
        init();
        // The phone is registered first, so the wrong password below is checked against an
        // existing account instead of opening a new one.
        login("13800000002");
        pageCalls("login", null, null);
        submitLogin("13800000002", "wrong-password", "123456");
        // Waits for a status of "0" anywhere in the last JavaScript, then expects the server's
        // wrong-password message as the toast.
        waitFor(() -> page.getLastEvaluatedJavascript().contains("\"status\":\"0\""));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateNoticeAfterLoginOpensUpdatePage() throws Exception {
        setConfig("init", "is_open_update", "1");
        setConfig("init", "update_version", "\"2.0\"");
        setConfig("init", "update_content", "\"新版本\"");
        setConfig("init", "update_url", "\"https://update.example/app\"");
        startGame();
        init();
        login("13800000006");
        // The update notice is expected as the latest dialog right after login, with
        // update_content as its message.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本", shadowOf(notice).getMessage().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button must start an activity whose data is update_url.
        assertEquals("https://update.example/app", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void channelOneReusesStoredUserElseOpensLogin() throws Exception {
        setConfig("init", "login_switch", "1");
        startGame();
        init();
        assertEquals("1", LoadConfig.JY_CHANNEL);
        // User 900001 is expected to hold this token on the server, so the token login succeeds
        // and no screen starts.
        LocalDataStore.saveLastLoginUser("900001", "seed-token-900001");
        pageCalls("login", null, "backGameLogin({\"status\":\"1\",\"userId\":\"900001\"");
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // A token no server user holds makes the token login fail, so the app has to fall back to
        // its login screen.
        LocalDataStore.saveLastLoginUser("900001", "expired");
        pageCalls("login", null, null);
        // The login screen only starts once the failed answer arrives, hence the wait.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SdkLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutForgetsUserAndReloadsPage() throws Exception {
        startGame();
        init();
        login("13800000003");
        pageCalls("logout", null, null);
        idle();
        assertFalse(JYSDKConfig.IS_LOGIN);
        // Logout leaves a stored user with an empty token rather than no stored user.
        assertEquals("", LocalDataStore.getLastLoginUser().getAccess_token());
        // One reload from the page's own logout; the SDK logout below must add a second.
        assertEquals(1, page.getReloadInvocations());
        // the SDK's own logout reloads the page too
        CallbackManager.logoutCallBack.callback(0, "");
        idle();
        assertEquals(2, page.getReloadInvocations());
    }

    @Test
    public void payNeedsLoginThenStaysUnpaid() throws Exception {
        startGame();
        init();
        pageCalls("pay", ORDER, null);
        // Paying before login is refused with a please-log-in-again toast.
        assertEquals("请重新登录再试", ShadowToast.getTextOfLatestToast());
        login("13800000004");
        // The server answers each order with pay_status 0, so the page is told '0' and a
        // payment-failed toast follows.
        pageCalls("pay", ORDER, "backGamePay('0')");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The first recorded order carries the page's cp_order_sn and the logged-in user's token.
        assertEquals("cp-1", server.orders.get(0).get("cp_order_sn").getAsString());
        assertEquals(JYSDKConfig.Token, server.orders.get(0).get("access_token").getAsString());

        // With the static channel pay flag set, the next pay's answer is awaited through the
        // server's order count instead of being checked at once.
        LoadConfig.JY_CHANNEL_PAY = "1";
        pageCalls("pay", ORDER, null);
        waitFor(() -> server.orders.size() == 2);
        assertEquals("backGamePay('0')", page.getLastEvaluatedJavascript());
    }

    @Test
    public void roleReportsReachServerAndVipIsGreeted() throws Exception {
        startGame();
        init();
        login("13800000005");
        // The VIP list is set only after login, once the user id is known; SdkServer reads its
        // config on every request, so check_vip sees it.
        setConfig(null, "vip_users", "[\"" + LocalDataStore.getLastLoginUser().getUser_id() + "\"]");
        pageCalls("createRole", ROLE, "backGameReport('1')");
        pageCalls("roleUp", ROLE, null);
        pageCalls("enterGame", ROLE, null);
        // The three reports and the VIP greeting may come in any order, so the test waits until
        // all of them are there.
        waitFor(() -> server.roles.size() == 3 && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // A sorted set makes the comparison independent of the order in which the reports reached
        // the server.
        java.util.Set<String> types = new java.util.TreeSet<>();
        for (com.google.gson.JsonObject role : server.roles) {
            assertEquals("hero", role.get("role_name").getAsString());
            types.add(role.get("report_type").getAsString());
        }
        assertEquals("[create_role, enter_game, role_up]", types.toString());
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("VIP"));
    }
}
