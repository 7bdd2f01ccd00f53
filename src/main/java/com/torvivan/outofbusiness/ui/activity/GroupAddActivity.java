/*
 * Form for creating a group-buy product. It has a title, prices, category and brand, express type,
 * group size, time limit, a main image, detail images, and one or more specification rows that can
 * be added and hidden. Category and express lists are loaded by a separate CommodityTypePresenter
 * that reports back through typeData and expressType. The brand list is requested from
 * GroupAddPresnter only after a category is picked, and it arrives in brandData. Images come from
 * GalleryFinal through one shared callback that tells requests apart by code: 1001 for a
 * specification row, 1002 for the main image. The submit button gathers everything and hands it to
 * the presenter's upload, and complete() closes the screen once that succeeds.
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
import com.torvivan.outofbusiness.MVP.presenter.CommodityTypePresenter;
import com.torvivan.outofbusiness.MVP.presenter.GroupAddPresnter;
import com.torvivan.outofbusiness.MVP.view.CommodityTypeView;
import com.torvivan.outofbusiness.MVP.view.GroupAddView;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.CommodityAddBean;
import com.torvivan.outofbusiness.bean.ExpressTypeBean;
import com.torvivan.outofbusiness.bean.GroupDataGsonBean;
import com.torvivan.outofbusiness.ui.adapter.ImgSelectGvAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupAddActivity extends BaseActivity<GroupAddPresnter> implements View.OnClickListener, CommodityTypeView, GroupAddView {

    /**
     * The image view of the specification row whose picture is being chosen. It is set just before
     * the gallery opens with code 1001, so the shared callback knows which row to fill.
     */
    private ImageView ivTag;
    /**
     * Every specification row ever inflated, in order. Removed rows stay in this list but are set
     * to GONE, and getType skips them.
     */
    private List<View> views = new ArrayList<>();
    private LinearLayout linearLayout;
    /**
     * Category names. They stay null until typeData delivers them, so the category picker depends
     * on that request having answered.
     */
    private List<String> typeList;
    private TextView tvType, tvBrand, tvExpress, tvNum, tvTime;
    private ImageView ivMain;
    private ImgSelectGvAdapter imgDetailsAdapter;
    private GridView gvDetails;
    /**
     * The picked main image. It stays null until the gallery returns with code 1002.
     */
    private File fileMain;
    private EditText editTitle, editMoney, editPrimary;
    private List<ExpressTypeBean> expressList;
    private List<String> brandList;
    /**
     * Type code of the chosen ExpressTypeBean. It stays -1 until a choice is made in the picker
     * that isFreight opens.
     */
    private int express = -1;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_group_add;
    }

    @Override
    protected GroupAddPresnter createP() {
        return new GroupAddPresnter();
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
        LinearLayout llNum = (LinearLayout) findViewById(R.id.ll_num);
        tvNum = (TextView) findViewById(R.id.tv_num);
        LinearLayout llTime = (LinearLayout) findViewById(R.id.ll_time);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivMain = (ImageView) findViewById(R.id.iv_main);
        tvExpress = (TextView) findViewById(R.id.tv_express);


        llTime.setOnClickListener(this);
        llNum.setOnClickListener(this);
        tvType.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        tvBrand.setOnClickListener(this);
        ivMain.setOnClickListener(this);
        tvExpress.setOnClickListener(this);
    }

    @Override
    protected void loaddate() {
        // This presenter is separate from getP() and is attached by hand to this activity as its
        // CommodityTypeView. Its two requests fill typeList and expressList asynchronously.
        CommodityTypePresenter commodityTypePresenter = new CommodityTypePresenter();
        commodityTypePresenter.attchView(this);
        commodityTypePresenter.dataType();
        commodityTypePresenter.expressType();

        // The detail-image grid adapter is given a limit of 6 and the add-image icon. Its picked
        // files are read back with getFileList at submit.
        imgDetailsAdapter = new ImgSelectGvAdapter(this);
        imgDetailsAdapter.setMax(6);
        imgDetailsAdapter.setSelImg(R.drawable.icon_commodity_add_img);
        gvDetails.setAdapter(imgDetailsAdapter);

        // Starts the form with one specification row, whose delete icon addView keeps invisible.
        addView();
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "添加团购商品";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                // The selected index indexes typeList directly, because the picker was given that
                // same list.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = typeList.get(options1);
                        tvType.setText(tx);
                        // Picking a category requests that category's brands and clears the brand
                        // text, so a brand from an earlier category is not kept.
                        getP().getBrand(tx);
                        tvBrand.setText("");
                    }
                }).build();
                pvOptions.setPicker(typeList);
                pvOptions.show();
                break;

            case R.id.tv_add:
                addView();

                break;

            case R.id.btn_add:
                String title = editTitle.getText().toString();
                // getType returns an empty list if any visible row is incomplete. In that case it
                // has already shown its own message.
                ArrayList<CommodityAddBean> commodityList = getType();

                String money = editMoney.getText().toString();
                String primary = editPrimary.getText().toString();
                String brand = tvBrand.getText().toString();
                String type = tvType.getText().toString();
                String num = tvNum.getText().toString();
                String time = tvTime.getText().toString();
                // Only the group size is checked here. The other values go to the presenter as
                // they are.
                if (num.equals("")) {
                    showToast("请选择成团人数");
                    return;
                }
                // Integer.valueOf cannot fail on num here, because tvNum is only set from the
                // fixed picker values "2" to "5" and the empty case has just been handled.
                getP().upload(title, type, brand, money, primary, express, commodityList, fileMain, imgDetailsAdapter.getFileList(), time, primary, Integer.valueOf(num));

                break;
            case R.id.tv_brand:
                String s1 = tvType.getText().toString();
                // Brands depend on the chosen category, so the picker is only opened once a
                // category is set.
                if (s1.equals("")) {
                    showToast("请选择类目");
                    return;
                }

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
                // The answer arrives later in isFreight, which either opens the freight screen or
                // the express picker.
                getP().isFreight();
                break;
            case R.id.iv_main:
                // Code 1002 routes the picked picture to the main image in the shared callback.
                GalleryFinal.openGallerySingle(1002, onHanlderResultCallback);
                break;
            case R.id.ll_time:
                final ArrayList<String> strings1 = new ArrayList<>();
                // The time limit is sent as the displayed text, for example "48小时", not as a
                // number of hours.
                strings1.add("24小时");
                strings1.add("36小时");
                strings1.add("48小时");
                strings1.add("72小时");
                OptionsPickerView pvOptions3 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = strings1.get(options1);
                        tvTime.setText(tx);
                    }
                }).build();
                pvOptions3.setPicker(strings1);
                pvOptions3.show();

                break;
            case R.id.ll_num:
                // Group sizes from 2 to 5. The chosen text is what btn_add later parses as an
                // integer.
                final ArrayList<String> strings = new ArrayList<>();
                strings.add("2");
                strings.add("3");
                strings.add("4");
                strings.add("5");
                OptionsPickerView pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = strings.get(options1);
                        tvNum.setText(tx);
                    }
                }).build();
                pvOptions2.setPicker(strings);
                pvOptions2.show();

                break;

        }
    }

    /**
     * Inflates one specification row and appends it both to the layout and to views. The row's
     * image view holds its picked File as a tag, which getType reads back.
     */
    private void addView() {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.item_commodity_add, null, false);
        linearLayout.addView(inflate);
        views.add(inflate);
        View viewById = inflate.findViewById(R.id.iv_def);
        // Only the first row gets an invisible delete icon, so at least one row can never be
        // removed. The first call gives size 1 and INVISIBLE; the second call gives size 2 and
        // VISIBLE.
        viewById.setVisibility(views.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the row instead of removing it keeps views and the layout in step.
                // getType treats GONE rows as deleted.
                inflate.setVisibility(View.GONE);
            }
        });
        inflate.findViewById(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers the tapped image view before opening the gallery, because the callback
                // only receives the request code.
                ivTag = (ImageView) view;
                GalleryFinal.openGallerySingle(1001, onHanlderResultCallback);

            }
        });

    }

    /**
     * Builds one CommodityAddBean per visible row, in on-screen order. Model, price, quantity and
     * a picked image are all required.
     */
    public ArrayList<CommodityAddBean> getType() {
        ArrayList<CommodityAddBean> commodityAddBeans = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view.getVisibility() != View.GONE) {
                EditText model = (EditText) view.findViewById(R.id.edit_model);
                EditText money = (EditText) view.findViewById(R.id.edit_money);
                EditText num = (EditText) view.findViewById(R.id.edit_num);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                File img = (File) imageView.getTag();

                String strNum = num.getText().toString();
                String strMoney = money.getText().toString();
                String strModel = model.getText().toString();

                // The first incomplete row stops the loop and shows a message. An empty list is
                // returned rather than a partial one, so two complete rows and one incomplete row
                // give zero beans.
                if (strNum.equals("") || strMoney.equals("") || strModel.equals("") || img == null) {
                    showToast("规格参数未填写");
                    commodityAddBeans = new ArrayList<>();
                    return commodityAddBeans;
                }

                CommodityAddBean commodityAddBean = new CommodityAddBean();
                commodityAddBean.setNum(strNum);
                commodityAddBean.setMoney(strMoney);
                commodityAddBean.setModel(strModel);
                commodityAddBean.setImg(img);

                commodityAddBeans.add(commodityAddBean);
            }
        }
        return commodityAddBeans;
    }

    @Override
    public void typeData(List<String> list) {
        typeList = list;

    }

    @Override
    public void expressType(List<ExpressTypeBean> list) {
        expressList = list;

    }

    @Override
    public void brandData(List<String> list) {
        brandList = list;
    }

    @Override
    public void complete() {
        showToast("商品添加成功");
        finish();
    }

    @Override
    public void isFreight(String mag) {
        // The presenter reports "0" when no freight values are set. The user is then sent to
        // FreightActivity instead of being shown the picker.
        if (mag.equals("0")) {
            startAc(FreightActivity.class);
            showToast("请设置运费信息");
        } else {
            final ArrayList<String> strings = new ArrayList<>();
            // Express names are listed in the same order as expressList, so the picker index maps
            // straight back to its bean.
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
                    // Stores the bean's type code rather than its name. This code is what upload
                    // receives as express.
                    express = expressTypeBean.getType();
                }
            }).build();
            pvOptions2.setPicker(strings);
            pvOptions2.show();
        }
    }

    /**
     * Part of GroupAddView, but this screen makes no use of it.
     */
    @Override
    public void data(GroupDataGsonBean.DataBean dataBean) {

    }

    @Override
    public void lower() {

    }

    final GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first result is used, since both gallery calls use openGallerySingle.
            PhotoInfo photoInfo = resultList.get(0);
            File file = new File(photoInfo.getPhotoPath());
            switch (reqeustCode) {
                case 1001:
                    // The file is kept as the row image view's tag so getType can find it at
                    // submit.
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
