/*
 * Lists the current user's fans. loaddate attaches an empty adapter first, then posts the stored
 * "user_id" preference as "id" to the fans endpoint. The reply is parsed into FansGsonBean, and
 * its data list is handed to the adapter.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.FansGsonBean;
import com.torvivan.outofbusiness.ui.adapter.FansAdapter;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class FansActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private FansAdapter fansAdapter;
    private Gson gson;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loaddate() {
        fansAdapter = new FansAdapter();
        // The adapter is attached before the request so the callback only has to supply data.
        recyclerView.setAdapter(fansAdapter);

        gson = new Gson();
        OkGo.<String>post(MyUrl.url + "mall/findMyListFans.do")
                .params("id", (String) SharedPrefsUtil.getData("user_id",""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        FansGsonBean fansGsonBean = gson.fromJson(body, FansGsonBean.class);
                        List<FansGsonBean.DataBean> data = fansGsonBean.getData();
                        // setNewData replaces the adapter's content, so only the list from this
                        // reply is shown.
                        fansAdapter.setNewData(data);
                    }
                });
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "我的粉丝";
    }
}
