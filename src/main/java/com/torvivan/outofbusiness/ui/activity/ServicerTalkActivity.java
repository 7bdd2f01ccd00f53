/*
 * Chat with one contact. settitle reads the contact's name and id from the intent, initview wires
 * the send button and loads the messages, and loaddate starts a Timer that reloads them
 * periodically. Timer ticks are posted to handler, so the countdown in timeNum and the requests
 * run on the main thread. A successful send resets timeNum, which pushes back the next poll, and
 * onDestroy cancels the Timer.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.ServicerTalkBean;
import com.torvivan.outofbusiness.ui.adapter.NewsTalkAdapter;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicerTalkActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private NewsTalkAdapter newsTalkAdapter;
    /**
     * Created on the main thread during construction, so runnables posted to it run there.
     */
    private Handler handler = new Handler();
    private String talkname, talkisid;
    /**
     * Ticks left before the next poll; it counts down from 11 and is reset to 11 on reaching 0.
     */
    private int timeNum = 11;
    private TextView sale_edit;// 编辑框
    private Timer timer;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {

        recyclerView = (RecyclerView) findViewById(R.id.myRecyclerView);
        sale_edit = (TextView) findViewById(R.id.sale_edit);
        findViewById(R.id.sale_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDataSubmit();
            }
        });
        newsTalkAdapter = new NewsTalkAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(newsTalkAdapter);
        // This request sends talkisid, which is set only in settitle, so it relies on settitle
        // having run before initview.
        requestDataList();
    }

    @Override
    protected void loaddate() {
        timer = new Timer();
        // Delay 0 and period 1000 ms. The first tick brings timeNum to 10, and the eleventh, about
        // 10 s in, reaches 0 and reloads. After each reset, a poll follows every 11 ticks.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer runs its task on its own background thread. Posting moves the countdown
                // and the request to the main thread, so timeNum is only changed there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        timeNum--;
                        if (timeNum == 0) {
                            timeNum = 11;
                            requestDataList();
                        }
                    }
                });

            }
        }, 0, 1000);
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        // Besides giving the title, this stores the intent extras; talkisid stays null if
        // "TALKISID" is absent.
        talkname = getIntent().getStringExtra("TALKNAME");
        talkisid = getIntent().getStringExtra("TALKISID");
        return talkname;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_servicer_talk;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks; the timer is created in loaddate, so this assumes loaddate has run.
        timer.cancel();
    }

    private void requestDataList() {

        String user_id = (String) SharedPrefsUtil.getData("user_id", "");
        // Uses MyUrl.APP_URL rather than MyUrl.url, and sends the stored user_id string as is.
        OkGo.<String>post(MyUrl.APP_URL + "user/findchatlist")
                .params("user_id", user_id)
                .params("is_user_id", talkisid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.e("URL", body);
                        // The body is parsed without a try/catch, and setNewData replaces the
                        // whole list on each poll.
                        ServicerTalkBean servicerTalkBean = new Gson().fromJson(body, ServicerTalkBean.class);
                        List<ServicerTalkBean.InformationBean> information = servicerTalkBean.getInformation();
                        newsTalkAdapter.setNewData(information);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures are only logged, so the list keeps its old content until the
                        // next poll.
                        Log.e("URL", "onError  ");
                    }
                });

    }

    private void requestDataSubmit() {
        String s = sale_edit.getText().toString();
        // Empty input shows a toast and sends nothing.
        if (TextUtils.isEmpty(s)) {
            showToast("聊天内容为空");
            return;
        }
        String userId = (String) SharedPrefsUtil.getData("user_id", "");

        OkGo.<String>post(MyUrl.APP_URL + "user/insertchat")
                .params("user_id", userId)
                .params("is_user_id", talkisid)
                .params("ch_details", s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String body = response.body();
                        Log.e("URL", body);

                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.getInt("code");
                            // Only code 200 counts as sent. The countdown restarts, the list
                            // reloads at once and the input clears; any other code leaves the text
                            // in place.
                            if (code == 200) {
                                timeNum = 11;
                                requestDataList();
                                sale_edit.setText("");
                            }
                        } catch (JSONException e) {
                            // Unparseable replies are only logged, and the input is kept.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("URL", "onError ");
                    }
                });
    }

}
