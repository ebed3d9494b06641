/*
 * A first-run guide: five full-screen pages in a ViewPager with a row of five dots below. onCreate
 * decodes the five guide images. initData collects them into bitmaps and builds five page holders,
 * each inflated from the same layout and given its own button and image view. IntroPagerAdapter is
 * built with this activity and receives those lists through it. Swiping highlights the matching
 * dot, and only the button on the fifth page opens HomeActivity and closes the guide.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多张引导图片的引导界面, 现支持5张图片
 *
 */
public class IntroduceActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	/**
	 * Both lists are filled in page order by initData. bitmaps takes whatever references
	 * guideBitmap1 to guideBitmap5 hold at that moment, so the images must already be decoded when
	 * initData runs.
	 */
	List bitmaps;
	List pageViews;
	private IntroPagerAdapter introAdapter;
	Bitmap guideBitmap1;
	Bitmap guideBitmap2;
	Bitmap guideBitmap3;
	Bitmap guideBitmap4;
	Bitmap guideBitmap5;
	
	private ViewPager viewPager;
	private View pageDot1;
	private View pageDot2;
	private View pageDot3;
	private View pageDot4;
	private View pageDot5;
	
	
	
	
	@Override
	public void initData() {
		pageViews = new ArrayList();
		// The adapter is attached while pageViews is still empty; notifyDataSetChanged at the end
		// of this method tells it about the five pages added afterwards.
		introAdapter = new IntroPagerAdapter(this);
		viewPager.setAdapter(introAdapter);

		bitmaps = new ArrayList();
		bitmaps.add(guideBitmap1);
		bitmaps.add(guideBitmap2);
		bitmaps.add(guideBitmap3);
		bitmaps.add(guideBitmap4);
		bitmaps.add(guideBitmap5);

		// The count of 5 is fixed and must match the five bitmaps, the five dots and the index 4
		// tested in onClick.
		for (int i = 0; i < 5; i++) {
			IntroPageHolder holder = new IntroPageHolder(this);
			holder.pageView = View.inflate(activity, R.layout.view_pagelast,null);
			holder.button = (Button) holder.pageView.findViewById(R.id.btn_enter);
			holder.imageView = (ImageView) holder.pageView.findViewById(R.id.iv_guide);
			// Every page's button gets this listener, but onClick reacts only to the button of the
			// last page.
			holder.button.setOnClickListener(this);
			pageViews.add(holder);
		}
		introAdapter.notifyDataSetChanged();
	}

	

	@Override
	public void initListener() {
		viewPager.setOnPageChangeListener(this);
	}

	
	
	
	
	@Override
	public void initView() {
		viewPager = (ViewPager)findViewById(R.id.vp_guide);
		pageDot1 = findViewById(R.id.page1);
		pageDot2 = findViewById(R.id.page2);
		pageDot3 = findViewById(R.id.page3);
		pageDot4 = findViewById(R.id.page4);
		pageDot5 = findViewById(R.id.page5);
	}

	
	

	@Override
	public void onClick(View v) {
		// Compares by reference with the button held at index 4, so the same-looking buttons on
		// pages 0 to 3 do nothing.
		if( v == ((IntroPageHolder)pageViews.get(4)).button ){
			startActivity(new Intent(activity, HomeActivity.class));
			activity.finish();
		}
	}

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce);
		// All five images are decoded once per creation and held in fields for the life of the
		// activity.
		guideBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.page1);
		guideBitmap2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.page2);
		guideBitmap3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.page3);
		guideBitmap4 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.page4);
		guideBitmap5 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.page5);
	}



	@Override
	public void onPageScrollStateChanged(int state) {
		
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}


	@Override
	public void onPageSelected(int index) {
		// Every dot is reset before one is highlighted, so exactly one dot is white for indices 0
		// to 4; any other index leaves all five at the default.
		pageDot1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dot_default));
		pageDot2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dot_default));
		pageDot3.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dot_default));
		pageDot4.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dot_default));
		pageDot5.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dot_default));
		switch(index){
		case 0:
			pageDot1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dot_white));
			break;
		case 1:
			pageDot2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dot_white));
			break;
		case 2:
			pageDot3.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dot_white));
			break;
		case 3:
			pageDot4.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dot_white));
			break;
		case 4:
			pageDot5.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dot_white));
			break;
		}
		
	}
}
