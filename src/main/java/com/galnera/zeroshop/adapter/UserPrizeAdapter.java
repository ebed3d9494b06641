/*
 * Shows UserPrizeEntity items as userprize_item rows, recycling views through a
 * UserPrizeViewHolder tag. Each row gets the image, the title with issue, and the value with
 * participation count. The lucky number and open time appear only once a real lucky number exists;
 * otherwise both labels read as waiting for the reveal.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.UserPrizeEntity;
import com.galnera.zeroshop.utils.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class UserPrizeAdapter extends BaseListAdapter {

	/**
	 * Reassigned per getView call and valid only for the row being bound.
	 */
	UserPrizeViewHolder holder;
	private FinalBitmap bitmapLoader;
	public UserPrizeAdapter(List items, Context context,FinalBitmap bitmapLoader) {
		super(items, context);
		this.bitmapLoader = bitmapLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = View.inflate(context, R.layout.userprize_item, null);
			holder = new UserPrizeViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.icon_good);
			holder.title = (TextView) view.findViewById(R.id.name);
			holder.priceText = (TextView) view
					.findViewById(R.id.address);
			holder.luckyNoText = (TextView) view
					.findViewById(R.id.lucky_number_text);
			holder.openTimeText = (TextView) view
					.findViewById(R.id.open_prize_time);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (UserPrizeViewHolder) view.getTag();
		}
		bitmapLoader.display(holder.image,
				((UserPrizeEntity) items.get(position)).img);
		holder.title.setText(((UserPrizeEntity) items.get(position)).title
				+ "第" + ((UserPrizeEntity) items.get(position)).issue + "期");
		holder.priceText.setText("价值:"+
				((UserPrizeEntity) items.get(position)).totaltimes + ",参与了"+
				((UserPrizeEntity) items.get(position)).joinintimes +"次");
		// A luckyno that StringUtils.isEmpty reports as empty, or that is exactly "0", counts as
		// not drawn yet. In that case both labels show the waiting text and opened_at is never
		// read.
		if(StringUtils.isEmpty(((UserPrizeEntity)items.get(position)).luckyno) || "0".equals(((UserPrizeEntity)items.get(position)).luckyno)){
			holder.luckyNoText.setText("幸运号码:等待揭晓");
			holder.openTimeText.setText("揭晓时间:等待揭晓");
		} else {
			// Example: luckyno 123 shows as "幸运号码:123".
			holder.luckyNoText.setText("幸运号码:"+	((UserPrizeEntity) items.get(position)).luckyno);
			holder.openTimeText.setText("揭晓时间:"+	((UserPrizeEntity) items.get(position)).opened_at);
		}
		return view;
	}
}
