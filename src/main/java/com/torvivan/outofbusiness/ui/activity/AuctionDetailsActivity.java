/*
 * Shows one auction's details read-only: it reuses the auction-entry layout, hides the add button,
 * shows the number and state rows, and blocks focus on every text field. loaddate reads the
 * auction id from the intent, sets up the image grid adapter, then posts the id to the details
 * endpoint. The success callback fills the views from the parsed data and loads the
 * comma-separated detail images into the grid. It then picks a status label by comparing the
 * current time with the start and end times. initview must run before loaddate, because loaddate
 * and its callback use the views that initview looks up.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.AuctionDetailsGsonBean;
import com.torvivan.outofbusiness.ui.adapter.ImgSelectGvAdapter;
import com.torvivan.outofbusiness.utils.DateUtils;
import com.torvivan.outofbusiness.view.MyGridView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拍卖详情界面
 */

public class AuctionDetailsActivity extends BaseActivity {

    /**
     * Auction id from the intent extra "au_id". It is -1 when the extra is missing and is sent to
     * the server unchanged.
     */
    private int au_id;
    private ImageView ivMain;
    private EditText edTitle;
    private TextView tvStart;
    private TextView tvEnd;
    private EditText edStartPrice;
    private EditText edEndPrice;
    private EditText editEnsurePrice;
    private MyGridView grDetails;
    private EditText edContent;
    private Button button;
    private ImgSelectGvAdapter imgSelectGvAdapter;
    private LinearLayout llNumber;
    private TextView tvNumber;
    private LinearLayout llState;
    private TextView tvState;
    private Gson gson;

    /**
     * No presenter is created for this screen.
     */
    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        ivMain = findViewById(R.id.iv_main);
        edTitle = findViewById(R.id.edit_title);
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);
        edStartPrice = findViewById(R.id.edit_start_price);
        edEndPrice = findViewById(R.id.edit_end_price);
        editEnsurePrice = findViewById(R.id.edit_ensure_price);
        grDetails = findViewById(R.id.gv_details);
        edContent = findViewById(R.id.edit_content);
        button = findViewById(R.id.btn_add);
        // The layout's add button is hidden, so the screen offers no submit action.
        button.setVisibility(View.GONE);

        // The number and state rows are shown here and stay empty until the request callback fills
        // them.
        llNumber = findViewById(R.id.ll_number);
        llNumber.setVisibility(View.VISIBLE);
        tvNumber = findViewById(R.id.tv_number);

        llState = findViewById(R.id.ll_state);
        llState.setVisibility(View.VISIBLE);
        tvState = findViewById(R.id.tv_state);

        // Runs only after every field is looked up, since editInit calls methods on each EditText
        // and would throw on a null view.
        editInit();
    }

    @Override
    protected void loaddate() {
        au_id = getIntent().getIntExtra("au_id", -1);
        imgSelectGvAdapter = new ImgSelectGvAdapter(this);
        // Delete state is turned off and the add-image drawable is set before the adapter is
        // attached to the grid.
        imgSelectGvAdapter.setDelState(false);
        imgSelectGvAdapter.setSelImg(R.drawable.icon_commodity_add_img);
        grDetails.setAdapter(imgSelectGvAdapter);
        // The request is sent only after the adapter is attached, because the callback adds images
        // to it.
        data();
    }

    /**
     * Creates the Gson parser and posts the auction id. All view updates happen in onSuccess, so
     * if the request fails the fields keep whatever the layout shows.
     */
    private void data() {
        gson = new Gson();
        OkGo.<String>post(MyUrl.url + "mall/findAuctionDetails.do")
                .params("id",au_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        AuctionDetailsGsonBean auctionDetailsGsonBean = gson.fromJson(json, AuctionDetailsGsonBean.class);
                        AuctionDetailsGsonBean.DataBean data = auctionDetailsGsonBean.getData();
                        String au_img = data.getAu_img();
                        String au_number = data.getAu_number();
                        String au_start_time = data.getAu_start_time();
                        String au_end_time = data.getAu_end_time();
                        String au_qipai_price = data.getAu_qipai_price();
                        String au_add_price = data.getAu_add_price();
                        String au_baozheng_price = data.getAu_baozheng_price();
                        String au_xiangqing = data.getAu_xiangqing();
                        String au_miaoshu = data.getAu_miaoshu();

                        Picasso.get().load(au_img).into(ivMain);
                        tvNumber.setText(au_number);
                        tvStart.setText(au_start_time);
                        tvEnd.setText(au_end_time);
                        edStartPrice.setText(au_qipai_price);
                        edEndPrice.setText(au_add_price);
                        editEnsurePrice.setText(au_baozheng_price);
                        // Spaces are removed before splitting on commas, so "a.jpg, b.jpg" gives
                        // two entries. An empty string still gives a one-element list holding "".
                        // The grid's max is set to that count before the images are added.
                        String detailImgs = au_xiangqing.replace(" ", "");
                        List<String> detailImgList = Arrays.asList(detailImgs.split(","));
                        imgSelectGvAdapter.setMax(detailImgList.size());
                        imgSelectGvAdapter.addall(detailImgList);
                        edContent.setText(au_miaoshu);

                        // The current time uses the same pattern that is passed to the comparisons
                        // with the server's start and end strings.
                        String time="yyyy-MM-dd HH:mm:ss";
                        String currentTime = DateUtils.getCurrentTime(time);
                        int start = DateUtils.getTimeCompareSize(currentTime, au_start_time, time);
                        // A start code of 2 or 3 leads to an end-time check, where 1 or 2 shows
                        // "进行中" and any other value shows "已结束". A start code of 1 shows "未开始".
                        // Any other start code leaves the state text unchanged.
                        if (start==3||start==2){
                            int end = DateUtils.getTimeCompareSize(currentTime, au_end_time,time);
                            if (end==1||end==2){
                                tvState.setText("进行中");
                            }else {
                                tvState.setText("已结束");
                            }
                        }
                        if (start==1){
                            tvState.setText("未开始");
                        }
                    }
                });
    }

    /**
     * Turns off normal and touch focus on the title, prices and description, so they can be read
     * but not edited.
     */
    private void editInit() {
        ArrayList<EditText> arrayList = new ArrayList<>();
        arrayList.add(edTitle);
        arrayList.add(edStartPrice);
        arrayList.add(edEndPrice);
        arrayList.add(editEnsurePrice);
        arrayList.add(edContent);
        for (EditText editText : arrayList) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "拍卖详情";
    }

    /**
     * Uses the auction-entry layout, which initview adjusts for display.
     */
    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_auction_add;
    }
}
