/*
 * Runs the app's screens end to end under Robolectric: application start and config reading, the
 * privacy screen, the game screen's loading dialog and request cache, the file chooser, and the
 * back-key exit. Each test starts with GameRun's fresh server and cleared login state. Assertions
 * read the shadow WebView to see what the page was given.
 */
package com.tcc.android_h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.chaomaomao.R;
import com.galmeren.jygeneralimp.config.LoadConfig;
import com.sun.net.httpserver.HttpServer;
import com.tcc.android_h5.act.MainActivity;
import com.tcc.android_h5.act.PrivacyActivity;
import com.tcc.android_h5.app.H5Application;
import com.tcc.android_h5.dialog.ProgressDialog;
import com.tcc.android_h5.dialog.TipDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppTest extends GameRun {

    @Test
    public void appStartReadsConfigAndInitsX5() throws Exception {
        // The test sees the X5 init callback only through the output captured by GameRun.
        waitFor(() -> printed.toString().contains("onViewInitFinished"));
        assertTrue(RuntimeEnvironment.getApplication() instanceof H5Application);
        assertEquals("jy", LoadConfig.JY_SDK_TYPE);
        assertEquals("1001", LoadConfig.JY_PROJECT_ID);
        // Two LoadConfig classes are involved, and the media name is read from the tools library's
        // one.
        assertEquals("default", com.galmeren.jypublictoolslib.config.LoadConfig.JY_MEDIA_NAME);

        // a number in a config file is read as text
        Method jsonToMap = LoadConfig.class.getDeclaredMethod("jsonToMap", JSONObject.class);
        // jsonToMap is not public, so it is reached by reflection and invoked with a null receiver
        // as a static method.
        jsonToMap.setAccessible(true);
        Map<?, ?> map = (Map<?, ?>) jsonToMap.invoke(null, new JSONObject("{\"JY_OK_GAME_ID\":1001}"));
        assertEquals("1001", map.get("JY_OK_GAME_ID"));
    }

    @Test
    public void privacyLinksOpenTheirPagesAndOnlyAgreeGoesOn() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        TextView text = privacy.findViewById(R.id.privacy_text);
        Spanned spanned = (Spanned) text.getText();
        String[] pages = {"user_agreement", "privacy_policy", "children_rules"};
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The spans are expected in text order, matching the pages array index by index.
        assertEquals(3, links.length);
        for (int i = 0; i < 3; i++) {
            links[i].onClick(text);
            TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
            WebView web = dialog.findViewById(R.id.webview_content);
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(pages[i] + ".html"));
        }

        privacy.findViewById(R.id.disagree_btn).performClick();
        // Disagreeing only shows a toast; no activity is started.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("为保护您的隐私安全"));
        assertNull(shadowOf(privacy).getNextStartedActivity());

        privacy.findViewById(R.id.agree_btn).performClick();
        assertEquals("FALSE", privacy.getSharedPreferences("gameLocalStorage", Context.MODE_PRIVATE).getString("onlyOne", null));
        assertEquals(MainActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void gameScreenLoadsGameWithDialogAndCache() throws Exception {
        startGame();
        assertTrue(page.getLastLoadedUrl().matches("https://game-res.example/game/index.html\\?channelId=1&v=\\d+"));
        // getView returns the underlying view, whose shadow holds the clients that X5WebView
        // installed.
        WebView web = (WebView) ((com.tcc.android_h5.x5WebView.X5WebView) main.findViewById(R.id.x5_webview)).getView();
        // The client callbacks are invoked by hand, because nothing actually loads under
        // Robolectric.
        page.getWebViewClient().onPageStarted(web, page.getLastLoadedUrl(), null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        assertFalse(progress.isShowing());

        // A local HTTP server counts hits so the test can tell a cache hit from a fetch; any path
        // containing "missing" gets a 404.
        AtomicInteger hits = new AtomicInteger();
        HttpServer res = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        res.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{\"level\":1}".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        res.start();
        try {
            String base = "http://127.0.0.1:" + res.getAddress().getPort();
            for (int i = 0; i < 2; i++) {
                // The same JSON URL is requested twice: the first request fetches and caches it,
                // the second is served from the cache, so the server sees exactly one hit.
                assertEquals("{\"level\":1}", new String(page.getWebViewClient().shouldInterceptRequest(web, base + "/data/level.json").getData().readAllBytes()));
            }
            assertEquals(1, hits.get());
            // The single file under the app cache dir's cache_path_name is the cached level.json.
            assertEquals(1, new File(main.getCacheDir(), "cache_path_name").list().length);
            // not cached: another extension, an http error
            assertNull(page.getWebViewClient().shouldInterceptRequest(web, base + "/index.html"));
            assertNull(page.getWebViewClient().shouldInterceptRequest(web, base + "/missing.json"));
        } finally {
            res.stop(0);
        }
    }

    @Test
    public void pickedFileReachesThePage() throws Exception {
        startGame();
        Uri[][] picked = new Uri[1][];
        WebView web = (WebView) ((com.tcc.android_h5.x5WebView.X5WebView) main.findViewById(R.id.x5_webview)).getView();
        // The lambda acts as the page's ValueCallback and records the URIs it receives.
        page.getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // The URI reaches the lambda only if the activity passes this result to
        // X5WebView.onActivityResult with FILE_CHOOSER_REQUEST.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/avatar.png")));
        assertEquals("content://files/avatar.png", picked[0][0].toString());
    }

    @Test
    public void backKeyAsksThenEndsTheGame() throws Exception {
        startGame();
        init();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and leaves the game running.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // System.exit would end the test JVM, so this security manager turns the exit into an
        // exception carrying the status. The empty checkPermission keeps every other operation
        // allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        } catch (SecurityException expected) {
            // The game must exit with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removed in finally so later tests run with no security manager.
            System.setSecurityManager(null);
        }
        // Because the exit call throws, a finishing activity here shows that finish ran before the
        // exit.
        assertTrue(main.isFinishing());
    }
}
