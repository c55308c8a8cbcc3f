/*
 * Holds one city's name and its district list as passed to the constructor; the list reference is
 * kept, so caller changes to it show through getDistrictList.
 */
package com.bellara.cascade.model;

import java.util.List;

/**
 * A city of a province, with its districts.
 */
public class CityModel {
	private String name;
	private List<DistrictModel> districtList;

	public CityModel(String name, List<DistrictModel> districtList) {
		this.name = name;
		this.districtList = districtList;
	}

	public String getName() {
		return name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
}
