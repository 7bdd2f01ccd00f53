/*
 * Drives shop 1's settings screen through its UI under Robolectric. Each result is checked on the
 * screen and again in the server's stored shop record, read by posting to findMyShop.do. The main
 * test adds a coupon through CouponSetActivity and hands that result back to the shop screen
 * itself. It then saves a new name, logo and cover and reads them back from the server and from a
 * freshly started screen. Most tests begin with opened(), which waits until the name, both
 * pictures and the private fileBg field are loaded, because a save needs both pictures.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop settings of the owner's shop 1; its seeded name, logo and cover are put back after the save. */
public class ShopSettingsTest extends AppTest {

    @Test
    public void ownerChangesLogoCoverNameAndSetsACoupon() throws Exception {
        signedIn("1", 1);
        File[] pictures = writePictures("t4_logo.png", "t4_cover.png");
        AdminShopActivity shop = opened();
        assertEquals("旗舰店", ((TextView) shop.findViewById(R.id.tv_lv)).getText().toString());
        assertEquals("暂无优惠券", ((TextView) shop.findViewById(R.id.tv_coupon)).getText().toString());

        click(shop, R.id.tv_add_coupon);
        // The intent is peeked, not taken, so next() can still start CouponSetActivity, and the
        // same intent is kept to deliver the coupon screen's result back to the shop screen below.
        Intent asked = shadowOf(shop).peekNextStartedActivity();
        CouponSetActivity coupon = next(shop, CouponSetActivity.class);
        type(coupon, R.id.ed_desc, "100");
        type(coupon, R.id.ed_num, "20");
        click(coupon, R.id.btn_preservation);
        idleUntil(coupon::isFinishing);
        // The finished coupon screen's result code and intent reach the shop screen only through
        // this receiveResult call. With 100 typed as the threshold and 20 as the discount,
        // tv_coupon is then expected to read 满100减20.
        shadowOf(shop).receiveResult(asked, shadowOf(coupon).getResultCode(), shadowOf(coupon).getResultIntent());
        assertEquals("满100减20", ((TextView) shop.findViewById(R.id.tv_coupon)).getText().toString());

        // The try opens only after the coupon step. The finally posts upDateMyShop.do with the
        // seeded name and pictures even when an assertion fails, so the other tests still find
        // 王掌柜服装店.
        try {
            click(shop, R.id.iv_hade);
            pickPictures(shop, "t4_logo.png");
            click(shop, R.id.iv_bg);
            pickPictures(shop, "t4_cover.png");
            type(shop, R.id.edit_name, "王掌柜新装店");
            click(shop, R.id.btn_preservation);
            // Waiting for the screen to finish means the save answer has come back, so the toast
            // is checked only afterwards.
            idleUntil(shop::isFinishing);
            assertEquals("修改成功", toast());

            // The stored shop must hold the new sh_name, and the files behind sh_img and sh_photo
            // must equal the two written pictures byte for byte.
            String saved = post("ZhiChuService/mall/findMyShop.do", "id", "1");
            assertTrue(saved, saved.contains("\"sh_name\":\"王掌柜新装店\""));
            assertTrue(Arrays.equals(Files.readAllBytes(pictures[0].toPath()), get(saved, "sh_img")));
            assertTrue(Arrays.equals(Files.readAllBytes(pictures[1].toPath()), get(saved, "sh_photo")));
            // A new screen loads the stored shop again and is expected to show both the saved name
            // and the coupon.
            AdminShopActivity again = start(AdminShopActivity.class);
            idleUntil(() -> ((TextView) again.findViewById(R.id.edit_name)).getText().toString().equals("王掌柜新装店"));
            assertEquals("满100减20", ((TextView) again.findViewById(R.id.tv_coupon)).getText().toString());
        } finally {
            // The seeded logo and cover are restored by URL, as img/red.png and img/blue.png under
            // the backend.url system property.
            String host = System.getProperty("backend.url");
            post("ZhiChuService/mall/upDateMyShop.do", "sh_id", "1", "name", "王掌柜服装店",
                    "head", host + "img/red.png", "cover", host + "img/blue.png");
        }
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        signedIn("1", 1);
        AdminShopActivity shop = opened();
        type(shop, R.id.edit_name, "");
        click(shop, R.id.btn_preservation);
        // An empty name is expected to be refused on the screen: the 名称为空 toast shows, the screen
        // stays open and the stored name is unchanged.
        settle();
        assertEquals("名称为空", toast());
        assertFalse(shop.isFinishing());
        assertTrue(post("ZhiChuService/mall/findMyShop.do", "id", "1").contains("\"sh_name\":\"王掌柜服装店\""));
    }

    @Test
    public void aFailedLoadOrSaveHidesTheLoadingAndSaysSo() throws Exception {
        signedIn("1", 1);
        down("mall/findMyShop.do");
        AdminShopActivity shop = start(AdminShopActivity.class);
        settle();
        // With findMyShop.do passed to down, loading is expected to end with the loading dialog
        // closed and the 请求失败 toast.
        assertFalse(dialogShown());
        assertEquals("请求失败", toast());

        // Empties backend.down so that the following opened() call, which waits for the shop name,
        // can load the shop; then only upDateMyShop.do is passed to down.
        backend.down.clear();
        shop = opened();
        down("mall/upDateMyShop.do");
        click(shop, R.id.btn_preservation);
        settle();
        assertFalse(dialogShown());
        assertEquals("请求失败", toast());
        assertFalse(shop.isFinishing());
    }

    @Test
    public void aShopWithNoDataOpensEmptyAndHidesTheLoading() {
        // Signed in with shop 99, for which the server holds no shop; the loading dialog must
        // still close and the name field must stay empty.
        signedIn("1", 99);
        AdminShopActivity shop = start(AdminShopActivity.class);
        settle();
        assertFalse(dialogShown());
        assertEquals("", ((TextView) shop.findViewById(R.id.edit_name)).getText().toString());
    }

    /** The shop screen once it shows the shop and has fetched its current logo and cover as files. */
    private static AdminShopActivity opened() throws Exception {
        AdminShopActivity shop = start(AdminShopActivity.class);
        // The seeded name shows once findMyShop.do has answered; the two image views are then
        // awaited separately because their pictures arrive later.
        idleUntil(() -> ((TextView) shop.findViewById(R.id.edit_name)).getText().toString().equals("王掌柜服装店"));
        idleUntilShown(shop.findViewById(R.id.iv_hade), shop.findViewById(R.id.iv_bg));
        // that fetch runs on its own thread, and a save without both pictures is refused
        Field cover = AdminShopActivity.class.getDeclaredField("fileBg");
        cover.setAccessible(true);
        // fileBg is private, so it is read by reflection and polled until it is no longer null.
        idleUntil(() -> cover.get(shop) != null);
        return shop;
    }

    /** The bytes behind the URL that the shop JSON holds under the key. */
    private static byte[] get(String json, String key) throws Exception {
        // The greedy pattern keeps only the value stored under the key, so a value ending in
        // /files/3.png comes back as that whole value. If the key is absent nothing matches, and
        // the whole JSON is returned unchanged.
        String url = json.replaceAll(".*\"" + key + "\":\"([^\"]*)\".*", "$1");
        // Requiring /files/ rejects the seeded img/ URLs that the finally block restores, so only
        // a newly stored picture passes.
        assertTrue(url, url.contains("/files/"));
        return fetch(url);
    }
}
