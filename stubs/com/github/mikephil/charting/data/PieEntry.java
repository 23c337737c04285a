// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
// only the members the app calls. A chart renderer: it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
