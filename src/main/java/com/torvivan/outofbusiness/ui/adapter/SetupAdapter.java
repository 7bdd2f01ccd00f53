/*
 * Shows settings rows with a name and an optional size text on the right. A row hides the size
 * text only when its size string is empty.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.SetupBean;

public class SetupAdapter extends BaseQuickAdapter<SetupBean, BaseViewHolder> {
    public SetupAdapter() {
        super(R.layout.item_setup);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetupBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvSize = helper.getView(R.id.tv_size);
        String name = item.getName();
        String size = item.getSize();
        // Visibility is reset to VISIBLE first because a reused row may still have it hidden. size
        // must be non-null, or equals throws.
        tvSize.setVisibility(View.VISIBLE);
        if (size.equals("")) {
            tvSize.setVisibility(View.GONE);
        }
        tvName.setText(name);
        tvSize.setText(size);
    }
}
