/*
 * Edits the shop's name, avatar and background, and shows a coupon text. Loading asks the
 * presenter for the shop, whose result arrives in data(). data() fills the views, keeps the
 * current values and starts a background download of both images as files. Picking a picture from
 * the gallery replaces the matching file and preview. Saving passes both files and the typed name
 * to the presenter, and complete() closes the screen. The coupon text comes back from another
 * screen and is stored in shared preferences under a key built from the shop id.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.presenter.AdminShopPresenter;
import com.torvivan.outofbusiness.MVP.view.AdminShopView;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.AdminShopGsonBean;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class AdminShopActivity extends BaseActivity<AdminShopPresenter> implements View.OnClickListener, AdminShopView {

    private EditText editName, editContent;
    private ImageView ivHade, ivBg;
    private TextView tvLv;

    private TextView tv_coupon, tv_add_coupon;
    private RelativeLayout rl_add_coupon;
    private String s_background;
    private String s_shop_head;

    /**
     * These are the files sent on save; each stays null until the user picks a picture or the
     * background download fills it.
     */
    private File fileHade = null, fileBg = null;
    private String s_shop_name;
    /**
     * Set only once shop data has arrived; the coupon preference key is built from its id.
     */
    AdminShopGsonBean.DataBean shop_data;

    @Override
    protected AdminShopPresenter createP() {
        return new AdminShopPresenter();
    }

    @Override
    protected void initview() {
        editName = findViewById(R.id.edit_name);
        editContent = findViewById(R.id.edit_content);
        ivHade = findViewById(R.id.iv_hade);
        ivBg = findViewById(R.id.iv_bg);
        tv_add_coupon = findViewById(R.id.tv_add_coupon);

        tvLv = findViewById(R.id.tv_lv);

        rl_add_coupon = findViewById(R.id.rl_add_coupon);
        tv_coupon = findViewById(R.id.tv_coupon);

        findViewById(R.id.btn_preservation).setOnClickListener(this);
        ivHade.setOnClickListener(this);
        ivBg.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        rl_add_coupon.setOnClickListener(this);
        tv_add_coupon.setOnClickListener(this);

    }

    @Override
    protected void loaddate() {
        getP().data();
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "店铺管理";
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.ac_admin_shop;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_preservation:
                // Sends whatever files are held at this moment, null included, with the typed
                // name.
                getP().preservation(fileHade, fileBg, editName.getText().toString());

                break;
            case R.id.iv_hade:
                // Each request code tells the shared gallery callback which image the chosen photo
                // belongs to.
                GalleryFinal.openGallerySingle(REQEUST_CODE_HADE, onHanlderResultCallback);
                break;
            case R.id.iv_bg:
                GalleryFinal.openGallerySingle(REQEUST_CODE_BG, onHanlderResultCallback);
                break;
            case R.id.tv_coupon:
            case R.id.rl_add_coupon:
            case R.id.tv_add_coupon:
                // The result comes back in onActivityResult as a "content" extra.
                startActivityForResult(new Intent(this, CouponSetActivity.class), 100);
                break;
        }
    }

    private static final int REQEUST_CODE_HADE = 1001, REQEUST_CODE_BG = 1002;

    final GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first photo in the result list is used.
            PhotoInfo photoInfo = resultList.get(0);
            File file = new File(photoInfo.getPhotoPath());
            switch (reqeustCode) {
                case REQEUST_CODE_HADE:
                    fileHade = file;
                    Picasso.get().load(file).into(ivHade);
                    break;
                case REQEUST_CODE_BG:
                    fileBg = file;
                    Picasso.get().load(file).into(ivBg);
                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    @Override
    public void data(AdminShopGsonBean adminShopGsonBean) {
        AdminShopGsonBean.DataBean data = adminShopGsonBean.getData();
        if (data == null) {
            return;
        }
        shop_data = data;
        s_background = data.getSh_photo();
        s_shop_name = data.getSh_name();
        s_shop_head = data.getSh_img();
        editName.setText(s_shop_name);
        Picasso.get().load(s_shop_head).into(ivHade);
        Picasso.get().load(s_background).into(ivBg);

        // Download the current images as files so they can be re-uploaded unchanged; a picture the user
        // has picked meanwhile is kept
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both downloads are submitted before either get() blocks, so they run at the same
                // time on Glide's side.
                FutureTarget<File> headTarget = Glide.with(AdminShopActivity.this).asFile().load(s_shop_head).submit();
                FutureTarget<File> bgTarget = Glide.with(AdminShopActivity.this).asFile().load(s_background).submit();
                try {
                    final File hade = headTarget.get();
                    final File bg = bgTarget.get();
                    // The fields are assigned on the main thread rather than on this worker
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (fileHade == null) {
                                fileHade = hade;
                            }
                            if (fileBg == null) {
                                fileBg = bg;
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        tvLv.setText(data.getSh_type());

        // The key is the shop id followed by "_coupon"; for example, shop 12 reads "12_coupon",
        // and an empty value means nothing is stored.
        String coupon = (String) SharedPrefsUtil.getData(shop_data.getSh_id() + "_coupon", "");

        if (!TextUtils.isEmpty(coupon)) {
            tv_coupon.setText(coupon);
        } else {
            tv_coupon.setText("暂无优惠券");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The "content" extra is shown and saved under the same key that data() reads, so it
            // reappears on the next visit.
            String content = data.getStringExtra("content");
            tv_coupon.setText(content);
            SharedPrefsUtil.putData(shop_data.getSh_id() + "_coupon", data.getStringExtra("content"));
        }

    }

    /**
     * Closes the screen when the presenter reports that it is done.
     */
    @Override
    public void complete() {
        finish();
    }
}
