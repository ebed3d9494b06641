/*
 * Data holder with public fields only and no methods; issue is text here while the other counts
 * are ints.
 */
package com.galnera.zeroshop.model;

/**
 * One record of the user's purchase history.
 */
public class MyBuyShopEntity {

	public long ghid;
	public String img;
	public String issue;
	public int joinintimes;
	public String luckyno;
	public long luckyuid;
	public String nickname;
	public String opened_at;
	public int remaintimes;
	public int status;
	public String title;
	public int totaltimes;
}
