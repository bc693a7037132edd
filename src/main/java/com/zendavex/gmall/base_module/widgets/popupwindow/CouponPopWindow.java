/*
 * Shows a coupon list in a full-width popup and lets the user claim coupons from it. The
 * constructor inflates pop_coupon, then initView creates the CouponAdapter, then initListener
 * wires the close button and the adapter's claim callback; the order matters because initListener
 * uses the adapter. Either data setter switches between the list and the no-data view. A claim
 * goes through fetchCoupon: a logged-out user is sent to login, otherwise CouponApi is called. The
 * reply's code then decides among marking the row claimed, showing the server's message, or
 * offering the vip dialog, and each of these paths reports to the tracker.
 */
package com.zendavex.gmall.base_module.widgets.popupwindow;

import okhttp3.ResponseBody;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.R;
import com.zendavex.gmall.base_module.api.CouponApi;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.bean.CartCouponBean;
import com.zendavex.gmall.base_module.bean.CouponBean;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.sharesdk.ui.BasePopupWindow;
import com.zendavex.gmall.base_module.utils.JsonUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.base_module.widgets.NoDataView;
import com.zendavex.gmall.base_module.widgets.SimpleDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CouponPopWindow extends BasePopupWindow {

    private View contentView;
    private ListView lvCoupon;
    private FrameLayout flClose;
    private NoDataView noDataView;
    private CouponAdapter adapter;
    private Context mContext;
    private SimpleDialog vipDialog;
    private String vipUrl;
    private CouponBean CouponBean;


    public CouponPopWindow(Activity context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_coupon, null);
        mContext = context;
        initView();
        initListener();
        setContentView(contentView);
        // Width fills the screen while height wraps the content, so a short list gives a short
        // popup.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so that the popup takes input focus while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.MyPopwindowStyle);
    }

    private void initView() {
        flClose = (FrameLayout) contentView.findViewById(R.id.flClose);
        lvCoupon = (ListView) contentView.findViewById(R.id.lvCoupon);
        noDataView = (NoDataView) contentView.findViewById(R.id.nodataView);
        noDataView.setTip(R.string.no_coupon);
        noDataView.setImage(R.drawable.icon_no_coupon);
        adapter = new CouponAdapter(mContext);
        lvCoupon.setAdapter(adapter);

    }

    public void setCartCouponData(List<CartCouponBean> couponData) {
        // An empty list only swaps in the no-data view; the adapter keeps whatever rows it had,
        // hidden behind it.
        if (couponData.size() > 0) {
            noDataView.setVisibility(View.GONE);
            lvCoupon.setVisibility(View.VISIBLE);
            adapter.setCartCouponData(couponData);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            lvCoupon.setVisibility(View.GONE);
        }
    }

    public void setCouponData(List<CouponBean> couponData) {
        // Unlike setCartCouponData, this method accepts a null list and treats it as empty.
        if (couponData == null || couponData.size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            lvCoupon.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            lvCoupon.setVisibility(View.VISIBLE);
            adapter.setData(couponData);
        }
    }

    private void initListener() {
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponPopWindow.this.dismiss();
            }
        });
        // Routes the adapter's claim tap to fetchCoupon, which owns the login check and the
        // network call; the adapter only marks rows when it is told to.
        adapter.setOnFetchCouponListener(new OnFetchCouponListener() {
            @Override
            public void onFetchCoupon(String couponId, int position,CartCouponBean couponBean) {
                fetchCoupon(couponId, position,couponBean);
            }
        });
    }

    /**
     * 领取优惠券
     *
     * @param position
     */
    private void fetchCoupon(String couponId, final int position,final CartCouponBean couponBean) {
        // For a logged-out user no request is made, and nothing here retries the claim after
        // login.
        if (Gmall.getInstance().getLoginService().isLogin()) {
            CouponApi.fetchCoupon(couponId, new BaseJYGCallback<ResponseBody>() {
                @Override
                public void onSuccess(Response<ResponseBody> response) {
                    try {
                        // The body is read as a string and parsed as JSON. Any failure while
                        // reading, parsing or building the tracking arguments below lands in the
                        // catch, which only prints the stack trace.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int code = JsonUtil.getInt(jsonObject, "code");
                        // Codes other than the three handled here do nothing: no toast, no
                        // tracking and no change of state. For tracking, "000" is appended to the
                        // end-time string before parsing, which turns seconds into milliseconds,
                        // e.g. "1600" becomes 1600000.
                        if (code == 1000) {
                            //领取成功
                            Toast.makeText(getContext(), R.string.toast_lingquan_success, Toast.LENGTH_SHORT).show();
                            //上报优惠券领取
                            YgTrackManager.getInstance().getAppTrack().pickUpCoupon(
                                couponBean.getCoupon_id(),
                                couponBean.getName(),
                                "普通会员券",
                                couponBean.getCondition_type(),
                                Float.parseFloat(couponBean.getAmount()),
                                "商品详情页",
                                getDateToString(Long.parseLong(couponBean.getEtime()+"000"),"yyyy-MM-dd HH:mm:ss"),
                                    true,"","示例商城","","");
                            // setFetched runs after tracking, so if Float.parseFloat on the amount
                            // or Long.parseLong on the end time throws, the toast has already
                            // shown but the row stays claimable.
                            adapter.setFetched(position);
                        } else if(code == 1001){
                            //领取失败
                            String msg = JsonUtil.getString(jsonObject, "msg");
                            // The server's own message is shown, tracking reports the failure with
                            // that message, and the popup closes without marking the row.
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            //上报优惠券领取
                            YgTrackManager.getInstance().getAppTrack().pickUpCoupon(
                                couponBean.getCoupon_id(),
                                couponBean.getName(),
                                "普通会员券",
                                couponBean.getCondition_type(),
                                Float.parseFloat(couponBean.getAmount()),
                                "商品详情页",
                                getDateToString(Long.parseLong(couponBean.getEtime()+"000"),"yyyy-MM-dd HH:mm:ss"),
                                    false,msg,"示例商城","","");
                            CouponPopWindow.this.dismiss();
                        }else if(code == 1002){
                            //不是会员，却要领取会员专属券。提示开通会员
                            CouponPopWindow.this.dismiss();
                            // The popup is closed first; the vip dialog is a separate window built
                            // on mContext.
                            String msg = JsonUtil.getString(jsonObject, "msg");
                            //上报优惠券领取
                            YgTrackManager.getInstance().getAppTrack().pickUpCoupon(
                                couponBean.getCoupon_id(),
                                couponBean.getName(),
                                "vip专享券",
                                couponBean.getCondition_type(),
                                Float.parseFloat(couponBean.getAmount()),
                                "商品详情页",
                                getDateToString(Long.parseLong(couponBean.getEtime()+"000"),"yyyy-MM-dd HH:mm:ss"),
                                    false,msg,"示例商城","","");
                            showVipDialog(msg, JsonUtil.getString(jsonObject, "url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(Call call, Throwable e) {
                    // Transport failures only show a toast; the popup stays open and the row stays
                    // claimable.
                    Toast.makeText(getContext(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Gmall.getInstance().getLoginService().startLoginActivity(getContext(), null);
        }
    }

    /**
     * 获取指定时间
     *
     * @param time gettime()
     */
    public static String getDateToString(long time, String formatStr) {
        // time is in milliseconds, and SimpleDateFormat uses the default locale and time zone; a
        // new formatter is made on each call.
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(formatStr);
        return sf.format(d);
    }


    /**
     * 显示开通vip弹窗
     *
     * @param msg
     */
    private void showVipDialog(String msg, final String url) {
        // Built once and reused. Each call updates the message and the url that the confirm
        // action opens.
        if (vipDialog == null) {
            vipDialog = new SimpleDialog(mContext, R.style.gmall_base_module_dialog_style);
            vipDialog.cancelText("放弃领取").confirmText("去开通").onConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vipDialog.dismiss();
                    WebViewUtils.goToIntent(mContext, vipUrl);
                }
            });
        }
        // Set before show on every call, so a reused dialog never opens the url from an earlier
        // reply.
        vipUrl = url;
        vipDialog.message(msg);
        vipDialog.show();
    }
}
