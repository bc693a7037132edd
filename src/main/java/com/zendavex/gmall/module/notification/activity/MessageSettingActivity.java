/*
 * Screen that lists notification categories, each with an on/off switch, and saves changes to the
 * server. initData reads the stored phone number and requests the current subscriptions, which
 * fill the adapter. Tapping a row's switch stores that switch in pendingSwitch and calls
 * setNotificationSubscribeStatus. That method sends the new state and turns the switch back if the
 * request fails or the server rejects it. A hint bubble follows the system notification permission
 * on each resume, the permission row opens the settings screen, and one ProgressDialog is shared
 * by both requests.
 */
package com.zendavex.gmall.module.notification.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.SwitchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.notification.adapter.MessageCenterNotificationSubscribeAdapter;
import com.zendavex.gmall.module.notification.bean.BaseMessgeResponse;
import com.zendavex.gmall.module.notification.bean.MessageCenterNotificationSubscribe;
import com.zendavex.gmall.module.notification.bean.MessageCenterNotificationSubscribeParent;
import com.zendavex.gmall.module.notification.net.MessageApi;
import com.zendavex.gmall.module.util.SystemUtil;
import com.zendavex.gmall.module.util.ValidateUtils;
import com.zendavex.gmall.base_module.widgets.NoDataView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MessageSettingActivity extends GeBaseTitleActivity implements View.OnClickListener {

    View vBubble;
    LinearLayout lytNotificationPermission;
    RecyclerView recyclerView;
    NoDataView emptyView;
    MessageCenterNotificationSubscribeAdapter mAdapter;

    ProgressDialog pd;
    /**
     * Switch whose change is being sent; the row click handler sets it right before calling
     * setNotificationSubscribeStatus, which takes it and clears the field.
     */
    SwitchView pendingSwitch;
    /**
     * Phone number sent with both requests; it stays empty until initData reads it from
     * preferences.
     */
    String mobile = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    public void initData() {
        // Must come before the fetch below, which sends this number.
        mobile = SPUtil.getStringContentPreferences(this, "my_phone_num");
        showProgress();
        getNotificationSubscribeStatus();
    }

    @Override
    public void initView() {
        vBubble = findV(R.id.v_bubble);
        lytNotificationPermission = (LinearLayout) findV(R.id.lyt_notification_permission);
        recyclerView = (RecyclerView) findV(R.id.recycler_view);
        emptyView = (NoDataView) findV(R.id.empty_view);

        tvTitle.setText(R.string.msg_setting_title);
        pd = new ProgressDialog(this);
        pd.setMessage("正在加载数据...");

        emptyView.setTip(R.string.no_data);

        // Starts with no rows; getNotificationSubscribeStatus fills it through replaceData.
        mAdapter = new MessageCenterNotificationSubscribeAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SwitchView switchView = (SwitchView) view;
                MessageCenterNotificationSubscribe subscribe = mAdapter.getData().get(position);
                if (subscribe == null) {
                    return;
                }
                String categoryId = subscribe.getCategory_id();
                // The switch's current state is what gets sent: opened becomes 1, closed becomes
                // 0.
                String enable = switchView.isOpened()? "1" : "0";
                pendingSwitch = switchView;
                setNotificationSubscribeStatus(categoryId, enable);

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        lytNotificationPermission.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_notification_permission:
                SystemUtil.gotoSettings(this);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the bubble updates after returning from
        // SystemUtil.gotoSettings.
        if (SystemUtil.isNotificationEnabled(this)) {
            vBubble.setVisibility(View.GONE);
        } else {
            vBubble.setVisibility(View.VISIBLE);
        }
    }

    public void setNotificationSubscribeStatus(String categoryId, final String enable) {
        // Copied into a final local so the callbacks can reach it. The field is cleared so that a
        // later call made without a new click gets null and leaves every switch alone.
        final SwitchView switchView = pendingSwitch;
        pendingSwitch = null;
        // Replaces the loading text for this and every later showing of the shared dialog.
        pd.setMessage("正在设置...");
        showProgress();
        MessageApi.setNotificationSubscribeStatus(mobile, categoryId, enable,
                new BaseJYGCallback<BaseMessgeResponse>() {
                    @Override
                    public void onFail(Call call, Throwable t) {
                        hideProgress();
                        toast(R.string.toast_network_err_retry);
                        if (switchView != null) {
                            // Puts the switch back to its state before the click: enable 1
                            // restores closed, 0 restores opened.
                            switchView.setOpened(!"1".equals(enable));
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseMessgeResponse> response) {
                        hideProgress();
                        BaseMessgeResponse ret = response.body();
                        // An empty body hides the dialog but leaves the switch as it is.
                        if (ret == null) {
                            return;
                        }
                        // A null return code counts as success. Any other code but SUCCESS, in any
                        // letter case, shows the server message and undoes the switch.
                        if (ret.getReturn_code() != null &&
                                !"SUCCESS".equalsIgnoreCase(ret.getReturn_code())) {
                            toast(ret.getReturn_msg());
                            if (switchView != null) {
                                switchView.setOpened(!"1".equals(enable));
                            }
                        }
                    }
                });
    }

    private void getNotificationSubscribeStatus() {
        MessageApi.getNotificationSubscribeStatus(mobile,
                new BaseJYGCallback<BaseMessgeResponse<MessageCenterNotificationSubscribeParent>>() {
                    @Override
                    public void onFail(Call call, Throwable t) {
                        hideProgress();
                        toast(R.string.toast_network_err_retry);
                    }

                    @Override
                    public void onSuccess(Response<BaseMessgeResponse<MessageCenterNotificationSubscribeParent>> response) {
                        hideProgress();
                        BaseMessgeResponse<MessageCenterNotificationSubscribeParent> ret = response.body();
                        List<MessageCenterNotificationSubscribe> list = ret != null && ret.getData() != null
                                ? ret.getData().getSubscribes() : null;
                        // Hidden first so that a successful reload clears an earlier empty state.
                        hideEmptyView();
                        // The list check runs before the return code check, so a failed response
                        // with no subscriptions shows the empty view and no message.
                        if (ret == null || list == null || ValidateUtils.isListEmpty(list)) {
                            showEmptyView();
                            return;
                        }
                        // On a rejected response that still has a list, the message is shown and
                        // the adapter keeps its current rows.
                        if (ret.getReturn_code() != null &&
                                !"SUCCESS".equalsIgnoreCase(response.body().getReturn_code())) {
                            toast(ret.getReturn_msg());
                            return;
                        }
                        mAdapter.replaceData(list);
                    }
                });
    }

    private void showProgress() {
        // The isShowing checks let callers show or hide without tracking the dialog's state.
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
    }

    private void hideProgress() {
        if (pd != null && pd.isShowing()) {
            pd.hide();
        }
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }
}
