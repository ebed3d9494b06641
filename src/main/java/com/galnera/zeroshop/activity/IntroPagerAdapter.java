/*
 * Feeds a ViewPager with the intro pages in the activity's pageViews list and binds each page's
 * image from the bitmaps list at the same index. Pages are added to and removed from the container
 * as the pager asks. Each page's root view is also the key object the pager tracks, which is why
 * isViewFromObject compares the two directly.
 */
package com.galnera.zeroshop.activity;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class IntroPagerAdapter extends PagerAdapter{
    final IntroduceActivity activity;

    IntroPagerAdapter(IntroduceActivity introduceActivity) {
        this.activity = introduceActivity;
    }
    //销毁position位置的界面
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(((IntroPageHolder) activity.pageViews.get(position)).pageView);
    }
    //获得当前界面数
    @Override
    public int getCount() {
        return activity.pageViews.size();
    }
    //初始化position位置的界面
    @Override
    public Object instantiateItem(View container, int position) {
        ((IntroPageHolder) activity.pageViews.get(position)).imageView.setImageBitmap((Bitmap) activity.bitmaps.get(position));
        ((ViewPager) container).addView(((IntroPageHolder) activity.pageViews.get(position)).pageView);
        // Only the page at index 4 shows its button. Other pages leave the button's visibility as
        // the layout set it.
        if(position==4){
            ((IntroPageHolder) activity.pageViews.get(position)).button.setVisibility(View.VISIBLE);
        }
        return ((IntroPageHolder) activity.pageViews.get(position)).pageView;
    }
    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
