/*
 * Tests the group-buy add and edit screens against the backend. openAdd signs in, opens admin item
 * 3 and picks the group size and time; fill(step) completes one field per step, so REFUSALS[i] is
 * the toast while step i is still undone. Saved group buys are read back through findAssemble.do,
 * whose answer carries goods, spec and group fields together. seeded makes a group buy with three
 * posts for the edit tests. failsAndSaysSo makes each save endpoint fail in turn.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.MyUrl;
import com.torvivan.outofbusiness.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupBuyTest extends AppTest {

    /** GroupAddPresnter's refusals, in its order; step i of fill() mends refusal i. */
    private static final String[] REFUSALS = {"标题为空", "类目为空", "品牌为空", "商品售价为空", "商品主图为空",
            "商品详情图为空", "至少有一个规格", "请选择快递类型"};

    @Test
    public void ownerAddsAGroupBuyWithItsSpecAndGroup() throws Exception {
        GroupAddActivity add = openAdd();
        // All eight steps, 0 through 7, leave nothing to refuse, so the save goes through.
        for (int step = 0; step < REFUSALS.length; step++) {
            fill(add, "t3团购卫衣", step);
        }
        click(add, R.id.btn_add);
        idleUntil(add::isFinishing);
        assertEquals("商品添加成功", toast());

        int id = goodsId("t3团购卫衣");
        // The group record is saved after the goods, so the test waits until co_num appears.
        idleUntil(() -> assemble(id).has("co_num"));
        JSONObject saved = assemble(id);
        assertEquals(1, saved.getInt("g_pindan"));
        // g_kuaidi 1 matches 普通快递, the choice made in fill's last step.
        assertEquals(1, saved.getInt("g_kuaidi"));
        assertEquals("服装|男装|69|99", saved.getString("g_type") + "|" + saved.getString("g_brand") + "|"
                + saved.getInt("g_price") + "|" + saved.getInt("g_price_old"));
        // The main picture plus two detail pictures.
        assertEquals(3, saved.getString("g_img").split(",").length);
        assertEquals("均码|40|69", saved.getString("s_xinghao") + "|" + saved.getInt("s_kucun") + "|"
                + saved.getInt("s_price"));
        assertEquals("3|48小时", saved.getInt("co_num") + "|" + saved.getString("co_time"));
    }

    @Test
    public void groupAddRefusesEachMissingFieldInOrderAndSendsNothing() throws Exception {
        GroupAddActivity add = openAdd();
        // Each click comes before step i is done, so it must refuse with REFUSALS[i]; the last
        // step is never done, so nothing is saved.
        for (int step = 0; step < REFUSALS.length; step++) {
            click(add, R.id.btn_add);
            assertEquals(REFUSALS[step], toast());
            if (step < REFUSALS.length - 1) {
                fill(add, "t3未存团购", step);
            }
        }
        settle();
        assertFalse(add.isFinishing());
        // goodsId answers -1 when no goods on sale in shop 1 has that title.
        assertEquals(-1, goodsId("t3未存团购"));
    }

    @Test
    public void groupAddWithNoGroupSizeIsRefused() throws Exception {
        signedIn("1", 1);
        // Opened without openAdd, so no group size is picked; that refusal comes even though every
        // other field is empty.
        GroupAddActivity add = openFromMenu(CommodityAdminActivity.class, 3, GroupAddActivity.class);
        click(add, R.id.btn_add);
        assertEquals("请选择成团人数", toast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void ownerPicksANewMainImageAndTheGroupBuyKeepsIt() throws Exception {
        signedIn("1", 1);
        String host = MyUrl.HOST;
        int id = seeded("t3改团购", "大号", 50, 80);
        GroupModifyActivity modify = modifying(id);
        idleUntil(() -> texts(modify.findViewById(R.id.ll_add)).contains("大号"));
        // The form loads seeded's data: g_kuaidi 1 shows as 普通快递 and the group as 2 and "24小时".
        assertEquals("t3改团购|普通快递|2|24小时|", texts(modify.findViewById(R.id.edit_title))
                + texts(modify.findViewById(R.id.tv_express)) + texts(modify.findViewById(R.id.tv_num))
                + texts(modify.findViewById(R.id.tv_time)));
        // After the save, the new main picture is an upload under /files/ and comes first in
        // g_img, and seeded's detail picture green.png is kept second.
        writePictures("t3_new_main.png");
        click(modify, R.id.iv_main);
        pickPictures(modify, "t3_new_main.png");
        type(modify, R.id.edit_title, "t3改后团购");
        click(modify, R.id.btn_modify);
        idleUntil(modify::isFinishing);
        assertEquals("商品修改成功", toast());

        JSONObject saved = assemble(id);
        String[] images = saved.getString("g_img").split(",");
        assertEquals("t3改后团购", saved.getString("g_title"));
        assertEquals(2, images.length);
        assertTrue(images[0], images[0].startsWith(host + "files/"));
        assertEquals(host + "img/green.png", images[1]);
        assertEquals("大号|2", saved.getString("s_xinghao") + "|" + saved.getInt("co_num"));
    }

    @Test
    public void aGroupBuyPricedWithCentsIsEditedAtThatPriceAndAFailedSaveSaysSo() throws Exception {
        signedIn("1", 1);
        // A price with cents must come back as 19.9 in the spec row, and is checked again after
        // the save.
        int id = seeded("t3角分团购", "小号", 19.9, 29.9);
        GroupModifyActivity modify = modifying(id);
        idleUntil(() -> texts(modify.findViewById(R.id.ll_add)).contains("小号|19.9|9|"));
        failsAndSaysSo(modify, R.id.btn_modify, "mall/upDateGoods.do", "mall/upDateSpecifications.do");
        // With every endpoint up again, the same screen saves and finishes.
        backend.down.clear();
        click(modify, R.id.btn_modify);
        idleUntil(modify::isFinishing);
        assertEquals("小号|19.9", assemble(id).getString("s_xinghao") + "|" + assemble(id).getDouble("s_price"));
    }

    @Test
    public void aFailedSaveOfTheGroupBuyOrOfItsSpecHidesTheLoadingAndSaysSo() throws Exception {
        GroupAddActivity add = openAdd();
        for (int step = 0; step < REFUSALS.length; step++) {
            fill(add, "t3失败团购", step);
        }
        failsAndSaysSo(add, R.id.btn_add, "mall/insertGoods.do", "mall/insertSpecifications.do");
    }

    /** With each endpoint down in turn, the button's save fails: loading hidden, the user told, the screen kept. */
    private static void failsAndSaysSo(Activity screen, int button, String... endpoints) {
        for (String endpoint : endpoints) {
            // Only one endpoint is down per pass, so each pass tests one failing request.
            backend.down.clear();
            down(endpoint);
            click(screen, button);
            settle();
            assertFalse(endpoint, dialogShown());
            assertEquals("请求失败", toast());
            assertFalse(screen.isFinishing());
        }
    }

    /** The goods admin screen's item 3, with group size 3 and 48 hours picked (the add button reads both). */
    private GroupAddActivity openAdd() {
        signedIn("1", 1);
        GroupAddActivity add = openFromMenu(CommodityAdminActivity.class, 3, GroupAddActivity.class);
        // The group size and time are picked first because the add button checks the group size
        // before any other field.
        pickItem(add.findViewById(R.id.ll_num), "3");
        pickItem(add.findViewById(R.id.ll_time), "48小时");
        return add;
    }

    private void fill(GroupAddActivity add, String title, int step) throws Exception {
        // Step 7, the last, falls to default and picks the courier.
        switch (step) {
            case 0:
                type(add, R.id.edit_title, title);
                break;
            case 1:
                pickItem(add.findViewById(R.id.tv_type), "服装");
                break;
            case 2:
                pickItem(add.findViewById(R.id.tv_brand), "男装");
                break;
            case 3:
                type(add, R.id.edit_money, "69");
                type(add, R.id.edit_primary_oney, "99");
                break;
            case 4:
                // Writes all four pictures at once; steps 5 and 6 pick them by name.
                writePictures("t3_main.png", "t3_a.png", "t3_b.png", "t3_spec.png");
                click(add, R.id.iv_main);
                pickPictures(add, "t3_main.png");
                break;
            case 5:
                GridView grid = add.findViewById(R.id.gv_details);
                // Uses the on-screen grid child; the count becomes 3, the two pictures plus the
                // add tile.
                grid.getChildAt(0).findViewById(R.id.Iv_item_evaluateGv).performClick();
                pickPictures(add, "t3_a.png", "t3_b.png");
                idleUntil(() -> grid.getAdapter().getCount() == 3);
                break;
            case 6:
                // The form starts with one spec row, so no tv_add click is needed here.
                View row = ((ViewGroup) add.findViewById(R.id.ll_add)).getChildAt(0);
                ((TextView) row.findViewById(R.id.edit_model)).setText("均码");
                ((TextView) row.findViewById(R.id.edit_money)).setText("69");
                ((TextView) row.findViewById(R.id.edit_num)).setText("40");
                row.findViewById(R.id.iv_img).performClick();
                pickPictures(add, "t3_spec.png");
                break;
            default:
                pickItem(add.findViewById(R.id.tv_express), "普通快递");
        }
    }

    private static int goodsId(String title) throws Exception {
        // Searches only shop 1's on-sale list and answers the first match's g_id.
        JSONArray list = new JSONObject(post("ZhiChuService/mall/findListUpperGoods.do", "id", 1))
                .getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("g_title").equals(title)) {
                return list.getJSONObject(i).getInt("g_id");
            }
        }
        return -1;
    }

    private static JSONObject assemble(int id) throws Exception {
        return new JSONObject(post("ZhiChuService/mall/findAssemble.do", "id", id)).getJSONObject("data");
    }

    /** A group buy of shop 1 with one spec at the price and a group of 2 at the old price; answers its goods id. */
    private static int seeded(String title, String spec, double price, double oldPrice) throws Exception {
        String host = MyUrl.HOST;
        // The goods use the new price, and the group price co_price uses the old price; the spec
        // gets stock 9 and its own picture.
        int id = new JSONObject(post("ZhiChuService/mall/insertGoods.do", "sh_id", 1, "g_title", title,
                "g_type", "服装", "g_brand", "男装", "g_price", price, "g_price_old", oldPrice, "g_kuaidi", 1,
                "g_pindan", 1, "zfile", host + "img/red.png", "mFile", host + "img/green.png")).getInt("data");
        post("ZhiChuService/mall/insertSpecifications.do", "g_id", id, "s_xinghao", spec, "s_price", price,
                "s_kucun", 9, "mFile", host + "img/blue.png");
        post("ZhiChuService/mall/insertAssemble.do", "sh_id", 1, "g_id", id, "co_num", 2, "co_time", "24小时",
                "co_price", oldPrice);
        return id;
    }

    private static GroupModifyActivity modifying(int id) {
        // The g_id extra tells the edit screen which group buy to load.
        return start(GroupModifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupModifyActivity.class).putExtra("g_id", id));
    }
}
