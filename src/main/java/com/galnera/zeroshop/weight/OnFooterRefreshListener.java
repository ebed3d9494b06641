package com.galnera.zeroshop.weight;

/**
 * Told when the user pulls a PullToRefreshView up far enough at the end of its content and lets go.
 */
public interface OnFooterRefreshListener {

	public void onFooterRefresh(PullToRefreshView view);
}
