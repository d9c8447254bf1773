/*
 * onCreate only binds views; all loading starts in onResume, which shows one progress dialog,
 * starts three AsyncTasks for name, LED and connection, and a plain thread for
 * ConfigureFoneraLoadRunnable. The package-visible fields hold the state those loads report, such
 * as cloneMode and gramofonName, and the layout's click methods open the settings screens or start
 * LED and Wi-Fi changes. The clone and cable Wi-Fi methods run on worker threads, call
 * FoneraManager directly and come back to the UI thread through postResult or a posted runnable.
 * Each of those calls gets a new FoneraManager from createService.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.operation.DeviceNameOperation;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.ResultListener;
import com.torsarix.gramofonsetup.services.model.CheckUpgradesResponse;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.ui.settings.leaflet.LeafletActivity;
import com.torsarix.gramofonsetup.ui.summary.DeviceNameDetailViewModel;
import com.torsarix.gramofonsetup.validation.HostLabelValidator;

import org.json.JSONObject;

/**
 * Settings of a set-up gramofon: its name, LED, connection, its own Wi-Fi and firmware upgrade.
 * The state is read from the gramofon again each time the screen comes to the front, so changes
 * made on the screens opened from here show on return.
 */
public class ConfigureFoneraActivity extends BaseActivity {

    /**
     * Log tag for LogUtils.debug; package-visible so other classes in the package can use it.
     */
    static final Class TAG = ConfigureFoneraActivity.class;

    /**
     * Time the gramofon takes to apply a wireless change before the screen reads it again.
     */
    private static final long REFRESH_DELAY = 10 * 1000L;

    /**
     * Bound in onCreate; package-visible so the task and listener classes of this package can
     * update them.
     */
    TextView deviceName;
    ToggleButton ledSwitch;
    ToggleButton toggleButtonWifi;
    TextView ssid;
    TextView password;
    TextView textViewConnectedTo;
    ImageView imageViewConnectedTo;
    View buttonAcceptUpgrade;
    /**
     * Private: only updateSsidLayout changes its visibility.
     */
    private View layoutSsid;

    /**
     * Set by DetectModeTask: true only in clone mode, where the gramofon is a Wi-Fi client of the
     * home network. Every other mode is shown as cable.
     */
    boolean cloneMode;
    /**
     * Whether the gramofon's own Wi-Fi is on: ConfigureFoneraWifiLoadTask passes !isDisabled() of
     * that Wi-Fi.
     */
    boolean wifiEnabled;
    /**
     * Device answers kept for the classes of this package that read them; null until something
     * assigns them.
     */
    GetWifaceResponse wifaceResponse;
    CheckUpgradesResponse upgradesResponse;
    /**
     * Holds the gramofon's name, as FetchDeviceNameTask stores it.
     */
    String gramofonName;

    @Override
    protected int getHelpTitleRes() {
        // -1: this screen names no help title resource.
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_fonera);

