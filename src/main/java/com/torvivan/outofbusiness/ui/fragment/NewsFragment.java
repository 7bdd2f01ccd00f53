/*
 * Shows the user's chat list and keeps it fresh. Each resume loads the list, and a Timer that
 * ticks every second on its own thread reloads it again whenever a countdown runs out. Each tick
 * posts its check to a Handler, so the reload is started from the Handler's thread rather than the
 * timer thread. The list comes from a POST with the stored user_id, parsed into NewsInfoBean,
 * whose information list replaces the adapter data.
 */
package com.torvivan.outofbusiness.ui.fragment;

import com.torvivan.outofbusiness.MyUrl;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torvivan.outofbusiness.MVP.Base.BaseFragment;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.NewsInfoBean;
import com.torvivan.outofbusiness.ui.adapter.NewsAdapter;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private NewsAdapter newsAdapter;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected int setview() {
        return R.layout.subconversationlist;
    }

    @Override
    protected void initview() {
        recyclerView = findviewById(R.id.myRecyclerView);
        newsAdapter = new NewsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(newsAdapter);
        // Counts down once a second and reloads the chat list when the count reaches zero
        timer = new Timer();
        // With delay 0 and period 1000 ms, the count drops from 11 to 10 at once and reaches 0
        // about ten seconds later. It then resets to 11 and reloads, and the cycle repeats roughly
        // every 11 seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeNum--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (timeNum <= 0) {
                            timeNum = 11;
                            requestDataInfo();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and the
     * posted countdown checks run there.
     */
    private Handler handler = new Handler();
    private Timer timer;
    private int timeNum = 11;

    @Override
    public void onResume() {
        super.onResume();
        requestDataInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks, so no new reloads are scheduled once the
        // fragment is destroyed.
        timer.cancel();
    }

    private void requestDataInfo() {
        final String user_id = (String) SharedPrefsUtil.getData("user_id", "");

        OkGo.<String>post(MyUrl.APP_URL + "user/findmychatlist")
                .params("user_id", user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Gson gson = new Gson();
                        NewsInfoBean newsInfoBean = gson.fromJson(body, NewsInfoBean.class);
                        List<NewsInfoBean.InformationBean> information = newsInfoBean.getInformation();
                        newsAdapter.setNewData(information);
                    }
                });
    }
}
