/*
 * Captures a view's current drawing as a JPEG, or decodes an image stream into a JPEG, and saves
 * it into a "tccgame" folder, then broadcasts a media-scanner intent for the saved item. The
 * Activity variant and saveBitmap ask isOverR which storage route to use. One route inserts a
 * MediaStore row under Documents/tccgame and writes through the returned content Uri. The other
 * creates the folder under external storage and writes a plain File. Caught exceptions are printed
 * and end in a false return, or for saveBitmap a skipped toast; the MediaStore route needs the
 * Common singleton's application to be available.
 */
package com.galmeren.jypublictoolslib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.galmeren.jypublictoolslib.common.Common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ScreenShot {
    /**
     * 拍摄屏幕截图
     *
     * @param shotName 图片名称
     */
    public static boolean shotScreen(Activity activity, String shotName) {
        // Captures the window's decor view, the root of its view hierarchy, so the image covers
        // the whole window rather than one child view.
        if (isOverR()) {
            OutputStream outputStream = null;
            int quality = 80;
            // An empty or null shotName gives a name from the millisecond clock; otherwise ".jpg"
            // is appended, so "report" becomes "report.jpg".
            String name = (TextUtils.isEmpty(shotName)) ? System.currentTimeMillis() + ".jpg" : shotName + ".jpg";
            View view = activity.getWindow().getDecorView();
            // The drawing cache has to be enabled and built before getDrawingCache can return a
            // bitmap of the view's current content.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();

            Uri uri = null;
            ContentResolver resolver = Common.getInstance().getApplication().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(DocumentsContract.Document.COLUMN_DISPLAY_NAME, name);
            values.put(DocumentsContract.Document.COLUMN_MIME_TYPE, "image/jpeg");
            // RELATIVE_PATH places the new entry in Documents/tccgame on shared storage instead of
            // an app-private location.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + File.separator + "tccgame");
            // When insert returns null, nothing is written and execution falls through to the
            // final return false.
            uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
            if (uri != null) {
                try {
                    outputStream = resolver.openOutputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The explicit flush and close push all bytes out before the scan broadcast; the
                // try-with-resources then closes the same stream again on exit.
                try (OutputStream stream = outputStream) {
                    // Quality 80 on the 0 to 100 scale trades file size for fidelity; the compress
                    // result is the value returned to the caller.
                    boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // The scan broadcast asks the media scanner to index the new image so that
                    // gallery apps can list it.
                    Common.getInstance().getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    return isSuccess;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            int quality = 80;
            // mkdir creates only the last folder level and its result is not checked; if the
            // folder cannot be made, FileOutputStream throws and the catch returns false.
            String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tccgame";
            File appDir = new File(storePath);
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            String name = (TextUtils.isEmpty(shotName)) ? System.currentTimeMillis() + ".jpg" : shotName + ".jpg";
            // A second capture with the same shotName overwrites the earlier file in this folder.
            File file = new File(appDir, name);
            View view = activity.getWindow().getDecorView();
            // 允许当前窗口保存缓存信息
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            // 获取当前窗口的截图
            Bitmap bitmap = view.getDrawingCache();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
                fos.close();
                Uri uri = Uri.fromFile(file);
                activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                return b;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 拍摄屏幕截图
     *
     * @param shotName 图片名称
     */
    public static boolean shotScreen(Context context, View view, String shotName) {
        int quality = 80;

        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tccgame";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String name = (TextUtils.isEmpty(shotName)) ? System.currentTimeMillis() + ".jpg" : shotName + ".jpg";
        File file = new File(appDir, name);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            return b;
        }


        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Selects the storage route for shotScreen(Activity, String) and saveBitmap; it returns false,
     * so those methods take their direct-file branch.
     */
    private static boolean isOverR() {
        return false;
    }

    /**
     * 保存二维码到本地
     */
    public static void saveBitmap(Context context, InputStream is) {
        if (isOverR()) {
            OutputStream outputStream = null;
            // The input stream is read here but not closed, so the caller still owns it.
            Bitmap b = BitmapFactory.decodeStream(is);
            Uri uri = null;
            ContentResolver resolver = Common.getInstance().getApplication().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(DocumentsContract.Document.COLUMN_DISPLAY_NAME, "jy_6gvTsMcupLDNmy2.jpg");
            values.put(DocumentsContract.Document.COLUMN_MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + File.separator + "tccgame");
            uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
            if (uri != null) {
                try {
                    outputStream = resolver.openOutputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try (OutputStream stream = outputStream) {
                    boolean isSuccess = b.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    Common.getInstance().getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    if (isSuccess) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showCustomToast(context, "二维码已保存");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tccgame";
                File appDir = new File(storePath);
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                Bitmap b = BitmapFactory.decodeStream(is);
                String fileName = storePath + File.separator + "jy_6gvTsMcupLDNmy2.jpg";
                File f = new File(fileName);
                // createNewFile returns false when the file already exists; the FileOutputStream
                // below truncates and rewrites it in either case.
                f.createNewFile();
                if (!f.exists())
                    f.createNewFile();
                boolean isSuccess;
                try (FileOutputStream fos = new FileOutputStream(f)) {
                    isSuccess = b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
                Uri uri = Uri.fromFile(f);
                context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                // The toast appears only when compress succeeds. An exception, including one from
                // an image that cannot be decoded, skips it, and nothing is reported to the caller.
                if (isSuccess) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showCustomToast(context, "二维码已保存");
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
