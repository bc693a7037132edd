/*
 * Supplies tag views for a flow layout from hot-search results, inflating a fresh tag view for
 * each position and showing its keyword.
 */
package com.zendavex.gmall.home_module.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.search.model.HotSearchModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HotWordsAdapter extends TagAdapter<HotSearchModel.ResultBean> {

    public HotWordsAdapter(List<HotSearchModel.ResultBean> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, HotSearchModel.ResultBean resultBean) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_words, parent, false);
        TextView textView = view.findViewById(R.id.tvTag);
        textView.setText(resultBean.getKeyword());
        // Only entries whose valid value is "1" get white text on the solid background; others
        // keep the layout's default look, and since each call inflates a new view nothing carries
        // over.
        if ("1".equals(resultBean.getValid())) {
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.white));
            textView.setBackground(parent.getContext().getResources().getDrawable(R.drawable.bg_search_words_solid));
        }
        return view;
    }
}
