/*
 * Lists the user's videos with a title, time and cover image, each with a delete button. Tapping
 * delete posts the video id to the server. When the JSON answer reports state 1, the row is
 * removed from the adapter, and the server's message is shown either way.
 */
package com.torvivan.outofbusiness.ui.adapter;

import com.torvivan.outofbusiness.MyUrl;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.MyVideoGsonBean;
import com.torvivan.outofbusiness.utils.DeflateLoading;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoAdapter extends BaseQuickAdapter<MyVideoGsonBean.DataBean, BaseViewHolder> {
    public MyVideoAdapter() {
        super(R.layout.item_my_video);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyVideoGsonBean.DataBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_cover);
        helper.setText(R.id.tv_title, item.getV_name());
        helper.setText(R.id.tv_time, item.getTime());
        // v_url is a comma-separated list, and the first entry becomes the cover. For example
        // "a.jpg, b.jpg" loses its spaces and splits into [a.jpg, b.jpg], so a.jpg is loaded.
        List<String> myList = Arrays.asList(item.getV_url().replace(" ", "").split(","));
        Picasso.get().load(myList.get(0)).into(roundedImageView);
        // The id is taken at bind time, so the request targets this row's video even if the holder
        // is bound to another row later.
        final int id = item.getId();
        helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DeflateLoading deflateLoading = new DeflateLoading(mContext);
                deflateLoading.show();
                // Posts only the video id. The loading dialog stays up until the answer or its failure arrives.
                OkGo.<String>post(MyUrl.url + "video/delMyVideo.do")
                        .params("id", id)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                deflateLoading.hide();
                                try {
                                    JSONObject object = new JSONObject(body);
                                    int state = object.getInt("state");
                                    String message = object.getString("message");
                                    // Only state 1 removes the row. It is found by its video now
                                    // because rows may have shifted or been reused since binding.
                                    if (state == 1 && getData().contains(item)) {
                                        remove(getData().indexOf(item));
                                    }
                                    // The message is shown whatever the state. A body that is not
                                    // JSON or lacks either key throws JSONException, which is only
                                    // printed, so no toast appears.
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // A failed request hides the dialog and shows a fixed failure
                                // message; the row stays.
                                deflateLoading.hide();
                                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }
}
