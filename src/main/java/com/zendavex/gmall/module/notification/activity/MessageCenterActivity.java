package com.zendavex.gmall.module.notification.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.notification.adapter.MessageCateAdapter;
import com.zendavex.gmall.module.notification.bean.BaseMessgeResponse;
import com.zendavex.gmall.module.notification.bean.MessageCenterCategory;
import com.zendavex.gmall.module.notification.bean.MessageCenterCategorySet;
import com.zendavex.gmall.module.notification.net.MessageApi;
import com.zendavex.gmall.module.util.JXPermissionUtil;
import com.zendavex.gmall.module.util.ValidateUtils;
import com.zendavex.gmall.base_module.widgets.NoDataView;
import com.quavenia.ui.view.JXInitActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MessageCenterActivity extends GeBaseTitleActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, JXPermissionUtil.OnPermissionCallback {
    RecyclerView rcvMessageCategory;
    SwipeRefreshLayout srl;
    MessageCateAdapter cateAdapter;
    NoDataView emptyView;
    ProgressDialog pd;
    private String mobile = "";
    final String CATEGORY_ONLINE = "9999";

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    private void clearMessageCategoryUnreadFlag(final String cates) {
        showLoadingDialog();
        MessageApi.clearMessageCategoryUnreadFlag(mobile, cates, new BaseJYGCallback<BaseMessgeResponse>() {
            @Override
            public void onSuccess(Response<BaseMessgeResponse> response) {
                List<MessageCenterCategory> data = cateAdapter.getData();
                if (!ValidateUtils.isListEmpty(data)) {
                    for (int i = 0; i < data.size(); i++) {
                        MessageCenterCategory category = data.get(i);
                        if (!ValidateUtils.isNull(category.getCategory_id()) && category.getCategory_id().equalsIgnoreCase(cates)) {
                            category.setCount_messages(0);
                            break;
                        }
                    }
                    cateAdapter.notifyDataSetChanged();
                }
                hideLoadingDialog();
                MessageListActivity.startMe(cates, MessageCenterActivity.this);
            }

            @Override
            public void onFail(Call call, Throwable t) {
                hideLoadingDialog();
            }
        });
    }

    private void getMessageCategories() {
        MessageApi.getNotificationCates(mobile, new BaseJYGCallback<BaseMessgeResponse<MessageCenterCategorySet>>() {

            @Override
            public void onSuccess(Response<BaseMessgeResponse<MessageCenterCategorySet>> response) {
                MessageCenterCategorySet response2 = response.body().getData();
                // 重新组装最新消息提示数据
                List<MessageCenterCategory> data = rebuildCategory(response2.getCategories(), response2.getUnreads(), response2.getLatest_msgs());
                if (data == null) {
                    data = new ArrayList<>();
                }
                MessageCenterCategory customer = new MessageCenterCategory();
                customer.setCategory_id(CATEGORY_ONLINE);
                customer.setCategory_name(getString(R.string.customer_service_title));
                customer.setTitle(getString(R.string.message_center_customer_service_time));
                data.add(customer);
                cateAdapter.replaceData(data);
                srl.setRefreshing(false);

            }

            @Override
            public void onFail(Call call, Throwable t) {
                srl.setRefreshing(false);
                toast(R.string.toast_network_err_retry);
            }

        });
    }

    private void hideLoadingDialog() {
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }

    private List<MessageCenterCategory> rebuildCategory(List<MessageCenterCategory> data, List<MessageCenterCategory> unreads, List<MessageCenterCategory> latests) {
        List<MessageCenterCategory> filterData = null;
        if (ValidateUtils.isListEmpty(data)) {
            return filterData;
        }
        filterData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            MessageCenterCategory newEntity = new MessageCenterCategory();
            MessageCenterCategory category = data.get(i);
            newEntity.setCategory_id(category.getCategory_id());
            newEntity.setCategory_name(category.getCategory_name());
            if (!ValidateUtils.isListEmpty(unreads)) {
                for (int ct = 0; ct < unreads.size(); ct++) {
                    MessageCenterCategory unreadCate = unreads.get(ct);
                    if (unreadCate != null && !ValidateUtils.isNull(unreadCate.getCategory_id()) && category.getCategory_id().equalsIgnoreCase(unreadCate.getCategory_id())) {
                        newEntity.setCount_messages(unreadCate.getCount_messages());
                    }
                }

            }
            if (!ValidateUtils.isListEmpty(latests)) {
                for (int cl = 0; cl < latests.size(); cl++) {
                    MessageCenterCategory latestCate = latests.get(cl);
                    if (latestCate != null && !ValidateUtils.isNull(latestCate.getCategory_id()) && category.getCategory_id().equalsIgnoreCase(latestCate.getCategory_id())) {
                        newEntity.setTitle(latestCate.getTitle());
                        newEntity.setCreated_at(latestCate.getCreated_at());
                    }
                }
            }
            filterData.add(newEntity);
        }
        return filterData;
    }

    @Override
    public void initData() {
        mobile = SPUtil.getStringContentPreferences(this, "my_phone_num");
        srl.setRefreshing(true);
        getMessageCategories();
    }

    @Override
    public void initView() {
        rcvMessageCategory = (RecyclerView) findV(R.id.rcvMessageCategory);
        srl = (SwipeRefreshLayout) findV(R.id.srl);
        emptyView = (NoDataView) findV(R.id.empty_view);
        pd = new ProgressDialog(this);
        mJXPermissionUtil = new JXPermissionUtil();
        tvTitle.setText("我的消息");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.setting_new);
        srl.setOnRefreshListener(this);
        cateAdapter = new MessageCateAdapter();
        cateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MessageCenterCategory> data = cateAdapter.getData();
                if (!ValidateUtils.isListEmpty(data) && data.size() > position && !ValidateUtils.isNull(data.get(position).getCategory_id())) {
                    MessageCenterCategory messageCenterCategory = data.get(position);
                    if (messageCenterCategory != null) {
                        if (messageCenterCategory.getCategory_id().equals(CATEGORY_ONLINE)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String[] permissions = {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.MODIFY_AUDIO_SETTINGS
                                };
                                mJXPermissionUtil.requestPermissions(MessageCenterActivity.this, 2, permissions, MessageCenterActivity.this);
                            } else {
                                startActivity(new Intent(MessageCenterActivity.this, JXInitActivity.class));
                            }
                        } else {
                            // 有未读消息时先清除未读标记，否则直接进入列表
                            if(messageCenterCategory.getCount_messages() > 0){
                                clearMessageCategoryUnreadFlag(data.get(position).getCategory_id());
                            }else{
                                MessageListActivity.startMe(data.get(position).getCategory_id(), MessageCenterActivity.this);
                            }
                        }
                    }
                }
            }
        });
        rcvMessageCategory.setLayoutManager(new LinearLayoutManager(this));
        rcvMessageCategory.setAdapter(cateAdapter);
        ivRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivRight:
                startActivity(new Intent(this, MessageSettingActivity.class));
                break;
        }
    }

    private void showLoadingDialog(){
        pd.setMessage("正在加载...");
        if (!pd.isShowing())
            pd.show();
    }

    JXPermissionUtil mJXPermissionUtil;

    @Override
    public void onDenied() {
        toast("无法获取权限，请允许权限后重试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mJXPermissionUtil.unRigisterCallback();
    }

    @Override
    public void onGranted() {
        startActivity(new Intent(this, JXInitActivity.class));
    }

    @Override
    public void onRefresh() {
        getMessageCategories();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        mJXPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
