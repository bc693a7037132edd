package com.zendavex.gmall.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.zendavex.gmall.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploads from a page: the picked photo is scaled as each call says and posted to the page's
 *  URL; the server's answer goes back to the page through the web view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest {

    private static final String UPLOAD = "http://go.shop.example/interface/app/upload_photo";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void storage() {
        shadowOf(BridgeSupport.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A 1200x800 photo in the gallery's folder. */
    private static File photo() throws Exception {
        File dir = new File(BridgeSupport.app().getCacheDir(), "DCIM");
        dir.mkdirs();
        File f = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        Bitmap b = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 80, 40));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Calls the upload method, picks the photo in the gallery the shell opened, and returns what the page hears. */
    private static String upload(BridgeSupport web, String method, Uri picked) throws Exception {
        String before = web.lastJs();
        web.call(method, UPLOAD);
        ShadowActivity.IntentForResult pick = shadowOf(web.activity).getNextStartedActivityForResult();
        web.nextStarted();
        assertEquals("android.intent.action.PICK", pick.intent.getAction());
        assertEquals(1000, pick.requestCode);
        web.answer(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        BridgeSupport.waitFor(() -> !web.lastJs().equals(before) || ShadowToast.getLatestToast() != null);
        return web.lastJs();
    }

    @Test
    public void eachUploadScalesAsItSaysAndTheAnswerReachesThePage() throws Exception {
        BridgeSupport.logIn("13900000601");
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);

        // plain: decoded at the sample size of the 500-pixel steps (1200x800: 2)
        String js = upload(web, "jsUploadPhoto", Uri.fromFile(photo()));
        assertTrue(js, js.matches("javascript:_sys_callback\\(\\{\"target\":\"upload_photo\",\"url\":\"http://[^\"]+/uploads/h5/\\d+_\\d+_600x400\\.png\"\\}\\)"));
        // square: centre-cropped to 800x800
        assertTrue(upload(web, "jsUploadOriginalPhoto", Uri.fromFile(photo())).endsWith("_800x800.png\"})"));
        // fixed width: 800 wide, height in proportion
        assertTrue(upload(web, "jsUploadScaleHeightPhoto", Uri.fromFile(photo())).endsWith("_800x533.png\"})"));
        // the flags are one-shot: the next plain upload is plain again
        assertTrue(upload(web, "jsUploadPhoto", Uri.fromFile(photo())).endsWith("_600x400.png\"})"));
        // also when the square pick is cancelled
        web.call("jsUploadOriginalPhoto", UPLOAD);
        Intent square = shadowOf(web.activity).getNextStartedActivityForResult().intent;
        web.nextStarted();
        web.answer(square, Activity.RESULT_CANCELED, null);
        assertTrue(upload(web, "jsUploadPhoto", Uri.fromFile(photo())).endsWith("_600x400.png\"})"));
    }

    @Test
    public void anErrorAnswerIsToldAsAFailure() throws Exception {
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        web.call("jsUploadPhoto", UPLOAD + "_gone");
        Intent pick = shadowOf(web.activity).getNextStartedActivityForResult().intent;
        web.nextStarted();
        web.answer(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        assertTrue(BridgeSupport.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("图片过大或网络不稳定，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickThatIsNoFileIsNotUploaded() throws Exception {
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        int requests = TestServer.server().requests.size();
        upload(web, "jsUploadPhoto", Uri.parse("http://img.shop.example/a.png"));
        assertEquals("未能成功读取图片", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, TestServer.server().requests.size());
    }
}
