/*
 * Provides one shared gateway to the server for several screens. A lazily created Retrofit
 * interface, built by JYGClient, backs every request. Each method sends an asynchronous call, and
 * the result reaches the caller in one of two ways. The version and category methods post success
 * or failure events on the default EventBus. The membership checks pass the result to a callback
 * the caller supplies. Push-token binding keeps its progress in shared preferences, so it runs
 * only until it first succeeds.
 */
package com.zendavex.gmall.module.service;

import okhttp3.ResponseBody;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.network.JYGClient;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.network.callback.BaseResponseCallback;
import com.zendavex.gmall.base_module.network.callback.BaseResultCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.JYGApplication;
import com.zendavex.gmall.module.bean.UpdateInfo;
import com.zendavex.gmall.module.bean.VipStatusBean;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.module.http.IAllDownLoadService;
import com.zendavex.gmall.module.sort.model.RightBean;
import com.zendavex.gmall.module.sort.model.SortPageResult;
import com.zendavex.gmall.module.sort.model.SortRightCateBean;
import com.zendavex.gmall.module.sort.model.SortRightTopCate;
import com.zendavex.gmall.util.log.GELog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 下载信息的service
 */
public class DownLoadService extends BaseService {

    /**
     * Starts as null and is created on the first getDownLoadService call, then reused for every
     * request after that.
     */
    private IAllDownLoadService iAllDownLoadService;
    /**
     * Holds the flattened category rows from the latest right-panel response, and is given a new
     * list each time a response arrives.
     */
    private List<SortRightCateBean> mSortAllDataList;

    /**
     * Drops the singleton, so the next getInstance builds a fresh service whose Retrofit interface
     * is created again when first used.
     */
    public static void closeService() {
        mDownLoadService = null;
    }

    public DownLoadService() {
        super();
        LOG_TAG = getClass().getSimpleName();
    }

    /**
     * The method is synchronized so that two threads calling it for the first time get the same
     * instance.
     */
    public static synchronized DownLoadService getInstance() {
        if (null == mDownLoadService) {
            mDownLoadService = new DownLoadService();
        }
        return mDownLoadService;
    }

    private static DownLoadService mDownLoadService;

