/*
 * Shows the online live streams as a vertical list. initView binds the RecyclerView, creates the
 * adapter and wires row taps to LivePullActivity. initData asks LiveApi for the online list and
 * hands the result to the adapter. The success callback uses liveListAdapter, which only initView
 * creates, so initView must have run before the response arrives. Failure and error callbacks are
 * empty, so a failed request leaves the list blank without any message.
 */
package com.zendavex.gmall.module.live.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.base_module.network.callback.BaseResultCallback;
import com.zendavex.gmall.module.api.LiveApi;
import com.zendavex.gmall.module.live.adapter.LiveListAdapter;
import com.zendavex.gmall.module.live.model.LiveBean;

import java.util.List;

import retrofit2.Call;

/**
 * 直播列表页
 */
public class LiveListActivity extends GeBaseTitleActivity {

    RecyclerView rcvLiveList;

    LiveListAdapter liveListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initData() {
        LiveApi.getOnlineList(new BaseResultCallback<List<LiveBean>>() {
            @Override
            public void onFail(Call call, Throwable t) {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onSuccess(List<LiveBean> response) {
                // setNewData replaces the adapter's whole data set with the response rather than
                // appending to it.
                liveListAdapter.setNewData(response);
            }
        });
    }

    @Override
    public void initView() {
        rcvLiveList = findV(R.id.rcvLiveList);

        // tvTitle is inherited from GeBaseTitleActivity.
        tvTitle.setText(getString(R.string.live_online_list));
        liveListAdapter = new LiveListAdapter();
        liveListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's LiveBean goes to LivePullActivity as a Serializable extra
                // through startMe.
                LivePullActivity.startMe(LiveListActivity.this,liveListAdapter.getItem(position));
            }
        });
        rcvLiveList.setLayoutManager(new LinearLayoutManager(this));
        rcvLiveList.setAdapter(liveListAdapter);
    }

}
