package com.quavenia.ui.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the customer-service list adapters: a BaseAdapter over a list of T, shown in a list view
 * of type L. Subclasses inflate and bind their rows in getView and read context and list directly.
 */
public abstract class JXBasicAdapter<T, L> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public JXBasicAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
