/*
 * Binds MyBuyShopEntity items into my_buy_shop_item rows, reusing recycled views through
 * MyBuyShopViewHolder tags. Each row shows the image with a default_image placeholder, the title
 * with issue, the value with participation count, the counts and a sold-percentage bar. It also
 * gets a MyBuyShopClickListener, which adds the item to the cart through the db field.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.MyBuyShopEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MyBuyShopAdapter extends BaseListAdapter {

	/**
	 * Reassigned on each getView call and used only for the row being bound.
	 */
	MyBuyShopViewHolder holder;
	private FinalBitmap bitmapLoader;
	private Bitmap defaultBitmap;
	/**
	 * Package-private so MyBuyShopClickListener can reach it through its owner reference.
	 */
	net.tsz.afinal.FinalDb db;	
	public MyBuyShopAdapter(List items, Context context,FinalBitmap bitmapLoader, net.tsz.afinal.FinalDb dbHelp) {
		super(items, context);
		this.bitmapLoader = bitmapLoader;
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_image);
		this.db = dbHelp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView == null){
			view = View.inflate(context, R.layout.my_buy_shop_item, null);
			holder = new MyBuyShopViewHolder();
			holder.image = (ImageView)view.findViewById(R.id.icon_good);
			holder.title = (TextView)view.findViewById(R.id.name);
			// The value text goes to the view with id address, and the title to the one with id
			// name.
			holder.priceText = (TextView)view.findViewById(R.id.address);
			holder.countText = (TextView)view.findViewById(R.id.good_count_text);
			holder.buyButton = (TextView)view.findViewById(R.id.goods_to_shopcart);
			
			holder.progressBar = (ProgressBar)view.findViewById(R.id.goods_icon);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MyBuyShopViewHolder)view.getTag();
		}
		bitmapLoader.display(holder.image, ((MyBuyShopEntity)items.get(position)).img,
				defaultBitmap,defaultBitmap);
		holder.title.setText(((MyBuyShopEntity)items.get(position)).title+"第"+((MyBuyShopEntity)items.get(position)).issue+"期");
		holder.priceText.setText("价值:"+((MyBuyShopEntity)items.get(position)).totaltimes+",参与了"+((MyBuyShopEntity)items.get(position)).joinintimes+"次");
		holder.countText.setText("总 "+((MyBuyShopEntity)items.get(position)).totaltimes+"/剩"+((MyBuyShopEntity)items.get(position)).remaintimes);
		// percentage of the total that has been sold, rounded
		holder.progressBar.setProgress(
				(int)((float)(((MyBuyShopEntity)items.get(position)).totaltimes - ((MyBuyShopEntity)items.get(position)).remaintimes)
					/((MyBuyShopEntity)items.get(position)).totaltimes*100.0F + 0.5F));
		// Progress example: totaltimes 10 and remaintimes 4 give 6/10*100 + 0.5 = 60.5, which
		// truncates to 60. The listener is rebuilt on each bind so it carries this row's position.
		holder.buyButton.setOnClickListener(new MyBuyShopClickListener(this,
				position));
		return view;
	}
}
