/*
 * Collects a title, text and local pictures for a prize show, uploads the pictures one call at a
 * time and then posts the show. initData seeds imageList with one blank ImageEntity that acts as
 * the trailing add-picture slot. onItemClick opens the source dialog only for that slot, and
 * onActivityResult copies the chosen picture into a jpg file that addImage inserts before the
 * slot. Submitting resets uploadedUrls and uploadIndex and calls uploadNext, which starts one
 * UpyunUploader per call with a fresh ShowprizeUploadCallback. postShow joins uploadedUrls with
 * commas and sends them with the form fields to the addshare endpoint.
 */
package com.galnera.zeroshop.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.ImageAdapter;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.core.GlobalUtil;
import com.galnera.zeroshop.model.ImageEntity;
import com.galnera.zeroshop.utils.FileUtils;
import com.galnera.zeroshop.utils.LoadingDialog;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.utils.UpyunUploader;
import com.galnera.zeroshop.weight.ToastUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 晒单: title, text and pictures. Each picture is a local file in imageList (the last entry is the
 * add-picture slot); they are uploaded one by one with UpyunUploader, then the show is posted.
 */
public class EditShowprizeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
	private static final String UPYUN_BUCKET = "YOUR_BUCKET";
	private static final String UPYUN_SECRET = "YOUR_FORM_API_SECRET";
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;
	private ImageView prizeImage;
	private TextView prizeTitle;
	private TextView prizeDetail;
	private EditText titleEdit;
	private EditText contentEdit;
	private GridView imageGrid;
	private Button submitButton;
	/**
	 * Picture entries followed by one trailing slot entry whose imagePath is never set, so size()
	 * - 1 is the number of pictures.
	 */
	List imageList;
	private ImageAdapter imageAdapter;
	LoadingDialog loadingDialog;
	/** save keys of the pictures uploaded so far */
	List uploadedUrls;
	/**
	 * Index in imageList of the next picture to upload; reset to 0 on each submit and advanced
	 * before the upload begins.
	 */
	private int uploadIndex;
	/**
	 * Read from the "id" extra in onCreate, 0 when absent, and sent as the id field of the post.
	 */
	private long prizeId;

	public void initTitleBar() {
		this.rightTextView = (TextView) findViewById(R.id.text_right);
		this.subtitleView = (TextView) findViewById(R.id.text_view);
		this.titleView = (TextView) findViewById(R.id.text_edit);
		this.rightTextView.setText("晒单");
		this.subtitleView.setText("返回");
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}

	/**
	 * Uploads the next picture, or posts the show once every picture is uploaded.
	 */
	void uploadNext() {
		// The last entry is the slot with no path, so it is excluded. With two pictures the size
		// is 3, indexes 0 and 1 are uploaded, and index 2 falls through to postShow; with no
		// pictures postShow runs at once.
		if (uploadIndex < imageList.size() - 1) {
			String path = ((ImageEntity) imageList.get(uploadIndex)).imagePath;
			// The index moves on before the asynchronous upload starts, so the next uploadNext
			// call picks the following picture.
			uploadIndex++;
			new UpyunUploader(activity, UPYUN_BUCKET, UPYUN_SECRET, new ShowprizeUploadCallback(this))
					.upload(path);
		} else {
			postShow();
		}
	}

	/**
	 * Joins uploadedUrls in list order with commas, e.g. entries a and b give "a,b" and none gives
	 * an empty string, then posts it with the trimmed title and text, the user id and prizeId;
	 * EditShowprizeCallback receives the reply.
	 */
	void postShow() {
		StringBuilder imgs = new StringBuilder();
		for (int i = 0; i < uploadedUrls.size(); i++) {
			if (i > 0) {
				imgs.append(",");
			}
			imgs.append(uploadedUrls.get(i));
		}
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", application.getUserInfo().id + "");
		params.put("id", prizeId + "");
		params.put("title", titleEdit.getText().toString().trim());
		params.put("text", contentEdit.getText().toString().trim());
		params.put("imgs", imgs.toString());
		this.application.getFinalHttp().post("http://api.shop.example/1/user/addshare", params,
				new EditShowprizeCallback(this));
	}

	/**
	 * Adds a local picture before the add-picture slot.
	 */
	void addImage(String path) {
		ImageEntity entity = new ImageEntity();
		entity.imagePath = path;
		// Inserting at size() - 1 keeps the slot last: with only the slot present the picture goes
		// to index 0 and the list becomes picture, slot.
		imageList.add(imageList.size() - 1, entity);
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void initData() {
		application.getFinalBitmap().display(prizeImage, getIntent().getStringExtra("image"),
				BitmapFactory.decodeResource(getResources(), R.drawable.default_image));
		prizeTitle.setText(getIntent().getStringExtra("title"));
		prizeDetail.setText(getIntent().getStringExtra("detail"));
		imageList = new ArrayList();
		// the add-picture slot
		imageList.add(new ImageEntity());
		uploadedUrls = new ArrayList();
		imageAdapter = new ImageAdapter(imageList, activity, application.getFinalBitmap());
		imageGrid.setAdapter(imageAdapter);
		loadingDialog = new LoadingDialog(activity);
	}

	@Override
	public void initListener() {
		imageGrid.setOnItemClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		prizeImage = (ImageView) findViewById(R.id.image_prize);
		prizeTitle = (TextView) findViewById(R.id.text_title);
		prizeDetail = (TextView) findViewById(R.id.text_detail);
		titleEdit = (EditText) findViewById(R.id.edit_title);
		contentEdit = (EditText) findViewById(R.id.edit_content);
		imageGrid = (GridView) findViewById(R.id.grid_image);
		submitButton = (Button) findViewById(R.id.btn_submit);
	}

	@Override
	public void onClick(View view) {
		if (view == subtitleView) {
			this.activity.finish();
		} else if (view == submitButton) {
			if (StringUtils.isEmpty(titleEdit.getText().toString().trim())) {
				ToastUtils.show(activity, "请输入晒单标题");
			} else if (StringUtils.isEmpty(contentEdit.getText().toString().trim())) {
				ToastUtils.show(activity, "请输入晒单内容");
			} else {
				loadingDialog.show();
				// Clearing and resetting here makes a repeated submit start again from the first
				// picture instead of keeping entries from an earlier attempt.
				uploadedUrls.clear();
				uploadIndex = 0;
				uploadNext();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only the trailing slot opens the source dialog; taps on existing pictures do nothing.
		if (position == imageList.size() - 1) {
			new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" }, this).show();
		}
	}

	/**
	 * The picture source chosen in the dialog: 0 camera, 1 gallery.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_GALLERY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker, or a missing result intent, adds nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// Both sources are copied into the app's picture folder, so the post can delete them.
		FileUtils.makeDirs(GlobalUtil.IMAGE_PATH);
		// The current time in milliseconds goes into the name so each picture gets its own file.
		String path = GlobalUtil.IMAGE_PATH + "/showprize_" + System.currentTimeMillis() + ".jpg";
		try {
			if (requestCode == REQUEST_CAMERA) {
				// Without an output location the camera hands back only the small Bitmap in the
				// "data" extra, which is written out as JPEG at quality 90.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				OutputStream out = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				addImage(path);
			} else if (requestCode == REQUEST_GALLERY) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(path);
				// The gallery item is copied byte for byte in 8192-byte chunks rather than
				// decoded, so the file holds the source bytes whatever their format.
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				in.close();
				out.close();
				addImage(path);
			}
		} catch (Exception e) {
			// Any failure, such as a null extra or an unreadable stream, ends here with a toast;
			// addImage runs only after a completed copy, so imageList is left unchanged.
			e.printStackTrace();
			ToastUtils.show(activity, "图片读取失败");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_showprize);
		prizeId = getIntent().getLongExtra("id", 0);
	}
}
