/*
 * Shows the comments posted for one product in a vertical list, and opens a detail screen for the
 * comment that is tapped. The product id comes in as the "g_id" intent extra and is posted as "id"
 * to the comment endpoint. When the reply arrives, the parsed comment list replaces the adapter's
 * data. The adapter is created and attached before the request starts, so the click listener can
 * already read items from it by position.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.EvaluateGsonBean;
import com.torvivan.outofbusiness.ui.adapter.EvaluateAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class EvaluateActivity extends BaseActivity {

    private EvaluateAdapter evaluateAdapter;
    private RecyclerView recyclerView;
    private Gson gson;
    /**
     * Product id taken from the launching intent; it stays -1 when the extra is missing.
     */
    private int g_id;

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
        g_id = getIntent().getIntExtra("g_id", -1);
        evaluateAdapter = new EvaluateAdapter();
        // This uses the recyclerView found in initview, so initview has to run before loaddate.
        recyclerView.setAdapter(evaluateAdapter);
        evaluateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole tapped DataBean as a serializable extra, and
                // EvaluateDetailsActivity reads it back under the same "dataBean" key.
                startActivity(new Intent(EvaluateActivity.this, EvaluateDetailsActivity.class)
                        .putExtra("dataBean", evaluateAdapter.getData().get(position)));
            }
        });

        data();
    }

    private void data() {
        gson = new Gson();
        OkGo.<String>post(MyUrl.url + "mall/findGoodsComment.do")
                .params("id",g_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.e("Evaluate", body);
                        // The body is parsed into EvaluateGsonBean. setNewData replaces the list
                        // instead of appending to it, so the screen shows only the comments from
                        // this reply.
                        EvaluateGsonBean evaluateGsonBean = gson.fromJson(body, EvaluateGsonBean.class);
                        List<EvaluateGsonBean.DataBean> data = evaluateGsonBean.getData();
                        evaluateAdapter.setNewData(data);


                    }
                });
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "商品评价";
    }
}
