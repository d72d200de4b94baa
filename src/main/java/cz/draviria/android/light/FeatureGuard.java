package cz.draviria.android.light;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Button;

import cz.draviria.android.light.helpers.PrefHelper;
import cz.draviria.android.light.screensaver.ScreenSaverPermissions;

import java.lang.reflect.Method;

/**
 * Keeps track of features that need to be enabled in Android settings.
 * refresh() should be called periodically to recheck all conditions.
 */

class FeatureGuard {
	/**
	 * Set when the battery optimization settings screen cannot be opened; from then on that
	 * feature always reports ok, so the user is not stuck on a fix that cannot work.
	 */
	private static final String PREF_NOBATTERY = "_feature_" + "nobattery";

	private MainActivity mActivity;
	private Button mOpenButton;
	private Feature mProblem = null;
	private Uri mPackageUri;

	/**
	 * Not checked by the system: isOk() returns the last value stored in ok, which only
	 * onConnectivityChanged() changes. It is not fixable, so its button is shown disabled.
	 */
	private Feature mOnlineFeature = new Feature(R.string.fix_offline, false) {
		@Override
		protected boolean isOk() {
			return ok;
		}

		@Override
		protected void fix() {

			// Nothing ...
		}

		@Override
		protected boolean canStartWidgetAnyway() {
			// Being offline blocks opening only when the widget still has to download something.
			return !mActivity.widgetNeedsDownload();
		}
	};

	/**
	 * Order matters: refreshUI() shows the first feature that is not ok, so earlier entries win.
	 * Each entry takes the next request code when it is created.
	 */
	private Feature[] mFeatures = new Feature[] {
			new Feature(R.string.fix_permissions) {
				@Override
				protected boolean isOk() {
					return mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
				}

				@Override
				protected void fix() {
					mActivity.requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, requestCode);
				}
			},

