/*
 * Lists chat conversations with the other user's avatar, name, last message details and time.
 * Tapping a row opens ServicerTalkActivity and passes it that user's name and id as the TALKNAME
 * and TALKISID extras.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.NewsInfoBean;
import com.torvivan.outofbusiness.ui.activity.ServicerTalkActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsAdapter extends BaseQuickAdapter<NewsInfoBean.InformationBean, BaseViewHolder> {
    public NewsAdapter() {
        super(R.layout.item_ry_ac_newsinfo);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewsInfoBean.InformationBean item) {
        CircleImageView roundedImageView = helper.getView(R.id.chhushi_iv);
        helper.setText(R.id.chhushi_tv, item.getU_name());
        helper.setText(R.id.chhushi_xq, item.getCh_details());
        helper.setText(R.id.chhushi_time, item.getCh_time());
        Picasso.get().load(item.getU_head()).into(roundedImageView);
        final String userId = item.getUser_id();
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from item when clicked, while userId was taken at bind time;
                // both come from the same bean bound to this row.
                Intent intent=new Intent(mContext, ServicerTalkActivity.class);
                intent.putExtra("TALKNAME",item.getU_name());
                intent.putExtra("TALKISID",userId);
                mContext.startActivity(intent);
            }
        });

    }
}
