/*
 * Fragment counterpart of BaseActivity. onCreateView stores the host activity as context and
 * inflates setview(), and onViewCreated then creates and attaches the presenter before initview().
 * findviewById therefore already has a view to search in initview(). The loading and toast helpers
 * match the activity's and use context, which is null until onCreateView has run.
 */
package com.torvivan.outofbusiness.MVP.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torvivan.outofbusiness.utils.DeflateLoading;

public abstract class BaseFragment<P extends BasePresenter> extends FinderFragment implements BaseView {

    protected Context context;
    private P p;
    private LoadingIml loadingIml;
    private Toast toast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // attachToRoot is false, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setview(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        p = createP();
        if (p != null)
            p.attchView(this);
        // Called once the view exists, so findviewById and getP() both work here.
        initview();
    }

    public P getP() {
        return p;
    }

    public void startAc(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    @Override
    public void showLoading(LoadingIml loading) {
        // The default dialog needs context, so showLoading must come after onCreateView.
        if (loading == null)
            loading = new DeflateLoading(context);
        this.loadingIml = loading;
        loading.show();
    }

    @Override
    public void hideLoading() {
        if (loadingIml != null)
            loadingIml.hide();
    }

    @Override
    public void showToast(String str) {
        if (toast == null)
            toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        else toast.setText(str);
        toast.show();
    }

    protected abstract P createP();

    protected abstract int setview();

    protected abstract void initview();
}

/**
 * Holds findviewById outside the generic BaseFragment: fragments that extend the raw BaseFragment
 * (HomeFragment, MyFragment...) would otherwise see it erased to answer a plain View.
 */
abstract class FinderFragment extends Fragment {

    public <T extends View> T findviewById(int id) {
        // getView() is null before onCreateView returns, so call this from initview() or later.
        return getView().findViewById(id);
    }
}
