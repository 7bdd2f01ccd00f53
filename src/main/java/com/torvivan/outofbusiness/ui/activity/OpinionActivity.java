/*
 * Feedback form: the user types up to 150 characters, watches a live count, and submits with the
 * title bar's right-hand text button. There is no presenter. onClick posts the trimmed text and
 * the stored "user_id" straight to the server with OkGo, then reports the outcome from the "state"
 * field of the JSON reply.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.MaxTextLengthFilter;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OpinionActivity extends BaseActivity implements View.OnClickListener {

    private EditText editContent;
    private TextView tvNum;

    /**
     * With no presenter, getP() is not used here; the request is built directly in onClick.
     */
    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {

        tvRight.setText("提交");
        tvRight.setTextSize(12f);
        tvRight.setTextColor(Color.parseColor("#333333"));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);


        editContent = (EditText) findViewById(R.id.edit_content);
        // The limit of 150 in MaxTextLengthFilter must stay in step with the "/150" shown in
        // tvNum.
        editContent.setFilters(new InputFilter[]{new MaxTextLengthFilter(150, this)});
        tvNum = (TextView) findViewById(R.id.tv_num);

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit; for example, 37 characters show "37/150". The setText("")
                // after a successful submit also runs this, resetting the label to "0/150".
                int length = s.length();
                tvNum.setText(String.valueOf(length) + "/150");
            }
        });

    }

    @Override
    protected void loaddate() {

    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "意见反馈";
    }

    @Override
    public
    @NonNull
    int setxmlview() {
        return R.layout.ac_opinion;
    }

    @Override
    public void onClick(View v) {
        // Whitespace-only input trims to an empty string and is rejected without any request.
        String trim = editContent.getText().toString().trim();
        if (trim.equals("")) {
            showToast("内容为空");
        } else {
            // "user_id" is stored as a string by LoginActiviy.login and parsed to an int here.
            // "use_u_id" and "trim" are the form field names sent to the server.
            OkGo.<String>post(MyUrl.url + "message/insertMessage.do").params("use_u_id", Integer.valueOf((String) SharedPrefsUtil.getData("user_id", "")).intValue())
                    .params("trim", trim).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response.body());
                        // A state of 1 means success and clears the box; any other number shows a
                        // failure toast. getInt throws JSONException when the key is missing or
                        // not numeric, which also ends in the failure toast.
                        int state = jsonObject.getInt("state");
                        if (state == 1) {

                            editContent.setText("");

                            showToast("提交成功");
                        } else {
                            showToast("提交失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("提交失败");
                    }

                }
            });
        }

    }
}
