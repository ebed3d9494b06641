package com.galnera.zeroshop.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnera.zeroshop.R;

/**
 * The banner's page indicator: one dot per image in a row, the current one white.
 */
public class BannerRound extends LinearLayout
{

    public BannerRound(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilds the row with num dots, none of them on.
     */
    public void setShowNum(int num)
    {
        removeAllViews();
        // 4dp on each side of a dot, e.g. 6 px at density 1.5.
        int margin = (int)(4 * getResources().getDisplayMetrics().density);
        for(int i = 0; i < num; i++)
        {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.dot_default);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(dot, params);
        }
    }

    /**
     * Turns on the dot at index and turns off the others.
     */
    public void setCircleOn(int index)
    {
        for(int i = 0; i < getChildCount(); i++)
        {
            ((ImageView)getChildAt(i)).setImageResource(i == index ? R.drawable.dot_white : R.drawable.dot_default);
        }
    }
}
