/*
 * Shows a static info screen with the device serial, a fixed version string and the WebView
 * version, plus the implementation name in debug builds. While the activity is resumed, a
 * connectivity broadcast receiver keeps a network section up to date with the IP and MAC address
 * of the active interface. When no interface info is available, that section is hidden.
 */
package cz.draviria.android.light;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cz.draviria.android.light.helpers.ActivityHelper;

public class InfoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		setTitle(R.string.activity_info);

		getWindow().setStatusBarColor(getResources().getColor(R.color.kiwi_green_dark));

		if (ActivityHelper.inTvMode(this))
			ActivityHelper.setCustomUpOnClick(this);

		((TextView) findViewById(R.id.config_info_serial)).setText(Implementation.getInstance().getSerial());
		((TextView) findViewById(R.id.config_info_version)).setText("9afa41fd-dev");
		((TextView) findViewById(R.id.config_info_webview)).setText(KiwiApp.webViewVersion);
		if (BuildConfig.DEBUG)
			((TextView) findViewById(R.id.config_info_version)).append("\n" + Implementation.getInstance().getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while resumed and always paired with the unregister in onPause, so no
		// broadcast reaches views of a paused activity.
		registerReceiver(mConnectivityChangedReceiver, mConnectivityChangedFilter);
	}

	@Override
	protected void onPause() {
		try {
			unregisterReceiver(mConnectivityChangedReceiver);
		} catch (IllegalArgumentException e) {
			// If receiver was not registered in first place.
		}
		super.onPause();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is swapped for the one PrefHelper returns, so every resource this
		// activity loads goes through that context.
		super.attachBaseContext(PrefHelper.getBaseContext(newBase));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The up/home item just finishes this activity instead of starting a parent, returning to
		// whatever screen opened it.
		if (id == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private IntentFilter mConnectivityChangedFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	private ConnectivityChangedReceiver mConnectivityChangedReceiver = new ConnectivityChangedReceiver();

	private class ConnectivityChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Without a ConnectivityManager the status is still set with null, leaving it to
			// getActiveInterfaceInfo to decide whether the section is hidden.
			if (connMgr == null) {
				setStatus(null);
				return;
			}

			NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
			setStatus(activeNetwork);
		}

		private void setStatus(NetworkInfo networkInfo) {
			// A returned array holds the IP at index 0 and the MAC at index 1; null hides the
			// whole network section.
			final String[] interfaceInfo = Implementation.getInstance().getActiveInterfaceInfo(networkInfo);
			if (interfaceInfo == null) {
				findViewById(R.id.config_info_net).setVisibility(View.GONE);
				return;
			}

			((TextView) findViewById(R.id.config_info_ip)).setText(interfaceInfo[0]);
			((TextView) findViewById(R.id.config_info_mac)).setText(interfaceInfo[1]);
			findViewById(R.id.config_info_net).setVisibility(View.VISIBLE);
		}
	}
}
