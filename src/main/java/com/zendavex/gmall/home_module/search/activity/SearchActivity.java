/*
 * Shows a search screen with a text box, a tag list of past searches read from the local database,
 * and a tag list of hot keywords fetched from the server. onCreate runs initView first, which
 * creates the API wrapper, binds views, loads history and sets listeners. It then runs initData,
 * which requests hot keywords and, on reply, sets the box hint and the hot tag adapter. Pressing
 * search saves a non-empty trimmed query to history and opens SearchResultActivity, or with empty
 * input falls back to the server's default keyword; hot tags open a web page, history tags rerun a
 * search, and clear wipes the stored history.
 */
package com.zendavex.gmall.home_module.search.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.baseui.BaseActivity;
import com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.search.adapter.HotWordsAdapter;
import com.zendavex.gmall.home_module.search.adapter.SearchWordsAdapter;
import com.zendavex.gmall.home_module.search.api.GoodsSearchApi;
import com.zendavex.gmall.home_module.search.model.HotSearchModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private TagFlowLayout mTagLayout;
    private TagFlowLayout mTagHotKeyWordLayout;
    private EditText mSearchEt;
    private HotWordsAdapter mHotSearchAdapter;
    private SearchWordsAdapter latestSearchAdapter;
    private LinearLayout mLatestLinearLayout;
    private ImageView ivClear;
    private LifeCycleApi<GoodsSearchApi> goodsSearchApi;
    /**
     * Null until the hot-keyword reply arrives, so an empty search before then is not handled.
     */
    private HotSearchModel.KeyResultBean keyResultBean;
    private TextView tvCancel;
    private List<KeyWordBean> latestSearchList = new ArrayList<>();
    /**
     * The same module key is used to query, insert and clear history, so only rows under it are
     * shown or deleted.
     */
    private String KEYWORD_MODULE = "hot_search";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);

        initView();

        initData();
    }


    private void initData() {
        //热门搜索
        goodsSearchApi.getService()
                .getHotSearchKeyWord().enqueue(new BaseJYGCallback<HotSearchModel>() {
            @Override
            public void onSuccess(Response<HotSearchModel> response) {
                // getGjz supplies the default keyword kept for empty searches; the hint is
                // overwritten only when it is present.
                HotSearchModel model = response.body();
                keyResultBean = model.getGjz();
                if (keyResultBean != null) {
                    mSearchEt.setHint(keyResultBean.getText());
                }
                //热门关键字
                mHotSearchAdapter = new HotWordsAdapter(model.getKeys());
                mTagHotKeyWordLayout.setAdapter(mHotSearchAdapter);
            }

            @Override
            public void onFail(Call call, Throwable t) {
                // On failure the hint from the intent stays and the hot tag list stays empty.
                toast(R.string.server_error_txt);
            }
        });
    }

    private void initView() {

        goodsSearchApi = new LifeCycleApi<>(GoodsSearchApi.class);

        mTagLayout = findViewById(R.id.tag_layout);
        mTagHotKeyWordLayout = findViewById(R.id.tag_hot_search_layout);
        mSearchEt = findViewById(R.id.search_edit);
        tvCancel = findViewById(R.id.tv_cancel);
        mLatestLinearLayout = findViewById(R.id.ll_latest_layout);
        ivClear = findViewById(R.id.iv_clear);

        ivClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Starting hint comes from the caller's extra and is replaced later if the server returns
        // a default keyword.
        mSearchEt.setHint(getIntent().getStringExtra("SEARCH_HOT_TXT"));
        //查找历史数据
        latestSearchList = Gmall.getInstance().getDb().keyWordDao().getHistoryKeyWords(KEYWORD_MODULE);
        if (latestSearchList != null && latestSearchList.size() > 0) {
            mLatestLinearLayout.setVisibility(View.VISIBLE);
            latestSearchAdapter = new SearchWordsAdapter(latestSearchList);
            mTagLayout.setAdapter(latestSearchAdapter);
        } else {
            mLatestLinearLayout.setVisibility(View.GONE);
        }

        // 键盘输入监听
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Stays false for IME actions other than search, so the system handles them
                // normally.
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 点击搜索按钮事件
                    hideSoftInputMethod();
                    // Input of only spaces counts as empty after trim, so it falls through to the
                    // default keyword.
                    if (!TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                        //获取关键字
                        KeyWordBean keyWordBean = new KeyWordBean();
                        keyWordBean.keyWord = mSearchEt.getText().toString().trim();
                        keyWordBean.module = KEYWORD_MODULE;
                        // updateAt records the current time in epoch milliseconds.
                        keyWordBean.updateAt = new Date().getTime();
                        //保存记录,用户搜索的记录
                        Gmall.getInstance().getDb().keyWordDao().insert(keyWordBean);
                        //跳转搜索详情页
                        SearchResultActivity.startAndSearchKeyword(SearchActivity.this, keyWordBean.keyWord, 0);
                        // Finishing after the launch means going back from the results skips this
                        // screen.
                        finish();
                    } else {//热门搜索
                        // A default keyword with a URL opens a web page first; only without a URL
                        // is its text saved and searched like typed input.
                        if (keyResultBean != null) {
                            if (!TextUtils.isEmpty(keyResultBean.getUrl())) {
                                WebViewUtils.goToIntent(SearchActivity.this, keyResultBean.getUrl());
                                finish();
                            } else if (!TextUtils.isEmpty(keyResultBean.getText())) {
                                //获取关键字
                                KeyWordBean keyWordBean = new KeyWordBean();
                                keyWordBean.keyWord = keyResultBean.getText();
                                keyWordBean.module = KEYWORD_MODULE;
                                keyWordBean.updateAt = new Date().getTime();
                                //保存记录,用户搜索的记录
                                Gmall.getInstance().getDb().keyWordDao().insert(keyWordBean);
                                //跳转搜索详情页
                                SearchResultActivity.startAndSearchKeyword(SearchActivity.this, keyResultBean.getText(), 0);
                                finish();
                            }
                        } else {
                            // Returns false before any default keyword is loaded, leaving the
                            // action unconsumed even though the keyboard was already hidden.
                            return false;
                        }
                    }
                    // Also reached when the default keyword has neither URL nor text, in which
                    // case the action is consumed and nothing happens.
                    handle = true;
                }
                return handle;
            }
        });

        //热搜关键字点击
        mTagHotKeyWordLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Opens the tapped hot keyword's URL without saving it to history.
                WebViewUtils.goToIntent(SearchActivity.this,
                        ((HotSearchModel.ResultBean) mHotSearchAdapter.getItem(position)).getUrl());
                return true;
            }
        });

        //历史搜索记录关键字点击
        mTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Reruns the stored keyword with flag 1 instead of 0, and neither saves it again
                // nor closes this screen.
                SearchResultActivity.startAndSearchKeyword(SearchActivity.this, latestSearchList.get(position).keyWord, 1);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            hideSoftInputMethod();
            finish();

        } else if (viewId == R.id.iv_clear) {//清空历史搜索关键字
            // Hides the section, empties the in-memory list and deletes this module's rows; the
            // adapter is not refreshed because the section is hidden.
            mLatestLinearLayout.setVisibility(View.GONE);
            latestSearchList.clear();
            Gmall.getInstance().getDb().keyWordDao().clear(KEYWORD_MODULE);

        }
    }
}