    /**
     * 保存和推送相关的信息
     */
    public void bindDeviceToken() {
        // This preference becomes true only after the server accepts the token, which stops repeat
        // binding requests once one has worked.
        final boolean bindPushToken = SPUtil.getBooleanContextPreference(JYGApplication.mInstance, "has_bind_token");
        String id = JPushInterface.getRegistrationID(JYGApplication.mInstance);
        // An empty ID is normalized to "" and is not sent to tracking; only a real registration ID
        // is pushed under the "$JPUSH" key.
        if (TextUtils.isEmpty(id)) {
            id = "";
        } else {//极光推送的ID
            YgTrackManager.getInstance().getAppTrack().push("$JPUSH",id);
        }
        GELog.e("bindDeviceToken id:", id);
        boolean hasLogin = SPUtil.getBooleanContextPreference(JYGApplication.mInstance, "HasLogin");
        // Binding needs three things: no earlier successful bind, a JPush registration ID, and a
        // logged-in user. If any one is missing, nothing is sent.
        if (!bindPushToken && !TextUtils.isEmpty(id) && hasLogin) {
            getDownLoadService().bindDeviceToken("reg_device", id, "android").enqueue(new BaseJYGCallback<ResponseBody>() {
                @Override
                public void onFail(Call call, Throwable t) {
                    // Keeping the flag false means the next call to bindDeviceToken tries again.
                    SPUtil.setBooleanContentPreference(JYGApplication.mInstance, "has_bind_token", false);
                }

                @Override
                public void onSuccess(Response<ResponseBody> response) {
                    try {
                        // The reply must be a JSON object with a "mobile" string. If the body is
                        // bad, null, or has no such key, the exception is caught before the flag
                        // is set, so binding is retried later.
                        String mobileNum = new JSONObject(response.body().string()).getString("mobile");
                        SPUtil.setStringContentPreferences(JYGApplication.mInstance, "my_phone_num", mobileNum);
                        SPUtil.setBooleanContentPreference(JYGApplication.mInstance, "has_bind_token", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /*
     * 获取各个界面需要的model数据
     */
    public IAllDownLoadService getDownLoadService() {
        if (iAllDownLoadService == null) {
            iAllDownLoadService = JYGClient.getInstance().create(IAllDownLoadService.class);
        }
        return iAllDownLoadService;
    }

    /**
     * @param callback 监测是否为首次下载APP
     */
    public void checkIsNew(BaseResultCallback<Integer> callback) {
        // The caller's callback receives the result directly; nothing is posted on the EventBus.
        getDownLoadService().checkIsNew().enqueue(callback);
    }

    /**
     * @param callback
     *                           监测是否为vip用户
     */
    public void checkIsVip(BaseResponseCallback<VipStatusBean> callback) {
        getDownLoadService().checkIsVip().enqueue(callback);
    }

    public void checkTheVersionNumberInSever() {
        // A full URL is passed instead of a relative path, and the outcome is reported through
        // EventBus events.
        getDownLoadService().getUpdateInfo("http://mall.example/ajax/interface/android/config?do=version").enqueue(new Callback<UpdateInfo>() {
            @Override
            public void onResponse(Call<UpdateInfo> call, Response<UpdateInfo> response) {
                // Retrofit also calls this for HTTP error statuses, and body() is then null.
                if (response.body() == null) {
                    EventBus.getDefault().post(new BusEvent.GetAppVersionFailedEvent());
                    return;
                }
                EventBus.getDefault().post(new BusEvent.GetAppVersionSuccessEvent(response.body()));
            }

            @Override
            public void onFailure(Call<UpdateInfo> call, Throwable t) {
                EventBus.getDefault().post(new BusEvent.GetAppVersionFailedEvent());
            }
        });
    }

    /**
     * Posts the same success and failure events as getSortByTop, so a subscriber cannot tell which
     * of the two requests a result came from.
     */
    public void getSortGoodsInfoFromSever() {
        getDownLoadService().getGoodsInfo().enqueue(new Callback<SortPageResult>() {
            @Override
            public void onResponse(Call<SortPageResult> call, Response<SortPageResult> response) {
                if (response.body() == null) {
                    EventBus.getDefault().post(new BusEvent.GetSortGoodsInfoFailedEvent());
                    return;
                }
                EventBus.getDefault().post(new BusEvent.GetSortGoodsInfoSuccessEvent(response.body()));
            }

            @Override
            public void onFailure(Call<SortPageResult> call, Throwable t) {
                EventBus.getDefault().post(new BusEvent.GetSortGoodsInfoFailedEvent());
            }
        });
    }

    /**
     * The order string is passed to the endpoint unchanged; the results arrive as the regular
     * sort-page events.
     */
    public void getSortByTop(String order) {
        getDownLoadService().getSortByTop(order).enqueue(new Callback<SortPageResult>() {
            @Override
            public void onResponse(Call<SortPageResult> call, Response<SortPageResult> response) {
                if (response.body() == null) {
                    EventBus.getDefault().post(new BusEvent.GetSortGoodsInfoFailedEvent());
                    return;
                }
                EventBus.getDefault().post(new BusEvent.GetSortGoodsInfoSuccessEvent(response.body()));
            }

            @Override
            public void onFailure(Call<SortPageResult> call, Throwable t) {
                EventBus.getDefault().post(new BusEvent.GetSortGoodsInfoFailedEvent());
            }
        });
    }

    public void getSortRightGoodInfoFromSever(String name, String label) {
        getDownLoadService().getSortRightInfo(name, label).enqueue(new Callback<SortPageResult>() {
            @Override
            public void onResponse(Call<SortPageResult> call, Response<SortPageResult> response) {
                // The field is replaced before the null check, so a response with no body still
                // leaves an empty list behind.
                mSortAllDataList = new ArrayList<>();
                if (response.body() == null) {
                    EventBus.getDefault().post(new BusEvent.GetSortRightInfoFailedEvent());
                    return;
                }
                RightBean rightBean = response.body().getRight();
                // Each group becomes one header row with value 0, followed by one row with value 1
                // for each of its details. For example, groups with 3 and 2 details give a list of
                // 7 rows in the order H,D,D,D,H,D,D.
                for (int i = 0; i < rightBean.getList().size(); i++) {
                    SortRightCateBean sortRightTopCateBean = new SortRightCateBean();
                    sortRightTopCateBean.setHot(rightBean.getList().get(i).getHot());
                    sortRightTopCateBean.setHot_name(rightBean.getList().get(i).getHot_name());
                    sortRightTopCateBean.setName(rightBean.getList().get(i).getName());
                    // Header rows carry only the hot flag, hot name and group name; id, img and
                    // url are set only on detail rows.
                    sortRightTopCateBean.setValue(0);
                    mSortAllDataList.add(sortRightTopCateBean);
                    for (int j = 0; j < rightBean.getList().get(i).getDetail().size(); j++) {
                        SortRightCateBean sortRightCateBean = new SortRightCateBean();
                        sortRightCateBean.setId(rightBean.getList().get(i).getDetail().get(j).getId());
                        sortRightCateBean.setName(rightBean.getList().get(i).getDetail().get(j).getName());
                        sortRightCateBean.setImg(rightBean.getList().get(i).getDetail().get(j).getImg());
                        sortRightCateBean.setUrl(rightBean.getList().get(i).getDetail().get(j).getUrl());
                        // Value 1 marks a detail item, which lets the receiver tell items apart
                        // from group headers in one flat list.
                        sortRightCateBean.setValue(1);
                        mSortAllDataList.add(sortRightCateBean);
                    }
                }
                // The event carries the same list object the field refers to. A later response
                // assigns a new list rather than changing this one.
                EventBus.getDefault().post(new BusEvent.GetSortRightInfoSuccessEvent(mSortAllDataList));
            }

            @Override
            public void onFailure(Call<SortPageResult> call, Throwable t) {
                // A transport failure leaves mSortAllDataList as it was and only posts the failure
                // event.
                EventBus.getDefault().post(new BusEvent.GetSortRightInfoFailedEvent());
            }
        });
    }

}
