/*
 * Builds the home page: a grid of shortcut objects from APIImpl and a weather panel with a city
 * picker. The grid is filled only after the first layout pass, because GridAdapter is given the
 * grid's measured height. Weather is first drawn from values saved in SPUtils, then fetched on a
 * background thread whose result returns through weatherHandler on the thread that built the view.
 * A successful fetch redraws the panel and saves the values again, so the next start shows them,
 * and choosing a city saves it and triggers a new fetch.
 */
package com.seldador.smart.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.Mode;
import com.seldador.smart.R;
import com.seldador.smart.ui.adapter.GridAdapter;
import com.seldador.smart.ui.utils.DeviceUtils;
import com.seldador.smart.ui.utils.GetWeather;
import com.seldador.smart.ui.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeView extends LinearLayout {
	/**
	 * Measured height of the grid, 0 until the first layout; handed to GridAdapter.
	 */
	protected int sceneGridHeight;
	private Activity act;
	private int screenWidth;
	private int screenHeight;

	private GridView sceneGrid;
	private GridAdapter gridAdapter;
	/**
	 * Replaced by a new list on each refreshData call, not cleared in place.
	 */
	public ArrayList<Object> shortcuts = new ArrayList<Object>();

	private Mode mode;

	protected TextView weatherIndexTV;

	private TextView regionTemTV;

	private TextView temTV;

	private ImageView weatherIconIV;

	private TextView sceneNameTV;

	protected TextView windTV;

	private PopupWindow cityPopWindow;

	private String[] CityNames;

	private String currCityName;

	private TextView dateTV;

	public HomeView(Context context) {
		super(context);
		act = (Activity) context;
		LayoutInflater.from(act).inflate(R.layout.home_view, this);

		screenWidth = MainActivity.SCREEN_WIDTH;
		screenHeight = MainActivity.SCREEN_HEIGHT;

		CityNames = act.getResources().getStringArray(R.array.city_weather_Name);

		findViews();
		setListeners();

		sceneGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// 移除视图树监听，防止内存泄露
				sceneGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				sceneGridHeight = sceneGrid.getMeasuredHeight();

				refreshData();// 在动态设置完高度后刷新数据。
			}
		});

		initCityWindow();
		refreshWeather();

		dateTV.setText(new SimpleDateFormat("MM月dd日").format(new Date()));

	}

	private void findViews() {

		sceneGrid = (GridView) findViewById(R.id.scene_grid);
		weatherIconIV = (ImageView) findViewById(R.id.weatherIconIV);
		regionTemTV = (TextView) findViewById(R.id.regionTemTV);
		weatherIndexTV = (TextView) findViewById(R.id.weatherIndexTV);
		temTV = (TextView) findViewById(R.id.temTV);
		dateTV = (TextView) findViewById(R.id.dateTV);
		windTV = (TextView) findViewById(R.id.windindexTV);

		// Saved values, or fixed defaults on first run, fill the panel before any fetch finishes.
		String weather = SPUtils.getApplicationStringValue(act, "config", "weather_weather", "多云");
		String power = SPUtils.getApplicationStringValue(act, "config", "weather_power", "≤3");
		currCityName = SPUtils.getApplicationStringValue(act, "config", "weather_city", "厦门");
		String low = SPUtils.getApplicationStringValue(act, "config", "weather_temlow", "20");
		String hight = SPUtils.getApplicationStringValue(act, "config", "weather_temhight", "28");

		setWeather(weather, currCityName, power, low, hight);

	}

	/**
	 * Keeps only the objects DeviceUtils marks for the home page, in APIImpl's order, and swaps in
	 * a new adapter.
	 */
	public synchronized void refreshData() {
		ArrayList<Object> array = APIImpl.getInstance().getUsualObject();
		shortcuts = new ArrayList<>();
		for (Object obj : array) {
			if (DeviceUtils.isShowInHomePage(obj)) {
				shortcuts.add(obj);
			}
		}
		gridAdapter = new GridAdapter(act, shortcuts, sceneGridHeight);
		sceneGrid.setAdapter(gridAdapter);
	}

	public void setWeather(String weather, String city, String power, String low, String hight) {
		regionTemTV.setText(city);
		// Overwrites the plain city name set just above; for example 厦门, 20 and 28 show as 厦门
		// 20℃~28℃.
		regionTemTV.setText(city + " " + low + "℃~" + hight + "℃");

		windTV.setText("风力" + power);

		// Integer.parseInt throws on non-numeric text; during a fetch that is caught in
		// weatherHandler and shown as a failure.
		int lowTem = Integer.parseInt(low);
		int highTem = Integer.parseInt(hight);
		// Integer mean of low and high: 20 and 28 give 24°, while 20 and 27 give 23°.
		temTV.setText((lowTem + highTem) / 2 + "\u00B0");

		// Checks run in order, so a text holding both 雪 and 雨 gets the snow icon; anything without
		// 雪, 雨 or 多云 gets the default icon.
		if (weather.contains("雪")) {
			weatherIconIV.setImageResource(R.drawable.weather5);
		} else if (weather.contains("雨")) {
			weatherIconIV.setImageResource(R.drawable.weather3);
		} else if (weather.contains("多云")) {
			weatherIconIV.setImageResource(R.drawable.weather2);
		} else {
			weatherIconIV.setImageResource(R.drawable.weather1);
		}
	}

	private void setListeners() {
		weatherIconIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				showCityPopWindowAtScreenCenter(view);
			}
		});
	}

	/**
	 * 屏幕中央
	 * 
	 * @param view
	 */
	public void showCityPopWindowAtScreenCenter(View view) {
		// Top-left corner placed so the popup is centred: on a 1280-wide screen a 600-wide popup
		// gets x = 640 - 300 = 340.
		cityPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, screenWidth / 2 - cityPopWindow.getWidth() / 2,
				screenHeight / 2 - cityPopWindow.getHeight() / 2);
	}

	private void initCityWindow() {
		LinearLayout cityView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_city_set, null);
		final AutoCompleteTextView actv = (AutoCompleteTextView) cityView.findViewById(R.id.actv);
		Button btn = (Button) cityView.findViewById(R.id.okTV);

		cityPopWindow = new PopupWindow(cityView, getResources().getDimensionPixelSize(R.dimen.scene_set_popwindow_width), getResources()
				.getDimensionPixelSize(R.dimen.scene_set_popwindow_height));
		// A background is set so that, with outside touch enabled, tapping outside dismisses the
		// popup.
		cityPopWindow.setBackgroundDrawable(new BitmapDrawable());
		cityPopWindow.setFocusable(true);
		cityPopWindow.setOutsideTouchable(true);
		cityPopWindow.setAnimationStyle(android.R.style.Animation_Dialog);

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String cityName = actv.getText().toString();
				boolean find = false;
				// The first name in array order that the input starts with wins, and that array
				// name, not the typed text, becomes the current city.
				for (int i = 0; i < CityNames.length; i++) {
					if (cityName.startsWith(CityNames[i])) {
						find = true;
						currCityName = CityNames[i];

						break;
					}
				}

				if (!find) {
					Toast.makeText(act, "没有找到您输入的城市！", Toast.LENGTH_SHORT).show();
				} else {
					SPUtils.setApplicationStringValue(act, "config", "weather_city", currCityName);
					refreshWeather();
					cityPopWindow.dismiss();
				}

			}
		});

	}

	/**
	 * The network work runs off the UI thread and only the Handler touches views. weatherHandler
	 * is a field initialiser, so it already exists when the constructor calls this.
	 */
	private void refreshWeather() {
		new Thread() {
			public void run() {
				GetWeather getWeather = new GetWeather();
				boolean res = getWeather.getweather(currCityName);
				if (res) {
					// what 1 carries the filled GetWeather; what 0 means the fetch failed.
					Message msg = weatherHandler.obtainMessage(1);
					msg.obj = getWeather;
					msg.sendToTarget();
				} else {
					weatherHandler.obtainMessage(0).sendToTarget();
				}
			};
		}.start();
	}

	private Handler weatherHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(act, "天气情况获取失败!", Toast.LENGTH_LONG).show();
				break;
			case 1:
				GetWeather weather = (GetWeather) msg.obj;
				try {
					String weatherText = weather.getWeather();
					weatherIndexTV.setText(weatherText);

					String power = weather.getPower();
					String city = weather.getCity();
					String low = weather.getLow();
					String high = weather.getHigh();

					setWeather(weatherText, city, power, low, high);

					// Saved only after setWeather succeeded, so values that fail to parse are not
					// stored.
					SPUtils.setApplicationStringValue(act, "config", "weather_weather", weatherText);
					SPUtils.setApplicationStringValue(act, "config", "weather_power", power);
					SPUtils.setApplicationStringValue(act, "config", "weather_city", city);
					SPUtils.setApplicationStringValue(act, "config", "weather_temlow", low);
					SPUtils.setApplicationStringValue(act, "config", "weather_temhight", high);

				} catch (Exception e) {
					Toast.makeText(act, "天气情况获取失败!", Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
		}

	};

}
