package com.galnera.zeroshop.model;

/**
 * One shared prize. imgs holds the picture urls separated by commas.
 */
public class ShowPrizeEntity {

	public String addr;
	public String created_at;
	public long gid;
	public String goodstitle;
	public String headpic;
	public long id;
	public String imgs;
	public String ip;
	public int issue;
	public String nickname;
	public int praisedtimes;
	public String sharedtimes;
	public String text;
	public String title;
	public long uid;
	public boolean isPraised;

	/**
	 * The number of pictures in imgs; 0 when imgs is empty.
	 */
	public int getImageCount() {
		return getImages().length;
	}

	/**
	 * The picture urls of imgs; an empty array when imgs is empty.
	 */
	public String[] getImages() {
		if (imgs == null || imgs.length() == 0) {
			return new String[0];
		}
		return imgs.split(",");
	}
}
