/*
 * Fills the my-prizes list from MyPrizeEntity items. Each row shows a four-stage progress bar in
 * which badges up to the item's step are blue and the rest are grey. It attaches five click
 * listeners to the row, and each one checks the step again when clicked. Apply acts at step 1,
 * receipt at step 2 once shipped, edit at step 3, and the order and detail links at step 4. The
 * listeners reach the adapter's items and context through the owner reference they are given.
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
import com.galnera.zeroshop.model.MyPrizeEntity;
import com.galnera.zeroshop.utils.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PrizeAdapter extends BaseListAdapter {
	/**
	 * Reassigned on every getView call and only valid for the row being bound.
	 */
	MyPrizeViewHolder viewHolder;
	private Bitmap placeholderBitmap;
	private FinalBitmap imageLoader;
	/**
	 * The placeholder is decoded once here and then used as both the loading and the failure image
	 * for every row.
	 */
	public PrizeAdapter(List list,Context context,FinalBitmap imageLoader){
		super(list,context);
		this.imageLoader = imageLoader;
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.guanyu_bg);
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			view = View.inflate(context, R.layout.my_prize_item, null);
			viewHolder = new MyPrizeViewHolder();
			viewHolder.image = (ImageView) view .findViewById(R.id.my_prize_img);
			viewHolder.title = (TextView) view .findViewById(R.id.my_prize_shop_title);
			viewHolder.valueText =(TextView) view.findViewById(R.id.my_prize_shop_text);
			viewHolder.stage1Badge =(TextView) view.findViewById(R.id.stage1_badge);
			viewHolder.stage2Badge =(TextView) view.findViewById(R.id.stage2_badge);
			viewHolder.stage3Badge =(TextView) view.findViewById(R.id.stage3_badge);
			viewHolder.stage4Badge =(TextView) view.findViewById(R.id.stage4_badge);
			viewHolder.applyStatus = (TextView) view.findViewById(R.id.apply_info);
			viewHolder.deliveryStatus =(TextView) view.findViewById(R.id.receipt_confirm);
			viewHolder.detailLayout =(LinearLayout) view.findViewById(R.id.show_detail);
			viewHolder.applyLayout = (LinearLayout) view.findViewById(R.id.apply_prize);
			viewHolder.receiptLayout = (LinearLayout) view.findViewById(R.id.sure_receipt);
			viewHolder.editLayout = (LinearLayout) view.findViewById(R.id.prize_show);
			viewHolder.viewLayout = (LinearLayout) view.findViewById(R.id.view_my_order);
			view.setTag(viewHolder);
		}else{
			viewHolder =(MyPrizeViewHolder) view.getTag();
		}
		imageLoader.display(viewHolder.image,((MyPrizeEntity) items.get(position)).img, placeholderBitmap,placeholderBitmap);
		viewHolder.title.setText(((MyPrizeEntity) items.get(position)).title + "(" +((MyPrizeEntity) items.get(position)).issue + "期)");
		viewHolder.valueText.setText("价值" + ((MyPrizeEntity) items.get(position)).totaltimes + ",您参与了" + ((MyPrizeEntity) items.get(position)).joinintimes+"次");
		// Both status texts are reset to their later-stage wording on every bind, so a recycled
		// view never keeps step-1 text. Steps 2 to 4 then leave the apply text as is.
		viewHolder.applyStatus.setText("(已申请)");
		viewHolder.deliveryStatus.setText("(已确认收货)");
		// The step decides how many badges are blue. For example, step 3 colours badges 1 to 3
		// blue and badge 4 grey. Any other value leaves the badges as the recycled view had them.
		switch (((MyPrizeEntity) items.get(position)).step) {
		case 1:
			viewHolder.stage1Badge.setBackgroundResource(R.drawable.blue_badge);
			viewHolder.stage2Badge.setBackgroundResource(R.drawable.grey_badge);
			viewHolder.stage3Badge.setBackgroundResource(R.drawable.grey_badge);
			viewHolder.stage4Badge.setBackgroundResource(R.drawable.grey_badge);
			viewHolder.applyStatus.setText("(未申请)");
			viewHolder.deliveryStatus.setText("(未发货)");
			break;
		case 2:
			viewHolder.stage1Badge.setBackgroundResource(R.drawable.blue_badge);
			viewHolder.stage2Badge.setBackgroundResource(R.drawable.blue_badge);
			viewHolder.stage3Badge.setBackgroundResource(R.drawable.grey_badge);
			viewHolder.stage4Badge.setBackgroundResource(R.drawable.grey_badge);
			// A number that renders empty or equals "0" counts as not shipped.
			// SureReceiptClickListener uses the same test to decide whether the receipt action may
			// run.
			if(StringUtils.isEmpty(((MyPrizeEntity) items.get(position)).number +"") || "0".equals(((MyPrizeEntity) items.get(position)).number)){
				viewHolder.deliveryStatus.setText("(待发货)");
			}else{
				viewHolder.deliveryStatus.setText("(已发货)");
				
			}
			
			break;
		case 3:
			viewHolder.stage1Badge.setBackgroundResource(R.drawable.blue_badge);
			viewHolder.stage2Badge.setBackgroundResource(R.drawable.blue_badge);
			viewHolder.stage3Badge.setBackgroundResource(R.drawable.blue_badge);
			viewHolder.stage4Badge.setBackgroundResource(R.drawable.grey_badge);
			break;
		case 4:
			viewHolder.stage1Badge.setBackgroundResource(R.drawable.blue_badge);
			viewHolder.stage2Badge.setBackgroundResource(R.drawable.blue_badge);
			viewHolder.stage3Badge.setBackgroundResource(R.drawable.blue_badge);
			viewHolder.stage4Badge.setBackgroundResource(R.drawable.blue_badge);
			break;
		default:
			break;
		}
		//确认收单
		viewHolder.receiptLayout.setOnClickListener(new SureReceiptClickListener(this, position));
		//订单详情
		viewHolder.viewLayout.setOnClickListener(new OrderDetailClickListener(this, position));
		// The detail link applies the same step-4 rule as the order row and opens the same screen
		// with the same id.
		viewHolder.detailLayout.setOnClickListener(new ShopDetailLinkClickListener(this, position));
		//展示中奖
		viewHolder.editLayout.setOnClickListener(new EditPrizeClickListener(this, position));
		//申请收货
		viewHolder.applyLayout.setOnClickListener(new ApplyPrizeClickListener(this, position));
		return view;
	}
	

}
