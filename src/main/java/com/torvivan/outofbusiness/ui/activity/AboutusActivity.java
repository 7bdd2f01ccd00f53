/*
 * Shows the current shop's avatar, name and number on an about page. The shop id is read from
 * shared preferences and shown at once. It is then posted to the findMyShop endpoint. The JSON
 * reply is parsed with Gson, and if it holds shop data the image and name are filled in.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.AdminShopGsonBean;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class AboutusActivity extends BaseActivity {
    private CircleImageView circleImageView;

    private TextView tvName;
    private TextView tvNum;
    /**
     * Created in loaddate before the request is sent, so the response callback can use it.
     */
    private Gson gson;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        circleImageView = findViewById(R.id.iv_hade);
        tvName = findViewById(R.id.tv_name);
        tvNum = findViewById(R.id.tv_num);
    }

    @Override
    protected void loaddate() {
        gson = new Gson();
        data();
    }

    private void data() {
        // -1 is the default when no "sh_id" is stored; that value is then shown and posted as is.
        Integer sh_id = (Integer) SharedPrefsUtil.getData("sh_id", -1);
        tvNum.setText("店铺号：" + sh_id);
        OkGo.<String>post(MyUrl.url + "mall/findMyShop.do").params("id", sh_id.intValue()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                AdminShopGsonBean adminShopGsonBean = gson.fromJson(body, AdminShopGsonBean.class);
                AdminShopGsonBean.DataBean data = adminShopGsonBean.getData();
                // A reply without a data object leaves the name and image empty, while the number
                // set above stays.
                if (data == null) {
                    return;
                }
                String sh_img = data.getSh_img();
                String sh_name = data.getSh_name();

                // Picasso loads the image URL asynchronously into the round view.
                Picasso.get().load(sh_img).into(circleImageView);
                tvName.setText(sh_name);
            }
        });
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "关于我们";
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.ac_aboutus;
    }
}
