/*
 * Drives the goods admin screens against the backend over HTTP. Tests create goods straight
 * through the ZhiChuService endpoints with madeGoods and open the on-sale, delisted, add or edit
 * screens through the admin menu. After acting on them, they check the outcome by reading the
 * backend's JSON again with ids, count, single and specs. Every id made by madeGoods or found by
 * byTitle goes into made, and the @After deletes each one. The @Before writes the six pictures
 * that pickPictures chooses by file name. opened takes the next started intent, so it has to be
 * called right after the click that starts that screen.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.CommdityUpGsonBean;
import com.torvivan.outofbusiness.ui.adapter.CommdityLowerAdapter;
import com.torvivan.outofbusiness.ui.dialog.ImgDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Goods on sale, delisted, added and edited, and the rules of the goods form. */
public class GoodsTest extends AppTest {

    /** Goods this test made in the backend, dropped again after it. */
    private final List<Integer> made = new ArrayList<>();

    @Before
    public void pictures() throws Exception {
        // These file names are the ones passed to pickPictures and spec in the tests below.
        writePictures("t2_1.png", "t2_2.png", "t2_3.png", "t2_4.png", "t2_5.png", "t2_6.png");
    }

    @After
    public void dropMadeGoods() throws Exception {
        for (int id : made) {
            // Runs after every test, even one that failed, so goods it made do not pile up in the
            // shop lists.
            postForJson("mall/delGoods.do", "id", id);
        }
    }

    @Test
    public void goodsOnSaleShowTheirDataAndOpenEditingOrReviews() throws Exception {
        signedIn("1", 1);
        // pindan 1 makes this a group buy, whose edit button must open GroupModifyActivity instead
        // of CommodityModifyActivity.
        int group = madeGoods(1, "t2拼团卫衣", 1, 0);
        CommdityUpActivity up = openFromMenu(CommodityAdminActivity.class, 0, CommdityUpActivity.class);
        RecyclerView list = up.findViewById(R.id.rv);

        View tee = row(list, "纯棉短袖T恤");
        // The row shows the title, the spec models joined by " / ", the price prefixed with ¥, and
        // the two button labels.
        assertEquals("纯棉短袖T恤|白色 L / 黑色 XL|¥59.0|编辑|评价|", texts(tee));
        ImageView image = tee.findViewById(R.id.iv_hade);
        idleUntilShown(image);
        // getSourceBitmap gives the bitmap before rounding, so pixel (0, 0) is not cut away by the
        // rounded corners.
        int first = ((RoundedDrawable) image.getDrawable()).getSourceBitmap().getPixel(0, 0);
        assertTrue(Color.red(first) > Color.green(first) && Color.red(first) > Color.blue(first));
        // The list must hold exactly as many rows as the backend's on-sale list for shop 1, and
        // must not hold the title checked on the next line.
        assertEquals(postForJson("mall/findListUpperGoods.do", "id", 1).getJSONArray("data").length(),
                list.getAdapter().getItemCount());
        assertFalse(texts(list).contains("儿童羽绒服"));

        tee.findViewById(R.id.btn_edit).performClick();
        assertEquals(1, opened(CommodityModifyActivity.class).getIntExtra("g_id", -1));
        tee.findViewById(R.id.btn_evaluate).performClick();
        assertEquals(1, opened(EvaluateActivity.class).getIntExtra("g_id", -1));
        row(list, "t2拼团卫衣").findViewById(R.id.btn_edit).performClick();
        // The group buy's id travels as g_id like any other goods, but to the group edit screen.
        assertEquals(group, opened(GroupModifyActivity.class).getIntExtra("g_id", -1));
    }

