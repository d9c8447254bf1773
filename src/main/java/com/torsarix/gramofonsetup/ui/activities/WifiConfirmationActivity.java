/*
 * Final confirmation step of setup. It shows a summary of the chosen settings and, when the finish
 * button is pressed, starts the configuration task that matches the setup path. onCreate reads the
 * SetupFunnelData from the intent, picks one of two summary text sets, fills or hides each text
 * view, and builds the service shared by the tasks. goSuccessScreen updates the stored record for
 * the device and then opens the success screen in a fresh task. The package-private methods
 * goSuccessScreen, the three tracking methods and scheduleFinish are not called within this class.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.persist.GramofonStore;
import com.torsarix.gramofonsetup.persist.SharedPrefsGramofonStore;
import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.ui.model.GramofonInfo;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;
import com.torsarix.gramofonsetup.ui.summary.SetupSummaryTexts08;
import com.torsarix.gramofonsetup.ui.summary.SetupSummaryTexts09;
import com.torsarix.gramofonsetup.ui.summary.SummaryTexts;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiConfirmationActivity extends BaseActivity {

    /**
     * Class object used as the tag for every LogUtils call in this activity.
     */
    private static final Class logTag = WifiConfirmationActivity.class;

    /**
     * Read from the launching intent in onCreate and used by every handler after that. If the
     * extra is missing this stays null, and onCreate throws NullPointerException at its first
     * isGramofonFound call.
     */
    private SetupFunnelData setupData;

    /**
     * Created at the end of onCreate and passed to whichever of the three configuration tasks is
     * started.
     */
    private GramofonApi gramofonService;

    @Bind(R.id.textViewName)
    TextView textViewName;

    @Bind(R.id.textViewMode)
    TextView textViewMode;

    @Bind(R.id.textViewSsid)
    TextView textViewSsid;

    @Bind(R.id.textViewPassword)
    TextView textViewPassword;

    @Bind(R.id.textViewFriends)
    TextView textViewFriends;

    @Bind(R.id.textViewGramofonWifiSettings)
    TextView textViewGramofonWifiSettings;

    @Bind(R.id.textViewGeneralSettings)
    TextView textViewGeneralSettings;

    @Bind(R.id.buttonFinish)
    Button buttonFinish;

    @Bind(R.id.layoutWifiInfo)
    LinearLayout layoutWifiInfo;


    @OnClick(R.id.buttonFinish)
    public void onClickFinish(View view) {
        // Three paths: a found gramofon uses cable mode, otherwise enabled wifi uses clone mode,
        // otherwise wifi mode. Only the clone task gets the BSSID; the other two get null.
        if (setupData.isGramofonFound()) {
            // Each task receives this activity twice and the same service, plus the same
            // connection type, SSID, key, encryption and skipped flag. The task class and mode
            // constant differ in every branch. execute() starts the task right away.
            new CableConfigTask(this, this, gramofonService, ConnectionMode.CABLE_MODE, setupData.getConnectionType(),
                    setupData.getSsid(), null, setupData.getKey(), setupData.getEncryption(), setupData.isSkipped()).execute();
        } else {
            if (setupData.isCloneMode()) {
                new CloneConfigTask(this, this, gramofonService, ConnectionMode.CLONE_MODE, setupData.getConnectionType(),
                        setupData.getSsid(), setupData.getBssid(), setupData.getKey(), setupData.getEncryption(), setupData.isSkipped()).execute();
            } else {
                new WifiConfigTask(this, this, gramofonService, ConnectionMode.WIFI_MODE, setupData.getConnectionType(),
                        setupData.getSsid(), null, setupData.getKey(), setupData.getEncryption(), setupData.isSkipped()).execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_confirmation);
        ButterKnife.bind(this);
        setupData = getIntent().getParcelableExtra(SetupFunnelData.CLASS_NAME);

        SummaryTexts summary;
        // A found gramofon uses SetupSummaryTexts09, otherwise SetupSummaryTexts08. Any null text
        // from the chosen summary hides its view through setTextOrHide.
        if (setupData.isGramofonFound()) {
            summary = new SetupSummaryTexts09(this, setupData);
        }else {
            summary = new SetupSummaryTexts08(this, setupData);
        }
        setTextOrHide(textViewGeneralSettings, summary.generalSettingsTitle());
        setTextOrHide(textViewName, summary.nameText());
        setTextOrHide(textViewMode, summary.homeNetworkText());
        setTextOrHide(textViewGramofonWifiSettings, summary.gramofonWifiTitle());
        setTextOrHide(textViewSsid, summary.gramofonSsidText());
        setTextOrHide(textViewPassword, summary.gramofonPasswordText());
        // The wifi info block is hidden only when all three of its rows are hidden. If any one row
        // has text, the layout keeps its current visibility.
        if (textViewGramofonWifiSettings.getVisibility() == View.GONE && textViewSsid.getVisibility() == View.GONE &&
                textViewPassword.getVisibility() == View.GONE) {
            layoutWifiInfo.setVisibility(View.GONE);
        }
        setTextOrHide(textViewFriends, summary.connectionValuesText());
        // applyText is set without setTextOrHide, so the finish button is never hidden the way the
        // text views can be.
        buttonFinish.setText(summary.applyText());

        gramofonService = createGramofonService(this);
    }

    /**
     * A null value hides the view with GONE, which also frees its space. Any non-null value, even
     * an empty one, is shown and sets visibility back to VISIBLE, so a view hidden earlier can
     * reappear.
     */
    private static void setTextOrHide(TextView text, CharSequence value) {
        if (value != null) {
            text.setText(value);
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Protected and not final, so a subclass can return its own FoneraManager. The result is
     * stored as a GramofonApi.
     */
    protected FoneraManager createGramofonService(Context context) {
        return new FoneraManager(context);
    }

    @Override
    protected int getHelpTitleRes() {
        // Returns -1 instead of a string resource id, unlike WifiNetworkStatusActivity, which
        // returns R.string values.
        return -1;
    }

    final void goSuccessScreen() {
        LogUtils.debug(logTag, "goSuccessScreen()");
        try {
            GramofonStore gStore = new SharedPrefsGramofonStore(getApplicationContext());
            Set<GramofonInfo> gramofonInfoSet = gStore.getGramofons();
            GramofonInfo gramofonInfo = null;
            for (GramofonInfo gi : gramofonInfoSet) {
                // Entries without an address are skipped, and so is every entry when the wiface
                // response or its BSSID is null. When several entries match, the last one in
                // iteration order is kept.
                if (gi.getAddress() != null && setupData.getWifaceResponse() != null && setupData.getWifaceResponse().getBssid() != null) {
                    // Matching ignores case after dashes become colons. For example, a BSSID
                    // "aa-bb-cc-dd-ee-ff" matches a stored address "AA:BB:CC:DD:EE:FF".
                    if (gi.getAddress().equalsIgnoreCase(setupData.getWifaceResponse().getBssid().replace("-",":"))) {
                        gramofonInfo = gi;
                    }
                }
            }
            if (gramofonInfo == null) {
                // A new record takes the raw BSSID, dashes included. If the wiface response is
                // null this line throws, the catch below logs it, nothing is saved, and the
                // success screen still opens.
                gramofonInfo = new GramofonInfo(setupData.getWifaceResponse().getSsid(), setupData.getWifaceResponse().getBssid());
            }
            gramofonInfo.setHostName(setupData.getWifaceResponse().getMacaddr());
            gramofonInfo.setOnline(false);
            gramofonInfo.setFirmwareVersion(setupData.getGramofonName());

            // Removing and then adding replaces an equal element in the set with this updated
            // object. A plain add would keep the old element whenever equals matches.
            gramofonInfoSet.remove(gramofonInfo);
            gramofonInfoSet.add(gramofonInfo);
            gStore.saveGramofons(gramofonInfoSet);
        } catch (Exception ex) {
            // Any failure while reading, matching or saving is only logged, so the navigation
            // below runs in every case.
            LogUtils.debug(logTag, "Save gramofon info", ex);
        }
        Intent go = new Intent(getApplicationContext(), SuccessAppsActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the existing task, so the success screen
        // becomes its only activity and back cannot return to the setup steps.
        go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(go);
    }

    /**
     * Sends a "Configuration Done" event with Device set to type and Configuration set to
     * accessPoint. If building the JSON throws, the event is dropped after logging. The clone and
     * cable variants below behave the same but use a fixed Configuration value.
     */
    void trackConfiguration(String type, String accessPoint) {
        // Mixpanel tracker
        JSONObject props = new JSONObject();
        try {
            props.put("Device", type);
            props.put("Configuration", accessPoint);
        } catch (JSONException e) {
            LogUtils.debug(logTag, "Could not track Mixpanel event ", e.getMessage());
            return;
        }

        trackEvent("Configuration Done", props);
    }


    void trackCloneConfiguration(String type) {
        // Mixpanel tracker
        JSONObject props = new JSONObject();
        try {
            props.put("Device", type);
            props.put("Configuration", "Clone");
        } catch (JSONException e) {
            LogUtils.debug(logTag, "Could not track Mixpanel event ", e.getMessage());
            return;
        }

        trackEvent("Configuration Done", props);
    }

    void trackCableConfiguration(String type) {
        // Mixpanel tracker
        JSONObject props = new JSONObject();
        try {
            props.put("Device", type);
            props.put("Configuration", "Cable");
        } catch (JSONException e) {
            LogUtils.debug(logTag, "Could not track Mixpanel event ", e.getMessage());
            return;
        }

        trackEvent("Configuration Done", props);
    }

    /**
     * new Handler() binds to the calling thread's Looper and throws if that thread has none, so
     * call this from the UI thread. WifiConfirmationFinisher runs after the given number of
     * milliseconds.
     */
    void scheduleFinish(long millis) {
        new Handler().postDelayed(new WifiConfirmationFinisher(this), millis);
    }
}
