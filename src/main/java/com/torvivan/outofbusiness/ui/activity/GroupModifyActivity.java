/*
 * Edits an existing group-buy item whose id comes in the "g_id" intent extra. loaddate starts two
 * presenters: CommodityTypePresenter returns the category and express-type lists through typeData
 * and expressType, and GroupAddPresnter loads the item into data(). data() fills the form, splits
 * the stored image list into a main image and detail images, and builds one spec row through
 * addView. onClick turns taps into pickers, gallery requests, or the take-down and modify
 * requests, where getType collects the spec rows. A single gallery callback serves both the main
 * image and the row images, told apart by request code and the ivTag field.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.torvivan.outofbusiness.MVP.presenter.CommodityTypePresenter;
import com.torvivan.outofbusiness.MVP.presenter.GroupAddPresnter;
import com.torvivan.outofbusiness.MVP.view.CommodityTypeView;
import com.torvivan.outofbusiness.MVP.view.GroupAddView;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.CommodityAddBean;
import com.torvivan.outofbusiness.bean.CommodityModifyGsonBean;
import com.torvivan.outofbusiness.bean.ExpressTypeBean;
import com.torvivan.outofbusiness.bean.GroupDataGsonBean;
import com.torvivan.outofbusiness.ui.adapter.ImgSelectGvAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the view for both presenters, so their answers arrive as the overridden callbacks below.
 */
public class GroupModifyActivity extends BaseActivity<GroupAddPresnter> implements View.OnClickListener, CommodityTypeView, GroupAddView {
    private LinearLayout linearLayout;
    private List<String> typeList;
    private TextView tvType;
    private EditText editTitle;
    private List<String> brandList;
    private TextView tvBrand;
    private EditText editMoney;
    private EditText editPrimary;
    private GridView gvDetails;
    private TextView tvNum;
    private TextView tvTime;
    private ImageView ivMain;
    private List<ExpressTypeBean> expressList;
    private TextView tvExpress;
    private Button btnLower;
    private Button btnModify;
    /**
     * Express type code sent with the modify request; data() sets it from the loaded item and the
     * express picker overwrites it with the chosen entry's type.
     */
    private int express;
    /**
     * Spec rows inflated by addView, in the order added; getType walks this list and skips any row
     * set to GONE.
     */
    private List<View> views = new ArrayList<>();//存储所有的View
    /**
     * Id of the item being edited, sent with the load, modify and lower requests.
     */
    private int g_id;
    @Override
    protected GroupAddPresnter createP() {
        return new GroupAddPresnter();
    }

    @Override
    protected void initview() {
        linearLayout = findViewById(R.id.ll_add);
        tvType = findViewById(R.id.tv_type);
        editTitle = findViewById(R.id.edit_title);
        tvBrand = findViewById(R.id.tv_brand);
        editMoney = findViewById(R.id.edit_money);
        editPrimary = findViewById(R.id.edit_primary_oney);
        gvDetails = findViewById(R.id.gv_details);
        LinearLayout llNum = findViewById(R.id.ll_num);
        tvNum = findViewById(R.id.tv_num);
        LinearLayout llTime = findViewById(R.id.ll_time);
        tvTime = findViewById(R.id.tv_time);
        ivMain = findViewById(R.id.iv_main);
        tvExpress = findViewById(R.id.tv_express);
        btnLower = findViewById(R.id.btn_lower);
        btnModify = findViewById(R.id.btn_modify);
        findViewById(R.id.ll_state).setVisibility(View.VISIBLE);
        llTime.setOnClickListener(this);
        llNum.setOnClickListener(this);
        tvType.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setVisibility(View.GONE);
        tvBrand.setOnClickListener(this);
        ivMain.setOnClickListener(this);
        tvExpress.setOnClickListener(this);
        btnLower.setOnClickListener(this);
        btnModify.setOnClickListener(this);

    }

