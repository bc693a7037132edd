/*
 * Overriding setContentView, which GeBaseActivity calls before initView, wraps each subclass
 * layout in the shared title layout so the title views are ready in initView.
 */
package com.zendavex.gmall.base_module.baseui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.gmall.base_module.R;

/**
 * 带标题栏的页面：标题栏（返回、标题、右侧按钮）在上，子类的布局在下
 */
public abstract class GeBaseTitleActivity extends GeBaseActivity {

    protected TextView tvTitle;
    protected ImageView ivRight;
    protected ImageView ivRight2;
    protected View flRight;
    protected View flRight2;
    protected TextView tvRight;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base_title);
        ViewGroup flTitleContent = findViewById(R.id.flTitleContent);
        // attachToRoot true puts the subclass layout into flTitleContent directly.
        LayoutInflater.from(this).inflate(layoutResID, flTitleContent, true);

        // These fields stay null until setContentView runs, so subclasses may only touch them from
        // initView on.
        tvTitle = findViewById(R.id.tvTitle);
        ivRight = findViewById(R.id.ivRight);
        ivRight2 = findViewById(R.id.ivRight2);
        flRight = findViewById(R.id.flRight);
        flRight2 = findViewById(R.id.flRight2);
        tvRight = findViewById(R.id.tvRight);
        findViewById(R.id.flTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area simply finishes the activity.
                finish();
            }
        });
    }
}
