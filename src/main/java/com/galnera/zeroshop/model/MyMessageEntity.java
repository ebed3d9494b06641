package com.galnera.zeroshop.model;

/**
 * One message of the user; a readStatus of -1 means unread.
 */
public class MyMessageEntity {

	public String time;
	public String title;
	public String content;
	public int readStatus;
}
