/*
 * Main screen: four fragments in a ViewPager, switched by a RadioGroup of tabs. Choosing a tab
 * moves the pager and swiping checks the matching tab. The cart badge starts from the
 * ShopCartEntity row count in the local database, and CartCountReceiver gets the
 * "com.galnera.update.shopcart" broadcast. On creation an online-config request goes to
 * VersionCheckCallback, and the update dialog is built from CenterDialog. A second back press
 * within 2000 ms closes the screen. The user info is saved on pause, and the push alias is set on
 * resume while a user is logged in.
 */
package com.galnera.zeroshop.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.FragmentListPagerAdapter;
import com.galnera.zeroshop.base.BaseFragmentActivity;
import com.galnera.zeroshop.fragment.HomeFragment;
import com.galnera.zeroshop.fragment.NewPrizeFragment;
import com.galnera.zeroshop.fragment.ShareListFragment;
import com.galnera.zeroshop.fragment.UserCenterFragment;
import com.galnera.zeroshop.model.ShopCartEntity;
import com.galnera.zeroshop.utils.CenterDialog;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.weight.ShopCartView;
import com.galnera.zeroshop.weight.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 主页
 *
 */
public class HomeActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener{

	/**
	 * 提示版本更新的对话框
	 */
	Dialog updateDialog;
	private View updateView;
	private CenterDialog updateDialogHelper;
	TextView updateTitle;
	private TextView updateButton;
	private TextView cancelButton;
	/**
	 * When true, pressing either button in the update dialog also closes this activity, so the
	 * user cannot carry on past the prompt.
	 */
	boolean forceUpdate = false;
	/**
	 * Parsed only when the update button is pressed, then opened with ACTION_VIEW.
	 */
	String downloadUrl;
	
	private RadioGroup tabGroup;
	private RadioButton homeTab;
	private RadioButton discoverTab;
	private RadioButton cartTab;
	private RadioButton mineTab;
	
	private ViewPager viewPager;
	private List fragments;
	private FragmentListPagerAdapter pagerAdapter;
	private ShareListFragment shareListFragment;
	private UserCenterFragment mineFragment;
	private NewPrizeFragment discoverFragment;
	private HomeFragment homeFragment;
	
