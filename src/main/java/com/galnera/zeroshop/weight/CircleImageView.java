/*
 * Draws the image's drawable as an oval, with an optional ring around it in a border color. The
 * drawable is painted into an offscreen layer, inset by the border width on every side. An oval
 * bitmap is then composited over it with DST_IN, so only the oval part of the drawable is kept.
 * When the frame flag is set, a second full-size oval in the border color is composited with
 * DST_ATOP to fill the ring between the image and the view edge. Styling is read once in the
 * constructor, and both bitmaps are rebuilt on each onDraw.
 */
package com.galnera.zeroshop.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galnera.zeroshop.R;

public class CircleImageView extends ImageView {
	private int viewHeight;
	private int viewWidth;
	private Paint paint;
	private Drawable drawable;
	private int borderColor;
	private int borderWidth;
	private int circleColor;
	private boolean hasBorder;
	private Bitmap dstBitmap;
	private Bitmap maskBitmap;
	private int layerId;
	private static final Xfermode dstInXfermode;
	static {
		dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}
	private static final Xfermode dstAtopXfermode;
	static {
		dstAtopXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Missing attributes fall back to a border width of 0, white for both colors, and no
		// frame.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		this.borderWidth = (int) ta.getDimension(R.styleable.CircleImageView_border_width, 0);
		this.borderColor = ta.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
		this.circleColor = ta.getColor(R.styleable.CircleImageView_border_bg_color, Color.WHITE);
		this.hasBorder = ta.getBoolean(R.styleable.CircleImageView_circle_IsFrame, false);
		ta.recycle();
	}

	/**
	 * Builds a full-size oval for the ring. It is only called from onDraw when hasBorder is true,
	 * so the oval is always painted in borderColor.
	 */
	private Bitmap createMask(int w, int h) {
		Bitmap mask = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (hasBorder) {
			paint.setColor(borderColor);
		}
		canvas.drawOval(new RectF(0, 0, w, h), paint);
		return mask;
	}

	/**
	 * Builds the inner oval so that it lines up with the inset drawable. For example, a 100x100
	 * view with a border of 4 gives a 96x96 bitmap and an oval from 4 to 96, the same box the
	 * drawable gets in onDraw.
	 */
	private Bitmap getDstBitMap() {
		int width = getWidth() - borderWidth;
		int height = getHeight() - borderWidth;
		Bitmap squareBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(squareBitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(circleColor);
		canvas.drawOval(new RectF(borderWidth, borderWidth, width, height), paint);
		return squareBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.viewWidth = getWidth();
		this.viewHeight = getHeight();
		this.drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		if (paint == null) {
			paint = new Paint();
			paint.setFilterBitmap(false);
			paint.setColor(borderColor);
			paint.setAntiAlias(true);
			paint.setXfermode(dstInXfermode);
		}
		// The separate layer limits the Porter-Duff modes to the pixels drawn in this method, so
		// the content behind the view is not cut away.
		layerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		drawable.setBounds(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth);
		drawable.draw(canvas);
		// Mask the drawable to an oval
		if (dstBitmap == null || dstBitmap.isRecycled()) {
			dstBitmap = getDstBitMap();
		}
		// DST_IN keeps the drawable only where the oval bitmap is opaque. The alpha of circleColor
		// therefore also scales the image's opacity.
		canvas.drawBitmap(dstBitmap, 0, 0, paint);
		if (hasBorder) {
			// DST_ATOP keeps the drawable inside the large oval and fills the transparent ring
			// around it with the border color. Everything outside that oval becomes transparent.
			paint.setXfermode(dstAtopXfermode);
			if (maskBitmap == null || maskBitmap.isRecycled()) {
				maskBitmap = createMask(viewWidth, viewHeight);
			}
			canvas.drawBitmap(maskBitmap, 0, 0, paint);
			// Puts DST_IN back on the cached paint so that the next onDraw starts from the mode it
			// expects.
			paint.setXfermode(dstInXfermode);
		}
		// Dropping both references makes the next onDraw build new bitmaps at the view's current
		// size.
		if (dstBitmap != null) {
			dstBitmap = null;
		}

		if (maskBitmap != null) {
			maskBitmap = null;
		}

		// Outside the layout editor, the layer is merged back onto the view's canvas here.
		if(!isInEditMode()){
			canvas.restoreToCount(layerId);
		}
	}
}
