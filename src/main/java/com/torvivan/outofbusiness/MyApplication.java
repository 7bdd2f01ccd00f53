/*
 * Initializes SharedPrefsUtil and GalleryFinal with the application context, before any activity
 * of the process is created.
 */
package com.torvivan.outofbusiness;

import android.app.Application;

import com.torvivan.outofbusiness.utils.SharedPrefsUtil;

import cn.finalteam.galleryfinal.GalleryFinal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefsUtil.init(this);
        GalleryFinal.init(this);
    }
}
