/*
 * Lets the user share a fixed promotional title, summary, link and app icon to QQ, QQ Zone, a
 * WeChat chat or the WeChat timeline, then closes the screen. initView finds the four share icons,
 * the cancel button and the back view, and initListener attaches this activity to all of them, so
 * initView must run first. initData creates the SDK handles and the thumbnail bitmap that the
 * WeChat paths read. On any click, onClick runs the matching share method and then always finishes
 * the activity. For QQ, the icon is cached once as a JPEG file whose path goes into the request
 * bundle. For WeChat, the icon is sent as PNG bytes.
 */
package com.galnera.zeroshop.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.core.GlobalUtil;
import com.galnera.zeroshop.utils.FileUtils;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	Tencent tencentApi;

	private IWXAPI wxApi;
	/**
	 * Decoded once in initData and reused as the WeChat thumbnail for every share; compressBitmap
	 * is called with false so it is never recycled here.
	 */
	private Bitmap thumbBitmap;

	private View backView;
	private ImageView imageViewTimeline;
	private Button cancelButton;
	private ImageView imageViewQQ;
	private ImageView imageViewQZone;
	private ImageView imageViewWeChat;
	private final String shareTitle = "1元当土豪,别拿零钱不当钱!";
	private final String shareSummary = "最有良心抢购APP！苹果套装、潮流新品！还有免费购物频道！不免费你打我！";
	private final String shareUrl = "http://share.example";
	private final int shareImageResId = R.drawable.ic_app_icon;

	/**
	 * Builds a per-request transaction tag: the given prefix followed by the current epoch
	 * milliseconds, or the bare milliseconds when the prefix is null.
	 */
	private String appendTimestamp(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis())
				: new StringBuilder().append(type).append(System.currentTimeMillis())
						.toString();
	}

	/**
	 * Encodes the bitmap as PNG into memory; the quality value is ignored for this lossless
	 * format. When isFinished is true the source bitmap is recycled after encoding, so the caller
	 * must not use it again.
	 */
	private static byte[] compressBitmap(Bitmap image, boolean isFinished) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);

		if (isFinished) {
			image.recycle();
		}

		byte[] result = baos.toByteArray();

		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 分享到QQ
	 */
	public void shareToQQ() {
		// 分享图片
		Bundle bundle = new Bundle();
		// QQ and QZone requests share the same keys; the summary has the URL appended directly,
		// with no separator.
		bundle.putInt("req_type", 1);
		bundle.putString("title", shareTitle);
		bundle.putString("summary", shareSummary + shareUrl);
		if (StringUtils.isNotEmpty(shareUrl)) {
			bundle.putString("targetUrl", shareUrl);
		} else {
			bundle.putString("targetUrl", shareUrl);
		}
		ArrayList<String> imgUrls = new ArrayList<String>();
		// Cache path is the decimal string of the resource id, hashed with String.hashCode, plus
		// ".jpg". The icon is written only when that file is absent, and later shares reuse it.
		String imgPath = GlobalUtil.IMAGE_PATH + "/" + String.valueOf(shareImageResId).hashCode() + ".jpg";
		if (!new File(imgPath).exists()) { // 文件不存在
			FileUtils.makeDirs(GlobalUtil.IMAGE_PATH); // 创建目录
			Bitmap bMap = BitmapFactory.decodeResource(activity.getResources(), shareImageResId);
			// The bitmap is recycled right after saving, whether or not the save succeeded,
			// because it is decoded fresh for this one write.
			saveBitmapToFile(bMap, imgPath);
			bMap.recycle();
		}
		imgUrls.add(imgPath);
		bundle.putStringArrayList("imageUrl", imgUrls);
		// The request is posted to the main thread's looper, not run inline.
		new Handler(Looper.getMainLooper()).post(new ShareToQqTask(this, bundle));
	}

	/**
	 * Writes the bitmap as JPEG at quality 100. If the file cannot be opened it logs and returns
	 * without writing. Flush and close failures are only logged, so a partly written file can
	 * remain and will be treated as cached next time.
	 */
	public void saveBitmapToFile(Bitmap bit, String filePath) {
		File bmpfile = new File(filePath);
		FileOutputStream datafos = null;
		try {
			datafos = new FileOutputStream(bmpfile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		bit.compress(Bitmap.CompressFormat.JPEG, 100, datafos);
		try {
			datafos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			datafos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One listener instance per activity, built with a reference to it.
	 */
	IUiListener uiListener = new ShareListener(this);
	

	/**
	 * 分享到QQ空间
	 * 
	 */
	public void shareToQZone() {
		// 分享图片
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", shareTitle);
		bundle.putString("summary", shareSummary + shareUrl);
		if (StringUtils.isNotEmpty(shareUrl)) {
			bundle.putString("targetUrl", shareUrl);
		} else {
			bundle.putString("targetUrl", shareUrl);
		}
		ArrayList<String> imgUrls = new ArrayList<String>();
		String imgPath = GlobalUtil.IMAGE_PATH + "/" + String.valueOf(shareImageResId).hashCode() + ".jpg";
		if (!new File(imgPath).exists()) { // 文件不存在
			FileUtils.makeDirs(GlobalUtil.IMAGE_PATH); // 创建目录
			Bitmap bMap = BitmapFactory.decodeResource(activity.getResources(), shareImageResId);
			saveBitmapToFile(bMap, imgPath);
			bMap.recycle();
		}
		imgUrls.add(imgPath);
		bundle.putStringArrayList("imageUrl", imgUrls);
		// Same steps as shareToQQ, except the bundle is handed to the QZone task.
		new Handler(Looper.getMainLooper()).post(new ShareToQzoneTask(this, bundle));
	}

	/**
	 * 分享到微信
	 */
	public void shareToWeChat() {
		// The handle is created lazily here as well as in initData, so this method also works if
		// it runs before initData.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
		// 判断用户是否已安装微信客户端
		if (!wxApi.isWXAppInstalled()) {
			ToastUtils.show(activity, "您还没有安装微信");
			return;
		}

		// 判断用户的微信客户端版本是否支持API
		if (wxApi.getWXAppSupportAPI() < 0x21020001) {
			ToastUtils.show(activity, "您的微信版本不支持分享到朋友圈，请升级到最新版本");
			return;
		}

		// 初始化一个WXWebpageObject，填写url
		WXWebpageObject web = null;
		WXTextObject text = null;
		WXMediaMessage msg = null;
		// With a non-empty URL the message is a web page link; otherwise it falls back to a
		// plain-text message carrying the summary.
		if (!StringUtils.isEmpty(shareUrl)) {
			web = new WXWebpageObject();
			web.webpageUrl = shareUrl;
			msg = new WXMediaMessage(web);
		} else {
			text = new WXTextObject();
			text.text = shareSummary;
			msg = new WXMediaMessage();
			msg.mediaObject = text;
			msg.description = shareSummary;
		}

		msg.thumbData = compressBitmap(thumbBitmap, false);
		msg.title = shareSummary;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		// The session scene targets a chat; shareToWeChatTimeline builds the identical message and
		// differs only in its scene.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}

	/**
	 * 分享到朋友圈
	 */
	public void shareToWeChatTimeline() {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
		// 判断用户是否已安装微信客户端
		if (!wxApi.isWXAppInstalled()) {
			ToastUtils.show(activity, "您还没有安装微信");
			return;
		}

		// 判断用户的微信客户端版本是否支持API
		if (wxApi.getWXAppSupportAPI() < 0x21020001) {
			ToastUtils.show(activity, "您的微信版本不支持分享到朋友圈，请升级到最新版本");
			return;
		}

		// 初始化一个WXWebpageObject，填写url
		WXWebpageObject web = null;
		WXTextObject text = null;
		WXMediaMessage msg = null;
		if (!StringUtils.isEmpty(shareUrl)) {
			web = new WXWebpageObject();
			web.webpageUrl = shareUrl;
			msg = new WXMediaMessage(web);
		} else {
			text = new WXTextObject();
			text.text = shareSummary;
			msg = new WXMediaMessage();
			msg.mediaObject = text;
			msg.description = shareSummary;
		}

		msg.thumbData = compressBitmap(thumbBitmap, false);
		msg.title = shareSummary;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	@Override
	public void initData() {
		// All three SDK handles and the thumbnail are created here and read by the share methods.
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		thumbBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_app_icon);
	}

	@Override
	public void initListener() {
		imageViewQQ.setOnClickListener(this);
		imageViewQZone.setOnClickListener(this);
		imageViewWeChat.setOnClickListener(this);
		imageViewTimeline.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	public void initView() {
		imageViewQQ = (ImageView) findViewById(R.id.share_item_qq);
		imageViewQZone = (ImageView) findViewById(R.id.share_item_qzone);
		imageViewWeChat = (ImageView) findViewById(R.id.share_item_wechat);
		imageViewTimeline = (ImageView) findViewById(R.id.share_item_wechat_timeline);
		backView = findViewById(R.id.share_back);
		cancelButton = (Button) findViewById(R.id.share_submit);
	}

	@Override
	public void onClick(View view) {
		if (view == imageViewTimeline) {
			shareToWeChatTimeline();
		} else if (view == imageViewQZone) {
			shareToQZone();
		} else if (view == imageViewWeChat) {
			shareToWeChat();
		} else if (view == imageViewQQ) {
			shareToQQ();
		} else if (view == backView){
			
		}
		// Runs after every branch, including back, cancel and unmatched views, so each click
		// closes the share screen.
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The transition is set both on create and on pause so that the sheet slides in on entry
		// and fades out on leave.
		overridePendingTransition(R.anim.anim_slide_from_bottom, R.anim.anim_slide_fade_out);
		setContentView(R.layout.activity_share);
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.anim_slide_from_bottom, R.anim.anim_slide_fade_out);
	}

}
