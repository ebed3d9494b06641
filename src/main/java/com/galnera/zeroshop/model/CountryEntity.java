package com.galnera.zeroshop.model;

/**
 * A district of a city, as AreaParser builds it.
 */
public class CountryEntity {

	public String name;
}
