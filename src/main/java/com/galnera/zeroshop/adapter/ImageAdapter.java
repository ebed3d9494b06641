/*
 * Shows ImageEntity items as single-image rows, recycling the item_image view and its
 * ImageViewHolder. Each imagePath goes to FinalBitmap together with a placeholder bitmap.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.ImageEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ImageAdapter extends BaseListAdapter {

	FinalBitmap bitmapLoader;
	/**
	 * Reassigned by each getView; it points only at the row currently being bound.
	 */
	ImageViewHolder holder;
	Bitmap defaultBitmap;
	public ImageAdapter(List items, Context context,FinalBitmap bitmapLoader) {
		super(items, context);
		this.bitmapLoader = bitmapLoader;
		// Decoded once here rather than per row, then passed as both bitmap arguments of every
		// display call.
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.load);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView == null){
			view = View.inflate(context, R.layout.item_image, null);
			holder = new ImageViewHolder();
			holder.image = (ImageView)view.findViewById(R.id.image);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ImageViewHolder)view.getTag();
		}
		// Concatenating with "" turns a null imagePath into the string "null".
		bitmapLoader.display(holder.image,	"" + ((ImageEntity)items.get(position)).imagePath, defaultBitmap, defaultBitmap);
		return view;
	}
}
