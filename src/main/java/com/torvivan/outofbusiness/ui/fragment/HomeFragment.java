/*
 * Builds the home screen from a banner pager, a three-column grid of shop data fetched from the
 * server, and a three-column grid of shortcuts that open admin screens. There is no presenter:
 * data posts the stored shop id directly and fills the grid adapter from the parsed HomeGsonBean.
 * Shortcut taps are gated by flags read from SharedPrefsUtil and compared against 1. A failed
 * check shows a toast instead of starting the activity.
 */
package com.torvivan.outofbusiness.ui.fragment;

import com.torvivan.outofbusiness.MyUrl;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivan.outofbusiness.MVP.Base.BaseFragment;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.HomeGsonBean;
import com.torvivan.outofbusiness.ui.activity.AdminOrderActivity;
import com.torvivan.outofbusiness.ui.activity.AdminShopActivity;
import com.torvivan.outofbusiness.ui.activity.AuctionAdminActivity;
import com.torvivan.outofbusiness.ui.activity.CommodityAdminActivity;
import com.torvivan.outofbusiness.ui.activity.MyVideoActivity;
import com.torvivan.outofbusiness.ui.activity.ServiceAdminActivity;
import com.torvivan.outofbusiness.ui.adapter.HomeAdapter;
import com.torvivan.outofbusiness.ui.adapter.HomeClassificationAdapter;
import com.torvivan.outofbusiness.ui.adapter.VpImgAdapter;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.torvivan.outofbusiness.utils.VpNavigation;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private ViewPager viewPager;
    private RecyclerView recyclerView;
    private RecyclerView rvClassification;
    /**
     * Kept as a field because the network callback in data fills it after initview returns.
     */
    private HomeAdapter homeAdapter;

    /**
     * No presenter is created; all loading happens in data.
     */
    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected int setview() {
        return R.layout.fr_home;
    }

    @Override
    protected void initview() {
        viewPager = findviewById(R.id.vp_home);
        recyclerView = findviewById(R.id.rv_home);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        rvClassification = findviewById(R.id.rv_classification);
        rvClassification.setLayoutManager(new GridLayoutManager(context, 3));
        HomeClassificationAdapter homeClassificationAdapter = new HomeClassificationAdapter();
        rvClassification.setAdapter(homeClassificationAdapter);
        // Shortcut taps are handled by this fragment's onItemClick.
        homeClassificationAdapter.setOnItemClickListener(this);
        homeAdapter = new HomeAdapter();
        recyclerView.setAdapter(homeAdapter);

        // data runs only from initview, so unlike the fragments that reload in onResume, this grid
        // is not refreshed on resume.
        vpInit();
        data();
    }

    private void data() {
        // A missing sh_id yields -1, which is still sent as the id parameter.
        Integer sh_id = (Integer) SharedPrefsUtil.getData("sh_id", -1);
        Log.e("Home", sh_id + "---");
        OkGo.<String>post(MyUrl.url + "mall/findMyData.do")
                .params("id", sh_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Gson gson = new Gson();
                        // The response body is parsed as HomeGsonBean, and its data list replaces
                        // the grid contents.
                        HomeGsonBean homeGsonBean = gson.fromJson(body, HomeGsonBean.class);
                        homeAdapter.setNewData(homeGsonBean.getData());
                    }
                });
    }

    private void vpInit() {
        // The same banner image is added twice, which gives a two-page pager. The list size, 2, is
        // also handed to VpNavigation together with the ll_vp container.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(R.mipmap.test_vp);
        arrayList.add(R.mipmap.test_vp);
        viewPager.setAdapter(new VpImgAdapter(context, arrayList));
        VpNavigation.VpNavigation(context, viewPager, (LinearLayout) findviewById(R.id.ll_vp), arrayList.size());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is the tapped shortcut index. 0 opens CommodityAdminActivity, 1
        // AdminOrderActivity, 2 AdminShopActivity, 3 AuctionAdminActivity, 4 ServiceAdminActivity
        // and 5 MyVideoActivity. Any other position does nothing.
        switch (position) {
            case 0:
                // Flags default to -1 when unset, so a missing flag is refused like any value
                // other than 1. For example, an absent kg_state gives -1 and shows the toast.
                Integer kg_state = (Integer) SharedPrefsUtil.getData("kg_state", -1);
                if (kg_state != 1) {
                    showToast("权限不足");
                    return;
                }
                startAc(CommodityAdminActivity.class);
                break;
            case 1:
                Integer dd_state = (Integer) SharedPrefsUtil.getData("dd_state", -1);
                if (dd_state != 1) {
                    showToast("权限不足");
                    return;
                }
                startAc(AdminOrderActivity.class);
                break;
            case 2:
                Integer kf_state = (Integer) SharedPrefsUtil.getData("kf_state", -1);
                if (kf_state != 1) {
                    showToast("权限不足");
                    return;
                }
                startAc(AdminShopActivity.class);

                break;
            case 3:
                // Auctions reuse the kg_state flag that gates position 0, so one flag controls
                // both screens.
                Integer kg_state1 = (Integer) SharedPrefsUtil.getData("kg_state", -1);
                if (kg_state1 != 1) {
                    showToast("权限不足");
                    return;
                }
                startAc(AuctionAdminActivity.class);


                break;
            case 4:
                // Unlike the other gates, this one checks the hopkeeper flag and shows its own
                // message.
                Integer hopkeeper = (Integer) SharedPrefsUtil.getData("hopkeeper", -1);
                if (hopkeeper != 1) {
                    showToast("此账号不是店主账号");
                    return;
                }
                startAc(ServiceAdminActivity.class);
                break;
            case 5:
                // The video screen opens without any flag check.
                startAc(MyVideoActivity.class);
                break;
        }
    }
}
