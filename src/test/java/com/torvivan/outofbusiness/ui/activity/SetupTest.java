/*
 * Tests the settings screen rows (clear cache, feedback, about, switch shop, sign out) and the
 * feedback, about and system-admin screens they lead to. Rows are tapped by index and checked
 * through texts. Switching shop and signing out are checked by every started activity finishing
 * and BaseActivity.activities becoming empty. Stored feedback is checked through rows, which reads
 * the backend object's private db map by reflection.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SetupTest extends AppTest {

    @Test
    public void settingsClearTheCacheSaveFeedbackAndTellAboutTheShop() throws Exception {
        signedIn("1", 1);
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        // 10240 bytes in the cache directory make the cache row read "10k", since 10240 / 1024 =
        // 10.
        Files.write(junk.toPath(), new byte[10240]);
        SetupActivity setup = start(SetupActivity.class);
        RecyclerView rows = setup.findViewById(R.id.rv);
        idleUntil(() -> rows.getChildCount() == 5);
        assertEquals("清除缓存|10k|意见反馈||关于我们||切换店铺||退出登录||", texts(rows));

        tap(rows, 0);
        // tv_ceche is the confirm button of the dialog; the sign-out dialog uses the same id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ceche).performClick();
        assertEquals("缓存清除成功", toast());
        assertFalse(junk.exists());
        idleUntil(() -> texts(rows).startsWith("清除缓存|0k|"));

        tap(rows, 1);
        OpinionActivity opinion = next(setup, OpinionActivity.class);
        // nanoTime makes the text unique, so the stored-row match below finds this submission and
        // not an earlier one.
        String text = "t1 反馈 " + System.nanoTime();
        type(opinion, R.id.edit_content, text);
        // The counter shows the typed length out of 150.
        assertEquals(text.length() + "/150", ((TextView) opinion.findViewById(R.id.tv_num)).getText().toString());
        click(opinion, R.id.tv_right);
        idleUntil(() -> "提交成功".equals(toast()));
        assertEquals("", ((TextView) opinion.findViewById(R.id.edit_content)).getText().toString());
        // u_id must equal the signed-in user 1.
        assertTrue(rows("messages").stream().anyMatch(m -> m.get("u_id").equals(1) && m.get("content").equals(text)));

        tap(rows, 2);
        AboutusActivity about = next(setup, AboutusActivity.class);
        String name = new JSONObject(post("ZhiChuService/mall/findMyShop.do", "id", 1)).getJSONObject("data")
                .getString("sh_name");
        idleUntil(() -> name.equals(((TextView) about.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("店铺号：1", ((TextView) about.findViewById(R.id.tv_num)).getText().toString());
        idleUntilShown(about.findViewById(R.id.iv_hade));
    }

    @Test
    public void aboutUsOfAShopWithNoDataShowsOnlyItsNumber() {
        // Shop 99 has no data, so only the number, taken from the stored shop id, is shown.
        signedIn("1", 99);
        AboutusActivity about = start(AboutusActivity.class);
        settle();
        assertEquals("店铺号：99", ((TextView) about.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("", ((TextView) about.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void feedbackIsCutAt150AndEmptyFeedbackIsRefused() throws Exception {
        signedIn("1", 1);
        OpinionActivity opinion = start(OpinionActivity.class);
        int stored = rows("messages").size();
        // Whitespace alone counts as empty. The unchanged row count after settle shows that
        // nothing was stored.
        type(opinion, R.id.edit_content, "  ");
        click(opinion, R.id.tv_right);
        assertEquals("内容为空", toast());
        settle();
        assertEquals(stored, rows("messages").size());

        // Typing 200 characters leaves 150 in the field and shows the limit toast.
        type(opinion, R.id.edit_content, new String(new char[200]).replace('\0', '字'));
        assertEquals(150, ((TextView) opinion.findViewById(R.id.edit_content)).length());
        assertEquals("最多输入150个字", toast());
        assertEquals("150/150", ((TextView) opinion.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void switchingShopAndSigningOutCloseTheStackedScreens() {
        signedIn("1", 1);
        HomeActivity home = start(HomeActivity.class);
        SetupActivity setup = start(SetupActivity.class);
        // Row 3 switches shop: every stacked screen closes and the shop list opens.
        tap(setup.findViewById(R.id.rv), 3);
        assertTrue(home.isFinishing() && setup.isFinishing());
        assertTrue(BaseActivity.activities.isEmpty());
        ShopListActivity shops = next(setup, ShopListActivity.class);
        RecyclerView list = shops.findViewById(R.id.rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        home = start(HomeActivity.class);
        setup = start(SetupActivity.class);
        // Row 4 asks for confirmation before signing out.
        tap(setup.findViewById(R.id.rv), 4);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("退出登录|是否退出？|取消|退出|", texts(confirm.getWindow().getDecorView()));
        confirm.findViewById(R.id.tv_ceche).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(home.isFinishing() && setup.isFinishing());
        assertTrue(BaseActivity.activities.isEmpty());
        // The default "x" shows that user_id was set to the empty string rather than removed.
        assertEquals("", SharedPrefsUtil.getData("user_id", "x"));
        next(setup, LoginActiviy.class);
    }

    @Test
    public void systemAdminOpensAuthenticationAndFreight() {
        signedIn("1", 1);
        SystemAdminActivity admin = start(SystemAdminActivity.class);
        RecyclerView rows = admin.findViewById(R.id.rv);
        idleUntil(() -> rows.getChildCount() == 3);
        assertEquals("认证信息|权限设置|运费信息|", texts(rows));

        tap(rows, 0);
        AuthenticationActivity auth = next(admin, AuthenticationActivity.class);
        assertEquals("认证信息", ((TextView) auth.findViewById(R.id.tv_title)).getText().toString());
        // Row 1 opens no screen.
        assertNull(openedByTap(admin, rows, 1));
        tap(rows, 2);
        FreightActivity freight = next(admin, FreightActivity.class);
        assertEquals("运费信息", ((TextView) freight.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The backend stand-in has no endpoint that reads these rows back. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(String table) throws Exception {
        // db maps each table name to its list of rows, each row a column-to-value map.
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return ((Map<String, List<Map<String, Object>>>) db.get(backend)).get(table);
    }
}
