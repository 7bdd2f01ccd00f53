/*
 * A form for creating an auction with a title, start and end times, three prices, a description,
 * one main image and up to five detail images. The times come from a picker that covers year
 * through minute and are written into the text views as strings. The main image comes from a
 * single gallery pick, and the detail images are collected by the grid adapter. On submit, every
 * field is read as raw text and passed with the files to the presenter, and complete() then closes
 * the screen.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.presenter.AuctionAddPresenter;
import com.torvivan.outofbusiness.MVP.view.AuctionAddView;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.ui.adapter.ImgSelectGvAdapter;
import com.torvivan.outofbusiness.utils.DateUtils;
import com.torvivan.outofbusiness.view.MyGridView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Date;
import java.util.List;

public class AuctionAddActivity extends BaseActivity<AuctionAddPresenter> implements
        View.OnClickListener, AuctionAddView
{

    private ImageView ivMain;
    private EditText edTitle;
    private TextView tvStart, tvEnd;
    private EditText edStartPrice, edEndPrice, editEnsurePrice;

    private MyGridView grDetails;
    private EditText edContent;
    private Button button;

    /**
     * Collects the detail images; its file list is sent on submit.
     */
    private ImgSelectGvAdapter imgSelectGvAdapter;

    @Override
    protected AuctionAddPresenter createP() {
        return new AuctionAddPresenter();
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

        ivMain.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);

        button.setOnClickListener(this);
    }

    @Override
    protected void loaddate() {
        imgSelectGvAdapter = new ImgSelectGvAdapter(this);
        // Caps the detail images at five, with the given drawable used for the add tile.
        imgSelectGvAdapter.setMax(5);
        imgSelectGvAdapter.setSelImg(R.drawable.icon_commodity_add_img);

        grDetails.setAdapter(imgSelectGvAdapter);
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "添加拍卖";
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.ac_auction_add;
    }

    /**
     * Null until a main picture is picked, and sent as is on submit.
     */
    File mainFile = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // The arguments go in this order: title, start, end, start price, end price,
                // deposit, description, main file and detail files. The time views' current text
                // is sent whether or not a time was picked.
                getP().add(edTitle.getText().toString(), tvStart.getText().toString(), tvEnd.getText().toString(),
                        edStartPrice.getText().toString()
                        , edEndPrice.getText().toString(), editEnsurePrice.getText().toString(), edContent.getText().toString(),
                        mainFile, imgSelectGvAdapter.getFileList()
                );
                break;
            case R.id.tv_start:
                // A new picker is built on every tap.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The format stops at minutes, matching the picker, which hides the
                        // seconds column.
                        String dateString = DateUtils.getDateString(date, "yyyy-MM-dd HH:mm");
                        tvStart.setText(dateString);
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .build();
                pvTime.show();
                break;
            case R.id.tv_end:
                // Works like the start picker but writes the end field; the two times are not
                // compared here.
                TimePickerView pvTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String dateString = DateUtils.getDateString(date, "yyyy-MM-dd HH:mm");
                        tvEnd.setText(dateString);
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .build();
                pvTime1.show();
                break;
            case R.id.iv_main:
                // 1001 is the only request code the callback below acts on.
                GalleryFinal.openGallerySingle(1001, onHanlderResultCallback);
                break;
        }
    }

    GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first returned photo is used, and any request code other than 1001 is
            // ignored.
            PhotoInfo photoInfo = resultList.get(0);
            File file = new File(photoInfo.getPhotoPath());
            switch (reqeustCode) {
                case 1001:
                    mainFile =file;
                    Picasso.get().load(file).into(ivMain);
                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    @Override
    public void complete() {
        finish();
    }
}
