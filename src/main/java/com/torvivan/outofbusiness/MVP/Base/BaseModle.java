/*
 * Builds OkGo POST requests against the service base address. By default it attaches the stored
 * user and shop ids as request parameters.
 */
package com.torvivan.outofbusiness.MVP.Base;

import com.torvivan.outofbusiness.MyUrl;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

public class BaseModle {

    public PostRequest<String> post(String url) {
        return okgo(url,true);
    }
    public PostRequest<String> post(String url,boolean isUrseId) {
        return okgo(url,isUrseId);
    }

    private PostRequest<String> okgo(String url,boolean isUrseId){
        PostRequest<String> post = OkGo.post(MyUrl.url + url);
        if (isUrseId) {
            // The stored user id is sent twice, under "user_id" and "u_id".
            post.params("user_id", (String) SharedPrefsUtil.getData("user_id", ""));
            post.params("u_id", (String) SharedPrefsUtil.getData("user_id", ""));
            // The stored shop id is sent as both "id" and "sh_id", or -1 if none is stored. The
            // (int) cast throws ClassCastException if the stored value is not an Integer.
            post.params("id",(int)SharedPrefsUtil.getData("sh_id",-1));
            post.params("sh_id",(int)SharedPrefsUtil.getData("sh_id",-1));
        }
        return post;
    }
}
