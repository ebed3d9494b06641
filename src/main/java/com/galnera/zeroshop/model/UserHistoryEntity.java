package com.galnera.zeroshop.model;

/**
 * One goods another user has joined, as UserHistoryCallback fills it.
 */
public class UserHistoryEntity {

	public long ghid;
	public String img;
	public int issue;
	public int joinintimes;
	public String luckyno;
	public long luckyuid;
	public String nickname;
	public String opened_at;
	public int remaintimes;
	public int status;
	public String title;
	public int totaltimes;
	public int zerogotimes;
}
