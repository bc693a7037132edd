/*
 * Builds each customer-service adapter of com.quavenia.ui over a fixed list, calls getView
 * directly with a plain ListView as parent, and reads the bound texts and visibilities of the
 * returned row. Two tests pass a row built for another position as the convertView, checking that
 * a reused row drops what the earlier item set. The common-question test builds the rows again
 * after each click, because which answer is open is kept outside the row view. A fresh Activity
 * and ListView are made before each test.
 */
package com.zendavex.gmall.leftovers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavenia.im.chat.common.entity.JXCommonQuestion;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.ui.R;
import com.quavenia.ui.entities.JXOrderInfo;
import com.quavenia.ui.entities.ZhuiyiProductEntity;
import com.quavenia.ui.entities.ZhuiyiProductOrderEntity;
import com.quavenia.ui.view.adapter.JXCommonQuestionListAdapter;
import com.quavenia.ui.view.adapter.JXConversationAdatpter;
import com.quavenia.ui.view.adapter.JXOrderListAdapter;
import com.quavenia.ui.view.adapter.ZhuiyiProductOrderListAdapter;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The customer-service list adapters of com.quavenia.ui bind their items into a ListView's rows:
 * conversations, common questions (one answer open at a time), orders and product orders.
 */
@RunWith(RobolectricTestRunner.class)
public class JXListAdaptersTest {
    /**
     * Context for every adapter and parent for every row; both are rebuilt per test.
     */
    private Activity activity;
    private ListView listView;

    @BeforeClass
    public static void server() {
        TestServer.start();   // the rows' images load from img.shop.example
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new ListView(activity);
    }

    private View row(android.widget.BaseAdapter adapter, int position) {
        // A null convertView makes the adapter inflate a new row on every call.
        return adapter.getView(position, null, listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void conversationRowsShowSubjectPreviewAndUnreadBadge() {
        // Times are relative to now so that the relative-time texts are stable: 10 seconds ago
        // reads 刚刚, and five minutes ago reads 5分钟前.
        long now = System.currentTimeMillis();
        JXConversationAdatpter adapter = new JXConversationAdatpter(activity, Arrays.asList(
                new JXConversation("商城客服", "", JXConversation.MessageType.TEXT,
                        "<p>您好 <b>请问</b></p><script>x()</script>有什么可以帮您", now - 10_000, 3),
                new JXConversation("售后", "http://img.shop.example/uploads/kefu.png", JXConversation.MessageType.IMAGE,
                        "img.png", now - 5 * 60_000, 0),
                new JXConversation("通知", "", null, "x", 0, 0)));
        assertEquals(3, adapter.getCount());

        View first = row(adapter, 0);
        assertEquals("商城客服", text(first, R.id.tv_title));
        // The preview strips the HTML tags, drops the script element with its content and the
        // space, leaving 您好请问有什么可以帮您.
        assertEquals("您好请问有什么可以帮您", text(first, R.id.tv_lastmessage));
        assertEquals("刚刚", text(first, R.id.tv_timestamp));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_unreadcount).getVisibility());
        assertEquals("3", text(first, R.id.tv_unreadcount));

        View second = row(adapter, 1);
        // An IMAGE message previews as [图片], not as its file name.
        assertEquals("[图片]", text(second, R.id.tv_lastmessage));
        assertEquals("5分钟前", text(second, R.id.tv_timestamp));
        // An unread count of 0 hides both the count and the dot as INVISIBLE, so they keep their
        // space in the row.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_unreadcount).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_unreadmsg).getVisibility());

        // a recycled row loses the earlier preview when the type is unknown
        View third = adapter.getView(2, first, listView);
        // The third item has a null message type and a time of 0.
        assertEquals("", text(third, R.id.tv_lastmessage));
        assertEquals(View.INVISIBLE, third.findViewById(R.id.tv_unreadcount).getVisibility());
    }

