/*
 * Account page built around application.getUserInfo(): null shows the logged-out header with login
 * and register buttons, otherwise refreshUserInfo fills the logged-in header. onResume picks the
 * header each time the page comes back. A receiver registered in onCreate for the
 * com.action.update.userinfo broadcast refills the header while the fragment lives. A header pull
 * starts the user-info service after 500 ms, and most account entries send the user to login first
 * when no user is stored.
 */
package com.galnera.zeroshop.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.activity.ChargeMoneyActivity;
import com.galnera.zeroshop.activity.LoginActivity;
import com.galnera.zeroshop.activity.MyAddressActivity;
import com.galnera.zeroshop.activity.MyBarCodeActivity;
import com.galnera.zeroshop.activity.MyBuyHistoryActivity;
import com.galnera.zeroshop.activity.MyCountActivity;
import com.galnera.zeroshop.activity.MyInformationActivity;
import com.galnera.zeroshop.activity.MyMessageActivity;
import com.galnera.zeroshop.activity.MyPrizeActivity;
import com.galnera.zeroshop.activity.MyShowPrizeActivity;
import com.galnera.zeroshop.activity.RegistInputPhoneActivity;
import com.galnera.zeroshop.activity.SettingActivity;
import com.galnera.zeroshop.activity.WebViewOnlineActivity;
import com.galnera.zeroshop.base.BaseFragment;
import com.galnera.zeroshop.model.UserInfoEntity;
import com.galnera.zeroshop.utils.LoginGuard;
import com.galnera.zeroshop.utils.ScreenUtils;
import com.galnera.zeroshop.utils.SettingUtils;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;
import com.galnera.zeroshop.weight.ToastUtils;

