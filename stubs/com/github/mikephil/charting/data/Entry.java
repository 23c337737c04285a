// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
// only the members the app calls. A chart renderer: it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
