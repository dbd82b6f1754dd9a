/*
 * Checks the anti-addiction flow against the local SdkServer, with its limits changed through
 * setConfig before the game starts. A visitor and then a minor log in and run past a zero-second
 * limit. In both cases the user ends logged out, the page is reloaded exactly once, and the online
 * timer produces no further dialog.
 */
package com.tcc.android_h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jysdklib.timer.OnLineTimerManager;
import com.galmeren.jysdklib.ui.dialog.IdCheckDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AntiAddictionTest extends GameRun {

    /**
     * One more timer period passes and no new dialog comes: the timer is stopped.
     */
    private void assertTimerStopped() throws Exception {
        int shown = ShadowDialog.getShownDialogs().size();
        // Advances the main looper by one timer interval. The sleep and the idle that follow let
        // work from background threads land before the dialog count is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OnLineTimerManager.INTERVAL));
        Thread.sleep(300);
        idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void visitorPastLimitMustVerifyOrIsLoggedOut() throws Exception {
        setConfig("init", "anti_indulge", "1");
        // A zero-second limit puts the visitor past it at once, so the notice is awaited right
        // after login without advancing time.
        setConfig(null, "visitor_limit_seconds", "0");
        startGame();
        init();
        login("13800000021");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("认证", notice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        IdCheckDialog check = (IdCheckDialog) ShadowDialog.getLatestDialog();
        // Once the ID check is open, the timer must not bring up another dialog.
        assertTimerStopped();
        view(check, "btn_skip").performClick();
        idle();
        assertFalse(JYSDKConfig.IS_LOGIN);
        // Skipping verification logs the user out and reloads the page once.
        assertEquals(1, page.getReloadInvocations());

        // an answer without the extras shows nothing
        int shown = ShadowDialog.getShownDialogs().size();
        // setPackage limits the broadcast to this app, so it can reach the app's registered
        // receiver.
        main.sendBroadcast(new Intent(OnLineTimerManager.ACTION).setPackage(main.getPackageName()));
        idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void minorPastLimitIsLoggedOut() throws Exception {
        setConfig("init", "anti_indulge", "1");
        setConfig("init", "real_name_auth", "1");
        setConfig(null, "minor_limit_seconds", "0");
        startGame();
        init();
        login("13800000022");
        IdCheckDialog check = (IdCheckDialog) ShadowDialog.getLatestDialog();
        type(check, "edt_name", "李四");
        type(check, "edt_id_no", "110101201501011234");
        view(check, "btn_submit").performClick();
        waitFor(() -> !check.isShowing());
        // Unlike the visitor case, the notice is expected only after one timer interval has passed
        // following a successful submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OnLineTimerManager.INTERVAL));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(notice).getMessage().toString().contains("未成年人"));
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(JYSDKConfig.IS_LOGIN);
        assertEquals(1, page.getReloadInvocations());
        assertTimerStopped();
    }
}
