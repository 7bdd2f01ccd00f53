/*
 * Shows the settings screen as a vertical list of five fixed rows and handles each tap by the
 * row's position. loaddate builds the rows, putting the current cache size in row 0. onItemClick
 * maps positions 0 to 4 to clearing the cache, opening the feedback or about screens, switching
 * shop, or logging out. Clearing and logging out both go through a CacheDialog whose confirm
 * callback does the work. The row order in loaddate and the case numbers in onItemClick must
 * change together.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.SetupBean;
import com.torvivan.outofbusiness.ui.adapter.SetupAdapter;
import com.torvivan.outofbusiness.ui.dialog.CacheDialog;
import com.torvivan.outofbusiness.utils.DataUtil;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * function:设置界面
 */

public class SetupActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private SetupAdapter setupAdapter;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        // Found here and used by loaddate to attach the adapter, so loaddate depends on this view
        // lookup having happened first.
        recyclerView=((RecyclerView) findViewById(R.id.rv));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loaddate() {
        // The order of these rows gives the positions onItemClick switches on. Only row 0 carries
        // a value, the size string from size(); the other rows pass an empty string.
        ArrayList<SetupBean> setupBeans=new ArrayList<>();
        setupBeans.add(new SetupBean("清除缓存",size()));
        setupBeans.add(new SetupBean("意见反馈",""));
        setupBeans.add(new SetupBean("关于我们",""));
        setupBeans.add(new SetupBean("切换店铺",""));
        setupBeans.add(new SetupBean("退出登录",""));

        // setupAdapter is first assigned here. ceche reads its data, but ceche is only reachable
        // through this adapter's click listener, so the field is set by then.
        setupAdapter = new SetupAdapter();
        recyclerView.setAdapter(setupAdapter);
        setupAdapter.setNewData(setupBeans);
        setupAdapter.setOnItemClickListener(this);

    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "设置";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.layout_recyclerview;
    }


    //退出登录
    private void exitLogon(){
        // Reuses the cache confirmation dialog with logout title, button and message text; nothing
        // happens until its confirm callback fires.
        final CacheDialog cacheDialog=new CacheDialog(this);
        cacheDialog.setTitle("退出登录");
        cacheDialog.setTvRight("退出");
        cacheDialog.setTvContent("是否退出？");
        cacheDialog.show();
        cacheDialog.setOnCompleteClick(new CacheDialog.OnCompleteClick() {
            @Override
            public void onCompleteClick() {

                cacheDialog.dismiss();

                defListActivity();

                ///清空用户id 退出登录
                SharedPrefsUtil.putData("user_id","");

                // finish removes settings from the back stack, so going back from the login screen
                // does not return here.
                startActivity(new Intent(SetupActivity.this,LoginActiviy.class));
                finish();
            }
        });
    }


    //清除缓存
    private void ceche(){
        final CacheDialog cacheDialog=new CacheDialog(this);
        cacheDialog.show();
        cacheDialog.setOnCompleteClick(new CacheDialog.OnCompleteClick() {
            @Override
            public void onCompleteClick() {
                // Clears first, then calls size() again, so row 0 is replaced with the size after
                // clearing. notifyDataSetChanged then redraws the row from the adapter's list.
                DataUtil.clearAllCache(SetupActivity.this);
                showToast("缓存清除成功");
                List<SetupBean> data = setupAdapter.getData();
                data.set(0,new SetupBean("清除缓存",size()));
                setupAdapter.notifyDataSetChanged();
                cacheDialog.dismiss();

            }
        });
    }


    /// 获取全部缓存大小
    public String size(){
        // Falls back to "0k" if getTotalCacheSize throws; the exception is only printed, so the
        // row still gets a label.
        String cacheSize = "0k";
        try {
            cacheSize = DataUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return cacheSize;
    }


    //条目点击
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions match the row order built in loaddate; a position with no case does nothing.
        switch (position){
            case 0:
                ceche();
                break;
            case 1:
                startAc(OpinionActivity.class);
                break;
            case 2:
                startAc(AboutusActivity.class);
                break;

            // Switching shop reopens the shop list and closes settings. Picking a shop there
            // writes sh_id and the permission flags again.
            case 3:
                defListActivity();
                startAc(ShopListActivity.class);
                finish();
                break;

            case 4:
                exitLogon();
                break;


        }
    }
}
