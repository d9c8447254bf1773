/*
 * Root of the parsed help content, holding the section list exactly as HelpLoader passes it in.
 */
package com.torsarix.gramofonsetup.help;

import java.util.List;

public class HelpData {

    private List<HelpSection> sections;

    public HelpData(List<HelpSection> sections) {
        this.sections = sections;
    }

    public List<HelpSection> getSections() {
        return sections;
    }
}
