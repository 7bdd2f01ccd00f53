/*
 * Drives a group-buy goods form through chains of POST requests. getBrand fills the brand picker.
 * upload creates a goods record, then uses the returned id to send one specification request per
 * spec plus one group-buy request. setModify does the same for an existing record through the
 * update endpoints. The spec callbacks share the pending counter, which is set just before the
 * fan-out, so the view's complete() fires once, when the last spec succeeds. A failure hides the
 * loading view and shows a toast instead. isFreight, lower and data are single requests whose
 * results go straight to the view.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import android.util.Log;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.view.GroupAddView;
import com.torvivan.outofbusiness.bean.CommodityAddBean;
import com.torvivan.outofbusiness.bean.GroupDataGsonBean;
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

public class GroupAddPresnter extends BasePresenter<GroupAddView, BaseModle> {

    // spec requests of the current save that have not yet succeeded
    private int pending;

    /**
     * Asks for the subcategories of the given category and hands their gt_xiaolei names to
     * brandData, with one fixed entry appended. For example, two rows from the server give a
     * three-item list. A JSON error is only printed, so the view receives nothing.
     */
    public void getBrand(String type) {
        PostRequest<String> params = getmodle().
                post("mall/findGoodsType.do")
                .params("gt_dalei", type);
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONArray data = jsonObject.getJSONArray("data");

                    ArrayList<String> strings = new ArrayList<>();

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject data1 = (JSONObject) data.get(i);
                        // getString throws JSONException when a row lacks gt_xiaolei, which
                        // abandons the whole list rather than skipping that row.
                        String brand = data1.getString("gt_xiaolei");
                        strings.add(brand);
                    }
                    // This is added after the loop, so it is always the last choice whatever the
                    // server returns.
                    strings.add("其他");

                    getV().brandData(strings);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks the form fields in a fixed order and shows a toast for the first empty one, sending
     * nothing. express == -1 means no courier type was picked. primary (the old price) is not
     * checked and may be sent empty.
     */
    public void upload(String title,
                       String type,
                       String brand,
                       String money,
                       String primary,
                       int express,
                       ArrayList<CommodityAddBean> commodityAddBeans,
                       File fileMain,
                       List<File> detailsFiles,
                       String co_time,
                       String co_price,
                       int co_num) {

        if (title.equals("")) {
            getV().showToast("标题为空");
        } else if (type.equals("")) {
            getV().showToast("类目为空");
        } else if (brand.equals("")) {
            getV().showToast("品牌为空");
        } else if (money.equals("")) {
            getV().showToast("商品售价为空");
        } else if (fileMain == null) {
            getV().showToast("商品主图为空");
        } else if (detailsFiles.size() == 0) {
            getV().showToast("商品详情图为空");
        } else if (commodityAddBeans.size() == 0) {
            getV().showToast("至少有一个规格");
        } else if (express == -1) {
            getV().showToast("请选择快递类型");
        } else {

            // Every goods record from this form is posted with g_pindan set to 1.
            PostRequest<String> params = getmodle().post("mall/insertGoods.do")
                    .params("g_title", title)
                    .params("g_type", type)
                    .params("g_brand", brand)
                    .params("g_price", money)
                    .params("g_price_old", primary)
                    .params("g_kuaidi", express)
                    .params("g_pindan", 1);

            // The main image goes under zfile. Each detail image is added under the same mFile
            // key, so the server receives several parts with that name, in list order.
            params.params("zfile", fileMain);

            for (File detailsFile : detailsFiles) {
                params.params("mFile", detailsFile);
            }
            // The loading view stays up until the last spec succeeds or some step fails.
            getV().showLoading(null);
            params.execute(new ViewCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int state = jsonObject.getInt("state");

                        if (state == 1) {
                            // data is the new goods id; every spec and the group-buy record are
                            // tied to it through g_id.
                            int data = jsonObject.getInt("data");
                            // upload every spec; the last of them to succeed finishes the screen
                            pending = commodityAddBeans.size();
                            for (int i = 0; i < commodityAddBeans.size(); i++) {
                                CommodityAddBean commodityAddBean = commodityAddBeans.get(i);
                                commoditySku(data, commodityAddBean);
                            }
                            // The group-buy request is sent alongside the specs and is not
                            // awaited; its response is only logged, so it never affects pending or
                            // complete().
                            group(data, co_time, co_price, co_num);
                        } else {
                            // When state is not 1, no spec or group-buy request is sent.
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
     * Posts one spec (model, stock, price and image) for goods id. On state 1 it decrements
     * pending, and only the callback that brings the count to zero hides the loading view and
     * calls complete(). For example, with three specs the count goes 3→2→1→0, and the third
     * success to arrive finishes the screen whatever the response order.
     */
    private void commoditySku(int id, CommodityAddBean commodityAddBean) {
        String num = commodityAddBean.getNum();
        File img = commodityAddBean.getImg();
        String model = commodityAddBean.getModel();
        String money = commodityAddBean.getMoney();
        PostRequest<String> post = getmodle().post("mall/insertSpecifications.do")
                .params("s_xinghao", model)
                .params("s_kucun", num)
                .params("s_price", money)
                .params("mFile", img)
                .params("g_id", id);

        post.execute(new ViewCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("CommodityAdd", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int state = jsonObject.getInt("state");
                    if (state == 1) {
                        if (--pending == 0) {
                            getV().hideLoading();
                            getV().complete();
                        }
                    } else {
                        // One failed spec hides the loading view at once, even while other spec
                        // requests are still in flight.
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
     * Posts the group-buy duration, price and head count for a goods id. The response is only
     * logged, with no state check and no view update.
     */
    public void group(int g_id, String co_time, String co_price, int co_num) {
        PostRequest<String> post = getmodle().post("mall/insertAssemble.do")
                .params("g_id", g_id)
                .params("co_time", co_time)
                .params("co_price", co_price)
                .params("co_num", co_num);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("Group", body);
            }
        });
    }

    /**
     * Shows the loading view and passes the response's message field to the view's isFreight.
     */
    public void isFreight() {
        getV().showLoading(null);
        getmodle().post("mall/isExpress.do").execute(new ViewCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                // The loading view is hidden before parsing, so a malformed body still clears it.
                getV().hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String message = jsonObject.getString("message");
                    getV().isFreight(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the goods id to the lower endpoint. The server's message is toasted whenever the body
     * parses, and the view's lower() is called only when state is 1.
     */
    public void lower(int cid) {
        PostRequest<String> request = getmodle().post("mall/upDateLowerGoods.do", false)
                .params("id", cid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int state = jsonObject.getInt("state");
                    String message = jsonObject.getString("message");
                    if (state == 1) getV().lower();
                    getV().showToast(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the group-buy record for a goods id, maps the body with Gson into GroupDataGsonBean
     * and passes its data part to the view.
     */
    public void data(int g_id) {
        PostRequest<String> post = getmodle().post("mall/findAssemble.do", false)
                .params("id", g_id);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                GroupDataGsonBean groupDataGsonBean = gson.fromJson(body, GroupDataGsonBean.class);
                GroupDataGsonBean.DataBean data = groupDataGsonBean.getData();

                getV().data(data);
            }
        });
    }

    /**
     * The update counterpart of upload. It runs the same field checks, but it neither checks the
     * main image nor checks express for -1. mainBean itself must be non-null because its getFile()
     * is called. The record is sent with g_state 0.
     */
    public void setModify(int c_id,
                          String title,
                          String type,
                          String brand,
                          String money,
                          String primary,
                          int express,
                          ArrayList<CommodityAddBean> commodityAddBeans,
                          ImgSelectGvAdapter.ImgSelectBean mainBean,
                          List<ImgSelectGvAdapter.ImgSelectBean> detailsFiles
            , String co_time,
                          String co_price,
                          int co_num) {

        if (title.equals("")) {
            getV().showToast("标题为空");
        } else if (type.equals("")) {
            getV().showToast("类目为空");
        } else if (brand.equals("")) {
            getV().showToast("品牌为空");
        } else if (money.equals("")) {
            getV().showToast("商品售价为空");
        } else if (detailsFiles.size() == 0) {
            getV().showToast("商品详情图为空");
        } else if (commodityAddBeans.size() == 0) {
            getV().showToast("至少有一个规格");
        } else {

            PostRequest<String> params = getmodle().post("mall/upDateGoods.do")
                    .params("g_id", c_id)
                    .params("g_title", title)
                    .params("g_type", type)
                    .params("g_brand", brand)
                    .params("g_price", money)
                    .params("g_price_old", primary)
                    .params("g_kuaidi", express)
                    .params("g_pindan", 1)
                    .params("g_state", 0);
            // new images are uploaded as files, already stored ones are sent back as URLs
            String urlImg = "";
            // As an example, a kept main image a and details [new file, kept b, kept c] give the
            // string "a," then "a,b," and finally "a,b,c", while the new file goes as an mFile
            // part.
            File file = mainBean.getFile();
            if (file == null) {
                urlImg += mainBean.getImg() + "," ;
            } else {
                params.params("zfile", file);
            }
            for (int i = 0; i < detailsFiles.size(); i++) {
                ImgSelectGvAdapter.ImgSelectBean imgSelectBean = detailsFiles.get(i);
                File file1 = imgSelectBean.getFile();
                String img = imgSelectBean.getImg();
                if (file1 != null) {
                    params.params("mFile", file1);
                } else {
                    urlImg += img;
                    //添加图片路径分隔符
                    if (i != detailsFiles.size() - 1) {
                        urlImg += ",";
                    }
                }
            }
            // g_img carries the kept image URLs joined by commas. It is sent even when every image
            // is new, in which case it is empty.
            params.params("g_img", urlImg);
            getV().showLoading(null);
            params.execute(new ViewCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    Log.e("TAG", body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int state = jsonObject.getInt("state");

                        if (state == 1) {
                            // Counting works as in upload, but each spec goes to modifySku, which
                            // updates by the spec's own id rather than creating a spec.
                            pending = commodityAddBeans.size();
                            for (int i = 0; i < commodityAddBeans.size(); i++) {
                                CommodityAddBean commodityAddBean = commodityAddBeans.get(i);
                                int cs_id = commodityAddBean.getCs_id();
                                modifySku(commodityAddBean);
                            }
                            // The group-buy update for the same goods id is sent alongside the
                            // specs and is not awaited.
                            modifyGroup(c_id,co_time,co_price,co_num);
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
     * Updates one spec by its s_id. The image is sent as the stored URL in s_xiangqing when
     * getImgUrl() is non-empty, otherwise as a new file under mFile. getImgUrl() must not return
     * null, because equals is called on it. Success and failure drive pending exactly as in
     * commoditySku.
     */
    public void modifySku(final CommodityAddBean sku) {
        PostRequest<String> post = getmodle().post("mall/upDateSpecifications.do");
        post.params("s_id", String.valueOf(sku.getCs_id()));
        post.params("s_xinghao", sku.getModel());
        post.params("s_kucun", String.valueOf(sku.getNum()));
        post.params("s_price", String.valueOf(sku.getMoney()));
        String urlImg = sku.getImgUrl();
        File file = sku.getImg();
        if (!urlImg.equals("")) {
            post.params("s_xiangqing", urlImg);
        } else {
            post.params("mFile", file);
        }

        post.execute(new ViewCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("modifySku", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int state = jsonObject.getInt("state");
                    if (state == 1) {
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
     * The update counterpart of group; its response is only logged.
     */
    public void modifyGroup(int g_id, String co_time, String co_price, int co_num) {
        PostRequest<String> post = getmodle().post("mall/upDateCollage.do")
                .params("g_id", g_id)
                .params("co_time", co_time)
                .params("co_price", co_price)
                .params("co_num", co_num);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("Group", body);
            }
        });
    }

}
