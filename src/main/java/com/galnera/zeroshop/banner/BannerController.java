/*
 * Drives an endless, auto-scrolling image banner: construction finds the pager and indicator,
 * sizes the container, attaches the adapter and starts a four-second timer whose ticks reach
 * ScrollHandler, which bumps the shared position and moves the pager on. Images live in a pool of
 * four views per URL, and the pager starts at page 100 times the count so it can be swiped both
 * ways. Page selection keeps the indicator dot and position in step, and taps report the image's
 * URL index to the listener.
 */
package com.galnera.zeroshop.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

/**
 * 控制类
 */
public class BannerController implements ViewPager.OnPageChangeListener, View.OnClickListener
{
    /**
     * initView already ends in refresh, which loads the images, so this later loadImages call
     * builds the view pool a second time from the same URLs.
     */
    public BannerController(View rootView, List imageUrls, FinalBitmap bitmapLoader)
    {
        this.rootView = rootView;
        this.imageUrls = imageUrls;
        this.bitmapLoader = bitmapLoader;
        initView();
        loadImages();
    }

    /**
     * Re-reads the URL count, hides the indicator container when there are no images, rebuilds
     * the page views and shows the first image again. With a null list the previous count is kept.
     */
    public void refresh()
    {
        if(imageUrls != null)
            imageCount = imageUrls.size();
        if(imageCount == 0)
        {
            indicatorContainer.setVisibility(View.GONE);
        } else
        {
            indicatorContainer.setVisibility(View.VISIBLE);
        }
        try
        {
            indicator.setShowNum(imageCount);
            if(imageCount != 0)
                indicator.setCircleOn(0);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        loadImages();
        // Starting deep in the range lets the user swipe backwards too; e.g. 3 images give page
        // 300, pool view 300 % 12 = 0 and dot 300 % 3 = 0, the first image.
        viewPager.setCurrentItem(100 * imageCount);
        position = imageCount * 100;
    }

    /**
     * Stops auto-scroll for good; the screen holding the banner calls it when it lets the banner go.
     */
    public void stopAutoScroll()
    {
        // A cancelled Timer cannot be rescheduled, and initView only creates a timer when the
        // field is null, so scrolling does not restart on this controller.
        timer.cancel();
    }

    public void setClickListener(OnBannerClickListener listener)
    {
        clickListener = listener;
    }

    public void initView()
    {
        context = rootView.getContext();
        indicatorContainer = (FrameLayout)rootView.findViewById(R.id.indicatorContainer);
        indicator = (BannerRound)rootView.findViewById(R.id.indicator);
        viewPager = (ViewPager)rootView.findViewById(R.id.view_pager);
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)indicatorContainer.getLayoutParams();
        // The container height is 40% of the screen width, e.g. 432 px on a 1080 px wide screen.
        layoutParams.height = (int)(0.4D * ScreenUtils.getScreenWidth(rootView.getContext()));
        indicatorContainer.setLayoutParams(layoutParams);
        try
        {
            indicator.setShowNum(imageCount);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        imageViews = new ArrayList();
        adapter = new BannerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(1);
        try
        {
            indicator.setCircleOn(0);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        if(timer == null)
        {
            timer = new Timer();
            timer.schedule(scrollTask, 4000L, 4000L);
        }
        refresh();
    }

    public void loadImages()
    {
        android.view.ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        imageViews.clear();
        // View i shows URL i % imageCount and is tagged with that index, e.g. 3 URLs give 12 views
        // and view 7 shows URL 1; with zero URLs the loop never runs.
        for(int i = 0; i < 4 * imageCount; i++)
        {
            ImageView imageView = new ImageView(rootView.getContext());
            // The pager's own LayoutParams object is set to fill its parent and handed to every
            // image view.
            layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            bitmapLoader.display(imageView, (String)imageUrls.get(i % imageCount));
            imageView.setOnClickListener(this);
            imageView.setTag(i % imageCount);
            imageViews.add(imageView);
            LUtils.i((String)imageUrls.get(i % imageCount));
        }
        adapter.notifyDataSetChanged();
    }

    public void onClick(View view)
    {
        // The tag is the URL index set in loadImages; with no listener the tap is ignored.
        if(clickListener != null)
            clickListener.onBannerClick((Integer)view.getTag());
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int i)
    {
        // Saving the selected page lets the next timer tick continue from where a swipe left off.
        position = i;
        try
        {
            // With zero images the modulo throws ArithmeticException, which the catch below prints
            // and otherwise ignores.
            indicator.setCircleOn(i % imageCount);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private Timer timer;
    private TimerTask scrollTask;
    private FrameLayout indicatorContainer;
    private View rootView;
    ViewPager viewPager;
    List imageViews;
    private List imageUrls;
    private BannerRound indicator;
    OnBannerClickListener clickListener;
    BannerAdapter adapter;
    int imageCount;
    int position;
    private Context context;
    /**
     * Receives the timer thread's messages; built without a Looper argument, it runs on the thread
     * that constructs the controller.
     */
    Handler handler;
    private FinalBitmap bitmapLoader;

    {
        // Runs before the constructor body, so the task and handler exist when initView schedules
        // the timer.
        viewPager = null;
        rootView = null;
        indicator = null;
        imageViews = null;
        imageUrls = null;
        adapter = null;
        imageCount = 0;
        scrollTask = new AutoScrollTask(this);
        handler = new ScrollHandler(this);
    }
}
