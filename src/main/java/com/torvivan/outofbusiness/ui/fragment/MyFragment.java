/*
 * Shows the profile screen: a RecyclerView whose header holds the shop's avatar and name, with
 * menu rows that open the wallet, fans, freight and settings screens. The header is filled by
 * data, which runs on every resume, posts the stored shop id and parses the reply with the shared
 * Gson instance. Only the wallet row is gated, by the hopkeeper flag.
 */
package com.torvivan.outofbusiness.ui.fragment;

import com.torvivan.outofbusiness.MyUrl;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivan.outofbusiness.MVP.Base.BaseFragment;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.AdminShopGsonBean;
import com.torvivan.outofbusiness.ui.activity.FansActivity;
import com.torvivan.outofbusiness.ui.activity.FreightActivity;
import com.torvivan.outofbusiness.ui.activity.SetupActivity;
import com.torvivan.outofbusiness.ui.activity.WalletActivity;
import com.torvivan.outofbusiness.ui.adapter.MyAdapter;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment extends BaseFragment {
    private CircleImageView imageView;
    private TextView tvName;
    /**
     * Created in initview and reused by every response in data, so data depends on initview having
     * run first.
     */
    private Gson gson;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected int setview() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initview() {
        gson = new Gson();
        RecyclerView recyclerView = findviewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MyAdapter myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        // The header is inflated on its own and added to the adapter. Its avatar and name views
        // are kept in fields so that data can update them later.
        View inflate = LayoutInflater.from(context).inflate(R.layout.hade_my, null, false);
        myAdapter.addHeaderView(inflate);
        imageView = inflate.findViewById(R.id.iv_hade);
        tvName = inflate.findViewById(R.id.tv_name);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 0 opens WalletActivity after the hopkeeper check, 1 FansActivity, 2
                // FreightActivity and 3 SetupActivity. Any other position does nothing.
                switch (position) {
                    case 0:
                        // An unset flag reads as -1 and is refused like any value other than 1.
                        Integer hopkeeper = (Integer) SharedPrefsUtil.getData("hopkeeper", -1);
                        if (hopkeeper != 1) {
                            showToast("此账号不是店主账号");
                            return;
                        }
                        startAc(WalletActivity.class);
                        break;
                    case 1:
                        startAc(FansActivity.class);
                        break;
                    case 2:
                        startAc(FreightActivity.class);
                        break;
                    case 3:
                        startAc(SetupActivity.class);
                        break;

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the avatar and name whenever the fragment comes back into view,
        // for example after SetupActivity.
        data();
    }

    private void data() {

        // This is -1 when no shop id is stored, and it is still sent.
        Integer sh_id = (Integer) SharedPrefsUtil.getData("sh_id", -1);
        OkGo.<String>post(MyUrl.url + "mall/findMyShop.do")
                .params("id", sh_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        AdminShopGsonBean adminShopGsonBean = gson.fromJson(body, AdminShopGsonBean.class);
                        AdminShopGsonBean.DataBean data = adminShopGsonBean.getData();
                        // With no data object, the header keeps whatever it showed before, which
                        // on the first load is the layout's own content.
                        if (data == null) {
                            return;
                        }
                        String sh_img = data.getSh_img();
                        String sh_name = data.getSh_name();

                        // Picasso loads the image URL into the circular avatar in the background,
                        // while the name is set at once.
                        Picasso.get().load(sh_img).into(imageView);
                        tvName.setText(sh_name);

                    }
                });
    }
}
