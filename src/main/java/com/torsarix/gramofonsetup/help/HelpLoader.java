/*
 * Opens the help content bundled as a raw resource, hands the stream to HelpXmlParser, and wraps
 * the resulting list of sections in a HelpData.
 */
package com.torsarix.gramofonsetup.help;

import android.content.Context;

import com.torsarix.gramofonsetup.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class HelpLoader {
    private Context context;

    public HelpLoader(Context context) {
        this.context = context;
    }

    private HelpData parse(InputStream in) throws IOException, XmlPullParserException {
        // A null stream becomes an IOException, so callers handle it like any other read failure.
        if (in == null)
            throw new IOException("Help file could not be parsed!");

        HelpXmlParser parser = new HelpXmlParser();
        List<HelpSection> sections = parser.parse(in);

        return new HelpData(sections);
    }

    public HelpData load() throws IOException, XmlPullParserException {
        return parse(context.getResources().openRawResource(R.raw.help_data));
    }
}
