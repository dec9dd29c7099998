/*
 * Pager adapter that shows a caller-supplied list of views as banner pages. Each page is given
 * full width, wrap-content height, FIT_XY scaling and the fixed banner drawable when it is
 * instantiated, and it is removed from the container when destroyed. The page object is the view
 * itself, which isViewFromObject compares by identity.
 */
package org.alsator.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.alsator.android.R;

/**
 * 功能: 广告活动页
 **/
public class BannerAapter extends PagerAdapter {

    /**
     * Every element must be an ImageView, since instantiateItem casts it.
     */
    private List<View> banners;
    private Context context;
    private ViewPager mViewPager;

    public BannerAapter(ViewPager mViewPager,  List<View> banners, Context context) {
        super();
        this.mViewPager = mViewPager;
        this.banners = banners;
        this.context = context;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(banners.get(position));// 删除指定位置的item
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Each position always maps to the same view object, so destroyItem can remove it by
        // looking up the same index.
        ImageView imageView = (ImageView) banners.get(position);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewPager.LayoutParams.MATCH_PARENT;
        params.height = ViewPager.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(params);

        // Any image already on the view is replaced with the fixed banner drawable.
        imageView.setImageResource(R.drawable.banner);

        // 添加条目
        try {
            container.addView(imageView, 0);
        } catch (Exception e) {
            e.printStackTrace();
            imageView = null;
        }


        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only when the page view and the key are the same object.
        return view == object;
    }

}
