package com.galnera.zeroshop.model;

import java.io.Serializable;

/**
 * One delivery address of the user. Serializable because it travels in an Intent.
 */
public class MyAddressEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String name;
	public String tel;
	public String sheng;
	public String shi;
	public String qu;
	public String detail;
}