/**
 * Account page that shows the logged-in or logged-out header depending on application.getUserInfo() and
 * routes each entry to its screen.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener, OnHeaderRefreshListener {

    /** 布局部分 **/
    private FrameLayout loggedInLayout;
    private ImageView settingsIcon;
    /**
     * Package-private so StartUserInfoServiceTask can close its header indicator.
     */
    PullToRefreshView refreshView;

    /**
     * Filled by refreshUserInfo from the stored user.
     */
    private TextView nicknameText;
    private TextView idText;
    private TextView balanceText;
    /**
     * Keeps its earlier text when the user has no signature, because refreshUserInfo skips it
     * then.
     */
    private TextView signatureText;

    private LinearLayout chargeLayout;
    private LinearLayout buyHistoryLayout;
    private LinearLayout prizeLayout;
    private LinearLayout showPrizeLayout;
    private LinearLayout addressLayout;
    private LinearLayout messageLayout;
    private LinearLayout countLayout;
    private LinearLayout infoLayout;
    private LinearLayout barCodeLayout;
    /**
     * Entry that opens another app's activity, with a web page fallback.
     */
    private LinearLayout lockScreenLayout;

    private ImageView loggedInAvatar;
    private Button loginButton;
    private Button registerButton;
    private ImageView loggedOutAvatar;
    private FrameLayout loggedOutLayout;

    /**
     * Last user read by refreshUserInfo; onClick asks application again instead of reading this.
     */
    private UserInfoEntity userInfo;
    /**
     * Decoded once in initView and reused for every avatar load.
     */
    private Bitmap defaultAvatar;

    /**
     * Built at construction, so the same instance is registered in onCreate and unregistered in
     * onDestroy; unregistering a receiver that was never registered throws.
     */
    BroadcastReceiver userInfoReceiver = new UserInfoReceiver(this);

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The toast shows at once; the service starts 500 ms later from the refresh view's message
        // queue.
        ToastUtils.show(activity, "正在为您刷新");
        refreshView.postDelayed(new StartUserInfoServiceTask(this), 500);
    }

	/**
	 * Looks up every view, then resizes the logged-in header; initListener and refreshUserInfo
	 * need these fields set.
	 */
	@Override
	public void initView() {
	    loggedInLayout = (FrameLayout)rootView.findViewById(R.id.logged_in_layout);
	    
	    // The cast assumes loggedInLayout sits in a LinearLayout; any other parent makes it throw
	    // ClassCastException.
	    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)loggedInLayout.getLayoutParams();
	    settingsIcon = (ImageView)rootView.findViewById(R.id.settings_icon);
	    refreshView = (PullToRefreshView)rootView.findViewById(R.id.user_center_refresh);
	    
	    nicknameText = (TextView)rootView.findViewById(R.id.nickname_text);
	    idText = (TextView)rootView.findViewById(R.id.id_text);
	    balanceText = (TextView)rootView.findViewById(R.id.balance_text);
	    signatureText = (TextView)rootView.findViewById(R.id.signature_text);
	    
	    // Height is half the screen width, so the header keeps a 2:1 shape: a screen 1080 pixels
	    // wide gives 1080 by 540.
	    params.height = (int)(ScreenUtils.getScreenWidth(activity) * 0.5);
        params.width = ScreenUtils.getScreenWidth(activity);
        // Setting the params again makes the view lay out with the new size.
        loggedInLayout.setLayoutParams(params);
        
        buyHistoryLayout = (LinearLayout)rootView.findViewById(R.id.buy_history_layout);
        prizeLayout = (LinearLayout)rootView.findViewById(R.id.prize_layout);
        showPrizeLayout = (LinearLayout)rootView.findViewById(R.id.show_prize_layout);
        addressLayout = (LinearLayout)rootView.findViewById(R.id.address_layout);
        messageLayout = (LinearLayout)rootView.findViewById(R.id.message_layout);
        barCodeLayout = (LinearLayout)rootView.findViewById(R.id.bar_code_layout);
        infoLayout = (LinearLayout)rootView.findViewById(R.id.info_layout);
        countLayout = (LinearLayout)rootView.findViewById(R.id.count_layout);
        loggedInAvatar = (ImageView)rootView.findViewById(R.id.my_avatar);
        loggedOutAvatar = (ImageView)rootView.findViewById(R.id.avatar);
        loginButton = (Button)rootView.findViewById(R.id.login_button);
        registerButton = (Button)rootView.findViewById(R.id.register_button);
        loggedOutLayout = (FrameLayout)rootView.findViewById(R.id.logged_out_layout);
        lockScreenLayout = (LinearLayout)rootView.findViewById(R.id.lock_screen_layout);
        chargeLayout = (LinearLayout)rootView.findViewById(R.id.charge_layout);
        
        // Must exist before refreshUserInfo runs, since it is passed as the fallback image for the
        // avatar.
        defaultAvatar = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_avatar);
	}
	
	/**
	 * Nothing is loaded up front: the header depends on login state and is filled in onResume.
	 */
	@Override
	public void initData() {

	}
	
	@Override
	public void initListener() {
	    settingsIcon.setOnClickListener(this);
	    buyHistoryLayout.setOnClickListener(this);
	    prizeLayout.setOnClickListener(this);
	    showPrizeLayout.setOnClickListener(this);
	    addressLayout.setOnClickListener(this);
	    messageLayout.setOnClickListener(this);
	    barCodeLayout.setOnClickListener(this);
	    infoLayout.setOnClickListener(this);
	    countLayout.setOnClickListener(this);
	    loggedInAvatar.setOnClickListener(this);
	    loggedOutAvatar.setOnClickListener(this);
	    loginButton.setOnClickListener(this);
	    registerButton.setOnClickListener(this);
	    lockScreenLayout.setOnClickListener(this);
	    chargeLayout.setOnClickListener(this);
	    
	    // Only the header pull is enabled; the page has nothing more to load from the footer.
	    refreshView.setHeadRefresh(true);
        refreshView.setFooterRefresh(false);
        refreshView.setOnHeaderRefreshListener(this);
	}
	
	
	/**
	 * Requires application.getUserInfo() to be non-null; onResume checks this before calling.
	 */
	public void refreshUserInfo() {
	    // Kept in userInfo, then copied field by field into the header views.
	    userInfo = application.getUserInfo();
        nicknameText.setText(userInfo.nickName);
        idText.setText("ID：" + userInfo.id);
        // Concatenation turns balance into a string for setText, so 25 becomes "25".
        balanceText.setText(userInfo.balance + "");
        
        if (!StringUtils.isEmpty(userInfo.signature)) {
            signatureText.setText(userInfo.signature);
        }
        
        // Loads headPic into the logged-in avatar, with defaultAvatar passed as both fallback
        // bitmaps.
        application.getFinalBitmap().display(loggedInAvatar, userInfo.headPic, defaultAvatar, defaultAvatar);
	}

    /**
     * Compares v by identity against each stored view; a view matched by no branch does nothing.
     */
    @Override
    public void onClick(View v) {
       // The settings icon and loggedOutAvatar both open settings; loggedInAvatar opens personal
       // information instead.
       if(v == settingsIcon || v== loggedOutAvatar)
       {
           Intent intent = new Intent(activity,SettingActivity.class);
           startActivity(intent);
       }
       else if(v == buyHistoryLayout)
       {
           // Purchase history, prizes, shared prizes, addresses, messages, information, count and
           // charging need a logged-in user. The bar code opens without a check.
           if(application.getUserInfo()==null)
           {
               // LoginGuard decides how to reach login; this branch opens no screen itself.
               LoginGuard.redirectToLogin(activity);
           }
           else
           {
               Intent intent = new Intent(activity,MyBuyHistoryActivity.class);
               startActivity(intent);
           }
       }
       else if(v == prizeLayout)
       {
           if(application.getUserInfo()==null)
           {
               LoginGuard.redirectToLogin(activity);
           }
           else
           {
               Intent intent = new Intent(activity,MyPrizeActivity.class);
               startActivity(intent);
           }
       }
       else if(v == showPrizeLayout)
       {
           if(application.getUserInfo()==null)
           {
               LoginGuard.redirectToLogin(activity);
           }
           else
           {
               Intent intent = new Intent(activity,MyShowPrizeActivity.class);
               startActivity(intent);
           }
       }
       else if(v == addressLayout)
       {
           if(application.getUserInfo()==null)
           {
               LoginGuard.redirectToLogin(activity);
           }
           else
           {
               Intent intent = new Intent(activity,MyAddressActivity.class);
               startActivity(intent);
           }
       }
       else if(v == messageLayout)
       {
           if(application.getUserInfo()==null)
           {
               LoginGuard.redirectToLogin(activity);
           }
           else
           {
               Intent intent = new Intent(activity,MyMessageActivity.class);
               startActivity(intent);
           }
       }
       else if(v == barCodeLayout)
       {
           Intent intent = new Intent(activity,MyBarCodeActivity.class);
           startActivity(intent);
       }
       else if(v == infoLayout)
       {
           if(application.getUserInfo()==null)
           {
               LoginGuard.redirectToLogin(activity);
           }
           else
           {
               Intent intent = new Intent(activity,MyInformationActivity.class);
               startActivity(intent);
           }
       }
       else if(v == countLayout)
       {
           if(application.getUserInfo()==null)
           {
               LoginGuard.redirectToLogin(activity);
           }
           else
           {
               Intent intent = new Intent(activity,MyCountActivity.class);
               startActivity(intent);
           }
       }
       else if(v == loggedInAvatar)
       {
           Intent intent = new Intent(activity,MyInformationActivity.class);
          startActivity(intent); 
       }
       else if(v == registerButton)
       {
           Intent intent = new Intent(activity,RegistInputPhoneActivity.class);
           startActivity(intent);
       }
       else if(v == loginButton)
       {
           Intent intent = new Intent(activity,LoginActivity.class);
           startActivity(intent);
       }
       else if (v == lockScreenLayout) {
           
           // Explicit component in another package; catching Exception also covers
           // ActivityNotFoundException when that package is absent.
           try {
               Intent intent = new Intent();
               intent.setComponent(new ComponentName("com.colors.lockscreen", "com.colors.lockscreen.activity.WelcomeActivity"));
               // NEW_TASK starts it in a separate task rather than on this app's back stack.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(intent);
           } catch (Exception e) {
               // lock screen app not installed, open the web page instead
               e.printStackTrace();
               Intent intent = new Intent(activity, WebViewOnlineActivity.class);
               // The fallback page address comes from SettingUtils.getFreeBuy for this context.
               intent.putExtra("loadUrl", SettingUtils.getFreeBuy(activity));
               activity.startActivity(intent);
           }
       } else if (v == chargeLayout) {
           if(application.getUserInfo()==null)
           {
               LoginGuard.redirectToLogin(activity);
           }
           else
           {
               Intent intent = new Intent(activity,ChargeMoneyActivity.class);
               startActivity(intent);
           }
       }
    }
    
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The container only supplies layout params; the view is not attached to it.
		rootView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_user_center,
				(ViewGroup)getActivity().findViewById(R.id.content_comment),
				false);
		
		
		// Registered once per fragment instance, so broadcasts refill the header even while the
		// page is paused or hidden.
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.update.userinfo");
        activity.registerReceiver(userInfoReceiver, filter);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; doing only one of the two would leak the
        // receiver or throw.
        activity.unregisterReceiver(userInfoReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a login or logout on another screen changes the header when
        // the user returns.
        if (application.getUserInfo() == null) {
            loggedOutLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
        }
        else {
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);
            // Called only in the non-null branch, which is the precondition refreshUserInfo needs.
            refreshUserInfo();
        }
    }

}