	ShopCartView cartView;
	/**
	 * Created when the activity is constructed, registered in onCreate and unregistered in
	 * onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver shopCartReceiver = new CartCountReceiver(this);
	
	
	/**
	 * Starting at 0 means the first press is always more than 2000 ms after it, so the first press
	 * only shows the toast.
	 */
	private long lastBackPress = 0l;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: a press at time t shows the toast and records t; a press at t+1500 finishes; a
		// press at t+2500 shows the toast again. Both cases return true, so the back press is
		// consumed either way.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			long now = System.currentTimeMillis();
			if( now - lastBackPress > 2000){
				ToastUtils.show(activity, "再按一次退出程序");
				lastBackPress = System.currentTimeMillis();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	
	
	
	
	/**
	 * 网络请求  获取版本更新信息
	 */
	public void checkOnlineConfig(){
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		// The callback is given this activity to act on the reply.
		application.getFinalHttp().get("http://api.shop.example/1/common/olconfig", params, new VersionCheckCallback(this));
	}
	
	
	
	
	
	@Override
	public void initData() {
		shareListFragment = new ShareListFragment();
		mineFragment = new UserCenterFragment();
		discoverFragment = new NewPrizeFragment();
		homeFragment = new HomeFragment();
		fragments = new ArrayList();
		// The order of this list fixes the page indices 0 to 3 used by both onCheckedChanged and
		// onPageSelected. An offscreen limit of 3 keeps all four pages alive.
		fragments.add(homeFragment);
		fragments.add(discoverFragment);
		fragments.add(shareListFragment);
		fragments.add(mineFragment);
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOffscreenPageLimit(3);
		// The badge shows the row count as text, or an empty string when the cart table is empty.
		if( application.getFinalDb().findAll(ShopCartEntity.class).size() > 0){
			cartView.setNum(application.getFinalDb().findAll(ShopCartEntity.class).size()+"");
		}else{
			cartView.setNum("");
		}
	}

	
	
	
	@Override
	public void initListener() {
		tabGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		// updateTitle gets this listener, but onClick does nothing for it.
		updateTitle.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	
	
	
	
	
	
	@Override
	public void initView() {
		tabGroup = (RadioGroup) findViewById(R.id.mainacti_rgroup);
		homeTab = (RadioButton) findViewById(R.id.mainacti_rd_home);
		discoverTab =(RadioButton) findViewById(R.id.mainacti_rd_discover);
		cartTab = (RadioButton) findViewById(R.id.mainacti_rd_shopcart);
		mineTab = (RadioButton) findViewById(R.id.mainacti_rd_mine);
		viewPager = (ViewPager)findViewById(R.id.mainacti_viewpager_homepage);
		cartView = (ShopCartView) findViewById(R.id.mainacti_shopcartnum_view);
	}

	
	
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		// Moving the pager fires onPageSelected, which checks the same tab again; the button is
		// already checked, so the cycle stops there.
		switch(id){
		case R.id.mainacti_rd_home:
			viewPager.setCurrentItem(0);
			break;
		case R.id.mainacti_rd_discover:
			viewPager.setCurrentItem(1);
			break;
		case R.id.mainacti_rd_shopcart:
			viewPager.setCurrentItem(2);
			break;
		case R.id.mainacti_rd_mine:
			viewPager.setCurrentItem(3);
			break;
		}
	}
	
	
	

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			// With forceUpdate set, dismissing the dialog also closes the activity.
			updateDialog.dismiss();
			if (forceUpdate)
				activity.finish();
		} else if (v == updateButton) {
			updateDialog.dismiss();
			// Any failure while parsing or opening the link is caught and printed; a forced update
			// still finishes the activity afterwards.
			try {
				Uri uri = Uri.parse(downloadUrl);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (forceUpdate)
				activity.finish();
		}
	}
	

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		checkOnlineConfig();
		// The dialog views are looked up once here and kept for the life of the activity.
		updateDialogHelper = new CenterDialog(activity);
		updateDialog = updateDialogHelper.getDialog();
		updateView = updateDialogHelper.getView();
		updateTitle = (TextView) updateView.findViewById(R.id.tv_dialog_title);
		updateButton = (TextView) updateView.findViewById(R.id.but_dialog_exit);
		cancelButton = (TextView) updateView.findViewById(R.id.but_dialog_cancel);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galnera.update.shopcart");
		activity.registerReceiver(shopCartReceiver, filter);
	}

	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(shopCartReceiver);
	}




	@Override
	protected void onPause() {
		super.onPause();
		// Saves the user info only while a user is logged in, and does so each time the screen
		// pauses.
		if( application.getUserInfo() != null ){
			LUtils.i("save<<onPause");
			application.getUserInfo().saveInfo(activity);
		}
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}


	
	@Override
	public void onPageSelected(int position) {
		switch(position){
		case 0:
			homeTab.setChecked(true);
			break;
		case 1:
			// The discover page is reset and reloaded each time it is selected, whether by swiping
			// or through its tab.
			discoverFragment.resetAndLoad();
			discoverTab.setChecked(true);
			break;
		case 2:
			cartTab.setChecked(true);
			break;
		case 3:
			mineTab.setChecked(true);
			break;
		}
	}


	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		if( application.getUserInfo() != null ){
			// Each resume while logged in registers the user id as the push alias, with null tags,
			// and passes the result to PushTagAliasCallback.
			JPushInterface.setAliasAndTags(getApplicationContext(), application.getUserInfo().id + "", null, new PushTagAliasCallback(this));
		}
	}
}
