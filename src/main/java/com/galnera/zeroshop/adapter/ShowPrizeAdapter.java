/*
 * Renders prize posts from ShowPrizeEntity items, recycling row views through a
 * ShowPrizeViewHolder kept as the view's tag. It loads the avatar and up to three images, using
 * one decoded placeholder bitmap for both loading and failure. Each bind attaches fresh
 * position-keyed listeners for praise, share, detail and user profile. Praising updates the item
 * locally first, then calls praise, which sends a GET through the FinalHttp built in the
 * constructor.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.ShowPrizeEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class ShowPrizeAdapter extends BaseListAdapter {
	private FinalBitmap imageLoader;
	private Bitmap placeholder;
	private FinalHttp http;
	/**
	 * Points at the holder of the row bound last. getView reassigns it on every call, so it keeps
	 * no per-row state between calls.
	 */
	ShowPrizeViewHolder holder;

	/**
	 * PraiseCallback overrides nothing, so the reply is not read and the local count and isPraised
	 * are not rolled back.
	 */
	public void praise(String id) {
		AjaxParams params = new AjaxParams();
		params.put("app", "YOUR_APP_ID");
		params.put("version", "1.0");
		params.put("id", id);
		http.get("http://shop-api.example/1/common/praiseit", params, new PraiseCallback(this));

	}

	public ShowPrizeAdapter(List models, Context context, FinalBitmap imageLoader) {
		super(models, context);
		this.imageLoader = imageLoader;
		// The placeholder is decoded once per adapter and shared by every image request, rather
		// than decoded for each row.
		placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_temp);
		http = new FinalHttp();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ShowPrizeViewHolder(this);
			convertView = View.inflate(context, R.layout.item_showprize_view, null);
			holder.userLayout = convertView.findViewById(R.id.linearLayout_user);
			holder.avatar = (ImageView) convertView.findViewById(R.id.imageView_avatar);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.imageView_praise);
			holder.nickname = (TextView) convertView.findViewById(R.id.textView_nickname);
			holder.ip = (TextView) convertView.findViewById(R.id.textView_ip);
			holder.prizeText = (TextView) convertView.findViewById(R.id.textView_prize);
			holder.createdAt = (TextView) convertView.findViewById(R.id.textView_created_at);
			holder.text = (TextView) convertView.findViewById(R.id.textView_text);
			holder.praiseCount = (TextView) convertView.findViewById(R.id.textView_praise);
			holder.image1 = (ImageView) convertView.findViewById(R.id.imageView_1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.imageView_2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.imageView_3);
			holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_praise);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_share);
			holder.shopLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_shop);
			convertView.setTag(holder);

		} else {
			holder = (ShowPrizeViewHolder) convertView.getTag();
		}
		holder.nickname.setText(((ShowPrizeEntity) items.get(position)).nickname);
		holder.ip.setText(((ShowPrizeEntity) items.get(position)).ip);
		holder.prizeText.setText("获得奖品:" + ((ShowPrizeEntity) items.get(position)).goodstitle);
		holder.createdAt.setText(((ShowPrizeEntity) items.get(position)).created_at);
		holder.text.setText(((ShowPrizeEntity) items.get(position)).text);
		// The count shown includes local increments from PraiseClickListener, not a fresh value
		// from the server.
		holder.praiseCount.setText("喜欢(" + ((ShowPrizeEntity) items.get(position)).praisedtimes + ")");
		// Visibility follows getImageCount. With 0, all three slots are GONE and collapse their
		// space. With 1 or 2, the unused slots are INVISIBLE so the used ones keep their place.
		// Any other count shows all three.
		switch (((ShowPrizeEntity) items.get(position)).getImageCount()) {
		case 0:
			holder.image3.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image1.setVisibility(View.GONE);
			break;
		case 1:
			holder.image3.setVisibility(View.INVISIBLE);
			holder.image2.setVisibility(View.INVISIBLE);
			holder.image1.setVisibility(View.VISIBLE);
			imageLoader.display(holder.image1, ((ShowPrizeEntity) items.get(position)).getImages()[0], placeholder, placeholder);
			break;
		case 2:
			holder.image3.setVisibility(View.INVISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image1.setVisibility(View.VISIBLE);
			imageLoader.display(holder.image2, ((ShowPrizeEntity) items.get(position)).getImages()[1], placeholder, placeholder);
			imageLoader.display(holder.image1, ((ShowPrizeEntity) items.get(position)).getImages()[0], placeholder, placeholder);

			break;
		// This branch reads indexes 0 to 2, so getImages() must hold at least three entries
		// whenever getImageCount() is not 0, 1 or 2.
		default:
			holder.image3.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image1.setVisibility(View.VISIBLE);
			imageLoader.display(holder.image3, ((ShowPrizeEntity) items.get(position)).getImages()[2], placeholder, placeholder);
			imageLoader.display(holder.image2, ((ShowPrizeEntity) items.get(position)).getImages()[1], placeholder, placeholder);
			imageLoader.display(holder.image1, ((ShowPrizeEntity) items.get(position)).getImages()[0], placeholder, placeholder);
			break;
		}
		imageLoader.display(holder.avatar, ((ShowPrizeEntity) items.get(position)).headpic, placeholder, placeholder);
		// Listeners are replaced on every bind, so clicks on a recycled row act on its new
		// position, not the one it first showed.
		holder.praiseLayout.setOnClickListener(new PraiseClickListener(this,position));
		holder.shareLayout.setOnClickListener(new ShareClickListener(this));
		holder.shopLayout.setOnClickListener(new ShopDetailClickListener(this,position));
		holder.userLayout.setOnClickListener(new UserInfoClickListener(this,position));
		// Both icons are set explicitly because a recycled view may still show the other state.
		if (((ShowPrizeEntity) items.get(position)).isPraised) {
			holder.praiseIcon.setImageResource(R.drawable.icon_love_on);
		} else {
			holder.praiseIcon.setImageResource(R.drawable.icon_love_off);
		}

		return convertView;
	}

}