    @Test
    public void delistedGoodsAreRelistedOrDeletedAfterConfirming() throws Exception {
        signedIn("1", 2);
        // state 1 delists the goods right after making them, so both titles appear in shop 2's
        // delisted list.
        int back = madeGoods(2, "t2旧款充电器", 0, 1);
        int gone = madeGoods(2, "t2旧款数据线", 0, 1);
        CommdityLowerActivity lower = openFromMenu(CommodityAdminActivity.class, 1, CommdityLowerActivity.class);
        RecyclerView list = lower.findViewById(R.id.rv);
        // Read after the screen opened, so rows - 1 and rows - 2 below count the rows removed by
        // relisting and by deleting.
        int rows = postForJson("mall/findListLowerGoods.do", "id", 2).getJSONArray("data").length();

        View relist = row(list, "t2旧款充电器");
        // The spec cell is empty because madeGoods adds no spec; on this screen btn_edit carries
        // "上架" and btn_evaluate carries "删除".
        assertEquals("t2旧款充电器||¥10.0|上架|删除|", texts(relist));
        relist.findViewById(R.id.btn_edit).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == rows - 1);
        assertEquals("商品上架成功", toast());
        assertTrue(ids("mall/findListUpperGoods.do", 2).contains(back));
        // Relisting moves the id from the delisted list to the on-sale list in the backend.
        assertFalse(ids("mall/findListLowerGoods.do", 2).contains(back));

