/*
 * Edits the signed-in user's profile. initData fills the four text fields and the avatar from
 * application.getUserInfo(), and the save button posts those fields with InfoSaveCallback handling
 * the reply. Tapping the avatar opens a dialog built in initView whose camera and gallery buttons
 * dismiss it and start the matching picker. onActivityResult turns the result into a Bitmap, and
 * setNewAvatar shows it, writes it to avatar.jpg and passes that file to uploadAvatar.
 */
package com.galnera.zeroshop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.core.GlobalUtil;
import com.galnera.zeroshop.model.UserInfoEntity;
import com.galnera.zeroshop.utils.DialogFactory;
import com.galnera.zeroshop.utils.FileUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的资料: shows and saves nickname, email, telephone and signature (InfoSaveCallback); a new
 * avatar from the camera or the gallery is uploaded at once (AvatarUploadCallback).
 */
public class MyInformationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes that let onActivityResult tell a camera result from a gallery result.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;

	EditText nicknameEdit;
	EditText emailEdit;
	EditText telEdit;
	EditText signatureEdit;
	private ImageView avatarImage;
	private Button saveButton;

	/**
	 * Built once in initView from dialog_select_image and reused for every avatar tap.
	 */
	private Dialog selectImageDialog;
	private TextView cameraButton;
	private TextView galleryButton;
	private TextView cancelButton;

	public void initTitleBar() {
		rightTextView = (TextView) findViewById(R.id.textview_title_right);
		subtitleView = (TextView) findViewById(R.id.textview_title_subtitle);
		titleView = (TextView) findViewById(R.id.textview_title);
		rightTextView.setText("我的资料");
		subtitleView.setText("返回");
		titleView.setVisibility(View.INVISIBLE);
		subtitleView.setOnClickListener(this);
	}

	/**
	 * 网络请求, 保存资料
	 */
	public void saveInfo() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", application.getUserInfo().id + "");
		// Values are sent as typed, without trimming, so an emptied field is posted as an empty
		// string.
		params.put("nickname", nicknameEdit.getText().toString());
		params.put("email", emailEdit.getText().toString());
		params.put("tel", telEdit.getText().toString());
		params.put("sign", signatureEdit.getText().toString());
		application.getFinalHttp().post("http://api.shop.example/1/user/saveinfo", params,
				new InfoSaveCallback(this, activity));
	}

	/**
	 * 网络请求, 上传头像
	 */
	public void uploadAvatar(File file) {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", application.getUserInfo().id + "");
		try {
			// Putting a File attaches it to the request and throws FileNotFoundException if it
			// cannot be opened; the method then returns before the loading helper is shown, so no
			// request is sent.
			params.put("headpic", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// AvatarUploadCallback dismisses it on both outcomes.
		helper.show();
		application.getFinalHttp().post("http://api.shop.example/1/user/saveheadpic", params,
				new AvatarUploadCallback(this));
	}

	/**
	 * Shows the new avatar, keeps it as a jpg under GlobalUtil.IMAGE_PATH and uploads that file.
	 */
	private void setNewAvatar(Bitmap bitmap) {
		// The preview changes before the file is written, so it stays even if saving or uploading
		// fails.
		avatarImage.setImageBitmap(bitmap);
		FileUtils.makeDirs(GlobalUtil.IMAGE_PATH);
		// The fixed name means each new avatar overwrites the previous file.
		File file = new File(GlobalUtil.IMAGE_PATH, "avatar.jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtils.show(activity, "图片保存失败");
			return;
		}
		uploadAvatar(file);
	}

	@Override
	public void initData() {
		UserInfoEntity user = application.getUserInfo();
		nicknameEdit.setText(user.nickName);
		emailEdit.setText(user.email);
		telEdit.setText(user.tel);
		signatureEdit.setText(user.signature);
		Bitmap defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		// The default avatar serves as both the loading image and the failure image.
		application.getFinalBitmap().display(avatarImage, user.headPic, defaultAvatar, defaultAvatar);
	}

	@Override
	public void initListener() {
		avatarImage.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		avatarImage = (ImageView) findViewById(R.id.iv_avatar);
		nicknameEdit = (EditText) findViewById(R.id.et_nickname);
		emailEdit = (EditText) findViewById(R.id.et_email);
		telEdit = (EditText) findViewById(R.id.et_tel);
		signatureEdit = (EditText) findViewById(R.id.et_signature);
		saveButton = (Button) findViewById(R.id.btn_save);

		// The picker buttons are looked up here because initListener attaches this activity to
		// them, so this lookup has to come first.
		View selectImageView = View.inflate(activity, R.layout.dialog_select_image, null);
		cameraButton = (TextView) selectImageView.findViewById(R.id.tv_camera);
		galleryButton = (TextView) selectImageView.findViewById(R.id.tv_gallery);
		cancelButton = (TextView) selectImageView.findViewById(R.id.tv_cancel);
		selectImageDialog = DialogFactory.createDialog(activity, selectImageView);
	}

	@Override
	public void onClick(View v) {
		if (v == subtitleView) {
			activity.finish();
		} else if (v == avatarImage) {
			selectImageDialog.show();
		} else if (v == cameraButton) {
			selectImageDialog.dismiss();
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		} else if (v == galleryButton) {
			selectImageDialog.dismiss();
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_GALLERY);
		} else if (v == cancelButton) {
			selectImageDialog.dismiss();
		} else if (v == saveButton) {
			saveInfo();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns without touching the avatar.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			// Without an output file the camera hands back its picture in the "data" extra.
			Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
			if (bitmap != null) {
				setNewAvatar(bitmap);
			}
		} else if (requestCode == REQUEST_GALLERY) {
			Uri uri = data.getData();
			if (uri == null) {
				return;
			}
			try {
				InputStream in = getContentResolver().openInputStream(uri);
				// decodeStream returns null for data that is not an image, and in that case
				// nothing is shown or uploaded.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap != null) {
					setNewAvatar(bitmap);
				}
			} catch (IOException e) {
				// Only IOException is handled here, including FileNotFoundException from
				// openInputStream, and it leads to a toast.
				e.printStackTrace();
				ToastUtils.show(activity, "无法读取图片");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_information);
	}

}
