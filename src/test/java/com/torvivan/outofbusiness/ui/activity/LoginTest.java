package com.torvivan.outofbusiness.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void ownerSignsInFromTheLauncherAndSeesTheirShops() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torvivan.outofbusiness");
        Activity login = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);

        type(login, R.id.ed_username, "13800000001");
        type(login, R.id.ed_password, "123456");
        click(login, R.id.ck_login);
        click(login, R.id.btn_login);
        idleUntil(() -> login.isFinishing());

        assertEquals("1", SharedPrefsUtil.getData("user_id", ""));
        assertEquals(1, SharedPrefsUtil.getData("kf_state", 0));
        ShopListActivity shops = next(login, ShopListActivity.class);
        RecyclerView list = shops.findViewById(R.id.rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        String shown = texts(list);
        assertTrue(shown, shown.contains("王掌柜服装店") && shown.contains("王掌柜数码铺"));
    }
}
