/*
 * Configuration screen that downloads a widget, launches it as a child activity and supervises it.
 * A Status object tracks online state, permission, battery optimization and unknown-sources
 * checks, and turns the save button into a fix button for the first failing one. With no problem,
 * save starts a DownloadTask whose listener drives the progress UI and launches the widget on
 * success. Result codes from the widget select config, exit, update, restart or shutdown;
 * unrecognized ones count as crashes and trigger spaced-out relaunches. Power commands dim the
 * screen or wake it and relaunch the widget.
 */
package cz.draviria.android.light;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cz.draviria.android.light.bridge.PowerTimer;
import cz.draviria.android.light.impl.base.PowerAlarmReceiver;

public class MainActivity extends Activity implements PowerAlarmReceiver.PowerCommandReceiver {

    public static final int RESULT_EXIT = 1; // do not change
    public static final int RESULT_CONFIG = 2; // do not change
    public static final int RESULT_UPDATE = 3; // do not change
    public static final int RESULT_RESTART = 4; // do not change
    public static final int RESULT_SHUTDOWN = 5; // do not change

    /**
     * Request codes let onActivityResult tell the callers of startActivityForResult apart; each
     * only has to differ from the others.
     */
    private static final int REQUEST_WIDGET = 1265194857;
    private static final int REQUEST_SETTINGS = 128;
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_BATTERY = 2;
    private static final int REQUEST_NONMARKET = 3;

    /**
     * More than this many consecutive unrecognized widget results exits the process, so the fourth
     * in a row does it.
     */
    private static final int WIDGET_CRASH_LIMIT = 3;
    /**
     * Minimum spacing in milliseconds between a widget launch and its relaunch after a crash.
     */
    private static final long WIDGET_RESTART_TIME = 5000;

    private IntentFilter mConnectivityChangedFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    private ConnectivityChangedReceiver mConnectivityChangedReceiver = new ConnectivityChangedReceiver();
    private DownloadTask mDownloadTask;
    /**
     * Built in onCreate after the layout is set; the connectivity receiver and the click handlers
     * use it without a null check.
     */
    private Status mStatus;

    /**
     * Counts consecutive unrecognized widget results and is reset by any recognized one.
     */
    private int mWidgetCrashCounter = 0;
    /**
     * Launch time of the latest widget start, used to space out crash relaunches.
     */
    private long mWidgetStartTime;

    /**
     * Tracks four pass/fail checks indexed by the constants below, in priority order, and shows
     * the first failure on the warning text and the buttons.
     */
    private class Status {

        static final int ONLINE = 0;
        static final int PERMISSIONS = 1;
        static final int BATTERY = 2;
        static final int NONMARKET = 3;

        /**
         * Holds a check's warning text, whether the save button can fix it, and its state; ok
         * starts true so a check that was never run does not block anything.
         */
        private class Feature {
            private int warningResId;
            private boolean buttonFix;
            private boolean ok = true;

            private Feature(int resId, boolean fix) {
                warningResId = resId;
                buttonFix = fix;
            }
        }

        /**
         * Order must match the ONLINE to NONMARKET constants, because update indexes this array by
         * them.
         */
        private Feature[] mFeatures = {
                new Feature(R.string.warning_offline, false),
                new Feature(R.string.warning_permissions, true),
                new Feature(R.string.warning_battery_optimization, true),
                new Feature(R.string.warning_unknown_sources, true)
        };

        /**
         * Index of the first failing feature, or -1 when all pass; onSaveClicked switches on it.
         */
        private int mProblem = -1;

        /**
         * These field initializers call findViewById, so Status must be created after
         * setContentView or the views are null.
         */
        private TextView mWarningText = findViewById(R.id.config_warning);
        private Button mSaveButton = findViewById(R.id.config_save);
        private Button mOpenButton = findViewById(R.id.config_open);

        void update(int featureId, boolean ok) {
            mFeatures[featureId].ok = ok;
            refreshUI();
        }

        int getProblemId() {
            return mProblem;
        }

