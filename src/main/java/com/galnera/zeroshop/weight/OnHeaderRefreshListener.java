package com.galnera.zeroshop.weight;

/**
 * Told when the user pulls a PullToRefreshView down far enough and lets go.
 */
public interface OnHeaderRefreshListener {

	public void onHeaderRefresh(PullToRefreshView view);
}
