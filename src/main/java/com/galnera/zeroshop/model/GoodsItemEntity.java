package com.galnera.zeroshop.model;

/**
 * One goods of the home list, as GoodsListCallback fills it.
 */
public class GoodsItemEntity {

	public long id;
	public String issue;
	public int remain;
	public String title;
	public int total;
	public String url;
}
