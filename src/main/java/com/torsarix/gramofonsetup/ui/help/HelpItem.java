/*
 * Holds one help question with its answer, its section's title and its zero-based position in that
 * section; the adapter shows the section header only where that position is 0.
 */
package com.torsarix.gramofonsetup.ui.help;

public class HelpItem {
    int indexInSection;
    String sectionTitle;
    String question;
    String answer;

    public HelpItem(int indexInSection, String sectionTitle, String question, String answer) {
        this.indexInSection = indexInSection;
        this.sectionTitle = sectionTitle;
        this.question = question;
        this.answer = answer;
    }
}