        deviceName = (TextView) findViewById(R.id.textViewDeviceName);
        ledSwitch = (ToggleButton) findViewById(R.id.toggleButtonLed);
        toggleButtonWifi = (ToggleButton) findViewById(R.id.toggleButtonWifi);
        ssid = (TextView) findViewById(R.id.textViewWifiSsid);
        password = (TextView) findViewById(R.id.textViewWifiPassword);
        textViewConnectedTo = (TextView) findViewById(R.id.textViewConnectedTo);
        imageViewConnectedTo = (ImageView) findViewById(R.id.imageViewConnectedTo);
        buttonAcceptUpgrade = findViewById(R.id.buttonAcceptUpgrade);
        layoutSsid = findViewById(R.id.layoutWifiSsid);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hidden by the first of the tasks below to finish.
        showProgress();
        // All of this repeats on every resume, so returning from a settings screen reads
        // everything afresh.
        new FetchDeviceNameTask(this).execute();
        new ReadStatusTask(this, new ConfigureFoneraLedListener(this)).execute();
        loadConnection();
        // A plain thread, so anything it changes on screen has to be posted, as refreshUi does.
        new Thread(new ConfigureFoneraLoadRunnable(this)).start();
    }

    /**
     * Reads the mode first, so the Wi-Fi load already knows whether the gramofon is on cable.
     */
    private void loadConnection() {
        // refreshUiDelayed calls this too, so both reads repeat after a wireless change.
        new DetectModeTask(this, this).execute();
        new ConfigureFoneraWifiLoadTask(this, this).execute();
    }

    /**
     * Called from the layout when ledSwitch is tapped; the switch has already flipped, and
     * SwitchLedTask sends its new state.
     */
    public void switchLed(View view) {
        showProgress();
        // Gets its own listener, not the one ReadStatusTask is given in onResume.
        new SwitchLedTask(this, new ConfigureFoneraRetryListener(this)).execute();
    }

    /**
     * Called from the layout: renames the gramofon, starting from its current name.
     */
    public void openRename(View view) {
        Intent intent = new Intent(this, GramofonNameSettingsActivity.class);
        // The operation and the view model both start from gramofonName, which is still null if
        // FetchDeviceNameTask has not stored it yet.
        intent.putExtra("com.torsarix.utility.DEVICE_OPERATION", new DeviceNameOperation(gramofonName));
        intent.putExtra("com.torsarix.utility.VIEW_MODEL", new DeviceNameDetailViewModel(gramofonName));
        intent.putExtra("com.torsarix.utility.FIELD_VALIDATOR", new HostLabelValidator());
        startActivity(intent);
    }

    /**
     * Called from the layout: chooses the home network again, in settings mode.
     */
    public void openHomeNetwork(View view) {
        Intent intent = new Intent(this, WiFiNetworksListActivity.class);
        intent.putExtra("EXTRA_IS_SETTINGS", true);
        startActivity(intent);
    }

    /**
     * Called from the layout: the leaflet has all its slides from firmware 3.1 on.
     */
    public void openLeaflet(View view) {
        Intent intent = new Intent(this, LeafletActivity.class);
        // A new FoneraManager is built just for this check, and the boolean it returns becomes the
        // extra.
        intent.putExtra("param_firmware_version_31x", createService(appContext).checkFirmware("3.1"));
        startActivity(intent);
    }

    /**
     * Sets the Wi-Fi toggle and the state its click listener reads. Callers pass true when the
     * gramofon's own Wi-Fi is on, or is being turned on.
     */
    void setWifiEnabled(boolean wifiOn) {
        // Stored before the toggle changes, so anything reacting to setChecked already sees the
        // new value.
        wifiEnabled = wifiOn;
        toggleButtonWifi.setChecked(wifiOn);
    }

    /**
     * The SSID and key of the gramofon's own Wi-Fi show only while that Wi-Fi is on.
     */
    void updateSsidLayout() {
        // Reads the field, not the toggle, so call it after setWifiEnabled.
        layoutSsid.setVisibility(wifiEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs off the UI thread, so the upgrade button is updated through a post.
     */
    void refreshUi() {
        runOnUiThread(new ConfigureFoneraUpgradeButtonRunnable(this));
    }

    /**
     * Reads the connection again once the gramofon has applied a change.
     */
    void refreshUiDelayed() {
        // The Handler is on the main looper, so loadConnection starts its tasks from the UI thread
        // even when a worker calls this; a change sent at time 0 is read again 10 s later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadConnection();
            }
        }, REFRESH_DELAY);
    }

    /**
     * Runs on a worker thread: in clone mode, turns the gramofon's own Wi-Fi on by cloning the
     * saved home network again with the access point enabled.
     */
    void cloneApEnabled() {
        // A false from cloneSavedNetwork, from an exception or an answer that is not committed,
        // reaches onFailure of ConfigureFoneraErrorListener; true reaches onSuccess.
        postResult(cloneSavedNetwork(createService(appContext), false), new ConfigureFoneraErrorListener(this));
    }

    /**
     * Runs on a worker thread once the restart is confirmed: in clone mode, clones the saved home
     * network again with the access point disabled and restarts the gramofon. The screen then
     * closes, as the gramofon is away while it restarts.
     */
    void cloneApDisabled() {
        FoneraManager manager = createService(appContext);
        // && skips the reboot when the clone is not committed, and the screen closes only when
        // both succeed.
        if (cloneSavedNetwork(manager, true) && manager.reboot()) {
            runOnUiThread(new ConfigureFoneraFinishRunnable(this));
        } else {
            postResult(false, new ConfigureFoneraErrorListener(this));
        }
    }

    /**
     * Runs on a worker thread once the reset is confirmed: on cable, the gramofon's own Wi-Fi goes
     * off with its settings: it goes back to its defaults and restarts. It then has to be set up
     * again, so the list of gramofons opens.
     */
    void disableApCableMode() {
        FoneraManager manager = createService(appContext);
        // Because of &&, the restart is skipped when the reset fails.
        if (manager.resetDefaults() && manager.reboot()) {
            runOnUiThread(new DeviceNetworksStartRunnable(this));
        } else {
            postResult(false, new ConfigureFoneraErrorListener(this));
        }
    }

    /**
     * Sends the saved home network again as reconnectSavedNetwork does, with the access point
     * flag given here. Any failure, or an answer that is not committed, returns false.
     */
    private boolean cloneSavedNetwork(FoneraManager manager, boolean disableAccessPoint) {
        try {
            // The saved network is the Wi-Fi config of the current network mode; ssid, bssid and
            // encryption must be present or getString throws, while a missing key is passed as an
            // empty string.
            JSONObject savedNetwork = manager.getWifaceConfig(manager.getNetworkMode());
            // disableAccessPoint is the last argument to setupEasy: false from cloneApEnabled,
            // true from cloneApDisabled.
            return manager.isCommitted(manager.setupEasy(savedNetwork.getString("ssid"),
                    savedNetwork.getString("bssid"), savedNetwork.optString("key"),
                    savedNetwork.getString("encryption"), disableAccessPoint));
        } catch (Exception e) {
            // Every exception, JSON errors included, is logged and reported as false.
            LogUtils.debug(TAG, "", e);
            return false;
        }
    }

    /**
     * Hands a worker thread's outcome to the listener on the UI thread.
     */
    private void postResult(final boolean success, final ResultListener listener) {
        // success and listener are final so the anonymous Runnable can capture them; the listener
        // always runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Protected so a subclass can supply a different service.
     */
    protected FoneraManager createService(Context context) {
        // Every worker method builds its manager through here, passing appContext.
        return new FoneraManager(context);
    }
}
