/*
 * Screen for creating a new commodity. The user picks a category, then a brand loaded for that
 * category, fills in the title and prices, adds spec rows that each carry a picture, picks a main
 * image and up to six detail images, and chooses a shipping type. A second presenter, attached in
 * loaddate, delivers the category and shipping lists through typeData and expressType. Brands
 * arrive through brandData after a category is chosen, and each picker reads whichever list it
 * last received. Gallery results come back through one shared callback that routes them by request
 * code. The add button gathers every field into upload, and complete then closes the screen.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.modle.CommoditytAddView;
import com.torvivan.outofbusiness.MVP.presenter.CommodityAddPresenter;
import com.torvivan.outofbusiness.MVP.presenter.CommodityTypePresenter;
import com.torvivan.outofbusiness.MVP.view.CommodityTypeView;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.CommodityAddBean;
import com.torvivan.outofbusiness.bean.CommodityModifyGsonBean;
import com.torvivan.outofbusiness.bean.ExpressTypeBean;
import com.torvivan.outofbusiness.ui.adapter.ImgSelectGvAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 商品添加
 */
public class CommodityAddActivity extends BaseActivity<CommodityAddPresenter> implements View.OnClickListener,CommodityTypeView,CommoditytAddView {

    private TextView tvType, tvBrand, tvExpress;
    private LinearLayout linearLayout;
    private EditText editTitle, editMoney, editPrimary;
    /**
     * ivTag holds the image view of the spec row whose picture was tapped last, so the 1001
     * gallery result knows which row to fill.
     */
    private ImageView ivMain,ivTag;
    private GridView gvDetails;
    private ImgSelectGvAdapter imgDetailsAdapter;
    /**
     * These three lists are set only by typeData, brandData and expressType, and the pickers index
     * them by the selected position.
     */
    private List<String> typeList;
    private List<String> brandList;
    private List<ExpressTypeBean> expressList;
    /**
     * This is the type code of the chosen shipping option, taken from ExpressTypeBean.getType. It
     * stays -1 until an option is picked and is passed to upload as is.
     */
    private int express = -1;

    /**
     * Every inflated spec row is kept here in the order added. Rows closed with their delete icon
     * remain in the list but are hidden, and getType skips them by visibility.
     */
    private List<View> views = new ArrayList<>();

    //主图
    private File fileMain = null;

    @Override
    protected CommodityAddPresenter createP() {
        return new CommodityAddPresenter();
    }

    @Override
    protected void initview() {

        linearLayout = findViewById(R.id.ll_add);
        tvType = findViewById(R.id.tv_type);
        editTitle = findViewById(R.id.edit_title);
        ivMain = findViewById(R.id.iv_main);
        tvBrand = findViewById(R.id.tv_brand);
        editMoney = findViewById(R.id.edit_money);
        editPrimary = findViewById(R.id.edit_primary_oney);
        gvDetails = findViewById(R.id.gv_details);
        tvExpress = findViewById(R.id.tv_express);

        findViewById(R.id.ll_state).setVisibility(View.GONE);

        tvType.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        tvBrand.setOnClickListener(this);
        tvExpress.setOnClickListener(this);
        ivMain.setOnClickListener(this);
    }

