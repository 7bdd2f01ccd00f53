/*
 * Lists admin orders of one kind in a vertical RecyclerView. The "key" int from the fragment
 * arguments sets the adapter's type and is sent to AdminOrderPresnter.date each time the fragment
 * resumes. The presenter hands the result back through data, which replaces the adapter's list.
 */
package com.torvivan.outofbusiness.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torvivan.outofbusiness.MVP.Base.BaseFragment;
import com.torvivan.outofbusiness.MVP.presenter.AdminOrderPresnter;
import com.torvivan.outofbusiness.MVP.view.AdminOrderView;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.AdminOrderGsonBean;
import com.torvivan.outofbusiness.ui.adapter.AdminOrderAdapter;

import java.util.List;

public class AdminOrderFragment extends BaseFragment<AdminOrderPresnter> implements AdminOrderView {
    private AdminOrderAdapter adminOrderAdapter;
    private int key;

    @Override
    protected AdminOrderPresnter createP() {
        return new AdminOrderPresnter();
    }

    @Override
    protected int setview() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initview() {
        RecyclerView recyclerView = findviewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adminOrderAdapter = new AdminOrderAdapter();
        recyclerView.setAdapter(adminOrderAdapter);
        // The arguments must be set before the fragment is shown; Bundle.getInt gives 0 when "key"
        // is absent.
        key = getArguments().getInt("key");
        adminOrderAdapter.setType(key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from another screen.
        getP().date(key);
    }

    @Override
    public void data(List<AdminOrderGsonBean.DataBeanX.DataBean> list) {
        adminOrderAdapter.setNewData(list);
    }
}
