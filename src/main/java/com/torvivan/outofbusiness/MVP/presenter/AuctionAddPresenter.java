/*
 * Creates an auction listing. add() checks the required text fields and images in a fixed order,
 * stops at the first missing one with a toast, and otherwise posts every field and file as one
 * request. The JSON reply's state decides between the success path, which calls complete(), and a
 * failure toast.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.view.AuctionAddView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionAddPresenter extends BasePresenter<AuctionAddView,BaseModle> {

    public void add(String au_title,
                    String au_start_time,
                    String au_end_time,
                    String au_qipai_price,
                    String au_add_price,
                    String au_baozheng_price,
                    String au_miaoshu,
                    File zFile,
                    List<File> mFile){
        // Each field is checked in turn and only the first empty one is reported. au_miaoshu is
        // not checked, so an empty description is still sent.
        if(au_title.equals(""))
            getV().showToast("请输入标题");
        else if(au_start_time.equals(""))
            getV().showToast("请选择开拍时间");
        else if(au_end_time.equals(""))
            getV().showToast("请选择结拍时间");
        else if(au_qipai_price.equals(""))
            getV().showToast("请输入起拍价格");
        else if(au_add_price.equals(""))
            getV().showToast("请输入最低加价");
        else if(au_baozheng_price.equals(""))
            getV().showToast("请输入保证金");
        else if(zFile==null)
            getV().showToast("请选择商品主图");
        else if(mFile.size()==0)
            getV().showToast("至少选择一个商品详情图");
        else {
            // Along with the stored user and shop ids, au_upordown is always sent as 0.
            PostRequest<String> stringPostRequest = getmodle()
                    .post("mall/insertAuction.do")
                    .params("au_title", au_title)
                    .params("au_start_time", au_start_time)
                    .params("au_end_time", au_end_time)
                    .params("au_qipai_price", au_qipai_price)
                    .params("au_add_price", au_add_price)
                    .params("au_baozheng_price", au_baozheng_price)
                    .params("au_miaoshu", au_miaoshu)
                    .params("zFile", zFile)
                    .params("au_upordown", 0);
            // Every detail image is added under the same "mFile" key, so three images make three
            // parts with that name.
            for (File file : mFile) {
                stringPostRequest.params("mFile", file);
            }
            stringPostRequest
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // Only state 1 counts as success. Other values, a missing key or a body
                        // that is not JSON show the failure toast.
                        if(jsonObject.getInt("state")==1){
                            getV().showToast("添加拍卖成功");
                            getV().complete();
                        }else
                            getV().showToast("添加拍卖失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getV().showToast("添加拍卖失败");
                    }
                }
            });
        }
    }
}
