/*
 * Base list adapter that holds rows of T and inflates a row view only when no recycled view is
 * passed in. Subclasses supply bindview and binddata, and look up child views through
 * gethodlerview, which caches lookups per row view. It also offers a loading indicator, a reusable
 * toast and an optional click listener for subclasses to invoke.
 */
package com.torvivan.outofbusiness.MVP.Base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.torvivan.outofbusiness.utils.DeflateLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class PayBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    public List<T> lists = new ArrayList<>();


    public List<T> getLists() {
        return lists;
    }

    public void setdata(List<T> list) {
        // Keeps the caller's list itself rather than a copy, so later adddata calls also change
        // that list.
        lists = list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return lists;
    }

    public void adddata(List<T> list) {
        lists.addAll(list);
        notifyDataSetChanged();
    }

    public PayBaseAdapter(Context context) {
        this.context = context;
    }

    private HashMap<Integer, HashMap<Integer, View>> mapMap = new HashMap<>();

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private int i = 0;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // bindview runs only when ListView has no recycled row, so binddata must reset every
            // field it sets.
            view = bindview();
        }
        // Each call retags the row with its current position, because a recycled view may have
        // held another position.
        view.setTag(i);
        // If the position is past the end of the list, the row is returned with its old content
        // instead of throwing.
        if (lists.size() > i) {
            T t = lists.get(i);
            binddata(view, t);
        }
        return view;
    }

    public abstract View bindview();

    public abstract void binddata(View view, T t);

    /**
     * Child views are cached per row, keyed by the row's hashCode and then by view id. The first
     * call for an id uses findViewById and later calls read the map. A null result is not stored,
     * so a missing id is looked up again on each call.
     */
    public View gethodlerview(View view, int id) {
        if (!mapMap.containsKey(view.hashCode()))
            mapMap.put(view.hashCode(), new HashMap<Integer, View>());
        HashMap<Integer, View> integerViewHashMap = mapMap.get(view.hashCode());
        View view1 = integerViewHashMap.get(id);
        if (view1 == null) {
            view1 = view.findViewById(id);
            integerViewHashMap.put(id, view1);
        }
        return view1;
    }

    protected PayClickListener<T> payClickListener;

    public void setPayClickListener(PayClickListener<T> payClickListener) {
        this.payClickListener = payClickListener;
    }

    public interface PayClickListener<T> {
        void Click(T t);
    }


    private LoadingIml loadingIml;

    /**
     * Same as in the dialog base: null means the default DeflateLoading, and the indicator is kept
     * so hideLoading can close it.
     */
    public void showLoading(LoadingIml loading) {
        if (loading == null)
            loading = new DeflateLoading(context);
        this.loadingIml = loading;
        loading.show();
    }

    public void hideLoading() {
        if (loadingIml != null)
            loadingIml.hide();
    }

    private Toast toast;

    /**
     * One Toast is reused, so a new message replaces the text of the one already on screen instead
     * of queuing another toast.
     */
    public void showToast(String str) {
        if (toast == null)
            toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        else toast.setText(str);
        toast.show();

    }
}
