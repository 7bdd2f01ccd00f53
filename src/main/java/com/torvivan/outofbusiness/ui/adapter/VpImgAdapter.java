/*
 * Pager that builds a new ImageView per page from a drawable id. Each page view is added in
 * instantiateItem and removed again in destroyItem, and that view itself is the key the pager
 * tracks.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One drawable per page (the home banner).
 */
public class VpImgAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> list;

    public VpImgAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and crops the image to the page's shape.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(list.get(position));
        // The adapter must add the view itself; the pager does not.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view lets the pager rebuild the page later from the id in list.
        container.removeView((View) object);
    }
}
