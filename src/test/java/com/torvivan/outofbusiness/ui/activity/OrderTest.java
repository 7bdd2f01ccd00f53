/*
 * Tests the owner's order screens: AdminOrderActivity with its four state tabs, the buttons on
 * each row, and the detail, shipping and refund screens those buttons open. The tab helper selects
 * a tab, waits for the page's fragment view, and then waits until the list contains a known order
 * number; every test waits for loading this way. shown collects the text of visible views only, so
 * hidden buttons add nothing and a button set compares as a string such as "详情|发货|". The tests run
 * on a screen configuration 2000dp high.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.AdminOrderGsonBean;
import com.torvivan.outofbusiness.ui.adapter.AdminOrderAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Orders of the owner's shop 1 (seed orders 1-7); the shipping test ships seed order 3 (DD2024023757). */
@Config(qualifiers = "h2000dp")
public class OrderTest extends AppTest {

    /**
     * Tab titles in order; tab() asserts that each index carries its title.
     */
    private static final String[] TABS = {"待付款", "待发货", "待退款", "已完成"};

    @Test
    public void eachTabListsItsOrdersWithTheStateTextAndButtons() {
        signedIn("1", 1);
        AdminOrderActivity orders = start(AdminOrderActivity.class);
        // one seeded order of each tab, and what its row shows: state text, then the visible buttons
        String[] order = {"DD2024007919", "DD2024015838", "DD2024031676", "DD2024055433"};
        String[] state = {"|等待买家付款|", "|买家已付款,待发货|", "|买家申请退款|", "|交易已完成|"};
        String[] buttons = {"", "详情|发货|", "详情|退款|", "详情|"};
        for (int i = 0; i < TABS.length; i++) {
            // Every laid-out row of the tab must show that tab's state text and exactly that tab's
            // visible buttons.
            RecyclerView list = tab(orders, i, order[i]);
            for (int r = 0; r < list.getChildCount(); r++) {
                View row = list.getChildAt(r);
                assertTrue(shown(row), shown(row).contains(state[i]));
                assertEquals(buttons[i], shown(row.findViewById(R.id.btn_detals)) + shown(row.findViewById(R.id.btn_hair))
                        + shown(row.findViewById(R.id.btn_refund)));
            }
        }
        // 待付款 rows show their time instead of the order number
        assertFalse(shown(tab(orders, 0, order[0])).contains("订单号"));
        assertTrue(shown(tab(orders, 3, order[3])).contains("订单号:DD2024055433|"));
    }

    @Test
    public void detailsShowTheOrderAndItsAddress() {
        signedIn("1", 1);
        AdminOrderActivity orders = start(AdminOrderActivity.class);
        row(tab(orders, 3, "DD2024055433"), "DD2024055433").findViewById(R.id.btn_detals).performClick();

        OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.rv);
        assertEquals("订单详情", ((TextView) details.findViewById(R.id.tv_title)).getText());
        assertEquals("商品名称|纯棉短袖T恤|商品规格|白色 L|商品数量|2件|实付金额|￥118.0|买家电话|13900000005|"
                + "收货姓名|王五|收货地址|北京市朝阳区建国路 66 号|", texts(list));
        // Waits until the product image in the first detail item has been loaded and shown.
        idleUntilShown((ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(0));
    }

