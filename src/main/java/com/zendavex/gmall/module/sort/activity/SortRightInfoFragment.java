/*
 * Shows the right-side grid of grouped items for one side category and turns their clicks into
 * navigation. Its data comes either from the parent through clearData and setData, or from
 * GetSortRightInfo success and failure events delivered on the main thread. The subscription for
 * those events lasts from onCreate to onDestroy. The parent sets currentType so that opening an
 * item searches with the type of the selected top tab.
 */
package com.zendavex.gmall.module.sort.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.home_module.search.activity.SearchResultActivity;
import com.zendavex.gmall.module.adapter.SortRightAdapter;
import com.zendavex.gmall.module.fragment.BaseFragment;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.module.sort.model.SortRightCateBean;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.util.log.GELog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SortRightInfoFragment extends BaseFragment implements SortRightAdapter.OnSortItemClickListener {
    private RecyclerView mRightRecyclerView;
    /**
     * Public because the parent both shows it and reads it, treating null as a sign that this view
     * is not built yet. It is hidden again on the success or failure event.
     */
    public ProgressBar mProgressBar;
    private SortRightAdapter mAdapter;
    /**
     * Never filled, so clearData always hands the adapter an empty list.
     */
    private List<SortRightCateBean> mList;
    private String currentType;

    public SortRightInfoFragment() {
        mList = new ArrayList<>();
    }

    /**
     * Called from onCreateView, so clearData and setData only work once the view exists, because
     * mAdapter is set here.
     */
    private void initView() {
        mAdapter = new SortRightAdapter(mActivity);
        mRightRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 6));
        mRightRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnSortItemClickListener(this);
    }

    public static SortRightInfoFragment newInstance() {
        return new SortRightInfoFragment();
    }

    @Override
    public void OnSortItemClick(View view, SortRightCateBean bean) {
        GELog.e("SortRightInfoFragment", "type:"+currentType);
        YgTrackManager.getInstance().getAppTrack().resourceTrack(
                "01020203",
                "展示单品",
                bean.getName(),
                "icon",
                "中部",
                1,
                bean.getUrl(),
                "",
                "分类",
                "示例商城",
                "",
                "");
        // Opens search with the item's category id and the type last passed to setCurrentType;
        // that type is null if setCurrentType was never called.
        SearchResultActivity.startAndSearchCategory(mActivity,bean.getId(),currentType);
    }

    @Override
    public void OnSortItemHeaderClick(View view, SortRightCateBean bean) {
        // A header click uses the group's hot value as the target, while a top item click uses its
        // url.
        ConstantUtil.goToIntent(mActivity, bean.getHot());
    }

    @Override
    public void OnSortTopItemClick(View view, SortRightCateBean bean) {
        ConstantUtil.goToIntent(mActivity, bean.getUrl());
    }

    public void clearData(){
        mAdapter.setAdapterData(mList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.sort_right, container, false);
        mRightRecyclerView = (RecyclerView) mView.findViewById(R.id.right_recycler_view);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.bar_progress);
        initView();

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(BusEvent.GetSortRightInfoFailedEvent event) {
        // On failure the grid keeps whatever it showed before, often the empty list from
        // clearData, and a long toast reports the server error.
        mProgressBar.setVisibility(View.GONE);
        Toast.makeText(mActivity, R.string.server_error_txt, Toast.LENGTH_LONG).show();
    }

    public void onEventMainThread(BusEvent.GetSortRightInfoSuccessEvent event) {
        mProgressBar.setVisibility(View.GONE);
        // On success the whole grid is replaced with the received list.
        mAdapter.setAdapterData(event.mSortRightEntityList);
        mAdapter.notifyDataSetChanged();
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public void setData(List<SortRightCateBean> list){
        mAdapter.setAdapterData(list);
        mAdapter.notifyDataSetChanged();
    }
}
