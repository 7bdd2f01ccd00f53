/*
 * Lists users with avatar, name, follower and following counts, and a button whose look reflects
 * the logged-in user's relation to that user. Each bind tags the button with the row's u_id and
 * fires isFollow, which paints the button from the reply. Tapping calls follow, which shows the
 * shared loading dialog, posts to insertFollow and repaints from the reply message. Both callbacks
 * compare the button tag with the u_id they were issued for, and drop the reply once the recycled
 * button belongs to another user. The current user's id is read from SharedPrefsUtil under user_id
 * and parsed as an int for each request.
 */
package com.torvivan.outofbusiness.ui.adapter;

import com.torvivan.outofbusiness.MyUrl;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.FansGsonBean;
import com.torvivan.outofbusiness.utils.DeflateLoading;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class FansAdapter extends BaseQuickAdapter<FansGsonBean.DataBean, BaseViewHolder> {
    public FansAdapter() {
        super(R.layout.item_fans);
    }

    /**
     * Created lazily on the first follow call and reused for every later one. It is shown before
     * each request and hidden in both the success and error callbacks.
     */
    private DeflateLoading deflateLoading;

    @Override
    protected void convert(BaseViewHolder helper, FansGsonBean.DataBean item) {
        CircleImageView iv_hade = helper.getView(R.id.iv_hade);
        TextView tvFans = helper.getView(R.id.tv_fans_num);
        TextView tvFollow = helper.getView(R.id.tv_follow_num);
        TextView tvName = helper.getView(R.id.tv_name);
        final Button button = helper.getView(R.id.btn_follow);
        // mutate gives this button its own background drawable state, so the setStroke calls below
        // recolour only this button and not others sharing the same drawable.
        button.getBackground().mutate();
        String head_img = item.getHead_img();
        tvFollow.setText(String.valueOf(item.getGuanzhu()));
        tvFans.setText(String.valueOf(item.getFensi()));
        tvName.setText(item.getNickname());
        Picasso.get().load(TextUtils.isEmpty(head_img) ? null : head_img).into(iv_hade);
        final int u_id = item.getU_id();
        // The tag has to be set before isFollow runs, because the reply callbacks compare against
        // it.
        button.setTag(u_id);
        isFollow(u_id, button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                follow(u_id, button);
            }
        });
    }

    /**
     * The button's new look depends only on the reply message. The follow-success text gives the
     * grey un-follow label, and any other message gives the teal follow label.
     */
    public void follow(final int u_id, final Button button) {
        if (deflateLoading == null) {
            deflateLoading = new DeflateLoading(mContext);
        }
        deflateLoading.show();
        OkGo.<String>post(MyUrl.url + "mall/insertFollow.do")
                .params("u_id", Integer.valueOf((String) SharedPrefsUtil.getData("user_id", "")).intValue())
                .params("is_u_id", u_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Hidden before the tag check, so the dialog closes even when the reply is
                        // discarded.
                        deflateLoading.hide();
                        // Example: the row for user 7 is recycled for user 9 while the request
                        // runs. The tag now reads 9, so the reply for 7 is ignored and the button
                        // keeps user 9's state.
                        if (!Integer.valueOf(u_id).equals(button.getTag())) {
                            return;
                        }
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.getString("message").equals("关注成功")) {
                                button.setText("取消关注");
                                button.setTextColor(Color.parseColor("#666666"));
                                GradientDrawable mGroupDrawable = (GradientDrawable) button.getBackground();
                                mGroupDrawable.setStroke(1, Color.parseColor("#666666"));
                            } else {
                                button.setText("+关注");
                                button.setTextColor(Color.parseColor("#2fd3db"));
                                GradientDrawable mGroupDrawable = (GradientDrawable) button.getBackground();
                                mGroupDrawable.setStroke(1, Color.parseColor("#2fd3db"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the button is left unchanged and only a toast is shown.
                        deflateLoading.hide();
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Queries the current relation without a loading dialog. A message of "0" paints the teal
     * follow label, and any other message paints the grey followed label.
     */
    public void isFollow(final int u_id, final Button button) {
        OkGo.<String>post(MyUrl.url + "mall/isFollow.do")
                .params("u_id", Integer.valueOf((String) SharedPrefsUtil.getData("user_id", "")).intValue())
                .params("is_u_id", u_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Same stale-row guard as in follow: a reply for a user no longer shown on
                        // this button is dropped.
                        if (!Integer.valueOf(u_id).equals(button.getTag())) {
                            return;
                        }
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.getString("message").equals("0")) {
                                button.setText("+关注");
                                button.setTextColor(Color.parseColor("#2fd3db"));
                                GradientDrawable mGroupDrawable = (GradientDrawable) button.getBackground();
                                mGroupDrawable.setStroke(1, Color.parseColor("#2fd3db"));
                            } else {
                                button.setText("已关注");
                                button.setTextColor(Color.parseColor("#666666"));
                                GradientDrawable mGroupDrawable = (GradientDrawable) button.getBackground();
                                mGroupDrawable.setStroke(1, Color.parseColor("#666666"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
