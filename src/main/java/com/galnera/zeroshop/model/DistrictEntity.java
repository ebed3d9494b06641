package com.galnera.zeroshop.model;

/**
 * A district of a city, as AreaParser builds it.
 */
public class DistrictEntity {

	public String name;
}
