/*
 * Runs a category screen with a horizontal row of top tabs, a left list of side categories, and a
 * child fragment on the right that shows grouped items. Creating the view wires the adapters and
 * click listeners, then asks DownLoadService for the whole page. The answer arrives as a
 * GetSortGoodsInfoSuccessEvent on the main thread, which fills both lists, adds the right fragment
 * once, and either fills it directly or requests its data. Clicking a top tab or a left row sends
 * a track event and requests fresh data for that choice. The EventBus subscription lasts from
 * onCreate to onDestroy.
 */
package com.zendavex.gmall.module.sort.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.module.adapter.SortLeftAdapter;
import com.zendavex.gmall.module.fragment.BaseFragment;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.module.service.DownLoadService;
import com.zendavex.gmall.module.sort.adapter.SortTopCateAdapter;
import com.zendavex.gmall.module.sort.model.RightBean;
import com.zendavex.gmall.module.sort.model.SortLeftCateBean;
import com.zendavex.gmall.module.sort.model.SortRightCateBean;
import com.zendavex.gmall.module.sort.model.SortRightTopCate;
import com.zendavex.gmall.module.sort.model.SortTopCateBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类界面
 */
public class SortFragment extends BaseFragment {

    private ListView mSortLeftListView;
    private FrameLayout mFrameLayout;

    private SortLeftAdapter mLeftAdapter;

    private SortRightInfoFragment mSortRightInfoFragment;

    private RecyclerView rcvTopCate;
    private SortTopCateAdapter topCateAdapter;
    /**
     * Index of the chosen top tab. It is kept across page reloads so the same tab is marked again.
     */
    private int mSelectedTopPosition = 0;

    /**
     * Copy of the left categories, used to look up the name and id of a clicked row. It is empty
     * until the first page event and is replaced on each one.
     */
    private List<SortLeftCateBean> mLeftEntityList = new ArrayList<>();
    private LinearLayout llSortFragment;

    public SortFragment() {
        LOG_TAG = this.getClass().getSimpleName();
    }

