/*
 * Tests the SDK's own screens and dialogs: the channel-one floating menu, the bind-phone and
 * real-name dialogs, password reset, the support link and the customer-service page. Tests fill
 * fields and press views named by their ids through GameRun's type and view helpers, and wait on
 * toasts, tip texts, visibility or a finishing screen wherever the outcome depends on a server
 * answer. SDK values such as JY_WORK_ORDER_URL and FLOAT_MENUITEM_LIST are static and are changed
 * in place by the tests.
 */
package com.tcc.android_h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypublictoolslib.config.LoadConfig;
import com.galmeren.jypublictoolslib.utils.LocalDataStore;
import com.galmeren.jysdklib.ui.activity.CustomerServiceActivity;
import com.galmeren.jysdklib.ui.activity.JYSDKUserCenterActivity;
import com.galmeren.jysdklib.ui.activity.PasswordBackActivity;
import com.galmeren.jysdklib.ui.activity.SdkLoginActivity;
import com.galmeren.jysdklib.ui.dialog.BindPhoneDialog;
import com.galmeren.jysdklib.ui.dialog.IdCheckDialog;
import com.galmeren.jysdklib.ui.enfloatview.FloatingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SdkScreensTest extends GameRun {

    /**
     * Takes the content frame's second child, the view added after the game layout, and returns
     * that view's second child as the menu; with fewer than two content children the result is
     * null.
     */
    private ViewGroup floatMenu() {
        ViewGroup content = main.findViewById(android.R.id.content);
        return content.getChildCount() < 2 ? null : (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(1);
    }

    @Test
    public void channelOneFloatMenuOpensItemPage() throws Exception {
        setConfig("init", "login_switch", "1");
        startGame();
        init();
        ViewGroup menu = floatMenu();
        ((ViewGroup) menu.getParent()).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The second menu entry reads customer service; the first is the one that opens the user
        // center.
        assertEquals("客服", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(0).performClick();
        Intent item = shadowOf(main).getNextStartedActivity();
        assertEquals(JYSDKUserCenterActivity.class.getName(), item.getComponent().getClassName());
        // The started intent is built into a real activity to see which page its web view loads.
        JYSDKUserCenterActivity center = Robolectric.buildActivity(JYSDKUserCenterActivity.class, item).setup().get();
        // The web view is expected as the first child of the content frame.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8765/page/user_center.html", shadowOf(web).getLastLoadedUrl());
        // logout takes the button away; an empty list gives an empty menu
        pageCalls("logout", null, null);
        // After logout the content frame has fewer than two children, so floatMenu returns null.
        assertEquals(null, floatMenu());
        // Attaching again with an empty item list must give a menu with no children.
        JYSDKConfig.FLOAT_MENUITEM_LIST = "";
        FloatingView.get().attach(main);
        assertEquals(0, floatMenu().getChildCount());
    }

    @Test
    public void loginWithoutPhoneAsksToBindIt() throws Exception {
        setConfig("init", "login_switch", "1");
        setConfig("init", "bind_phone", "1");
        startGame();
        init();
        // Seeds a stored user so the channel-one login signs in with its token, after which the
        // bind dialog is expected.
        LocalDataStore.saveLastLoginUser("900001", "seed-token-900001");
        pageCalls("login", null, "backGameLogin");
        BindPhoneDialog bind = (BindPhoneDialog) ShadowDialog.getLatestDialog();
        type(bind, "edt_phone", "13900000001");
        // Five digits: the server refuses any code that is not exactly six digits with a
        // wrong-code message, which the test waits to see as a toast.
        type(bind, "edt_code", "12345");
        view(bind, "btn_bind").performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, "edt_code", "123456");
        view(bind, "btn_bind").performClick();
        // The dialog closes only after a successful bind, so its closing is what the test waits
        // for.
        waitFor(() -> !bind.isShowing());
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unverifiedUserIsAskedForRealName() throws Exception {
        setConfig("init", "real_name_auth", "1");
        startGame();
        init();
        login("13800000011");
        IdCheckDialog check = (IdCheckDialog) ShadowDialog.getLatestDialog();
        type(check, "edt_name", "张三");
        // This number differs from the accepted one below only in digits 11-12: month 13 makes
        // digits 7-14 no real date, which the server refuses with an invalid-ID message, while 03
        // passes.
        type(check, "edt_id_no", "11010120101301123X");
        view(check, "btn_submit").performClick();
        waitFor(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        type(check, "edt_id_no", "11010120100301123X");
        view(check, "btn_submit").performClick();
        waitFor(() -> !check.isShowing());
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordResetChecksInputThenReturnsToLogin() throws Exception {
        startGame();
        init();
        login("13800000012");
        pageCalls("login", null, null);
        // Builds the login screen from the intent the page's login call started, to reach its
        // forgot-password link.
        SdkLoginActivity login = Robolectric.buildActivity(SdkLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        view(login, "tv_forget_password").performClick();
        PasswordBackActivity reset = Robolectric.buildActivity(PasswordBackActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Each row holds a password, a code and the expected tip: passwords of 5 and of 21
        // characters are both refused for length, and a five-digit code for format. These tips are
        // checked without waiting.
        String[][] refused = {{"12345", "123456", "密码长度格式错误"}, {"123456789012345678901", "123456", "密码长度格式错误"},
                {"newpass", "12345", "验证码格式有误！"}};
        for (String[] input : refused) {
            // The phone is retyped on each pass so only the password and code change.
            type(reset, "edt_phone", "13800000012");
            type(reset, "edt_password", input[0]);
            type(reset, "edt_code", input[1]);
            view(reset, "btn_find_password").performClick();
            assertEquals(input[2], ((TextView) view(reset, "tv_tips")).getText().toString());
        }
        // Only phone and code are retyped, so the password field keeps newpass from the last row;
        // the unknown phone gets a not-registered tip once the server answers.
        type(reset, "edt_phone", "13800000099");
        type(reset, "edt_code", "123456");
        view(reset, "btn_find_password").performClick();
        waitFor(() -> "该手机号未注册".equals(((TextView) view(reset, "tv_tips")).getText().toString()));
        // With the registered phone back, the reset must succeed, finish the screen and start the
        // login screen again.
        type(reset, "edt_phone", "13800000012");
        view(reset, "btn_find_password").performClick();
        waitFor(reset::isFinishing);
        assertEquals(SdkLoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // the new password signs in
        SdkLoginActivity again = Robolectric.buildActivity(SdkLoginActivity.class).setup().get();
        type(again, "edt_phone", "13800000012");
        type(again, "edt_password", "newpass");
        type(again, "edt_code", "123456");
        view(again, "btn_login").performClick();
        waitFor(again::isFinishing);
    }

    @Test
    public void supportLinkGoesToServiceOrWorkOrder() {
        // The first pass expects customer service; the user center is expected only once the
        // work-order URL has been set at the end of that pass.
        String[] targets = {CustomerServiceActivity.class.getName(), JYSDKUserCenterActivity.class.getName()};
        for (String target : targets) {
            // A new reset screen is built on each pass, so the second click happens after the URL
            // was set.
            PasswordBackActivity reset = Robolectric.buildActivity(PasswordBackActivity.class).setup().get();
            view(reset, "tv_password_back_bind").performClick();
            Intent next = shadowOf(reset).getNextStartedActivity();
            assertEquals(target, next.getComponent().getClassName());
            LoadConfig.JY_WORK_ORDER_URL = "https://service.example/order";
        }
    }

    @Test
    public void customerServiceShowsOnlyGivenRows() throws Exception {
        // oa and tel are given, qq is empty and online_service is 0, so only the WeChat and phone
        // rows may show.
        setConfig(null, "customer_service", "{\"oa\":\"jygame\",\"qq\":\"\",\"tel\":\"400-000\",\"online_service\":0}");
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // Waiting for the qq row to be hidden gates the other checks until the answer has been
        // applied.
        waitFor(() -> view(service, "tv_qq").getVisibility() == View.GONE);
        assertEquals("微信公众号：jygame", ((TextView) view(service, "tv_wechat")).getText().toString());
        assertEquals(View.GONE, view(service, "tv_qq").getVisibility());
        assertTrue(((TextView) view(service, "tv_phone")).getText().toString().endsWith("400-000"));
        assertEquals(View.GONE, view(service, "tv_online").getVisibility());

        // The opposite case: only qq and online service are given.
        setConfig(null, "customer_service", "{\"oa\":\"\",\"qq\":\"12345\",\"tel\":\"\",\"online_service\":1}");
        CustomerServiceActivity other = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        waitFor(() -> view(other, "tv_wechat").getVisibility() == View.GONE);
        // Neither the WeChat row nor the phone row may be visible.
        assertFalse(view(other, "tv_wechat").getVisibility() == View.VISIBLE || view(other, "tv_phone").getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(other, "tv_online").getVisibility());
    }
}
