/*
 * Lets a user sign in with a phone number and password, or through QQ or WeChat, and closes the
 * screen when it resumes with user info present in the application. For a password login, onClick
 * checks both fields, then passwordLogin posts the account and an RSA-encrypted MD5 of the
 * password. For a third-party login, thirdPartyLogin posts the account, avatar, nickname and
 * device details with a signature built from those parameters. Server replies go to callback
 * objects that receive this activity. onDestroy registers the user id as the push alias and logs
 * the QQ session out.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.utils.Md5Utils;
import com.galnera.zeroshop.utils.RsaUtils;
import com.galnera.zeroshop.utils.ScreenUtils;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.utils.WeChatLogin;
import com.galnera.zeroshop.weight.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * QQ SDK handle created in initData; it is null until then, so the QQ click and onDestroy both
	 * depend on initData having run.
	 */
	Tencent tencent;
	private final String TAG=LoginActivity.class.getSimpleName();
	private EditText phoneEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private TextView forgetPasswordView;
	private ImageView qqLoginImage;
	private ImageView wechatLoginImage;
	
	/**
	 * Reuses the shared title bar: the right text carries the login caption, the subtitle is the
	 * back control handled in onClick, and the title field is hidden.
	 */
	public void initTitleBar() {
		this.rightTextView = (TextView)findViewById(R.id.text_right);
		this.subtitleView = (TextView)findViewById(R.id.text_view);
		this.titleView = (TextView)findViewById(R.id.text_edit);
		this.rightTextView.setText("登录");
		this.subtitleView.setText("返回");
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}
	
	
	/**
	 * Receives the QQ authorization result passed to tencent.login; it is built with this
	 * activity.
	 */
	private IUiListener loginListener = new QqLoginListener(this);

/**
 * Posts a third-party login; type tells the server which provider supplied account, headPic and
 * nickName, and the device fields (OS version, IMEI, SSID, BSSID, MAC, rooted flag) come from
 * ScreenUtils.
 */
public void thirdPartyLogin(String account,String headPic , String nickName , String type){
	//登录开始
	AjaxParams params=new AjaxParams();
	params.put("app", "azerogo");
	params.put("account", account);
	params.put("headpic", headPic);
	params.put("type", type);
	params.put("nickname", nickName);
	params.put("version", "1.0");
	params.put("os", "android");
	params.put("osversion", ScreenUtils.getOsVersion()+"");
	params.put("imei",ScreenUtils.getImei(activity));
	params.put("ssid", ScreenUtils.getSsid(activity));
	params.put("bssid",ScreenUtils.getBssid(activity));
	params.put("mac", ScreenUtils.getMacAddress(activity));
	params.put("isbreakout", ScreenUtils.isRooted()+"");
	// The signature is the MD5 of the MD5 of params.toString(), taken before "sign" itself is
	// added, so it covers every parameter put above; a parameter added after this point would fall
	// outside the signature.
	String sign=params.toString();
	sign=Md5Utils.md5(sign);
	sign=Md5Utils.md5(sign);
	params.put("sign", sign);
	// The reply is handled by ThirdPartyLoginCallback, which is given both this instance and the
	// activity.
	application.getFinalHttp().post("https://api.shop.example/1/user/openapi",params, new ThirdPartyLoginCallback(this,activity));
}
	/**
	 * 透过密码登录
	 */
	public void passwordLogin(){
		//登录开始
		AjaxParams params=new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("os", "android");
		params.put("account",phoneEdit.getText().toString());
		// The typed password is not sent as entered: it is hashed with MD5 first and the hash is
		// RSA-encrypted.
		params.put("password",RsaUtils.encrypt(Md5Utils.md5(passwordEdit.getText().toString())));
		application.getFinalHttp().post("https://api.shop.example/1/user/login",params, new PasswordLoginCallback(this,activity));
	}
	
	@Override
	public void initData() {
		// Must run before the QQ button is tapped or onDestroy runs, since both call into tencent.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
	}

	@Override
	public void initListener() {
		this.loginButton.setOnClickListener(this);
		this.forgetPasswordView.setOnClickListener(this);
		this.qqLoginImage.setOnClickListener(this);
		this.wechatLoginImage.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		this.phoneEdit = (EditText)findViewById(R.id.edt_phone);
		this.passwordEdit = (EditText)findViewById(R.id.edt_password);
		this.loginButton  = (Button)findViewById(R.id.btn_login);
		this.forgetPasswordView = (TextView)findViewById(R.id.btn_forget_password);
		this.qqLoginImage = (ImageView)findViewById(R.id.btn_qq);
		this.wechatLoginImage = (ImageView)findViewById(R.id.btn_wechat);
	}

	@Override
	public void onClick(View view) {
		if(view==this.subtitleView){
			this.activity.finish();
		}else if(view==this.loginButton){
			//登录
			if(StringUtils.isEmpty(this.phoneEdit.getText().toString())||this.phoneEdit.getText().length()!=11){
				// A phone number must be exactly 11 characters; a 10-digit entry stops here with a
				// toast and no request is sent.
				ToastUtils.show(activity, "请输入正确手机号码");
				return;
			}
			// The password needs at least 6 characters: "12345" is rejected here, while "123456"
			// goes on to passwordLogin.
			if(StringUtils.isEmpty(this.passwordEdit.getText().toString())||this.passwordEdit.getText().length()<6){
				ToastUtils.show(activity, "密码格式不正确");
				return;
			}
			passwordLogin();
		}else if(view==this.forgetPasswordView){
			//忘记密码
			Intent intent = new Intent(this.activity,FindPasswordInputPhoneActivity.class);
			startActivity(intent);
		}else if(view==this.qqLoginImage){
			//QQ登录
			ToastUtils.show(activity, "正在唤起QQ登录");
			// The outcome of the QQ authorization is delivered to loginListener.
			tencent.login(this, "all", loginListener);
		}else if(view==this.wechatLoginImage){
			//微信登录
			ToastUtils.show(activity, "正在唤起微信登录");
			// WeChat sign-in continues outside this screen; the user-info check in onResume closes
			// it once a user is stored.
			WeChatLogin.loginWithWeChat(this.activity);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//1.设置别名
		if(this.application.getUserInfo()!=null){
			// Runs only when a user is signed in; the user id as a string becomes the push alias,
			// with no tags, and JPushAliasCallback receives the outcome.
			JPushInterface.setAliasAndTags(getApplicationContext(), this.application.getUserInfo().id+"", null,new JPushAliasCallback(this));
		}
		//2.QQ退出登录
		tencent.logout(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//登录完成
		if(application.getUserInfo()!=null){
			// Returning here with a user already stored, for example after the QQ or WeChat flow,
			// shows a success toast and closes the screen.
			ToastUtils.show(activity, "登陆成功");
			this.activity.finish();
		}
	}

	

}
