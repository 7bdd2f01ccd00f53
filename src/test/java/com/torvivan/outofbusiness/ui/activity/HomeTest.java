/*
 * Robolectric tests of the home screen and its Me tab for a signed-in user. Each test calls
 * signedIn, starts HomeActivity, and waits with idleUntil for the asynchronous loads. It then
 * compares the rendered RecyclerView text from texts, where values are joined by '|', with what
 * the backend answers through post. Tile checks go through openedByTap: a refused tap gives null
 * plus a toast, and an allowed tap gives the class name of the opened screen.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    /**
     * Tiles in the order the classification grid shows them. The array index is the tap position
     * passed to openedByTap, so reordering this array breaks both tests that walk it.
     */
    private static final Class<?>[] TILES = {CommodityAdminActivity.class, AdminOrderActivity.class,
            AdminShopActivity.class, AuctionAdminActivity.class, ServiceAdminActivity.class, MyVideoActivity.class};

    @Test
    public void homeShowsTheShopFiguresOpensEachTileAndConnectsTheIm() throws Exception {
        signedIn("1", 1);
        HomeActivity home = start(HomeActivity.class);
        RecyclerView figures = home.findViewById(R.id.rv_home);
        // The nine figures arrive asynchronously, so reading texts before the ninth child exists
        // would compare a partly filled list.
        idleUntil(() -> figures.getChildCount() == 9);
        // The expected text is rebuilt from the same endpoint the screen reads, so seeded numbers
        // are not hard-coded. For example, an entry {data: 5, name: X} contributes "5|X|".
        JSONArray data = new JSONObject(post("ZhiChuService/mall/findMyData.do", "id", 1)).getJSONArray("data");
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            expected.append(data.getJSONObject(i).getInt("data")).append('|')
                    .append(data.getJSONObject(i).getString("name")).append('|');
        }
        assertEquals(expected.toString(), texts(figures));
        // The IM connection is confirmed only through the success message the screen logs under
        // the tag "Home".
        idleUntil(() -> ShadowLog.getLogsForTag("Home").stream().anyMatch(l -> l.msg.equals("连接融云成功")));

        RecyclerView tiles = home.findViewById(R.id.rv_classification);
        for (int i = 0; i < TILES.length; i++) {
            assertEquals(TILES[i].getName(), openedByTap(home, tiles, i));
        }
    }

    @Test
    public void tilesAreRefusedByTheirOwnRight() {
        signedIn("2", 1);
        // With kg_state 0, kf_state 2 and hopkeeper 2, the refusals array below expects these
        // results: tiles 0, 2 and 3 answer 权限不足, tile 4 says the account is not a shop owner, and
        // tiles 1 and 5 still open.
        SharedPrefsUtil.putData("kg_state", 0);
        SharedPrefsUtil.putData("kf_state", 2);
        SharedPrefsUtil.putData("hopkeeper", 2);
        HomeActivity home = start(HomeActivity.class);
        RecyclerView tiles = home.findViewById(R.id.rv_classification);
        // A null entry means the tile must open its screen instead of showing a toast.
        String[] refusals = {"权限不足", null, "权限不足", "权限不足", "此账号不是店主账号", null};
        for (int i = 0; i < TILES.length; i++) {
            if (refusals[i] == null) {
                assertEquals(TILES[i].getName(), openedByTap(home, tiles, i));
            } else {
                assertNull("tile " + i, openedByTap(home, tiles, i));
                assertEquals(refusals[i], toast());
            }
        }
    }

    @Test
    public void meShowsTheShopAndOpensItsRowsWithTheWalletForOwnersOnly() throws Exception {
        signedIn("1", 1);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_my);
        String name = new JSONObject(post("ZhiChuService/mall/findMyShop.do", "id", 1)).getJSONObject("data")
                .getString("sh_name");
        // tv_name can be absent until the Me page is shown, hence the null check before comparing
        // its text.
        idleUntil(() -> home.findViewById(R.id.tv_name) != null
                && name.equals(((TextView) home.findViewById(R.id.tv_name)).getText().toString()));
        idleUntilShown(home.findViewById(R.id.iv_hade));

        RecyclerView rows = home.findViewById(R.id.rv);
        // Only the end of the row texts is fixed, so rows above these four may change freely. Taps
        // use i + 1 because the wallet is row 1.
        assertTrue(texts(rows), texts(rows).endsWith("我的钱包|我的粉丝|运费信息|设置|"));
        Class<?>[] screens = {WalletActivity.class, FansActivity.class, FreightActivity.class, SetupActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), openedByTap(home, rows, i + 1));
        }

        // The flag is changed after the rows are already built and the tap is still refused, so
        // the tap reads the stored flag at tap time.
        SharedPrefsUtil.putData("hopkeeper", 2);
        assertNull(openedByTap(home, rows, 1));
        assertEquals("此账号不是店主账号", toast());
    }

    @Test
    public void meWithNoShopStoredShowsItsRows() {
        // A shop argument of -1 covers the case where no shop is stored: the name stays empty
        // while the rows still render.
        signedIn("1", -1);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_my);
        idleUntil(() -> home.findViewById(R.id.tv_name) != null);
        // settle lets pending work finish, so a name filled in asynchronously would have appeared
        // before the empty check.
        settle();
        assertEquals("", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(texts(home.findViewById(R.id.rv)).endsWith("我的钱包|我的粉丝|运费信息|设置|"));
    }
}
