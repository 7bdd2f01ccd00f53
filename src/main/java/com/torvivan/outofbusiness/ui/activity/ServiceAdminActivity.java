/*
 * Lists staff accounts in a RecyclerView and lets them be added or deleted. data() fetches the
 * list for the sh_id preference and replaces the adapter contents. It runs on every onResume, so
 * returning from AddJurisdictionActivity, opened by the right title icon, shows any new entry. A
 * long press opens a confirm dialog, and confirming deletes that entry by id and then calls data()
 * again on success.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.ServiceAdminGsonBean;
import com.torvivan.outofbusiness.ui.dialog.CacheDialog;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAdminActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ServiceAdminAdapter serviceAdminAdapter;
    private Gson gson;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        // ivRight is inherited from BaseActivity; it is shown here, and this activity's onClick is
        // its only handler.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    protected void loaddate() {
        // The adapter and gson created here are used by data()'s callback, so they must exist
        // before the first response arrives.
        serviceAdminAdapter = new ServiceAdminAdapter();
        recyclerView.setAdapter(serviceAdminAdapter);
        gson = new Gson();

        serviceAdminAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceAdminGsonBean.DataBean dataBean = serviceAdminAdapter.getData().get(position);
                // The id is copied into a final local, so the dialog callback deletes the row that
                // was pressed even if the list reloads in between.
                final int id = dataBean.getId();

                final CacheDialog cacheDialog=new CacheDialog(ServiceAdminActivity.this);
                cacheDialog.setTitle("提示");
                cacheDialog.setTvContent("是否删除该管理员？");
                cacheDialog.setTvRight("确定");
                cacheDialog.show();

                cacheDialog.setOnCompleteClick(new CacheDialog.OnCompleteClick() {
                    @Override
                    public void onCompleteClick() {

                        // The dialog closes before the request, and the outcome is reported only
                        // by toast.
                        cacheDialog.dismiss();
                        OkGo.<String>post(MyUrl.url + "yys/delMyJurisdictionUser.do")
                                .params("id",id)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        String body = response.body();
                                        try {
                                            JSONObject jsonObject=new JSONObject(body);
                                            int state = jsonObject.getInt("state");
                                            // Only state 1 counts as deleted. The list is then
                                            // fetched again rather than having the row removed
                                            // locally.
                                            if(state==1){
                                                data();
                                                showToast("删除成功");

                                            } else {
                                                showToast("删除失败");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            showToast("删除失败");
                                        }

                                    }
                                });
                    }
                });
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the list reflects changes made on other screens.
        data();
    }

    private void data() {
        // sh_id is unboxed as an int with default -1, so a missing preference sends -1 as the id.
        OkGo.<String>post(MyUrl.url + "yys/findMyJurisdictionUser.do")
                .params("id",(int)SharedPrefsUtil.getData("sh_id",-1))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // No try/catch here; setNewData replaces the whole list with the parsed
                        // getData().
                        ServiceAdminGsonBean serviceAdminGsonBean = gson.fromJson(body, ServiceAdminGsonBean.class);
                        List<ServiceAdminGsonBean.DataBean> data = serviceAdminGsonBean.getData();
                        serviceAdminAdapter.setNewData(data);
                    }
                });
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "客服管理";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.layout_recyclerview;
    }


    @Override
    public void onClick(View view) {
        // Only ivRight is registered with this listener, so every click here opens the add screen.
        startAc(AddJurisdictionActivity.class);
    }
}
