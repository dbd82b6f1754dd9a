/*
 * Calls the SDK's config, response, template, screenshot and preference helpers directly and
 * checks the static fields, files, toasts or stored values they leave behind. Static fields carry
 * over between calls within a test, which is why later steps assert values set by earlier ones.
 * GameRun's reset sets the channel to "0" before each test.
 */
package com.tcc.android_h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.chaomaomao.R;
import com.galmeren.jygeneralimp.config.DataTemplate;
import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jygeneralimp.http.HandleConfig;
import com.galmeren.jygeneralimp.http.HandleResponse;
import com.galmeren.jypublictoolslib.config.LoadConfig;
import com.galmeren.jypublictoolslib.utils.ScreenShot;
import com.galmeren.jypublictoolslib.utils.SharePreferencesHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

public class ConfigTest extends GameRun {

    @Test
    public void handleConfigSetsFieldsAndStopsAtMissingMediaReport() {
        // Reset first, so the later assertion shows that handle itself set the value to 1.
        LoadConfig.JY_IS_OPEN_UPDATE = 0;
        // With the channel at "0", login_switch 1 switches it to "1"; the empty GDT entry in
        // media_report_config leaves JY_GDT_ACTIVE empty.
        HandleConfig.handle("{\"data\":{\"bind_phone\":1,\"login_switch\":1,\"update_version\":\"\",\"user_moniter_show\":[{\"type\":\"super_vip\",\"url\":\"u\"}],"
                + "\"media_report_config\":{\"GDT\":{}},\"work_order_url\":\"w\",\"is_open_update\":1}}");
        assertEquals(1, JYSDKConfig.IS_BIND_PHONE);
        assertEquals("1", LoadConfig.JY_CHANNEL);
        assertEquals("", LoadConfig.JY_GDT_ACTIVE);
        assertEquals("w", LoadConfig.JY_WORK_ORDER_URL);
        assertEquals(1, LoadConfig.JY_IS_OPEN_UPDATE);
        assertEquals("[{\"type\":\"super_vip\",\"url\":\"u\"}]", JYSDKConfig.FLOAT_MENUITEM_LIST);

        // the channel is switched only from "0"; without media_report_config the later keys are skipped
        HandleConfig.handle("{\"data\":{\"login_switch\":0,\"bind_phone\":0,\"work_order_url\":\"other\",\"is_open_update\":0}}");
        assertEquals("1", LoadConfig.JY_CHANNEL);
        // bind_phone is read before processing stops, so it does change to 0.
        assertEquals(0, JYSDKConfig.IS_BIND_PHONE);
        assertEquals("w", LoadConfig.JY_WORK_ORDER_URL);
        assertEquals(1, LoadConfig.JY_IS_OPEN_UPDATE);
        // data that is not an object is skipped like a bad answer
        HandleConfig.handle("{\"data\":null}");
        // The null data changes nothing, so the 0 from the previous call remains.
        assertEquals(0, JYSDKConfig.IS_BIND_PHONE);

        assertEquals(3, HandleResponse.handle("{\"code\":3}"));
        assertEquals(-1, HandleResponse.handle("{\"message\":\"no code\"}"));
        assertEquals(-1, HandleResponse.handle("not json"));
    }

    @Test
    public void dataTemplateKeepsValuesAndDefaults() {
        DataTemplate template = new DataTemplate();
        // An unset key returns the default that was passed in.
        assertEquals("d", template.getData("k", "d"));
        template.setData("k", "v");
        // Setting null keeps the old value; an empty string, set next, is answered with the
        // default as well.
        template.setData("k", null);
        assertEquals("v", template.getData("k", "d"));
        template.setData("e", "");
        assertEquals("d", template.getData("e", "d"));
        // setMap(null) is ignored, and the entries of a map that is passed in become readable.
        template.setMap(null);
        template.setMap(Collections.singletonMap("m", "1"));
        assertEquals("1", template.getData("m", "d"));

        // The three-argument forms work on a named inner map and follow the same null rules.
        assertEquals("d", template.getData("t", "k", "d"));
        template.setData("t", "k", "v");
        template.setData("t", "k", null);
        assertEquals("v", template.getData("t", "k", "d"));
        // getMap returns a non-null map even for a name never set.
        assertNotNull(template.getMap("new"));
        template.setMap(null, "t");
        template.setMap(Collections.singletonMap("x", "y"), null);
        assertEquals("v", template.getMap("t").get("k"));
        // getMaps exposes the live map of inner maps, so removing "t" there drops its values.
        template.getMaps().remove("t");
        assertEquals("d", template.getData("t", "k", "d"));
    }

    @Test
    public void screenShotsAndQrCodeAreSavedUnderTccgame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Screenshots are saved to a tccgame directory under external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "tccgame");
        ScreenShot.shotScreen(activity, "shot");
        // Without a name, a second file is still written, which makes two files in total.
        ScreenShot.shotScreen(activity, activity.getWindow().getDecorView(), null);
        assertTrue(new File(dir, "shot.jpg").exists());
        assertEquals(2, dir.list().length);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The first broadcast asks the media scanner to scan the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());

        // an image that cannot be decoded is not saved
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ScreenShot.saveBitmap(activity, new ByteArrayInputStream(new byte[0]));
        idle();
        // No toast means no file was saved.
        assertNull(ShadowToast.getTextOfLatestToast());
        ScreenShot.saveBitmap(activity, activity.getResources().openRawResource(R.drawable.hy_float_item_vip));
        idle();
        // saveBitmap writes to a fixed file name, checked here by a non-zero size.
        assertTrue(new File(dir, "jy_6gvTsMcupLDNmy2.jpg").length() > 0);
        assertEquals("二维码已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preferencesRoundTrip() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SharePreferencesHelper helper = SharePreferencesHelper.getInstance();
        // An unset key returns the default passed in, here null; a successful write returns true.
        assertNull(helper.getCommonPreferences(context, Context.MODE_PRIVATE, "f", "k", null));
        assertTrue(helper.setCommonPreferences(context, Context.MODE_PRIVATE, "f", "k", "v"));
        assertEquals("v", helper.getCommonPreferences(context, Context.MODE_PRIVATE, "f", "k", null));
    }
}
