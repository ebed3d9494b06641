package com.galnera.zeroshop.model;

/**
 * One row of the cart that FinalDb keeps; id is the goods' id as text. isDelete marks the row as
 * selected on the cart screen.
 */
public class ShopCartEntity {

	public String id;
	public String image;
	public String name;
	public int nowNum;
	public int price;
	public int totalNum;
	public int buyNum;
	public boolean isDelete;
}
