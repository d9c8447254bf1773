/*
 * Builds one list row per GramofonInfo and shows one of three states: a ready-to-setup badge, an
 * LED toggle with an upgrade badge, or a greyed not-in-reach row. Toggling the LED runs
 * SwitchLedTask, then FetchStateTask reads the colour back, and the row's toggle, icon and stored
 * value are updated from that reading. The toggle stays disabled for the whole round trip, which
 * blocks repeated taps and lets switchLed ignore the checked changes caused by its own update.
 */
package com.torsarix.gramofonsetup.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.CompletionCallback;
import com.torsarix.gramofonsetup.services.FetchStateTask;
import com.torsarix.gramofonsetup.services.LedIndicator;
import com.torsarix.gramofonsetup.services.StateCallback;
import com.torsarix.gramofonsetup.services.SwitchLedTask;
import com.torsarix.gramofonsetup.ui.model.GramofonInfo;

import java.util.List;

public class GramofonAdapter extends ArrayAdapter<GramofonInfo> {

    private static final Class tag = GramofonAdapter.class;

    public GramofonAdapter(Context context, List<GramofonInfo> objects) {
        super(context, R.layout.list_item_gramofon_device, objects);
    }

    /**
     * The item's SSID is passed to both tasks as the host address, and the toggle's checked state
     * after the tap decides whether the LED is turned on.
     */
    final void switchLed(final ToggleButton button, final ImageView imageView, final GramofonInfo info) {
        // Showing the read-back state flips the toggle while it is still disabled; that is no tap.
        if (!button.isEnabled())
            return;

        button.setEnabled(false);
        new SwitchLedTask(getContext(), info.getSsid(), button.isChecked(), new CompletionCallback() {
            @Override
            public void onComplete() {
                new FetchStateTask(getContext(), info.getSsid(), new StateCallback() {
                    @Override
                    public void onResult(Integer result) {
                        // Mapping null to -1 makes setLedButton uncheck the toggle and setLedImage
                        // show the off icon; with null, the toggle would keep the tapped position.
                        if (result == null) {
                            result = -1;
                        }
                        // This runs before the button is re-enabled, so the listener that
                        // setChecked may trigger returns early in switchLed.
                        LedIndicator.setLedButton(result, button);
                        button.setEnabled(true);
                        LedIndicator.setLedImage(result, imageView);
                        // Storing the colour code here lets a later getView redraw the row with
                        // the read-back state.
                        info.setSignalStrength(result);
                    }
                }).execute();
            }
        }).execute();

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater service = LayoutInflater.from(getContext());
        View view = service.inflate(R.layout.list_item_gramofon_device, parent, false);

        final GramofonInfo info = getItem(position);
        if (info != null) {
            final TextView textViewName = (TextView) view.findViewById(R.id.textViewName);
            final TextView textViewDetail = (TextView) view.findViewById(R.id.textViewDetail);
            final ImageView imageViewIcon = (ImageView) view.findViewById(R.id.imageViewIcon);
            final ToggleButton button = (ToggleButton) view.findViewById(R.id.led_switch);
            final View viewReadyToSetup = view.findViewById(R.id.viewReadyToSetup);
            final View viewNotInReach = view.findViewById(R.id.viewNotInReach);
            final View viewUpgradeAvailable = view.findViewById(R.id.viewUpgradeAvailable);

            // Every view is first reset to its hidden or empty default, and the branches below
            // only switch on what applies.
            textViewName.setText("");
            textViewDetail.setText("");
            button.setVisibility(View.GONE);
            viewReadyToSetup.setVisibility(View.GONE);
            viewNotInReach.setVisibility(View.GONE);
            view.setAlpha(1.0f);
            viewUpgradeAvailable.setVisibility(View.GONE);

            // A firmware version equal to Gramofon Configuration, ignoring case, is shown as the
            // m3_default_ssid string, and any other version text is shown as it is.
            if (info.getFirmwareVersion() != null &&
                    info.getFirmwareVersion().equalsIgnoreCase("Gramofon Configuration")) {
                textViewName.setText(R.string.m3_default_ssid);
            } else {
                textViewName.setText(info.getFirmwareVersion());
            }
            textViewDetail.setText(info.getHostName());

            if (info.isOnline()) {
                viewReadyToSetup.setVisibility(View.VISIBLE);
                // Red icon for a device ready to set up
                LedIndicator.setLedImage(2, imageViewIcon);
            } else {

                button.setEnabled(true);
                button.setVisibility(View.VISIBLE);
                // The toggle and icon are set before the listener is attached, so this initial
                // setChecked does not start a switch.
                LedIndicator.setLedButton(info.getSignalStrength(), button);
                LedIndicator.setLedImage(info.getSignalStrength(), imageViewIcon);
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        switchLed(button, imageViewIcon, info);
                    }
                });

                if (info.isConnected()) {
                    viewUpgradeAvailable.setVisibility(View.VISIBLE);
                }
            }

            // Selection overrides both branches above: the toggle and badges are hidden,
            // not-in-reach is shown and the row is drawn at half opacity.
            if (info.isSelected()) {
                button.setVisibility(View.GONE);
                viewUpgradeAvailable.setVisibility(View.GONE);
                viewReadyToSetup.setVisibility(View.GONE);
                viewNotInReach.setVisibility(View.VISIBLE);
                view.setAlpha(0.5f);
            }
        }

        return view;
    }
}
