/*
 * Builds each cart row from a fresh layout and wires its plus, minus, count field and checkbox to
 * per-position listeners that edit the ShopCartEntity in items. Plus, minus and checkbox call
 * notifyDataSetChanged, which rebuilds rows from the updated entities. Typed counts are written
 * back by CartCountTextWatcher instead.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.ShopCartEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Cart rows built from ShopCartEntity items; count edits are reported through
 * countChangeListener when it is set.
 */
public class ShopCartAdapter extends BaseListAdapter{
	private FinalBitmap imageLoader;
	public CountChangeListener countChangeListener;
	public ShopCartAdapter(List models, Context context, FinalBitmap imageLoader) {
		super(models, context);
		this.imageLoader=imageLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new view is inflated on every call. Listeners from a
		// recycled row therefore never stack on top of new ones.
		View view=View.inflate(context, R.layout.item_shopcart_view, null);
		ImageView plusImageView=(ImageView) view.findViewById(R.id.imageView_plus);
		ImageView imageView=(ImageView) view.findViewById(R.id.imageView_shop);
		ImageView minusImageView=(ImageView) view.findViewById(R.id.imageView_minus);
		TextView priceView=(TextView) view.findViewById(R.id.textView_price);
		TextView remainView=(TextView) view.findViewById(R.id.textView_remain);
		TextView countView=(EditText) view.findViewById(R.id.editText_count);
		TextView nameView=(TextView) view.findViewById(R.id.textView_name);
		CheckBox checkBox=(CheckBox) view.findViewById(R.id.checkBox);
		plusImageView.setOnClickListener(new CartAddClickListener(this,position));
		minusImageView.setOnClickListener(new CartSubtractClickListener(this,position));
		// The watcher is attached before the setText below. Setting the stored count therefore
		// also runs the watcher once, and fires countChangeListener on every bind.
		countView.addTextChangedListener(new CartCountTextWatcher(this,countView,position));
		
		priceView.setText("价值:"+((ShopCartEntity) items.get(position)).price+"元");
		// The total in this label comes from price and the remainder from nowNum. For example,
		// price 10 and nowNum 4 show 10 and 4.
		remainView.setText("总需:"+((ShopCartEntity) items.get(position)).price+",剩余"+((ShopCartEntity) items.get(position)).nowNum);

		imageLoader.display(imageView, ((ShopCartEntity) items.get(position)).image);
		countView.setText(((ShopCartEntity) items.get(position)).buyNum+"");
		nameView.setText(((ShopCartEntity) items.get(position)).name);
		checkBox.setOnClickListener(new CartCheckClickListener(this,checkBox,position));
		
		//判断需要是否选中
		if(((ShopCartEntity) items.get(position)).isDelete){
			checkBox.setChecked(true);
		}else{
			checkBox.setChecked(false);
		}

		return view;
	}
}
