/*
 * Base class for the app tests. Each test gets a fresh local SdkServer reading its own copy of the
 * config, reset login and channel statics, and helpers that launch the game, call the page bridge
 * by reflection and wait for results. startGame has to run before pageCalls, init or login,
 * because they use the main and page fields it sets. App and server threads run alongside the
 * test, so waitFor polls while draining the main looper.
 */
package com.tcc.android_h5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chaomaomao.R;
import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypublictoolslib.config.LoadConfig;
import com.galmeren.jysdklib.timer.OnLineTimerManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tcc.android_h5.act.MainActivity;
import com.tcc.android_h5.act.PrivacyActivity;
import com.tcc.android_h5.x5WebView.X5WebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import sdkserver.SdkServer;

/**
 * Runs the app from its launcher against the SDK server stand-in, and plays the game page through
 * the bridge's JavaScript interface.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {
    /**
     * What the app has printed since the first test class loaded, before any callback could run.
     */
    protected static final java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();

    static {
        // Installed once in the static block, so output printed before any test instance exists is
        // still captured; each byte goes both to the real console and to printed.
        final java.io.PrintStream stdout = System.out;
        System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                printed.write(b);
            }
        }, true));
    }

    protected SdkServer server;
    protected File config;
    protected MainActivity main;
    protected ShadowWebView page;

    @Before
    public void startServer() throws Exception {
        // Statics are shared by every test in the JVM, so each test resets the ones that earlier
        // tests change.
        LoadConfig.JY_CHANNEL = "0";
        LoadConfig.JY_CHANNEL_PAY = "0";
        LoadConfig.JY_WORK_ORDER_URL = "";
        JYSDKConfig.IS_LOGIN = false;
        JYSDKConfig.Token = "";
        // Each test edits its own temp copy, so setConfig never touches the checked-in file.
        config = File.createTempFile("sdk_server", ".json");
        Files.copy(new File("stubs/sdkserver/sdk_server_config.json").toPath(), config.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = new SdkServer(config, 0);
        // The SDK is pointed at whatever address the server reports, so no fixed port is assumed.
        com.galmeren.jygeneralimp.config.LoadConfig.JY_SDK_URL = server.url();
    }

    @After
    public void stopServer() {
        // The online timer is a shared instance, so it is stopped here to keep it from firing into
        // the next test.
        OnLineTimerManager.getInstance().stop();
        server.stop();
    }

    /**
     * Sets a value of the stand-in's config, e.g. setConfig("init", "login_switch", "1").
     */
    protected void setConfig(String section, String key, String json) throws Exception {
        // json is parsed as JSON, so a string value needs its own quotes, e.g. "\"abc\"". A null
        // section writes at the top level; any other section must already exist in the file.
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject target = section == null ? root : root.getAsJsonObject(section);
        target.add(key, JsonParser.parseString(json));
        Files.write(config.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The way a user starts the game: launcher, agree, game screen.
     */
    protected MainActivity startGame() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Clicking agree starts MainActivity, and that intent is used to build the game screen the
        // way the system would.
        privacy.findViewById(R.id.agree_btn).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        X5WebView x5 = main.findViewById(R.id.x5_webview);
        // page is the shadow of the WebView inside X5WebView; tests read loaded URLs, evaluated
        // scripts and installed clients from it.
        page = shadowOf((WebView) x5.getView());
        return main;
    }

    /**
     * The page calls jysdk.method(args), then the test waits for the app's answer to start with
     * reply (null: no answer awaited).
     */
    protected void pageCalls(String method, String json, String reply) throws Exception {
        // The bridge and its method are found by name, as the page would call them; a null json
        // selects the no-argument overload.
        Object bridge = page.getJavascriptInterface("jysdk");
        String before = page.getLastEvaluatedJavascript();
        Method m = json == null ? bridge.getClass().getMethod(method) : bridge.getClass().getMethod(method, String.class);
        // JsBridge is a private inner class, so even its public methods need setAccessible before
        // they can be invoked from here.
        m.setAccessible(true);
        if (json == null) {
            m.invoke(bridge);
        } else {
            m.invoke(bridge, json);
        }
        if (reply != null) {
            // before is read ahead of the call, so an answer left by an earlier call is not taken
            // as this one's.
            waitFor(() -> page.getLastEvaluatedJavascript() != before && page.getLastEvaluatedJavascript().startsWith(reply));
        }
    }

    protected void init() throws Exception {
        // init counts as done only when the page receives code '1'; any other code makes waitFor
        // time out.
        pageCalls("init", null, "backGameInit('1')");
    }

    /**
     * Fills in and submits the login screen the app has just opened.
     */
    protected void submitLogin(String phone, String password, String code) {
        // Builds the login screen from the intent that the bridge's login started, so login must
        // already have been called on the page.
        Activity login = Robolectric.buildActivity(com.galmeren.jysdklib.ui.activity.SdkLoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        type(login, "edt_phone", phone);
        type(login, "edt_password", password);
        type(login, "edt_code", code);
        view(login, "btn_login").performClick();
    }

    protected void login(String phone) throws Exception {
        pageCalls("login", null, null);
        submitLogin(phone, "secret1", "123456");
        // Login completes on other threads, and IS_LOGIN becoming true is what the test waits for.
        waitFor(() -> JYSDKConfig.IS_LOGIN);
        idle();
    }

    protected static View view(Object owner, String name) {
        int id = com.galmeren.jypublictoolslib.utils.ResourcesUtil.getIdId(org.robolectric.RuntimeEnvironment.getApplication(), name);
        // Looks the id up by resource name; the owner must be an Activity or a Dialog, or the cast
        // fails.
        return owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((android.app.Dialog) owner).findViewById(id);
    }

    protected static void type(Object owner, String name, String text) {
        ((TextView) view(owner, name)).setText(text);
    }

    protected static void idle() {
        // Runs every task due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about 5 seconds, draining the main looper each
        // time so posted work can run. The final idle and check fail with "timed out" if the
        // condition still does not hold.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