    /**
     * Must run after onCreateView has found the views. The page request comes last, so the
     * adapters and listeners exist before its result event can be handled.
     */
    private void initView() {
        StatusBarUtils.setPaddingTop(llSortFragment);
        topCateAdapter = new SortTopCateAdapter();
        topCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The type is handed to the right fragment before the request, so later item
                // clicks there use the newly chosen type.
                topCateAdapter.select(position);
                mSelectedTopPosition = position;
                mSortRightInfoFragment.setCurrentType(topCateAdapter.getSelected().getType());
               DownLoadService.getInstance().getSortByTop(topCateAdapter.getSelected().getType());

                YgTrackManager.getInstance().getAppTrack().resourceTrack(
                        "01020201",
                        "顶部tab",
                        topCateAdapter.getSelected().getName(),
                        "tab",
                        "顶部",
                        position + 1,
                        "",
                        "",
                        "分类",
                        "示例商城",
                        "",
                        "");
            }
        });
        rcvTopCate.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false));
        rcvTopCate.setAdapter(topCateAdapter);

        mLeftAdapter = new SortLeftAdapter(mActivity);
        mSortLeftListView.setAdapter(mLeftAdapter);

        mSortLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                YgTrackManager.getInstance().getAppTrack().resourceTrack(
                        "01020202",
                        "侧栏tab",
                        mLeftEntityList.get(position).getName(),
                        "tab",
                        "中部",
                        position + 1,
                        "",
                        "",
                        "分类",
                        "示例商城",
                        "",
                        "");
                // notifyDataSetInvalidated redraws the rows so the highlight moves to the clicked
                // row.
                mLeftAdapter.setSelectedPosition(position);
                mLeftAdapter.notifyDataSetInvalidated();
                // The right grid is emptied and its progress bar shown; the bar stays up until the
                // right fragment gets the success or failure event.
                mSortRightInfoFragment.clearData();
                mSortRightInfoFragment.mProgressBar.setVisibility(View.VISIBLE);
                // The request pairs the clicked side category's id with the type of the selected
                // top tab.
                DownLoadService.getInstance().getSortRightGoodInfoFromSever(mLeftEntityList.get(position).getId(), topCateAdapter.getSelected().getType());
                // Rows in the lower half are scrolled to 50 pixels from the top, and upper rows
                // only move by an offset of 5. With 9 rows, 9 / 2 = 4, so positions 4 to 8 count
                // as the lower half.
                if (position >= mLeftEntityList.size() / 2) {
                    mSortLeftListView.smoothScrollToPositionFromTop(position, 50);
                } else if (position < mLeftEntityList.size() / 2) {
                    mSortLeftListView.smoothScrollByOffset(5);
                }
            }
        });
        DownLoadService.getInstance().getSortGoodsInfoFromSever();
    }

    /**
     * 重新包装Right数据：每个分组先放一个标题项，再放其明细项
     *
     * @param rightBean 服务器右边列表
     */
    private List<SortRightCateBean> repackageRightData(RightBean rightBean) {
        // Flattens the groups into one list. Each group gives a header with value 0 (hot,
        // hot_name, name), followed by one value-1 entry per detail (id, name, img, url). For
        // example, groups with 2 and 3 details give 2 + 5 = 7 entries.
        List<SortRightCateBean> newList = new ArrayList<>();

        for (int i = 0; i < rightBean.getList().size(); i++) {
            SortRightCateBean headerBean = new SortRightCateBean();
            headerBean.setHot(rightBean.getList().get(i).getHot());
            headerBean.setHot_name(rightBean.getList().get(i).getHot_name());
            headerBean.setName(rightBean.getList().get(i).getName());
            headerBean.setValue(0);
            newList.add(headerBean);

            for (int j = 0; j < rightBean.getList().get(i).getDetail().size(); j++) {
                SortRightCateBean detailBean = new SortRightCateBean();
                detailBean.setId(rightBean.getList().get(i).getDetail().get(j).getId());
                detailBean.setName(rightBean.getList().get(i).getDetail().get(j).getName());
                detailBean.setImg(rightBean.getList().get(i).getDetail().get(j).getImg());
                detailBean.setUrl(rightBean.getList().get(i).getDetail().get(j).getUrl());
                detailBean.setValue(1);
                newList.add(detailBean);
            }
        }

        return newList;
    }

    /**
     * Adds the right fragment only once. The commit is scheduled, not run at once, so the child's
     * view may not exist yet when this returns. commitAllowingStateLoss lets it go through even if
     * the event arrives after state was saved.
     */
    private void setDefaultFragment() {
        if (mSortRightInfoFragment == null) {
            mSortRightInfoFragment = SortRightInfoFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.right_fragment, mSortRightInfoFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view means events are received for the
        // fragment's whole life until onDestroy.
        EventBus.getDefault().register(this);
        YgTrackManager.getInstance().getAppTrack().pageView(
                "分类",
                "示例商城",
                "",
                "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_sort, container, false);
        mSortLeftListView = (ListView) mView.findViewById(R.id.left_list_view);
        mFrameLayout = (FrameLayout) mView.findViewById(R.id.right_fragment);
        rcvTopCate = mView.findViewById(R.id.rcvTopCate);
        llSortFragment = mView.findViewById(R.id.llSortFragment);
        initView();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. It is the
     * result of the page request from initView.
     */
    public void onEventMainThread(final BusEvent.GetSortGoodsInfoSuccessEvent event) {
        List<SortTopCateBean> listTopCate = event.sortPageResult.getTop();
        // Marking the current tab (the first one on the initial load) before handing the list over
        // makes getSelected() below return it.
        // With an empty or null top list, no tab is marked.
        if (listTopCate != null && listTopCate.size() > 0) {
            // A kept index past the end of a shorter new list falls back to the first tab. For
            // example, index 2 with only 2 tabs becomes 0.
            if (mSelectedTopPosition >= listTopCate.size()) {
                mSelectedTopPosition = 0;
            }
            event.sortPageResult.getTop().get(mSelectedTopPosition).setSelected(true);
            topCateAdapter.setNewData(event.sortPageResult.getTop());
        }
        mLeftAdapter.setAdapterData(event.sortPageResult.getLeft());
        mLeftAdapter.notifyDataSetChanged();

        // A new list is built rather than clearing the old one, so row clicks index into the
        // latest left data.
        mLeftEntityList = new ArrayList<>();

        for (SortLeftCateBean sortLeftCateBean : event.sortPageResult.getLeft()) {
            mLeftEntityList.add(sortLeftCateBean);
        }

        setDefaultFragment();

        mSortRightInfoFragment.setCurrentType(topCateAdapter.getSelected().getType());

        // A null progress bar means the child's view is not built yet, as on the first load with
        // the commit still pending. In that case the right data is requested for the first side
        // category and arrives through the child's own success event. Otherwise the right part of
        // this page result is flattened and shown at once.
        if(mSortRightInfoFragment.mProgressBar != null) {
            mSortRightInfoFragment.clearData();
            mSortRightInfoFragment.setData(repackageRightData(event.sortPageResult.getRight()));
        }else {
            DownLoadService.getInstance().getSortRightGoodInfoFromSever(mLeftEntityList.get(0).getId(), topCateAdapter.getSelected().getType());
        }
    }
}
