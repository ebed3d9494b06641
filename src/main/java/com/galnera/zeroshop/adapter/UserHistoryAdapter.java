/*
 * Binds UserHistoryEntity items into item_history rows, reusing recycled views through a
 * UserHistoryViewHolder in the view tag. Each bind sets the image, title with issue, counts, value
 * with zerogotimes and a sold-percentage bar. It also attaches a fresh AddToCartClickListener,
 * which reads this adapter's items, context and db to save a cart entry.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.UserHistoryEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class UserHistoryAdapter extends BaseListAdapter {

	private FinalBitmap bitmapLoader;
	/**
	 * Overwritten on every getView, so it only describes the row being bound.
	 */
	private UserHistoryViewHolder holder;
	/**
	 * Package-private so AddToCartClickListener can query and save cart entries through it.
	 */
	net.tsz.afinal.FinalDb db;	
	public UserHistoryAdapter(List items, Context context,
			FinalBitmap mBitmapLoader, net.tsz.afinal.FinalDb db) {
		super(items, context);
		this.bitmapLoader = mBitmapLoader;
		this.db = db;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = View.inflate(context, R.layout.item_history, null);
			holder = new UserHistoryViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.icon_good);
			holder.title = (TextView) view.findViewById(R.id.title_text);
			holder.countText = (TextView) view.findViewById(R.id.good_count_text);
			holder.priceText = (TextView) view
					.findViewById(R.id.good_price_text);
			holder.buyButton = (TextView) view
					.findViewById(R.id.goods_to_shopcart);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.goods_icon);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (UserHistoryViewHolder) view.getTag();
		}
		bitmapLoader.display(holder.icon, ((UserHistoryEntity) items
				.get(position)).img);
		holder.title.setText(((UserHistoryEntity) items.get(position)).title
				+ "(第" + ((UserHistoryEntity) items.get(position)).issue + "期)");
		holder.countText.setText("总"
				+ ((UserHistoryEntity) items.get(position)).totaltimes + "/剩"
				+ ((UserHistoryEntity) items.get(position)).remaintimes);
		// Example: totaltimes 50 with zerogotimes 2 shows "价值:50,参与了2次".
		holder.priceText.setText("价值:"
				+ ((UserHistoryEntity) items.get(position)).totaltimes
				+ ",参与了"
				+ ((UserHistoryEntity) items.get(position)).zerogotimes
				+ "次");
		// percentage of the total that has been sold, rounded
		holder.progressBar.setProgress((int) ((float) (((UserHistoryEntity) items
				.get(position)).totaltimes
				- ((UserHistoryEntity) items.get(position)).remaintimes)
				/ ((UserHistoryEntity) items.get(position)).totaltimes * 100.0F + 0.5F));
		// Progress above: totaltimes 8 and remaintimes 5 give 3/8*100 + 0.5 = 38.0, which becomes
		// 38. The listener is recreated here so a recycled button uses this position.
		holder.buyButton.setOnClickListener(new AddToCartClickListener(
				this, position));
		return view;
	}
	
}
