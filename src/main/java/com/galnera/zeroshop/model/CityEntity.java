package com.galnera.zeroshop.model;

import java.util.List;

/**
 * A city of a province with its districts (DistrictEntity), as AreaParser builds it.
 */
public class CityEntity {

	public String name;
	public List<DistrictEntity> districts;
}
