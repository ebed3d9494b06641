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

    public void destroyItem(ViewGroup container, int index, Object object)
    {
        // Removes the page's own view, which a refresh may have dropped from the pool. The view is
        // only detached, not discarded, so it can be reused.
        container.removeView((View)object);
    }

    public int getItemPosition(Object object)
    {
        // A refresh builds a new pool, so every shown page is rebuilt from it.
        return POSITION_NONE;
    }

    public int getCount()
    {
        // Integer.MAX_VALUE pages give near-endless swiping. Zero images give zero pages.
        return controller.imageCount != 0 ? Integer.MAX_VALUE : controller.imageCount;
    }

    public Object instantiateItem(ViewGroup container, int index)
    {
        try
        {
            container.addView((View)controller.imageViews.get(index % (4 * controller.imageCount)), 0);
        }
        catch(Exception exception) { }
        return controller.imageViews.get(index % (4 * controller.imageCount));
    }

    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the pooled view itself as the page key.
        return view == object;
    }

    final BannerController controller;
}
