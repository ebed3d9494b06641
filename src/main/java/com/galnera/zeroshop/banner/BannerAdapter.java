package com.galnera.zeroshop.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class BannerAdapter extends PagerAdapter
{

    BannerAdapter(BannerController controller)
    {
        super();
        this.controller = controller;
    }

    public void destroyItem(ViewGroup view, int index, Object obj)
    {
        // Removes the page's own view, which a refresh may have dropped from the pool. The view is
        // only detached, not discarded, so it can be reused.
        view.removeView((View)obj);
    }

    public int getItemPosition(Object obj)
    {
        // A refresh builds a new pool, so every shown page is rebuilt from it.
        return POSITION_NONE;
    }

    public int getCount()
    {
        // Integer.MAX_VALUE pages give near-endless swiping. Zero images give zero pages.
        return controller.imageCount != 0 ? 0x7fffffff : controller.imageCount;
    }

    public Object instantiateItem(ViewGroup view, int index)
    {
        try
        {
            view.addView((View)controller.imageViews.get(index % (4 * controller.imageCount)), 0);
        }
        catch(Exception exception) { }
        return controller.imageViews.get(index % (4 * controller.imageCount));
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        // instantiateItem returns the pooled view itself as the page key.
        return view == obj;
    }

    final BannerController controller;
}
