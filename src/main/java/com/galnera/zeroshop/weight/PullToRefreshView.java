package com.galnera.zeroshop.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.R;

/**
 * Wraps one list, grid or scroll view given in XML. Pulling down at the top of the content shows the
 * header, and letting go past the header's height tells the OnHeaderRefreshListener; pulling up at
 * the end of the content does the same with the footer and the OnFooterRefreshListener. The view
 * stays open until onHeaderRefreshComplete or onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL_HEADER = 1;
	private static final int STATE_PULL_FOOTER = 2;
	private static final int STATE_HEADER_REFRESHING = 3;
	private static final int STATE_FOOTER_REFRESHING = 4;

	private View headerView;
	private View footerView;
	private View contentView;
	private TextView headerText;
	private TextView footerText;
	private boolean headRefresh = true;
	private boolean footerRefresh = true;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private int state = STATE_IDLE;
	private float downY;
	private int touchSlop;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_header, this, false);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		footerView = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_footer, this, false);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = getChildAt(0);
		addView(headerView, 0);
		addView(footerView);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void setHeadRefresh(boolean enable) {
		headRefresh = enable;
	}

	public void setFooterRefresh(boolean enable) {
		footerRefresh = enable;
	}

	public void onHeaderRefreshComplete() {
		if (state == STATE_HEADER_REFRESHING) {
			reset();
		}
	}

	public void onFooterRefreshComplete() {
		if (state == STATE_FOOTER_REFRESHING) {
			reset();
		}
	}

	private void reset() {
		state = STATE_IDLE;
		scrollTo(0, 0);
		headerText.setText("下拉刷新");
		footerText.setText("上拉加载更多");
	}

	// The content fills this view. The header sits just above it and the footer just below it, and
	// scrolling this view brings one of them in.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == headerView || child == footerView) {
				measureChild(child, widthMeasureSpec, unspecified);
			} else {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				width = Math.max(width, child.getMeasuredWidth());
				height = Math.max(height, child.getMeasuredHeight());
			}
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == headerView) {
				child.layout(0, -child.getMeasuredHeight(), width, 0);
			} else if (child == footerView) {
				child.layout(0, height, width, height + child.getMeasuredHeight());
			} else {
				child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				return startPull(ev.getY() - downY);
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float deltaY = ev.getY() - downY;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Reached when no child takes the touch, e.g. over an empty list
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (state == STATE_IDLE) {
					startPull(deltaY);
				}
				// The view moves half as far as the finger
				if (state == STATE_PULL_HEADER) {
					int distance = (int) Math.max(0, deltaY / 2);
					scrollTo(0, -distance);
					headerText.setText(distance >= headerView.getHeight() ? "松开刷新" : "下拉刷新");
				} else if (state == STATE_PULL_FOOTER) {
					int distance = (int) Math.max(0, -deltaY / 2);
					scrollTo(0, distance);
					footerText.setText(distance >= footerView.getHeight() ? "松开加载更多" : "上拉加载更多");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == STATE_PULL_HEADER) {
					if (-getScrollY() >= headerView.getHeight()) {
						state = STATE_HEADER_REFRESHING;
						scrollTo(0, -headerView.getHeight());
						headerText.setText("正在刷新...");
						headerListener.onHeaderRefresh(this);
					} else {
						reset();
					}
				} else if (state == STATE_PULL_FOOTER) {
					if (getScrollY() >= footerView.getHeight()) {
						state = STATE_FOOTER_REFRESHING;
						scrollTo(0, footerView.getHeight());
						footerText.setText("正在加载...");
						footerListener.onFooterRefresh(this);
					} else {
						reset();
					}
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Starts a pull once the finger has moved past the touch slop towards an enabled end that the
	 * content has reached. Nothing starts while a refresh is running.
	 */
	private boolean startPull(float deltaY) {
		if (state != STATE_IDLE) {
			return false;
		}
		if (deltaY > touchSlop && headRefresh && headerListener != null && !canContentScroll(-1)) {
			state = STATE_PULL_HEADER;
			return true;
		}
		if (deltaY < -touchSlop && footerRefresh && footerListener != null && !canContentScroll(1)) {
			state = STATE_PULL_FOOTER;
			return true;
		}
		return false;
	}

	/**
	 * Whether the content can still scroll up (direction -1) or down (direction 1).
	 */
	private boolean canContentScroll(int direction) {
		if (contentView instanceof AbsListView) {
			AbsListView list = (AbsListView) contentView;
			if (list.getChildCount() == 0) {
				return false;
			}
			if (direction < 0) {
				return list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < list.getPaddingTop();
			}
			return list.getLastVisiblePosition() < list.getCount() - 1
					|| list.getChildAt(list.getChildCount() - 1).getBottom() > list.getHeight() - list.getPaddingBottom();
		}
		return contentView != null && contentView.canScrollVertically(direction);
	}
}
