/*
 * Turns a JSON document into a three-level list of provinces, cities and districts. Each
 * "AreaNode" entry becomes a ProvinceEntity named from "Province". Each of its "Cities" entries
 * becomes a CityEntity named from "City", and each "Countries" entry under a city becomes a
 * DistrictEntity named from "Country". Lists are filled from the inside out, and each finished
 * list is attached to its parent only after its loop ends.
 */
package com.galnera.zeroshop.utils;

import android.util.Log;

import com.galnera.zeroshop.model.CityEntity;
import com.galnera.zeroshop.model.DistrictEntity;
import com.galnera.zeroshop.model.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaParser {

	/**
	 * A parse error stops the walk and is only printed, so the caller gets the provinces completed
	 * before the failure; input without "AreaNode" gives an empty list, never null.
	 */
	public static List parseAreas(String json) {
		List provinces = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray areaNodes = jsonObject.getJSONArray("AreaNode");
			for (int i = 0; i < areaNodes.length(); i++) {
				JSONObject areaNodeJsonObject = (JSONObject) areaNodes.get(i);
				String province = areaNodeJsonObject.getString("Province");
				ProvinceEntity provinceEntity = new ProvinceEntity();
				provinceEntity.name = province;
				JSONArray cities = areaNodeJsonObject.getJSONArray("Cities");
				List areaCities = new ArrayList();
				for (int j = 0; j < cities.length(); j++) {
					JSONObject cityJson = (JSONObject) cities.get(j);
					String city = cityJson.getString("City");
					CityEntity cityEntity = new CityEntity();
					cityEntity.name = city;
					JSONArray districts = cityJson.getJSONArray("Countries");
					List areaDistricts = new ArrayList();
					for (int k = 0; k < districts.length(); k++) {
						JSONObject districtJson = (JSONObject) districts.get(k);
						String district = districtJson.getString("Country");
						DistrictEntity districtEntity = new DistrictEntity();
						districtEntity.name = district;
						areaDistricts.add(districtEntity);
					}
					
					cityEntity.districts = new ArrayList();
					cityEntity.districts.addAll(areaDistricts);
					areaCities.add(cityEntity);
					
				}
				provinceEntity.cities = new ArrayList();
				provinceEntity.cities.addAll(areaCities);
				// A province is added only after all its cities parse, so a province that fails
				// midway never appears half-filled.
				provinces.add(provinceEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs the province count, for example "0" when parsing failed at once.
		Log.i("provinces", String.valueOf(provinces.size()));
		return provinces;
	}
}
