/*
 * Order search screen: the user types a keyword or taps a saved one, is sent to
 * OrderSearchResultActivity, and this screen finishes. Keywords are saved in the local database
 * under the module "order". An AsyncTask reads that history in the background and shows it in a
 * three-column grid, but only when it is non-empty. initView must run before initData, because it
 * creates the DAO, adapter and query task that initData starts.
 */
package com.zendavex.gmall.module.order.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.baseui.GeBaseActivity;
import com.zendavex.gmall.base_module.local_repo.dao.KeyWordDao;
import com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.module.order.adapter.OrderSearchHistoryAdapter;

import java.util.Date;
import java.util.List;

public class OrderSearchActivity extends GeBaseActivity implements View.OnClickListener {

    /**
     * Scopes saved keywords, so inserting, reading and clearing history here affects only order
     * searches.
     */
    private final String KEYWORD_MODULE = "order";
    TextView tvCancel;
    EditText etSearch;
    TextView tvClear;
    RelativeLayout rlSearchHistory;
    RecyclerView rcvSearchHistory;

    private KeyWordDao keyWordDao;

    private OrderSearchHistoryAdapter historyAdapter;
    private List<KeyWordBean> keyWordList;
    private SearchHistoryQueryTask historyQueryTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void initData() {
        // An AsyncTask can be executed only once, so this call must happen once per activity
        // instance.
        historyQueryTask.execute();
    }

    @Override
    protected void initView() {
        tvCancel = findV(R.id.tvCancel);
        etSearch = findV(R.id.etSearch);
        tvClear = findV(R.id.tvClear);
        rlSearchHistory = findV(R.id.rlSearchHistory);
        rcvSearchHistory = findV(R.id.rcvSearchHistory);
        StatusBarUtils.setPaddingTop(getWindow().getDecorView());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; other actions return false, so
                // their default handling still applies.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String str_search = etSearch.getText().toString().trim();
                    // An empty or all-space entry saves nothing and does not navigate, but the
                    // action is still consumed by returning true.
                    if (!TextUtils.isEmpty(str_search)) {
                        KeyWordBean keyWordBean = new KeyWordBean();
                        keyWordBean.keyWord = str_search;
                        keyWordBean.module = KEYWORD_MODULE;
                        keyWordBean.updateAt = new Date().getTime();
                        keyWordDao.insert(keyWordBean);

                        hideSoftInputMethod();
                        OrderSearchResultActivity.startMe(OrderSearchActivity.this, str_search);
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });

        keyWordDao = Gmall.getInstance().getDb().keyWordDao();
        historyQueryTask = new SearchHistoryQueryTask();

        rcvSearchHistory.setLayoutManager(new GridLayoutManager(OrderSearchActivity.this, 3));
        historyAdapter = new OrderSearchHistoryAdapter();
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped history entry is searched directly and is not inserted again, so its
                // stored updateAt stays unchanged.
                OrderSearchResultActivity.startMe(OrderSearchActivity.this, historyAdapter.getItem(position).keyWord);
                finish();
            }
        });
        rcvSearchHistory.setAdapter(historyAdapter);

        tvCancel.setOnClickListener(this);
        tvClear.setOnClickListener(this);
    }

    /**
     * 点击事件控制块
     */

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvCancel) {
            finish();
        } else if (id == R.id.tvClear) {
            // 清空历史搜索记录
            rcvSearchHistory.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the space these views take in the layout, unlike GONE.
            rlSearchHistory.setVisibility(View.INVISIBLE);
            // Deletes only keywords stored under the order module; the views are hidden rather
            // than emptied.
            keyWordDao.clear(KEYWORD_MODULE);
        }
    }

    /**
     * Reads the saved order keywords off the main thread and shows them once loaded; a null or
     * empty result leaves the history views with the visibility the layout gave them.
     */
    class SearchHistoryQueryTask extends AsyncTask<Void, Void, List<KeyWordBean>> {

        @Override
        protected List<KeyWordBean> doInBackground(Void... voids) {
            return keyWordDao.getHistoryKeyWords(KEYWORD_MODULE);
        }

        @Override
        protected void onPostExecute(List<KeyWordBean> keyWordBeans) {
            keyWordList = keyWordBeans;
            if (keyWordList != null && keyWordList.size() > 0) {
                rcvSearchHistory.setVisibility(View.VISIBLE);
                rlSearchHistory.setVisibility(View.VISIBLE);
                historyAdapter.setNewData(keyWordList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so a late result
        // never updates the views of a destroyed activity.
        historyQueryTask.cancel(true);
    }
}
