/*
 * Shows a product's paged comment list with a filter bar and with pull-to-refresh and load-more
 * gestures. newInstance stores the goods id, initView wires up the views, the API object and the
 * listeners, and initDataLazy starts the first load. Every load goes through getComments, which
 * appends results to the list the adapter also holds. Refresh, filter change and load-more differ
 * only in the page and action they pass. currentPage, pageCount and action are shared between
 * these callbacks and the network responses, which check them to drop or roll back out-of-date
 * work.
 */
package com.zendavex.gmall.goods_detail_module.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.base_module.baseui.GeBaseLazyFragment;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.activity.CommentDetailActivity;
import com.zendavex.gmall.goods_detail_module.adapter.CommentAdapter;
import com.zendavex.gmall.goods_detail_module.api.DetailApi;
import com.zendavex.gmall.goods_detail_module.model.CommentBean;
import com.zendavex.gmall.goods_detail_module.model.CommentResult;
import com.zendavex.gmall.goods_detail_module.widget.CommentFilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d_2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GoodsRateFragment extends GeBaseLazyFragment implements BaseQuickAdapter.OnItemClickListener,CommentFilterView.OnCommentFilterSelectListener,b_2,d_2 {

    /**
     * Bundle key that newInstance writes and initView reads back, so both sides always use the
     * same key.
     */
    private static String EXTRA_GOODSID = "goodsId";

    private DetailApi detailApi;

    CommentFilterView commentFilter;
    RecyclerView rcvComment;
    TextView tvNoComment;
    SmartRefreshLayout srl;

    private String goodsId;
    CommentAdapter adapter;
    /**
     * The adapter is built on this exact list, so it is only cleared and appended to, never
     * replaced; a new list object would leave the adapter showing the old one.
     */
    List<CommentBean> comments = new ArrayList<>();

    /**
     * Last page asked for. It starts at 1, load-more raises it before sending the request, and a
     * failed load-more lowers it back.
     */
    int currentPage = 1;
    /**
     * Page total from the latest successful response. It is 0 until then, so a load-more before
     * any success sends no request.
     */
    int pageCount;

    private String action = "all";

    /**
     * The callback captures action and currentPage as they were when the request was made and
     * compares them with the fields once the response arrives.
     */
    private void getComments(String action,int currentPage){
        detailApi.getComment(action, goodsId, currentPage, new BaseJYGCallback<CommentResult>() {
            @Override
            public void onSuccess(Response<CommentResult> response) {
                CommentResult result = response.body();
                // Drops a later-page response when the field has moved on, e.g. page 2 comes back
                // after a refresh has set the field to 1. A page-1 response is applied whatever
                // the field holds.
                if(currentPage>1&&GoodsRateFragment.this.currentPage!=currentPage)
                    return;
                // This reads the parameter, not the field, so the check sees the page this request
                // asked for. Only page 1 clears old rows and refreshes the filter counts.
                if(currentPage==1){
                    comments.clear();
                    commentFilter.setCommentCount(result.getAll(),result.getGood(),result.getMid(),result.getBad(),result.getImg());
                }

                // Visibility is chosen from this response's list alone, not from the rows already
                // held.
                if(result.getList().size()<=0){
                    tvNoComment.setVisibility(View.VISIBLE);
                    rcvComment.setVisibility(View.GONE);
                }
                else{
                    tvNoComment.setVisibility(View.GONE);
                    rcvComment.setVisibility(View.VISIBLE);
                }

                comments.addAll(result.getList());
                adapter.notifyDataSetChanged();

                // Kept for onLoadmore, which sends no request once currentPage goes past this
                // value.
                pageCount = result.getPage_count();

                // onFail runs the same two checks, so the refresh layout is handled the same way
                // whether the request succeeds or fails.
                if(srl.s())
                    srl.o();
                if(srl.t())
                    srl.p();
            }

            @Override
            public void onFail(Call call, Throwable e) {
                // Undoes onLoadmore's increment only if this failed request is still the latest
                // one, so the next load-more asks for the same page again: a failed page 3 sets
                // the field back to 2, and the next swipe retries 3.
                if(currentPage>1&&GoodsRateFragment.this.currentPage==currentPage)
                    GoodsRateFragment.this.currentPage--;
                if(srl.s())
                    srl.o();
                if(srl.t())
                    srl.p();
            }
        });
    }

    /**
     * initView reads the goods id from the arguments set here, so a fragment made without this
     * factory has no id to read.
     */
    public static GoodsRateFragment newInstance(String goodsId){
        GoodsRateFragment fragment = new GoodsRateFragment();
        Bundle b = new Bundle();
        b.putString(EXTRA_GOODSID,goodsId);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Restarts from page 1 with the current filter; the page-1 response then clears the old rows.
     */
    private void refreshComments(){
        currentPage = 1;
        getComments(action,currentPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_rate;
    }

    @Override
    public void initDataLazy() {
        // The inherited flag is set before the request starts, not after it returns.
        hasDataLoaded = true;

        refreshComments();
    }

    @Override
    public void initView() {
        commentFilter = (CommentFilterView) findV(R.id.commentFilter);
        rcvComment = (RecyclerView) findV(R.id.rcvComment);
        tvNoComment = (TextView) findV(R.id.noComment);
        srl = (SmartRefreshLayout) findV(R.id.srl);


        // getComments needs detailApi, goodsId and the views found above, so this setup must run
        // before the first load. The API object is added as a lifecycle observer so it receives
        // this fragment's lifecycle events.
        detailApi = new DetailApi();
        getLifecycle().addObserver(detailApi);

        // getArguments() is null when the fragment was not built through newInstance, and this
        // call would then throw.
        goodsId = getArguments().getString(EXTRA_GOODSID);


        commentFilter.setOnCommentFilterSelectListener(this);

        // The casts choose which overload of a receives this fragment: once as d_2 and once as
        // b_2.
        srl.a((d_2) this);
        srl.a((b_2) this);

        // Because the adapter shares the comments list, getComments only has to change that list
        // and call notifyDataSetChanged.
        adapter = new CommentAdapter(comments);
        adapter.setOnItemClickListener(this);
        rcvComment.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
        rcvComment.setAdapter(adapter);
    }

    @Override
    public void onCommentFilterSelect(CommentFilterView.ItemHolder holder){
        // Takes the filter key from the chosen item and reloads from page 1, so the page-1
        // response clears the rows from the old filter.
        action = holder.action;
        currentPage = 1;

        refreshComments();
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        // Opens the detail screen only when the comment has at least one image; a null image list
        // counts as having none.
        if(comments.get(i).getImg()!=null&&comments.get(i).getImg().size()>0)
            CommentDetailActivity.startMe(getContext(),comments.get(i));
    }

    @Override
    public void onRefresh(h refreshLayout) {
        //下拉刷新
        refreshComments();
    }

    @Override
    public void onLoadmore(h refreshLayout) {
        // Raises the page before the bound check. With pageCount 3 and currentPage 3 the value
        // becomes 4, no request is sent, and srl.p() is called instead.
        currentPage++;
        if(currentPage<=pageCount)
            getComments(action,currentPage);
        else
            srl.p();
    }
}
