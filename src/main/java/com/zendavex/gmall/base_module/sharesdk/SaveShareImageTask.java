/*
 * Saves a bitmap as a JPEG into the device's shared image storage on a background thread, then
 * shows a toast with the outcome. doInBackground picks a save path by API level. On Android 10 (Q)
 * and later it inserts a MediaStore row and streams the image into it. Below that it writes the
 * file directly under external storage and then registers it with the MediaStore. The activity is
 * held weakly, so each use of it may find it gone.
 */
package com.zendavex.gmall.base_module.sharesdk;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class SaveShareImageTask extends AsyncTask<Bitmap, Void, Boolean> {
    String TAG = "SaveShareImageTask";
    /**
     * Weak so a pending save does not keep the activity alive; a cleared reference makes the save
     * throw inside its try block and report false, and makes onPostExecute skip the toast.
     */
    private WeakReference<Activity> contextRef;

    public SaveShareImageTask(Activity context) {
        this.contextRef = new WeakReference<Activity>(context);
    }

    //Android 10以上适配 另一种写法
    private boolean saveImageAboveAndroidQ(Bitmap bmp) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
            // Only reached from doInBackground on Q or later, so both conditions select the
            // RELATIVE_PATH column and the DCIM/gmallImages folder.
            values.put(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Downloads.RELATIVE_PATH : MediaStore.MediaColumns.DATA,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "DCIM/gmallImages" : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            Uri insertUri = contextRef.get().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (insertUri != null) {
                OutputStream os = contextRef.get().getContentResolver().openOutputStream(insertUri);
                if (os != null) {
                    // Quality 90 of 100; the pre-Q path uses 100.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    os.flush();
                    os.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    //Android 10以下适配
    private boolean saveImageBelowAndroidQ(Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "/geShare");
        if (!appDir.exists()) {
            // If the directory cannot be created, opening the output stream below throws and the
            // method returns false.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            // Registers the written file with the media store so it shows up in the gallery. It
            // throws FileNotFoundException if the path cannot be read, and the call throws if the
            // activity has been collected; both give a false result.
            MediaStore.Images.Media.insertImage(contextRef.get().getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected Boolean doInBackground(Bitmap... bitmaps) {
        Log.e(TAG, "doInBackground");
        // Only the first bitmap is used; calling execute with no arguments throws on bitmaps[0].
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveImageAboveAndroidQ(bitmaps[0]);
        } else {
            return saveImageBelowAndroidQ(bitmaps[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Runs on the main thread after the background work, by which time the activity may have
        // been collected.
        if (contextRef.get() == null) return;
        Toast.makeText(contextRef.get(), aBoolean ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
    }

}
