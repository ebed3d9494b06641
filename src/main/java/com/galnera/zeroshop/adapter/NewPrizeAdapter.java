/*
 * Fills the latest-reveals list from NewPrizeEntity items. It switches each row between three
 * panels: the revealed result, a running countdown, and a countdown-ended state. The choice
 * depends on the status field and, for status 2, on the remaining seconds and the lucky number.
 * Recycled views are reused through a NewPrizeViewHolder tag, except for status 2, which always
 * gets a newly inflated view. Each bind also attaches a new click listener to the nickname text.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.NewPrizeEntity;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.TimingTextView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NewPrizeAdapter extends BaseListAdapter {
	/**
	 * Reassigned on every getView call and only valid for the row being bound.
	 */
	NewPrizeViewHolder viewHolder;
	private FinalBitmap imageLoader;
	public NewPrizeAdapter(List list, Context context,FinalBitmap imageLoader) {
		super(list, context);
		this.imageLoader = imageLoader;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// items with status 2 always get a fresh view
		if(view == null || ((NewPrizeEntity) items.get(position)).status == 2 ){
			view = View.inflate(context, R.layout.new_prize_item, null);
			viewHolder = new NewPrizeViewHolder(this);
			viewHolder.image = (ImageView) view.findViewById(R.id.my_myprize_img);
			viewHolder.nameText = (TextView) view.findViewById(R.id.my_buyshop_title);
			viewHolder.nicknameText = (TextView) view.findViewById(R.id.new_prize_nickname);
			viewHolder.joinTimesText = (TextView) view.findViewById(R.id.new_prize_join_times);
			viewHolder.numberText = (TextView) view.findViewById(R.id.my_buyshop_seria_no);
			viewHolder.openTimeText = (TextView) view.findViewById(R.id.top_time);
			viewHolder.countdownLayout = (LinearLayout) view.findViewById(R.id.count_down_layout);
			viewHolder.revealedLayout = (LinearLayout) view.findViewById(R.id.my_buyshop_show_layout);
			viewHolder.countdown = (TimingTextView) view.findViewById(R.id.my_buyshop_count_down);
			viewHolder.countEndLayout = (LinearLayout) view.findViewById(R.id.count_end_layout);
			view.setTag(viewHolder);
		}else{
			viewHolder = (NewPrizeViewHolder) view.getTag();
		}
		// Unlike the other image adapters here, no placeholder bitmap is passed.
		imageLoader.display(viewHolder.image,((NewPrizeEntity) items.get(position)).img);
		viewHolder.nameText.setText(((NewPrizeEntity) items.get(position)).title + "(第" + ((NewPrizeEntity) items.get(position)).issue + "期)");
		// Status 1 shows the revealed panel and hides both countdown panels. Only in this branch
		// are the nickname, lucky number, join count and reveal time written.
		if(((NewPrizeEntity) items.get(position)).status == 1){
			viewHolder.nicknameText.setText(((NewPrizeEntity) items.get(position)).nickname);
			viewHolder.numberText.setText(((NewPrizeEntity) items.get(position)).luckyno);
			viewHolder.joinTimesText.setText("参与次数:" + ((NewPrizeEntity) items.get(position)).joinintimes);
			viewHolder.openTimeText.setText("揭晓时间:" + ((NewPrizeEntity) items.get(position)).opened_at);
			viewHolder.revealedLayout.setVisibility(View.VISIBLE);
			viewHolder.countdownLayout.setVisibility(View.GONE);
			viewHolder.countEndLayout.setVisibility(View.GONE);
			
		}else if(((NewPrizeEntity) items.get(position)).status == 2){
			viewHolder.revealedLayout.setVisibility(View.GONE);
			// The ended panel shows only when seconds is negative and the lucky number is empty,
			// null or "0". For example, seconds -1 with luckyno "0" shows the ended panel. Seconds
			// 30 starts the countdown at 30. Seconds -1 with luckyno "123" also takes the
			// countdown branch, with -1.
			if(((NewPrizeEntity) items.get(position)).seconds < 0L && ("0".equals(((NewPrizeEntity) items.get(position)).luckyno) ||StringUtils.isEmpty(((NewPrizeEntity) items.get(position)).luckyno))){
				viewHolder.countEndLayout.setVisibility(View.VISIBLE);
				viewHolder.countdownLayout.setVisibility(View.GONE);
			}else{
				viewHolder.countdown.setTexts(((NewPrizeEntity) items.get(position)).seconds);
				viewHolder.countEndLayout.setVisibility(View.GONE);
				viewHolder.countdownLayout.setVisibility(View.VISIBLE);
			}
		}
		// Status values other than 1 and 2 change no panel visibility. The listener is attached
		// whatever the status.
		viewHolder.nicknameText.setOnClickListener(new PrizeItemClickListener(this, position));
		return view;
	}

}