    @Override
    protected void loaddate() {
        // Both list requests start here. Their results come back to this activity through typeData
        // and expressType.
        CommodityTypePresenter typePresenter = new CommodityTypePresenter();
        typePresenter.attchView(this);
        typePresenter.dataType();
        typePresenter.expressType();

        imgDetailsAdapter = new ImgSelectGvAdapter(this);
        // Detail images are capped at six. The adapter keeps the picked files, and getFileList
        // hands them to upload.
        imgDetailsAdapter.setMax(6);
        imgDetailsAdapter.setSelImg(R.drawable.icon_commodity_add_img);
        gvDetails.setAdapter(imgDetailsAdapter);
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "添加商品";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_commodity_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择类目
            case R.id.tv_type:
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Choosing a category requests its brands and clears the shown brand. That
                        // way a brand from the previous category is not submitted with the new
                        // one.
                        String tx = typeList.get(options1);
                        tvType.setText(tx);
                        getP().getBrand(tx);
                        tvBrand.setText("");
                    }
                }).build();
                pvOptions.setPicker(typeList);
                pvOptions.show();
                break;

            //品牌
            case R.id.tv_brand:
                // Brands depend on the category, so the brand picker opens only once a category is
                // shown.
                if (tvType.getText().toString().equals("")) {
                    showToast("请选择类目");
                } else {
                    OptionsPickerView pvOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String tx = brandList.get(options1);
                            tvBrand.setText(tx);
                        }
                    }).build();
                    pvOptions1.setPicker(brandList);
                    pvOptions1.show();
                }
                break;


            //添加规格
            case R.id.tv_add:
                addView();
                break;

            //添加
            case R.id.btn_add:
                //商品名称
                String title = editTitle.getText().toString();
                //规格
                ArrayList<CommodityAddBean> commodityList = getType();

                //售价
                String money = editMoney.getText().toString();
                //原价
                String primary = editPrimary.getText().toString();

                String brand = tvBrand.getText().toString();
                String type = tvType.getText().toString();

                // Values go to the presenter as raw strings. commodityList is empty both when no
                // spec row exists and when getType rejected an incomplete row.
                getP().upload(title, type, brand, money, primary, express, commodityList, fileMain, imgDetailsAdapter.getFileList());
                break;

            case R.id.tv_express:
                // The shipping picker is not opened here. The presenter first reports whether
                // freight is set up, and isFreight receives the answer.
                getP().isFreight();
                break;

            case R.id.iv_main:
                // Request code 1002 marks the main image, and the shared callback stores it in
                // fileMain.
                GalleryFinal.openGallerySingle(1002, onHanlderResultCallback);
                break;
        }
    }

    /**
     * Inflates a spec row into ll_add and records it in views. Its delete icon only hides the row,
     * so getType leaves it out through its visibility check.
     */
    private void addView() {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.item_commodity_add, null, false);
        linearLayout.addView(inflate);
        views.add(inflate);

        inflate.findViewById(R.id.iv_def).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inflate.setVisibility(View.GONE);
            }
        });

        inflate.findViewById(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered so that the 1001 result can tag and preview the file on this row's
                // image.
                ivTag = (ImageView) v;
                GalleryFinal.openGallerySingle(1001, onHanlderResultCallback);
            }
        });
    }


    /**
     * Builds one CommodityAddBean per visible row. If any row is missing its count, price, model
     * or picture, a toast is shown and everything collected so far is discarded, so the result is
     * either every visible row or empty. Example: with three rows where the second lacks a price,
     * the first row is added, then the list is reset and the loop stops, so an empty list is
     * returned.
     */
    public ArrayList<CommodityAddBean> getType() {
        ArrayList<CommodityAddBean> beans = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view.getVisibility() != View.GONE) {
                EditText model = view.findViewById(R.id.edit_model);
                EditText money = view.findViewById(R.id.edit_money);
                EditText num = view.findViewById(R.id.edit_num);
                ImageView imageView = view.findViewById(R.id.iv_img);
                // The gallery callback stores the picked file as this view's tag, and null means
                // no picture was chosen for the row.
                File img = (File) imageView.getTag();

                String strNum = num.getText().toString();
                String strMoney = money.getText().toString();
                String strModel = model.getText().toString();

                if (strNum.equals("") || strMoney.equals("") || strModel.equals("") || img == null) {
                    showToast("规格参数未填写");
                    beans = new ArrayList<>();
                    break;
                } else {
                    CommodityAddBean bean = new CommodityAddBean();
                    bean.setNum(strNum);
                    bean.setMoney(strMoney);
                    bean.setModel(strModel);
                    bean.setImg(img);
                    beans.add(bean);
                }

            }
        }
        return beans;

    }

    @Override
    public void typeData(List<String> typeList) {
        this.typeList = typeList;
    }

    @Override
    public void expressType(List<ExpressTypeBean> gsonBean) {
        this.expressList = gsonBean;
    }

    @Override
    public void brandData(List<String> brandList) {
        this.brandList = brandList;
    }

    @Override
    public void complete() {
        showToast("添加成功");
        finish();
    }

    @Override
    public void commodityData(CommodityModifyGsonBean commodityModifyGsonBean) {

    }

    @Override
    public void lower(String state) {

    }

    @Override
    public void isFreight(String mag) {
        // "0" means freight is not configured, so the user is sent to FreightActivity instead of
        // seeing the picker. Any other value shows the names from expressList.
        if (mag.equals("0")) {
            startAc(FreightActivity.class);
            showToast("请设置运费信息");
        } else {
            ArrayList<String> strings = new ArrayList<>();

            // The names are built in the same order as expressList, so the picker position indexes
            // both lists.
            for (int i = 0; i < expressList.size();i++){
                ExpressTypeBean bean = expressList.get(i);
                strings.add(bean.getName());
            }

            OptionsPickerView pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String tx = strings.get(options1);
                    tvExpress.setText(tx);
                    // The stored code comes from the bean at the selected position, not from the
                    // displayed name.
                    ExpressTypeBean bean = expressList.get(options1);
                    express = bean.getType();

                }
            }).build();
            pvOptions2.setPicker(strings);
            pvOptions2.show();
        }
    }

    final GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first photo is used, since both requests open single-selection galleries.
            PhotoInfo photoInfo = resultList.get(0);
            File file = new File(photoInfo.getPhotoPath());
            switch (reqeustCode) {
                case 1001:
                    // The tag carries the file to getType, and Picasso shows it as a preview on
                    // the row.
                    ivTag.setTag(file);
                    Picasso.get().load(file).into(ivTag);
                    break;
                case 1002:
                    fileMain = file;
                    Picasso.get().load(file).into(ivMain);
                    break;
            }


        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };
}
