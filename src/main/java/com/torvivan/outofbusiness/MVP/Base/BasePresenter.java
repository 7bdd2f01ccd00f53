package com.torvivan.outofbusiness.MVP.Base;

import com.google.gson.Gson;

public class BasePresenter<V extends BaseView, M extends BaseModle> {

    protected Gson gson = new Gson();
    private V v;
    private BaseModle modle = new BaseModle();

    public void attchView(V v) {
        this.v = v;
    }

    public V getV() {
        return v;
    }

    public BaseModle getmodle() {
        return modle;
    }
}
