/*
 * Shows a list of strings in a square dialog sized from the screen width, with a close image that
 * dismisses it. onCreate inflates the layout, finds the views and attaches a private BaseAdapter;
 * show(List) then opens the dialog and hands the list to that adapter, which redraws the rows. The
 * adapter exists only after onCreate, so show must call super.show() first, since that is what
 * runs onCreate on the first display, before setData is reached.
 */
package com.zendavex.gmall.module.personal.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LevelDescDialog extends Dialog {


    private ImageView ivCancel;
    private ListView lvDescs;
    private LevelDescAdapter descAdapter;

    public LevelDescDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_level_desc);

        ivCancel = findViewById(R.id.ivCancel);
        lvDescs = findViewById(R.id.lvDescs);
        descAdapter = new LevelDescAdapter();
        lvDescs.setAdapter(descAdapter);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Seventy percent of the screen width, truncated to int: if getScreenWidth returns 1000
        // this gives 700, and the next line copies it so the window is 700 by 700.
        attributes.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.7);
        attributes.height = attributes.width;
        getWindow().setAttributes(attributes);
        // A transparent window background means only the layout's own drawing shows, not the
        // theme's default window background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void show(List<String> data) {
        super.show();
        descAdapter.setData(data);
    }

    private class LevelDescAdapter extends BaseAdapter {

        /**
         * Starts as an empty list so getCount returns 0 before setData; setData stores the
         * caller's list itself, so later edits to it appear only after another
         * notifyDataSetChanged, and a null list would throw in getCount.
         */
        private List<String> data = new ArrayList<>();

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; inflating against
            // parent with attachToRoot false gives the row its layout params without adding it to
            // the parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level_desc, parent, false);
            TextView tvDesc = convertView.findViewById(R.id.tvDesc);
            tvDesc.setText(data.get(position));
            return convertView;
        }

        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }
    }
}
