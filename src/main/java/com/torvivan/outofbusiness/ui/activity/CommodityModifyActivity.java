/*
 * Edit screen for an existing commodity, loaded by the id passed in the intent. loaddate first
 * asks a CommodityTypePresenter for the category list and the express types, then asks the main
 * presenter for the commodity. The answers arrive in typeData, expressType and commodityData.
 * commodityData fills the form, splits the stored image list into one main image and the detail
 * grid, and adds one spec row per stored spec. Spec rows are tracked in views, and deleted rows
 * are only hidden, with their server ids collected in defId. The modify button gathers the visible
 * rows through getType and hands everything to setModify. One gallery callback serves both the
 * main image and the spec images, told apart by request code 1001 or 1002.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import java.util.Arrays;
import java.util.List;

public class CommodityModifyActivity extends BaseActivity<CommodityAddPresenter> implements View.OnClickListener, CommodityTypeView, CommoditytAddView {
    private LinearLayout linearLayout;
    private TextView tvType; //类目
    private EditText editTitle; //标题
    private TextView tvBrand; //品牌
    private EditText editMoney; //现价
    private EditText editPrimary; //原价
    /**
     * Spec ImageView most recently tapped; it is set just before the gallery opens with code 1001,
     * so the callback knows which row receives the picked file.
     */
    private ImageView ivTag;  //当前选择图片的规格图
    private ImgSelectGvAdapter imgDetailsAdapter;//详情
    /**
     * Main image holder: img keeps the remote URL while file is null, and picking a new image
     * clears img and sets file instead.
     */
    private ImgSelectGvAdapter.ImgSelectBean mainBean = new ImgSelectGvAdapter.ImgSelectBean("", null);//主图
    /**
     * Every spec row ever inflated, including hidden ones; getType skips rows whose visibility is
     * GONE.
     */
    private List<View> views = new ArrayList<>();//规格view
    private List<String> typeList; //类目集合
    private Button btnLower; //下架按钮
    private TextView tvExpress; //快递
    /**
     * Numeric express type code sent with the modification, taken from the loaded goods or from
     * the express picker; it is not the displayed name.
     */
    private int express; //快递类型
    private List<ExpressTypeBean> expressList; //快递类型集合
    private int c_commodity_state;//商品状态
    private GridView gvDetails;
    private ImageView ivMain;
    private Button btnModify;
    private int g_id; //商品id
    /**
     * Server ids of loaded spec rows the user deleted; rows added on this screen carry -1 and are
     * never put here.
     */
    private List<Integer> defId = new ArrayList<>();//存放删除view的id
    private List<String> brandList; //品牌集合

    @Override
    protected CommodityAddPresenter createP() {
        return new CommodityAddPresenter();
    }

    @Override
    protected void initview() {
        linearLayout = (LinearLayout) findViewById(R.id.ll_add);
        tvType = (TextView) findViewById(R.id.tv_type);
        editTitle = (EditText) findViewById(R.id.edit_title);
        tvBrand = (TextView) findViewById(R.id.tv_brand);
        editMoney = (EditText) findViewById(R.id.edit_money);
        editPrimary = (EditText) findViewById(R.id.edit_primary_oney);
        gvDetails = (GridView) findViewById(R.id.gv_details);
        // The shared ac_commodity_add layout is reused, so its add button is hidden and the modify
        // and lower buttons are used instead.
        findViewById(R.id.btn_add).setVisibility(View.GONE);
        btnLower = (Button) findViewById(R.id.btn_lower);
        btnModify = (Button) findViewById(R.id.btn_modify);
        tvType.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        tvExpress = (TextView) findViewById(R.id.tv_express);
        ivMain = (ImageView) findViewById(R.id.iv_main);
        btnLower.setOnClickListener(this);
        btnModify.setOnClickListener(this);
        tvBrand.setOnClickListener(this);
        tvExpress.setOnClickListener(this);
        ivMain.setOnClickListener(this);
    }

    @Override
    protected void loaddate() {
        // Falls back to -1 when the caller did not supply a commodity id.
        g_id = getIntent().getIntExtra("g_id", -1);
        CommodityTypePresenter commodityTypePresenter = new CommodityTypePresenter();
        // Attaching this activity as the view makes typeData and expressType deliver their lists
        // here.
        commodityTypePresenter.attchView(this);
        commodityTypePresenter.dataType();
        commodityTypePresenter.expressType();
        //详情适配器
        imgDetailsAdapter = new ImgSelectGvAdapter(this);
        // Caps the detail grid at six images; the main image is held separately in mainBean.
        imgDetailsAdapter.setMax(6);
        imgDetailsAdapter.setSelImg(R.drawable.icon_commodity_add_img);
        gvDetails.setAdapter(imgDetailsAdapter);
        // Loads the commodity itself; the result comes back through commodityData.
        getP().getDate(g_id);

    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "修改商品";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_commodity_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //下架商品
            case R.id.btn_lower:
                //创建对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("确定下架商品？");
                builder.setCancelable(true);
                //确定按钮事件
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Runs only after the user confirms; the presenter's answer arrives in
                        // lower(String), which closes the screen.
                        getP().lower(g_id);
                    }
                });
                //取消按钮事件
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Dialog noticeDialog = builder.create();
                noticeDialog.show();
                break;
            //修改商品
            case R.id.btn_modify:
                String title = editTitle.getText().toString();
                // getType returns an empty list after a toast when any visible row is incomplete,
                // so commodityList can be empty here.
                ArrayList<CommodityAddBean> commodityList = getType();
                String money = editMoney.getText().toString();
                String primary = editPrimary.getText().toString();
                String brand = tvBrand.getText().toString();
                String type = tvType.getText().toString();
                List<ImgSelectGvAdapter.ImgSelectBean> detailsList = imgDetailsAdapter.getList();
                // defId carries the ids of removed specs alongside the remaining rows.
                getP().setModify(g_id, title, type, brand, money, primary, express, commodityList, mainBean, detailsList, defId);
                break;
            //添加
            case R.id.tv_add:
                addView(null);
                break;
            //类目选择
            case R.id.tv_type:
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = typeList.get(options1);
                        // A new category clears the brand and reloads the brand list for that
                        // category, because brands are looked up per category; brandData replaces
                        // brandList when the reply arrives.
                        tvType.setText(tx);
                        tvBrand.setText("");
                        getP().getBrand(tx);
                    }
                }).build();
                pvOptions.setPicker(typeList);
                pvOptions.show();
                break;
            case R.id.tv_brand:
                OptionsPickerView pvOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = brandList.get(options1);
                        tvBrand.setText(tx);
                    }
                }).build();
                pvOptions1.setPicker(brandList);
                pvOptions1.show();
                break;
            case R.id.tv_express:
                //类型集合
                final ArrayList<String> strings = new ArrayList<>();
                // Names are copied in the same order as expressList, so the picked index options1
                // selects both the label and the matching ExpressTypeBean.
                for (int i = 0; i < expressList.size(); i++) {
                    strings.add(expressList.get(i).getName());
                }
                OptionsPickerView pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = strings.get(options1);
                        tvExpress.setText(tx);
                        ExpressTypeBean expressTypeBean = expressList.get(options1);
                        express = expressTypeBean.getType();
                    }

                }).build();
                pvOptions2.setPicker(strings);
                pvOptions2.show();
                break;
            case R.id.iv_main:
                // Request code 1002 marks the main image, so the shared callback writes into
                // mainBean and ivMain.
                GalleryFinal.openGallerySingle(1002, onHanlderResultCallback);
                break;
        }
    }

    //相册选择回调
    final GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            //分辨图片，resultList集合中存放的是图片地址信息
            PhotoInfo photoInfo = resultList.get(0);
            File file = new File(photoInfo.getPhotoPath());
            switch (reqeustCode) {
                case 1001:
                    // Storing the File as the tag is how getType later tells a newly picked spec
                    // image (File) from an already uploaded one (String URL).
                    ivTag.setTag(file);
                    Picasso.get().load(file).into(ivTag);
                    break;
                case 1002:
                    // Clearing the URL and setting the file marks the main image as a new local
                    // upload.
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

    //添加规格的View
    private void addView(CommodityModifyGsonBean.DataBean.GoodsTypeBean goodsTypeBean) {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.item_commodity_add, null, false);
        linearLayout.addView(inflate);
        final EditText model = (EditText) inflate.findViewById(R.id.edit_model);
        EditText money = (EditText) inflate.findViewById(R.id.edit_money);
        EditText num = (EditText) inflate.findViewById(R.id.edit_num);
        final ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_img);
        if (goodsTypeBean != null) {
            int cs_id = goodsTypeBean.getS_id();
            String cs_sku_attr = goodsTypeBean.getS_xinghao();
            double cs_price = goodsTypeBean.getS_price();
            int cs_sku = goodsTypeBean.getS_kucun();
            String cs_photo = goodsTypeBean.getS_xiangqing();
            // The model field's tag carries the spec id that getType sends back as cs_id.
            model.setTag(cs_id);
            model.setText(cs_sku_attr);
            money.setText(String.valueOf(cs_price));
            num.setText(String.valueOf(cs_sku));
            // The image URL is kept as the tag so an unchanged image can be resent by URL.
            imageView.setTag(cs_photo);
            Picasso.get().load(cs_photo).into(imageView);
        } else {
            model.setTag(-1);
        }
        views.add(inflate);
        inflate.findViewById(R.id.iv_def).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是有shuxing_id的将id加入集合
                int tag = (int) model.getTag();
                // Only rows that came from the server have a real id whose deletion must be
                // reported.
                if (tag != -1) {
                    defId.add(tag);
                }
                // The row is hidden, not removed, so it stays in views and getType skips it by
                // visibility.
                inflate.setVisibility(View.GONE);
            }
        });
        inflate.findViewById(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the tapped image so the 1001 callback loads the picked file into this
                // row.
                ivTag = (ImageView) v;
                GalleryFinal.openGallerySingle(1001, onHanlderResultCallback);
            }
        });

    }

    //获取规格的方法
    public ArrayList<CommodityAddBean> getType() {
        ArrayList<CommodityAddBean> commodityAddBeans = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view.getVisibility() != View.GONE) {
                EditText model = (EditText) view.findViewById(R.id.edit_model);
                EditText money = (EditText) view.findViewById(R.id.edit_money);
                EditText num = (EditText) view.findViewById(R.id.edit_num);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                Object img = imageView.getTag();
                // -1 for rows added on this screen, otherwise the stored spec id.
                int cs_id = (int) model.getTag();
                String strNum = num.getText().toString();
                String strMoney = money.getText().toString();
                String strModel = model.getText().toString();
                if (strNum.equals("") || strMoney.equals("") || strModel.equals("") || img == null) {
                    showToast("规格参数未填写");
                    return new ArrayList<>();
                }
                CommodityAddBean commodityAddBean = new CommodityAddBean();
                if (img instanceof File) {
                    commodityAddBean.setImg((File) img);
                } else {
                    commodityAddBean.setImgUrl((String) img);
                }
                commodityAddBean.setCs_id(cs_id);
                commodityAddBean.setNum(strNum);
                commodityAddBean.setMoney(strMoney);
                commodityAddBean.setModel(strModel);
                commodityAddBeans.add(commodityAddBean);
            }
        }
        return commodityAddBeans;
    }

    //商品类目
    @Override
    public void typeData(List<String> list) {
        this.typeList = list;
    }

    //快递类型
    @Override
    public void expressType(List<ExpressTypeBean> list) {
        expressList = list;
    }

    @Override
    public void brandData(List<String> brandList) {
        this.brandList = brandList;
    }

    //修改完成
    @Override
    public void complete() {
        showToast("修改成功");
        finish();
    }

    @Override
    public void commodityData(CommodityModifyGsonBean commodityModifyGsonBean) {
        CommodityModifyGsonBean.DataBean data = commodityModifyGsonBean.getData();
        CommodityModifyGsonBean.DataBean.GoodsBean goods = data.getGoods();
        String c_brand = goods.getG_brand(); //品牌
        String c_commodity_type = goods.getG_type();  //商品类目
        String c_detail_img = goods.getG_img(); //商品图片
        String c_name = goods.getG_title();  //商品标题
        double c_price = goods.getG_price(); //商品现价
        double c_original_price = goods.getG_price_old();  //商品原价
        c_commodity_state = goods.getG_state(); //商品状态

        String g_kuaidi = goods.getG_kuaidi();
        // g_kuaidi must hold a decimal integer; Integer.valueOf throws NumberFormatException
        // otherwise.
        express = Integer.valueOf(g_kuaidi);
        // Needs expressList from expressType to be filled already; when no type matches, tvExpress
        // keeps its previous text.
        for (ExpressTypeBean expressTypeBean : expressList) {
            int type = expressTypeBean.getType();
            if (express == type) {
                tvExpress.setText(expressTypeBean.getName());
            }
        }
        //品牌
        getP().getBrand(c_commodity_type);
        tvBrand.setText(c_brand);
        //类目
        tvType.setText(c_commodity_type);
        //标题
        editTitle.setText(c_name);
        //金额
        editMoney.setText(String.valueOf(c_price));
        editPrimary.setText(String.valueOf(c_original_price));

        //细节图
        String commodity = c_detail_img.replace(" ", "");
        List<String> commoditysList = Arrays.asList(commodity.split(","));
        List<String> commodityList = new ArrayList<>();
        for (int i = 0; i < commoditysList.size(); i++) {
            if (!TextUtils.isEmpty(commoditysList.get(i))) {
                commodityList.add(commoditysList.get(i));
            }
        }
        //展示主图
        String imgMain = commodityList.get(0);
        mainBean.setImg(imgMain);
        mainBean.setFile(null);
        Picasso.get().load(imgMain).into(ivMain);

        //详情集合
        ArrayList<String> details = new ArrayList<>();
        details.addAll(commodityList);
        // remove(int) drops index 0, the main image, leaving only detail images for the grid.
        details.remove(0);
        imgDetailsAdapter.addall(details);



        //规格数据
        List<CommodityModifyGsonBean.DataBean.GoodsTypeBean> goodsType = data.getGoodsType();
        for (int i = 0; i < goodsType.size(); i++) {
            CommodityModifyGsonBean.DataBean.GoodsTypeBean goodsTypeBean = goodsType.get(i);
            addView(goodsTypeBean);
        }
        // Sets the lower button's label from the loaded state.
        commodityState(c_commodity_state);
    }

    //下架商品
    @Override
    public void lower(String state) {
        finish();
    }

    @Override
    public void isFreight(String mag) {

    }

    //根据商品状态设置按钮文字
    public void commodityState(int state) {
        // State 0 shows the take-off-shelf label; any other value shows the put-on-shelf label.
        if (state == 0) {
            btnLower.setText("下架");
        } else {
            btnLower.setText("上架");
        }
    }

}
