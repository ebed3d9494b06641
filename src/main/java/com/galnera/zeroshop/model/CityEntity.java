package com.galnera.zeroshop.model;

import java.util.List;

/**
 * A city of a province with its districts (CountryEntity), as AreaParser builds it.
 */
public class CityEntity {

	public String name;
	public List<CountryEntity> countries;
}
