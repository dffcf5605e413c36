/*
 * Immutable holder for a feature's label as read from the features table.
 */
package com.zenmebex.android.data;

public class Feature {
    private final String label;

    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
