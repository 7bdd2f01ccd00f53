/*
 * Lists the shops of the stored user_id, fetched from the server, and saves the chosen shop's id
 * and permission flags in shared preferences before opening the home screen. loaddate sends two
 * independent POST requests. The first fills the adapter and stores the account mode under
 * "hopkeeper"; state 1 also forces all three permission flags to 1. The second stores the apk
 * download address in Const.DOWNLOAD_URL. The click handler later reads "hopkeeper" to decide
 * whether the tapped shop's own flags overwrite the stored ones.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.DownloadUrlGsonBean;
import com.torvivan.outofbusiness.bean.ShopListGsonBean;
import com.torvivan.outofbusiness.ui.adapter.ShopListAdapter;
import com.torvivan.outofbusiness.utils.Const;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * function:店铺列表界面
 */

public class ShopListActivity extends BaseActivity {




    private RecyclerView recyclerView;
    private ShopListAdapter shopListAdapter;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        recyclerView=(RecyclerView)findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created in initview, before loaddate, so the click listener set at the
        // end of loaddate has an adapter even while the list request is still pending.
        shopListAdapter = new ShopListAdapter();
        recyclerView.setAdapter(shopListAdapter);
    }

    @Override
    protected void loaddate() {

        // When no user is stored, an empty string is sent as the id.
        String user_id= (String) SharedPrefsUtil.getData("user_id","");
        //将店铺列表存入适配器
        OkGo.<String>post(MyUrl.url + "mall/findMyShopInfo.do")
                .params("id",user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();

                        Log.e("TAGTAG",body);

                        Gson gson=new Gson();
                        ShopListGsonBean shopListGsonBean = gson.fromJson(body, ShopListGsonBean.class);
                        ShopListGsonBean.DataBeanX data = shopListGsonBean.getData();
                        int state = data.getState();

                        // With state 1 all three flags become 1 here. With any other state they
                        // keep their stored values until a shop is tapped.
                        if(state==1){
                            //返回1 为掌柜模式
                            SharedPrefsUtil.putData("kg_state",1);
                            SharedPrefsUtil.putData("dd_state",1);
                            SharedPrefsUtil.putData("kf_state",1);

                        }

                        // Written on every successful response, so a tap always sees the state of
                        // the latest list. For example, state 0 makes each tap copy that shop's
                        // own kg_state, dd_state and kf_state.
                        SharedPrefsUtil.putData("hopkeeper",state);


                        // setNewData replaces the adapter contents, so loading again shows the new
                        // list instead of adding to the old one.
                        List<ShopListGsonBean.DataBeanX.DataBean> list = data.getData();
                        shopListAdapter.setNewData(list);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the list keeps whatever data it had, which is nothing on the
                        // first load.
                        super.onError(response);

                    }
                });


        /**
         * 获取apk下载地址
         */

        OkGo.<String>post(MyUrl.url + "login/getMsg.do")
                .params("type","apk_url")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Gson gson=new Gson();
                        DownloadUrlGsonBean downloadUrlGsonBean = gson.fromJson(body, DownloadUrlGsonBean.class);
                        // Stored in a static field on Const. The two requests run in no fixed
                        // order, so this may be set before or after the shop list arrives.
                        Const.DOWNLOAD_URL=downloadUrlGsonBean.getData();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });


        //点击回调
        shopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //存储选择的店铺id

                ShopListGsonBean.DataBeanX.DataBean shop = shopListAdapter.getData().get(position);
                SharedPrefsUtil.putData("sh_id",shop.getSh_id());
                // The stored mode is cast to Integer. The default 0 applies if no list response
                // has stored "hopkeeper" yet, and the tapped shop's flags are then saved.
                if ((Integer) SharedPrefsUtil.getData("hopkeeper", 0) != 1) {
                    //店员 存储该店铺的权限
                    SharedPrefsUtil.putData("kg_state",shop.getKg_state());
                    SharedPrefsUtil.putData("dd_state",shop.getDd_state());
                    SharedPrefsUtil.putData("kf_state",shop.getKf_state());
                }
                // Closing the list means going back from HomeActivity does not return to shop
                // selection.
                startAc(HomeActivity.class);
                finish();

            }
        });


    }


    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "店铺选择";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.layout_recyclerview;
    }
}
