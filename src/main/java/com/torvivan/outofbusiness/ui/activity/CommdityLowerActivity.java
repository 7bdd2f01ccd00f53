/*
 * Shows the shop's delisted goods in a vertical list. initview builds the RecyclerView and
 * attaches the adapter. loaddate then posts the stored shop id to the lower-goods endpoint and
 * gives the parsed list to the adapter. The response is parsed into CommdityUpGsonBean, the same
 * bean the listed-goods screen uses.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.CommdityUpGsonBean;
import com.torvivan.outofbusiness.ui.adapter.CommdityLowerAdapter;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 下架商品界面
 */

public class CommdityLowerActivity extends BaseActivity {


    private CommdityLowerAdapter commdityLowerAdapter;
    private Gson gson;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, so loaddate's callback depends on initview having run
        // first.
        commdityLowerAdapter = new CommdityLowerAdapter();
        recyclerView.setAdapter(commdityLowerAdapter);
    }

    @Override
    protected void loaddate() {
        gson = new Gson();
        OkGo.<String>post(MyUrl.url + "mall/findListLowerGoods.do")
                .params("id", (int) SharedPrefsUtil.getData("sh_id", -1))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        // Parsed with the listed-goods bean, so both endpoints share one item
                        // shape.
                        CommdityUpGsonBean commdityUpGsonBean = gson.fromJson(json, CommdityUpGsonBean.class);

                        List<CommdityUpGsonBean.DataBean> data = commdityUpGsonBean.getData();
                        commdityLowerAdapter.setNewData(data);
                    }
                });
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "下架商品";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.layout_recyclerview;
    }
}
