package com.galnera.zeroshop.model;

/**
 * One row of the latest prizes; status 1 is revealed, status 2 waits seconds for its draw.
 */
public class NewPrizeEntity {

	public long ghid;
	public long uid;
	public String img;
	public String title;
	public int issue;
	public int status;
	public long seconds;
	public String nickname;
	public String luckyno;
	public int joinintimes;
	public String opened_at;
}