        /**
         * Scans in array order and stops at the first failure, so offline outranks everything: if
         * offline and battery both fail, only the offline warning shows and save is disabled
         * because that feature has no fix. Both buttons are re-enabled only when every feature
         * passes.
         */
        private void refreshUI() {
            mProblem = -1;
            for(int i=0;i<mFeatures.length;i++) {
                Feature f = mFeatures[i];
                if (!f.ok) {
                    mWarningText.setVisibility(View.VISIBLE);
                    mWarningText.setText(f.warningResId);
                    mSaveButton.setText(f.buttonFix ? R.string.button_fix : R.string.button_save);
                    mSaveButton.setBackground(getResources().getDrawable(R.drawable.button_error));
                    mSaveButton.setEnabled(f.buttonFix);
                    mOpenButton.setEnabled(false);
                    mProblem = i;
                    return;
                }
            }
            mWarningText.setVisibility(View.INVISIBLE);
            mSaveButton.setText(R.string.button_save);
            mSaveButton.setBackground(getResources().getDrawable(R.drawable.button));
            mSaveButton.setEnabled(true);
            mOpenButton.setEnabled(true);
        }
    }

    /**
     * Connects a DownloadTask to the progress bar and buttons, hiding save during the download and
     * restoring the normal layout when it ends.
     */
    private class DownloadTaskListenerImpl implements DownloadTask.DownloadTaskListener {

        private Button mButtonSave;
        private Button mButtonOpen;
        private ProgressBar mProgress;
        private View mText;

        DownloadTaskListenerImpl() {
            mButtonSave = findViewById(R.id.config_save);
            mButtonOpen = findViewById(R.id.config_open);
            mProgress = findViewById(R.id.config_progress);
            mText = findViewById(R.id.config_progress_text);
        }

        @Override
        public void onStart() {
            mButtonOpen.setEnabled(false);
            mButtonSave.setVisibility(View.INVISIBLE);
            mProgress.setVisibility(View.VISIBLE);
            mText.setVisibility(View.VISIBLE);
            mProgress.setMax(100);
            mProgress.setProgress(0);
        }

        @Override
        public void onProgressUpdate(int data) {
            mProgress.setProgress(data);
        }

