package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.chaomaomao.R;
import com.galmeren.jygeneralimp.config.LoadConfig;
import com.tcc.android_h5.act.MainActivity;
import com.tcc.android_h5.act.PrivacyActivity;
import com.tcc.android_h5.x5WebView.X5WebView;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import sdkserver.SdkServer;

/**
 * Starts the app as Android does, under Robolectric: H5Application from the manifest, the launcher
 * PrivacyActivity, a tap on agree, then the game screen. The SDK server stand-in runs on the port
 * of JY_SDK_URL (assets/jyg_config.json) with stubs/sdkserver/sdk_server_config.json, and the page's
 * init call is played through the bridge. Not part of the test run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SdkServer server = new SdkServer(new File("stubs/sdkserver/sdk_server_config.json"), URI.create(LoadConfig.JY_SDK_URL).getPort());
        try {
            PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
            privacy.findViewById(R.id.agree_btn).performClick();
            Intent next = shadowOf(privacy).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            X5WebView x5 = main.findViewById(R.id.x5_webview);
            ShadowWebView web = shadowOf((WebView) x5.getView());
            System.out.println("game screen loaded: " + web.getLastLoadedUrl());

            Object bridge = web.getJavascriptInterface("jysdk");
            Method init = bridge.getClass().getMethod("init");
            init.setAccessible(true);
            init.invoke(bridge);
            for (int i = 0; i < 250 && web.getLastEvaluatedJavascript() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("page called jysdk.init(), app answered: " + web.getLastEvaluatedJavascript());
        } finally {
            server.stop();
        }
    }
}
