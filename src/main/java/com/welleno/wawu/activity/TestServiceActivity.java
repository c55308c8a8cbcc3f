/*
 * Displays the fragment_service_four_process layout as a plain activity, with no data loading or
 * click handling.
 */
package com.welleno.wawu.activity;

import android.app.Activity;
import android.os.Bundle;

import com.welleno.wawu.R;

public class TestServiceActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_service_four_process);
	}
}
