package com.galnera.zeroshop.model;

/**
 * One line of the account's recharge or spending log.
 */
public class MyCountEntity {

	public String time;
	public String channel;
	public long amount;
}
