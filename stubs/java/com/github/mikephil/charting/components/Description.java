// Stand-in for MPAndroidChart: the chart's description (it has no text unless given one; nothing here gives one).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
