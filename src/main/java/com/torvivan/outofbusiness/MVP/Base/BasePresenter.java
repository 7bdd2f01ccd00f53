package com.torvivan.outofbusiness.MVP.Base;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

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

    /** A request's callback whose failure (no answer, or a server error) hides the loading and tells the user. */
    protected abstract class ViewCallback extends StringCallback {
        @Override
        public void onError(Response<String> response) {
            getV().hideLoading();
            getV().showToast("请求失败");
        }
    }
}
