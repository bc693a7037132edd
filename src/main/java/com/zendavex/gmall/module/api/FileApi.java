/*
 * Uploads images and files as multipart form bodies through one shared Retrofit service.
 * Single-image and ID-card uploads compare the file length with a size cap and compress any larger
 * file with Luban. The compressed file is uploaded only if it now fits; otherwise the callback
 * receives a failure with no Call. Multi-file upload sends every file unchanged in one request.
 */
package com.zendavex.gmall.module.api;

import androidx.annotation.NonNull;

import com.zendavex.gmall.base_module.network.JYGClient;
import com.zendavex.gmall.module.JYGApplication;
import com.zendavex.gmall.module.bean.UploadIdcardResult;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FileApi {
    /**
     * Cap for general images: 1024 * 1024 * 2 = 2,097,152 bytes.
     */
    private static final long IMG_TARGET_SIZE = 1024 * 1024 * 2;
    /**
     * Tighter cap for ID-card photos: 1024 * 1024 = 1,048,576 bytes.
     */
    private static final long IDCARD_TARGET_SIZE = 1024 * 1024;
    private static FileService service = JYGClient.getInstance().create(FileService.class);

    public interface FileService {
        @POST
        Call<ResponseBody> uploadFile(@Url String url, @Body MultipartBody body);

        @POST("/ajax_session/interface/user/user_address?do=upload_img")
        Call<UploadIdcardResult> uploadIdCard(@Body MultipartBody body);
    }

    @NonNull
    public static MultipartBody createImgRequestBody(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), image);
        builder.setType(MultipartBody.FORM);

        return builder.build();
    }

    public static void uploadImage(String imgUrl, File file, final Callback<ResponseBody> callback) {
        // A file exactly at the cap is sent as is: 2,097,152 bytes skips compression, while
        // 2,097,153 bytes goes through Luban.
        if (file.length() > IMG_TARGET_SIZE) {
            Luban.with(JYGApplication.mInstance)
                    .load(file)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The length is checked again on Luban's output, because compression
                            // can still leave it above the cap, and in that case no request is
                            // made.
                            if (file.length() > IMG_TARGET_SIZE) {
                                // Failures here pass a null Call, so callbacks must not use their
                                // call argument.
                                callback.onFailure(null, new Throwable("图片过大"));
                            } else {
                                MultipartBody body = createImgRequestBody(file);
                                service.uploadFile(imgUrl, body).enqueue(callback);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onFailure(null, e);
                        }
                    }).launch();
        } else {
            MultipartBody body = createImgRequestBody(file);
            service.uploadFile(imgUrl, body).enqueue(callback);
        }
    }

    /**
     * Every file goes into one request under the same field name "file", typed
     * multipart/form-data. An empty list adds no parts, and OkHttp's build then throws, because a
     * multipart body needs at least one part.
     */
    public static void uploadFile(String url, List<File> files, Callback<ResponseBody> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            //构建文件类型对象
            RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //构建请求参数
            builder.addFormDataPart("file", file.getName(), image);

            // The FORM type must be set before build, because OkHttp otherwise defaults to
            // multipart/mixed.
            builder.setType(MultipartBody.FORM);
        }
        service.uploadFile(url, builder.build()).enqueue(callback);
    }

    /**
     * Follows the same compress-then-check flow as uploadImage, but against the 1,048,576-byte cap
     * and a fixed endpoint, and it returns a parsed UploadIdcardResult.
     */
    public static void uploadIdCard(File file, final Callback<UploadIdcardResult> callback) {
        if (file.length() > IDCARD_TARGET_SIZE) {
            Luban.with(JYGApplication.mInstance)
                    .load(file)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (file.length() > IDCARD_TARGET_SIZE) {
                                callback.onFailure(null, new Throwable("图片过大"));
                            } else {
                                service.uploadIdCard(createImgRequestBody(file)).enqueue(callback);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onFailure(null, e);
                        }
                    }).launch();
        } else {
            service.uploadIdCard(createImgRequestBody(file)).enqueue(callback);
        }
    }

}
