/*
 * Binds auction summary rows: title, starting price, deposit and start time as labelled text, a
 * cover image via Picasso, and a details button that opens AuctionDetailsActivity.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.AuctionListGsonBean;
import com.torvivan.outofbusiness.ui.activity.AuctionDetailsActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class AuctionListAdapter extends BaseQuickAdapter<AuctionListGsonBean.DataBean, BaseViewHolder> {
    public AuctionListAdapter() {
        super(R.layout.item_aution_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuctionListGsonBean.DataBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_hade);
        helper.setText(R.id.tv_title, item.getAu_title());
        // Labels are joined by string concatenation, so values appear exactly as the bean returns
        // them, without formatting.
        helper.setText(R.id.tv_start_money, "起拍价：" + item.getAu_qipai_price());
        helper.setText(R.id.tv_ensure, "保证金：" + item.getAu_baozheng_price());
        helper.setText(R.id.tv_start_time, "开拍时间：" + item.getAu_start_time());
        Picasso.get().load(item.getAu_img()).into(roundedImageView);
        // Only the au_id int goes to the details screen. The listener is replaced on every bind,
        // so it always carries the current row's id.
        final int au_id = item.getAu_id();
        helper.setOnClickListener(R.id.btn_detals, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AuctionDetailsActivity.class);
                intent.putExtra("au_id", au_id);
                mContext.startActivity(intent);
            }
        });
    }
}
