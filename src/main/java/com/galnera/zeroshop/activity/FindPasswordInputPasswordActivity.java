/*
 * Second step of password recovery: the user sets a new password for the phone number passed in
 * from the previous screen. initData reads that number from the "phoneNum" extra. onClick checks
 * the two inputs and, when they pass, submitPassword posts both of them to the retrieve endpoint,
 * where FindPasswordResetCallback handles the reply. initView must run before initListener,
 * because initListener attaches the click listener to the button that initView looks up.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.utils.Md5Utils;
import com.galnera.zeroshop.utils.RsaUtils;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import net.tsz.afinal.http.AjaxParams;

/**
 * 找回密码  输入密码 activity
 */
public class FindPasswordInputPasswordActivity extends BaseActivity implements View.OnClickListener{

	
	/**
	 * Sent as "account" in the request; it is null when the starting intent carried no "phoneNum"
	 * extra.
	 */
	private String phoneNumber;
	
	private Button submitButton;
	private EditText passwordInput;
	private EditText confirmInput;
	
	
	
	
	/**
	 * 网络请求   提交密码
	 */
	public void submitPassword(String password1, String password2){
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("account", phoneNumber);
		params.put("os", "android");
		// Each password is MD5-hashed first and then passed through RsaUtils.encrypt, so the
		// parameters carry only that encrypted hash, never the typed text.
		params.put("password1", RsaUtils.encrypt(Md5Utils.md5(password1)));
		params.put("password2", RsaUtils.encrypt(Md5Utils.md5(password2)));
		application.getFinalHttp().post("http://api.shop.example/1/user/retrieve", params, new FindPasswordResetCallback(this, activity));
	}
	
	
	
	
	
	@Override
	public void initData() {
		phoneNumber = getIntent().getStringExtra("phoneNum");
	}

	@Override
	public void initListener() {
		submitButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		submitButton = (Button) findViewById(R.id.nextbtn);
		passwordInput = (EditText) findViewById(R.id.password);
		confirmInput = (EditText) findViewById(R.id.repassword);
	}

	@Override
	public void onClick(View v) {
		// Back and submit are different views, so at most one branch runs per click.
		if(v == subtitleView){
			activity.finish();
		}
		if(v == submitButton){
			String password = passwordInput.getText().toString();
			String repassword = confirmInput.getText().toString();
			
			// The checks run in order and the first failure shows its toast and stops; for example
			// "abc" and "abd" pass both empty checks and then show the mismatch toast, so no
			// request is sent.
			if(StringUtils.isEmpty(password)){
				ToastUtils.show(activity, "请输入密码");
			}else if(StringUtils.isEmpty(repassword)){
				ToastUtils.show(activity, "请输入确认密码");
			}else if(!password.equals(repassword)){
				ToastUtils.show(activity, "两次输入密码不一致");
			}else{
				submitPassword(password, repassword);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword3);
	}

	/**
	 * The right-hand text view shows the screen title and titleView is hidden; titleView also gets
	 * this listener, but onClick does nothing for it.
	 */
	public void initTitleBar() {
		rightTextView = (TextView) findViewById(R.id.tv_title_right);
		subtitleView = (TextView) findViewById(R.id.tv_title_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightTextView.setText("找回密码");
		subtitleView.setText("返回");
		titleView.setVisibility(View.INVISIBLE);
		titleView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);
	}
}
