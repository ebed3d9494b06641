package com.galnera.zeroshop.model;

/**
 * One prize the user has won; step tells how far its delivery has gone.
 */
public class MyPrizeEntity {

	public String channel;
	public int expid;
	public long ghid;
	public long gid;
	public String img;
	public String issue;
	public int joinintimes;
	public String number;
	public int step;
	public String title;
	public int totaltimes;
}
