/*
 * A form that gives another user permissions on the current shop. The confirm button first checks
 * that the phone field is filled and that at least one of three boxes is ticked. It turns each box
 * into a 0 or 1 flag and posts the flags, the stored shop id and the phone to an insert endpoint.
 * The server's message is shown as a toast, and a state of 1 also clears the phone field so
 * another entry can be typed.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddJurisdictionActivity extends BaseActivity implements View.OnClickListener {

    private EditText edYzm, editId;

    private CheckBox cbService, cbCommodity, cbOrder;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        // Cancel closes the screen without sending anything.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editId = findViewById(R.id.edit_id);
        edYzm = findViewById(R.id.edit_yzm);
        cbService = findViewById(R.id.cb_service);
        cbCommodity = findViewById(R.id.cb_commodity);
        cbOrder = findViewById(R.id.cb_order);

        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    protected void loaddate() {

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return null;
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.ac_add_juriseiction;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // The text of editId is what gets posted as the "phone" parameter.
                String id = editId.getText().toString();
                // Only a completely empty field is rejected here; any other text, spaces included,
                // goes on.
                if (id.equals("") ) {
                    showToast("手机为空");
                } else {
                    // Each flag is 1 when its box is ticked, else 0; for example, ticking
                    // commodity and order only gives commodity=1, service=0, order=1.
                    int commodity = 0,
                            service = 0,
                            order = 0;
                    if (cbCommodity.isChecked()) {
                        commodity = 1;
                    }
                    if (cbService.isChecked()) {
                        service = 1;
                    }
                    if (cbOrder.isChecked()) {
                        order = 1;
                    }
                    // With no flag set, no request is made and only the toast is shown.
                    if (commodity == 0 && service == 0 && order == 0) {
                        showToast("至少勾选一个权限");
                    } else {
                        // Falls back to -1 when no shop id is stored.
                        int sh_id = (int) SharedPrefsUtil.getData("sh_id", -1);
                        // Flags map as service to kf_state, commodity to kg_state and order to
                        // dd_state.
                        OkGo.<String>post(MyUrl.url + "yys/insertMyJurisdictionUser.do").params("sh_id",sh_id).params("phone",id).params("kf_state",service).params("kg_state",commodity)
                                .params("dd_state",order).execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                Log.e("TAG",body);
                                try {
                                    JSONObject jsonObject = new JSONObject(body);
                                    int state = jsonObject.getInt("state");
                                    String message = jsonObject.getString("message");
                                    if(state == 1){
                                        editId.setText("");
                                    }
                                    showToast(message);
                                } catch (JSONException e) {
                                    // A body that is not JSON or lacks "state" or "message" ends
                                    // here, so the user sees no toast.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }
}
