package com.galnera.zeroshop.adapter;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Ties a praise request's callback to the adapter that sent it.
 */
class PraiseCallback extends AjaxCallBack {
	final ShowPrizeAdapter adapter;

	PraiseCallback(ShowPrizeAdapter showPrizeAdapter) {
		this.adapter = showPrizeAdapter;
	}
}
