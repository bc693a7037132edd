/*
 * Application subclass that prepares process-wide services when the process starts. onCreate
 * passes five init tasks to a() on the object from b_2.a() and then calls its b(). After that it
 * adds the cookie interceptors to the shared network client, starts a one-shot location request,
 * and asks the server whether the user is new. The location callback writes coordinates into
 * static LocationUtils fields, which GmallCoreInitTask's location service reads. The new-user
 * answer is stored as a boolean preference.
 */
package com.zendavex.gmall.module;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.network.JYGClient;
import com.zendavex.gmall.base_module.network.callback.BaseResultCallback;
import com.zendavex.gmall.base_module.utils.LocationUtils;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.ScreenAdaptUtils;
import com.zendavex.gmall.inittasks.GmallCoreInitTask;
import com.zendavex.gmall.inittasks.JPushInitTask;
import com.zendavex.gmall.inittasks.JiaXinInitTask;
import com.zendavex.gmall.inittasks.ModSDKInitTask;
import com.zendavex.gmall.inittasks.MtaInitTask;
import com.zendavex.gmall.module.http.interceptor.AddCookiesInterceptor;
import com.zendavex.gmall.module.http.interceptor.ReceivedCookiesInterceptor;
import com.zendavex.gmall.module.service.DownLoadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.a_2;
import com.scwang.smartrefresh.layout.a.b_2;
import com.scwang.smartrefresh.layout.a.d_2;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.b.c_2;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import retrofit2.Call;

public class JYGApplication extends Application implements TencentLocationListener{
	
    /**
     * Assigned only after the d_2.a(this) check passes, so it stays null in a process where that
     * check fails; the new-user callback uses it as its Context.
     */
    public static JYGApplication mInstance;
    private TencentLocationManager locationManager;
    private Dialog noticeDialog;
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // When this returns false, onCreate stops here, and none of the tasks, network client or
        // location request below are set up.
        if (!com.apm.zj1994.performance.b.d_2.a(this)) {
            return;
        }
        com.apm.zj1994.performance.a.b_2.a(this);

        mInstance = this;

        long currentTime = System.currentTimeMillis();
        ScreenAdaptUtils.setDensity(this);
        initRefreshLayout();
        // Tasks go to a() in this order and are handed over by b(); GmallCoreInitTask is the only
        // one that overrides needWait() to return true.
        com.apm.zj1994.performance.a.b_2 taskDispatcher = com.apm.zj1994.performance.a.b_2.a();
        //JPush初始化任务
        taskDispatcher
            .a(new JPushInitTask())
            //MtaInitTask
            .a(new MtaInitTask())
            //客服SDK初始化任务
            .a(new JiaXinInitTask())
            //Mob Share 初始化
            .a(new ModSDKInitTask())
            .a(new GmallCoreInitTask());
        taskDispatcher.b();

        // Both interceptors are added before init(), so init() sees the cookie-sending and
        // cookie-receiving steps together.
        JYGClient.getInstance()
                .addInterceptor(new AddCookiesInterceptor(this))
                .addInterceptor(new ReceivedCookiesInterceptor(this))
                .init();

        getLocation();
        checkUserIsNew();
        Log.e("Apponcreate", "oncrate time:" + (System.currentTimeMillis() - currentTime));
        YgTrackManager.getInstance().getAppTrack().startup();

    }

    /**
     * Configures the analytics agent with an app key, automatic profile and install tracking,
     * debug mode 0 and its own upload address.
     */
    private void initYiGuan() {
        AnalysysConfig config = new AnalysysConfig();
        // 设置采集上传的KEY
        config.setAppKey("YOUR_ANALYSYS_APP_KEY");
        config.setAutoProfile(true);
        config.setAutoInstallation(true);
        AnalysysAgent.init(this, config);

        // 0为不开启debug模式，真实发送数据
        AnalysysAgent.setDebugMode(this, 0);
        AnalysysAgent.setUploadURL(this, "https://ark-customer.analysys.cn:4089");
    }

    private void checkUserIsNew() {
        DownLoadService.getInstance().checkIsNew(new BaseResultCallback<Integer>() {
            @Override
            public void onFail(Call call, Throwable throwable) {

            }

            @Override
            public void onError(int code, String errorInfo) {

            }

            @Override
            public void onSuccess(Integer data) {
                // Only exactly 1 marks the user as new; null, 0 or any other number stores false.
                // The null check comes first because comparing an Integer with 1 unboxes it.
                // Failures and error responses leave any earlier stored value unchanged.
                if (data!=null&&data==1){
                    SPUtil.setBooleanContentPreference(mInstance,"is_new _user",true);
                }else {
                    SPUtil.setBooleanContentPreference(mInstance,"is_new _user",false);
                }

            }
        });
    }

    /**
     * 获取位置定位
     */
    private void getLocation() {
        // 获取TencentLocationManager实例
        locationManager = TencentLocationManager.getInstance(this);
// 创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(4);
        request.setAllowGPS(true);
        // 启动定位并注册监听器
        int error = locationManager.requestLocationUpdates(request, this);
        // error holds the code that requestLocationUpdates returned and is only logged;
        // coordinates arrive later through onLocationChanged.
        Log.e("location-error", "location-error:" + error);
    }

    /**
     * 初始化refreshlayout刷新样式
     */
    private void initRefreshLayout() {
        //全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new b_2() {
            // These creators are stored statically, so a refresh layout created later without its
            // own header or footer gets a ClassicsHeader or ClassicsFooter with c_2.Translate.
            @Override
            public e createRefreshHeader(Context context, h layout) {
                return new ClassicsHeader(context).a(c_2.Translate);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new a_2() {
            @Override
            public d_2 createRefreshFooter(Context context, h layout) {
                return new ClassicsFooter(context).a(c_2.Translate);
            }
        });
    }


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Coordinates are stored only on ERROR_OK; on any error the earlier LocationUtils values
        // stay.
        if (error == TencentLocation.ERROR_OK) {
            LocationUtils.longtitude = tencentLocation.getLongitude();
            LocationUtils.latitude = tencentLocation.getLatitude();
        }
        // Updates are removed after the first callback, whether or not it succeeded, so a failed
        // first fix is not retried during this start.
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }
    
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }



}
