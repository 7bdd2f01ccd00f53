/*
 * Binds goods rows in the item_admin_commodity_rv layout and turns its two buttons into a relist
 * action and a red delete action. Both actions post the goods id to an endpoint under MyUrl.url.
 * When the JSON reply has state 1, they remove the row from the adapter's data and show a toast.
 * Delete first asks for confirmation in an AlertDialog, while relisting posts at once. Any other
 * state value produces no visible change, and a JSON parse failure is only printed.
 */
package com.torvivan.outofbusiness.ui.adapter;

import com.torvivan.outofbusiness.MyUrl;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.CommdityUpGsonBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommdityLowerAdapter extends BaseQuickAdapter<CommdityUpGsonBean.DataBean, BaseViewHolder> {
    public CommdityLowerAdapter() {
        super(R.layout.item_admin_commodity_rv);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommdityUpGsonBean.DataBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_hade);
        helper.setText(R.id.tv_commodity_name, item.getG_title());
        // The price is shown through String.valueOf with a yen prefix, with no rounding or
        // formatting.
        helper.setText(R.id.tv_commodity_money, "¥" + String.valueOf(item.getG_price()));
        // g_img holds comma-separated image URLs. Spaces are stripped before splitting and only
        // the first URL is shown; for example "a.jpg, b.jpg" becomes ["a.jpg", "b.jpg"] and a.jpg
        // is loaded.
        List<String> list = Arrays.asList(item.getG_img().replace(" ", "").split(","));
        Picasso.get().load(list.get(0)).into(roundedImageView);
        // Captured as final so the network callbacks post this row's id even after the view has
        // been rebound to another item.
        final int g_id = item.getG_id();
        Button btnEdit = helper.getView(R.id.btn_edit);
        // Text and listener are set again on each bind because CommdityUpAdapter uses the same
        // layout, and there these buttons open the edit and evaluation screens.
        btnEdit.setText("上架");
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OkGo.<String>post(MyUrl.url + "mall/upDateUpperGoods.do")
                        .params("id", g_id).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int state = jsonObject.getInt("state");
                            // The item is looked up again rather than using the bind position,
                            // because the list may have shifted or the row may have gone while the
                            // request was in flight. contains keeps indexOf from returning -1.
                            if (state == 1 && getData().contains(item)) {
                                remove(getData().indexOf(item));
                                Toast.makeText(mContext, "商品上架成功", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // The btn_evaluate view is restyled here as the delete button, with a red background and
        // red text.
        Button btnDel = helper.getView(R.id.btn_evaluate);
        btnDel.setText("删除");
        btnDel.setBackgroundResource(R.drawable.btn_admin_commodity_red);
        btnDel.setTextColor(Color.parseColor("#ee2121"));
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("确定删除商品？");
                // Cancelable, so back or a tap outside closes the dialog without deleting
                // anything.
                builder.setCancelable(true);
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The dialog closes before the request is sent, and no progress
                                // indicator is shown while the request runs.
                                dialog.dismiss();
                                OkGo.<String>post(MyUrl.url + "mall/delGoods.do")
                                        .params("id", g_id).execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        String body = response.body();
                                        try {
                                            JSONObject jsonObject = new JSONObject(body);
                                            int state = jsonObject.getInt("state");
                                            // Same guard as relisting: the row is removed only if
                                            // it is still in the data, at its current index.
                                            if (state == 1 && getData().contains(item)) {
                                                remove(getData().indexOf(item));
                                                Toast.makeText(mContext, "商品删除成功", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });

                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                Dialog noticeDialog = builder.create();
                noticeDialog.show();
            }
        });
    }
}
