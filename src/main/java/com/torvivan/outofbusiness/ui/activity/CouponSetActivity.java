/*
 * Form for creating a discount coupon, with no presenter (createP returns null). On save, both
 * fields must be non-empty. The shop id from shared preferences is posted with the threshold
 * (cp_man, from ed_desc) and the amount taken off (cp_jian, from ed_num). On a successful response
 * the screen returns a summary string to its caller and closes.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 优惠设定
 */

public class CouponSetActivity extends BaseActivity {

    /**
     * Amount taken off, sent as cp_jian.
     */
    private EditText ed_num;
    /**
     * Spending threshold, sent as cp_man.
     */
    private EditText ed_desc;
    private Button btn_preservation;
    private Gson gson;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        ed_num = (EditText) findViewById(R.id.ed_num);
        ed_desc = (EditText) findViewById(R.id.ed_desc);
        btn_preservation = (Button) findViewById(R.id.btn_preservation);

        btn_preservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data();
            }
        });
    }

    @Override
    protected void loaddate() {

        gson = new Gson();

    }

    private void data() {
        if (TextUtils.isEmpty(ed_desc.getText().toString()) || TextUtils.isEmpty(ed_num.getText().toString())) {
            showToast("请输入完整优惠券信息");
            return;
        }
        // Shop id saved in shared preferences, or -1 if none was stored.
        Integer sh_id = (Integer) SharedPrefsUtil.getData("sh_id", -1);

        OkGo.<String>post(MyUrl.url + "mall/insertcoupon.do")
                .params("sh_id", sh_id.intValue())
                .params("cp_man", ed_desc.getText().toString())
                .params("cp_jian", ed_num.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        Intent i = new Intent();
                        i.putExtra("content", "满" + ed_desc.getText().toString() + "减" + ed_num.getText().toString());
                        setResult(RESULT_OK, i);
                        finish();
                    }
                });

    }


    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "关于我们";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_set_coupon;
    }
}
