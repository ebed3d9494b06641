/*
 * A cart badge that inflates its own layout into itself once XML inflation finishes. Tapping it
 * opens ShopCartActivity, and setNum shows or hides the count text.
 */
package com.galnera.zeroshop.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.activity.ShopCartActivity;
import com.galnera.zeroshop.utils.StringUtils;

public class ShopCartView extends LinearLayout implements View.OnClickListener {

	/**
	 * Both fields are only assigned in onFinishInflate. onClick and setNum therefore rely on the
	 * view having been inflated from XML.
	 */
	private Context context;
	private TextView numText;
	
	public ShopCartView(Context context) {
		super(context);
		
	}
	
	public ShopCartView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	@SuppressLint("NewApi")
	public ShopCartView(Context context,  AttributeSet attrs,  int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	@SuppressLint("NewApi")
	public ShopCartView(Context context,  AttributeSet attrs,  int defStyleAttr,  int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		
	}
	@Override
	public void onClick(View v) {
		// The activity is started from the view's own context.
		context.startActivity(new Intent(context, ShopCartActivity.class));
	}
	
	@Override
	protected void onFinishInflate() {
		context = getContext();
		super.onFinishInflate();
		// Passing this view as the root attaches the inflated children to it, and the count text
		// is looked up within them.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.shopping_cart_view, this);
		numText = (TextView) view.findViewById(R.id.shop_num_count);
		// The whole badge acts as one click target.
		setOnClickListener(this);
	}
	public void setNum(String num){
		// When StringUtils.isEmpty reports the text as empty, the count is hidden with GONE, so it
		// takes no space. Otherwise the count is shown and updated.
		if (StringUtils.isEmpty(num)) {
			numText.setVisibility(View.GONE);
		}else{
			numText.setVisibility(View.VISIBLE);
			numText.setText(num);
		}
		
	}
}