        @Override
        public void onFinish(String err) {
            // Drops the task reference first, so later code sees no running download.
            mDownloadTask = null;
            mText.setVisibility(View.INVISIBLE);
            mProgress.setVisibility(View.INVISIBLE);
            mButtonSave.setVisibility(View.VISIBLE);
            mButtonOpen.setEnabled(true);


            // Open is shown only when a widget is installed, whatever the download outcome.
            boolean widget = Implementation.getInstance().isWidgetPresent();
            mButtonOpen.setVisibility(widget ? View.VISIBLE : View.GONE);

            // Launches only when there was no error and a widget exists; a successful download
            // that leaves no widget still reaches the dialog, with err null.
            if (err == null && widget) {
                startWidget();
            } else {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.dlerrdlg_title)
                        .setMessage(getString(R.string.dlerrdlg_message, err))
                        .setNeutralButton(R.string.button_ok, null)
                        .show();
            }
        }
    }

    /**
     * Refreshes the IP, MAC and online state on each connectivity broadcast; it is registered only
     * between onResume and onPause.
     */
    private class ConnectivityChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                setStatus(null);
            } else {
                NetworkInfo info = manager.getActiveNetworkInfo();
                setStatus(info);
            }
        }

        private void setStatus(NetworkInfo info) {
            // The implementation must return at least two entries, IP first and MAC second; a null
            // info is passed through for it to handle.
            String[] interfaceInfo = Implementation.getInstance().getActiveInterfaceInfo(info);

            TextView ip = findViewById(R.id.config_info_ip);
            TextView mac = findViewById(R.id.config_info_mac);
            ip.setText(interfaceInfo[0]);
            mac.setText(interfaceInfo[1]);
            // Online means an active network that reports connected; a missing manager or no
            // active network both count as offline.
            mStatus.update(Status.ONLINE, info != null && info.isConnected());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must precede every findViewById below, including the ones in Status.
        setContentView(R.layout.main);

        Implementation.ImplementationInterface impl = Implementation.getInstance();
        boolean widgetPresent = impl.isWidgetPresent();

        EditText url = findViewById(R.id.config_server);
        url.setText(impl.getWidgetUrl());
        // Plain text without suggestions, so the keyboard does not alter the URL.
        url.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);

        TextView serial = findViewById(R.id.config_info_serial);
        serial.setText(impl.getSerial());

        TextView version = findViewById(R.id.config_info_version);
        version.setText("1.0.0");

        final View open = findViewById(R.id.config_open);
        // Open is available only if a widget was already downloaded.
        open.setVisibility(widgetPresent ? View.VISIBLE : View.GONE);

        mStatus = new Status();
        checkPermissions();
        checkBatteryOptimization();
        checkUnknownSources();

        mDownloadTask = (DownloadTask) getLastNonConfigurationInstance();
        if (mDownloadTask != null) mDownloadTask.setListener(new DownloadTaskListenerImpl());

        PowerAlarmReceiver.registerMainActivity(this);

        Log.d("kiwi","here");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so the receiver exists only while this screen is in front.
        registerReceiver(mConnectivityChangedReceiver, mConnectivityChangedFilter);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mConnectivityChangedReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        PowerAlarmReceiver.unregisterMainActivity();
        super.onDestroy();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands the running download, or null, to the instance recreated after a configuration
        // change.
        return mDownloadTask;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before any resources are loaded, so the whole activity uses the
        // preferred language.
        super.attachBaseContext(PrefHelper.getBaseContext(newBase));
    }

    @SuppressLint("BatteryLife")
    public void onSaveClicked(View v) {
        // Dispatches on the highest-priority failing check, and -1 falls to default and starts a
        // download. ONLINE does nothing because connectivity cannot be fixed from here.
        switch (mStatus.getProblemId()) {
            case Status.ONLINE:
                break;
            case Status.PERMISSIONS:
                // Runtime permission requests exist only from API 23; older versions grant at
                // install, so the check is simply marked passed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSIONS);
                } else {
                    mStatus.update(Status.PERMISSIONS, true);
                }
                break;
            case Status.NONMARKET:
                Intent unknownSources = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                startActivityForResult(unknownSources, REQUEST_NONMARKET);
                break;
            case Status.BATTERY:
                // The battery optimization exemption request exists only from API 23; on older
                // versions the check is simply marked passed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_BATTERY);
                } else {
                    mStatus.update(Status.BATTERY, true);
                }
                break;
            default:
                TextView addr = findViewById(R.id.config_server);
                String url = addr.getText().toString();

                if (BuildConfig.DEBUG && url.startsWith("kiwi://")) {
                    if (runDebugCommand(url.substring(7))) break;
                }

                // A new task for each click; it reports back on the UI thread through the
                // listener.
                mDownloadTask = new DownloadTask();
                mDownloadTask.setListener(new DownloadTaskListenerImpl());
                mDownloadTask.execute(url);
                break;
        }
    }

    public void onOpenClicked(View v) {
        startWidget();
    }

    public void onSplashClicked(View v) {
        showConfig();
    }

    public void onMenuClicked(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_settings:
                        Intent settings = new Intent(MainActivity.this, SettingsActivity.class);
                        startActivityForResult(settings, REQUEST_SETTINGS);
                        return true;
                }
                return false;
            }
        });
        popupMenu.inflate(R.menu.config);
        popupMenu.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a single-permission answer to this activity's own request updates the check;
        // anything else goes to the superclass.
        if (requestCode == REQUEST_PERMISSIONS && grantResults.length == 1) {
            mStatus.update(Status.PERMISSIONS, grantResults[0] == PackageManager.PERMISSION_GRANTED);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_WIDGET: {
                // Created on the UI thread, so the delayed relaunch runs there.
                final Handler handler = new Handler();
                // A recognized code resets the crash count; any other code counts as a failure,
                // including RESULT_CANCELED from a crash or a back press.
                if (!handleResult(resultCode)) {
                    mWidgetCrashCounter++;
                    // With a limit of 3, the fourth consecutive failure ends the process instead
                    // of relaunching.
                    if (mWidgetCrashCounter > WIDGET_CRASH_LIMIT) System.exit(0);
                    Toast.makeText(MainActivity.this, R.string.widget_crash, Toast.LENGTH_LONG).show();
                    Logger.e(new IllegalArgumentException("Widget returned unexpected result"));
                    // Keeps launches at least five seconds apart: a widget that failed after 2000
                    // ms is relaunched 3000 ms later, while one that ran 6000 ms is relaunched at
                    // once.
                    long timeRunning = System.currentTimeMillis() - mWidgetStartTime;
                    if (timeRunning > WIDGET_RESTART_TIME) {
                        startWidget();
                    } else {
                        handler.postDelayed(new Runnable() {
                        @Override public void run() { startWidget(); }}, WIDGET_RESTART_TIME - timeRunning);
                    }
                } else {
                    mWidgetCrashCounter = 0;
                }
                break;
            }
            case REQUEST_SETTINGS:
                // There is no break, so after a restart for a recreate result control falls into
                // default and the superclass also receives the result.
                if (resultCode == SettingsActivity.RESULT_RECREATE)
                    restartActivity();
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            // Returning from system settings triggers a re-check, because the result code does not
            // say what the user chose.
            case REQUEST_BATTERY:
                checkBatteryOptimization();
                break;
            case REQUEST_NONMARKET:
                checkUnknownSources();
                break;
        }
    }

    @Override
    public boolean onPowerCommand(PowerTimer.Command c) {
        switch (c) {
            case Off:
                sleepMode();
                return false;
            case On:
                endSleep();
                startWidget();
                return false;
            default:
                return true;
        }
    }

    private void checkUnknownSources() {
        boolean ok;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ok = getPackageManager().canRequestPackageInstalls();
        else
            ok = Settings.Global.getInt(getContentResolver(), Settings.Global.INSTALL_NON_MARKET_APPS, 0) == 1;
        mStatus.update(Status.NONMARKET, ok);
    }

    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mStatus.update(Status.PERMISSIONS, checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void checkBatteryOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mStatus.update(Status.BATTERY, (pm != null) && pm.isIgnoringBatteryOptimizations(getPackageName()));
        }
    }

    /**
     * Brightness 0 darkens the screen and dropping keep-screen-on lets the device sleep, before
     * the implementation is told.
     */
    private void sleepMode() {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
        win.setAttributes(winParams);
        win.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Implementation.getInstance().setSleepMode(true);
    }

    private void endSleep() {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // A value of -1 removes the brightness override, so the system setting applies again.
        winParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        win.setAttributes(winParams);
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Implementation.getInstance().setSleepMode(false);
    }

    /**
     * Hides the configuration layer and enters immersive fullscreen for the widget; showConfig
     * undoes both steps in reverse order.
     */
    private void hideConfig() {
        findViewById(R.id.config_root).setVisibility(View.INVISIBLE);
        Fullscreen.force(getWindow());
    }

    private void showConfig() {
        Fullscreen.end(getWindow());
        findViewById(R.id.config_root).setVisibility(View.VISIBLE);
    }

    /**
     * Launches WidgetActivity for a result, with the launch URL in the launchUrl extra. A null URL
     * means no widget is installed, so the open button is hidden and nothing starts.
     */
    private void startWidget() {
        String url = Implementation.getInstance().getLaunchUrl();
        if (url == null) {
            Logger.e(new NullPointerException("Invalid state - widget missing"));
            findViewById(R.id.config_open).setVisibility(View.GONE);
            Toast.makeText(this, R.string.no_widget, Toast.LENGTH_LONG).show();
        } else {
            hideConfig();
            Intent i = new Intent(this, WidgetActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.putExtra("launchUrl", url);
            startActivityForResult(i, REQUEST_WIDGET);
            // Recorded after the launch so that onActivityResult can measure how long this run
            // lasted.
            mWidgetStartTime = System.currentTimeMillis();
        }
    }

    private void restartActivity() {
        // Restarts this activity on top of a cleared stack, marking the intent with _restart.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("_restart",true);
        startActivity(intent);
    }

    /**
     * Maps a widget result code to an action and returns whether the code was recognized; the
     * caller treats false as a crash.
     */
    private boolean handleResult(int resultCode) {
        switch (resultCode) {
            case RESULT_CONFIG:
                showConfig();
                break;
            case RESULT_EXIT:
                finish();
                break;
            // Waits two seconds, then applies the downloaded update and relaunches. If applying it
            // throws, the error is logged, a toast is shown and the widget stays closed.
            case RESULT_UPDATE: {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Implementation.getInstance().updateWidget();
                        } catch (Throwable e) {
                            Logger.e(e);
                            Toast.makeText(MainActivity.this, R.string.dlerrdlg_title, Toast.LENGTH_LONG).show();
                            return;
                        }
                        startWidget();
                    }
                }, 2000);
                break;
            }
            // Asks the implementation to restart, then enters sleep mode.
            case RESULT_RESTART: {
                Implementation.ImplementationInterface impl = Implementation.getInstance();
                impl.restart();
                sleepMode();
                break;
            }
            case RESULT_SHUTDOWN:
                sleepMode();
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Debug-only actions typed into the server field; returns true when the command was handled,
     * so no download starts.
     */
    private boolean runDebugCommand(String cmd) {
        switch (cmd) {
            case "debug": {
                Intent i = new Intent(this, WidgetActivity.class);
                // Opens a page bundled in the app's assets instead of a downloaded widget; its
                // result goes through the normal widget handling, crash counting included.
                i.putExtra("launchUrl", "file:///android_asset/www/test.html");
                startActivityForResult(i, REQUEST_WIDGET);
                break;
            }
            case "crash": {
                throw new RuntimeException("Crash requested");
            }
            default: return false;
        }
        return true;
    }
}
