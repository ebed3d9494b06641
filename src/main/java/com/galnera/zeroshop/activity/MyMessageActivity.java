/*
 * Shows the signed-in user's messages and opens MessageDetailActivity with a tapped message's
 * content. initData creates messages and the MessageAdapter over it, then calls loadMessages. That
 * single unpaged request hands its reply to MessageListCallback, which fills messages and toggles
 * emptyLayout. Messages are loaded only from initData, so the list is not reloaded when the user
 * comes back from the detail screen.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.MessageAdapter;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.model.MyMessageEntity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的消息: unread messages carry a red point, a tap shows the text in MessageDetailActivity.
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * Package-private so MessageListCallback can show or hide it.
	 */
	LinearLayout emptyLayout;
	List messages;
	MessageAdapter adapter;

	public void initTitleBar() {
		this.rightTextView = (TextView) findViewById(R.id.text_right);
		this.subtitleView = (TextView) findViewById(R.id.text_view);
		this.titleView = (TextView) findViewById(R.id.text_edit);
		this.rightTextView.setText("我的消息");
		this.subtitleView.setText("返回");
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}

	public void loadMessages() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", application.getUserInfo().id + "");
		this.application.getFinalHttp().get("http://api.shop.example/1/user/msglist", params,
				new MessageListCallback(this, activity));
	}

	@Override
	public void initData() {
		messages = new ArrayList();
		adapter = new MessageAdapter(messages, activity);
		listView.setAdapter(adapter);
		loadMessages();
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		listView = (ListView) findViewById(R.id.list_view);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
	}

	@Override
	public void onClick(View view) {
		if (view == subtitleView) {
			this.activity.finish();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MessageDetailActivity.class);
		// position indexes messages directly since no header views are added to the list; only the
		// content string is passed, under the "message" key.
		intent.putExtra("message", ((MyMessageEntity) messages.get(position)).content);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
	}
}
