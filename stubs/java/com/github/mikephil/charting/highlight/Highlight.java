// Stand-in for MPAndroidChart: a selected value, by its x (a pie slice's index).
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
