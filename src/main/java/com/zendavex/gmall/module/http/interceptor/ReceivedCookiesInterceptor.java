/*
 * OkHttp interceptor that reads Set-Cookie headers after the request has run and saves cookie
 * state to preferences. Responses on the login path replace the whole stored Cookie string. Other
 * responses only update the cart count or swap the GEIPSID pair. The stored string is what
 * AddCookiesInterceptor attaches to later requests, and the response itself is returned unchanged.
 */
package com.zendavex.gmall.module.http.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;
import android.util.Log;

import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.util.CookieUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import java.io.IOException;

public class ReceivedCookiesInterceptor implements Interceptor {
    /**
     * Static, so it is shared by all instances; only the login branch assigns it.
     */
    public static String  cookie;
    private String TAG = getClass().getSimpleName();
    private Context context;
    public ReceivedCookiesInterceptor(Context context){
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request runs first so that its response headers can be read.
        Response response = chain.proceed(request);

        // Matches the login and logout path from IAllDownLoadService by substring, so any URL
        // containing that path takes this branch.
        if (request.url().toString().contains("/ajax/interface/user/user_reg_new")) {
            if (!response.headers("Set-Cookie").isEmpty()) {
                final StringBuffer cookieBuffer = new StringBuffer();
                // Each header is cut to its name=value part and the parts are joined with ';'. For
                // example, "A=1; Path=/" and "B=2; HttpOnly" become "A=1;B=2;".
                Observable.from(response.headers("Set-Cookie"))
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                return s.split(";")[0];
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                cookieBuffer.append(s).append(";");
                            }
                        });
                cookie=cookieBuffer.toString();
                Log.e(ReceivedCookiesInterceptor.class.getSimpleName(),"cookies stored");
                SPUtil.setStringContentPreferences(context, "Cookie", cookieBuffer.toString());
                CookieUtil.replaceCookies(context,"http://www.mall.example",cookie);
            }
        }else {

            if (!response.headers("Set-Cookie").isEmpty()) {
                for (String header : response.headers("Set-Cookie")) {
                    Log.e(TAG,"cookie received");
                    String[] tempStr = header.split(";");
                    if (tempStr[0].contains("cart_qty=")){
                        // With limit -1, "cart_qty=; Path=/" yields an empty count instead of an
                        // out-of-bounds index, while "cart_qty=3; Path=/" stores "3".
                        String cartNum= tempStr[0].split("=", -1)[1];
                        SPUtil.setStringContentPreferences(context,"cartNum",cartNum);
                    }else if (tempStr[0].contains("GEIPSID=")){
                        // Only the session's name=value replaces its old pair in the stored
                        // Cookie, as the login branch keeps pairs; the other stored pairs stay.
                        StringBuilder stored = new StringBuilder();
                        // For example, a stored "A=1;GEIPSID=old;" and a header "GEIPSID=new;
                        // Path=/" give "A=1;GEIPSID=new;".
                        for (String pair : SPUtil.getStringContentPreferences(context,"Cookie").split(";")) {
                            if (!pair.trim().isEmpty() && !pair.trim().startsWith("GEIPSID=")) {
                                stored.append(pair.trim()).append(";");
                            }
                        }
                        SPUtil.setStringContentPreferences(context,"Cookie",stored.append(tempStr[0].trim()).append(";").toString());
                        CookieUtil.replaceCookies(context,"http://www.mall.example",header);
                    }

                }
            }
        }
        return response;
    }
}
