/*
 * Sets up the shared Gmall core when run. It hands the core the object from b_2.e() and two small
 * adapters, calls init(), then runs the start-up hooks of the home and goods-detail modules. The
 * login adapter answers from the "HasLogin" preference and opens LoginActivity. The location
 * adapter reads the coordinates that JYGApplication writes into LocationUtils once a location fix
 * arrives.
 */
package com.zendavex.gmall.inittasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.apm.zj1994.performance.a.b_2;
import com.apm.zj1994.performance.a.c.d_2;
import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.location.ILocationService;
import com.zendavex.gmall.base_module.login.ILoginService;
import com.zendavex.gmall.base_module.utils.LocationUtils;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.goods_detail_module.GoodsDetailModuleAppInit;
import com.zendavex.gmall.home_module.HomeModuleAppInit;
import com.zendavex.gmall.module.login.activity.LoginActivity;

public class GmallCoreInitTask extends d_2{

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public void run() {
        // with(), useLoginService() and useLocationService() are chained before init(), so init()
        // runs with both services already registered.
        Gmall.getInstance()
                .with(b_2.e())
                .useLoginService(new GmallLoginService())
                .useLocationService(new GmallLocationService())
                .init();
        // The modules' start-up hooks run once the core is set up.
        new HomeModuleAppInit().onAppCreate(b_2.e());
        new GoodsDetailModuleAppInit().onAppCreate(b_2.e());
    }

    private class GmallLoginService implements ILoginService {

        @Override
        public boolean isLogin() {
            // Logged-in state is only the stored "HasLogin" flag, so whatever writes that
            // preference decides the answer.
            return SPUtil.getBooleanContextPreference(b_2.e(), "HasLogin");
        }

        @Override
        public void startLoginActivity(Context context, Bundle bundle) {
            Intent intent = new Intent(context, LoginActivity.class);
            // A null bundle is allowed and just starts LoginActivity without extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    private class GmallLocationService implements ILocationService {

        @Override
        public double getLatitude() {
            // Reads the static field that JYGApplication.onLocationChanged fills; until a
            // successful fix arrives it holds whatever LocationUtils starts with.
            return LocationUtils.latitude;
        }

        @Override
        public double getLongtitude() {
            return LocationUtils.longtitude;
        }
    }


}
