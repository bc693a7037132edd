/*
 * Runs on IntentService's worker thread, so the blocking download doesn't hold the main thread,
 * and queued intents are handled one at a time. onHandleIntent checks the action and both extras,
 * then has download write the apk into the given folder. Only when a file comes back does it open
 * the installer. download returns null on any failure and removes a partly written file when the
 * copy throws.
 */
package com.zendavex.gmall.module.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.core.content.FileProvider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new app version in the background: MainActivity starts it with the action
 * com.service.action.update, the apk address (com.service.extra.url) and the folder to keep it in
 * (com.service.extra.file.name); once the file is whole the system installer is opened with it
 * (from Android 7 on through the app's FileProvider, as file:// addresses may no longer leave the
 * app).
 */
public class AppUpdateService extends IntentService {
    private static final String TAG = "AppUpdateService";
    public static final String ACTION_UPDATE = "com.service.action.update";
    public static final String EXTRA_URL = "com.service.extra.url";
    public static final String EXTRA_FILE_NAME = "com.service.extra.file.name";
    /** The FileProvider declared in the manifest. */
    public static final String FILE_PROVIDER = "com.zendavex.gmall.fileprovider";

    public AppUpdateService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action is ignored.
        if (intent == null || !ACTION_UPDATE.equals(intent.getAction())) {
            return;
        }
        String url = intent.getStringExtra(EXTRA_URL);
        String dir = intent.getStringExtra(EXTRA_FILE_NAME);
        // Without the address or the folder nothing is downloaded.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return;
        }
        File apk = download(url, dir);
        if (apk != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // Needed because the activity is started from a service, which has no task of its own.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, FILE_PROVIDER, apk);
                // Lets the installer read the content URI that the FileProvider hands out.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(install);
        }
    }

    private File download(String url, String dir) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return null;
        }
        // Named after the URL's last path segment: a path ending in /files/gmall.apk gives
        // gmall.apk, and a query string is not part of it. An existing file of that name is
        // overwritten.
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "update.apk";
        }
        File file = new File(folder, name);
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            // Only 2xx answers with a body are written; the response is closed before giving up.
            if (!response.isSuccessful() || response.body() == null) {
                Log.e(TAG, "download failed: " + response.code());
                response.close();
                return null;
            }
            InputStream in = response.body().byteStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // The nested finally blocks close the file and then the network stream even
                    // when a read or write throws.
                    out.close();
                }
            } finally {
                in.close();
            }
            return file;
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + e);
            // Removes any partial file so the installer is never offered it; this path also covers
            // a request that throws before anything is written.
            file.delete();
            return null;
        }
    }
}
