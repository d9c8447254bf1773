/*
 * Single help entry pairing a title with its body text, listed under one HelpSection.
 */
package com.torsarix.gramofonsetup.help;

public class HelpItem {
    private String title;
    private String text;

    public HelpItem(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
