/*
 * Lists the current shop's auctions. initview sets up a vertical RecyclerView. loaddate attaches
 * an empty adapter, posts the stored shop id to the auction endpoint, and gives the parsed list to
 * the adapter when the response arrives.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.AuctionListGsonBean;
import com.torvivan.outofbusiness.ui.adapter.AuctionListAdapter;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 拍卖信息列表
 */

public class AuctionListActivity extends BaseActivity {

    private AuctionListAdapter auctionListAdapter;
    private Gson gson;
    private RecyclerView recyclerView;
    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        recyclerView=findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void loaddate() {
        // The adapter is attached before the request, so the list stays empty until data arrives.
        auctionListAdapter = new AuctionListAdapter();
        recyclerView.setAdapter(auctionListAdapter);
        gson = new Gson();
        OkGo.<String>post(MyUrl.url + "mall/findMyAuction.do")
                .params("id", (int)SharedPrefsUtil.getData("sh_id",-1))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        // The raw response JSON is logged at error level under the tag "Auction".
                        Log.e("Auction",json);
                        AuctionListGsonBean auctionListGsonBean = gson.fromJson(json, AuctionListGsonBean.class);
                        List<AuctionListGsonBean.DataBean> data = auctionListGsonBean.getData();
                        // The parsed list is given whole to the adapter through setNewData.
                        auctionListAdapter.setNewData(data);
                    }
                });
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "拍卖列表";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.layout_recyclerview;
    }
}
