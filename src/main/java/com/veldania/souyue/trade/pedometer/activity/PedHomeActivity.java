/*
 * Empty Activity: onCreate only calls the superclass and sets no content view.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.os.Bundle;

public class PedHomeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