    @Test
    public void shippingNeedsANumberAndTakesTheOrderOutOfToShip() throws Exception {
        signedIn("1", 1);
        AdminOrderActivity orders = start(AdminOrderActivity.class);
        row(tab(orders, 1, "DD2024023757"), "DD2024023757").findViewById(R.id.btn_hair).performClick();

        DeliverGoodsActivity ship = next(orders, DeliverGoodsActivity.class);
        assertEquals("1", ((TextView) ship.findViewById(R.id.tv_order)).getText().toString());
        click(ship, R.id.tv_type);
        // Item position 4 is the fifth courier in the dialog's list. It must show as 中通快递 and is
        // saved as express_type ZTO.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 4, 4);
        assertEquals("中通快递", ((TextView) ship.findViewById(R.id.tv_type)).getText().toString());
        click(ship, R.id.btn_submission);
        assertEquals("请输入快递单号", toast());

        type(ship, R.id.tv_num, "ZT7700123");
        click(ship, R.id.btn_submission);
        idleUntil(ship::isFinishing);
        assertEquals("发货成功", toast());

        // saved: shipped (state 2) with its number and courier, and gone from 待发货
        String wallet = post("ZhiChuService/mall/findMyWallet.do", "user_id", "1");
        assertTrue(wallet, wallet.matches(".*\"o_id\":3,[^}]*\"o_state\":2,[^}]*\"o_kddh_number\":\"ZT7700123\""
                + "[^}]*\"express_type\":\"ZTO\".*"));
        AdminOrderActivity again = start(AdminOrderActivity.class);
        // A fresh activity waits until another 待发货 order is listed, then checks that the shipped
        // order is gone from that tab.
        assertFalse(texts(tab(again, 1, "DD2024015838")).contains("DD2024023757"));
    }

    @Test
    public void refundOpensWithItsTitle() {
        signedIn("1", 1);
        AdminOrderActivity orders = start(AdminOrderActivity.class);
        row(tab(orders, 2, "DD2024031676"), "DD2024031676").findViewById(R.id.btn_refund).performClick();

        RefundActivity refund = next(orders, RefundActivity.class);
        assertEquals("退款详情", ((TextView) refund.findViewById(R.id.tv_title)).getText());
        assertEquals("DD2024031676", ((AdminOrderGsonBean.DataBeanX.DataBean) refund.getIntent()
                .getSerializableExtra("orderBean")).getO_ddh_id());
    }

    @Test
    public void aRowReusedForAnOrderOfAnotherStateShowsThatStatesButtons() throws Exception {
        signedIn("1", 1);
        List<AdminOrderGsonBean.DataBeanX> tabs = new Gson().fromJson(
                post("ZhiChuService/mall/findMyShopOrder.do", "id", 1), AdminOrderGsonBean.class).getData();
        AdminOrderAdapter adapter = new AdminOrderAdapter();
        // One view holder is created and rebound with the first order of each tab in a mixed
        // sequence, so visibility left over from an earlier state would show up as wrong buttons.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(start(AdminOrderActivity.class)), 0);
        String[] buttons = {"", "详情|发货|", "详情|退款|", "详情|"};
        for (int tab : new int[]{0, 1, 2, 3, 0, 2, 1, 0, 3}) {
            adapter.setNewData(tabs.get(tab).getData());
            adapter.bindViewHolder(row, 0);
            assertEquals(buttons[tab], shown(row.getView(R.id.btn_detals)) + shown(row.getView(R.id.btn_hair))
                    + shown(row.getView(R.id.btn_refund)));
            // Only 待付款 rows (tab 0) leave out the order number.
            assertEquals(tab != 0, shown(row.itemView).contains("订单号"));
        }
    }

    /** Taps the tab and answers its list once it shows the given order. */
    private static RecyclerView tab(AdminOrderActivity orders, int index, String order) {
        TabLayout tabs = orders.findViewById(R.id.sli_tab);
        assertEquals(TABS[index], tabs.getTabAt(index).getText());
        tabs.getTabAt(index).select();
        // The pager's adapter gives the tab's fragment; its view exists only once the page has
        // been created, hence the wait.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) orders.findViewById(R.id.vp_tab)).getAdapter();
        idleUntil(() -> pages.getItem(index).getView() != null);
        RecyclerView list = pages.getItem(index).getView().findViewById(R.id.rv);
        idleUntil(() -> texts(list).contains(order));
        return list;
    }

    /** The texts of the visible views only, in order. */
    private static String shown(View view) {
        // An invisible or gone view contributes nothing, and neither does any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
