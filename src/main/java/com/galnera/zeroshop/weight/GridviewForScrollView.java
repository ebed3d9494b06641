/*
 * A GridView that measures with an almost unlimited height, so it lays out every row at full size
 * instead of scrolling on its own.
 */
package com.galnera.zeroshop.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridviewForScrollView extends GridView {
    
    
    public GridviewForScrollView(Context context) {
        super(context);
        
    }
    
    public GridviewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
    
    public GridviewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
    }
    
    @SuppressLint("NewApi")
	public GridviewForScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        
    }
    
    // Measure at full content height so the grid can sit inside a ScrollView
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, which leaves 30 bits for the size.
        // Shifting MAX_VALUE right by two gives the largest size that fits, and AT_MOST lets the
        // grid stop at its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    
}
