/*
 * Binds review rows: reviewer name, avatar, star score and text, plus a nested three-column grid
 * of review photos driven by EvaluateGvAdapter.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.EvaluateGsonBean;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.ScaleRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateGsonBean.DataBean, BaseViewHolder> {
    public EvaluateAdapter() {
        super(R.layout.item_evaluate);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateGsonBean.DataBean item) {
        CircleImageView circleImageView = helper.getView(R.id.iv_hade);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvContent = helper.getView(R.id.tv_content);
        ScaleRatingBar scaleRatingBar = helper.getView(R.id.srb);
        TextView tvReply = helper.getView(R.id.tv_reply);
        // The reply line is hidden on every bind, and nothing in this adapter shows it again.
        tvReply.setVisibility(View.GONE);
        tvName.setText(item.getName());
        // An empty avatar string is mapped to null, because Picasso rejects an empty path while a
        // null one leaves the view without an image.
        Picasso.get().load(TextUtils.isEmpty(item.getHead_img()) ? null : item.getHead_img()).into(circleImageView);
        scaleRatingBar.setRating(item.getGc_score());
        tvContent.setText(item.getGc_content());
        // An empty or null gc_img gives an empty list, so the grid shows nothing. "u1, u2" gives
        // two cells, u1 and u2.
        List<String> list = TextUtils.isEmpty(item.getGc_img()) ? new ArrayList<String>()
                : Arrays.asList(item.getGc_img().replace(" ", "").split(","));
        RecyclerView recyclerView = helper.getView(R.id.rv_evaluate_item);
        // A new layout manager and adapter are created on every bind, so a recycled row never
        // shows the previous review's photos.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        EvaluateGvAdapter evaluateGvAdapter = new EvaluateGvAdapter();
        recyclerView.setAdapter(evaluateGvAdapter);
        evaluateGvAdapter.setNewData(list);
    }
}
