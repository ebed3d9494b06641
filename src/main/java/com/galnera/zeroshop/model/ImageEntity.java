package com.galnera.zeroshop.model;

/**
 * A picture picked for a share, kept as a local file.
 */
public class ImageEntity {

	public String imagePath;
}
