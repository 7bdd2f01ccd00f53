/*
 * Shows one review photo per grid cell, loaded by Picasso from the URL string item. Tapping a cell
 * opens ImgDialog with that same URL.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.ui.dialog.ImgDialog;
import com.squareup.picasso.Picasso;

public class EvaluateGvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EvaluateGvAdapter() {
        super(R.layout.item_evaluate_gv);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        ImageView view = helper.getView(R.id.iv_item);
        Picasso.get().load(item).into(view);
        // The listener is set on each bind, so it captures the current cell's URL and not one left
        // from a recycled cell.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ImgDialog(mContext, item).show();
            }
        });
    }
}