    @Override
    protected void loaddate() {
        // Falls back to -1 when the extra is missing.
        g_id = getIntent().getIntExtra("g_id", -1);
        // Separate presenter attached to this activity as CommodityTypeView; its two requests fill
        // typeList and expressList, which the type and express pickers and data() read later.
        CommodityTypePresenter commodityTypePresenter = new CommodityTypePresenter();
        commodityTypePresenter.attchView(this);
        commodityTypePresenter.dataType();
        commodityTypePresenter.expressType();
        imgDetailsAdapter = new ImgSelectGvAdapter(this);
        // Detail images go in this grid; 6 is passed as its maximum and the add icon as its
        // selector image.
        imgDetailsAdapter.setMax(6);
        imgDetailsAdapter.setSelImg(R.drawable.icon_commodity_add_img);
        gvDetails.setAdapter(imgDetailsAdapter);
        // Must come after the adapter is set, because data() adds the detail images to
        // imgDetailsAdapter.
        getP().data(g_id);
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "添加团购商品";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_group_add;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lower://下架
                getP().lower(g_id);
               break;
            case R.id.btn_modify://修改
                // Every field is read as currently shown, so values filled by data() are sent back
                // unchanged unless the user edited them.
                String title = editTitle.getText().toString();
                ArrayList<CommodityAddBean> commodityList = getType();
                String money = editMoney.getText().toString();
                String primary = editPrimary.getText().toString();
                String brand = tvBrand.getText().toString();
                String type = tvType.getText().toString();
                String num = tvNum.getText().toString();
                String time = tvTime.getText().toString();
                List<ImgSelectGvAdapter.ImgSelectBean> detailsList = imgDetailsAdapter.getList();
                // num must parse as an integer; data() fills it from the item's group count and
                // the picker offers only 2 to 5, otherwise Integer.valueOf throws
                // NumberFormatException.
                getP().setModify(g_id,title, type, brand, money, primary, express, commodityList,mainBean, detailsList, time, primary, Integer.valueOf(num));
                break;
            case R.id.iv_main:
                // Request code 1002 tells the shared gallery callback to store the result as the
                // main image.
                GalleryFinal.openGallerySingle(1002, onHanlderResultCallback);
                break;
            case R.id.ll_num:
                // Group-size choices; the picker reports an index, which maps back into this same
                // list.
                final ArrayList<String> strings = new ArrayList<>();
                strings.add("2");
                strings.add("3");
                strings.add("4");
                strings.add("5");
                OptionsPickerView pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        String tx = strings.get(options1);
                        tvNum.setText(tx);

                    }
                }).build();

                pvOptions2.setPicker(strings);//一级选择器
                pvOptions2.show();
                break;
            case R.id.ll_time:
                // Duration choices; the chosen label text itself is what goes into tvTime and is
                // later sent as time.
                final ArrayList<String> strings1 = new ArrayList<>();
                strings1.add("24小时");
                strings1.add("36小时");
                strings1.add("48小时");
                strings1.add("72小时");
                OptionsPickerView pvOptions3 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        String tx = strings1.get(options1);
                        tvTime.setText(tx);

                    }
                }).build();

                pvOptions3.setPicker(strings1);//一级选择器
                pvOptions3.show();
                break;
            case R.id.tv_brand:
                // Brands are loaded per category through getBrand, so no brand picker is offered
                // until a category is chosen.
                String s = tvType.getText().toString();
                if(s.equals("")){
                    showToast("请选择类目");
                    return;
                }
                OptionsPickerView pvOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        String tx = brandList.get(options1);
                        tvBrand.setText(tx);

                    }
                }).build();

                pvOptions1.setPicker(brandList);//一级选择器
                pvOptions1.show();
                break;
            case R.id.tv_type:
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        String tx = typeList.get(options1);
                        tvType.setText(tx);
                        // Loads brands for the new category and clears the brand field, since the
                        // old brand came from the previous category's list.
                        getP().getBrand(tx);
                        tvBrand.setText("");
                    }
                }).build();

                pvOptions.setPicker(typeList);//一级选择器
                pvOptions.show();
                break;
            case R.id.tv_express:
                // Asks the server whether freight settings exist; the reply arrives in isFreight,
                // which shows either the freight screen or the express picker.
                getP().isFreight();
                break;
        }
    }

    /**
     * Inflates one spec row into the form, filled from goodsTypeBean or left blank when it is
     * null, and registers it in views for getType.
     */
    private void addView(CommodityModifyGsonBean.DataBean.GoodsTypeBean goodsTypeBean) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_commodity_add, null, false);
        linearLayout.addView(inflate);
        EditText model = inflate.findViewById(R.id.edit_model);
        EditText money = inflate.findViewById(R.id.edit_money);
        EditText num = inflate.findViewById(R.id.edit_num);
        ImageView imageView = inflate.findViewById(R.id.iv_img);
        if (goodsTypeBean!=null){
            int cs_id = goodsTypeBean.getS_id();
            String cs_sku_attr = goodsTypeBean.getS_xinghao();
            double cs_price = goodsTypeBean.getS_price();
            int cs_sku = goodsTypeBean.getS_kucun();
            String cs_photo = goodsTypeBean.getS_xiangqing();
            // The spec id rides on the model field's tag so getType can send it back; -1 marks a
            // row with no existing spec.
            model.setTag(cs_id);
            model.setText(cs_sku_attr);
            money.setText(String.valueOf(cs_price));
            num.setText(String.valueOf(cs_sku));
            // The image tag starts as the stored URL string; picking a new image replaces it with
            // a File, and getType branches on which type it holds.
            imageView.setTag(cs_photo);
            Picasso.get().load(cs_photo).into(imageView);
        }else {
            model.setTag(-1);
        }
        views.add(inflate);
        View viewById = inflate.findViewById(R.id.iv_def);
        viewById.setVisibility(View.INVISIBLE);
        inflate.findViewById(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers which row's image asked for the pick so the 1001 branch of the
                // callback knows where to place the result.
                ivTag = (ImageView) view;
                GalleryFinal.openGallerySingle(1001, onHanlderResultCallback);
            }
        });
    }


    /**
     * Builds one CommodityAddBean per visible spec row, reading text from the fields and the spec
     * id and image from the view tags.
     */
    public ArrayList<CommodityAddBean> getType(){
        ArrayList<CommodityAddBean> commodityAddBeans = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if ((view.getVisibility()) != View.GONE) {
                EditText model = view.findViewById(R.id.edit_model);
                EditText money = view.findViewById(R.id.edit_money);
                EditText num = view.findViewById(R.id.edit_num);
                ImageView imageView = view.findViewById(R.id.iv_img);
                Object img = imageView.getTag();
                // The cast relies on addView always setting an Integer tag on the model field.
                int cs_id = (int)model.getTag();
                String strNum = num.getText().toString();
                String strMoney = money.getText().toString();
                String strModel = model.getText().toString();
                // Any blank field, or a row with no image tag, aborts the whole collection: a
                // toast is shown and an empty list is returned instead of the rows gathered so
                // far.
                if (strNum.equals("")||strMoney.equals("")||strModel.equals("")||img==null){
                    showToast("规格参数未填写");
                    commodityAddBeans = new ArrayList<>();
                    return commodityAddBeans;
                }
                CommodityAddBean commodityAddBean = new CommodityAddBean();
                commodityAddBean.setCs_id(cs_id);
                commodityAddBean.setNum(strNum);
                commodityAddBean.setMoney(strMoney);
                commodityAddBean.setModel(strModel);
                // A tag that is a File means a newly picked image, for example one chosen via
                // request 1001, and goes in img; a String means the unchanged server URL and goes
                // in imgUrl.
                if (img instanceof File) {
                    commodityAddBean.setImg((File) img);
                } else {
                    commodityAddBean.setImgUrl((String) img);
                }
                commodityAddBeans.add(commodityAddBean);
            }

        }
        return commodityAddBeans;
    }

    private ImgSelectGvAdapter imgDetailsAdapter;
    /**
     * Main image state handed to setModify: a URL with a null file after data(), or an empty URL
     * with a File after a new pick, so only one source is set at a time.
     */
    private ImgSelectGvAdapter.ImgSelectBean mainBean = new ImgSelectGvAdapter.ImgSelectBean("",null);
    private ImageView ivTag;

    /**
     * Shared by both gallery requests: 1001 writes into the row ImageView saved in ivTag, 1002
     * into mainBean and ivMain.
     */
    final GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first photo is used, since every request here opens single selection.
            PhotoInfo photoInfo = resultList.get(0);
            File file = new File(photoInfo.getPhotoPath());
            switch (reqeustCode) {
                case 1001:
                    ivTag.setTag(file);
                    Picasso.get().load(file).into(ivTag);
                    break;
                case 1002:
                    // Clearing the URL marks the local file as the main image's only source.
                    mainBean.setImg("");
                    mainBean.setFile(file);
                    Picasso.get().load(file).into(ivMain);
                    break;
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };
    private File fileMain;

    @Override
    public void typeData(List<String> list) {
        this.typeList = list;
    }

    @Override
    public void expressType(List<ExpressTypeBean> list) {
        expressList = list;
    }

    @Override
    public void brandData(List<String> list) {
        this.brandList = list;
    }

    @Override
    public void complete() {
        showToast("商品修改成功");
        finish();
    }

    @Override
    public void isFreight(String mag) {
        // The reply "0" means no freight settings exist, so the user is sent to FreightActivity
        // instead of being shown a picker.
        if (mag.equals("0")) {
            startAc(FreightActivity.class);
            showToast("请设置运费信息");
        } else {
            final ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < expressList.size(); i++) {
                strings.add(expressList.get(i).getName());
            }
            OptionsPickerView pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String tx = strings.get(options1);
                    tvExpress.setText(tx);
                    // Picker labels were built from expressList in the same order, so the chosen
                    // index selects the matching entry, whose type becomes express.
                    ExpressTypeBean expressTypeBean = expressList.get(options1);
                    express = expressTypeBean.getType();
                }
            }).build();
            pvOptions2.setPicker(strings);//一级选择器
            pvOptions2.show();
        }
    }

    @Override
    public void lower() {
        showToast("商品下架成功");
        finish();
    }

    @Override
    public void data(GroupDataGsonBean.DataBean goods) {
        String c_brand = goods.getG_brand();
        String c_commodity_type = goods.getG_type();
        String c_detail_img = goods.getG_img();
        String c_name = goods.getG_title();
        double c_price =goods.getG_price();
        double c_original_price = goods.getG_price_old();
        int c_commodity_state = goods.getG_state();
        int g_kuaidi = goods.getG_kuaidi();
        // Shows the stored express type's name by matching its code against expressList; this
        // needs expressType to have delivered the list first, since the loop reads it directly.
        express = g_kuaidi;
        for (ExpressTypeBean expressTypeBean : expressList) {
            int type = expressTypeBean.getType();
            if (express == type){
                tvExpress.setText(expressTypeBean.getName());
            }
        }
        // Loads brands for the stored category so the brand picker works without the user choosing
        // the category again.
        getP().getBrand(c_commodity_type);
        tvBrand.setText(c_brand);
        tvType.setText(c_commodity_type);
        editTitle.setText(c_name);
        editMoney.setText(String.valueOf(c_price));
        editPrimary.setText(String.valueOf(c_original_price));
        // The image field is a comma-separated list; for example "a.jpg, b.jpg,c.jpg" becomes
        // "a.jpg,b.jpg,c.jpg", giving main image a.jpg and details [b.jpg, c.jpg].
        String commodity = c_detail_img.replace(" ", "");
        List<String> commodityList = Arrays.asList(commodity.split(","));
        String imgMain = commodityList.get(0);
        mainBean.setImg(imgMain);
        mainBean.setFile(null);
        Picasso.get().load(imgMain).into(ivMain);
        ArrayList<String> details = new ArrayList<>();
        details.addAll(commodityList);
        details.remove(0);
        imgDetailsAdapter.addall(details);

        // Turns the item's flat spec fields into a GoodsTypeBean so addView can build the single
        // spec row the same way it handles any spec.
        CommodityModifyGsonBean.DataBean.GoodsTypeBean goodsTypeBean = new CommodityModifyGsonBean.DataBean.GoodsTypeBean();
        goodsTypeBean.setG_id(goods.getG_id());
        goodsTypeBean.setS_id(goods.getS_id());
        goodsTypeBean.setS_kucun(goods.getS_kucun());
        goodsTypeBean.setS_price(goods.getS_price());
        goodsTypeBean.setS_xiangqing(goods.getS_xiangqing());
        goodsTypeBean.setS_xinghao(goods.getS_xinghao());
        tvTime.setText(goods.getCo_time());
        tvNum.setText(String.valueOf(goods.getCo_num()));
        editPrimary.setText(String.valueOf(goods.getG_price_old()));
        addView(goodsTypeBean);
        commodityState(c_commodity_state);
    }

    /**
     * State 0 labels the button for taking the item down; any other value labels it for putting
     * the item back up.
     */
    public void commodityState(int state) {
        if (state == 0) {
            btnLower.setText("下架");
        } else {
            btnLower.setText("上架");
        }
    }
}
