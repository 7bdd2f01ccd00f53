/*
 * Exercises the staff screen of shop 1, where the owner grants rights to staff, and checks what
 * the list and the server show. Staff are added through AddJurisdictionActivity, which takes a
 * phone number and at least one ticked right. The list is read as joined row texts and loads again
 * when the screen is paused and resumed. One test signs in through the sign-in and shop list
 * screens, first as the owner and then as the new staff member, to see the home tiles follow the
 * granted rights. Its finally deletes that member through the server. Two tests bind
 * ServiceAdminAdapter directly on beans parsed with Gson.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.ServiceAdminGsonBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Staff of the owner's shop 1: adds 李四 (13800000004) as staff and deletes them again. */
public class StaffTest extends AppTest {

    @Test
    public void ownerAddsStaffWithRightsAndDeletesThem() {
        signedIn("1", 1);
        // The controller is kept so the screen can later be paused and resumed, which makes it
        // load the list again.
        ActivityController<ServiceAdminActivity> screen = Robolectric.buildActivity(ServiceAdminActivity.class).setup();
        ServiceAdminActivity staff = screen.get();
        RecyclerView list = staff.findViewById(R.id.rv);
        // Row texts are joined with |, and the seeded staff row already lists 权限:客服/订单, which
        // marks the first load as done.
        idleUntil(() -> texts(list).contains("昵称：小李|账号：13800000002|权限:客服/订单|"));

        click(staff, R.id.iv_right);
        AddJurisdictionActivity add = next(staff, AddJurisdictionActivity.class);
        type(add, R.id.edit_id, "13800000004");
        click(add, R.id.btn_sure);
        // With no box ticked, the add is refused at once: the toast is checked right after the
        // click, without idling.
        assertEquals("至少勾选一个权限", toast());
        ((CheckBox) add.findViewById(R.id.cb_commodity)).setChecked(true);
        ((CheckBox) add.findViewById(R.id.cb_order)).setChecked(true);
        click(add, R.id.btn_sure);
        // After a successful add, the phone field is cleared while the screen stays open; only
        // cancel finishes it.
        idleUntil(() -> "添加成功".equals(toast()));
        assertEquals("", ((TextView) add.findViewById(R.id.edit_id)).getText().toString());
        click(add, R.id.btn_cancel);
        assertTrue(add.isFinishing());

        // Pausing and resuming makes the list load again. The new row lists its rights in the
        // fixed order 客服/订单/商品, so goods ticked before orders still reads 订单/商品.
        screen.pause().resume();
        idleUntil(() -> texts(list).contains("昵称：李四|账号：13800000004|权限:订单/商品|"));

        // The new member is the last entry of the adapter's data. getChildAt takes that index as a
        // child position, which matches only while every row is laid out from the first.
        View row = list.getChildAt(((ServiceAdminAdapter) list.getAdapter()).getData().size() - 1);
        assertTrue(texts(row).contains("李四"));
        // A long press opens a confirm dialog, and tv_ceche is the control pressed here to go
        // ahead with the delete.
        row.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该管理员？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_ceche).performClick();
        // The test waits for both the toast and the row's removal, and the other staff row must
        // remain.
        idleUntil(() -> "删除成功".equals(toast()) && !texts(list).contains("李四"));
        assertFalse(confirm.isShowing());
        assertTrue(texts(list).contains("小李"));
    }

    @Test
    public void staffSigningInAfterTheOwnerGetsTheirOwnRightsOnTheHomeTiles() throws Exception {
        // Signs in as the owner through the real screens instead of signedIn, so that the later
        // sign-in as staff replaces this session.
        HomeActivity home = signInAndPick("13800000001");
        ServiceAdminActivity staffScreen = start(ServiceAdminActivity.class);
        click(staffScreen, R.id.iv_right);
        AddJurisdictionActivity add = next(staffScreen, AddJurisdictionActivity.class);
        type(add, R.id.edit_id, "13800000004");
        ((CheckBox) add.findViewById(R.id.cb_order)).setChecked(true);
        // Only the order box was ticked, so this member is expected to reach orders and nothing
        // else.
        click(add, R.id.btn_sure);
        idleUntil(() -> "添加成功".equals(toast()));
        try {
            SetupActivity setup = start(SetupActivity.class);
            // The fifth settings row opens a dialog whose tv_ceche leads back to the sign-in
            // screen, ending the owner's session.
            tap(setup.findViewById(R.id.rv), 4);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ceche).performClick();
            next(setup, LoginActiviy.class);

            home = signInAndPick("13800000004");
            RecyclerView tiles = home.findViewById(R.id.rv_classification);
            // Tile 1 opens the order screen, which the granted right allows. Tile 0 opens nothing
            // and shows 权限不足. This shows the rights come from the staff sign-in, not from the
            // owner's.
            assertEquals(AdminOrderActivity.class.getName(), openedByTap(home, tiles, 1));
            assertNull(openedByTap(home, tiles, 0));
            assertEquals("权限不足", toast());
        } finally {
            // Every staff entry of shop 1 with the new phone number is deleted, even when the test
            // fails, so the same number can be added again by the other test.
            JSONArray staff = new JSONObject(post("ZhiChuService/yys/findMyJurisdictionUser.do", "id", 1))
                    .getJSONArray("data");
            for (int i = 0; i < staff.length(); i++) {
                if (staff.getJSONObject(i).getString("phone").equals("13800000004")) {
                    post("ZhiChuService/yys/delMyJurisdictionUser.do", "id", staff.getJSONObject(i).getInt("id"));
                }
            }
        }
    }

    /** Signs in on the sign-in screen and picks shop 1 (王掌柜服装店), the first row of the list. */
    private static HomeActivity signInAndPick(String phone) {
        // The sign-in screen finishes once sign-in succeeds and hands over to the shop list, whose
        // first row is tapped.
        LoginActiviy login = start(LoginActiviy.class);
        type(login, R.id.ed_username, phone);
        type(login, R.id.ed_password, "123456");
        click(login, R.id.ck_login);
        click(login, R.id.btn_login);
        idleUntil(login::isFinishing);
        ShopListActivity shops = next(login, ShopListActivity.class);
        tap(shops.findViewById(R.id.rv), 0);
        return next(shops, HomeActivity.class);
    }

    @Test
    public void rightsTextJoinsTheGrantedOnesInOrder() {
        signedIn("1", 1);
        RecyclerView list = start(ServiceAdminActivity.class).findViewById(R.id.rv);
        ServiceAdminAdapter adapter = new ServiceAdminAdapter();
        // Each triple gives kf_state, dd_state and kg_state in that order. The set rights are
        // joined with /, so 0,1,1 gives 权限:订单/商品, and 0,0,0 leaves only 权限:.
        String[] rights = {"1,0,0", "0,0,1", "1,0,1", "0,1,1", "1,1,1", "0,0,0"};
        String[] shown = {"权限:客服", "权限:商品", "权限:客服/商品", "权限:订单/商品", "权限:客服/订单/商品", "权限:"};
        for (int i = 0; i < rights.length; i++) {
            String[] r = rights[i].split(",");
            ServiceAdminGsonBean bean = new Gson().fromJson("{\"data\":[{\"name\":\"n\",\"phone\":\"p\",\"kf_state\":"
                    + r[0] + ",\"dd_state\":" + r[1] + ",\"kg_state\":" + r[2] + "}]}", ServiceAdminGsonBean.class);
            adapter.setNewData(bean.getData());
            // The screen's list serves only as the parent for createViewHolder; this adapter is
            // separate and is not attached to it.
            BaseViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, 0);
            assertEquals(shown[i], ((TextView) holder.itemView.findViewById(R.id.tv_jurisdiction)).getText().toString());
        }
    }

    @Test
    public void aStaffMemberWithNoAvatarIsListed() {
        signedIn("1", 1);
        RecyclerView list = start(ServiceAdminActivity.class).findViewById(R.id.rv);
        ServiceAdminAdapter adapter = new ServiceAdminAdapter();
        // head_img is empty and dd_state and kg_state are absent, yet the row must still bind and
        // list only 客服.
        adapter.setNewData(new Gson().fromJson("{\"data\":[{\"name\":\"小周\",\"phone\":\"13800000006\",\"head_img\":\"\","
                + "\"kf_state\":1}]}", ServiceAdminGsonBean.class).getData());
        BaseViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("昵称：小周|账号：13800000006|权限:客服|", texts(holder.itemView));
    }
}