    @Test
    public void commonQuestionsOpenOneAnswerAtATime() {
        JXCommonQuestionListAdapter adapter = new JXCommonQuestionListAdapter(activity, new ArrayList<>(Arrays.asList(
                new JXCommonQuestion("q1", "怎么退货？", "在订单页申请退货。"),
                new JXCommonQuestion("q2", "多久发货？", "付款后48小时内发货。"))), null);
        View first = row(adapter, 0);
        // Questions are numbered from 1 by their position.
        assertEquals("1、怎么退货？", text(first, R.id.tv_question));
        assertEquals(View.GONE, first.findViewById(R.id.tv_answer).getVisibility());

        first.findViewById(R.id.rl_question).performClick();
        assertEquals(View.VISIBLE, row(adapter, 0).findViewById(R.id.tv_answer).getVisibility());
        row(adapter, 1).findViewById(R.id.rl_question).performClick();
        // Opening the second question closes the first, so only one answer shows.
        assertEquals(View.GONE, row(adapter, 0).findViewById(R.id.tv_answer).getVisibility());
        View second = row(adapter, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_answer).getVisibility());
        assertEquals("付款后48小时内发货。", text(second, R.id.tv_answer));
        second.findViewById(R.id.rl_question).performClick();
        // Tapping the open question again closes it.
        assertEquals(View.GONE, row(adapter, 1).findViewById(R.id.tv_answer).getVisibility());
    }

    @Test
    public void orderRowsShowIdDateAndPrice() {
        JXOrderListAdapter adapter = new JXOrderListAdapter(activity, new ArrayList<>(Arrays.asList(
                new JXOrderInfo("202011180001", "2020-11-18", "168.00", "http://img.shop.example/uploads/store.png"))));
        View row = row(adapter, 0);
        assertEquals("订单号：202011180001", text(row, R.id.tv_order_id));
        assertEquals("订单日期：2020-11-18", text(row, R.id.tv_order_date));
        // The price is bound into the view whose id is tv_order_status.
        assertEquals("价格：168.00", text(row, R.id.tv_order_status));
    }

    @Test
    public void productOrderRowsMapTheStatusAndListTheProducts() {
        List<ZhuiyiProductEntity> products = Arrays.asList(
                new ZhuiyiProductEntity("青禾面霜", "50g", "http://img.shop.example/uploads/goods/50001_1.jpg", "168.00", 2),
                new ZhuiyiProductEntity("北岸跑鞋", "42码", "http://img.shop.example/uploads/goods/50008_1.jpg", "399.00", 1));
        ZhuiyiProductOrderListAdapter adapter = new ZhuiyiProductOrderListAdapter(activity, new ArrayList<>(Arrays.asList(
                new ZhuiyiProductOrderEntity("新街口店", "WAIT_BUYER_PAY", "735.00", products),
                new ZhuiyiProductOrderEntity("河西店", "SOMETHING_NEW", "10.00", products.subList(0, 1)),
                new ZhuiyiProductOrderEntity("仙林店", "", "0.00", new ArrayList<>()))));

        View first = row(adapter, 0);
        assertEquals("新街口店", text(first, R.id.tv_shopName));
        assertEquals("待付款", text(first, R.id.tv_order_status));
        // The count is the number of product entries, 2, not the sum of their quantities, 3.
        assertEquals("共2件商品", text(first, R.id.tv_product_num_sum));
        assertEquals("实付：￥735.00", text(first, R.id.tv_product_price_sum));
        LinearLayout content = first.findViewById(R.id.ll_product_content);
        // One child view is added per product, in list order.
        assertEquals(2, content.getChildCount());
        assertEquals("北岸跑鞋", text(content.getChildAt(1), R.id.tv_product_name));
        // x2 is the quantity of the first product.
        assertEquals("x2", text(content.getChildAt(0), R.id.tv_product_num));
        assertEquals("￥399.00", text(content.getChildAt(1), R.id.tv_product_price));

        // an unknown status reads as closed; a recycled row drops the earlier products
        View second = adapter.getView(1, first, listView);
        assertEquals("交易关闭", text(second, R.id.tv_order_status));
        assertEquals(1, ((LinearLayout) second.findViewById(R.id.ll_product_content)).getChildCount());
        // An empty status hides the status view as INVISIBLE; this third order also has no
        // products.
        assertEquals(View.INVISIBLE, row(adapter, 2).findViewById(R.id.tv_order_status).getVisibility());
    }
}
