/*
 * Shipping form for one order. loaddate reads the order id and order number from the intent, shows
 * the number, and fills a fixed list of carriers, each a display name paired with a code. Picking
 * a carrier shows its name and stores its code in expressType. Submitting posts the order id, the
 * tracking number and that code. A JSON reply with state 1 counts as shipped and closes the
 * screen.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货界面
 */
public class DeliverGoodsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvType;  //快递类型
    private EditText tvNum;  //快递单号
    /**
     * -1 when the intent has no "o_id" extra; this id, not orderNum, is what gets posted.
     */
    private int order_id;  //订单id
    private TextView tvOrder;  //订单单号
    private Button button;  //提交按钮
    /**
     * Shown only as text; -1 when the extra is missing.
     */
    private int orderNum;  //订单单号
    private ArrayList<typeBean> typeBeans;  //快递类型
    /**
     * Carrier code to post; it stays an empty string until a carrier is picked and is sent as it
     * stands.
     */
    private String expressType = "";  //选中的快递类型
    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        tvType = (TextView) findViewById(R.id.tv_type);
        tvNum = (EditText) findViewById(R.id.tv_num);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        button = (Button) findViewById(R.id.btn_submission);
        button.setOnClickListener(this);
        tvType.setOnClickListener(this);

    }

    @Override
    protected void loaddate() {
        Intent intent = getIntent();
        order_id = intent.getIntExtra("o_id", -1);
        orderNum = intent.getIntExtra("orderNum", -1);
        tvOrder.setText(String.valueOf(orderNum));

        //快递类型
        typeBeans = new ArrayList<>();
        // Each entry pairs the name shown in the picker with the code posted as express_type; list
        // order is the picker order.
        typeBeans.add(new typeBean("顺丰快递","SF"));
        typeBeans.add(new typeBean("EMS快递", "EMS"));
        typeBeans.add(new typeBean("申通快递", "STO"));
        typeBeans.add(new typeBean("圆通快递", "YTO"));
        typeBeans.add(new typeBean("中通快递", "ZTO"));
        typeBeans.add(new typeBean("韵达快递", "YD"));
        typeBeans.add(new typeBean("天天快递", "HHTT"));
        typeBeans.add(new typeBean("百世汇通快递", "HTKY"));
        typeBeans.add(new typeBean("德邦快递", "DBL"));

    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "发货信息";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_deliver_goods;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submission:
                //提交方法
                submission();
                break;
            case R.id.tv_type:
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        typeBean typeBean = typeBeans.get(options1);
                        String name = typeBean.getName();
                        tvType.setText(name);
                        expressType = typeBean.getType();
                    }
                }).build();
                // Labels are copied from typeBeans in order so picker positions match list
                // positions.
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 0; i < typeBeans.size(); i++) {
                    strings.add(typeBeans.get(i).getName());
                }
                pvOptions.setPicker(strings);
                pvOptions.show();
                break;
        }
    }

    //提交方法
    private void submission() {
        final String num = tvNum.getText().toString();
        // Only an empty tracking number is rejected before posting.
        if (num.equals("")){
            showToast("请输入快递单号");
            return;
        }
        Log.e("TAG", order_id + "");
        Log.e("TAG", num + "");
        OkGo.<String>post(MyUrl.url + "mall/upDateOrderExpress.do")
                .params("id", order_id)
                .params("number", num)
                .params("express_type", expressType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // state 1 means shipped: toast and close. Any other value shows a
                            // failure toast and keeps the form open. A body that is not JSON, or
                            // lacks "state", only logs the stack trace, with no toast.
                            if (jsonObject.getInt("state") == 1) {
                                showToast("发货成功");
                                finish();
                            } else {
                                showToast("发货失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    //快递数据
    private class typeBean{
        String name;
        String type;

        public typeBean(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
