/*
 * First-run guide that pages through six images in a ViewPager and opens MainActivity when the
 * user drags on the last page without it moving to another page. Each page inflates the same
 * view_guide_one layout and only swaps the image in ivAdimg. Leaving the guide stores "FirstInApp"
 * as true, which PrivacyPolicyActivity reads to decide whether the guide is shown.
 */
package com.zendavex.gmall.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zendavex.gmall.MainActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.BaseActivity;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.adapter.WelcomeViewPager;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    private ViewPager mViewPager;
    private WelcomeViewPager mAdapter;
    private List<View> mList = new ArrayList<>();
    /**
     * Cleared when a drag starts and set again on settling or idle, so at idle it tells whether
     * the last drag was followed by a settle.
     */
    private boolean misScrolled;
    private View view_one;
    private View view_two;
    private View view_three;
    private View view_four;
    private View view_five;
    private View view_six;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        initView();
    }

    private void initView() {
        mViewPager = findViewById(R.id.welcome_viewPager);
        // Each page needs its own inflated view, because one View can only be attached to the
        // pager once.
        view_one = LayoutInflater.from(this).inflate(R.layout.view_guide_one, null);
        setImageResource(view_one, R.drawable.guide1);
        view_two = LayoutInflater.from(this).inflate(R.layout.view_guide_one, null);
        setImageResource(view_two, R.drawable.guide2);
        view_three = LayoutInflater.from(this).inflate(R.layout.view_guide_one, null);
        setImageResource(view_three, R.drawable.guide3);
        view_four = LayoutInflater.from(this).inflate(R.layout.view_guide_one, null);
        setImageResource(view_four, R.drawable.guide4);
        view_five = LayoutInflater.from(this).inflate(R.layout.view_guide_one, null);
        setImageResource(view_five, R.drawable.guide5);
        view_six = LayoutInflater.from(this).inflate(R.layout.view_guide_one, null);
        setImageResource(view_six, R.drawable.guide6);
        mList.add(view_one);
        mList.add(view_two);
        mList.add(view_three);
        mList.add(view_four);
        mList.add(view_five);
        mList.add(view_six);

        mAdapter = new WelcomeViewPager(this);
        mAdapter.setViewPagerData(mList);
        mViewPager.setAdapter(mAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    // Example with six pages, so the last index is 6 - 1 = 5: swiping from page 4
                    // to 5 goes DRAGGING (false), SETTLING (true), IDLE, and nothing happens. A
                    // later drag on page 5 that ends without settling goes DRAGGING then IDLE with
                    // the flag still false, and opens MainActivity.
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 停在最后一页且未发生滑动时进入首页
                        if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1 && !misScrolled) {
                            startMainActivity();
                        }
                        // Set true after each idle so a later idle without a fresh drag cannot
                        // trigger the jump.
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                }
            }
        });
    }

    private void startMainActivity() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        // Saved before finish() so the next agreement in PrivacyPolicyActivity routes to
        // MainActivity instead of this guide.
        SPUtil.setBooleanContentPreference(this, "FirstInApp", true);
        finish();
    }

    private void setImageResource(View view, int resId) {
        ((ImageView) view.findViewById(R.id.ivAdimg)).setImageResource(resId);
    }
    /**
     * Starts the guide from any Context; PrivacyPolicyActivity calls it when the "FirstInApp" read
     * returns false.
     */
    public static void startMe(Context context){
        Intent intent = new Intent(context,WelcomeActivity.class);
        context.startActivity(intent);
    }

}
