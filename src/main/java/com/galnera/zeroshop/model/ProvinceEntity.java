package com.galnera.zeroshop.model;

import java.util.List;

/**
 * A province with its cities (CityEntity), as AreaParser builds it.
 */
public class ProvinceEntity {

	public String name;
	public List<CityEntity> cities;
}
