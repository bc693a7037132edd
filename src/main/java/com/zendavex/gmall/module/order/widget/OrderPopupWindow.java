/*
 * Shows a small focusable floating menu with three shortcuts, inflated from the order-list popup
 * layout. From the hosting activity, it takes the user to the home page, the cart page or the
 * message center. The constructor inflates the layout, looks up the three rows in initView and
 * wires their click handlers in initListener, so the row fields are bound before any listener is
 * attached. Only after that does it set the content view and the window options. Each handler
 * first dismisses the popup, then starts the target screen through the activity passed in.
 */
package com.zendavex.gmall.module.order.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zendavex.gmall.MainActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.notification.activity.MessageCenterActivity;

/**
 * @Description:订单浮动菜单
 */
public class OrderPopupWindow extends PopupWindow {

    private View contentView;

    private RelativeLayout rlHome;
    private RelativeLayout rlCart;
    private RelativeLayout rlMsg;
  
	/**
	 * Host activity, kept so the handlers can finish it and start the target screens from it.
	 */
	private Activity mContext;  

    public OrderPopupWindow(final Activity context) {  
        super(context);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);  
        contentView = mLayoutInflater.inflate(R.layout.pop_order_list, null);
        this.mContext=context;
        
        initView();
        
        initListener();

        setContentView(contentView);  
        // A fully transparent drawable gives the window a background without any visible fill.
        setBackgroundDrawable(new ColorDrawable(0x00000000)); 
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); 
        // Focusable, so the popup takes key input and the back key closes it.
        setFocusable(true);
        // 设置弹出动画
        setAnimationStyle(R.style.order_pop_style); 
    }  
    
    private void initListener() {
        rlHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home dismisses the popup, finishes the current screen, then opens MainActivity
                // with the pageIndex extra set to 0.
                dismiss();
                mContext.finish();
                Intent i=new Intent();
                i.putExtra("pageIndex", 0);
                i.setClass(mContext, MainActivity.class);
                mContext.startActivity(i);
                
            }
        });
        rlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cart does not finish the current activity, unlike the other two entries, so it
                // stays on the back stack under MainActivity, which opens with pageIndex 2.
                dismiss();
                Intent i=new Intent();
                i.putExtra("pageIndex", 2);
                i.setClass(mContext, MainActivity.class);
                mContext.startActivity(i);
            }
        });
        rlMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // Message center finishes the current screen before MessageCenterActivity is
                // started.
                mContext.finish();
                Intent intent=new Intent();
                intent.setClass(mContext, MessageCenterActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    private void initView() {
        rlHome=(RelativeLayout)contentView.findViewById(R.id.rlHome);
        rlCart=(RelativeLayout)contentView.findViewById(R.id.rlCart);
        rlMsg=(RelativeLayout)contentView.findViewById(R.id.rlMsg);
    }
}
