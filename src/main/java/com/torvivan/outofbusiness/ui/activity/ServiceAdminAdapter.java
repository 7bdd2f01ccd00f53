/*
 * Binds one staff entry to item_service_admin: the avatar through Picasso, the labelled name and
 * phone, and a permissions line built from three state flags.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.ServiceAdminGsonBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServiceAdminAdapter  extends BaseQuickAdapter<ServiceAdminGsonBean.DataBean,BaseViewHolder> {


    public ServiceAdminAdapter() {
        super(R.layout.item_service_admin);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceAdminGsonBean.DataBean item) {
        CircleImageView circleImageView=helper.getView(R.id.iv_hade);
        TextView tvName=helper.getView(R.id.tv_name);
        TextView tvPhone=helper.getView(R.id.tv_phone);
        TextView tvJurisdiction=helper.getView(R.id.tv_jurisdiction);

        // Picasso rejects an empty path string but accepts null, so an empty head_img is passed as
        // null instead.
        Picasso.get().load(TextUtils.isEmpty(item.getHead_img()) ? null : item.getHead_img()).into(circleImageView);
        tvName.setText("昵称："+item.getName());
        tvPhone.setText("账号："+item.getPhone());

        int kf_state = item.getKf_state();
        int dd_state = item.getDd_state();
        int kg_state = item.getKg_state();
        String ju="";
        // A flag counts only when it equals 1, and "/" goes between the parts present. For
        // example, kf 1, dd 0, kg 1 gives "客服/商品", and all flags off leave just the "权限:" label.
        if(kf_state==1){
            ju+="客服";
        }
        if(dd_state==1){
            if(!ju.equals("")){
                ju+="/";
            }
            ju+="订单";
        }
        if(kg_state==1){
            if(!ju.equals("")){
                ju+="/";
            }
            ju+="商品";
        }
        tvJurisdiction.setText("权限:"+ju);
    }
}