			new Feature(R.string.fix_battery_optimization) {
				@Override
				protected boolean isOk() {
					// Once the preference is set, this check is skipped for good and the feature
					// counts as ok.
					if (!PrefHelper.getPrefs().getBoolean(PREF_NOBATTERY, false)) {
						PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
						return pm != null && pm.isIgnoringBatteryOptimizations(mActivity.getPackageName());
					} else
						return true;
				}

				@Override
				protected void fix() {
					try {
						Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, mPackageUri);
						// Limiting the intent to the settings package can make the start fail on
						// some devices; the catch below then sets the skip preference.
						intent.setPackage("com.android.settings");
						mActivity.startActivityForResult(intent, requestCode);
					} catch (Exception e) {
						// Operation not supported by manufacturer?
						PrefHelper.getPrefs().edit().putBoolean(PREF_NOBATTERY, true).apply();
					}
				}
			},

			new Feature(R.string.fix_unknown_sources) {
				@Override
				protected boolean isOk() {
					if (!Implementation.getInstance().canInstallApps())
						return true;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
						return mActivity.getPackageManager().canRequestPackageInstalls();
					else
						return Settings.Global.getInt(mActivity.getContentResolver(), Settings.Global.INSTALL_NON_MARKET_APPS, 0) == 1;
				}

				@Override
				protected void fix() {
					Intent intent;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
						intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, mPackageUri);
					else
						intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
					mActivity.startActivityForResult(intent, requestCode);
				}
			},

			new Feature(R.string.fix_write_settings) {
				@Override
				protected boolean isOk() {
					if (!Implementation.getInstance().canWriteSysSettings())
						return true;
					return Settings.System.canWrite(mActivity);
				}

				@Override
				protected void fix() {
					Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, mPackageUri);
					mActivity.startActivityForResult(intent, requestCode);
				}
			},

			new Feature(R.string.fix_draw_overlay) {
				@Override
				protected boolean isOk() {
					if (!Implementation.getInstance().canDrawOverlay())
						return true;

					// Looked up through reflection, so any failure to find or call the method
					// counts as ok instead of blocking the widget.
					try { // run-time check via reflection
						Method m = Settings.class.getMethod("canDrawOverlays", Context.class);
						return (Boolean) m.invoke(null, mActivity);

					} catch (Throwable t) { // see, we're ok, nothing to do
						Logger.e(t);
						return true;
					}
				}

				@Override
				protected void fix() {
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, mPackageUri);
					mActivity.startActivityForResult(intent, requestCode);
				}
			},
			new Feature(R.string.fix_usage_stats) {
				@Override
				protected boolean isOk() {
					return !PrefHelper.getBool(R.string.pref_key_scr_exceptions_enable, R.bool.pref_default_scr_exceptions_enable) || ScreenSaverPermissions.areHeld(mActivity);
				}

				@Override
				protected void fix() {
					ScreenSaverPermissions.requestMissing(mActivity, requestCode);
				}
			},
			new Feature(R.string.fix_exact_alarms) {
				@Override
				protected boolean isOk() {
					// Older versions have no exact alarm permission to check, so the feature is
					// always ok there.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
						return true;

					AlarmManager am = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
					if (am == null || !am.canScheduleExactAlarms()) {
						return false;
					}

					return true;
				}

				@Override
				protected void fix() {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
						ok = true;
					}
					else {
						Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, mPackageUri);
						mActivity.startActivityForResult(intent, requestCode);
					}
				}
			},
			mOnlineFeature
	};

	/**
	 * Next request code to give out. Each Feature takes one while the field initializers run, and
	 * the constructor moves them up by its requestCode, so the mFeatures entries get requestCode,
	 * requestCode + 1 and so on. The caller must keep that range free for other requests.
	 */
	private int freeRequestCode;

	/**
	 * Creates feature guard controlling the topmost button that opens widget.
	 *
	 * @param activity     Controlled activity.
	 * @param requestCode  Activity requestCode's start with this one.
	 */
	FeatureGuard(MainActivity activity, int requestCode) {
		mActivity = activity;
		mOpenButton = mActivity.findViewById(R.id.config_open);
		mPackageUri = Uri.parse("package:" + mActivity.getPackageName());
		// The features took codes from 0 while the field initializers ran, before this body.
		for (Feature f: mFeatures)
			f.requestCode += requestCode;
		freeRequestCode += requestCode;
	}

	/**
	 * Rechecks the state of all features (conditions).
	 */

	void refresh() {
		// Runs isOk() on every feature, including mOnlineFeature, whose isOk() simply returns its
		// stored flag.
		for (Feature f: mFeatures)
			f.ok = f.isOk();
		refreshUI();
	}

	/**
	 * Show the open button and enable/disable it depending on whether any problem is currently found
	 */

	private void refreshUI() {
		mProblem = null;
		for (Feature f: mFeatures)
			if (!f.ok) {
				mProblem = f;
				break;
			}

		// The button stays a green "open" button when nothing is wrong or the first problem still
		// allows opening. Otherwise it shows that problem's text and is enabled only if the
		// problem can be fixed.
		if (mProblem == null || mProblem.canStartWidgetAnyway()) {
			mOpenButton.setText(R.string.button_open);
			mOpenButton.setBackground(mActivity.getResources().getDrawable(R.drawable.button_green));
			mOpenButton.setEnabled(true);

		} else {
			mOpenButton.setText(mProblem.buttonTextResId);
			mOpenButton.setBackground(mActivity.getResources().getDrawable(R.drawable.button_error));
			mOpenButton.setEnabled(mProblem.fixable);
		}
	}

	/**
	 * Informs that internet connection has changed state. Refresh UI accordingly.
	 *
	 * @param isOnline  True when connected to the internet.
	 */

	void onConnectivityChanged(boolean isOnline) {
		// Only the stored flag changes here; the other features are not rechecked.
		mOnlineFeature.ok = isOnline;
		refreshUI();
	}

	/**
	 * Check if activity result is result of ongoing activity request.
	 * @param requestCode Result's request code.
	 * @return true if it was a result of a feature request (activity was consumed).
	 */

	boolean onActivityResult(int requestCode) {
		for (Feature f: mFeatures)
			if (f.requestCode == requestCode) {
				// Rechecks only the matching feature; the UI is redrawn only if its state changed.
				f.check();
				return true;
			}

		return false;
	}

	/**
	 * Check if permission request result is result of ongoing activity request.
	 * @param requestCode  Result's request code.
	 * @param permissions  Requested permissions.
	 * @param grantResults Granted permissions.
	 * @return true if it was a result of a feature request (result was consumed).
	 */

	boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (Feature f: mFeatures)
			if (f.requestCode == requestCode) {
				// Counts as granted only when exactly one permission came back and it was granted.
				// An empty result, such as a cancelled request, leaves the feature not ok.
				f.ok = grantResults.length == 1 && permissions[0] != null && grantResults[0] == PackageManager.PERMISSION_GRANTED;
				refreshUI();
				return true;
			}

		return false;
	}

	/**
	 * Should be called on "open" button clicks. If feature guard is blocking,
	 *   activity performs user interaction to enable the missing feature.
	 * @return Whether the button was consumed.
	 */

	boolean onFixClicked() {
		// Mirrors the check in refreshUI(): when the button reads "open", the click is left to the
		// caller.
		if (mProblem == null || mProblem.canStartWidgetAnyway())
			return false;
		else {
			mProblem.fix();
			return true;
		}
	}

	// Single condition blocking the widget

	private abstract class Feature {
		int buttonTextResId;      // Text to show on the button
		boolean fixable;          // false if the button only shows info (non-fixable state)
		boolean ok = false;
		/**
		 * Runs when the feature is created, before the constructor body, and moves the shared
		 * counter forward by one.
		 */
		int requestCode = freeRequestCode++;

		private Feature(int textResId) {
			this(textResId, true);
		}

		private Feature(int textResId, boolean fixable) {
			buttonTextResId = textResId;
			this.fixable = fixable;
		}

		protected abstract boolean isOk();

		protected abstract void fix();

		/**
		 * Redraws the UI only when the ok state changed, to avoid needless UI updates.
		 */
		private void check() {
			boolean wasOk = ok;
			ok = isOk();
			if (ok != wasOk)
				refreshUI();
		}

		protected boolean canStartWidgetAnyway() {
			return false;
		}
	}
}
