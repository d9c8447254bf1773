/*
 * Turns the help XML stream into a list of HelpSection objects in document order, each holding its
 * HelpItem list. One forward pass with XmlPullParser keeps the current section's title and items
 * in locals: a section start tag opens them, each item start tag appends to them, and the section
 * end tag commits them. The root element and any other tags are passed over.
 */
package com.torsarix.gramofonsetup.help;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads help_data.xml: sections with a title attribute, each holding items with a title attribute
 * and the answer as their text.
 *
 * <pre>
 * &lt;help&gt;
 *     &lt;section title="..."&gt;
 *         &lt;item title="question"&gt;answer&lt;/item&gt;
 *     &lt;/section&gt;
 * &lt;/help&gt;
 * </pre>
 */
public class HelpXmlParser {

    /**
     * The stream is closed when parsing ends, also on errors.
     */
    public List<HelpSection> parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser detect the encoding from the stream.
            parser.setInput(in, null);

            List<HelpSection> sections = new ArrayList<>();
            String sectionTitle = null;
            List<HelpItem> items = null;

            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "section".equals(parser.getName())) {
                    // getAttributeValue gives null when the title attribute is missing, and that
                    // null becomes the title.
                    sectionTitle = parser.getAttributeValue(null, "title");
                    // A fresh list per section, so sections never share items.
                    items = new ArrayList<>();
                } else if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String title = parser.getAttributeValue(null, "title");
                    // nextText reads the answer and leaves the parser on the item's end tag, which
                    // the next loop step moves past.
                    items.add(new HelpItem(title, parser.nextText()));
                } else if (event == XmlPullParser.END_TAG && "section".equals(parser.getName())) {
                    // A section with no items is still added, with an empty list.
                    sections.add(new HelpSection(sectionTitle, items));
                }
                event = parser.next();
            }
            // Empty when the document has no section element.
            return sections;
        } finally {
            in.close();
        }
    }
}
