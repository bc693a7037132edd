/*
 * Splash overlay that loads an ad image and a display time from the server. It counts the seconds
 * down in tvSecond and removes itself when the count ends or the user taps skip or the ad.
 * initData uses splashApi, which initView creates, so initView has to run first. Each exit path
 * cancels and clears the shared timer, and so does onDestroyView. Alongside this it fetches the
 * VIP status into the "is_vip" preference.
 */
package com.zendavex.gmall.module;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.GeBaseFragment;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.network.callback.BaseResponseCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.api.SplashApi;
import com.zendavex.gmall.module.bean.SplashInfoBean;
import com.zendavex.gmall.module.bean.VipStatusBean;
import com.zendavex.gmall.module.service.DownLoadService;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.util.log.GELog;

import retrofit2.Call;
import retrofit2.Response;

public class SplashFragment extends GeBaseFragment implements View.OnClickListener {

    TextView tvSecond;
    ImageView ivAd;

    private SplashCountTimer countTimer;
    private SplashInfoBean infoBean;

    private LifeCycleApi<SplashApi> splashApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        splashApi.getService().getSplashInfo().enqueue(new BaseJYGCallback<SplashInfoBean>() {
            @Override
            public void onSuccess(Response<SplashInfoBean> response) {
                infoBean = response.body();
                Glide.with(SplashFragment.this)
                        .load(infoBean.getImg())
                        .apply(RequestOptions.centerCropTransform())
                        .into(ivAd);
                try {
                    // The server time is in seconds: "5" gives a 5000 ms countdown ticking every
                    // 1000 ms; a missing or non-numeric value falls back to 3000 ms.
                    countTimer = new SplashCountTimer(Long.parseLong(infoBean.getTime()) * 1000, 1000);
                } catch (Exception e) {
                    countTimer = new SplashCountTimer(3000, 1000);
                }
                countTimer.start();
            }

            @Override
            public void onFail(Call call, Throwable t) {
                // A failed request still starts the default 3-second countdown, so the splash
                // closes on its own.
                countTimer = new SplashCountTimer(3000, 1000);
                countTimer.start();
            }
        });

        DownLoadService.getInstance().checkIsVip(new BaseResponseCallback<VipStatusBean>() {
            @Override
            public void onSuccess(VipStatusBean data, String errmsg) {
                GELog.e("setVip", data.getIs_vip());
                // Stores the value as returned; fail and error responses leave any earlier
                // "is_vip" value in place.
                SPUtil.setStringContentPreferences(getContext(), "is_vip", data.getIs_vip());
            }

            @Override
            public void onFail(Call call, Throwable throwable) {

            }

            @Override
            public void onError(int code, String errorInfo) {

            }
        });
    }

    @Override
    public void initView() {
        tvSecond = (TextView) findV(R.id.tvSecond);
        ivAd = (ImageView) findV(R.id.ivAd);
        splashApi = new LifeCycleApi<>(SplashApi.class);

        // Registering splashApi as an observer hands it this fragment's lifecycle events.
        getLifecycle().addObserver(splashApi);

        ivAd.setOnClickListener(this);
        findV(R.id.llCountDown).setOnClickListener(this);
    }

    /**
     * Cancels and clears the timer; the null check lets it run again after a click path has
     * already released it, as happens when onDestroyView follows.
     */
    private void releaseTimer() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseTimer();
    }

    private class SplashCountTimer extends CountDownTimer {
        public SplashCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (tvSecond != null)
                tvSecond.setText("0");
            // Sets "0" and then removes the fragment the same way a skip tap does.
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvSecond != null)
                tvSecond.setText(millisUntilFinished / 1000 + "");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCountDown:
                releaseTimer();
                finish();
                break;
            case R.id.ivAd:
                // Before the splash info has loaded there is no target url, so ad taps are ignored
                // and the countdown keeps running.
                if (infoBean == null) {
                    return;
                }
                // The timer is cancelled first so its onFinish cannot call finish() again after
                // this path has removed the fragment.
                releaseTimer();

                AppTrackManager.getInstance().getAppTrack().splashClickTrack(infoBean.getUrl());
                YgTrackManager.getInstance().getAppTrack().resourceTrack("010115", "开机", "无", "资源位", "开屏页", 1, infoBean.getUrl(), "", "首页", "示例商城", "", "");
                ConstantUtil.goToIntent(getActivity(), infoBean.getUrl());
                finish();
                break;
        }
    }

    private void finish() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, for example when the timer ends while the app is in the background.
        getActivity().getSupportFragmentManager().beginTransaction().remove(SplashFragment.this).commitAllowingStateLoss();
    }
}
