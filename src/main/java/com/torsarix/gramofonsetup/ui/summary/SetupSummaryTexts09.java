package com.torsarix.gramofonsetup.ui.summary;

import android.content.Context;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;

import static com.torsarix.gramofonsetup.support.HtmlUtils.bold;
import static com.torsarix.gramofonsetup.support.HtmlUtils.colorize;
import static com.torsarix.gramofonsetup.support.HtmlUtils.fromHtml;
import static com.torsarix.gramofonsetup.support.HtmlUtils.isEmpty;

/**
 * Gramofon 09 setup summary texts.
 */
public class SetupSummaryTexts09 implements SummaryTexts {

    private final Context context;
    private final SetupFunnelData funnelData;
    private final int blueColor;

    /**
     * Creates the summary texts for the given funnel data.
     *
     * @param context    the context used to resolve strings and colors
     * @param funnelData the funnel data model from which to get the field values
     */
    public SetupSummaryTexts09(Context context, SetupFunnelData funnelData) {
        this.context = context;
        this.funnelData = funnelData;

        // The colour is resolved once at construction and reused by every highlighted value below.
        blueColor = context.getResources().getColor(R.color.confirmation_text_blue);
    }

    /** {@inheritDoc} */
    @Override
    public CharSequence generalSettingsTitle() {
        return fromHtml(bold(context.getString(R.string.u08_general_settings)));
    }

    @Override
    public CharSequence nameText() {
        return fromHtml(
                context.getString(R.string.u08_name,
                        bold(colorize(funnelData.getGramofonName(), blueColor))));
    }

    @Override
    public CharSequence homeNetworkText() {
        // This line takes no funnel value, so it reads the same for every setup.
        return fromHtml(context.getString(R.string.u09_home_cable));
    }

    @Override
    public CharSequence gramofonWifiTitle() {
        // When the funnel was skipped, the whole gramofon Wi-Fi block returns null and is not
        // shown.
        return funnelData.isSkipped() ? null :
                fromHtml(bold(context.getString(R.string.u09_gramofon_wifi_settings)));
    }

    @Override
    public CharSequence gramofonSsidText() {
        return funnelData.isSkipped() ? null :
                fromHtml(context.getString(R.string.u09_gramofon_ssid,
                        bold(colorize(funnelData.getSsid(), blueColor))));
    }

    @Override
    public CharSequence gramofonPasswordText() {
        // This also returns null when the key is empty, so no line is built around a blank
        // value.
        return funnelData.isSkipped() || isEmpty(funnelData.getKey()) ? null :
                fromHtml(context.getString(R.string.u09_gramofon_password,
                        bold(colorize(funnelData.getKey(), blueColor))));
    }

    @Override
    public CharSequence connectionValuesText() {
        // Both the SSID and the key are required, and a missing one yields null. The
        // values are inserted as they are, not bold or coloured.
        return funnelData.isSkipped() || isEmpty(funnelData.getSsid()) ||
                isEmpty(funnelData.getKey()) ? null :
                fromHtml(context.getString(R.string.u09_connection_values, funnelData.getSsid(),
                        funnelData.getKey()));
    }

    @Override
    public CharSequence applyText() {
        // This returns the plain resource string and is not run through fromHtml like the other
        // texts.
        return context.getString(R.string.u09_apply);
    }
}
