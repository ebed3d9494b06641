/*
 * Fills purchase-history rows from MyBuyShopEntity items, reusing recycled views through a
 * BuyShopViewHolder stored as the view's tag. The lucky-number and reveal-time lines show a
 * waiting message until the item has a real lucky number.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.MyBuyShopEntity;
import com.galnera.zeroshop.utils.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BuyShopAdapter extends BaseListAdapter{ 
	/**
	 * Points at the holder of the most recently bound row and is reassigned on every getView call,
	 * so it is only meaningful inside that call.
	 */
	BuyShopViewHolder viewHolder;
	private Bitmap placeholderBitmap;
	private FinalBitmap imageLoader;
	public BuyShopAdapter(List list,Context context,FinalBitmap imageLoader){
		super(list,context);
		this.imageLoader = imageLoader;
        // The placeholder is decoded once per adapter rather than once per row.
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.guanyu_bg);
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			view = View.inflate(context,R.layout.my_buyshop_item, null);
			viewHolder = new BuyShopViewHolder();
			viewHolder.image = (ImageView) view.findViewById(R.id.my_buyshop_iv);
			viewHolder.title = (TextView) view.findViewById(R.id.my_buyshop_title);
			viewHolder.price = (TextView) view.findViewById(R.id.my_buyshop_price);
			viewHolder.luckyNo = (TextView) view.findViewById(R.id.my_buyshop_seria_no);
			viewHolder.openTime = (TextView) view.findViewById(R.id.top_time);
			view.setTag(viewHolder);
		}else{
			viewHolder = (BuyShopViewHolder) view.getTag();
		}
		// The same placeholder bitmap is passed for both bitmap arguments of the image load.
		imageLoader.display(viewHolder.image,((MyBuyShopEntity) items.get(position)).img, placeholderBitmap,placeholderBitmap);
		viewHolder.title.setText(((MyBuyShopEntity) items.get(position)).title + "第" + ((MyBuyShopEntity) items.get(position)).issue + "期");
		viewHolder.price.setText("价值:" + ((MyBuyShopEntity) items.get(position)).totaltimes+",参与了" + ((MyBuyShopEntity) items.get(position)).joinintimes +"次");
		// A null or empty luckyno counts as not revealed, and so does the string "0". For example,
		// luckyno "0" sets both lines to the waiting text, while luckyno "10000023" shows that
		// number together with opened_at.
		if(StringUtils.isEmpty(((MyBuyShopEntity) items.get(position)).luckyno) || "0".equals(((MyBuyShopEntity) items.get(position)).luckyno)){
			viewHolder.luckyNo.setText("幸运号码:等待揭晓");
			viewHolder.openTime.setText("揭晓时间:等待揭晓");
		}else{
			viewHolder.luckyNo.setText("幸运号码:" + ((MyBuyShopEntity) items.get(position)).luckyno);
			viewHolder.openTime.setText("揭晓时间:" + ((MyBuyShopEntity) items.get(position)).opened_at);
		}
		return view;
	}

}
