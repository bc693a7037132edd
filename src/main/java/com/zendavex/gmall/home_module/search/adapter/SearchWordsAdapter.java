/*
 * Supplies tag views for a flow layout from stored keyword entries, inflating the same tag layout
 * the hot-word tags use and filling it with each entry's keyWord text; unlike hot words, no
 * styling depends on the data.
 */
package com.zendavex.gmall.home_module.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean;
import com.zendavex.gmall.home_module.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchWordsAdapter extends TagAdapter<KeyWordBean> {

    public SearchWordsAdapter(List<KeyWordBean> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, KeyWordBean keyWordBean) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_words, parent, false);
        ((TextView) view.findViewById(R.id.tvTag)).setText(keyWordBean.keyWord);
        return view;
    }
}
