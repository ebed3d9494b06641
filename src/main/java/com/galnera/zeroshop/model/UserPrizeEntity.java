package com.galnera.zeroshop.model;

/**
 * One prize another user has won, as UserPrizeListCallback fills it.
 */
public class UserPrizeEntity {

	public long ghid;
	public long gid;
	public String img;
	public int issue;
	public int joinintimes;
	public String luckyno;
	public String opened_at;
	public String title;
	public int totaltimes;
}
