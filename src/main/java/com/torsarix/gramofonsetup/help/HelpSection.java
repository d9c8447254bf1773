/*
 * Groups help items under one section title; HelpXmlParser yields a list of these and HelpData
 * wraps it.
 */
package com.torsarix.gramofonsetup.help;

import java.util.List;

public class HelpSection {
    private String title;
    private List<HelpItem> items;

    public HelpSection(String title, List<HelpItem> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<HelpItem> getItems() {
        return items;
    }
}
