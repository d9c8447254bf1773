package com.torsarix.gramofonsetup.ui.summary;

/**
 * View model representing the value of one field of the summary page.
 */
public interface DetailViewModel {
    /**
     * Returns the value of the field.
     *
     * @return the value of the setup field or {@code null}, if there currently
     * is no such value.
     */
    String getValue();
}
