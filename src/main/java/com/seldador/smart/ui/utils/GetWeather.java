package com.seldador.smart.ui.utils;

import com.seldador.smart.MyApp;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Today's weather for a city from the module's cloud, which answers
 * {"city","weather","power","low","high"} (low and high in whole degrees).
 */
public class GetWeather {
	private String city;
	private String weather;
	private String power;
	private String low;
	private String high;

	/**
	 * Fetches and keeps the weather; false when there is no usable answer. Blocks, so it runs on a
	 * worker thread.
	 */
	public boolean getweather(String cityName) {
		try {
			String url = "http://" + MyApp.CLOUD_IP + ":8888/cloud/weather/get_weather.do?city="
					+ URLEncoder.encode(cityName, "utf-8");
			String value = HttpUtils.requestUrl(url, true, 5000);
			if (value == null || value.equals("")) {
				return false;
			}
			JSONObject obj = new JSONObject(value);
			String low = String.valueOf(obj.getInt("low"));
			String high = String.valueOf(obj.getInt("high"));
			this.weather = obj.getString("weather");
			this.power = obj.getString("power");
			this.city = obj.optString("city", cityName);
			this.low = low;
			this.high = high;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public String getCity() {
		return city;
	}

	public String getWeather() {
		return weather;
	}

	public String getPower() {
		return power;
	}

	public String getLow() {
		return low;
	}

	public String getHigh() {
		return high;
	}
}
