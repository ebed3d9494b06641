package com.galnera.zeroshop.model;

/**
 * One participant of a goods' draw, as AllJoinUserListCallback fills it.
 */
public class AttendEntity {

	public String addr;
	public String headpic;
	public String ip;
	public String joinintimes;
	public String nickname;
	public long uid;
	public String zerogo_at;
}
