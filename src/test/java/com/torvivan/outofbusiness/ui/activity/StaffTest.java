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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 20 on the owner's shop 1: adds 李四 (13800000004) as staff and deletes them again. */
public class StaffTest extends AppTest {

    @Test
    public void ownerAddsStaffWithRightsAndDeletesThem() {
        signedIn("1", 1);
        ActivityController<ServiceAdminActivity> screen = Robolectric.buildActivity(ServiceAdminActivity.class).setup();
        ServiceAdminActivity staff = screen.get();
        RecyclerView list = staff.findViewById(R.id.rv);
        idleUntil(() -> texts(list).contains("昵称：小李|账号：13800000002|权限:客服/订单|"));

        click(staff, R.id.iv_right);
        AddJurisdictionActivity add = next(staff, AddJurisdictionActivity.class);
        type(add, R.id.edit_id, "13800000004");
        click(add, R.id.btn_sure);
        assertEquals("至少勾选一个权限", toast());
        ((CheckBox) add.findViewById(R.id.cb_commodity)).setChecked(true);
        ((CheckBox) add.findViewById(R.id.cb_order)).setChecked(true);
        click(add, R.id.btn_sure);
        idleUntil(() -> "添加成功".equals(toast()));
        assertEquals("", ((TextView) add.findViewById(R.id.edit_id)).getText().toString());
        click(add, R.id.btn_cancel);
        assertTrue(add.isFinishing());

        screen.pause().resume();
        idleUntil(() -> texts(list).contains("昵称：李四|账号：13800000004|权限:订单/商品|"));

        View row = list.getChildAt(((ServiceAdminAdapter) list.getAdapter()).getData().size() - 1);
        assertTrue(texts(row).contains("李四"));
        row.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该管理员？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_ceche).performClick();
        idleUntil(() -> "删除成功".equals(toast()) && !texts(list).contains("李四"));
        assertFalse(confirm.isShowing());
        assertTrue(texts(list).contains("小李"));
    }

    @Test
    public void rightsTextJoinsTheGrantedOnesInOrder() {
        signedIn("1", 1);
        RecyclerView list = start(ServiceAdminActivity.class).findViewById(R.id.rv);
        ServiceAdminAdapter adapter = new ServiceAdminAdapter();
        String[] rights = {"1,0,0", "0,0,1", "1,0,1", "0,1,1", "1,1,1", "0,0,0"};
        String[] shown = {"权限:客服", "权限:商品", "权限:客服/商品", "权限:订单/商品", "权限:客服/订单/商品", "权限:"};
        for (int i = 0; i < rights.length; i++) {
            String[] r = rights[i].split(",");
            ServiceAdminGsonBean bean = new Gson().fromJson("{\"data\":[{\"name\":\"n\",\"phone\":\"p\",\"kf_state\":"
                    + r[0] + ",\"dd_state\":" + r[1] + ",\"kg_state\":" + r[2] + "}]}", ServiceAdminGsonBean.class);
            adapter.setNewData(bean.getData());
            BaseViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, 0);
            assertEquals(shown[i], ((TextView) holder.itemView.findViewById(R.id.tv_jurisdiction)).getText().toString());
        }
    }
}
