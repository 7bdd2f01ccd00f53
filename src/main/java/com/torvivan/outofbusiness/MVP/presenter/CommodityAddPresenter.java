/*
 * Drives the add and edit commodity screen: it checks the form, posts the goods record with its
 * images, then sends one request per specification and closes the screen once every specification
 * request has succeeded. The upload and setModify paths share the pending counter, which is set
 * only after the goods request returns state 1 and is counted down by commoditySku and modifySku.
 * Any non-1 state or unparsable body hides the loading indicator and shows a failure toast. The
 * other methods load the subcategory list, load an existing commodity for editing, take a
 * commodity off sale and query the express status, each passing its parsed result to the view.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import android.util.Log;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.modle.CommoditytAddView;
import com.torvivan.outofbusiness.bean.CommodityAddBean;
import com.torvivan.outofbusiness.bean.CommodityModifyGsonBean;
import com.torvivan.outofbusiness.ui.adapter.ImgSelectGvAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityAddPresenter extends BasePresenter<CommoditytAddView, BaseModle> {
    // Specification requests of the current save that have not yet succeeded.
    private int pending;

    //上传
    public void upload(String title, String type, String brand, String money, String primary,
                       int express, final ArrayList<CommodityAddBean> commodityAddBeans, File fileMain, final List<File> detailsFiles) {
        // The checks run in this order, and only the first failing one shows a toast. Nothing is
        // sent unless every field, the main image, at least one detail image and at least one
        // specification are present.
        if (title.equals("")) {
            getV().showToast("标题为空");
        } else if (type.equals("")) {
            getV().showToast("类目为空");
        } else if (brand.equals("")) {
            getV().showToast("品牌为空");
        } else if (money.equals("")) {
            getV().showToast("商品售价为空");
        } else if (fileMain==null) {
            getV().showToast("商品主图为空");
        } else if (detailsFiles.size()==0) {
            getV().showToast("商品详情图为空");
        } else if (commodityAddBeans.size()==0) {
            getV().showToast("至少有一个规格");
        } else {
            // The price fields go as the raw strings from the form, and g_pindan is always sent as
            // 0.
            PostRequest<String> params = getmodle().post("mall/insertGoods.do")
                    .params("g_title", title)
                    .params("g_type", type)
                    .params("g_brand", brand)
                    .params("g_price", money)
                    .params("g_price_old", primary)
                    .params("g_kuaidi", express)
                    .params("g_pindan", 0);
            // The main image goes under zfile, and each detail image is added under the same key
            // mFile.
            params.params("zfile",fileMain);
            for (File file : detailsFiles) {
                params.params("mFile",file);
            }
            // The loading indicator stays up after this call. commoditySku hides it when the last
            // specification still pending succeeds, or when one fails.
            getV().showLoading(null);
            params.execute(new ViewCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int state = jsonObject.getInt("state");
                        if (state==1) {
                            // The new goods id is returned in data, and every specification
                            // request sends it as g_id.
                            int data = jsonObject.getInt("data");
                            // Every specification counts down pending, so hideLoading and complete
                            // are called once, after all of them have succeeded in any order.
                            pending = commodityAddBeans.size();
                            // For example, with three specifications pending starts at 3, the
                            // successes take it to 2, 1 and then 0, and only the third success
                            // calls complete.
                            for (int i = 0; i < commodityAddBeans.size(); i++) {
                                CommodityAddBean commodityAddBean = commodityAddBeans.get(i);
                                commoditySku(data,commodityAddBean);
                            }
                        } else {
                            // A state other than 1 means the goods record was not saved, so no
                            // specification request is sent.
                            getV().hideLoading();
                            getV().showToast("修改失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getV().hideLoading();
                        getV().showToast("修改失败");
                    }
                }
            });
        }
    }

    //规格
    private void commoditySku(int id,final CommodityAddBean commodityAddBean) {
        // Each specification is sent as its own request carrying its model, stock, price and image
        // file, linked to the goods through g_id.
        String num = commodityAddBean.getNum();
        File img=commodityAddBean.getImg();
        String model=commodityAddBean.getModel();
        String money=commodityAddBean.getMoney();
        PostRequest<String> post = getmodle().post("mall/insertSpecifications.do")
                .params("s_xinghao",model)
                .params("s_kucun",num)
                .params("s_price",money)
                .params("mFile",img)
                .params("g_id",id);
        post.execute(new ViewCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("CommodityAdd", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int state = jsonObject.getInt("state");
                    // Success is silent until no specification is pending; the last one to succeed
                    // closes the screen.
                    if (state==1) {
                        // The counter is decremented before the comparison, so only the success
                        // that brings it to zero ends the flow.
                        if (--pending == 0) {
                            getV().hideLoading();
                            getV().complete();
                        }
                    } else {
                        // A failing specification hides the loading indicator at once, even while
                        // other specification requests are still pending.
                        getV().hideLoading();
                        getV().showToast("修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getV().hideLoading();
                    getV().showToast("修改失败");
                }
            }
        });
    }

    //商品小类
    public void getBrand(String type) {
        Log.e("TAG",type);
        // The chosen category is sent as gt_dalei, and each item of the returned data array
        // supplies one gt_xiaolei name.
        getmodle().post("mall/findGoodsType.do").params("gt_dalei",type)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONArray data = jsonObject.getJSONArray("data");
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) data.get(i);
                        String brand = jsonObject1.getString("gt_xiaolei");
                        strings.add(brand);
                    }
                    // A fixed extra entry is appended after the server's names, so the view always
                    // gets at least one choice when the body parses.
                    strings.add("其他");
                    getV().brandData(strings);
                } catch (JSONException e) {
                    // A malformed body is only logged, and brandData is not called.
                    e.printStackTrace();
                }
            }
        });
    }

    //编辑数据
    public void getDate(int g_id) {
        Log.e("Commodity", g_id + "");

        getmodle().post("mall/findSingleton.do").params("id", g_id).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("Commodity", body);
                // Gson maps the whole body onto CommodityModifyGsonBean, which is handed to the
                // view to prefill the edit form.
                CommodityModifyGsonBean commodityModifyGsonBean = gson.fromJson(body, CommodityModifyGsonBean.class);
                getV().commodityData(commodityModifyGsonBean);
            }
        });
    }

    //修改
    public void setModify(final int c_id, String title, String type, String brand, String money, String primary,
                          int express, final ArrayList<CommodityAddBean> commodityAddBeans, ImgSelectGvAdapter.ImgSelectBean mainBean,
                          List<ImgSelectGvAdapter.ImgSelectBean> detailsFiles, List<Integer> delId) {
        // These are the same field checks as upload, but without the image checks, because
        // existing images can be kept rather than re-sent.
        if (title.equals("")) {
            getV().showToast("标题为空");
        } else if (type.equals("")) {
            getV().showToast("类目为空");
        } else if (brand.equals("")) {
            getV().showToast("品牌为空");
        } else if (money.equals("")) {
            getV().showToast("商品售价为空");
        } else if (commodityAddBeans.size()==0) {
            getV().showToast("至少有一个规格");
        } else {
            // The update also sends the goods id and a fixed g_state of 0.
            PostRequest<String> params = getmodle().post("mall/upDateGoods.do")
                    .params("g_id", c_id)
                    .params("g_title", title)
                    .params("g_type", type)
                    .params("g_brand", brand)
                    .params("g_price", money)
                    .params("g_price_old", primary)
                    .params("g_kuaidi", express)
                    .params("g_pindan", 0)
                    .params("g_state",0);
            // keptUrls collects the URLs of images that were not replaced, each followed by a
            // comma. For example, a kept main image a.jpg plus details [new file, b.jpg] gives
            // "a.jpg,b.jpg,", and the new file goes as mFile.
            String keptUrls="";
            File mainFile = mainBean.getFile();
            // A main bean with no file stands for the existing image being kept. mainBean itself
            // must be non-null.
            if (mainFile == null) {
                keptUrls=keptUrls+mainBean.getImg()+",";
            } else {
                params.params("zfile", mainFile);
            }
            // new detail images go as mFile, kept ones go back as URLs in g_img
            for (int i = 0; i < detailsFiles.size(); i++) {
                ImgSelectGvAdapter.ImgSelectBean detail = detailsFiles.get(i);
                if (detail.getFile() != null) {
                    params.params("mFile", detail.getFile());
                } else {
                    keptUrls += detail.getImg() + ",";
                }
            }
            params.params("g_img", keptUrls);

            Log.e("TAG",keptUrls);
            // The removed ids are joined with commas and no trailing comma, so [4, 7, 9] becomes
            // "4,7,9" and an empty list leaves the empty string.
            String del="";
            for (int i = 0; i < delId.size(); i++) {
                Integer integer = delId.get(i);
                if (i!=0) {
                    del=del+",";
                }
                del=del+integer;
            }
            getV().showLoading(null);
            // A copy is needed because the anonymous callback can only capture an effectively
            // final local, and del is reassigned in the loop.
            final String finalDel = del;
            params.execute(new ViewCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    Log.e("TAG",body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int state = jsonObject.getInt("state");
                        if (state==1) {
                            // Both new and existing specifications count toward pending, since
                            // commoditySku and modifySku both decrement it.
                            pending = commodityAddBeans.size();
                            for (int i = 0; i < commodityAddBeans.size(); i++) {
                                CommodityAddBean commodityAddBean = commodityAddBeans.get(i);
                                // A cs_id of -1 marks a specification that does not exist on the
                                // server yet, so it is inserted under c_id. Any other id is
                                // updated in place.
                                if (commodityAddBean.getCs_id()==-1) {//新增
                                    commoditySku(c_id,commodityAddBean);
                                } else {//修改
                                    modifySku(commodityAddBean);
                                }
                                if (!finalDel.equals("")) {
                                    delSku(finalDel);
                                }
                            }
                        } else {
                            getV().hideLoading();
                            getV().showToast("修改失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getV().hideLoading();
                        getV().showToast("修改失败");
                    }
                }
            });
        }
    }


    /**
     * 修改规格
     */
    public void modifySku(final CommodityAddBean commodityAddBean){
        // The numeric fields are turned into strings with String.valueOf before they are sent.
        PostRequest<String> post = getmodle().post("mall/upDateSpecifications.do");
        post.params("s_id",String.valueOf(commodityAddBean.getCs_id()));
        post.params("s_xinghao",commodityAddBean.getModel());
        post.params("s_kucun",String.valueOf(commodityAddBean.getNum()));
        post.params("s_price",String.valueOf(commodityAddBean.getMoney()));
        String imgUrl = commodityAddBean.getImgUrl();
        File img = commodityAddBean.getImg();
        // A non-empty imgUrl keeps the existing image by sending its URL as s_xiangqing. Otherwise
        // the new file goes as mFile. getImgUrl must not return null.
        if (!imgUrl.equals("")) {
            post.params("s_xiangqing",imgUrl);
        } else {
            post.params("mFile",img);
        }
        post.execute(new ViewCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("modifySku", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int state = jsonObject.getInt("state");
                    if (state==1) {
                        // This shares the pending counter with commoditySku, so a mix of inserts
                        // and updates still completes once.
                        if (--pending == 0) {
                            getV().hideLoading();
                            getV().complete();
                        }
                    } else {
                        getV().hideLoading();
                        getV().showToast("修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getV().hideLoading();
                    getV().showToast("修改失败");
                }
            }
        });
    }

    /**
     * 删除规格
     * @param id
     */
    public void delSku(String id){
        // The ids are sent as one comma-separated string, and the response is only logged, with no
        // effect on loading or pending.
        getmodle().post("mall/delSpecifications.do").params("id",id).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("delSku", body);
            }
        });
    }

    /**
     * 下架商品
     * @param cid
     */
    public void lower(int cid) {
        getmodle().post("mall/upDateLowerGoods.do",false)
                .params("id",cid)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int state = jsonObject.getInt("state");
                    String message = jsonObject.getString("message");
                    // The view is told the commodity went off sale only on state 1, but the server
                    // message is shown as a toast in either case.
                    if (state==1) {
                        getV().lower("");
                    }
                    getV().showToast(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*是否开通快递*/
    public void isFreight() {
        // The loading indicator is hidden before parsing, so it goes away even when the body is
        // malformed.
        getV().showLoading(null);
        getmodle().post("mall/isExpress.do").execute(new ViewCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                getV().hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String message = jsonObject.getString("message");
                    // The server's message string is passed through unchanged, and the view
                    // decides what it means.
                    getV().isFreight(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
