/*
 * Receives the video entries as MyVideoGsonBean.DataBean items through one callback, videoData.
 */
package com.torvivan.outofbusiness.MVP.view;

import com.torvivan.outofbusiness.MVP.Base.BaseView;
import com.torvivan.outofbusiness.bean.MyVideoGsonBean;

import java.util.List;

public interface MyVideoView extends BaseView {
    void videoData(List<MyVideoGsonBean.DataBean> videos);
}