        row(list, "t2旧款数据线").findViewById(R.id.btn_evaluate).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除商品？", shadowOf(confirm).getTitle().toString());
        settle();
        // Until the positive button is pressed the goods still exist, so opening the dialog alone
        // sends nothing.
        assertTrue(ids("mall/findListLowerGoods.do", 2).contains(gone));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == rows - 2);
        assertEquals("商品删除成功", toast());
        // After deletion findSingleton answers a null Goods for that id.
        assertTrue(postForJson("mall/findSingleton.do", "id", gone).getJSONObject("data").isNull("Goods"));
    }

    @Test
    public void aDelistedRowTappedBeforeScrollingAwayIsTheOneThatLeaves() throws Exception {
        signedIn("1", 2);
        // Eight rows cannot fit the 200-pixel-high list used by scrollThrough, so row views get
        // reused while scrolling.
        for (int i = 0; i < 8; i++) {
            madeGoods(2, "t20货" + i, 0, 1);
        }
        RecyclerView list = openFromMenu(CommodityAdminActivity.class, 1, CommdityLowerActivity.class)
                .findViewById(R.id.rv);
        row(list, "t20货0").findViewById(R.id.btn_edit).performClick();
        // Tapping a row and then scrolling, so its view is rebound to other goods, must still
        // remove the tapped goods; shown compares the adapter's data with the backend list, in
        // order.
        scrollThrough(list);
        settle();
        assertEquals(ids("mall/findListLowerGoods.do", 2), shown(list));

        row(list, "t20货1").findViewById(R.id.btn_evaluate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        scrollThrough(list);
        settle();
        assertEquals(ids("mall/findListLowerGoods.do", 2), shown(list));
    }

    /** Scrolls row by row to the end of the list, shown two rows high, so its rows are reused for others. */
    private static void scrollThrough(RecyclerView list) {
        // Each scrollToPosition is followed by an explicit measure and layout at 480 by 200
        // pixels, which is what makes the RecyclerView bind and reuse rows inside the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 200);
        }
    }

    /** The ids of the goods the list holds, in order. */
    private static List<Integer> shown(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's data list, not the views, so the result does not depend on which
        // rows are on screen.
        for (CommdityUpGsonBean.DataBean good : ((CommdityLowerAdapter) list.getAdapter()).getData()) {
            ids.add(good.getG_id());
        }
        return ids;
    }

    @Test
    public void addedGoodsGoOnSaleWithTheirSpecs() throws Exception {
        signedIn("1", 1);
        CommodityAddActivity add = openFromMenu(CommodityAdminActivity.class, 2, CommodityAddActivity.class);
        pickItem(add.findViewById(R.id.tv_type), "数码");
        // pickItem answers the offered choices joined with "|"; the brand choices follow the
        // category picked just before.
        assertEquals("手机|耳机|其他|", pickItem(add.findViewById(R.id.tv_brand), "其他"));
        type(add, R.id.edit_title, "t2降噪耳机");
        type(add, R.id.edit_money, "88");
        type(add, R.id.edit_primary_oney, "120");
        // The courier choices are listed in the order 包邮, 普通快递, 到店自提, 顺丰, 实时配送, so 顺丰 is at index
        // 3, the g_kuaidi value checked below.
        assertEquals("包邮|普通快递|到店自提|顺丰|实时配送|", pickItem(add.findViewById(R.id.tv_express), "顺丰"));
        assertEquals("顺丰", ((TextView) add.findViewById(R.id.tv_express)).getText().toString());
        click(add, R.id.iv_main);
        pickPictures(add, "t2_1.png");
        GridView details = add.findViewById(R.id.gv_details);
        // Cell 0 of an empty detail grid is the add tile; after two pictures the count is 3, the
        // two pictures plus the add tile.
        cell(details, 0).findViewById(R.id.Iv_item_evaluateGv).performClick();
        pickPictures(add, "t2_2.png", "t2_3.png");
        idleUntil(() -> details.getAdapter().getCount() == 3);
        spec(add, "t2黑色", "88", "5", "t2_4.png");
        spec(add, "t2白色", "90", "7", "t2_5.png");

        click(add, R.id.btn_add);
        idleUntil(add::isFinishing);
        assertEquals("添加成功", toast());
        // byTitle also records the new id in made, so the @After deletes it.
        int id = byTitle(1, "t2降噪耳机");
        // Specs are saved by their own requests after the goods, so the test waits until both
        // exist.
        idleUntil(() -> specs(id).size() == 2);
        // specs() sorts its strings, so "t2白色" comes first whatever order the saves finished in.
        assertEquals("[t2白色 90.0 7, t2黑色 88.0 5]", specs(id).toString());
        JSONObject g = single(id).getJSONObject("Goods");
        // g_img holds the main picture plus the two detail pictures, which gives 3 entries;
        // g_kuaidi is "3" because 顺丰 is at index 3.
        assertEquals("数码 其他 88.0 120.0 3 3", g.getString("g_type") + " " + g.getString("g_brand") + " "
                + g.getDouble("g_price") + " " + g.getDouble("g_price_old") + " " + g.getString("g_img").split(",").length
                + " " + g.getString("g_kuaidi"));
        // The spec picture was uploaded from the device, so its stored URL lies under /files/.
        assertTrue(single(id).getJSONArray("GoodsType").getJSONObject(0).getString("s_xiangqing").contains("/files/"));
        CommdityUpActivity up = openFromMenu(CommodityAdminActivity.class, 0, CommdityUpActivity.class);
        String shown = texts(row(up.findViewById(R.id.rv), "t2降噪耳机"));
        // The row may list the two spec models in either order, so the regex accepts both.
        assertTrue(shown, shown.matches("t2降噪耳机\\|t2(黑色 / t2白色|白色 / t2黑色)\\|¥88.0\\|编辑\\|评价\\|"));
    }

    @Test
    public void editedGoodsKeepUpdateAddAndDropSpecsThenDelist() throws Exception {
        signedIn("1", 2);
        int id = madeGoods(2, "t2旧耳机", 0, 0);
        // Specs added straight to the backend answer their new s_id in "data": kept is edited
        // below and dropped is removed.
        int kept = postForJson("mall/insertSpecifications.do", "g_id", id, "s_xinghao", "t2红", "s_price", 10,
                "s_kucun", 3, "mFile", host() + "img/red.png").getInt("data");
        int dropped = postForJson("mall/insertSpecifications.do", "g_id", id, "s_xinghao", "t2蓝", "s_price", 11,
                "s_kucun", 4, "mFile", host() + "img/blue.png").getInt("data");
        CommdityUpActivity up = openFromMenu(CommodityAdminActivity.class, 0, CommdityUpActivity.class);
        row(up.findViewById(R.id.rv), "t2旧耳机").findViewById(R.id.btn_edit).performClick();
        Intent editing = opened(CommodityModifyActivity.class);
        // Starts the edit screen with the intent the list produced, so it receives the g_id extra.
        CommodityModifyActivity edit = start(CommodityModifyActivity.class, editing);
        LinearLayout rows = edit.findViewById(R.id.ll_add);
        idleUntil(() -> rows.getChildCount() == 2);
        // The form is prefilled from the backend: prices 10 and 20 as decimals, and courier 3
        // shown as 顺丰.
        assertEquals("数码|耳机|t2旧耳机|10.0|20.0|顺丰|", texts(edit.findViewById(R.id.tv_type))
                + texts(edit.findViewById(R.id.tv_brand)) + texts(edit.findViewById(R.id.edit_title))
                + texts(edit.findViewById(R.id.edit_money)) + texts(edit.findViewById(R.id.edit_primary_oney))
                + texts(edit.findViewById(R.id.tv_express)));
        assertEquals("t2红|10.0|3|删除|t2蓝|11.0|4|删除|", texts(rows));
        GridView details = edit.findViewById(R.id.gv_details);
        // Two cells: madeGoods' one detail picture plus the add tile.
        assertEquals(2, details.getAdapter().getCount());
        ImageView main = edit.findViewById(R.id.iv_main);
        idleUntil(() -> main.getDrawable() instanceof BitmapDrawable);
        // Cell 1 is the add tile; one picked picture brings the count to 3.
        cell(details, 1).findViewById(R.id.Iv_item_evaluateGv).performClick();
        pickPictures(edit, "t2_1.png");
        idleUntil(() -> details.getAdapter().getCount() == 3);
        // Deleting cell 0 removes madeGoods' detail picture, so after saving g_img holds the main
        // picture and the new upload.
        cell(details, 0).findViewById(R.id.Iv_item_def_evaluateGv).performClick();

        type(edit, R.id.edit_title, "t2新耳机");
        ((TextView) rows.getChildAt(0).findViewById(R.id.edit_money)).setText("12");
        // iv_def on the second spec row drops t2蓝 from the form; the save must then remove it from
        // the backend.
        rows.getChildAt(1).findViewById(R.id.iv_def).performClick();
        spec(edit, "t2绿", "13", "5", "t2_6.png");
        click(edit, R.id.btn_modify);
        idleUntil(edit::isFinishing);
        assertEquals("修改成功", toast());
        // Spec changes are separate requests, so the test waits until two specs remain and t2蓝 is
        // gone.
        idleUntil(() -> specs(id).size() == 2 && !specs(id).toString().contains("t2蓝"));
        assertEquals("[t2红 12.0 3, t2绿 13.0 5]", specs(id).toString());
        JSONObject goods = single(id);
        assertEquals("t2新耳机 3", goods.getJSONObject("Goods").getString("g_title") + " "
                + goods.getJSONObject("Goods").getString("g_kuaidi"));
        String[] images = goods.getJSONObject("Goods").getString("g_img").split(",");
        assertEquals(2, images.length);
        assertEquals(host() + "img/red.png", images[0]);
        assertTrue(images[1], images[1].startsWith(host() + "files/"));
        JSONArray specs = goods.getJSONArray("GoodsType");
        // The kept spec keeps its s_id and picture. The new spec's s_id is above dropped, so it
        // was inserted as a new spec rather than written over the dropped one.
        assertEquals(kept + " " + host() + "img/red.png", specs.getJSONObject(0).getInt("s_id") + " "
                + specs.getJSONObject(0).getString("s_xiangqing"));
        assertTrue(specs.getJSONObject(1).getInt("s_id") > dropped);

        // Reuses the same intent to reopen the edited goods; the wait on the title shows the new
        // data has loaded before delisting.
        CommodityModifyActivity again = start(CommodityModifyActivity.class, editing);
        idleUntil(() -> texts(again.findViewById(R.id.edit_title)).equals("t2新耳机|"));
        click(again, R.id.btn_lower);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定下架商品？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(again::isFinishing);
        assertEquals("下架成功", toast());
        // Confirming "下架" moves the goods to shop 2's delisted list.
        assertTrue(ids("mall/findListLowerGoods.do", 2).contains(id));
    }

    // ---------------------------------------------------------------- rules of the goods form

    @Test
    public void addFormRefusesInTheOrderOfItsFieldsAndNeedsEveryShownSpecComplete() throws Exception {
        signedIn("1", 2);
        CommodityAddActivity add = openFromMenu(CommodityAdminActivity.class, 2, CommodityAddActivity.class);
        // Counts the on-sale and delisted goods together, so any goods sent by mistake would show
        // up.
        int before = count(2);
        // Each click refuses on the first missing field, in this order: title, category, brand,
        // price, main picture, detail pictures, and then specs; the old price box is never filled,
        // and it is not one of these refusals.
        click(add, R.id.btn_add);
        assertEquals("标题为空", toast());
        type(add, R.id.edit_title, "t2规则测试");
        click(add, R.id.btn_add);
        assertEquals("类目为空", toast());
        pickItem(add.findViewById(R.id.tv_type), "食品");
        click(add, R.id.btn_add);
        assertEquals("品牌为空", toast());
        pickItem(add.findViewById(R.id.tv_brand), "茶叶");
        click(add, R.id.btn_add);
        assertEquals("商品售价为空", toast());
        type(add, R.id.edit_money, "30");
        click(add, R.id.btn_add);
        assertEquals("商品主图为空", toast());
        click(add, R.id.iv_main);
        pickPictures(add, "t2_1.png");
        click(add, R.id.btn_add);
        assertEquals("商品详情图为空", toast());
        cell(add.findViewById(R.id.gv_details), 0).findViewById(R.id.Iv_item_evaluateGv).performClick();
        pickPictures(add, "t2_2.png");
        idleUntil(() -> ((GridView) add.findViewById(R.id.gv_details)).getAdapter().getCount() == 2);
        click(add, R.id.btn_add);
        assertEquals("至少有一个规格", toast());

        // a complete row beside an incomplete one (no image): nothing goes
        spec(add, "t2整包", "30", "9", "t2_3.png");
        spec(add, "t2散装", "20", "9", null);
        click(add, R.id.btn_add);
        assertEquals("至少有一个规格", toast());
        settle();
        // settle lets any request finish before the count shows that nothing was sent.
        assertEquals(before, count(2));

        // the incomplete row hidden: the goods go with the complete row only
        ((LinearLayout) add.findViewById(R.id.ll_add)).getChildAt(1).findViewById(R.id.iv_def).performClick();
        click(add, R.id.btn_add);
        idleUntil(add::isFinishing);
        // One more goods in shop 2, made with the complete spec only.
        assertEquals(before + 1, count(2));
        int id = byTitle(2, "t2规则测试");
        idleUntil(() -> specs(id).size() == 1);
        assertEquals("[t2整包 30.0 9]", specs(id).toString());
    }

    @Test
    public void aFailedSaveOfTheGoodsOrOfASpecHidesTheLoadingAndSaysSo() throws Exception {
        signedIn("1", 2);
        CommodityAddActivity add = openFromMenu(CommodityAdminActivity.class, 2, CommodityAddActivity.class);
        type(add, R.id.edit_title, "t2失败耳机");
        pickItem(add.findViewById(R.id.tv_type), "数码");
        pickItem(add.findViewById(R.id.tv_brand), "耳机");
        type(add, R.id.edit_money, "30");
        click(add, R.id.iv_main);
        pickPictures(add, "t2_1.png");
        cell(add.findViewById(R.id.gv_details), 0).findViewById(R.id.Iv_item_evaluateGv).performClick();
        pickPictures(add, "t2_2.png");
        idleUntil(() -> ((GridView) add.findViewById(R.id.gv_details)).getAdapter().getCount() == 2);
        spec(add, "t2大", "30", "9", "t2_3.png");
        spec(add, "t2小", "20", "9", "t2_4.png");
        // Taken after the form is filled and before any save attempt.
        int before = count(2);
        // First pass: insertGoods fails, so nothing is made. Second pass: insertGoods succeeds but
        // the spec save fails, which leaves goods without specs; that is why byTitle finds them
        // and the count rises by 1.
        for (String endpoint : new String[]{"mall/insertGoods.do", "mall/insertSpecifications.do"}) {
            // Clears the previous endpoint, so only one endpoint is down at a time.
            backend.down.clear();
            down(endpoint);
            click(add, R.id.btn_add);
            settle();
            assertFalse(endpoint, dialogShown());
            assertEquals("请求失败", toast());
            assertFalse(add.isFinishing());
        }
        // Besides its check, byTitle records the id so the @After removes the partly saved goods.
        byTitle(2, "t2失败耳机");
        assertEquals(before + 1, count(2));
    }

    @Test
    public void courierPickerSendsAShopWithoutFreightFeesToFreightSettings() {
        signedIn("1", 2);
        CommodityAddActivity add = openFromMenu(CommodityAdminActivity.class, 2, CommodityAddActivity.class);
        // Shop 2 has no freight fees, so tapping the courier field toasts, opens FreightActivity,
        // shows no picker and leaves the field empty.
        click(add, R.id.tv_express);
        idleUntil(() -> "请设置运费信息".equals(toast()));
        opened(FreightActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", ((TextView) add.findViewById(R.id.tv_express)).getText().toString());
    }

    @Test
    public void detailGridEndsInAnAddTileUntilItHoldsSix() throws Exception {
        signedIn("1", 2);
        CommodityAddActivity add = openFromMenu(CommodityAdminActivity.class, 2, CommodityAddActivity.class);
        GridView grid = add.findViewById(R.id.gv_details);
        // An empty grid holds only the add tile, whose delete icon is hidden.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.Iv_item_def_evaluateGv).getVisibility());

        cell(grid, 0).findViewById(R.id.Iv_item_evaluateGv).performClick();
        // pickPictures answers the count the screen allowed: 6 with an empty grid and 2 with four
        // pictures held, i.e. six minus the pictures already in the grid.
        assertEquals(6, pickPictures(add, "t2_1.png", "t2_2.png", "t2_3.png", "t2_4.png"));
        // Four pictures plus the add tile give 5 cells: cells 0 to 3 show delete icons and cell 4,
        // the tile, does not.
        idleUntil(() -> grid.getAdapter().getCount() == 5);
        assertEquals(View.VISIBLE, cell(grid, 3).findViewById(R.id.Iv_item_def_evaluateGv).getVisibility());
        assertEquals(View.GONE, cell(grid, 4).findViewById(R.id.Iv_item_def_evaluateGv).getVisibility());

        cell(grid, 4).findViewById(R.id.Iv_item_evaluateGv).performClick();
        assertEquals(2, pickPictures(add, "t2_5.png", "t2_6.png"));
        // With six pictures the add tile is gone, so cell 5 is a picture with its delete icon
        // shown.
        idleUntil(() -> grid.getAdapter().getCount() == 6 && cell(grid, 5)
                .findViewById(R.id.Iv_item_def_evaluateGv).getVisibility() == View.VISIBLE);

        // full: the last cell is a picture, which opens large instead of the gallery
        cell(grid, 5).findViewById(R.id.Iv_item_evaluateGv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImgDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Deleting one picture brings back the add tile, so the count stays 6 and the last cell
        // has no delete icon.
        cell(grid, 0).findViewById(R.id.Iv_item_def_evaluateGv).performClick();
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(View.GONE, cell(grid, 5).findViewById(R.id.Iv_item_def_evaluateGv).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** The intent of the screen just opened, which must be of the given class. */
    private static Intent opened(Class<? extends Activity> screen) {
        // getNextStartedActivity takes the next recorded start; if no activity was started it
        // answers null and getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Adds a spec row (tv_add) and fills it; picture null leaves its image empty. */
    private static void spec(Activity form, String model, String price, String stock, String picture) {
        LinearLayout rows = form.findViewById(R.id.ll_add);
        // tv_add appends a spec row, so the newly added row is the last child of ll_add.
        click(form, R.id.tv_add);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        ((TextView) row.findViewById(R.id.edit_model)).setText(model);
        ((TextView) row.findViewById(R.id.edit_money)).setText(price);
        ((TextView) row.findViewById(R.id.edit_num)).setText(stock);
        if (picture != null) {
            // iv_img opens the picture picker for this row only.
            row.findViewById(R.id.iv_img).performClick();
            pickPictures(form, picture);
        }
    }

    private static View cell(GridView grid, int position) {
        // Builds a fresh view with no view to reuse, not the on-screen child, but its clicks still
        // go through the listeners the adapter sets.
        return grid.getAdapter().getView(position, null, grid);
    }

    // ---------------------------------------------------------------- backend stand-in over HTTP

    private static String host() {
        // The backend's base URL, taken from a system property and used both for image URLs and in
        // expected values.
        return System.getProperty("backend.url");
    }

    /** Posts to the backend's ZhiChuService and answers its JSON. */
    private static JSONObject postForJson(String path, Object... keyValuePairs) throws Exception {
        // Prefixes the ZhiChuService path and parses the answer as a JSON object.
        return new JSONObject(post("ZhiChuService/" + path, keyValuePairs));
    }

    /** Goods made straight in the backend (数码/耳机, 10 yuan, courier 3, two pictures), delisted when state is 1. */
    private int madeGoods(int shop, String title, int pindan, int state) throws Exception {
        // insertGoods answers the new id in "data"; zfile sets the main picture and mFile the one
        // detail picture.
        int id = postForJson("mall/insertGoods.do", "sh_id", shop, "g_title", title, "g_type", "数码",
                "g_brand", "耳机", "g_price", 10, "g_price_old", 20, "g_kuaidi", 3, "g_pindan", pindan,
                "zfile", host() + "img/red.png", "mFile", host() + "img/blue.png").getInt("data");
        // Recorded before delisting, so the goods are deleted even if the delist call fails.
        made.add(id);
        if (state == 1) {
            postForJson("mall/upDateLowerGoods.do", "id", id);
        }
        return id;
    }

    private static List<Integer> ids(String list, int shop) throws Exception {
        // The g_id of each entry in the given list endpoint for the shop, in the backend's order.
        JSONArray data = postForJson(list, "id", shop).getJSONArray("data");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            ids.add(data.getJSONObject(i).getInt("g_id"));
        }
        return ids;
    }

    private static int count(int shop) throws Exception {
        // Counts goods in both lists, so the total stays the same when goods are moved between
        // them and changes only when goods are added or deleted.
        return ids("mall/findListUpperGoods.do", shop).size() + ids("mall/findListLowerGoods.do", shop).size();
    }

    /** The id of the shop's goods on sale with that title; it is dropped after the test. */
    private int byTitle(int shop, String title) throws Exception {
        // Only the on-sale list is searched, and the first title match wins.
        JSONArray data = postForJson("mall/findListUpperGoods.do", "id", shop).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getString("g_title").equals(title)) {
                made.add(data.getJSONObject(i).getInt("g_id"));
                return data.getJSONObject(i).getInt("g_id");
            }
        }
        fail(title + " not on sale");
        // Never reached, because fail throws; the return only satisfies the compiler.
        return -1;
    }

    private static JSONObject single(int id) throws Exception {
        // The "data" object holds "Goods" and the "GoodsType" spec array.
        return postForJson("mall/findSingleton.do", "id", id).getJSONObject("data");
    }

    /** The goods' specs as "model price stock", sorted. */
    private static List<String> specs(int id) throws Exception {
        JSONArray specs = single(id).getJSONArray("GoodsType");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < specs.length(); i++) {
            JSONObject s = specs.getJSONObject(i);
            // Each spec becomes "model price stock"; the price is read as a double, so 90 prints
            // as "90.0".
            list.add(s.getString("s_xinghao") + " " + s.getDouble("s_price") + " " + s.getInt("s_kucun"));
        }
        Collections.sort(list);
        return list;
    }
}
