package com.torsarix.gramofonsetup.ui.summary;

import android.content.Context;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;

import static com.torsarix.gramofonsetup.support.HtmlUtils.bold;
import static com.torsarix.gramofonsetup.support.HtmlUtils.colorize;
import static com.torsarix.gramofonsetup.support.HtmlUtils.fromHtml;
import static com.torsarix.gramofonsetup.support.HtmlUtils.isEmpty;

/**
 * Gramofon 08 setup summary texts.
 */
public class SetupSummaryTexts08 implements SummaryTexts {

    /**
     * These fields are protected so that subclasses can build extra texts from the same context
     * and data.
     */
    protected final Context context;
    protected final SetupFunnelData funnelData;
    private final int blueColor;

    /**
     * Creates the summary texts for the given funnel data.
     *
     * @param context    the context used to resolve strings and colors
     * @param funnelData the funnel data model from which to get the field values
     */
    public SetupSummaryTexts08(Context context, SetupFunnelData funnelData) {
        this.context = context;
        this.funnelData = funnelData;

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
        // The home Wi-Fi line shows funnelData.getHomeSsid() in bold blue.
        return fromHtml(context.getString(R.string.u08_home_wifi,
                bold(colorize(funnelData.getHomeSsid(), blueColor))));
    }

    @Override
    public CharSequence gramofonWifiTitle() {
        // When the funnel was skipped, the gramofon Wi-Fi block returns null and is not shown.
        return funnelData.isSkipped() ? null :
                fromHtml(bold(context.getString(R.string.u08_gramofon_wifi_settings)));
    }

    @Override
    public CharSequence gramofonSsidText() {
        return funnelData.isSkipped() ? null :
                fromHtml(context.getString(R.string.u08_gramofon_ssid,
                        bold(colorize(funnelData.getSsid(), blueColor))));
    }

    @Override
    public CharSequence gramofonPasswordText() {
        // This returns null when skipped or when the key is empty.
        return funnelData.isSkipped() || isEmpty(funnelData.getKey()) ? null :
                fromHtml(context.getString(R.string.u08_gramofon_password,
                        bold(colorize(funnelData.getKey(), blueColor))));
    }

    @Override
    public CharSequence connectionValuesText() {
        // Unlike the title, SSID and password texts, this does not check isSkipped. It returns
        // null only when the SSID or the key is empty.
        return isEmpty(funnelData.getSsid()) || isEmpty(funnelData.getKey()) ? null :
                fromHtml(context.getString(R.string.u08_connection_values, funnelData.getSsid(),
                        funnelData.getKey()));
    }

    @Override
    public CharSequence applyText() {
        return context.getString(R.string.u08_apply);
    }
}
