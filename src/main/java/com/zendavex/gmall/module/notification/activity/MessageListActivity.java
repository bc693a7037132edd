/*
 * Lists the messages of one notification category, chosen by the "index" extra, in a paged list
 * with pull-to-refresh and load-more. initView builds the list, picks the title from the index and
 * registers this activity with the refresh layout for both of its listener types. initData then
 * builds the first-page URL from the saved phone number and the index, and starts the first fetch.
 * Every fetch goes through getMessageCategoryList, which appends the returned page to the adapter.
 * mUrl and mMessageList carry the paging state between fetches: refresh resets them to the first
 * page, and load-more moves mUrl to the last response's next_page_url. Tapping an item opens its
 * link when it is an http or https URL, and the right title icon opens the message settings
 * screen.
 */
package com.zendavex.gmall.module.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.notification.adapter.MessageCategoryListAdapter;
import com.zendavex.gmall.module.notification.bean.BaseMessgeResponse;
import com.zendavex.gmall.module.notification.bean.MessageCategoryEntity;
import com.zendavex.gmall.module.notification.bean.MessageCategoryList;
import com.zendavex.gmall.module.notification.net.MessageApi;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.module.util.ValidateUtils;
import com.zendavex.gmall.base_module.widgets.NoDataView;
import com.zendavex.gmall.util.log.GELog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.d.d_2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MessageListActivity extends GeBaseTitleActivity implements View.OnClickListener, com.scwang.smartrefresh.layout.d.b_2, d_2 {
    RecyclerView rcvMessages;
    SmartRefreshLayout srl;
    MessageCategoryListAdapter mAdapter;
    /**
     * Last page returned by the server; its next_page_url is the target of the next load-more. It
     * is null before the first response and after a refresh.
     */
    MessageCategoryList mMessageList;
    NoDataView nodataView;
    /**
     * URL that the next fetch requests.
     */
    String mUrl;
    String mIndex;
    String mobile = "";
    private static final String EXTRA_INDEX = "index";

    private void checkAndParseUrl(String url) {
        GELog.e("MessageList", "ur: " + url);
        // Links that don't start with http: or https: (in any letter case) are only logged and
        // otherwise ignored.
        if (url != null && (url.toLowerCase().startsWith("http:") || url.toLowerCase().startsWith("https:"))) {
            ConstantUtil.goToIntent(this, url);
        }
    }

    private void getMessageCategoryList() {
        MessageApi.getMessageCategoryList(mUrl, new BaseJYGCallback<BaseMessgeResponse<MessageCategoryList>>() {
            @Override
            public void onFail(Call call, Throwable t) {
                srl.o();
                srl.p();
                toast(R.string.toast_network_err_retry);
            }

            @Override
            public void onSuccess(Response<BaseMessgeResponse<MessageCategoryList>> response) {
                srl.o();
                srl.p();
                // The body wraps a MessageCategoryList, whose own getData holds this page's
                // entries.
                mMessageList = response.body().getData();
                if (mMessageList == null || ValidateUtils.isListEmpty(mMessageList.getData())) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                    String last_page = mMessageList.getLast_page();
                    String next_page_url = mMessageList.getNext_page_url();
                    // Reached when next_page_url or last_page is missing, or when the two are
                    // equal.
                    if (ValidateUtils.isNull(next_page_url) || ValidateUtils.isNull(last_page) || next_page_url.equals(last_page)) {
                        srl.o(true);
                    }
                    // Appended rather than replaced, so each load-more page adds to the rows
                    // already shown; onRefresh clears the adapter first.
                    mAdapter.addData(mMessageList.getData());
                }
            }
        });
    }

    private void hideEmptyView() {
        nodataView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initData() {
        mobile = SPUtil.getStringContentPreferences(this, "my_phone_num");
        mIndex = getIntent().getStringExtra(EXTRA_INDEX);
        // First-page URL: the phone number fills the first path placeholder and the category index
        // fills the second. onRefresh rebuilds the same string.
        mUrl = String.format("http://api.mall.example:8888/api/v1/notifications/%1$s/category/%2$s", mobile, mIndex);
        srl.i(0);
        getMessageCategoryList();
    }

    @Override
    public void initView() {
        rcvMessages = (RecyclerView) findV(R.id.rcvMessages);
        srl = (SmartRefreshLayout) findV(R.id.srl);
        nodataView = (NoDataView) findV(R.id.nodataView);
        nodataView.setTip(R.string.no_message);
        mAdapter = new MessageCategoryListAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MessageCategoryEntity> data = mAdapter.getData();
                // Checks the position against the adapter's current data before reading it, so a
                // click whose position is past the end of the list does nothing.
                if (!ValidateUtils.isListEmpty(data) && data.size() > position) {
                    MessageCategoryEntity category = data.get(position);
                    if (category != null && !ValidateUtils.isNull(category.getLink_url())) {
                        checkAndParseUrl(category.getLink_url());
                    }
                }
            }
        });
        rcvMessages.setLayoutManager(new LinearLayoutManager(this));
        rcvMessages.setAdapter(mAdapter);
        // Read here as well, because this method chooses the title from it.
        mIndex = getIntent().getStringExtra(EXTRA_INDEX);
        // Title mapping: 2 gives the activity title, 3 the member title and 4 the system title; 1,
        // a missing index or any other value falls back to the chat title.
        if (ValidateUtils.isNull(mIndex)) {
            tvTitle.setText(R.string.msg_chat_title);
        } else if ("1".equals(mIndex)) {
            tvTitle.setText(R.string.msg_chat_title);
        } else if (!ValidateUtils.isNull(mIndex) && "2".equals(mIndex)) {
            tvTitle.setText(R.string.msg_activity_title);
        } else if (!ValidateUtils.isNull(mIndex) && "3".equals(mIndex)) {
            tvTitle.setText(R.string.msg_member_title);
        } else if (!ValidateUtils.isNull(mIndex) && "4".equals(mIndex)) {
            tvTitle.setText(R.string.msg_system_title);
        } else {
            tvTitle.setText(R.string.msg_chat_title);
        }
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_profile_title_setting_dark);
        srl.a((com.scwang.smartrefresh.layout.d.b_2) this);
        srl.a((d_2) this);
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

    @Override
    public void onLoadmore(h refreshlayout) {
        // While mMessageList is null (no page yet, reset by a refresh, or a response without
        // data), mUrl is left as it is and requested again.
        if (mMessageList != null) {
            mUrl = mMessageList.getNext_page_url();
        }
        getMessageCategoryList();

    }

    @Override
    public void onRefresh(h refreshlayout) {
        mUrl = String.format("http://api.mall.example:8888/api/v1/notifications/%1$s/category/%2$s", mobile, mIndex);
        // Clearing the adapter and mMessageList before the fetch keeps the appending onSuccess
        // from stacking the first page onto old rows.
        mAdapter.setNewData(null);
        mMessageList = null;
        srl.o(false);
        getMessageCategoryList();
    }

    private void showEmptyView() {
        nodataView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens this screen for one category; the index string selects both the API category and the
     * title, as mapped in initView.
     */
    public static void startMe(String index, Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }
}
