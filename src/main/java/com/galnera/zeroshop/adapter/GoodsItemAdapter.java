/*
 * Binds GoodsItemEntity items into goods rows, creating each row view and its GoodsViewHolder once
 * and reusing them through the view tag. Each bind fills in the image, title with issue, counts,
 * value and sold-percentage progress, then attaches an add-to-cart listener. That listener reaches
 * the FinalDb through the package-private db field.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.GoodsItemEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GoodsItemAdapter extends BaseListAdapter {

	private FinalBitmap bitmapLoader;
	/**
	 * Overwritten on each getView, so it is valid only for the row being bound.
	 */
	private GoodsViewHolder holder;
	
	net.tsz.afinal.FinalDb db;

	public GoodsItemAdapter(List items, Context context,FinalBitmap mBitmapLoader,
			net.tsz.afinal.FinalDb db) {
		super(items, context);
		this.bitmapLoader = mBitmapLoader;
		this.db = db;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView == null){
			view = View.inflate(context, R.layout.gooditem, null);
			holder = new GoodsViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.icon_good);
			holder.title = (TextView) view.findViewById(R.id.title_text);
			holder.countText = (TextView)view.findViewById(R.id.good_count_text);
			holder.priceText = (TextView)view.findViewById(R.id.good_price_text);
			holder.buyButton = (TextView) view.findViewById(R.id.goods_to_shopcart);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.goods_icon);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GoodsViewHolder)view.getTag();
		}
		bitmapLoader.display(holder.image,
				((GoodsItemEntity) items.get(position)).url);
		holder.title.setText(((GoodsItemEntity) items.get(position)).title
				+ "(第" + ((GoodsItemEntity) items.get(position)).issue + "期)");
		holder.countText.setText("总"+ ((GoodsItemEntity) items.get(position)).total + "/剩"
				+ ((GoodsItemEntity) items.get(position)).remain);
		// The value label reuses total. For the progress below, total 3 and remain 1 give 2/3*100
		// + 0.5 = 67.17, which truncates to 67.
		holder.priceText.setText("价值:"
				+ ((GoodsItemEntity) items.get(position)).total);
		// percentage of the total that has been sold, rounded
		holder.progressBar.setProgress((int) ((float) (((GoodsItemEntity) items
				.get(position)).total
				- ((GoodsItemEntity) items.get(position)).remain)
				/ ((GoodsItemEntity) items.get(position)).total * 100.0F + 0.5F));
		// A new listener is attached on every bind, so a recycled button acts on the current
		// position rather than the one it was first bound to.
		holder.buyButton.setOnClickListener(new GoodsAddToCartClickListener(
				this, position));
		return view;
	}
}
