/*
 * Gives the commodity-type screen two lists. The top-level categories come from the server, and
 * the delivery options are a fixed list built locally.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.view.CommodityTypeView;
import com.torvivan.outofbusiness.bean.ExpressTypeBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityTypePresenter extends BasePresenter<CommodityTypeView, BaseModle> {
    //商品类目
    public void dataType() {
        // Each item of the data array supplies its gt_dalei name, in server order. A malformed
        // body is only logged, and typeData is not called.
        getmodle().post("mall/findListGoodsType.do").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONArray data = jsonObject.getJSONArray("data");
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) data.get(i);
                        String ct_type = jsonObject1.getString("gt_dalei");
                        strings.add(ct_type);
                    }
                    getV().typeData(strings);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //快递类型
    public void expressType() {
        // The five delivery options carry the codes 0 to 4 in the same order they are listed.
        ArrayList<ExpressTypeBean> expressTypeBeans = new ArrayList<>();
        expressTypeBeans.add(new ExpressTypeBean("包邮",0));
        expressTypeBeans.add(new ExpressTypeBean("普通快递",1));
        expressTypeBeans.add(new ExpressTypeBean("到店自提",2));
        expressTypeBeans.add(new ExpressTypeBean("顺丰",3));
        expressTypeBeans.add(new ExpressTypeBean("实时配送",4));
        getV().expressType(expressTypeBeans);
    }
}
