/*
 * Renders Wi-Fi network Settings as rows with a name, a BSSID and a signal icon of one to four
 * bars, drawn open or locked.
 */
package com.torsarix.gramofonsetup.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.ui.model.Setting;

import java.util.List;

public class WifiNetworkAdapter extends ArrayAdapter<Setting> {

    /**
     * ArrayAdapter receives the row layout plus the caller's int as the id of the TextView it
     * fills with each item's toString, and getView then sets its own text fields after that.
     */
    public WifiNetworkAdapter(Context context, int resource, List<Setting> objects) {
        super(context, R.layout.wifi_network_list_item, resource, objects);
    }

    /**
     * Buckets the ratio so that 0 to 0.25 gives one bar, up to 0.5 gives two, up to 0.75 gives
     * three and anything else gives four; for example, 0.6 gives three bars, and a negative ratio
     * also gives four.
     */
    private void updateSignalIcon(View view, double netXRatio, boolean open) {
        ImageView iconWlan = (ImageView) view.findViewById(R.id.wifi_icon);
        if (netXRatio >= 0.0 && netXRatio <= 0.25) {
            if (open) {
                iconWlan.setImageResource(R.drawable.wifi_signal_1bar_open);
            } else {
                iconWlan.setImageResource(R.drawable.wifi_signal_1bar_close);
            }
        } else if (netXRatio > 0.25 && netXRatio <= 0.5) {
            if (open) {
                iconWlan.setImageResource(R.drawable.wifi_signal_2bar_open);
            } else {
                iconWlan.setImageResource(R.drawable.wifi_signal_2bar_close);
            }
        } else if (netXRatio > 0.5 && netXRatio <= 0.75) {
            if (open) {
                iconWlan.setImageResource(R.drawable.wifi_signal_3bar_open);
            } else {
                iconWlan.setImageResource(R.drawable.wifi_signal_3bar_close);
            }
        } else {
            if (open) {
                iconWlan.setImageResource(R.drawable.wifi_signal_4bar_open);
            } else {
                iconWlan.setImageResource(R.drawable.wifi_signal_4bar_close);
            }
        }
    }

    private void setNameText(View view, String name) {
        ((TextView) view.findViewById(R.id.wifi_name)).setText(name);
    }

    private void setBssidText(View view, String value) {
        ((TextView) view.findViewById(R.id.textViewBssid)).setText(value);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        Setting item = getItem(position);

        String key = item.getKey();

        //NetX ratio for icon
        double netXRatio = item.getRatio();

        // A description of none marks an open network, and the description must not be null.
        boolean open = item.getDescription().equals("none");
        updateSignalIcon(v, netXRatio, open);
        // The Setting key is shown as the network name and its value as the BSSID.
        setNameText(v, key);
        setBssidText(v, item.getValue());
        return v;
    }

}
